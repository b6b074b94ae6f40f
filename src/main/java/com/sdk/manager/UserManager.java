package com.sdk.manager;

/**
 * 用户相关接口，接口，设置等相关
 */
public interface UserManager extends BaseManager {

    void pushSettingEdit(int customerDynamicPush, int teamSpaceUpdatePush, int newTaskPush);

    void pushSetting();

    void resetPassword(String mobile, String code, String newPassword);

    void changePassword(String oldPass, String newPass);

    void changeMobile(String newMobile, String code);

    /**
     * sex is a boxed Integer, so null is accepted.
     */
    void updateUserInfo(String nickName, String avatar, Integer sex);

    void cardScore(int curPage, String startTime, String endTime);

    /**
     * The url comes before the file path.
     */
    void downloadFile(String url, String filePath);
}
