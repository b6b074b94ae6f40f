package com.sdk.manager;

import java.util.Map;

/**
 * 任务接口管理类
 */
public interface TaskManager extends BaseManager {
    //各种任务列表
    void allTask(int curPage);

    void homeTask(int curPage);

    void stuffTask(int curPage);

    /**
     * This overload adds a long targetId and an int targetType after the curPage of the other
     * stuffTask.
     */
    void stuffTask(final int curPage, long targetId, int targetType);

    void detail(long taskId);

    void taskStat(long id, int action, int curPage);

    void detailInfo(int completeStatus, long taskId, int curPage);

    void createTask(Map<String, String> params);

    void cancelTask(long taskId);
}
