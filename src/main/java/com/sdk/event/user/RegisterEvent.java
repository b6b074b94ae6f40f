/*
 * Event for submit, switch and join results, carrying either a User or a Long id.
 */
package com.sdk.event.user;

import com.sdk.event.BaseEvent;

import org.lorvolix.global.User;

public class RegisterEvent extends BaseEvent {
    private EventType event;
    private User user;
    private Long id;

    public enum EventType {
        SUBMIT_SUCCESS,
        SUBMIT_FAILED,
        SWITCH_SUCCESS,
        SWITCH_FAILED,
        JOIN_SUCCESS,
        JOIN_FAILED
    }

    /**
     * The object argument comes before msg. A Long fills id, which stays null otherwise because it
     * is boxed; a User fills user.
     */
    public RegisterEvent(EventType event, Object object, String msg) {
        super(msg);
        this.event = event;
        if (object instanceof User) {
            this.user = (User)object;
        }
        if (object instanceof Long) {
            this.id = (Long) object;
        }
        this.msg = msg;
    }

    public Long getId() {
        return id;
    }

    public EventType getEvent() {
        return event;

    }

    public User getUser() {
        return user;
    }
}
