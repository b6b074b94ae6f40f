/*
 * Holds per-material counts plus a nested page of per-entry records; Lombok's @Data generates
 * accessors, equals, hashCode and toString, and the public fields can also be set directly.
 */
package com.sdk.bean.task;

import java.util.List;

import lombok.Data;

@Data
public class StatList{
    public ActionPageBean actionPage;
    public int forwardNum;
    public int joinNum;
    public int joinedNum;
    public long materialId;
    public String name;
    public int viewNum;

    @Data
    public static class ActionPageBean {
        public int curPage;
        /**
         * Entries for one page; no code here ties the list's size to curPage, lastPage or
         * totalCount.
         */
        public List<ElementsBean> elements;
        public int lastPage;
        public int totalCount;

        @Data
        public static class ElementsBean {
            public long createOn;
            public String customerNamme;
            public String customerRegion;
            public String from;
            public String headImage;
            public long id;
            public String phoneModel;
            public int type;
            public String typeName;
            public int viewSeconds;
            public long wxUserId;
        }
    }
}
