/*
 * Event carrying a ScoreList result for all scores or for the user's own scores, together with the
 * page it belongs to.
 */
package com.sdk.event.user;

import com.sdk.bean.system.ScoreList;
import com.sdk.event.BaseEvent;

public class ScoreEvent extends BaseEvent {
    private EventType event;
    private ScoreList scoreList;

    public enum EventType {
        GET_INFO_SUCCESS,
        GET_INFO_FAILED,
        GET_INFO_MY_SUCCESS,
        GET_INFO_MY_FAILED
    }

    public ScoreEvent(String msg) {
        super(msg);
    }

    /**
     * page goes to the inherited field; a non-ScoreList payload leaves scoreList null.
     */
    public ScoreEvent(EventType event, String msg, Object bean,int page) {
        super(msg);
        this.event = event;
        this.page = page;
        if (bean instanceof ScoreList) {
            this.scoreList = (ScoreList) bean;
        }
    }

    public ScoreList getScoreList() {
        return scoreList;
    }

    public EventType getEvent() {
        return event;
    }
}
