package com.sdk.manager;

import android.content.Context;

/**
 * 数据接口管理类
 */
public interface DataManager extends BaseManager {
    void fetchAddress(Context context, String keyword);

    void banner();

    void bannerClose(long id);

    void uploadDeviceinfo(String deviceId, String model, String version);

    void wechatService();

    /**
     * customerId and formId are boxed Longs and may be passed null. type and page are primitives.
     */
    void formList(Long customerId, int type, int page, Long formId);

    void myFormList(int page);

    void userSetting();

    /**
     * topList and topListResource take the same arguments in the same order, with start and end
     * passed as strings.
     */
    void topList(int type1, int type, int page, String start, String end);

    void topListResource(int type1, int type, int page, String start, String end);
}
