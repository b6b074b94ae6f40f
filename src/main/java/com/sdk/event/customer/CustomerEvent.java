/*
 * Reports customer outcomes. Each constructor fills a different payload: a CustomerIM plus page
 * for list results, or else a CustomerData or a Boolean do-not-disturb flag, chosen by runtime
 * type. Fields the chosen constructor does not fill stay null, so readers pick the getter by
 * getEvent().
 */
package com.sdk.event.customer;

import com.sdk.bean.customer.CustomerData;
import com.sdk.bean.customer.CustomerIM;
import com.sdk.event.BaseEvent;

/***
 *
 * 顾客Event
 *
 */

public class CustomerEvent extends BaseEvent {
    public enum EventType {
        FETCH_LIST_SUCCESS,
        FETCH_LIST_FAILED,
        UPDATE_CUSTOMER_SUCCESS,
        UPDATE_CUSTOMER_FAILED,
        FETCH_TOPDATA_SUCCESS,
        FETCH_TOPDATA_FAILED,
        DISTURB_SUCCESS,
        DISTURB_FAILED,
        FETCH_AI_SUCCESS,
        FETCH_AI_FAILED,
        SAVE_IMUSER_SUCCESS,
        SAVE_IMUSER_FAILED,
    }

    private CustomerData customerData;
    private EventType event;
    private CustomerIM customerIM;
    /**
     * Boxed, so it is null when the event carried no Boolean and is distinct from false.
     */
    private Boolean disturb;

    /**
     * The int page is autoboxed into the inherited page field, so getPage() is never null on this
     * path.
     */
    public CustomerEvent(EventType event, String msg, CustomerIM customer, int page) {
        super(msg);
        this.event = event;
        this.customerIM = customer;
        this.page = page;
    }

    public CustomerEvent(String msg) {
        super(msg);
    }

    public CustomerEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;
        // instanceof picks the slot: a CustomerData goes to customerData, a Boolean such as
        // Boolean.TRUE goes to disturb, and anything else, including null, is dropped.
        if (bean instanceof CustomerData) {
            customerData = (CustomerData) bean;
        } else if (bean instanceof Boolean) {
            disturb = (Boolean) bean;
        }
    }

    public Boolean getDisturb() {
        return disturb;
    }

    public CustomerIM getCustomerIM() {
        return customerIM;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public EventType getEvent() {
        return event;
    }
}
