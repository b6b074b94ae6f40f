/*
 * Base for the one-tap login authorization page settings. It keeps the activity, also as mContext,
 * and the auth helper, and init always builds a CustomXmlConfig. Subclasses supply configAuthPage,
 * and onResume does nothing unless overridden.
 */
package com.dordaria.app.onekeylogin.config;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 一键登录授权页配置
 */
public abstract class BaseUIConfig {
    protected Activity mActivity;
    protected Context mContext;
    protected PhoneNumberAuthHelper mAuthHelper;

    protected BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity;
        mAuthHelper = authHelper;
    }

    public static BaseUIConfig init(Activity activity, PhoneNumberAuthHelper authHelper) {
        return new CustomXmlConfig(activity, authHelper);
    }

    public abstract void configAuthPage();

    public void onResume() {
    }
}
