/*
 * Wraps the instant-messaging server calls (user signature, paged customer list, quick-reply lists
 * and quick-reply edits) behind ImManager, and delivers every result through EventBus rather than
 * return values. Each public method builds a parameter map, sends it through the shared HttpClient
 * and returns at once. Its RequestCallback parses the common Response envelope and posts an
 * IMEvent whose type is a SUCCESS or FAILED constant for that operation. Callers get the single
 * instance from getInstance and must subscribe to IMEvent on the default EventBus before calling,
 * or the outcome is not seen.
 */
package com.sdk.manager.impl;

import android.content.Context;

import com.sdk.bean.base.Response;
import com.sdk.bean.customer.CustomerIM;
import com.sdk.bean.msg.QuickMsg;
import com.sdk.bean.msg.QuickMsgCategory;
import com.sdk.event.user.IMEvent;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.ImManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-request state, so overlapping calls do not interfere; each callback captures only
 * its own method arguments.
 */
public class ImManagerImpl implements ImManager {
    private static final Logger logger = LoggerFactory.getLogger(ImManager.class);
    /**
     * Holds the object returned by AsyncTaskProxyFactory, not the bare implementation, so every
     * caller of getInstance goes through that proxy.
     */
    private static ImManager instance;
    private Context context;
    /**
     * Taken from HttpClient's own getInstance, so all requests here share that client and whatever
     * configuration it carries.
     */
    HttpClient httpClient = HttpClient.getInstance();

    private ImManagerImpl() {
    }

    /**
     * Synchronized so two threads calling at once cannot each see null and create two instances.
     */
    public synchronized static ImManager getInstance() {
        if (instance == null) {
            instance = new ImManagerImpl();
            // Replaces the raw instance with the proxy before returning it; later calls see a
            // non-null field and return the same proxy.
            instance = AsyncTaskProxyFactory.getProxy(instance);
        }
        return instance;
    }

