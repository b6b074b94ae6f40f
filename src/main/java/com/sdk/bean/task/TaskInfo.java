/*
 * A paged result of task entries: the page counters sit at the top, and each nested ElementsBean
 * carries one task's counts, scores, status codes, pinning settings and TopReward list. Lombok's
 * @Data generates getters, setters, equals, hashCode and toString at both levels.
 */
package com.sdk.bean.task;

import com.sdk.bean.reward.TopReward;

import java.util.List;

import lombok.Data;

@Data
public class TaskInfo {

    public int curPage;
    public List<ElementsBean> elements;
    public int lastPage;
    public int totalCount;

    /**
     * Static nested, so instances need no enclosing TaskInfo.
     */
    @Data
    public static class ElementsBean {
        
        public boolean attain;
        public String avatar;
        public int cardEnrollCnt;
        public int cardForwardCnt;
        public String cardName;
        public int cardViewCnt;
        /**
         * 活动状态
         */
        public int completeStatus;
        public int doingCnt;
        public long endTime;
        /**
         * 报名数
         */
        public int enrollCnt;
        /**
         * 报名将获得任务积分
         */
        public int enrollScore;
        public int finishCnt;
        public int forwardCnt;
        /**
         * 转发将获得任务积分
         */
        public int forwardScore;
        public long id;
        public long materialId;
        public int materialType;
        public int rank;
        public int score;
        public int setType;
        /**
         * 0=草稿;1=有效；2=失效
         */
        public int status;
        /**
         * For this boolean, Lombok generates isTop() and setTop().
         */
        public boolean top;
        /**
         * topType为2时 已完成是否足够人数
         * -1=拉取失败；0 未达成 1=达成
         */
        public int topCnt;
        public List<TopReward> topRewards;
        /**
         * 0=无限制；1=完成后置顶 2=人数达到后置顶
         */
        public int topType;
        public int unFinishCnt;
        /**
         * 阅读数
         */
        public int viewCnt;
        /**
         * 阅读将获得任务积分
         */
        public int viewScore;

        /**
         *  0-物料埋点活动 1-卡片内点击触发活动
         */
        public String position;
    }
}
