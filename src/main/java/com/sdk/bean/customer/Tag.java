/*
 * Serializable tag record holding a name plus card, company, group and user ids, with Lombok
 * accessors.
 */
package com.sdk.bean.customer;

import java.io.Serializable;

import lombok.Data;

@Data
public class Tag implements Serializable {

    private long cardId;
    private long companyId;
    private long createOn;
    private long groupId;
    private long id;
    private String tagName;
    private long userId;

}
