/*
 * Reports the result of a comment action along with the page it concerns and, when one is given, a
 * Comment payload.
 */
package com.sdk.event.card;

import com.sdk.bean.card.Comment;
import com.sdk.event.BaseEvent;

/***
 *
 * 评论Event
 *
 */

public class CommentEvent extends BaseEvent {
    private EventType event;
    private Comment comment;

    /**
     * page goes into the inherited field; object becomes the comment only if it is a Comment, so a
     * null or other payload leaves getComment() null.
     */
    public CommentEvent(EventType event, String msg, Object object, Integer page) {
        super(msg);
        this.event = event;
        this.page = page;
        if (object instanceof Comment) {
            this.comment = (Comment) object;
        }
    }

    /**
     * Message-only form: event, page and comment stay null.
     */
    public CommentEvent(String msg) {
        super(msg);
    }

    public Comment getComment() {
        return comment;
    }

    public EventType getEvent() {
        return event;
    }

    public enum EventType {
        FETCH_DATA_SUCCESS,
        FETCH_DATA_FAILED,
        ADD_DATA_SUCCESS,
        ADD_DATA_FAILED,
        DELETE_DATA_SUCCESS,
        DELETE_DATA_FAILED,
        COMMENT_RECOMMEND_SUCCESS,
        COMMENT_RECOMMEND_FAILED,
        COMMENT_CANCEL_RECOMMEND_SUCCESS,
        COMMENT_CANCEL_RECOMMEND_FAILED,
    }
}
