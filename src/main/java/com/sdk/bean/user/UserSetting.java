/*
 * Holds one settings record keyed by id and companyId, made of int and string fields; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.sdk.bean.user;

import lombok.Data;

@Data
public class UserSetting {
    public int autoTransfers;

    public int commissionPeriod;

    public int companyId;

    public int directsalePercent;

    public int distributionPercent;

    public int id;

    public int openBindRelation;

    public int openDistribution;

    public int openDistributionRule;

    public int openSelfBuy;

    public String ruleImageUrl;

    public int secondDistributionPercent;

    public int showBrokerage;

    public String state;

    public String struct;

    public String title;

    public int withdrawAbove;

    public String corpId;

    public String url;
}
