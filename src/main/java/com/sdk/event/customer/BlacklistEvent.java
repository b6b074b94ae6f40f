/*
 * Delivers one page of blacklist results: the outcome tag, the message, the Blacklist bean and the
 * page it was fetched for.
 */
package com.sdk.event.customer;

import com.sdk.bean.customer.Blacklist;
import com.sdk.event.BaseEvent;

/***
 *
 * 黑名单Event
 *
 */

public class BlacklistEvent extends BaseEvent {
    public enum EventType {
        FETCH_LIST_SUCCESS,
        FETCH_LIST_FAILED
    }

    private EventType event;
    private Blacklist blacklist;

    /**
     * The payload is already typed, so it is stored as given, null included; curPage is autoboxed
     * into the inherited page field.
     */
    public BlacklistEvent(EventType event, String msg, Blacklist blacklist, int curPage) {
        super(msg);
        this.event = event;
        this.blacklist = blacklist;
        this.page = curPage;
    }

    /**
     * Message-only form: page stays null, so getPage() returns null rather than a number.
     */
    public BlacklistEvent(String msg) {
        super(msg);
    }

    public Blacklist getBlacklist() {
        return blacklist;
    }

    public EventType getEvent() {
        return event;
    }
}
