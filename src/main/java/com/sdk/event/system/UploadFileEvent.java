// Stands in for the SDK's file upload event.
package com.sdk.event.system;

import com.sdk.bean.Attachment;
import com.sdk.event.BaseEvent;

/**
 * An upload event that carries the stage (EventType) and the Attachment it concerns.
 */
public class UploadFileEvent extends BaseEvent {

    public enum EventType {
        GET_UPLOAD_TOKEN_FAILED,
        UPLOAD_PROGRESS_UPDATED,
        UPLOAD_COMPETED,
        UPLOAD_FAILED
    }

    private EventType event;
    private Attachment attachment;

    /**
     * With only a message, event and attachment stay null, so receivers get null from getEvent and
     * getAttachment.
     */
    public UploadFileEvent(String msg) {
        super(msg);
    }

    public UploadFileEvent(EventType event, String msg, Attachment attachment) {
        super(msg);
        this.event = event;
        this.attachment = attachment;
    }

    public EventType getEvent() {
        return event;
    }

    public Attachment getAttachment() {
        return attachment;
    }
}
