/*
 * Simple event record pairing an event name with a URL and type.
 */
package com.sdk.bean.tianyan;

import lombok.Data;

@Data
public class EventPage {
    public String event;
    public long id;
    public String url;
    public int type;
}
