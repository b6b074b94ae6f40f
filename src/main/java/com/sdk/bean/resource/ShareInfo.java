/*
 * Plain data bean describing how a resource is shared, including cover, title, mini program
 * target, H5 link, recommendation text and several status flags. Lombok @Data generates accessors,
 * equals, hashCode and toString, and the fields are also public, so callers can read and write
 * them directly. Task progress for the share is nested in TaskMineVoBean, reached through
 * taskMineVo, which holds counts, scores, rank and two reward lists.
 */
package com.sdk.bean.resource;

import com.sdk.bean.reward.AttainReward;
import com.sdk.bean.reward.TopReward;

import java.util.List;

import lombok.Data;

/**
 * 分享信息
 */
@Data
public class ShareInfo {

    /**
     * 封面图
     */
    public String cover ;

    /**
     * 是否为专属资源
     */
    public boolean exclusive ;

    /**
     * 资源处理状态
     */
    public int handleStatus ;

    /**
     * 小程序App Id
     */
    public String miniAppId ;

    /**
     * 小程序路径
     */
    public String miniPage ;

    /**
     * 推荐语
     */
    public String recommendTxt ;

    /**
     * 外网url
     */
    public String resourceUrl ;

    /**
     * h5分享链接
     */
    public String shareH5Url ;

    /**
     * 任务
     */
    public TaskMineVoBean taskMineVo ;

    /**
     * 标题
     */
    public String title ;

    /**
     * 是否显示名片
     */
    public int showCard ;

    /**
     * 静默标识
     */
    public int slient ;

    @Data
    public static class TaskMineVoBean {

        /**
         * 是否已达成
         */
        public boolean attain ;

        /**
         * No initializer, so this stays null until assigned rather than being an empty list.
         */
        public List<AttainReward> attainRewards ;

        //名片报名人数
        public int cardEnrollCnt ;

        //名片转发人数
        public int cardForwardCnt ;

        //名片浏览人数
        public int cardViewCnt ;

        /**
         * 分发策略的完成状态
         */
        public int completeStatus ;

        //正在进行的子任务
        public int doingCnt ;

        //任务截止结束时间
        public long endTime ;

        //报名人数
        public int enrollCnt ;

        //报名贡献积分
        public int enrollScore ;

        //已完成进行的子任务数
        public int finishCnt ;

        //转发人数
        public int forwardCnt ;

        //转发贡献积分
        public int forwardScore ;

        //是否在常规上报榜单
        public boolean general ;

        //已上报常规榜单人数
        public int generalCnt ;

        //常规榜单积分
        public int generalScore ;

        //id
        public int id ;

        /**
         * Declared as int here, while ResId holds materialId as a long.
         */
        public int materialId ;

        /**
         * 资源类型
         */
        public int materialType ;

        /**
         * 所属位置
         */
        public String position ;

        //当前排名
        public int rank ;

        //总得分
        public int score ;

        //查询方式
        public int setType ;

        //任务状态
        public int status ;

        //是否上报过top10榜单
        public boolean top ;

        //定向任务数
        public int topCnt ;

        /**
         * Like attainRewards, this is null until assigned, so readers must handle a missing list.
         */
        public List<TopReward> topRewards ;

        //当前任务是top几
        public int topType ;

        //未完成进行的子任务数
        public int unFinishCnt ;

        //浏览人数
        public int viewCnt ;

        //浏览贡献积分
        public int viewScore ;
    }
}
