/*
 * Serializable text snippet record with card, company, id, createOn and updateOn fields, a fixed
 * serialVersionUID and Lombok-generated accessors.
 */
package com.sdk.bean.customer;

import java.io.Serializable;

import lombok.Data;

@Data
public class UsefullText implements Serializable {

    private static final long serialVersionUID = 1706129127678259505L;

    private long cardId;
    private long companyId;
    private long createOn;
    private long id;
    private long updateOn;
    private String usefulText;
}