    /**
     * Left empty; no setup is needed before the request methods are used.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Requests the signature for imId and posts GETUSERSIG_SUCCESS carrying the signature and
     * imId, or GETUSERSIG_FAILED carrying an error text.
     */
    @Override
    public void getUserSign(final String imId) {
        Map paramMap = new HashMap();
        paramMap.put("imId", imId);
        String requestUrl = "im/usersign.do";
        // Sent with postJson instead of postRequest, with null as the third argument; the other
        // methods send form-style maps.
        httpClient.postJson(requestUrl, paramMap, null, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                // The body is parsed twice: once into Response to read success and error, and
                // again below as a JSONObject to reach the raw data field.
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The try covers only this data extraction, so a body flagged as
                        // successful but holding unreadable data becomes a FAILED event with the
                        // fixed message.
                        String userSig = JsonUtil.jsonToObject(jsonObject.optString("data"), String.class);
                        EventBus.getDefault().post(
                                new IMEvent(IMEvent.EventType.GETUSERSIG_SUCCESS, null, userSig, imId));
                    } catch (Exception e) {
                        // The failure events here use the three-argument constructor and so carry
                        // no imId; subscribers cannot tell which request failed from the event
                        // alone.
                        EventBus.getDefault()
                                .post(new IMEvent(IMEvent.EventType.GETUSERSIG_FAILED, "请求失败,请稍后重试", null));
                    }
                } else {
                    // A server-side refusal passes the server's own error text on, while local and
                    // transport failures use the fixed message.
                    EventBus.getDefault()
                            .post(new IMEvent(IMEvent.EventType.GETUSERSIG_FAILED, response.getError(), null));
                }

            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault()
                        .post(new IMEvent(IMEvent.EventType.GETUSERSIG_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Fetches one page of customers, posting FETCH_USER_SUCCESS with a CustomerIM or
     * FETCH_USER_FAILED.
     */
    @Override
    public void getCustomerIM(final int curPage) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The page number travels as a string form parameter, for example curPage 3 is sent as
        // "3".
        paramsMap.put("curPage", String.valueOf(curPage));
        String requestUrl = "gateway/my/customer/im";
        // Every event from this callback, success or failure, carries curPage so a subscriber can
        // match a result to the page it asked for.
        httpClient.postRequest(requestUrl, paramsMap, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        CustomerIM im = JsonUtil.jsonToObject(jsonObject.optString("data"), CustomerIM.class);
                        EventBus.getDefault().post(
                                new IMEvent(IMEvent.EventType.FETCH_USER_SUCCESS, null, im, curPage));
                    } catch (Exception e) {
                        EventBus.getDefault()
                                .post(new IMEvent(IMEvent.EventType.FETCH_USER_FAILED, "请求失败,请稍后重试", null, curPage));
                    }
                } else {
                    EventBus.getDefault()
                            .post(new IMEvent(IMEvent.EventType.FETCH_USER_FAILED, response.getError(), null,
                                    curPage));
                }

            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault()
                        .post(new IMEvent(IMEvent.EventType.FETCH_USER_FAILED, "请求失败,请稍后重试", null, curPage));
            }
        });
    }

    /**
     * Loads every quick-reply category and posts FETCH_QUICKREPLY_ALL_SUCCESS with the list, or
     * FETCH_QUICKREPLY_ALL_FAILED.
     */
    @Override
    public void quickReply() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String requestUrl = "app/quick_reply.do";
        // Posts an empty parameter map; the endpoint alone selects the full listing.
        httpClient.postRequest(requestUrl, paramsMap, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Data is read as a list of QuickMsgCategory, while the recent call below
                        // reads plain QuickMsg items from the same endpoint.
                        List<QuickMsgCategory> datas = JsonUtil.jsonToList(jsonObject.optString("data"), QuickMsgCategory.class);
                        EventBus.getDefault().post(
                                new IMEvent(IMEvent.EventType.FETCH_QUICKREPLY_ALL_SUCCESS, null, datas));
                    } catch (Exception e) {
                        EventBus.getDefault()
                                .post(new IMEvent(IMEvent.EventType.FETCH_QUICKREPLY_ALL_FAILED, "请求失败,请稍后重试", null));
                    }
                } else {
                    EventBus.getDefault()
                            .post(new IMEvent(IMEvent.EventType.FETCH_QUICKREPLY_ALL_FAILED, response.getError(), null));
                }

            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault()
                        .post(new IMEvent(IMEvent.EventType.FETCH_QUICKREPLY_ALL_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Loads the recently used quick replies and posts FETCH_QUICKREPLY_RECENT_SUCCESS with the
     * list, or FETCH_QUICKREPLY_RECENT_FAILED.
     */
    @Override
    public void quickReplyRecent() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The _eventName query value picks the operation on the shared quick_reply.do endpoint;
        // here it is recentAll, and the methods below use addRecent, add and delete.
        String requestUrl = "app/quick_reply.do?_eventName=recentAll";
        httpClient.postRequest(requestUrl, paramsMap, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        List<QuickMsg> datas = JsonUtil.jsonToList(jsonObject.optString("data"), QuickMsg.class);
                        EventBus.getDefault().post(
                                new IMEvent(IMEvent.EventType.FETCH_QUICKREPLY_RECENT_SUCCESS, null, datas));
                    } catch (Exception e) {
                        EventBus.getDefault()
                                .post(new IMEvent(IMEvent.EventType.FETCH_QUICKREPLY_RECENT_FAILED, "请求失败,请稍后重试", null));
                    }
                } else {
                    EventBus.getDefault()
                            .post(new IMEvent(IMEvent.EventType.FETCH_QUICKREPLY_RECENT_FAILED, response.getError(), null));
                }

            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault()
                        .post(new IMEvent(IMEvent.EventType.FETCH_QUICKREPLY_RECENT_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Marks the quick reply with this id as recently used; only the outcome is reported, since the
     * response data is never read.
     */
    @Override
    public void quickReplyAddRecent(long id) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", String.valueOf(id));
        String requestUrl = "app/quick_reply.do?_eventName=addRecent";
        httpClient.postRequest(requestUrl, paramsMap, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    // The success event carries a null payload, so subscribers that want the
                    // updated list must call quickReplyRecent again.
                    EventBus.getDefault().post(
                            new IMEvent(IMEvent.EventType.QUICKREPLY_ADD_RECENT_SUCCESS, null, null));
                } else {
                    EventBus.getDefault()
                            .post(new IMEvent(IMEvent.EventType.QUICKREPLY_ADD_RECENT_FAILED, response.getError(), null));
                }

            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault()
                        .post(new IMEvent(IMEvent.EventType.QUICKREPLY_ADD_RECENT_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Saves new quick-reply text and posts QUICKREPLY_ADD_SUCCESS or QUICKREPLY_ADD_FAILED with no
     * payload.
     */
    @Override
    public void quickReplyAdd(String content) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The content is passed through unchanged; no length or empty check is made before
        // sending.
        paramsMap.put("content", content);
        String requestUrl = "app/quick_reply.do?_eventName=add";
        httpClient.postRequest(requestUrl, paramsMap, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(
                            new IMEvent(IMEvent.EventType.QUICKREPLY_ADD_SUCCESS, null, null));
                } else {
                    EventBus.getDefault()
                            .post(new IMEvent(IMEvent.EventType.QUICKREPLY_ADD_FAILED, response.getError(), null));
                }

            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault()
                        .post(new IMEvent(IMEvent.EventType.QUICKREPLY_ADD_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Removes the quick reply with this id, posting QUICKREPLY_DELETE_SUCCESS or
     * QUICKREPLY_DELETE_FAILED with no payload.
     */
    @Override
    public void quickReplyDelete(long id) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", String.valueOf(id));
        // The id goes in the form map, for example id 42 is sent as "42", while the operation name
        // rides in the query string.
        String requestUrl = "app/quick_reply.do?_eventName=delete";
        httpClient.postRequest(requestUrl, paramsMap, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(
                            new IMEvent(IMEvent.EventType.QUICKREPLY_DELETE_SUCCESS, null, null));
                } else {
                    EventBus.getDefault()
                            .post(new IMEvent(IMEvent.EventType.QUICKREPLY_DELETE_FAILED, response.getError(), null));
                }

            }

            @Override
            public void onFailure(Throwable e) {
                EventBus.getDefault()
                        .post(new IMEvent(IMEvent.EventType.QUICKREPLY_DELETE_FAILED, "请求失败,请稍后重试", null));
            }
        });

    }

    /**
     * Left empty; the singleton keeps no listeners or resources to release here.
     */
    @Override
    public void destroy() {

    }


}
