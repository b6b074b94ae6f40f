/*
 * Carries the result of fetching one customer's details, holding the Customer exactly as it was
 * passed.
 */
package com.sdk.event.customer;

import com.sdk.bean.customer.Customer;
import com.sdk.event.BaseEvent;

/***
 *
 * 顾客信息
 *
 */

public class CustomerInfoEvent extends BaseEvent {
    public enum EventType {
        FETCH_LIST_SUCCESS,
        FETCH_LIST_FAILED,
    }

    private EventType event;
    private Customer customer;

    /**
     * customer is stored as given, so a null passes straight through to getCustomer().
     */
    public CustomerInfoEvent(EventType event, String msg, Customer customer) {
        super(msg);
        this.event = event;
        this.customer = customer;
    }

    /**
     * Message-only form: event and customer stay null.
     */
    public CustomerInfoEvent(String msg) {
        super(msg);
    }

    public EventType getEvent() {
        return event;
    }

    public Customer getCustomer() {
        return customer;
    }
}
