/*
 * Signals the result of an employee create, status update or info update; only the event type and
 * message are kept.
 */
package com.sdk.event.department;

import com.sdk.event.BaseEvent;

/***
 * 员工
 */
public class EmployeeEvent extends BaseEvent {
    public enum EventType {
        CREATE_SUCCESS,
        CREATE_NEXT_SUCCESS,
        CREATE_FAILED,
        UPDATE_ABLE_SUCCESS,
        UPDATE_DISABLE_SUCCESS,
        UPDATE_STATUS_FAILED,
        UPDATE_INFO_SUCCESS,
        UPDATE_INFO_FAILED,
    }

    private EventType event;

    /**
     * bean is ignored, and no getter exposes a payload.
     */
    public EmployeeEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;
    }

    public EmployeeEvent(String msg) {
        super(msg);
    }

    public EventType getEvent() {
        return event;
    }
}
