/*
 * Carries the outcome of a top-data or list fetch, tagged with an ActionEvent.EventType, plus a
 * page number and a payload sorted by runtime type into one of three fields. Consumers check
 * getEvent() and then read the getter that matches; the other payload fields stay null.
 */
package com.sdk.event.report;

import com.sdk.bean.report.Action;
import com.sdk.bean.report.TeamAction;
import com.sdk.bean.tianyan.TopData;
import com.sdk.event.BaseEvent;

import java.util.List;

public class ActionEvent extends BaseEvent {

    private ActionEvent.EventType event;
    private List<Action> action;
    private TopData topData;
    private TeamAction teamAction;

    /**
     * Message-only form: the event and all payload fields stay null.
     */
    public ActionEvent(String msg) {
        super(msg);
    }

    public ActionEvent(ActionEvent.EventType event, String msg, Object object, Integer curPage) {
        super(msg);
        this.event = event;

        // instanceof is false for null, so a null payload leaves every field null; the element
        // type of a List is not checked here.
        if (object instanceof List){
            this.action = (List<Action>)object;
        }
        if (object instanceof TopData){
            this.topData = (TopData) object;
        }
        if(object instanceof TeamAction){
            this.teamAction = (TeamAction) object;
        }
        this.page = curPage;
    }

    public enum EventType {
        FETCH_DATA_TOP_SUCCESS,
        FETCH_DATA_TOP_FAILED,
        FETCH_DATA_COMPANY_TOP_SUCCESS,
        FETCH_DATA_COMPANY_TOP_FAILED,
        FETCH_LIST_SUCCESS,
        FETCH_LIST_FAILED,
        FETCH_LIST_COMPANY_SUCCESS,
        FETCH_LIST_COMPANY_FAILED,
    }

    public EventType getEvent() {
        return event;
    }

    public TeamAction getTeamAction() {
        return teamAction;
    }

    public List<Action> getAction() {
        return action;
    }

    public TopData getTopData() {
        return topData;
    }
}
