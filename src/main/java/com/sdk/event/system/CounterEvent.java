/*
 * Event that tells listeners counters or messages changed, optionally carrying a map from counter
 * names to integer values.
 */
package com.sdk.event.system;

import com.sdk.event.BaseEvent;

import java.util.Map;

public class CounterEvent extends BaseEvent {

    public enum EventType {
        COUNTER_CHANGE,
        MSG_CHANGE
    }

    private EventType event;
    private Map<String, Integer> counters;

    public CounterEvent(String msg) {
        super(msg);
    }

    /**
     * The map is stored by reference, so later changes the sender makes to it are visible to
     * receivers.
     */
    public CounterEvent(EventType event, String msg, Map<String, Integer> data) {
        super(msg);
        this.event = event;
        this.counters = data;
    }
    /**
     * Leaves counters null, so handlers for this form must not read getCounters.
     */
    public CounterEvent(EventType event, String msg) {
        super(msg);
        this.event = event;
    }

    public Map<String, Integer> getCounters() {
        return counters;
    }

    public EventType getEvent() {
        return event;
    }

}
