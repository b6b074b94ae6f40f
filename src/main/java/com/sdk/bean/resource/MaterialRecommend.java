/*
 * Groups seven lists of the same MaterialBean type plus a cardId, with accessors, equality and
 * toString generated by Lombok.
 */
package com.sdk.bean.resource;

import java.util.List;

import lombok.Data;

@Data
public class MaterialRecommend {
    public List<MaterialBean> articleList;
    public List<MaterialBean> productList;
    public List<MaterialBean> serviceList;
    public List<MaterialBean> brochureList;
    public List<MaterialBean> videoList;
    public List<MaterialBean> caseList;
    public List<MaterialBean> casusList;
    public long cardId;

    /**
     * Entries of every list above share these fields.
     */
    @Data
    public static class MaterialBean {
        public boolean horizontal;
        public long id;
        public String img;
        public boolean interview;
        public long marketPrice;
        public long originPrice;
        public boolean related;
        public String title;
        public int type;
    }
}
