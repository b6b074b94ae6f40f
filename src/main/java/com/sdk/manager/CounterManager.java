/*
 * Counters keyed by a type string, reset or decremented singly, refreshed together, and read back
 * as a map.
 */
package com.sdk.manager;

import java.util.Map;

/**
 * counter接口管理类
 */
public interface CounterManager extends BaseManager {
    void resetCounter(String type);

    void decCounter(String type);

    void updateCounters();

    Map<String, Integer> getCounters();
}
