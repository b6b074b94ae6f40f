package com.sdk.manager;

/**
 * 天眼相关接口
 */
public interface TianyanManager extends BaseManager {

    void topData(int ast);

    /**
     * Every parameter is a reference type, so any of them may be null.
     */
    void timeline(Long customerId, Long materialId, String startTime, String moduleTimeline, String keyword);

    void popWindow();

}
