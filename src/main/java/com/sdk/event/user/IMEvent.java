/*
 * Event for IM signature retrieval, user fetches and quick-reply operations. Each constructor
 * fills different payload slots. The three-argument form sorts out a String signature or a
 * non-empty list of quick-reply categories or messages. The id form stores an IM id and an
 * optional signature. The page form stores a CustomerIM and the inherited page number. Getters
 * return null for slots the chosen constructor left empty.
 */
package com.sdk.event.user;

import com.sdk.bean.customer.Customer;
import com.sdk.bean.customer.CustomerIM;
import com.sdk.bean.msg.QuickMsg;
import com.sdk.bean.msg.QuickMsgCategory;
import com.sdk.event.BaseEvent;
import com.sdk.utils.CollectionUtil;

import java.util.List;

public class IMEvent extends BaseEvent {

    public enum EventType {
        IM_CHANGE, GETUSERSIG_SUCCESS, GETUSERSIG_FAILED, FETCH_USER_SUCCESS, FETCH_USER_FAILED,FETCH_QUICKREPLY_ALL_SUCCESS,
        FETCH_QUICKREPLY_ALL_FAILED,FETCH_QUICKREPLY_RECENT_SUCCESS,FETCH_QUICKREPLY_RECENT_FAILED,QUICKREPLY_ADD_SUCCESS,QUICKREPLY_ADD_FAILED,
        QUICKREPLY_ADD_RECENT_SUCCESS,QUICKREPLY_ADD_RECENT_FAILED, QUICKREPLY_DELETE_SUCCESS,QUICKREPLY_DELETE_FAILED
    }

    private EventType event;
    private String userSign;
    private CustomerIM customer;
    private Customer customerDetail;
    private String imId;
    private List<QuickMsgCategory> quickMsgAll;
    private List<QuickMsg> quickMsgs;

    /**
     * Branch order matters: a String is checked first, then a list is classified only by its first
     * element, so a mixed list takes the type of its head. An empty list, null or any other type
     * sets no payload field.
     */
    public IMEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;
        if (bean instanceof  String) {
            this.userSign = (String)bean;
        } else if (bean instanceof  List
                && !CollectionUtil.isEmpty(((List<?>) bean)) && ((List<?>) bean).get(0) instanceof QuickMsgCategory) {
            quickMsgAll = (List<QuickMsgCategory>)bean;
        } else if (bean instanceof  List
                && !CollectionUtil.isEmpty(((List<?>) bean)) && ((List<?>) bean).get(0) instanceof QuickMsg) {
            quickMsgs = (List<QuickMsg>)bean;
        }
    }

    /**
     * id is stored as given; a non-String bean is ignored and leaves userSign null.
     */
    public IMEvent(EventType event, String msg, Object bean, String id) {
        super(msg);
        this.event = event;
        this.imId = id;
        if (bean instanceof  String) {
            this.userSign = (String)bean;
        }
    }
    /**
     * curPage goes to the inherited page field; only a CustomerIM payload is kept.
     */
    public IMEvent(EventType event, String msg, Object bean, int curPage) {
        super(msg);
        this.event = event;
        this.page = curPage;
        if (bean instanceof  CustomerIM) {
            this.customer = (CustomerIM)bean;
        }
    }

    public List<QuickMsgCategory> getQuickMsgAll() {
        return quickMsgAll;
    }

    public List<QuickMsg> getQuickMsgs() {
        return quickMsgs;
    }

    public EventType getEvent() {
        return event;
    }

    public String getUserSign() {
        return userSign;
    }

    public CustomerIM getCustomer() {
        return customer;
    }

    public Customer getCustomerDetail() {
        return customerDetail;
    }

    public String getImId() {
        return imId;
    }
}
