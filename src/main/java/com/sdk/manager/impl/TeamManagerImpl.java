/*
 * Wraps the team, department, employee-card, audit, permission, reward and score HTTP endpoints
 * behind the TeamManager interface, and reports results through the default EventBus instead of
 * return values. Each request method builds a map of string form parameters and posts it with the
 * shared HttpClient to a fixed endpoint path, passing an anonymous RequestCallback. That callback
 * reads the body as a Response to check isSuccess. On success it either extracts the "data" field
 * into a bean or just signals completion, then posts a success event. Otherwise it posts a failure
 * event with the server's error text or one fixed fallback message. Callers get the single
 * instance from getInstance, and must subscribe to the matching event class to see any result.
 */
package com.sdk.manager.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.bean.base.Response;
import com.sdk.bean.system.ScoreList;
import com.sdk.bean.team.AuditList;
import com.sdk.bean.team.Department;
import com.sdk.bean.team.Employee;
import com.sdk.bean.team.Team;
import com.sdk.event.department.AuditEvent;
import com.sdk.event.department.DepartmentEvent;
import com.sdk.event.department.EmployeeEvent;
import com.sdk.event.department.PermissionEvent;
import com.sdk.event.department.RewardEvent;
import com.sdk.event.department.TeamEvent;
import com.sdk.event.user.ScoreEvent;
import com.sdk.helper.UserDbHelper;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.TeamManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.BeanUtil;
import com.sdk.utils.Constants;
import com.sdk.utils.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TeamManagerImpl implements TeamManager {

    /**
     * Holds the object that getInstance hands out. After the first call this is the value returned
     * by AsyncTaskProxyFactory.getProxy, not the bare TeamManagerImpl.
     */
    private static TeamManager instance;

    /**
     * One HttpClient shared by every request method, taken when the single instance is
     * constructed.
     */
    HttpClient httpClient = HttpClient.getInstance();

    private static final Logger logger = LoggerFactory.getLogger(TeamManager.class);

    private TeamManagerImpl() {

    }

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and each
     * build an instance.
     */
    public static synchronized TeamManager getInstance() {
        if (instance == null) {
            instance = new TeamManagerImpl();
            // The freshly built object is replaced by whatever the factory returns for it. Both
            // the static field and every later caller get that returned object.
            instance = AsyncTaskProxyFactory.getProxy(instance);
        }
        return instance;
    }

    private Context context;

    /**
     * Empty body, so calling it changes no state in this class.
     */
    @Override
    public void destroy() {
    }

    /**
     * Empty body, and the Context argument is not kept anywhere.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void syncDepartments(final Long departmentId) {
        Map<String, String> params = new HashMap<>();
        // A null id is sent as "0". So syncDepartments(null) and syncDepartments(0L) produce an
        // identical request.
        if (departmentId != null) {
            params.put("departmentId", String.valueOf(departmentId));
        } else {
            params.put("departmentId", "0");
        }
        httpClient.postRequest("app/depart_employee.do", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                // The response is first mapped onto the generic Response bean only to read
                // isSuccess and getError. The typed payload is read again from the raw text below.
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        List<Department> list = null;
                        // optString returns "" when "data" is absent, so a missing or empty
                        // payload is posted as an empty list rather than null. Example: a body
                        // whose success flag is set but has no "data" key gives a DepartmentEvent
                        // with an empty list.
                        if (TextUtils.isEmpty(jsonObject.optString("data"))) {
                            list = new ArrayList<>();
                            EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.SYNC_DEPARTMENT_LIST_SUCCESS, null, list));
                        } else {
                            list = JsonUtil.jsonToList(jsonObject.optString("data"), Department.class);
                            EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.SYNC_DEPARTMENT_LIST_SUCCESS, null, list));
                        }


                    } catch (Exception e) {
                        // Any exception raised while parsing the success body gets the same
                        // failure type as a network failure. It carries the fixed fallback
                        // message, because no server error text exists in this case.
                        EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.SYNC_FETCH_DEPARTMENT_LIST_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
                    }
                } else {
                    // The server answered but flagged failure, so its own error text is passed on
                    // to subscribers.
                    EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.SYNC_FETCH_DEPARTMENT_LIST_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The Throwable is dropped. Subscribers only receive the fixed message and cannot
                // tell a timeout from any other transport error.
                EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.SYNC_FETCH_DEPARTMENT_LIST_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void departments(final Long departmentId) {
        Map<String, String> params = new HashMap<>();
        if (departmentId != null) {
            params.put("departmentId", String.valueOf(departmentId));
        } else {
            params.put("departmentId", "0");
        }
        httpClient.postRequest("app/depart_employee.do", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        List<Department> list = null;
                        // As in syncDepartments, an absent or empty "data" becomes an empty list,
                        // so the success event never carries a null list for that case.
                        if (TextUtils.isEmpty(jsonObject.optString("data"))) {
                            list = new ArrayList<>();
                            EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.FETCH_DEPARTMENT_LIST_SUCCESS, null, list));
                        } else {
                            list = JsonUtil.jsonToList(jsonObject.optString("data"), Department.class);
                            EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.FETCH_DEPARTMENT_LIST_SUCCESS, null, list));
                        }

                    } catch (Exception e) {
                        EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.FETCH_DEPARTMENT_LIST_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
                    }
                } else {
                    EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.FETCH_DEPARTMENT_LIST_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.FETCH_DEPARTMENT_LIST_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void employees(final Long departmentId, String cardName) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(cardName)) {
            params.put("cardName", cardName);
        }
        if (departmentId != null) {
            params.put("departmentId", String.valueOf(departmentId));
        }
        // Uses the same path as the department calls, with a "cards" query appended.
        httpClient.postRequest("app/depart_employee.do?cards", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The employee list sits under data.elements. If "data" is missing or is
                        // not an object, optJSONObject returns null and the chained call throws.
                        // The catch then posts FETCH_EMPLOYEE_FAILED.
                        List<Employee> list = JsonUtil.jsonToList(jsonObject.optJSONObject("data").optString("elements"), Employee.class);
                        // The requested departmentId is echoed in the event so a subscriber can
                        // match the list to its request. It is null when no department filter was
                        // sent.
                        EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.FETCH_EMPLOYEE_SUCCESS, null, list, departmentId));

                        // The list is written to the local store only after subscribers were
                        // notified, so a subscriber reacting to the event may read the store
                        // before this save runs. BeanUtil.convertEmployee first turns the beans
                        // into the type that UserDbHelper saves.
                        UserDbHelper.getInstance().saveAllEmployee(BeanUtil.convertEmployee(list));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.FETCH_EMPLOYEE_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
                    }
                } else {
                    EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.FETCH_EMPLOYEE_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.FETCH_EMPLOYEE_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void team() {
        HashMap<String, String> params = new HashMap<>();

        httpClient.postRequest("app/team.do?info", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The whole "data" value is parsed as a single Team, which is the payload
                        // of FETCH_TEAM_INFO_SUCCESS.
                        Team team = JsonUtil.jsonToObject(jsonObject.optString("data"), Team.class);
                        EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.FETCH_TEAM_INFO_SUCCESS, null, team));

                    } catch (Exception e) {
                        EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.FETCH_TEAM_INFO_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
                    }
                } else {
                    EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.FETCH_TEAM_INFO_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.FETCH_TEAM_INFO_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void teamEdit(String logo, String name, String simpleName, String address, boolean force) {
        Map<String, String> params = new HashMap<>();
        params.put("name", String.valueOf(name));
        if (!TextUtils.isEmpty(logo)) {
            params.put("logo", String.valueOf(logo));
        }
        if (!TextUtils.isEmpty(simpleName)) {
            params.put("simpleName", String.valueOf(simpleName));
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", String.valueOf(address));
        }
        // force travels only as "true". A false value is expressed by omitting the key.
        if (force) {
            params.put("force", "true");
        }
        httpClient.postRequest("app/team.do?edit", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    try {
                        // Success carries an empty Team list, not the edited team, because the
                        // response payload is not read. A later team() call is how fresh values
                        // reach subscribers.
                        EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.UPDATE_SUCCESS, null, new ArrayList<Team>()));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.UPDATE_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
                    }
                } else {
                    EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.UPDATE_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.UPDATE_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void teamScore(int type, final int curPage, String startTime, String endTime) {
        Map<String, String> params = new HashMap<>();

        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
        if (type > 0) {
            params.put("type", String.valueOf(type));
        }
        if (!TextUtils.isEmpty(startTime)) {
            params.put("startTime", String.valueOf(startTime));
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", String.valueOf(endTime));
        }
        // The results travel as ScoreEvent from the user event package, not as a TeamEvent, so a
        // team subscriber will not see them.
        httpClient.postRequest("app/team.do?score", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        ScoreList scoreList = JsonUtil.jsonToObject(jsonObject.optString("data"), ScoreList.class);
                        // curPage is final so the callback can capture it. It is echoed in every
                        // ScoreEvent, success or failure, so a subscriber can tell the first page
                        // from later ones.
                        EventBus.getDefault().post(new ScoreEvent(ScoreEvent.EventType.GET_INFO_SUCCESS, null, scoreList, curPage));

                    } catch (Exception e) {
                        EventBus.getDefault().post(new ScoreEvent(ScoreEvent.EventType.GET_INFO_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null, curPage));
                    }
                } else {
                    EventBus.getDefault().post(new ScoreEvent(ScoreEvent.EventType.GET_INFO_FAILED, res.getError(), null, curPage));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new ScoreEvent(ScoreEvent.EventType.GET_INFO_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null, curPage));
            }
        });
    }

    @Override
    public void approve(long waitAuthId, final int status) {
        Map<String, String> params = new HashMap<>();

        params.put("waitAuthId", String.valueOf(waitAuthId));
        String apiName = "app/team.do?joinApprove";
        if (status <= 0) {
            apiName = "app/team.do?joinReject";
        }
        httpClient.postRequest(apiName, params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    // The success type is derived again from the same status test, so the event
                    // always matches the endpoint chosen before the request. No payload is parsed,
                    // so there is no try block here.
                    if (status <= 0) {
                        EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.REJECT_SUCCESS, null, null));
                    } else {
                        EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.APPROVE_SUCCESS, null, null));
                    }
                } else {
                    // Approve and reject failures share APPROVE_FAILED. A subscriber has to
                    // remember which status it sent to tell them apart.
                    EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.APPROVE_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new TeamEvent(TeamEvent.EventType.APPROVE_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void auditList(final int curPage, Integer status) {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        if (status != null) {
            params.put("status", String.valueOf(status));
        }
        httpClient.postRequest("app/team.do?auditList", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        AuditList elements = JsonUtil.jsonToObject(jsonObject.optString("data"), AuditList.class);
                        // Page 1 is posted as FETCH_LIST_SUCCESS and every other page as
                        // FETCH_LIST_MORE_SUCCESS. This lets a subscriber replace its list on the
                        // first page and append afterwards. Example: curPage 3 yields
                        // FETCH_LIST_MORE_SUCCESS. Failures use FETCH_LIST_FAILED whatever page
                        // was asked for.
                        if (curPage == 1) {
                            EventBus.getDefault().post(new AuditEvent(AuditEvent.EventType.FETCH_LIST_SUCCESS, null, elements));
                        } else {
                            EventBus.getDefault().post(new AuditEvent(AuditEvent.EventType.FETCH_LIST_MORE_SUCCESS, null, elements));
                        }
                    } catch (Exception e) {
                        EventBus.getDefault().post(new AuditEvent(AuditEvent.EventType.FETCH_LIST_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
                    }
                } else {
                    EventBus.getDefault().post(new AuditEvent(AuditEvent.EventType.FETCH_LIST_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new AuditEvent(AuditEvent.EventType.FETCH_LIST_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void setCardPermission(long optCardId, int status) {
        Map<String, String> params = new HashMap<>();
        params.put("optCardId", String.valueOf(optCardId));
        params.put("cardPermission", String.valueOf(status));
        httpClient.postRequest("app/setting.do?setCardPermission", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    EventBus.getDefault().post(new PermissionEvent(PermissionEvent.EventType.UPDATE_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new PermissionEvent(PermissionEvent.EventType.UPDATE_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new PermissionEvent(PermissionEvent.EventType.UPDATE_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void fetchCardPermission(long optCardId) {
        Map<String, String> params = new HashMap<>();
        params.put("optCardId", String.valueOf(optCardId));
        // Shares the setting.do path with setCardPermission and differs only in the query name.
        httpClient.postRequest("app/setting.do?fetchCardPermission", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The "data" value is parsed as a plain Integer, which becomes the
                        // FETCH_INFO_SUCCESS payload. Any exception during parsing falls into the
                        // catch and becomes FETCH_INFO_FAILED.
                        Integer permission = JsonUtil.jsonToObject(jsonObject.optString("data"), Integer.class);
                        EventBus.getDefault().post(new PermissionEvent(PermissionEvent.EventType.FETCH_INFO_SUCCESS, null, permission));

                    } catch (Exception e) {
                        EventBus.getDefault().post(new PermissionEvent(PermissionEvent.EventType.FETCH_INFO_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
                    }
                } else {
                    EventBus.getDefault().post(new PermissionEvent(PermissionEvent.EventType.FETCH_INFO_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new PermissionEvent(PermissionEvent.EventType.FETCH_INFO_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void setTeamReward(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("normalAttainReward", json);
        httpClient.postRequest("app/team.do?setTeamReward", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    EventBus.getDefault().post(new RewardEvent(RewardEvent.EventType.UPDATE_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new RewardEvent(RewardEvent.EventType.UPDATE_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new RewardEvent(RewardEvent.EventType.UPDATE_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void cardCreate(String name, String mobile, Integer sex, Long departmentId, final boolean next) {
        Map<String, String> params = new HashMap<>();

        params.put("name", String.valueOf(name));
        params.put("mobile", String.valueOf(mobile));
        if (sex != null) {
            params.put("sex", String.valueOf(sex));
        }
        params.put("departmentId", String.valueOf(departmentId));

        httpClient.postRequest("app/card.do?create", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    if (next) {
                        EventBus.getDefault().post(new EmployeeEvent(EmployeeEvent.EventType.CREATE_NEXT_SUCCESS, null, null));
                    } else {
                        EventBus.getDefault().post(new EmployeeEvent(EmployeeEvent.EventType.CREATE_SUCCESS, null, null));
                    }
                } else {
                    EventBus.getDefault().post(new EmployeeEvent(EmployeeEvent.EventType.CREATE_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new EmployeeEvent(EmployeeEvent.EventType.CREATE_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void cardStatus(Long cardId, final Integer status) {
        Map<String, String> params = new HashMap<>();
        String apiName;

        if (status < 0) {
            apiName = "app/card.do?disable";
        } else {
            apiName = "app/card.do?able";
        }
        // The card id goes out as paramCardId, the same key cardEdit uses.
        params.put("paramCardId", String.valueOf(cardId));

        httpClient.postRequest(apiName, params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    // Uses the same sign test as the endpoint choice above, so the success event
                    // always matches the action requested.
                    if (status < 0) {
                        EventBus.getDefault().post(new EmployeeEvent(EmployeeEvent.EventType.UPDATE_DISABLE_SUCCESS, null, null));
                    } else {
                        EventBus.getDefault().post(new EmployeeEvent(EmployeeEvent.EventType.UPDATE_ABLE_SUCCESS, null, null));
                    }
                } else {
                    // Disable and enable failures share UPDATE_STATUS_FAILED.
                    EventBus.getDefault().post(new EmployeeEvent(EmployeeEvent.EventType.UPDATE_STATUS_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new EmployeeEvent(EmployeeEvent.EventType.UPDATE_STATUS_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void cardEdit(Long cardId, Long departmentId) {
        Map<String, String> params = new HashMap<>();
        params.put("paramCardId", String.valueOf(cardId));
        params.put("departmentId", String.valueOf(departmentId));

        httpClient.postRequest("app/card.do?editCard", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    EventBus.getDefault().post(new EmployeeEvent(EmployeeEvent.EventType.UPDATE_INFO_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new EmployeeEvent(EmployeeEvent.EventType.UPDATE_INFO_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new EmployeeEvent(EmployeeEvent.EventType.UPDATE_INFO_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void departmentEdit(Long id, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", String.valueOf(id));
        params.put("departmentName", String.valueOf(name));

        httpClient.postRequest("app/department.do?rename", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.DEPARTEMENT_EDIT_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.DEPARTEMENT_EDIT_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.DEPARTEMENT_EDIT_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void departmentCreate(Long parentId, String name) {
        Map<String, String> params = new HashMap<>();
        if (parentId != null) {
            params.put("parentId", String.valueOf(parentId));
        }
        params.put("departmentName", String.valueOf(name));

        httpClient.postRequest("app/department.do?create", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.DEPARTEMENT_CREATE_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.DEPARTEMENT_CREATE_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.DEPARTEMENT_CREATE_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }

    @Override
    public void departmentDelete(Long departmentId) {
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", String.valueOf(departmentId));

        httpClient.postRequest("app/department.do?delete", params, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response res = JsonUtil.jsonToObject(result, Response.class);
                if (res.isSuccess()) {
                    EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.DEPARTEMENT_DELETE_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.DEPARTEMENT_DELETE_FAILED, res.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.DEPARTEMENT_DELETE_FAILED, "\u8bf7\u6c42\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", null));
            }
        });
    }
}
