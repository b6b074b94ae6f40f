/*
 * Carries the outcome of an audit list fetch or an approve or reject action, and holds an
 * AuditList when one is supplied.
 */
package com.sdk.event.department;

import com.sdk.bean.team.AuditList;
import com.sdk.event.BaseEvent;

/***
 *
 * 审核Event
 *
 */

public class AuditEvent extends BaseEvent {
    public enum EventType {
        FETCH_LIST_SUCCESS,
        FETCH_LIST_MORE_SUCCESS,
        FETCH_LIST_FAILED,
        APPROVE_SUCCESS,
        REJECT_SUCCESS,
        APPROVE_FAILED,
    }

    private EventType event;
    private AuditList auditList;

    public AuditEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;

        // Any other payload, null included, is ignored, and auditList stays null.
        if (bean instanceof AuditList) {
            this.auditList = (AuditList) bean;
        }
    }

    /**
     * Message-only form: event and auditList stay null.
     */
    public AuditEvent(String msg) {
        super(msg);
    }

    public AuditList getAuditList() {
        return auditList;
    }

    public EventType getEvent() {
        return event;
    }
}
