/*
 * Groups QuickMsg entries under a named category in contentList, with Lombok-generated accessors,
 * equals and toString.
 */
package com.sdk.bean.msg;

import java.util.List;

import lombok.Data;

@Data
public class QuickMsgCategory {
    private long companyId;
    private long createOn;
    private long id;
    private String name;
    private int  sort;
    private long updateOn;
    private List<QuickMsg> contentList;
}
