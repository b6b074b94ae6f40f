// Stands in for the SDK's verification code event.
package com.sdk.event.user;

import com.sdk.event.BaseEvent;

/**
 * An event that reports whether sending a verification code succeeded or failed.
 */
public class SecurityEvent extends BaseEvent {

    public enum EventType {
        SEND_VERIFY_CODE_SUCCESS,
        SEND_VERIFY_CODE_FAILED
    }

    private EventType event;

    /**
     * This constructor leaves event null, so getEvent returns null.
     */
    public SecurityEvent(String msg) {
        super(msg);
    }

    public SecurityEvent(EventType event, String msg) {
        super(msg);
        this.event = event;
    }

    public EventType getEvent() {
        return event;
    }
}
