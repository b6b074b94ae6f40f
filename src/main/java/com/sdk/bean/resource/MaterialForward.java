/*
 * Holds one paged result whose private fields are reached only through the Lombok-generated
 * accessors, with each ElementsBean describing one entry.
 */
package com.sdk.bean.resource;

import java.util.List;

import lombok.Data;

@Data
public class MaterialForward {
    private int curPage;
    private int lastPage;
    private long totalCount;
    private List<ElementsBean> elements;

    @Data
    public static class ElementsBean {
        private long companyId;
        private String content;
        private long createOn;
        private long forwardCardId;
        private long id;
        private long materialId;
        private String materialPic;
        /**
         * Nothing initializes this list, so it stays null until set.
         */
        private List<String> images;
    }

}
