/*
 * Event carrying label fetch or label change results, with a list of label strings when one is
 * supplied.
 */
package com.sdk.event.user;

import com.sdk.event.BaseEvent;
import com.sdk.utils.CollectionUtil;

import java.util.List;

public class LabelEvent extends BaseEvent {
    private EventType event;
    private List<String> labels;
    public enum EventType {
        FETCH_LIST_SUCCESS,
        FETCH_LIST_FAILED,
        CHANGE_LABELS_SUCCESS,
        CHANGE_LABELS_FAILED
    }

    public LabelEvent(String msg) {
        super(msg);
    }

    /**
     * Kept only if it is a non-empty List whose first element is a String. An empty list leaves
     * labels null rather than empty, so receivers must null-check.
     */
    public LabelEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;
        if (bean instanceof List && !CollectionUtil.isEmpty(((List<?>) bean))
                && ((List<?>) bean).get(0) instanceof String) {
            labels = (List<String>) bean;
        }
    }

    public List<String> getLabels() {
        return labels;
    }

    public EventType getEvent() {
        return event;
    }
}
