/*
 * Plain data holder for a ranking: a self entry with a count and a rank, and a list of entries
 * that each pair a resource with a count and nested card details.
 */
package com.sdk.bean.report;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString, while the fields also stay
 * public.
 */
@Data
public class Rank {

    public SelfRankBean selfRank;
    public List<ListBean> list;

    @Data
    public static class SelfRankBean {

        public int count;
        public int rank;
    }

    @Data
    public static class ListBean {

        public CardInfoBean cardInfo;
        public int count;
        public String departName;
        public long resourceId;
        public int resourceType;
        public String resourceName;
        public String coverUrl;

        @Data
        public static class CardInfoBean {

            public String departmentName;
            public int id;
            public String logo;
            public String mobile;
            public String name;
            public String positionName;
        }
    }
}
