package com.sdk.manager;

/**
 * 用户相关接口，接口，设置等相关
 */
public interface UserManager extends BaseManager {

    void pushSettingEdit(int type, int status, int value);

    void pushSetting();

    void resetPassword(String mobile, String code, String newPassword);

    void changePassword(String password, String mobile);

    void changeMobile(String newMobile, String code);

    /**
     * gender is a boxed Integer, so null is accepted.
     */
    void updateUserInfo(String name, String avatar, Integer gender);

    void cardScore(int ast, String start, String module);

    /**
     * The folder comes before the url.
     */
    void downloadFile(String targetFolder, String url);
}
