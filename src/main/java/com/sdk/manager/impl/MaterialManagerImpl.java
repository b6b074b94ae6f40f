/*
 * Client-side gateway for material operations. Each public method packs its arguments into a
 * string map and posts it to a server path through the shared HttpClient. Results are reported by
 * posting an event on the default EventBus, not by returning a value. Every reply is read first
 * into the Response envelope; only when isSuccess holds is the raw text parsed again with org.json
 * to pull out the "data" field and bind it to a bean or list. Parse errors and transport failures
 * become FAILED events with a fixed retry-later message, while a server-side refusal passes on
 * json.getError(). Callers obtain the object through getInstance, which publishes what
 * AsyncTaskProxyFactory.getProxy returns.
 */
package com.sdk.manager.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.bean.base.Response;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.MaterialRecommend;
import com.sdk.bean.resource.ResId;
import com.sdk.bean.resource.ShareInfo;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.event.resource.QrcodeEvent;
import com.sdk.event.resource.RecommendEvent;
import com.sdk.event.resource.RelativeEvent;
import com.sdk.event.resource.ShareEvent;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.MaterialManager;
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

public class MaterialManagerImpl implements MaterialManager
{

    /**
     * The logger is keyed on the MaterialManager interface rather than on this implementation
     * class, so its output is filed under the interface name.
     */
    private static final Logger      logger = LoggerFactory.getLogger(MaterialManager.class);

    /**
     * Process-wide singleton. Once getInstance has run, it holds the object returned by
     * AsyncTaskProxyFactory.getProxy, not the bare implementation.
     */
    private static MaterialManager   instance;

    private Context                     context;

    /**
     * Shared HTTP client taken once, when the instance is built; every request method posts
     * through it, and its callbacks drive all event posting in this class.
     */
    HttpClient                       httpClient =  HttpClient.getInstance();

    /**
     * Private so that the only way to get an instance is getInstance, which also applies the proxy
     * wrapping.
     */
    private MaterialManagerImpl()
    {
    }

    /**
     * Synchronized so that two threads making the first call at the same time still build just one
     * object; every later call returns the cached reference without rebuilding.
     */
    public static synchronized MaterialManager getInstance()
    {
        if (instance == null)
        {
            instance = new MaterialManagerImpl();
            // The bare object is replaced by the proxy before the method returns, and the lock
            // keeps other threads from reading the field in between. So no caller of getInstance
            // receives the unwrapped implementation, and every interface call passes through
            // whatever getProxy returns.
            instance = AsyncTaskProxyFactory.getProxy(instance);
        }
        return instance;
    }

    @Override
    public void init(Context context)
    {

    }

    @Override
    public void destroy()
    {

    }

