/*
 * Holds one quick message; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.sdk.bean.msg;

import java.util.List;

import lombok.Data;

@Data
public class QuickMsg {

    public QuickMsg(){};

    //    cardId: 卡片Id
    private long cardId;
    private long companyId;
    //    content: 内容
    private String content;
    private long createOn;
    private long groupId;
    private long id;
    private long updateOn;
    /**
     * The wildcard element type lets callers read entries only as Object.
     */
    private List<?> keywordsList;
}
