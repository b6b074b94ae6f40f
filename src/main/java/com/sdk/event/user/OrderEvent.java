/*
 * Event for fetches of order lists, order details and customer orders; the payload goes into an
 * Order or an OrderDetail field.
 */
package com.sdk.event.user;

import com.sdk.bean.user.Order;
import com.sdk.bean.user.OrderDetail;
import com.sdk.event.BaseEvent;

public class OrderEvent extends BaseEvent {

    public enum EventType {
        FETCH_DATA_SUCCESS,
        FETCH_DATA_FAILED,
        FETCH_DETAIL_SUCCESS,
        FETCH_DETAIL_FAILED,
        FETCH_CUSTOMER_ORDER_SUCCESS,
        FETCH_CUSTOMER_ORDER_FAILED
    }

    private EventType event;
    private Order order;
    private OrderDetail orderDetail;

    public OrderEvent(String msg) {
        super(msg);
    }

    /**
     * page is written to the inherited field. Because of the else-if, at most one payload field is
     * set, and any other type leaves both null.
     */
    public OrderEvent(EventType event, String msg, Object bean,Integer  tabId, Integer page) {
        super(msg);
        this.event = event;
        this.page = page;
        if (bean instanceof Order) {
            order = (Order)bean;

        } else if (bean instanceof OrderDetail) {
            orderDetail = (OrderDetail) bean;
        }
    }

    public EventType getEvent() {
        return event;
    }

    public Order getOrder() {
        return order;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }
}
