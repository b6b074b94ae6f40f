/*
 * Carries team info fetch, update and approve or reject outcomes, storing a Team payload only for
 * a successful fetch.
 */
package com.sdk.event.department;

import com.sdk.bean.team.Team;
import com.sdk.event.BaseEvent;

/***
 *
 * 团队信息Event
 *
 */

public class TeamEvent extends BaseEvent {
    public enum EventType {
        FETCH_TEAM_INFO_SUCCESS,
        FETCH_TEAM_INFO_FAILED,
        UPDATE_SUCCESS,
        UPDATE_FAILED,
        APPROVE_SUCCESS,
        REJECT_SUCCESS,
        APPROVE_FAILED,
    }

    private EventType event;
    private Team team;

    public TeamEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;

        // Only FETCH_TEAM_INFO_SUCCESS reads bean. It casts without a check, so a non-Team there
        // throws ClassCastException, and every other event leaves team null.
        switch (event) {
            case FETCH_TEAM_INFO_SUCCESS:
                team = (Team) bean;
                break;
        }
    }

    public TeamEvent(String msg) {
        super(msg);
    }

    public Team getTeam() {
        return team;
    }

    public EventType getEvent() {
        return event;
    }
}
