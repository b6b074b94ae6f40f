package com.sdk.bean.task;

import com.sdk.bean.reward.AttainReward;
import com.sdk.bean.reward.TopReward;

import java.util.List;

import lombok.Data;

@Data
public class TaskDetail {
    public String avatar;
    public int cardEnrollCnt;//卡片报名数
    public int cardForwardCnt;//卡片转发数
    public long cardId;//卡片id
    public String cardName;
    public int cardScanCnt;//卡片扫一扫数
    public CardTaskMemberBean cardTaskMember;
    public int cardViewCnt;//卡片浏览数
    public long companyId;
    public int completeStatus;//完成情况
    public long createOn;
    public int doingCnt;
    public long endTime;//结束时间
    public int enrollCnt;//报名数
    public int enrollScoreCeiling;//报名分数上限
    public int finishCnt;//完成名数
    public int forwardCnt;//转发数
    public int forwardScoreCeiling;//转发分数上限
    public boolean hasMe;//该条件员工是否参与
    public long id;//任务id/卡片id
    public long materialId;//资料id
    public String materialTitle;
    public int materialType;//资料类型
    public int rewardType;
    public int scanCnt;//扫一扫数
    public  int scanScoreCeiling;//扫一扫分数上限
    /**
     * Counts, scores, ids and times are primitives, so an unset value reads as 0 or false and
     * cannot be told apart from a real zero.
     */
    public int score;
    public long startTime;//开始时间
    public int status;
    public TaskMineVoBean taskMineVo;
    public int type;
    public int unFinishCnt;//未完成名数
    public int viewCnt;//浏览数量
    public int viewScoreCeiling;
    /**
     * Static, so it can be built without an enclosing TaskDetail. TaskDetail's equals compares it
     * through this bean's own generated equals.
     */
    @Data
    public static class CardTaskMemberBean {
        public long cardId;//卡片id
        public long cardTaskId;//活动或者任务id
        public long companyId;
        public int completeStatus;//状态
        public long createOn;
        public long departmentId;//部门id
        public int enrollCnt;//报名数
        public int forwardCnt;//转发数
        public long id;
        public int orderCnt;
        public int participateCnt;
        public int rank;
        public int scanCnt;//扫一扫数
        public int topCnt;//头名数
        public int topType;//是否头名
        public int viewCnt;//浏览数量
    }
    @Data
    public static class TaskMineVoBean {
        public boolean attain;//是否是达到  普通条件
        /**
         * This list stays null until assigned, so callers must check for null before iterating.
         */
        public List<AttainReward> attainRewards;
        public int cardEnrollCnt;//卡片报名数量
        public int cardForwardCnt;//卡片转发数量
        public int cardViewCnt;//卡片浏览数量
        public int completeStatus;//完成状态
        public int doingCnt;
        public long endTime;//结束时间
        public int enrollCnt;//员工报名数量
        public int enrollScore;//报名总分
        public int finishCnt;
        public int forwardCnt;//员工转发数量
        public int forwardScore;//转发总分
        public boolean general;//是否是普通奖励
        public int generalCnt;
        public int generalScore;
        public long id;//业务id
        public long materialId;//资料id
        public String materialName;//资料名称
        public int materialType;//资料类型
        /**
         * The ranking is held twice, as this String and as the int rank. Nothing here keeps the
         * two consistent.
         */
        public String position;//排名
        public int rank;//排名
        public int score;//员工总分
        public int setType;//卡片/任务
        public int status;
        public boolean top;//是否是头名
        public int topCnt;//头名奖励数
        public List<TopReward> topRewards;//头名奖励列表
        public int topType;//是否是头名
        public int unFinishCnt;
        public int viewCnt;//员工浏览数量
        public int viewScore;//员工浏览分数

    }
}
