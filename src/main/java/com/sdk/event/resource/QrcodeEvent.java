/*
 * Reports a QR-code request; the URL string is taken from the payload only on GET_QRCODE_SUCCESS.
 */
package com.sdk.event.resource;

import com.sdk.event.BaseEvent;

public class QrcodeEvent extends BaseEvent {

    private EventType event;
    private String qrcodeUrl;

    public QrcodeEvent(String msg) {
        super(msg);
    }

    public QrcodeEvent(EventType event, String msg, Object object) {
        super(msg);
        this.event = event;
        // event must be non-null. On success the payload must be a String or null, or the cast
        // throws ClassCastException.
        if(event.equals(EventType.GET_QRCODE_SUCCESS)){
            this.qrcodeUrl = (String) object;
        }
    }

    public enum EventType {
        GET_QRCODE_SUCCESS,
        GET_QRCODE_FAILED
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public EventType getEvent() {
        return event;
    }
}
