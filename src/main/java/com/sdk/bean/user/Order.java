/*
 * Holds one page of OrderDetail elements with paging counters; Lombok adds accessors.
 */
package com.sdk.bean.user;

import java.util.List;

import lombok.Data;

@Data
public class Order {
    private int curPage;
    private int lastPage;
    private long totalCount;
    private List<OrderDetail> elements;
}
