/*
 * Plain data holder for a team's profile and its normal-reward progress, with stage entries nested
 * in NormalReward; Lombok @Data adds accessors, equals, hashCode and toString, while fields stay
 * public for direct access.
 */
package com.sdk.bean.team;

import java.util.List;

import lombok.Data;

/**
 * 团队信息
 */
@Data
public class Team {

    /**
     * 团队地址
     */
    public String address;

    /**
     * 团队自动分配客户规则
     */
    public int customerAssignRule;

    /**
     * 团队logo
     */
    public String logo;

    /**
     * 公司全称
     */
    public String name;

    /**
     * 提供的服务类型
     */
    public int provideService;

    /**
     * 团队名称
     */
    public String simpleName;

    /**
     * For a primitive boolean, Lombok names the getter isChecked rather than getChecked.
     */
    public boolean checked;

    /**
     * 团队id
     */
    public long id;

    /**
     * 团队编码
     */
    public String teamCode;

    /**
     * 是否为个人名片
     */
    public boolean individual;

    /**
     * 累计普通奖励次数
     */
    public int normalRewardCnt;

    /**
     * 累计普通奖励得分
     */
    public int normalRewardScore;

    /**
     * Lombok generates isAuditing() and setAuditing(boolean) for this primitive flag.
     */
    public boolean auditing;

    /**
     * 普通奖励列表
     */
    public List<NormalReward> normalRewards;

    /**
     * One stage entry of normalRewards; static, so it is created without a Team instance.
     */
    @Data
    public static class NormalReward {

        /**
         * 该阶段累计达成的多少次
         */
        public int attainCnt;

        /**
         * 阶段类型
         */
        public int attainType;

        /**
         * 该阶段奖励积分
         */
        public int score;

        public int status;
    }
}
