/*
 * Fetches data from the index endpoints: a pop-up ad, a set of top figures and a timeline paged by
 * cursor. As in the task manager, each call posts a form map through the shared HttpClient. It
 * reports only through TianyanEvent objects on the default EventBus, after checking the Response
 * success flag and parsing the data member. getInstance returns the object built by
 * AsyncTaskProxyFactory, so callers never hold the bare implementation.
 */
package com.sdk.manager.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.bean.base.Response;
import com.sdk.bean.tianyan.Timeline;
import com.sdk.bean.tianyan.TopData;
import com.sdk.bean.user.AdPop;
import com.sdk.event.tianyan.TianyanEvent;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.LoginManager;
import com.sdk.manager.TianyanManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.Constants;
import com.sdk.utils.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TianyanManagerImpl implements TianyanManager {
    private static final Logger logger = LoggerFactory.getLogger(TianyanManager.class);

    private Context context;
    HttpClient httpClient = HttpClient.getInstance();
    LoginManager loginManager = LoginManagerImpl.getInstance();

    private static TianyanManager instance = null;

    private TianyanManagerImpl() {

    }

    /**
     * Follows the same pattern as the task manager: a synchronized lazy build, then replacement by
     * the AsyncTaskProxyFactory proxy. All callers therefore share one proxied instance.
     */
    public static synchronized TianyanManager getInstance() {
        if (instance == null) {
            instance = new TianyanManagerImpl();
            instance = AsyncTaskProxyFactory.getProxy(instance);
        }
        return instance;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void destroy() {

    }

    /**
     * Sends an empty form map. On success the data member is parsed into an AdPop and posted in a
     * FETCH_POP_DATA_SUCCESS event.
     */
    @Override
    public void popWindow() {
        HashMap<String, String> map = new HashMap<>();
        httpClient.postRequest("app/index.do?popWindow", map, new RequestCallback() {
            @Override
            public void onResponse(String data) throws IOException {
                Response result = JsonUtil.jsonToObject(data, Response.class);
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        AdPop pop = JsonUtil.jsonToObject(jsonObject.optString("data"), AdPop.class);
                        EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_POP_DATA_SUCCESS, null, pop));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_POP_DATA_FAILED, "请求失败,请稍后重试", null));
                    }
                } else {
                    EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_POP_DATA_FAILED, result.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_POP_DATA_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Posts an empty form map to the data endpoint and reports the parsed TopData through
     * FETCH_TOP_DATA events.
     */
    @Override
    public void topData(final int type) {
        HashMap<String, String> map = new HashMap<>();
        httpClient.postRequest("app/index.do?data", map, new RequestCallback() {
            @Override
            public void onResponse(String data) throws IOException {
                Response result = JsonUtil.jsonToObject(data, Response.class);
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        TopData topData = JsonUtil.jsonToObject(jsonObject.optString("data"), TopData.class);
                        EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_TOP_DATA_SUCCESS, null, topData));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_TOP_DATA_FAILED, "请求失败,请稍后重试", null));
                    }
                } else {
                    EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_TOP_DATA_FAILED, result.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_TOP_DATA_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Pages by cursor rather than by page number, with lastId as the cursor. Each filter is sent
     * only when present: null ids and null or empty strings are left out, while pageSize is always
     * sent. Every event echoes lastId, startTime, endTime and eventType, so subscribers can match
     * the result to the query that produced it.
     */
    @Override
    public void timeline(final Long lastId, Long customerId, String eventType, final String startTime, final String endTime) {
        Map<String, String> map = new HashMap();
        if (lastId != null) {
            map.put("lastId", String.valueOf(lastId));
        }
        map.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
        if (customerId != null) {
            map.put("customerId", String.valueOf(customerId));
        }
        if (!TextUtils.isEmpty(eventType)) {
            map.put("eventType", String.valueOf(eventType));
        }
        if (!TextUtils.isEmpty(startTime)) {
            map.put("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            map.put("endTime", endTime);
        }
        httpClient.postRequest("app/index.do?dynamic", map, new RequestCallback() {
            @Override
            public void onResponse(String data) throws IOException {
                Response result = JsonUtil.jsonToObject(data, Response.class);
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // The data member is expected to be a JSON array, which is parsed into an
                        // untyped List of Timeline items.
                        List list= JsonUtil.jsonToList(jsonObject.optString("data"), Timeline.class);
                        // A null lastId marks the first page and is posted as
                        // FETCH_TIMELINE_SUCCESS. Any cursor value, such as lastId 120, yields
                        // FETCH_TIMELINE_MORE_SUCCESS instead, so subscribers can tell a first
                        // load from a continuation.
                        if (lastId == null) {
                            EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_TIMELINE_SUCCESS, null, list, lastId, startTime, endTime, eventType));
                        } else {
                            EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_TIMELINE_MORE_SUCCESS, null, list, lastId, startTime, endTime, eventType));
                        }
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_TIMELINE_FAILED, "请求失败,请稍后重试", null,lastId, startTime, endTime, eventType));
                    }
                } else {
                    EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_TIMELINE_FAILED, result.getError(), null,lastId, startTime, endTime, eventType));
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                // A transport failure still echoes the query values, so a subscriber can retry
                // with the same cursor and filters.
                EventBus.getDefault().post(new TianyanEvent(TianyanEvent.EventType.FETCH_TIMELINE_FAILED, "请求失败,请稍后重试", null,lastId, startTime, endTime, eventType));
            }
        });
    }
}
