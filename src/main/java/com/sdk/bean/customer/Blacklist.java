/*
 * One page of blacklisted customer records: paging counters sit beside the list of entries, and
 * Lombok generates accessors, equals, hashCode and toString for the outer class and the nested
 * entry class.
 */
package com.sdk.bean.customer;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * 黑名单.
 */
@Data
@ToString
public class Blacklist {

    public int curPage;
    public List<ListBean> list;
    public int pageCount;
    public int totalCount;

    /**
     * Fields are public, so they can be read directly as well as through the Lombok accessors.
     */
    @Data
    public static class ListBean {
        public boolean active;
        public String asc_name;
        public boolean brokerage;
        public boolean canChat;
        public int card_disturb;
        public int card_id;
        public long createOn;
        public int custom_level;
        public int customer_disturb;
        public int dealrate;
        public int id;
        public int interactiveTimes;
        public long last_see_date;
        public String nickname;
        public int sex;
        public String source;
        public int user_id;
        public String user_logo;
        public String user_name;
    }
}
