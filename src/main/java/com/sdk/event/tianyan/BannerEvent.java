/*
 * Event for fetching or closing banners; the Object payload is stored as either a single Banner or
 * a BannerList, chosen by runtime type.
 */
package com.sdk.event.tianyan;

import com.sdk.bean.system.Banner;
import com.sdk.bean.system.BannerList;
import com.sdk.event.BaseEvent;

public class BannerEvent extends BaseEvent {
    private EventType event;
    private Banner banner;
    private BannerList bannerList;

    public enum EventType {
        FETCH_DATA_SUCCESS,
        FETCH_DATA_FAILED,
        CLOSE_SUCCESS,
        CLOSE_FAILED
    }

    public BannerEvent(String msg) {
        super(msg);
    }

    /**
     * Any other payload, including null, leaves both banner fields null. The message is also
     * written to the inherited msg field.
     */
    public BannerEvent(EventType event, String msg, Object object) {
        super(msg);
        this.event = event;
        this.msg = msg;
        if (object instanceof Banner) {
            this.banner = (Banner) object;
        }
        if (object instanceof BannerList) {
            this.bannerList = (BannerList) object;
        }
    }

    public EventType getEvent() {
        return event;
    }


    public BannerList getBannerList() {
        return bannerList;
    }

    public Banner getBanner() {
        return banner;
    }
}
