/*
 * Carries space results: an event tag and a payload placed in two ways, a type test for a single
 * Space and a switch on the event for the list and tag results.
 */
package com.sdk.event.resource;

import com.sdk.bean.resource.Space;
import com.sdk.bean.resource.Tag;
import com.sdk.event.BaseEvent;

import java.util.List;

public class SpaceEvent extends BaseEvent {

    public enum EventType {
        FETCH_SPACE_SUCCESS,
        FETCH_SPACE_FAILED,
        FETCH_LIST_SUCCESS,
        FETCH_LIST_FAILED,
        CREATE_SUCCESS,
        CREATE_FAILED,
        UPDATE_SUCCESS,
        UPDATE_FAILED,
        DELETE_SUCCESS,
        DELETE_FAILED,
        FETCH_TAG_SUCCESS,
        FETCH_TAG_FAILED,
        SORT_SUCCESS,
        SORT_FAILED,
    }
    
    private EventType event;
    private Space space;
    private List<Tag> tags;
    private List<Space.Item> spaceList;

    /**
     * Message-only form: the event and all payload fields stay null.
     */
    public SpaceEvent(String msg) {
        super(msg);
    }

    public EventType getEvent() {
        return event;
    }

    /**
     * event must be non-null for the switch. The list events need a List or null payload, with the
     * element type unchecked, or the cast throws ClassCastException.
     */
    public SpaceEvent(EventType event, String msg, Object object) {
        super(msg);
        this.event = event;
        // Sets the inherited msg field to the same value already passed to super.
        this.msg = msg;
        if(object instanceof  Space){
            this.space = (Space) object;
        }
        switch (event){
            case FETCH_LIST_SUCCESS:
                this.spaceList = (List<Space.Item>) object;
                break;
            case FETCH_TAG_SUCCESS:
                this.tags = (List<Tag>) object;
                break;
            default:
                break;
        }
    }

    public List<Tag> getTags() {
        return tags;
    }

    public List<Space.Item> getSpaceList() {
        return spaceList;
    }

    public Space getSpace() {
        return space;
    }
}
