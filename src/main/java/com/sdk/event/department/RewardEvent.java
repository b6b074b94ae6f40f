/*
 * Signals whether a reward setting update succeeded, carrying only the event type and the message.
 */
package com.sdk.event.department;

import com.sdk.event.BaseEvent;

/***
 * 奖励机制Event
 *
 */

public class RewardEvent extends BaseEvent {
    public enum EventType {
        UPDATE_SUCCESS,
        UPDATE_FAILED,
    }

    private int status;
    private EventType event;

    /**
     * bean is not stored.
     */
    public RewardEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;
    }

    public RewardEvent(String msg) {
        super(msg);
    }

    public int getStatus() {
        return status;
    }

    public EventType getEvent() {
        return event;
    }
}
