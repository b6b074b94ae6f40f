/*
 * Flat data holder for one task: material details, time bounds, per-action counts and scores,
 * completion state and two reward lists; Lombok's @Data adds accessors, equals, hashCode and
 * toString over all fields, including both lists.
 */
package com.sdk.bean.task;

import com.sdk.bean.reward.AttainReward;
import com.sdk.bean.reward.TopReward;

import java.util.List;

import lombok.Data;

@Data
public class Task{

    public boolean attain;
    public int cardEnrollCnt;
    public int cardForwardCnt;
    public int cardViewCnt;
    public int completeStatus;
    public int doingCnt;
    public long endTime;
    public int enrollCnt;
    public int enrollScore;
    public int finishCnt;
    public int forwardCnt;
    public int forwardScore;
    public boolean general;
    public int generalCnt;
    public int generalScore;
    public long id;
    public long materialId;
    public String materialName;
    public int materialType;
    public String position;
    public int rank;
    public int score;
    public int setType;
    public int status;
    public boolean top;
    public int topCnt;
    public List<AttainReward> attainRewards;
    public List<TopReward> topRewards;
    public int topType;
    public int unFinishCnt;
    public int viewCnt;
    public int viewScore;
    public String taskTitle;
    public long startTime;
}
