/*
 * Carries one timeline entry: content, creation value, id, source avatar and target page.
 */
package com.sdk.bean.tianyan;

import java.io.Serializable;

import lombok.Data;

@Data
public class Timeline implements Serializable {
    public String content;
    public long createOn;
    public long id;
    private String sourceAvatar;
    public String targetPage;

}
