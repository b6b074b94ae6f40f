/*
 * Delivers share information: an event tag plus a ShareInfo payload, kept only when the object is
 * a ShareInfo.
 */
package com.sdk.event.resource;

import com.sdk.bean.resource.ShareInfo;
import com.sdk.event.BaseEvent;

public class ShareEvent extends BaseEvent {

    private EventType event;
    private ShareInfo shareInfo;

    public ShareEvent(String msg) {
        super(msg);
    }

    public ShareEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;

        // A null payload, or one of another type, leaves shareInfo null, so consumers check
        // getEvent() before reading getShareInfo().
        if(bean instanceof ShareInfo){
            this.shareInfo = (ShareInfo) bean;
        }
    }

    public enum EventType {
        FETCH_DATA_SUCCESS,
        FETCH_DATA_FAILED,
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public EventType getEvent() {
        return event;
    }
}
