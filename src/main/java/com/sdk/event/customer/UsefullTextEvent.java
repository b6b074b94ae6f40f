/*
 * Carries the outcome of a UsefullText operation with either a single UsefullText bean or a list
 * of them, chosen by the payload's runtime type.
 */
package com.sdk.event.customer;

import com.sdk.bean.customer.UsefullText;
import com.sdk.event.BaseEvent;

import java.util.List;

public class UsefullTextEvent extends BaseEvent {
    public enum EventType {
        FETCH_LIST_SUCCESS,
        FETCH_LIST_FAILED,
        MARK_TRACK_SUCCESS,
        MARK_TRACK_FAILED,
        ADD_USEFULLTEXT_SUCCESS,
        ADD_USEFULLTEXT_FAILED,
        REMOVE_USEFULLTEXT_SUCCESS,
        REMOVE_USEFULLTEXT_FAILED,
    }

    private EventType event;
    private UsefullText bean;
    private List<UsefullText> list;

    public UsefullTextEvent(EventType event, String msg, Object object) {
        super(msg);
        this.event = event;

        // Any payload that is not a UsefullText is cast to List. A null passes and leaves list
        // null, while a non-list object throws ClassCastException. List elements are never
        // checked, because the generic cast is unchecked.
        if (object instanceof UsefullText) {
            this.bean = (UsefullText) object;
        } else {
            this.list = (List<UsefullText>) object;
        }
    }

    /**
     * Message-only form: event, bean and list stay null.
     */
    public UsefullTextEvent(String msg) {
        super(msg);
    }

    public UsefullText getBean() {
        return bean;
    }

    public List<UsefullText> getList() {
        return list;
    }

    public EventType getEvent() {
        return event;
    }
}
