/*
 * Holds one long per visitor action kind, alongside id, cardId and companyId.
 */
package com.sdk.bean.tianyan;

import lombok.Data;

/**
 * Fields are private, so other classes use Lombok getters and setters; unset values default to 0.
 */
@Data
public class Action {
    private long askProduct;
    private long callPhone;
    private long cardId;
    private long companyId;
    private long copyEmail;
    private long copyWx;
    private long forwardCard;
    private long id;
    private long phoneGrant;
    private long playVoice;
    private long savePhone;
    private long thumbsUp;
    private long viewActivity;
    private long viewArticle;
    private long viewCard;
    private long viewMall;
    private long viewProduct;
    private long viewPyq;
    private long viewWebsite;
}
