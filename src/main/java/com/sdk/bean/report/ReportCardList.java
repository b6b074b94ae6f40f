/*
 * Plain data holder for one page of per-card report rows, carrying the current and last page
 * numbers and a total count beside the row list.
 */
package com.sdk.bean.report;

import java.util.List;

import lombok.Data;

@Data
public class ReportCardList {

    public int curPage;
    public List<ElementsBean> elements;
    public int lastPage;
    public int totalCount;

    /**
     * Each row holds integer counters for one card, next to its card, company and department ids.
     */
    @Data
    public static class ElementsBean {

        public int activeCustomers;
        public String cardAvatar;
        public long cardId;
        public String cardName;
        public int collectNum;
        public long companyId;
        public int completeTaskNum;
        public int customerShareNum;
        public long departmentId;
        public int followUpNum;
        public long id;
        public int newCustomers;
        public int scanNum;
        public int shareMemberNum;
        public int shareNum;
        public int viewNum;
    }
}
