/*
 * Event for login, authorized login and logout, carrying either a User or an integer index as its
 * payload.
 */
package com.sdk.event.user;

import com.sdk.event.BaseEvent;

import org.lorvolix.global.User;

public class LoginEvent extends BaseEvent {
    private EventType event;
    private User user;
    private int index;

    public enum EventType {
        LOGIN_SUCCESS,
        LOGIN_FAILED,
        AUTH_LOGIN_SUCCESS,
        AUTH_LOGIN_FAILED,
        LOGOUT
    }

    /**
     * The data argument comes before msg, unlike most events here. A User fills user and an
     * Integer fills index; any other value leaves user null and index 0.
     */
    public LoginEvent(EventType event, Object data, String msg) {
        super(msg);
        this.event = event;
        this.msg = msg;
        if (data instanceof User) {
            this.user = (User)data;
        } else if (data instanceof Integer) {
            this.index = (Integer)data;
        }
    }

    public EventType getEvent() {
        return event;

    }

    public User getUser() {
        return user;
    }

    public int getIndex() {
        return index;
    }
}
