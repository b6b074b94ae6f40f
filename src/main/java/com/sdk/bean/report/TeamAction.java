/*
 * A paged result whose elements are ElementsBean rows, with page numbers and a total count;
 * Lombok's @Data supplies accessors.
 */
package com.sdk.bean.report;

import java.util.List;

import lombok.Data;

/**
 * 描述：素材的行为数据(所有数据)
 */
@Data
public class TeamAction {

    public int curPage;
    public List<ElementsBean> elements;
    public int lastPage;
    public long totalCount;


    /**
     * Each row links a card and a material by their ids and carries that pair's counters as int
     * fields.
     */
    @Data
    public static class ElementsBean {

        public int activeCustomers;    //活跃人数
        public String cardHeadImage;
        public long cardId;    //名片Id
        public String cardName;
        public int collectFormNum;    //填表量
        public long companyId;
        public int customerShareNum;    //客户分享量
        public long departmentId;
        public long id;
        public long materialId;    //素材Id
        public int materialType;
        public int scanNum;    //扫码量
        public int shareNum;    //分享量
        public int viewNum;    //浏览量


    }
}
