/*
 * Wraps the task endpoints of the server. Each public method builds a map of string form
 * parameters and posts it to one endpoint through the shared HttpClient, and none of them returns
 * a result. Outcomes arrive only as TaskEvent or StatEvent objects posted on the default EventBus
 * from inside the RequestCallback, so callers must subscribe before they call. Every response is
 * first read as a Response to check the success flag and pick up the server error. On success the
 * "data" member is then parsed into the matching bean. Callers get the manager from getInstance,
 * which hands out the object built by AsyncTaskProxyFactory rather than the bare implementation.
 */
package com.sdk.manager.impl;

import android.content.Context;

import com.sdk.bean.base.Response;
import com.sdk.bean.task.StatList;
import com.sdk.bean.task.TaskCreate;
import com.sdk.bean.task.TaskDetail;
import com.sdk.bean.task.TaskInfo;
import com.sdk.bean.task.TaskList;
import com.sdk.event.task.StatEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.TaskManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.Constants;
import com.sdk.utils.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskManagerImpl implements TaskManager {
    private static final Logger logger = LoggerFactory.getLogger(TaskManager.class);

    private Context context;
    /**
     * Obtained once from HttpClient.getInstance() when this object is built, and used for every
     * request this class sends.
     */
    HttpClient httpClient = HttpClient.getInstance();

    /**
     * Null until the first getInstance call, after which it holds the proxied manager rather than
     * the raw TaskManagerImpl.
     */
    private static TaskManager instance = null;

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private TaskManagerImpl() {

    }

    /**
     * Synchronized so that two threads arriving first at the same time cannot each build and wrap
     * their own instance. The new object is replaced at once by what
     * AsyncTaskProxyFactory.getProxy returns, so the bare implementation is reachable only through
     * that proxy, and every later call returns the same proxy.
     */
    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManagerImpl();
            instance = AsyncTaskProxyFactory.getProxy(instance);
        }
        return instance;
    }

    /**
     * Takes no action, because requests need no setup beyond the HttpClient field.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void destroy() {

    }

    /**
     * Requests one page of all tasks, using Constants.PAGE_SIZE as the page size. Each outcome
     * carries curPage: success, a server error, a parse error and a transport failure alike. For
     * example, allTask(3) always ends in a FETCH_ALL_TASK event tagged with page 3, whether or not
     * it worked.
     */
    @Override
    public void allTask(final int curPage) {
        Map<String, String> map = new HashMap();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
        httpClient.postRequest("app/task.do", map, new RequestCallback() {
            @Override
            public void onResponse(String data) throws IOException {
                // The whole body is parsed here only for the success flag and the error text. The
                // payload itself is taken from the data member further down.
                Response result = JsonUtil.jsonToObject(data, Response.class);
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optString does not throw when the data member is absent. Any exception
                        // thrown while parsing here, including one for a malformed body, is caught
                        // and reported with the fixed retry message rather than the server's text.
                        TaskList taskList = JsonUtil.jsonToObject(jsonObject.optString("data"), TaskList.class);
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_ALL_TASK_SUCCESS, null, taskList, curPage));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_ALL_TASK_FAILED, "请求失败,请稍后重试", null, curPage));
                    }
                } else {
                    // The request failed on the server side, so the error text from the Response
                    // is passed through to subscribers.
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_ALL_TASK_FAILED, result.getError(), null, curPage));
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                // A transport failure carries the fixed retry message, and the Throwable itself is
                // not forwarded to subscribers.
                EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_ALL_TASK_FAILED, "请求失败,请稍后重试", null, curPage));
            }
        });
    }

    /**
     * Delegates with targetId 0 and targetType 0. The overload below treats both as no filter, so
     * only curPage and pageSize are sent.
     */
    @Override
    public void stuffTask(final int curPage) {
        stuffTask(curPage, 0, 0);
    }

    /**
     * targetId and targetType are added only when they are greater than zero, so a value of 0 or
     * below drops that filter. For example, (1, 42, 0) sends curPage=1, targetId=42 and
     * pageSize=PAGE_SIZE, with no targetType. Outcomes are posted as FETCH_MY_TASK events that
     * carry curPage.
     */
    @Override
    public void stuffTask(final int curPage, long targetId, int targetType) {
        Map<String, String> map = new HashMap();
        map.put("curPage", String.valueOf(curPage));
        if (targetId > 0) {
            map.put("targetId", String.valueOf(targetId));
        }
        if (targetType > 0) {
            map.put("targetType", String.valueOf(targetType));
        }
        map.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
        httpClient.postRequest("app/task.do?listByCardId", map, new RequestCallback() {
            @Override
            public void onResponse(String data) throws IOException {
                Response result = JsonUtil.jsonToObject(data, Response.class);
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        TaskList taskList = JsonUtil.jsonToObject(jsonObject.optString("data"), TaskList.class);
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_MY_TASK_SUCCESS, null, taskList, curPage));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_MY_TASK_FAILED, "请求失败,请稍后重试", null, curPage));
                    }
                } else {
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_MY_TASK_FAILED, result.getError(), null, curPage));
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_MY_TASK_FAILED, "请求失败,请稍后重试", null, curPage));
            }
        });
    }

    /**
     * The page size here is fixed at 10 rather than Constants.PAGE_SIZE, so any paging arithmetic
     * on this list must use 10. Outcomes are posted as FETCH_HOME_TASK events that carry curPage.
     */
    @Override
    public void homeTask(final int curPage) {
        Map<String, String> map = new HashMap();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", String.valueOf(10));
        httpClient.postRequest("app/index.do?task", map, new RequestCallback() {
            @Override
            public void onResponse(String data) throws IOException {
                Response result = JsonUtil.jsonToObject(data, Response.class);
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        TaskList taskList = JsonUtil.jsonToObject(jsonObject.optString("data"), TaskList.class);
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_HOME_TASK_SUCCESS, null, taskList, curPage));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_HOME_TASK_FAILED, "请求失败,请稍后重试", null, curPage));
                    }
                } else {
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_HOME_TASK_FAILED, result.getError(), null, curPage));
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_HOME_TASK_FAILED, "请求失败,请稍后重试", null, curPage));
            }
        });
    }

    /**
     * The caller's map is sent unchanged as the form body, so the caller supplies every field.
     * Events from this request carry no page number.
     */
    @Override
    public void createTask(Map<String, String> data) {
        httpClient.postRequest("app/task.do?create", data, new RequestCallback() {
            // Inside this callback, data is the response body string. It shadows the map argument
            // of createTask.
            @Override
            public void onResponse(String data) throws IOException {
                Response result = JsonUtil.jsonToObject(data, Response.class);
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        TaskCreate taskCreate = JsonUtil.jsonToObject(jsonObject.optString("data"), TaskCreate.class);
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.CREATE_SUCCESS, null, taskCreate));
                    } catch (Exception e) {
                        // This parse failure posts CREATE_FAILED with a null message, so
                        // subscribers must cope with a failure that has no text.
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.CREATE_FAILED, null, null));
                    }
                } else {
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.CREATE_FAILED, result.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.CREATE_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Loads a single task by id and reports a TaskDetail through FETCH_TASK_DETAIL events. No
     * paging values are involved.
     */
    @Override
    public void detail(long id) {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", String.valueOf(id));
        httpClient.postRequest("app/task.do?detail", map, new RequestCallback() {
            @Override
            public void onResponse(String data) throws IOException {
                Response result = JsonUtil.jsonToObject(data, Response.class);
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        TaskDetail taskDetail = JsonUtil.jsonToObject(jsonObject.optString("data"), TaskDetail.class);
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_TASK_DETAIL_SUCCESS, null, taskDetail));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_TASK_DETAIL_FAILED, "请求失败,请稍后重试", null));
                    }
                } else {
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_TASK_DETAIL_FAILED, result.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_TASK_DETAIL_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Pages through the info of one task for a single completeStatus. The success event carries
     * both curPage and completeStatus, so subscribers can tell which status and page the list
     * belongs to. Failure events carry only curPage.
     */
    @Override
    public void detailInfo(final int completeStatus, long taskId, final int curPage) {
        Map<String, String> map = new HashMap();
        map.put("completeStatus", String.valueOf(completeStatus));
        map.put("taskId", String.valueOf(taskId));
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
        httpClient.postRequest("app/task.do?detailInfo", map, new RequestCallback() {
            @Override
            public void onResponse(String data) throws IOException {
                Response result = JsonUtil.jsonToObject(data, Response.class);
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        TaskInfo taskInfo = JsonUtil.jsonToObject(jsonObject.optString("data"), TaskInfo.class);
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_TASK_INFO_SUCCESS, null, taskInfo, curPage, completeStatus));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_TASK_INFO_FAILED, "请求失败,请稍后重试", null, curPage));
                    }
                } else {
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_TASK_INFO_FAILED, result.getError(), null, curPage));
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.FETCH_TASK_INFO_FAILED, "请求失败,请稍后重试", null, curPage));
            }
        });
    }

    /**
     * Pages statistics for a task and an action, and posts StatEvent rather than TaskEvent. Each
     * event echoes action, but curPage is only sent to the server and is not put in the event, so
     * a subscriber cannot tell pages apart from the event alone.
     */
    @Override
    public void taskStat(long id, final int action, final int curPage) {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", String.valueOf(id));
        map.put("action", String.valueOf(action));
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
        httpClient.postRequest("app/task.do?stat", map, new RequestCallback() {
            @Override
            public void onResponse(String data) throws IOException {
                Response result = JsonUtil.jsonToObject(data, Response.class);
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        StatList statList = JsonUtil.jsonToObject(jsonObject.optString("data"), StatList.class);
                        EventBus.getDefault().post(new StatEvent(StatEvent.EventType.FETCH_LIST_SUCCESS, null, statList, action));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new StatEvent(StatEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, action));
                    }
                } else {
                    EventBus.getDefault().post(new StatEvent(StatEvent.EventType.FETCH_LIST_FAILED, result.getError(), null, action));
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                EventBus.getDefault().post(new StatEvent(StatEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, action));
            }
        });
    }

    /**
     * A cancellation returns no payload to parse. Success depends only on the Response flag, and
     * the success event carries no data.
     */
    @Override
    public void cancelTask(long taskId) {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", String.valueOf(taskId));
        httpClient.postRequest("app/task.do?cancel", map, new RequestCallback() {
            @Override
            public void onResponse(String data) throws IOException {
                Response result = JsonUtil.jsonToObject(data, Response.class);
                if (result.isSuccess()) {
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.CANCEL_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.CANCEL_FAILED, result.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.CANCEL_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }
}
