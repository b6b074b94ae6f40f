// Stands in for the SDK's server error code event (posted by HttpClient).
package com.sdk.event.user;

import com.sdk.event.BaseEvent;

public class ErrorEvent extends BaseEvent {

    public enum EventType {
        ERROR_CODE_300,     // 下线
        ERROR_CODE_304,     // 需要确认
        ERROR_CODE_350      // 积分不足
    }

    private EventType event;

    public ErrorEvent(String msg) {
        super(msg);
    }

    public ErrorEvent(EventType event, String msg) {
        super(msg);
        this.event = event;
    }

    public EventType getEvent() {
        return event;
    }
}
