/*
 * Event carrying the outcome of an update-info lookup or an app review, with the UpdateInfo
 * payload when one is given.
 */
package com.sdk.event.system;

import com.sdk.bean.UpdateInfo;
import com.sdk.event.BaseEvent;

public class UpdateEvent extends BaseEvent{

    public enum EventType {
        GET_UPDATE_INFO_SUCCESS,
        GET_UPDATE_INFO_FAILED,
        REVIEW_APP_SUCCESS,
        REVIEW_APP_FAILED
    }

    private EventType event;

    private UpdateInfo updateInfo;
    /**
     * The message goes both to the superclass constructor and to the inherited msg field; info is
     * stored unchecked, so it can be null.
     */
    public UpdateEvent(EventType event, String msg, UpdateInfo info) {
        super(msg);
        this.event = event;
        this.msg = msg;
        this.updateInfo = info;
    }

    public EventType getEvent() {
        return event;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }
}
