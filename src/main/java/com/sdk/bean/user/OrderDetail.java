/*
 * Holds one order's data as a plain serializable bean, made of top-level order fields, a list of
 * line items and a membership record, each carried by a nested static class. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString, so there is no hand-written
 * logic. All three types implement Serializable, so the whole object graph can be serialized
 * together.
 */
package com.sdk.bean.user;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok builds accessor names from field names as written, so snake_case fields such as
 * deliver_time get accessors like getDeliver_time. Renaming a field changes its accessors.
 */
@Data
public class OrderDetail implements Serializable {
    private long actualFee;
    private String address;
    private long brokerage;
    private long cardId;
    private String cardName;
    private long companyId;
    private long couponTotalFee;
    private String deliver_time;
    private long discount;
    private long employeeBrokerage;
    private String expressCom;
    private long expressFee ;
    private String expressNo;
    private String expressName;
    private String finished_time;
    private String gmt_create ;
    private String gmt_modified ;
    private long id;
    private String mobile;
    private String orderNo;
    private int  orderStatus;
    private String orderStatusStr;
    private String paymentCode;
    private String paymentName;
    private String payment_time;
    private long productTotalFee;
    private String receive_time;
    private String receiver;
    private int  saleType;
    private long sharerBrokerage;
    private long sharerId;
    private String sharerName;
    private String sign;
    private String subStatus;
    private long totalFee;
    private String userEnterBy;
    private long userId;
    private String wxName;
    private String zipCode;

    /**
     * The generated equals and hashCode include this list and productMember, so comparing two
     * orders also compares their nested items.
     */
    private List<OrderItems> orderItems;
    private ProductMember productMember;

    private String remark;
    private String oneBrokerageName;
    private String secondBrokerageName;
    private long secondSharerBrokerage;

    @Data
    public static class OrderItems implements Serializable {
        private long commissionMoney;
        private long commissionPercentage;
        private int  commissionType;
        private long employeeBrokerage;
        private long employeePercentage;
        private long id;
        private String orderNo;
        private long productBrokerage;
        private long productId;
        private String productImage;
        private long productMarketPrice;
        private String productName;
        private int  productQuantity;
        private long productSalePrice;
        private long productSkuId;
        private String productSpecification;
        private long sharerBrokerage;
        private long sharerPercentage;

        private int entityVirtual;
        private long reduceMoney;
        private String oneBrokerageName;
        private String secondBrokerageName;
        private long secondSharerBrokerage;
    }

    /**
     * Its ids are int while OrderDetail's matching ids are long, so only values up to
     * Integer.MAX_VALUE fit here.
     */
    @Data
    public static class ProductMember implements Serializable {

        private int cardId;
        private int companyId;
        private long createOn;
        private int entityVirtual;
        private int  id;
        private String infoDetail;

        private int  orderId;
        private String orderNo;
        private int productId;
        private int  status;
        private int wxUserId;
    }


}
