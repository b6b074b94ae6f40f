// Stands in for the SDK's counter manager (badge counts from app/counter.do).
package com.sdk.manager.impl;

import android.content.Context;

import com.sdk.bean.base.Response;
import com.sdk.bean.system.Counter;
import com.sdk.event.system.CounterEvent;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.CounterManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.Constants;
import com.sdk.utils.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 计数为空, 或者同时含有 audit_card / last_feed_time / last_order_time 三个键.
 */
public class CounterManagerImpl implements CounterManager {

    /**
     * Log output from this class only reports failed counter refreshes, at debug level.
     */
    private static final Logger logger = LoggerFactory.getLogger(CounterManagerImpl.class);
    /**
     * After the first getInstance call this holds the proxy from AsyncTaskProxyFactory, not the
     * raw object, so every later caller receives the same proxy.
     */
    private static CounterManager instance;

    HttpClient httpClient = HttpClient.getInstance();

    /**
     * A ConcurrentHashMap, because the HTTP callback and callers of resetCounter/decCounter may
     * write from different threads. A null count is refused by this map type. This same map object
     * is returned by getCounters and carried in every CounterEvent, so holders see later changes.
     */
    private final Map<String, Integer> counters = new ConcurrentHashMap<>();

    private CounterManagerImpl() {}

    /**
     * Synchronized so two first callers cannot each build and wrap their own instance.
     */
    public static synchronized CounterManager getInstance() {
        if (instance == null) {
            instance = new CounterManagerImpl();
            instance = AsyncTaskProxyFactory.getProxy(instance);
        }
        return instance;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {
        counters.clear();
    }

    @Override
    public void resetCounter(String type) {
        // replace only touches a key that is already present. Before the first successful update
        // the map is empty, so this changes nothing but still posts an event.
        counters.replace(type, 0);
        changed();
    }

    @Override
    public void decCounter(String type) {
        // Clamped at zero: a count of 3 becomes 2, and 0 stays 0. An absent key stays absent.
        counters.computeIfPresent(type, (k, v) -> Math.max(0, v - 1));
        changed();
    }

    @Override
    public void updateCounters() {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.COUNTER.TAB_DYNAMIC, GlobalDbHelper.getInstance().getSettingValue(Constants.COUNTER.TAB_DYNAMIC));
        httpClient.postRequest("app/counter.do", params, new RequestCallback() {
            @Override
            public void onResponse(String data) throws IOException {
                Response response = JsonUtil.jsonToObject(data, Response.class);
                if (response.isSuccess()) {
                    try {
                        // The body is parsed a second time to take its "data" field as text. A
                        // missing field gives an empty string, Gson turns that into null, and the
                        // resulting NullPointerException on the first getter lands in the catch
                        // below.
                        Counter counter = JsonUtil.jsonToObject(new JSONObject(data).optString("data"), Counter.class);
                        counters.put(Constants.COUNTER.AUDIT_CARD, counter.getAudit_card());
                        counters.put(Constants.COUNTER.TAB_DYNAMIC, counter.getFeed_count());
                        counters.put(Constants.COUNTER.MY_ORDER, counter.getOrder_count());
                        // One event is posted only after all three counts are written. If a put
                        // throws, the earlier puts stay and no event is posted.
                        changed();
                    } catch (Exception e) {
                        logger.debug("CounterManager::updateCounters failed", e);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure the old counts are kept and no event is posted.
                logger.debug("CounterManager::updateCounters failed", t);
            }
        });
    }

    @Override
    public Map<String, Integer> getCounters() {
        // This is the live map, so a caller that writes to it changes the manager's state.
        return counters;
    }

    private void changed() {
        EventBus.getDefault().post(new CounterEvent(CounterEvent.EventType.COUNTER_CHANGE, null, counters));
    }
}
