/*
 * Upgrade info and astatus lookups, each taking a version string.
 */
package com.sdk.manager;

/**
 * 软件升级接口，接口，设置等相关
 */
public interface UpdateManager extends BaseManager {

    void getUpdateInfo(String version);

    void astatus(String version);

}
