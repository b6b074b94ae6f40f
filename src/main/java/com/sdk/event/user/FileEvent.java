/*
 * Event for avatar upload and file download outcomes; it keeps a URL string when the payload is a
 * String.
 */
package com.sdk.event.user;

import com.sdk.event.BaseEvent;

public class FileEvent extends BaseEvent {
    private EventType event;
    private String avatarUrl;

    public enum EventType {
        UPLOAD_AVATAR_SUCCESS,
        UPLOAD_AVATAR_FAILED,
        DOWNLAOD_FILE_SUCCESS,
        DOWNLAOD_FILE_PROGRESS,
        DOWNLAOD_FILE_FAILED


    }

    public FileEvent(String msg) {
        super(msg);
    }

    /**
     * Any non-String payload, including null, leaves avatarUrl null.
     */
    public FileEvent(EventType event, String msg,Object url) {
        super(msg);
        this.event = event;
        if (url instanceof String) {
            this.avatarUrl = (String) url;
        }

    }

    public EventType getEvent() {
        return event;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
