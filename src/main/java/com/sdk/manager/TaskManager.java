package com.sdk.manager;

import java.util.Map;

/**
 * 任务接口管理类
 */
public interface TaskManager extends BaseManager {
    //各种任务列表
    void allTask(int status);

    void homeTask(int status);

    void stuffTask(int status);

    /**
     * In this overload status is a long in the second position, unlike the single int status of
     * the other stuffTask.
     */
    void stuffTask(final int i, long status, int id);

    void detail(long taskId);

    void taskStat(long cardId, int type, int cycle);

    void detailInfo(int taskId, long infoId, int studentType);

    void createTask(Map<String, String> params);

    void cancelTask(long cardId);
}
