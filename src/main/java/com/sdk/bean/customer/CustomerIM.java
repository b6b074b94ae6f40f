/*
 * Carries one page of customer records for IM display: paging counters plus a list of ListBean
 * entries. Lombok @Data generates the accessors, equals and hashCode. ListBean's compareTo orders
 * entries by the pinyin of user_name, putting names without a leading A–Z letter after all
 * lettered ones.
 */
package com.sdk.bean.customer;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * des:用于im展示的用户信息model
 */

@Data
public class CustomerIM implements Serializable {

    private int curPage;
    private int pageCount;
    private long totalCount;
    private List<ListBean> list;

    @Data
    public static class ListBean implements Serializable,Comparable<ListBean> {

        private int card_disturb;
        private long card_id;
        private long createOn;
        private int custom_level;
        private int customer_disturb;
        private int dealrate;
        private long follow_up_date;
        private long id;
        private String im_id;
        private long last_see_date;
        private int sex;
        private String source;
        private Long user_id;
        private String user_logo;
        private String user_name;
        private String asc_name;
        /**
         * 是否可以通信,true为可以通信
         */
        private boolean canChat;

        private boolean active;  //是否是当前用户

        private boolean brokerage;  //是否是我的联系人

        private long interactiveTimes;

        private String sourceStr;


        @Override
        public int compareTo(ListBean listBean) {

            // A null user_name is treated as empty, and pinyin syllables are joined with commas;
            // the other entry gets the same steps below.
            String py = Pinyin.toPinyin(user_name == null ? "" : user_name, ",");
            // Appending # keeps substring safe on empty pinyin, so an empty name yields #, while a
            // name starting with abc yields A.
            String sortString = (py + "#").substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (!sortString.matches("[A-Z]")) {
                sortString = "#";
            }

            String listBeanPy = Pinyin.toPinyin(listBean.getUser_name() == null ? "" : listBean.getUser_name(), ",");
            String listBeanSortString = (listBeanPy + "#").substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (!listBeanSortString.matches("[A-Z]")) {
                listBeanSortString = "#";
            }
            // The bucket decides only when exactly one side is #; for example, a name starting
            // with a digit sorts after one starting with Z.
            if (sortString.equals("#") && !listBeanSortString.equals("#")) {
                return 1;
            } else if (!sortString.equals("#") && listBeanSortString.equals("#")) {
                return -1;
            } else {
                // When both are lettered or both are #, the whole pinyin strings are compared
                // ignoring case.
                return py.compareToIgnoreCase(listBeanPy);
            }

        }
    }
}
