/*
 * Signals home-resource events by EventType alone. The constructor takes a payload object but
 * stores nothing from it, so only getEvent() and the message carry data.
 */
package com.sdk.event.resource;

import com.sdk.event.BaseEvent;

public class HomeEvent extends BaseEvent {

    private EventType event;

    public HomeEvent(String msg) {
        super(msg);
    }

    public HomeEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;
    }

    public enum EventType {
        FETCH_LAST_RESOURCE_SUCCESS,
        FETCH_LAST_RESOURCE_FAILED,
        REFRESH_HOME_RESOURCE
    }

    public EventType getEvent() {
        return event;
    }
}
