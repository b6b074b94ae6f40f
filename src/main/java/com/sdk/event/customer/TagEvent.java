/*
 * Reports tag operations and sorts a list payload into card tags or plain tags by inspecting its
 * first element. At most one of getTags() and getCardTags() is filled per event, and neither is
 * filled for non-list, null or empty payloads.
 */
package com.sdk.event.customer;

import com.sdk.bean.customer.CardTag;
import com.sdk.bean.customer.Tag;
import com.sdk.event.BaseEvent;
import com.sdk.utils.CollectionUtil;

import java.util.List;

/***
 *
 * 用户标签Event
 *
 */

public class TagEvent extends BaseEvent {
    public enum EventType {
        ALL_TAG_LIST_SUCCESS,

        ALL_TAG_LIST_FAILED,

        CARD_TAG_LIST_SUCCESS,

        CARD_TAG_LIST_FAILED,

        CUSTOMER_TAG_LIST_SUCCESS,

        CUSTOMER_TAG_LIST_FAILED,

        ADD_TAG_SUCCESS,

        ADD_TAG_FAILED,

        TAG_CUSTOMER_SUCCESS,

        TAG_CUSTOMER_FAILED,

        TAG_CHANGE_CUSTOMER_SUCCESS,

        TAG_CHANGE_CUSTOMER_FAILED,

        REMOVETAG_SUCCESS,

        REMOVETAG_FAILED,
    }

    private EventType event;
    private List<Tag> tags;
    private List<CardTag> cardTags;

    public TagEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;

        // Only element 0 is checked and the generic cast is unchecked, so a mixed list is
        // classified by its first item alone. The CardTag test runs first, so an element that is
        // an instance of both types counts as a card tag. An empty list matches neither branch:
        // for example, new ArrayList<>() leaves both getters null.
        if (bean instanceof List && !CollectionUtil.isEmpty((List) bean) && ((List) bean).get(0) instanceof CardTag) {
            this.cardTags = (List<CardTag>) bean;
        } else if (bean instanceof List && !CollectionUtil.isEmpty((List) bean) && ((List) bean).get(0) instanceof Tag) {
            this.tags = (List<Tag>) bean;
        }
    }

    /**
     * Message-only form: event, tags and cardTags stay null.
     */
    public TagEvent(String msg) {
        super(msg);
    }

    public List<Tag> getTags() {
        return tags;
    }

    public EventType getEvent() {
        return event;
    }

    public List<CardTag> getCardTags() {
        return cardTags;
    }
}