    /**
     * 获取制品列表
     * @param spaceId
     * @param materialType
     * @param lastId
     * @param pageSize
     */
    @Override
    public void list(final long spaceId, String materialType, final Long lastId, int pageSize)
    {
        // lastId is the paging cursor and is sent only when non-null, so a null means "start from
        // the first page". spaceId and lastId are final because the anonymous callback below reads
        // them after this method has returned.
        Map<String, String> params = new HashMap<String, String>();
        if (lastId != null)
        {
            params.put("lastId", String.valueOf(lastId));
        }
        params.put("spaceId", String.valueOf(spaceId));
        if (!TextUtils.isEmpty(materialType))
        {
            // The type filter goes under the plural key materialTypes and only when non-empty. A
            // null or empty type therefore sends no filter at all.
            params.put("materialTypes", String.valueOf(materialType));
        }
        params.put("pageSize", String.valueOf(pageSize));
        // The callback follows the pattern shared by most methods here: a success event on a good
        // reply, or exactly one FAILED event on a refusal, a parse error or a transport failure.
        httpClient.postRequest("app/material.do", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                // The reply is first bound to the generic envelope, so success is decided before
                // any payload is touched. This step sits outside the try, so only the payload
                // parsing below is folded into a failure event.
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        // The raw text is parsed a second time with org.json. optString renders
                        // the nested data array back into JSON text for JsonUtil to bind, and
                        // yields an empty string when data is absent.
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        List<Material> result = JsonUtil.jsonToList(dataStr, Material.class);
                        // The cursor decides which success type is posted. For example, lastId
                        // null posts FETCH_LIST_SUCCESS, while lastId 120 posts
                        // FETCH_LIST_MORE_SUCCESS, so subscribers can tell a fresh first page from
                        // a further one.
                        if (lastId == null)
                        {
                            // The event echoes lastId and spaceId, which lets a subscriber match
                            // the page to the space and cursor it asked for.
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST_SUCCESS, null, result, lastId, spaceId));
                        }
                        else
                        {
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST_MORE_SUCCESS, null, result, lastId, spaceId));
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception from org.json or from binding is reported like a network
                        // error, with the fixed retry-later message rather than the exception
                        // text.
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, lastId, spaceId));
                    }
                }
                else
                {
                    // The server answered but refused. The envelope's own error text is passed on,
                    // and the list is null.
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST_FAILED, json.getError(), null, lastId, spaceId));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                // Transport failure. The throwable is not forwarded; subscribers only see the
                // fixed message together with the cursor and space of the failed request.
                EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, lastId, spaceId));
            }
        });
    }

    /**
     * 获取制品列表
     * @param lastId
     * @param pageSize
     */
    @Override
    public void list2(final long spaceId, String materialType, final Long lastId, int pageSize)
    {
        Map<String, String> params = new HashMap<String, String>();
        if (lastId != null)
        {
            params.put("lastId", String.valueOf(lastId));
        }
        params.put("spaceId", String.valueOf(spaceId));
        // Differs from list by treating the text "0" like an empty type. With materialType "0" no
        // materialTypes key is sent, while "2" is sent unchanged.
        if (!TextUtils.isEmpty(materialType) && !materialType.equals("0"))
        {
            params.put("materialTypes", String.valueOf(materialType));
        }
        params.put("pageSize", String.valueOf(pageSize));
        // This uses the same endpoint as list, but results are reported under the FETCH_LIST2_*
        // event types. Subscribers waiting for list events therefore do not receive results from
        // this call.
        httpClient.postRequest("app/material.do", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        List<Material> result = JsonUtil.jsonToList(dataStr, Material.class);
                        if (lastId == null)
                        {
                            // materialType is echoed exactly as the caller passed it, including
                            // "0", even though the request itself may have omitted it.
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST2_SUCCESS, null, result, lastId, spaceId, materialType));
                        }
                        else
                        {
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST2_MORE_SUCCESS, null, result, lastId, spaceId, materialType));
                        }
                    }
                    catch (Exception e)
                    {
                        // Parse failures keep the same cursor, space and type echo as the success
                        // events, so the failure can be matched to its request.
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST2_FAILED, "请求失败,请稍后重试", null, lastId, spaceId, materialType));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST2_FAILED, json.getError(), null, lastId, spaceId, materialType));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST2_FAILED, "请求失败,请稍后重试", null, lastId, spaceId, materialType));
            }
        });
    }

    /**
     * 获取制品列表，带搜索功能
     * @param spaceId
     * @param materialType
     * @param lastId
     * @param pageSize
     */
    @Override
    public void list3(final long spaceId, String materialType, final Long lastId, int pageSize, String searchName)
    {
        // Same request shape as list, plus an optional search term, with its own FETCH_LIST3_*
        // event family.
        Map<String, String> params = new HashMap<String, String>();
        if (lastId != null)
        {
            params.put("lastId", String.valueOf(lastId));
        }
        params.put("spaceId", String.valueOf(spaceId));
        if (!TextUtils.isEmpty(materialType))
        {
            params.put("materialTypes", String.valueOf(materialType));
        }
        params.put("pageSize", String.valueOf(pageSize));
        // searchName is added only when non-empty. With no search text the request equals list's,
        // but the results still arrive as FETCH_LIST3 events.
        if (!TextUtils.isEmpty(searchName))
        {
            params.put("searchName", searchName);
        }
        httpClient.postRequest("app/material.do", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        List<Material> result = JsonUtil.jsonToList(dataStr, Material.class);
                        if (lastId == null)
                        {
                            // The events echo cursor and space but neither the type nor the search
                            // text. A subscriber running several searches must track for itself
                            // which one a result answers.
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST3_SUCCESS, null, result, lastId, spaceId));
                        }
                        else
                        {
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST3_MORE_SUCCESS, null, result, lastId, spaceId));
                        }
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST3_FAILED, "请求失败,请稍后重试", null, lastId, spaceId));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST3_FAILED, json.getError(), null, lastId, spaceId));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LIST3_FAILED, "请求失败,请稍后重试", null, lastId, spaceId));
            }
        });
    }

    /**
     * 获取制品列表
     * @param dealType
     * @param materialType
     * @param lastId
     * @param pageSize
     */
    @Override
    public void linkList(final int dealType, String materialType, final Long lastId, int pageSize)
    {
        // Unlike the other list calls, no spaceId is sent here. The request carries only the
        // cursor, the optional flag and type, and the page size.
        Map<String, String> params = new HashMap<String, String>();
        if (lastId != null)
        {
            params.put("lastId", String.valueOf(lastId));
        }
        // dealType 3 is the only value that adds showMini=1; every other dealType sends no such
        // key.
        if(dealType == 3)
        {
            params.put("showMini", String.valueOf(1));
        }
        // As in list2, a type of "0" or empty sends no materialTypes key.
        if (!TextUtils.isEmpty(materialType) && !materialType.equals("0"))
        {
            params.put("materialTypes", String.valueOf(materialType));
        }
        params.put("pageSize", String.valueOf(pageSize));
        httpClient.postRequest("app/material.do", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        List<Material> result = JsonUtil.jsonToList(dataStr, Material.class);
                        if (lastId == null)
                        {
                            // Link-list events carry only the result list, with no cursor or
                            // space. The SUCCESS versus MORE_SUCCESS type is the only sign of
                            // which page answered.
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LINK_LIST_SUCCESS, null, result));
                        }
                        else
                        {
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LINK_LIST_MORE_SUCCESS, null, result));
                        }
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LINK_LIST_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LINK_LIST_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_LINK_LIST_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 获取我的制品列表
     * @param lastId
     * @param pageSize
     */
    @Override
    public void myList(String materialType, final Long lastId, int pageSize)
    {
        // Fetches the caller's own published materials from the publishList query path, with the
        // same null-cursor paging rule as the other list calls.
        Map<String, String> params = new HashMap<String, String>();
        if (lastId != null)
        {
            params.put("lastId", String.valueOf(lastId));
        }
        if (!TextUtils.isEmpty(materialType))
        {
            // The key here is the singular materialType, unlike the plural materialTypes sent by
            // list, list2, list3 and linkList.
            params.put("materialType", String.valueOf(materialType));
        }
        params.put("pageSize", String.valueOf(pageSize));
        httpClient.postRequest("app/material.do?publishList", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        List<Material> result = JsonUtil.jsonToList(dataStr, Material.class);
                        if (lastId == null)
                        {
                            // The event carries materialType, so a screen holding several type
                            // tabs can route the page to the right one.
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_MY_LIST_SUCCESS, null, result, materialType));
                        }
                        else
                        {
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_MY_LIST_MORE_SUCCESS, null, result, materialType));
                        }
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_MY_LIST_FAILED, "请求失败,请稍后重试", null, materialType));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_MY_LIST_FAILED, json.getError(), null, materialType));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_MY_LIST_FAILED, "请求失败,请稍后重试", null, materialType));
            }
        });
    }

    /**
     * 获取我转发的制品列表
     * @param lastId
     * @param pageSize
     */
    @Override
    public void myForwards(final Long lastId, int pageSize)
    {
        // Only cursor and page size are sent to the mineForwards query path; no type or space
        // filter is available.
        Map<String, String> params = new HashMap<String, String>();
        if (lastId != null)
        {
            params.put("lastId", String.valueOf(lastId));
        }
        params.put("pageSize", String.valueOf(pageSize));
        httpClient.postRequest("app/material.do?mineForwards", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        List<Material> result = JsonUtil.jsonToList(dataStr, Material.class);
                        // As elsewhere, a null cursor yields the first-page event and any cursor
                        // yields the MORE variant; the events carry no cursor value.
                        if (lastId == null)
                        {
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_MY_FORWARDS_SUCCESS, null, result));
                        }
                        else
                        {
                            EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_MY_FORWARDS_MORE_SUCCESS, null, result));
                        }
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_MY_FORWARDS_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_MY_FORWARDS_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_MY_FORWARDS_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 创建制品
     * @param params
     */
    @Override
    public void create(Map<String, String> params)
    {
        // The caller's map is posted as given, with no keys added, removed or checked, so the
        // request's content comes entirely from the caller.
        httpClient.postRequest("app/material.do?create", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        // On success, data is bound to ResId and carried in CREATE_SUCCESS; no
                        // list or cursor is involved.
                        ResId result = JsonUtil.jsonToObject(dataStr, ResId.class);
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.CREATE_SUCCESS, null, result));
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.CREATE_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.CREATE_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.CREATE_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 获取制品详情
     */
    @Override
    public void detail(long id)
    {
        Map<String, String> params = new HashMap<String, String>();
        // The id travels under materialId; on success the data field is bound to one Material.
        params.put("materialId", String.valueOf(id));
        httpClient.postRequest("app/material.do?detail", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        Material result = JsonUtil.jsonToObject(dataStr, Material.class);
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_DETAIL_SUCCESS, null, result));
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_DETAIL_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_DETAIL_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_DETAIL_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 获取制品详情
     */
    @Override
    public void detailTK(long id)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("materialId", String.valueOf(id));
        // Posts to the tanke path but reports with the same FETCH_DETAIL_* events as detail. A
        // subscriber cannot tell from the event which of the two calls produced it.
        httpClient.postRequest("app/tanke/material.do?detail", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        Material result = JsonUtil.jsonToObject(dataStr, Material.class);
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_DETAIL_SUCCESS, null, result));
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_DETAIL_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_DETAIL_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_DETAIL_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 修改制品上线状态
     */
    @Override
    public void delete(final long id, int status)
    {
        // The id goes under materialId, and status is sent as its decimal text under online.
        Map<String, String> params = new HashMap<String, String>();
        params.put("materialId", String.valueOf(id));
        params.put("online", String.valueOf(status));
        // The request goes to changeOnline, yet the outcome is always reported as DELETE_SUCCESS
        // or DELETE_FAILED, whatever status value was sent.
        httpClient.postRequest("app/material.do?changeOnline", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                // No payload is read, so there is no try block here. Success depends on the
                // envelope alone, and the event carries no data.
                if (json.isSuccess())
                {
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.DELETE_SUCCESS, null, null));
                }
                else
                {
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.DELETE_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.DELETE_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 修改制品绑定信息
     */
    @Override
    public void materialRelated(long id, String relatedIds, int showMaterial, int showServiceAndProduct)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("materialId", String.valueOf(id));
        // String.valueOf on a null relatedIds produces the text "null", and that text is what gets
        // sent.
        params.put("relatedIds", String.valueOf(relatedIds));
        params.put("showMaterial", String.valueOf(showMaterial));
        params.put("showServiceAndProduct", String.valueOf(showServiceAndProduct));
        // The outcome is reported through RelativeEvent rather than MaterialEvent, with no payload
        // on success.
        httpClient.postRequest("app/material.do?transferRelated", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    EventBus.getDefault().post(new RelativeEvent(RelativeEvent.EventType.RELATIVE_SUCCESS, null, null));
                }
                else
                {
                    EventBus.getDefault().post(new RelativeEvent(RelativeEvent.EventType.RELATIVE_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new RelativeEvent(RelativeEvent.EventType.RELATIVE_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 获取二维码
     */
    @Override
    public void genQrcode(int materialType, long materialId, int sourceType, long sourceId)
    {
        // All four arguments are sent as decimal text. The material pair and the source pair are
        // independent keys and are not checked against each other.
        Map<String, String> params = new HashMap<String, String>();
        params.put("materialType", String.valueOf(materialType));
        params.put("materialId", String.valueOf(materialId));
        params.put("sourceType", String.valueOf(sourceType));
        params.put("sourceId", String.valueOf(sourceId));
        httpClient.postRequest("app/gen_qr_code.do", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        // data is bound to a String and carried in GET_QRCODE_SUCCESS; this class
                        // does not inspect its content.
                        String result = JsonUtil.jsonToObject(dataStr, String.class);
                        EventBus.getDefault().post(new QrcodeEvent(QrcodeEvent.EventType.GET_QRCODE_SUCCESS, null, result));
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new QrcodeEvent(QrcodeEvent.EventType.GET_QRCODE_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new QrcodeEvent(QrcodeEvent.EventType.GET_QRCODE_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new QrcodeEvent(QrcodeEvent.EventType.GET_QRCODE_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 获取推荐制品
     */
    @Override
    public void fetchMaterialRecommend()
    {
        // No parameters are sent; an empty map is still handed to postRequest.
        HashMap<String, String> params = new HashMap<>();
        httpClient.postRequest("app/recommend.do?fetchWeappRecommend", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        MaterialRecommend result = JsonUtil.jsonToObject(dataStr, MaterialRecommend.class);
                        // This FETCH_LIST_SUCCESS belongs to RecommendEvent, not MaterialEvent, so
                        // subscribers to the material list events do not receive it.
                        EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.FETCH_LIST_SUCCESS, null, result));
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.FETCH_LIST_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 更新推荐制品
     */
    @Override
    public void materialRecommend(int materialType, String materialIds)
    {
        Map<String, String> params = new HashMap<String, String>();
        // The keys carry a recommend prefix. materialIds is passed as one string without splitting
        // or checking, and a null becomes the text "null".
        params.put("recommendMaterialType", String.valueOf(materialType));
        params.put("recommendMaterialIds", String.valueOf(materialIds));
        httpClient.postRequest("app/recommend.do?updateWeappRecommend", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        String result = JsonUtil.jsonToObject(dataStr, String.class);
                        EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_SUCCESS, null, result));
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 取消推荐制品
     */
    @Override
    public void materialCancelRecommend(int materialType, String materialId)
    {
        Map<String, String> params = new HashMap<String, String>();
        // This call uses the keys targetType and targetId, unlike the recommend update. materialId
        // is a String here and is sent unchanged.
        params.put("targetType", String.valueOf(materialType));
        params.put("targetId", String.valueOf(materialId));
        httpClient.postRequest("app/recommend.do?cancelRecommend", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        String result = JsonUtil.jsonToObject(dataStr, String.class);
                        EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_CANCEL_SUCCESS, null, result));
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_CANCEL_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_CANCEL_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_CANCEL_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 判断是否已经推荐了
     */
    @Override
    public void materialCheckRecommend(int materialType, final long materialId)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("targetType", String.valueOf(materialType));
        // The same targetType and targetId keys as the cancel call, but here the id is a long.
        params.put("targetId", String.valueOf(materialId));
        httpClient.postRequest("app/recommend.do?isRecommended", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        // data is bound to Boolean. If binding throws, the result is
                        // RECOMMEND_CHECK_FAILED rather than a false answer, so subscribers must
                        // handle both outcomes.
                        Boolean result = JsonUtil.jsonToObject(dataStr, Boolean.class);
                        EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_CHECK_SUCCESS, null, result));
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_CHECK_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_CHECK_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_CHECK_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 上报转发
     */
    @Override
    public void materialForward(long materialId)
    {
        // Reports a forward of the material. Unlike the other methods, the callback posts no event
        // on success, refusal or transport failure, so no subscriber is told the outcome.
        Map<String, String> params = new HashMap<String, String>();
        params.put("materialId", String.valueOf(materialId));
        httpClient.postRequest("app/material.do?forward", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                json.isSuccess();
            }

            @Override
            public void onFailure(Throwable throwable)
            {
            }
        });
    }

    /**
     * 获取转发信息
     */
    @Override
    public void materialGetForwardInfo(long materialId)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("materialId", String.valueOf(materialId));
        // Fetches share data for one material and reports it through ShareEvent, with the same
        // success and failure split as detail.
        httpClient.postRequest("app/material.do?getForwardInfo", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        // data is bound to ShareInfo and carried in FETCH_DATA_SUCCESS.
                        ShareInfo result = JsonUtil.jsonToObject(dataStr, ShareInfo.class);
                        EventBus.getDefault().post(new ShareEvent(ShareEvent.EventType.FETCH_DATA_SUCCESS, null, result));
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new ShareEvent(ShareEvent.EventType.FETCH_DATA_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new ShareEvent(ShareEvent.EventType.FETCH_DATA_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new ShareEvent(ShareEvent.EventType.FETCH_DATA_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 获取制品列表
     *
     * @param materialType
     * @param lastId
     */
    @Override
    public void materialTanke(int materialType, final Long lastId)
    {
        Map<String, String> params = new HashMap<String, String>();
        // Same paging rule as the other lists: the cursor is sent only when non-null.
        if (lastId != null)
        {
            params.put("lastId", String.valueOf(lastId));
        }
        params.put("materialType", String.valueOf(materialType));
        // The page size is fixed at Constants.PAGE_SIZE rather than taken from the caller, and
        // materialType is an int, so the type key is always sent.
        params.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
        httpClient.postRequest("app/tanke/material.do", params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        List<Material> datas = JsonUtil.jsonToList(dataStr, Material.class);
                        // Unlike the other list calls, the first and later pages share
                        // FETCH_TANKE_LIST_SUCCESS, and the event carries no cursor. A subscriber
                        // must remember whether it passed lastId to know whether to append.
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_TANKE_LIST_SUCCESS, null, datas));
                    }
                    catch (Exception e)
                    {
                        EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_TANKE_LIST_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_TANKE_LIST_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new MaterialEvent(MaterialEvent.EventType.FETCH_TANKE_LIST_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * 取消或者设置置顶
     */
    @Override
    public void materialSetTop(final int status, long materialId)
    {
        Map<String, String> params = new HashMap<String, String>();
        String setTopUrl = "";
        // Any negative status selects cancelTop; zero and positive values select setTop. For
        // example, -1 posts to cancelTop and, on success, RECOMMEND_TOP_CANCEL_SUCCESS, while 1
        // posts to setTop and RECOMMEND_TOP_SUCCESS.
        if (status < 0)
        {
            setTopUrl = "app/material.do?cancelTop";
        }
        else
        {
            setTopUrl = "app/material.do?setTop";
        }
        // status itself is never sent; only the chosen path carries the set-or-cancel choice to
        // the server.
        params.put("materialId", String.valueOf(materialId));
        httpClient.postRequest(setTopUrl, params, new RequestCallback()
        {
            @Override
            public void onResponse(String response) throws IOException
            {
                Response json = JsonUtil.jsonToObject(response, Response.class);
                if (json.isSuccess())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataStr = jsonObject.optString("data");
                        String result = JsonUtil.jsonToObject(dataStr, String.class);
                        // status is final so the callback can repeat the same sign test when it
                        // chooses the success event, keeping the event consistent with the path
                        // that was called.
                        if (status < 0)
                        {
                            EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_TOP_CANCEL_SUCCESS, null, result));
                        }
                        else
                        {
                            EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_TOP_SUCCESS, null, result));
                        }
                    }
                    catch (Exception e)
                    {
                        // Set and cancel failures share RECOMMEND_TOP_FAILED, so a subscriber
                        // needs its own record of which action it requested.
                        EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_TOP_FAILED, "请求失败,请稍后重试", null));
                    }
                }
                else
                {
                    EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_TOP_FAILED, json.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                EventBus.getDefault().post(new RecommendEvent(RecommendEvent.EventType.RECOMMEND_TOP_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }
}
