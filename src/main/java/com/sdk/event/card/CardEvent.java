/*
 * Carries the outcome of a card operation: an EventType tag, the inherited message, and a payload
 * the constructor keeps for just two success types. A subscriber reads getEvent() first to learn
 * which getter, if any, holds data.
 */
package com.sdk.event.card;

import com.sdk.event.BaseEvent;

import org.lorvolix.global.User;

/***
 *
 * 名片Event
 *
 */

public class CardEvent extends BaseEvent {
    public enum EventType {
        FETCH_DATA_SUCCESS,
        FETCH_DATA_FAILED,
        SWITCH_THEME_SUCCESS,
        SWITCH_THEME_FAILED,
        CHANGE_PROFILE_SUCCESS,
        CHANGE_PROFILE_FAILED,
        CHANGE_DESC_SUCCESS,
        CHANGE_DESC_FAILED,
        UPDATE_AVATAR_SUCCESS,
        UPDATE_AVATAR_FAILED,
        CHANGE_AUDIO_SUCCESS,
        CHANGE_AUDIO_FAILED,
        CHANGE_VIDEO_SUCCESS,
        CHANGE_VIDEO_FAILED,
        CHANGE_PHOTO_SUCCESS,
        CHANGE_PHOTO_FAILED,
        CHANGE_SHAREMSG_SUCCESS,
        CHANGE_SHAREMSG_FAILED,
        CHANGE_WELCOMEMSG_SUCCESS,
        CHANGE_WELCOMEMSG_FAILED,
    }

    private User user;
    private Integer completion;
    private EventType event;
    private String param;

    /**
     * The payload is stored only when its runtime type matches: a User for FETCH_DATA_SUCCESS, a
     * String for UPDATE_AVATAR_SUCCESS; any other type, a null object, or any other event leaves
     * user and param null.
     */
    public CardEvent(EventType event, String msg, Object object) {
        super(msg);
        this.event = event;
        // Switching on a null event throws NullPointerException, so event must be non-null here.
        switch (event) {
            case FETCH_DATA_SUCCESS:
                if (object instanceof User) {
                    user = (User) object;
                }
                break;
            case UPDATE_AVATAR_SUCCESS:
                if (object instanceof String) {
                    param = (String) object;
                }
                break;
        }
    }

    /**
     * Message-only form: event, user and param all stay null.
     */
    public CardEvent(String msg) {
        super(msg);
    }

    public String getParam() {
        return param;
    }

    public Integer getCompletion() {
        return completion;
    }

    public User getUser() {
        return user;
    }

    public EventType getEvent() {
        return event;
    }

}
