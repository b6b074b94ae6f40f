/*
 * Wraps a rank fetch result: an event tag plus a Rank payload, kept only when the object passed in
 * is a Rank.
 */
package com.sdk.event.report;

import com.sdk.bean.report.Rank;
import com.sdk.event.BaseEvent;

public class RankEvent extends BaseEvent {

    private EventType event;
    private Rank rank;

    public RankEvent(String msg) {
        super(msg);
    }

    public RankEvent(EventType event, String msg, Object object) {
        super(msg);
        this.event = event;

        // Any other payload, including null, is dropped without error and rank stays null.
        if (object instanceof Rank){
            this.rank = (Rank)object;
        }
    }

    public enum EventType {
        FETCH_RANK_DATA_SUCCESS,
        FETCH_RANK_DATA_FAILED,
        FETCH_RANK_RESOURCE_SUCCESS,
    }

    public EventType getEvent() {
        return event;
    }

    public Rank getRank() {
        return rank;
    }
}
