/*
 * Plain data holder for a score summary: totals acquired and remaining, plus one page of score
 * records. The nested classes follow the same nesting, going from the page to its elements and
 * then to each element's card summary.
 */
package com.sdk.bean.system;

import java.util.List;

import lombok.Data;

@Data
public class ScoreList {
    public long acquireScore;
    public long remainScore;
    public Score scoreJdbcPage;

    @Data
    public static class Score {
        public int curPage;
        public List<Element> elements;
        public int lastPage;
        public long totalCount;

        @Data
        public static class Element {
            public long cardId;
            public CardSimple cardSimple;
            public long companyId;
            public String content;
            public long createOn;
            public long id;
            public long lastScore;
            public String icon;
            public long score;
            public int type;

            @Data
            public static class CardSimple {
                public String avatar;
                public String name;

            }

        }

    }

}
