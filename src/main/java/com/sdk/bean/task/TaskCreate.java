/*
 * Serializable holder of a task id and a member flag, with Lombok-generated accessors.
 */
package com.sdk.bean.task;

import java.io.Serializable;

import lombok.Data;

@Data
public class TaskCreate implements Serializable {

    /**
     * 活动Id
     */
    public long taskId;
    /**
     * true 是物料成员
     */
    public boolean isMember;



}
