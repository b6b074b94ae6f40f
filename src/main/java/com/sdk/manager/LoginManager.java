/*
 * Sign-in and account calls: login from a LoginUser or from mobile, code and an int loginType,
 * code requests by mobile and scene, switching, joining or opening a company, logout, and
 * agreement texts.
 */
package com.sdk.manager;

import org.lorvolix.global.LoginUser;

/**
 * 登录接口管理类
 */
public interface LoginManager extends BaseManager {
    void doLogin(LoginUser loginUser);

    void logout();

    void switchCompany(long teamId);

    void openCompany(String companyName, String name, String inviteCode, String mobile, boolean force);

    LoginUser getCurrentUser();

    void authLogin(String authCode);

    void getVerificationCode(String mobile, int scene);

    void login(String mobile, String code, int loginType);

    void joinCompany(String teamCode, String contactName);

    void protocol();

    void privacy();
}
