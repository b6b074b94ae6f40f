/*
 * Reports link creation by an event tag and keeps the payload as the title when it is a String.
 */
package com.sdk.event.resource;

import com.sdk.event.BaseEvent;

public class LinkEvent extends BaseEvent {

    private EventType event;
    private String title;

    public LinkEvent(String msg) {
        super(msg);
    }

    public LinkEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;
        // Any non-String payload, including null, leaves title null.
        if (bean instanceof  String){
            this.title = (String) bean;
        }
    }

    public enum EventType {
        CREATE_SUCCESS,
        CREATE_FAILED
    }

    public EventType getEvent() {
        return event;
    }

    public String getTitle() {
        return title;
    }
}
