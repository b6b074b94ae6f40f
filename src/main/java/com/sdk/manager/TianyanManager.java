/*
 * Calls for top data by int type, a timeline paged by a boxed lastId, and the pop-up window.
 */
package com.sdk.manager;

/**
 * 天眼相关接口
 */
public interface TianyanManager extends BaseManager {

    void topData(int type);

    void timeline(Long lastId, Long customerId, String eventType, String startTime, String endTime);

    void popWindow();

}
