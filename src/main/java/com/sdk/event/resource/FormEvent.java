/*
 * Reports a form list fetch: an event tag, a page number stored in the inherited page field, and a
 * Form payload kept only when the object is a Form.
 */
package com.sdk.event.resource;

import com.sdk.bean.resource.Form;
import com.sdk.event.BaseEvent;

public class FormEvent extends BaseEvent {

    private FormEvent.EventType event;
    private Form form;

    public FormEvent(String msg) {
        super(msg);
    }

    public FormEvent(FormEvent.EventType event, String msg, Object bean, int curPage) {
        super(msg);
        this.event = event;

        this.page = curPage;
        // A null or non-Form payload leaves form null.
        if (bean instanceof Form){
            this.form = (Form) bean;
        }
    }

    public enum EventType {
        FETCH_LIST_SUCCESS,
        FETCH_LIST_FAILED,
    }

    public Form getForm() {
        return form;
    }

    public EventType getEvent() {
        return event;
    }
}
