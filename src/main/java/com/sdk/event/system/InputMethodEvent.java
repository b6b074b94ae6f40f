/*
 * Event reporting an input-method status, which pairs the single STATUS kind with an integer set
 * value; the message is also written to the inherited msg field.
 */
package com.sdk.event.system;

import com.sdk.event.BaseEvent;

public class InputMethodEvent extends BaseEvent{
    private  EventType event;
    private  int set;

    public enum  EventType {
        STATUS
    }
    public InputMethodEvent(EventType event, String msg, int set) {
        super(msg);
        this.event = event;
        this.msg = msg;
        this.set = set;
    }

    public int getSet() {
        return set;
    }

    public EventType getEvent() {
        return event;
    }


}
