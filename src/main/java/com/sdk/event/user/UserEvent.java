/*
 * Event reporting success or failure of account actions such as password changes, phone binding,
 * profile updates and withdraw setup, carrying a User when one is given.
 */
package com.sdk.event.user;

import com.sdk.event.BaseEvent;

import org.lorvolix.global.User;

public class UserEvent extends BaseEvent {
    private EventType event;
    private User user;

    public enum EventType {
        CHANGE_PASSWORD_SUCCESS,
        CHANGE_PASSWORD_FAILED,
        BIND_PHONE_SUCCESS,
        BIND_PHONE_FAILED,
        RESET_PASSWORD_SUCCESS,
        RESET_PASSWORD_FAILED,
        UPDATE_USERINFO_SUCCESS,
        UPDATE_USERINFO_FAILED,
        MODIFY_PHONE_SUCCESS,
        MODIFY_PHONE_FAILED,
        ADD_WITHDRAW_SUCCESS,
        ADD_WITHDRAW_FAILED
    }

    /**
     * Message-only form: event and user stay null.
     */
    public UserEvent(String msg) {
        super(msg);
    }

    /**
     * The parameter is typed Object, so callers can pass any value without a cast. Only a User
     * instance is kept; anything else, including null, leaves user null.
     */
    public UserEvent(EventType event, String msg, Object user) {
        super(msg);
        this.event = event;
        if (user instanceof User) {
            this.user = (User)user;
        }
    }

    public EventType getEvent() {
        return event;
    }

    public User getUser() {
        return user;
    }
}
