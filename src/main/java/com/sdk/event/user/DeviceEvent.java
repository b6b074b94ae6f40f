/*
 * Event for fetching and editing push settings and for uploading device info; it carries either a
 * Device payload or a pair of Integer switches.
 */
package com.sdk.event.user;

import com.sdk.bean.system.Device;
import com.sdk.event.BaseEvent;

public class DeviceEvent extends BaseEvent {
    private EventType event;
    private Device device;
    private Integer msgOn;
    private Integer eventOn;
    public enum EventType {
        FETCH_PUST_SETTING_SUCCESS,
        FETCH_PUST_SETTING_FAILED,
        EDIT_PUST_SETTING_SUCCESS,
        EDIT_PUST_SETTING_FAILED,
        UPLOAD_DEVICEINFO_SUCCESS,
        UPLOAD_DEVICEINFO_FAILED
    }

    /**
     * Any non-Device payload, including null, leaves device null; msgOn and eventOn stay null in
     * this form.
     */
    public DeviceEvent(EventType event, String msg,Object object) {
        super(msg);
        this.event = event;
        if (object instanceof Device) {
            device = (Device)object;
        }
        this.msg = msg;
    }
    /**
     * Both switches are stored as given and may be null; device stays null in this form.
     */
    public DeviceEvent(EventType event, String msg,Integer  msgOn, Integer eventOn) {
        super(msg);
        this.event = event;
        this.msg = msg;
        this.msgOn = msgOn;
        this.eventOn = eventOn;
    }

    public Device getDevice() {
        return device;
    }

    public EventType getEvent() {
        return event;
    }
}
