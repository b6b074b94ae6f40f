/*
 * Signals a user info update, tagged UPDATE_SUCCESS, with the updated User when one is supplied.
 */
package com.sdk.event.card;

import com.sdk.event.BaseEvent;

import org.lorvolix.global.User;

/***
 *
 * 更新用户信息
 *
 */

public class UpdateInfoEvent extends BaseEvent {
    public enum EventType {
        UPDATE_SUCCESS,
    }

    private User user;
    private EventType event;

    public UpdateInfoEvent(EventType event, String msg, Object object) {
        super(msg);
        this.event = event;
        this.page = page;
        // A null or non-User object leaves user null.
        if (object instanceof User) {
            user = (User) object;
        }
    }

    /**
     * Message-only form: event and user stay null.
     */
    public UpdateInfoEvent(String msg) {
        super(msg);
    }

    public User getUser() {
        return user;
    }

    public EventType getEvent() {
        return event;
    }
}
