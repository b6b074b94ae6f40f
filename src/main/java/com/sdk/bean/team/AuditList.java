/*
 * Holds one page of audit entries with paging counters, where each entry ties a card to a company
 * and an employee. Lombok @Data adds accessors, equals, hashCode and toString.
 */
package com.sdk.bean.team;

import java.util.List;

import lombok.Data;

@Data
public class AuditList {

    public int curPage;
    public List<ElementsBean> elements;
    public int lastPage;
    public int totalCount;

    @Data
    public static class ElementsBean {

        public long cardId;
        public String cardName;
        /**
         * Nested avatar, name and mobile summary of the card.
         */
        public CardSimpleBean cardSimple;
        public long companyId;
        public long createOn;
        public long employeeId;
        public long id;
        public int status;
        public long updateOn;

        @Data
        public static class CardSimpleBean {

            public String avatar;
            public String name;
            public String mobile;
        }
    }
}
