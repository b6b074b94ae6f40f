// Stands in for the one-key phone login SDK: no carrier can be reached here, so every check reports that this phone can't sign in
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Each failure carries code 600008 (cellular network off), so the app offers the SMS code login. */
public class PhoneNumberAuthHelper {
    private static final String UNAVAILABLE = "{\"code\":\"600008\",\"msg\":\"蜂窝网络未开启\"}";
    private static PhoneNumberAuthHelper instance;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener tokenListener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = tokenListener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void checkEnvAvailable(int type) {
        if (listener != null) listener.onTokenFailed(UNAVAILABLE);
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        listener.onTokenFailed("", UNAVAILABLE);
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void getLoginToken(Context context, int timeout) {
        if (listener != null) listener.onTokenFailed(UNAVAILABLE);
    }

    // No login page is ever shown, so there is none to close or to configure.
    public void quitLoginPage() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }
}
