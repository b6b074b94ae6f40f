/*
 * Serializable tag group with timestamps, ordering and its nested tags; TagsBean also implements
 * Serializable, which Java serialization of the tags list needs.
 */
package com.sdk.bean.customer;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CardTag implements Serializable {
    private long createOn;
    private long id;
    private String name;
    private long orderNum;
    private long updateOn;
    private List<TagsBean> tags;

    @Data
    public static class TagsBean implements Serializable {
        private long groupId;
        private long id;
        private String name;
        private long orderNum;
        /**
         * Customer count is kept per tag only.
         */
        private long customerCount;
    }

}
