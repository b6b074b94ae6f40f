/*
 * Wraps the app's server calls and one bundled asset read behind the DataManager interface, and
 * reports outcomes by posting events on the default EventBus instead of returning values. Each
 * network method builds a string map of form parameters and posts it to a relative endpoint
 * through the shared HttpClient. Its callback first reads the body as a Response to check success,
 * then reparses the same text with JSONObject to map the "data" member into a bean. A server-side
 * failure carries the server's error text, while a transport error or a parse exception carries a
 * fixed retry message. Callers reach the object only through getInstance and collect results by
 * subscribing to the event types, since every method returns void.
 */
package com.sdk.manager.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sdk.bean.Address;
import com.sdk.bean.base.Response;
import com.sdk.bean.report.Rank;
import com.sdk.bean.resource.Form;
import com.sdk.bean.system.BannerList;
import com.sdk.bean.user.UserSetting;
import com.sdk.event.report.RankEvent;
import com.sdk.event.resource.FormEvent;
import com.sdk.event.system.AddressEvent;
import com.sdk.event.system.UserSettingEvent;
import com.sdk.event.tianyan.BannerEvent;
import com.sdk.event.user.DeviceEvent;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.DataManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.Constants;
import com.sdk.utils.JsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataManagerImpl implements DataManager {

    private static final Logger logger = LoggerFactory.getLogger(DataManager.class);
    /**
     * Taken once from the HttpClient singleton when the instance is built, so every request method
     * posts through the same client.
     */
    HttpClient httpClient = HttpClient.getInstance();
    private Context context;
    private static DataManager instance = null;

    private DataManagerImpl() {
    }

    /**
     * Synchronized so that concurrent first calls cannot each build and wrap their own instance;
     * later calls only return the stored reference.
     */
    public static synchronized DataManager getInstance() {

        if (instance == null) {
            instance = new DataManagerImpl();
            // The raw DataManagerImpl is replaced by whatever the factory returns for it, cast
            // back to the interface, so callers hold that result rather than the plain object.
            instance = (DataManager) AsyncTaskProxyFactory.getProxy(instance);
        }
        return instance;
    }

    @Override
    public void init(Context context) {


    }

    @Override
    public void destroy() {


    }

    @Override
    public void fetchAddress(final Context context, final String fileName) {
        // Reading runs on a fresh thread, so the caller returns at once and learns the result only
        // through an AddressEvent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                BufferedReader bufReader = null;
                try {
                    // Opens the file by name from the app's assets folder; a missing file throws
                    // here and ends in the failure event below.
                    InputStreamReader inputReader = new InputStreamReader(
                            context.getResources().getAssets().open(fileName));
                    bufReader = new BufferedReader(inputReader);
                    String line = "";
                    // readLine strips line terminators, so the lines are joined with no separator;
                    // JSON tolerates this as long as no string value spans two lines.
                    while ((line = bufReader.readLine()) != null) {
                        builder.append(line);
                    }
                    // The joined text must be a JSON array of Address objects; a parse error is
                    // caught below like an I/O error.
                    List<Address> list = JsonUtil.jsonToList(builder.toString(), Address.class);
                    EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.GET_DATA_SUCCESS, null, list));

                } catch (Exception e) {
                    // Any exception, from opening, reading or parsing, lands here and turns into a
                    // single GET_DATA_FAILED event with the fixed retry message and no list.
                    e.printStackTrace();
                    EventBus.getDefault().post(new AddressEvent(AddressEvent.EventType.GET_DATA_FAILED, "请求失败,请稍后重试", null));
                } finally {
                    // The null check covers failures that happen before the BufferedReader exists;
                    // closing it also closes the wrapped reader and asset stream, and a failure to
                    // close is ignored.
                    if (bufReader != null) {
                        try {
                            bufReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }).start();

    }

    @Override
    public void banner() {
        HashMap<String, String> bodyMap = new HashMap<>();
        // Sends an empty parameter map; the banner request needs no input.
        httpClient.postRequest("app/login.do?banner", bodyMap, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {

                // The first parse reads only the common status fields; the payload is pulled out
                // separately below.
                Response rep = JsonUtil.jsonToObject(response, Response.class);
                if (rep.isSuccess()) {
                    try {
                        // The body is parsed a second time so that just the "data" member's text
                        // can be mapped to BannerList; a bad payload falls into the catch and
                        // becomes FETCH_DATA_FAILED.
                        JSONObject jsonObject = new JSONObject(response);
                        BannerList bannerList = JsonUtil.jsonToObject(jsonObject.optString("data"), BannerList.class);
                        EventBus.getDefault().post(new BannerEvent(BannerEvent.EventType.FETCH_DATA_SUCCESS, null, bannerList));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new BannerEvent(BannerEvent.EventType.FETCH_DATA_FAILED, "请求失败,请稍后重试", null));
                    }

                } else {
                    // Server reported failure: its own error text goes to subscribers instead of
                    // the fixed message.
                    EventBus.getDefault().post(new BannerEvent(BannerEvent.EventType.FETCH_DATA_FAILED, rep.getError(), null));
                }

            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault().post(new BannerEvent(BannerEvent.EventType.FETCH_DATA_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    @Override
    public void bannerClose(long id) {

        Map<String, String> params = new HashMap<String, String>();
        // The numeric id is sent as its decimal string, because every parameter map in this class
        // holds strings.
        params.put("id", String.valueOf(id));

        httpClient.postRequest("app/login.do?banner?close", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {

                // No payload is read on success; subscribers get CLOSE_SUCCESS with no data.
                Response rep = JsonUtil.jsonToObject(response, Response.class);
                if (rep.isSuccess()) {
                    EventBus.getDefault().post(new BannerEvent(BannerEvent.EventType.CLOSE_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new BannerEvent(BannerEvent.EventType.CLOSE_FAILED, rep.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault().post(new BannerEvent(BannerEvent.EventType.CLOSE_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 获取排行榜，dataType 为 3 时改为获取资源排行榜
     */
    @Override
    public void topList(int topType, int dateType, int dataType, String startTime, String endTime) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("topType", String.valueOf(topType));
        params.put("dateType", String.valueOf(dateType));
        params.put("dataType", String.valueOf(dataType));
        // TextUtils.isEmpty is true for both null and "", so either omits the key; for example
        // topList(1, 2, 5, "", null) sends only topType=1, dateType=2 and dataType=5.
        if (!TextUtils.isEmpty(startTime)) {
            params.put("startTime", String.valueOf(startTime));
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", String.valueOf(endTime));
        }


        // Type 3 hands the same arguments to topListResource, which builds its own parameters and
        // posts resource-specific events; every other value takes the general endpoint below.
        if (dataType == 3) {
            topListResource(topType, dateType, dataType, startTime, endTime);
        } else {
            httpClient.postRequest("app/top_list.do", params, new RequestCallback() {
                @Override
                public void onResponse(String response) throws IOException {
                    Response rep = JsonUtil.jsonToObject(response, Response.class);
                    if (rep.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Rank rank = JsonUtil.jsonToObject(jsonObject.optString("data"), Rank.class);
                            // Regular rankings succeed with FETCH_RANK_DATA_SUCCESS, which lets
                            // subscribers tell them apart from FETCH_RANK_RESOURCE_SUCCESS.
                            EventBus.getDefault().post(new RankEvent(RankEvent.EventType.FETCH_RANK_DATA_SUCCESS, null, rank));
                        } catch (Exception e) {
                            EventBus.getDefault().post(new RankEvent(RankEvent.EventType.FETCH_RANK_DATA_FAILED, "请求失败,请稍后重试", null));
                        }
                    } else {
                        EventBus.getDefault().post(new RankEvent(RankEvent.EventType.FETCH_RANK_DATA_FAILED, rep.getError(), null));
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    EventBus.getDefault().post(new RankEvent(RankEvent.EventType.FETCH_RANK_DATA_FAILED, "请求失败,请稍后重试", null));
                }
            });
        }
    }

    /**
     * 资源排行榜
     */
    @Override
    public void topListResource(int topType, int dateType, int dataType, String startTime, String endTime) {
        // Unlike topList, no dataType key is added here; only the two type codes and any non-empty
        // time bounds are sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("topType", String.valueOf(topType));
        params.put("dateType", String.valueOf(dateType));
        if (!TextUtils.isEmpty(startTime)) {
            params.put("startTime", String.valueOf(startTime));
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", String.valueOf(endTime));
        }
        httpClient.postRequest("app/top_list.do?resourceTop", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response rep = JsonUtil.jsonToObject(response, Response.class);
                if (rep.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Rank rank = JsonUtil.jsonToObject(jsonObject.optString("data"), Rank.class);
                        // Only this success type marks a resource ranking; the failures below use
                        // FETCH_RANK_DATA_FAILED, the same type topList posts, so a subscriber
                        // cannot tell from a failure which ranking was asked for.
                        EventBus.getDefault().post(new RankEvent(RankEvent.EventType.FETCH_RANK_RESOURCE_SUCCESS, null, rank));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new RankEvent(RankEvent.EventType.FETCH_RANK_DATA_FAILED, "请求失败,请稍后重试", null));
                    }
                } else {
                    EventBus.getDefault().post(new RankEvent(RankEvent.EventType.FETCH_RANK_DATA_FAILED, rep.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault().post(new RankEvent(RankEvent.EventType.FETCH_RANK_DATA_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 获取设置信息
     */
    @Override
    public void userSetting() {
        HashMap<String, String> bodyMap = new HashMap<>();
        // Empty body; the settings request takes no parameters.
        httpClient.postRequest("app/setting.do", bodyMap, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response rep = JsonUtil.jsonToObject(response, Response.class);
                if (rep.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The "data" member is mapped to UserSetting, the same bean wechatService
                        // fills, and is delivered as GET_DATA_SUCCESS.
                        UserSetting user = JsonUtil.jsonToObject(jsonObject.optString("data"), UserSetting.class);
                        EventBus.getDefault().post(new UserSettingEvent(UserSettingEvent.EventType.GET_DATA_SUCCESS, null, user));

                    } catch (Exception e) {
                        EventBus.getDefault().post(new UserSettingEvent(UserSettingEvent.EventType.GET_DATA_FAILED, "请求失败,请稍后重试", null));
                    }
                } else {
                    EventBus.getDefault().post(new UserSettingEvent(UserSettingEvent.EventType.GET_DATA_FAILED, rep.getError(), null));
                }

            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault().post(new UserSettingEvent(UserSettingEvent.EventType.GET_DATA_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    @Override
    public void uploadDeviceinfo(String deviceToken, String deviceId, String clientVersion) {
        Map<String, String> params = new HashMap<String, String>();
        // Platform comes from a shared constant and osVersion from the running device's Android
        // release string, so callers supply only the token, id and client version.
        params.put("platform", Constants.PLATFORM);
        params.put("osVersion", android.os.Build.VERSION.RELEASE);
        params.put("deviceToken", deviceToken);
        params.put("deviceId", deviceId);
        params.put("clientVersion", clientVersion);

        httpClient.postRequest("app/user_device.do", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response rep = JsonUtil.jsonToObject(response, Response.class);
                if (rep.isSuccess()) {
                    // The upload only reports success or failure; no response payload is read.
                    EventBus.getDefault().post(new DeviceEvent(DeviceEvent.EventType.UPLOAD_DEVICEINFO_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new DeviceEvent(DeviceEvent.EventType.UPLOAD_DEVICEINFO_FAILED, rep.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault().post(new DeviceEvent(DeviceEvent.EventType.UPLOAD_DEVICEINFO_FAILED, "请求失败,请稍后重试", null));
            }
        });

    }


    /**
     * 客服表单列表
     *
     * @param userId     用户id 选填
     * @param curPage    当前页码
     * @param targetType 目标类型，仅在 targetId 不为空时提交
     * @param targetId   目标对象id 选填
     */
    @Override
    public void formList(Long userId, final int curPage, int targetType, Long targetId) {

        Map<String, String> params = new HashMap<String, String>();
        // A null userId leaves the key out entirely rather than sending a placeholder.
        if (userId != null) {
            params.put("userId", String.valueOf(userId));
        }
        params.put("curPage", String.valueOf(curPage));

        // targetType travels only together with targetId; for example formList(null, 2, 4, 9L)
        // sends curPage=2, targetType=4 and targetId=9, while formList(null, 2, 4, null) sends
        // only curPage=2.
        if (targetId != null) {
            params.put("targetType", String.valueOf(targetType));
            params.put("targetId", String.valueOf(targetId));
        }

        httpClient.postRequest("app/customer.do?formList", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response rep = JsonUtil.jsonToObject(response, Response.class);
                if (rep.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Form form = JsonUtil.jsonToObject(jsonObject.optString("data"), Form.class);
                        // curPage is declared final so the anonymous callback can capture it; each
                        // event carries the page it answers, letting subscribers place results
                        // even if replies arrive out of order.
                        EventBus.getDefault().post(new FormEvent(FormEvent.EventType.FETCH_LIST_SUCCESS, null, form, curPage));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new FormEvent(FormEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, curPage));
                    }
                } else {
                    EventBus.getDefault().post(new FormEvent(FormEvent.EventType.FETCH_LIST_FAILED, rep.getError(), null, curPage));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault().post(new FormEvent(FormEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, curPage));

            }
        });
    }

    /**
     * 获取收藏的表单列表
     */
    @Override
    public void myFormList(final int curPage) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("curPage", String.valueOf(curPage));
        // This request always sends the shared page size, whereas formList sends none.
        params.put("pageSize", String.valueOf(Constants.PAGE_SIZE));

        httpClient.postRequest("app/material.do?collectForms", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response rep = JsonUtil.jsonToObject(response, Response.class);
                if (rep.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Form form = JsonUtil.jsonToObject(jsonObject.optString("data"), Form.class);
                        // Posts the same FETCH_LIST_SUCCESS and FETCH_LIST_FAILED types as
                        // formList, so subscribers that care which list replied must rely on their
                        // own state; curPage is the only extra value passed along.
                        EventBus.getDefault().post(new FormEvent(FormEvent.EventType.FETCH_LIST_SUCCESS, null, form, curPage));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new FormEvent(FormEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, curPage));

                    }
                } else {
                    EventBus.getDefault().post(new FormEvent(FormEvent.EventType.FETCH_LIST_FAILED, rep.getError(), null, curPage));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault().post(new FormEvent(FormEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, curPage));
            }
        });
    }

    @Override
    public void wechatService() {
        HashMap<String, String> bodyMap = new HashMap<>();
        // Empty body; the service request takes no parameters.
        httpClient.postRequest("app/customer_service.do", bodyMap, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {

                Response rep = JsonUtil.jsonToObject(response, Response.class);
                if (rep.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        UserSetting user = JsonUtil.jsonToObject(jsonObject.optString("data"), UserSetting.class);
                        // The reply is mapped to UserSetting and sent on UserSettingEvent like
                        // userSetting, but with the GET_SERVICE_* types, so one subscriber can
                        // handle both and branch on the type.
                        EventBus.getDefault().post(new UserSettingEvent(UserSettingEvent.EventType.GET_SERVICE_SUCCESS, null, user));

                    } catch (Exception e) {
                        EventBus.getDefault().post(new UserSettingEvent(UserSettingEvent.EventType.GET_SERVICE_FAILED, "请求失败,请稍后重试", null));
                    }
                } else {
                    EventBus.getDefault().post(new UserSettingEvent(UserSettingEvent.EventType.GET_SERVICE_FAILED, rep.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault().post(new UserSettingEvent(UserSettingEvent.EventType.GET_SERVICE_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

}
