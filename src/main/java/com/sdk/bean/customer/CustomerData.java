/*
 * Plain holder for four customer statistic counters, with Lombok-generated accessors and toString.
 */
package com.sdk.bean.customer;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CustomerData {
    private long firstCount;
    private long orderCount;
    private long viewCount;
    private long interactiveCount;
}
