/*
 * Holds one page of records: the outer class keeps the current and last page numbers, the total
 * count and the element list, and each nested Element is one record.
 */
package com.sdk.bean.resource;

import java.util.List;

import lombok.Data;

@Data
public class Form {
    public int curPage;
    public List<Element> elements;
    public int lastPage;
    public long totalCount;

    @Data
    public static class Element {
        public long cardId;
        public int collectFormNum;
        public long companyId;
        public long createOn;
        public String customAvatar;
        public String customName;
        public String formItem;
        public long id;
        public String materialCover;
        public long materialId;
        public String materialName;
        public int materialType;
        public long userId;
    }
}
