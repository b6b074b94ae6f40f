/*
 * getPhoneNumber returns an empty string whatever token is given.
 */
package com.dordaria.app.onekeylogin.util;

/**
 * 用一键登录token换手机号的服务端请求；登录本身由LoginManager.authLogin(token)完成，这里不请求，返回""
 */
public class MockRequest {

    public static String getPhoneNumber(String token) {
        return "";
    }
}
