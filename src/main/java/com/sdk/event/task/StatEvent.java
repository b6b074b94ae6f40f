/*
 * Event carrying the result of a statistics list fetch; the payload is accepted as any Object and
 * kept only if it is a StatList, with an optional integer type tag.
 */
package com.sdk.event.task;

import com.sdk.bean.task.StatList;
import com.sdk.event.BaseEvent;

public class StatEvent extends BaseEvent {


    public enum EventType {
        FETCH_LIST_SUCCESS,
        FETCH_LIST_FAILED
    }

    private EventType event;
    private StatList statList;
    private int type;

    public StatEvent(String msg) {
        super(msg);
    }

    /**
     * Any non-StatList object, including null, is dropped silently and leaves statList null; type
     * stays 0.
     */
    public StatEvent(EventType event, String msg, Object object) {
        super(msg);
        this.event = event;
        this.msg = msg;
        if (object instanceof StatList) {
            this.statList = (StatList) object;
        }
    }

    /**
     * Same as the three-argument form, but also records type so receivers can branch on it.
     */
    public StatEvent(EventType event, String msg, Object object, int type) {
        super(msg);
        this.event = event;
        this.msg = msg;
        this.type = type;
        if (object instanceof StatList) {
            this.statList = (StatList) object;
        }
    }

    public int getType() {
        return type;
    }

    public EventType getEvent() {
        return event;
    }

    public StatList getStatList() {
        return statList;
    }
}
