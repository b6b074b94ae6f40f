/*
 * A plain tag record. Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.sdk.bean.resource;

import lombok.Data;

@Data
public class Tag {
    public long createOn;
    public long id;
    public String name;
    public int status;
    public int total;
}
