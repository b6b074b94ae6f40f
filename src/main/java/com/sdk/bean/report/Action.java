/*
 * Holds one reported action record; Lombok @Data adds accessors and equals, though every field is
 * also public and can be written directly.
 */
package com.sdk.bean.report;

import lombok.Data;

@Data
public class Action {
    public int action;
    public String actionName;
    public long createOn;
    public String customerNamme;
    public String customerRegion;
    public String from;
    public String headImage;
    public long id;
    public long likedNum;
    public String phoneModel;
    public long viewSeconds;
    public long wxUserId;
}
