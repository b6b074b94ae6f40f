/*
 * Holds a code, name and key, with Lombok-generated accessors and equality.
 */
package com.sdk.bean.resource;

import lombok.Data;

@Data
public class Page {
    public int code;
    public String name;
    public String key;
}
