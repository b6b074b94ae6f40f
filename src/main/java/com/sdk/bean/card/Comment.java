// Stands in for the SDK's comment page bean.
package com.sdk.bean.card;

import java.util.List;

import lombok.Data;

/**
 * One page of comments: curPage and lastPage place this page, totalCount counts all comments, and
 * Lombok generates the accessors.
 */
@Data
public class Comment {
    public int curPage;
    public List<ElementsBean> elements;
    public int lastPage;
    public long totalCount;

    /**
     * A single comment entry on the page.
     */
    @Data
    public static class ElementsBean {
        public long id;
        public String nickname;
        public String avatar;
        public String content;
        // 1 已推荐
        public int recommend;
        public long updateOn;
    }
}
