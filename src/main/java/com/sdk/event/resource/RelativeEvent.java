/*
 * Signals the success or failure of a relative operation through its event tag only; nothing from
 * the payload argument is kept.
 */
package com.sdk.event.resource;

import com.sdk.event.BaseEvent;

public class RelativeEvent extends BaseEvent {

    private EventType event;

    public RelativeEvent(String msg) {
        super(msg);
    }

    public RelativeEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;
    }

    public enum EventType {
        RELATIVE_SUCCESS,
        RELATIVE_FAILED
    }

    public EventType getEvent() {
        return event;
    }
}
