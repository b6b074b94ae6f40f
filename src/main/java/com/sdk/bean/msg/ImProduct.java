/*
 * Holds fields for a product message card; Lombok @Data generates getters, setters, equals,
 * hashCode and toString.
 */
package com.sdk.bean.msg;

import lombok.Data;

@Data
public class ImProduct {

    private long bs_id;
    private long card_id;   //   卡片Id
    private String context; // 内容

    private String from;    // 来源
    private String head_img;
    private String pro_img;
    private String pro_title;
    private String tel;
    private int    type;
}
