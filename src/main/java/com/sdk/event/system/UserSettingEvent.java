/*
 * Event reporting success or failure of fetching user settings or service data, optionally
 * carrying a UserSetting.
 */
package com.sdk.event.system;

import com.sdk.bean.user.UserSetting;
import com.sdk.event.BaseEvent;

public class UserSettingEvent extends BaseEvent {

    private EventType event;
    private UserSetting userSetting;

    /**
     * Message-only form: event and userSetting stay null, so getEvent needs a null check.
     */
    public UserSettingEvent(String msg) {
        super(msg);
    }

    /**
     * userSetting is stored without a null check.
     */
    public UserSettingEvent(EventType event, String msg, UserSetting userSetting) {
        super(msg);
        this.event = event;
        this.userSetting = userSetting;
    }

    public EventType getEvent() {
        return event;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public enum EventType {
        GET_DATA_SUCCESS,
        GET_DATA_FAILED,
        GET_SERVICE_SUCCESS,
        GET_SERVICE_FAILED
    }
}
