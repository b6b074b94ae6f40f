/*
 * Lombok @Data bean holding one statistics entry, with accessors generated over private fields.
 */
package com.sdk.bean.task;

import lombok.Data;

@Data
public class StatItem {
    /**
     * Boxed Long fields can stay null, while primitive fields default to zero.
     */
    private Long id;
    private long createOn;
    private String customerNamme;
    private String customerRegion;
    private String from;
    private String headImage;
    private int type;
    private String typeName;
    private long viewSeconds;
    private String phoneModel;
    private Long likedNum;
    private Long wxUserId;
    private int marketType;

}
