/*
 * Wraps the result of an address fetch as an event: a result kind, a message and, when the payload
 * holds addresses, that list as given.
 */
package com.sdk.event.system;

import com.sdk.bean.Address;
import com.sdk.event.BaseEvent;
import com.sdk.utils.CollectionUtil;

import java.util.List;

public class AddressEvent extends BaseEvent {
    private EventType event;
    private List<Address> addresses;

    public enum EventType {
        GET_DATA_SUCCESS,
        GET_DATA_FAILED
    }

    public AddressEvent(String msg) {
        super(msg);
    }

    /**
     * The list is kept only if it is non-empty and its first element is an Address; later elements
     * are not checked. A null or empty list leaves addresses null.
     */
    public AddressEvent(EventType event, String msg, List<?> data) {
        super(msg);
        this.event = event;
        if (!CollectionUtil.isEmpty(data)) {
            if (data.get(0) instanceof Address) {
                addresses = (List<Address>) data;
            }
        }
    }

    public EventType getEvent() {
        return event;
    }

    public List<Address> getAddresses() {
        return addresses;
    }
}
