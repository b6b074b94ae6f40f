/*
 * Groups seven long counters in public fields that default to zero; Lombok adds accessors, equals,
 * hashCode and toString.
 */
package com.sdk.bean.tianyan;

import java.io.Serializable;

import lombok.Data;

@Data
public class TopData implements Serializable {

    public long activeCustomers;
    public long collectInfos;
    public long newCustomers;
    public long viewNum;
    public long collectFormNum;
    public long shareNum;
    public long scanNum;

}
