/*
 * Event carrying top data, popup ad data or timeline results. The three-argument constructor fills
 * topData or adPop according to the payload's runtime type. The seven-argument constructor is used
 * for timeline results. Alongside the timeline it also keeps lastId, a start and end date and an
 * event-type string. Fields the chosen constructor does not set stay null.
 */
package com.sdk.event.tianyan;

import com.sdk.bean.tianyan.Timeline;
import com.sdk.bean.tianyan.TopData;
import com.sdk.bean.user.AdPop;
import com.sdk.event.BaseEvent;

import java.util.List;

public class TianyanEvent extends BaseEvent {
    private EventType event;
    private TopData topData;
    private AdPop adPop;
    private List<Timeline> timeline;
    private String startDate;
    private String endDate;
    private Long lastId;
    /**
     * A free-form String, separate from the enum held in event.
     */
    private String eventType;

    public enum EventType {
        FETCH_TOP_DATA_SUCCESS,
        FETCH_TOP_DATA_FAILED,
        FETCH_TIMELINE_SUCCESS,
        FETCH_TIMELINE_MORE_SUCCESS,
        FETCH_TIMELINE_FAILED,
        FETCH_POP_DATA_SUCCESS,
        FETCH_POP_DATA_FAILED
    }

    public TianyanEvent(String msg) {
        super(msg);
    }

    /**
     * Any payload that is neither TopData nor AdPop is dropped. The timeline, lastId, dates and
     * eventType stay null here.
     */
    public TianyanEvent(EventType event, String msg, Object object) {
        super(msg);
        this.event = event;
        this.msg = msg;
        if (object instanceof TopData) {
            this.topData = (TopData) object;
        }
        if (object instanceof AdPop) {
            this.adPop = (AdPop) object;
        }
    }

    /**
     * Any List is accepted as the timeline without checking its elements, so an element of another
     * type fails only when it is read as a Timeline. A non-List payload leaves timeline null.
     */
    public TianyanEvent(EventType event, String msg, Object object, Long lastId,String startDate, String endDate, String eventType) {
        super(msg);
        this.event = event;
        this.msg = msg;
        this.lastId = lastId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.eventType = eventType;
        if (object instanceof List) {
            this.timeline = (List<Timeline>) object;
        }
    }
    public Long getLastId() {
        return lastId;
    }

    public TopData getTopData() {
        return topData;
    }

    public List<Timeline> getTimeline() {
        return timeline;
    }

    public String getEventType() {
        return eventType;
    }

    public AdPop getAdPop() {
        return adPop;
    }

    public EventType getEvent() {
        return event;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
