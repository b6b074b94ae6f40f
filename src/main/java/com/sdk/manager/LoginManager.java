package com.sdk.manager;

import org.lorvolix.global.LoginUser;

/**
 * 登录接口管理类
 */
public interface LoginManager extends BaseManager {
    void doLogin(LoginUser loginUser);

    void logout();

    void switchCompany(long teamId);

    void openCompany(String formdata, String industry, String nature, String scale, boolean isRecommend);

    /**
     * Only getCurrentUser in this interface returns a value directly.
     */
    LoginUser getCurrentUser();

    void authLogin(String encryptedData);

    void getVerificationCode(String mobile, int scene);

    /**
     * loginType picks the login mode. Unlike doLogin, this takes raw mobile and code.
     */
    void login(String mobile, String code, int loginType);

    void joinCompany(String teamCode, String content);

    void protocol();

    void privacy();
}
