package com.sdk.manager;

import android.content.Context;

/**
 * 数据接口管理类
 */
public interface DataManager extends BaseManager {
    void fetchAddress(Context context, String fileName);

    void banner();

    void bannerClose(long id);

    void uploadDeviceinfo(String deviceToken, String deviceId, String clientVersion);

    void wechatService();

    /**
     * userId and targetId are boxed Longs and may be passed null. curPage and targetType are primitives.
     */
    void formList(Long userId, int curPage, int targetType, Long targetId);

    void myFormList(int page);

    void userSetting();

    /**
     * topList and topListResource take the same arguments in the same order, with startTime and endTime
     * passed as strings.
     */
    void topList(int topType, int dateType, int dataType, String startTime, String endTime);

    void topListResource(int topType, int dateType, int dataType, String startTime, String endTime);
}
