/*
 * Reports permission fetch and update results, carrying an int status for a successful fetch.
 */
package com.sdk.event.department;

import com.sdk.event.BaseEvent;

/***
 * 权限Event
 *
 */

public class PermissionEvent extends BaseEvent {
    public enum EventType {
        FETCH_INFO_SUCCESS,
        FETCH_INFO_FAILED,
        UPDATE_SUCCESS,
        UPDATE_FAILED,
    }

    private EventType event;
    private int status;

    public PermissionEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;

        switch (event) {
            case FETCH_INFO_SUCCESS:
                // Unboxes the Integer payload: a null bean throws NullPointerException and a
                // non-Integer throws ClassCastException. Every other event type leaves status at
                // 0.
                status = (Integer) bean;
                break;
        }
    }

    public PermissionEvent(String msg) {
        super(msg);
    }

    public int getStatus() {
        return status;
    }

    public EventType getEvent() {
        return event;
    }
}
