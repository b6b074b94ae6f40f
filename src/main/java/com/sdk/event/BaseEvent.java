/*
 * Holds the message and optional page number shared by every event type in these packages.
 */
package com.sdk.event;

/***
 *
 * BaseEvent基类
 *
 */

public class BaseEvent {
    protected String msg;

    protected Integer page;

    public BaseEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getPage() {
        return page;
    }
}
