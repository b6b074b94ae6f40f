/*
 * Reports recommendation actions and list fetches; the payload is sorted by runtime type into
 * either a MaterialRecommend or a boolean flag.
 */
package com.sdk.event.resource;

import com.sdk.bean.resource.MaterialRecommend;
import com.sdk.event.BaseEvent;

public class RecommendEvent extends BaseEvent {

    private EventType event;
    private MaterialRecommend materialRecommend;
    /**
     * Defaults to false, so an event built without a Boolean payload reads as not recommended.
     */
    private boolean isRecommend;

    /**
     * Message-only form: materialRecommend stays null and isRecommend stays false.
     */
    public RecommendEvent(String msg) {
        super(msg);
    }

    public RecommendEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;
        if (bean instanceof MaterialRecommend){
            this.materialRecommend = (MaterialRecommend) bean;
        }
        // instanceof is false for null, so the unboxing cast only ever receives a non-null
        // Boolean.
        if(bean instanceof  Boolean){
            this.isRecommend = (boolean) bean;
        }
    }

    public enum EventType {
        FETCH_LIST_SUCCESS,
        FETCH_LIST_FAILED,
        RECOMMEND_SUCCESS,
        RECOMMEND_FAILED,
        RECOMMEND_CANCEL_SUCCESS,
        RECOMMEND_CANCEL_FAILED,
        RECOMMEND_CHECK_SUCCESS,
        RECOMMEND_CHECK_FAILED,
        RECOMMEND_TOP_SUCCESS,
        RECOMMEND_TOP_CANCEL_SUCCESS,
        RECOMMEND_TOP_FAILED,
    }

    public MaterialRecommend getMaterialRecommend() {
        return materialRecommend;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public EventType getEvent() {
        return event;
    }
}
