/*
 * Event for opening and closing drawers, switching tabs and scrolling to top; an index travels
 * along only when the three-argument constructor is used.
 */
package com.sdk.event.system;

import com.sdk.event.BaseEvent;

public class MenuEvent extends BaseEvent {

    public enum EventType {
        OPEN_RIGHT_DRAWER,
        CLOSE_RIGHT_DRAWER,
        OPEN_LEFT_DRAWER,
        CLOSE_LEFT_DRAWER,
        SWITCH_TAB,
        SCROLL_TOP
    }

    private EventType event;
    private int index;

    /**
     * Message-only form: event stays null and index stays 0.
     */
    public MenuEvent(String msg) {
        super(msg);
    }

    public MenuEvent(String msg, EventType event) {
        super(msg);
        this.event = event;
    }

    /**
     * The other constructors leave index at 0, which matches a real index of 0.
     */
    public MenuEvent(String msg, EventType event, int index) {
        super(msg);
        this.event = event;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public EventType getEvent() {
        return event;
    }

}
