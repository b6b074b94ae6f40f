/*
 * Serializable recommendation item for a related resource; Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.sdk.bean.resource;

import java.io.Serializable;

import lombok.Data;

/**
 * 相关推荐
 */
@Data
public class Related implements Serializable {

    //资源id
    public long id;

    public String title;

    public String cover;

    //资源类型
    public int type ;

    //是否是访谈
    public int isInterview;

    //图文市场价
    public long marketPrice ;
}
