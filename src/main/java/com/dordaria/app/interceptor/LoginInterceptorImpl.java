/*
 * ARouter runs this interceptor at priority 1 before each navigation. It looks up whether a login
 * user is stored through GlobalDbHelper, and then hands the postcard on with onContinue.
 */
package com.dordaria.app.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.sdk.helper.GlobalDbHelper;

import org.lorvolix.global.LoginUser;

/**
 * 判断登录的拦截器
 */
@Interceptor(priority = 1)
public class LoginInterceptorImpl implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // The "user" extra is read from the postcard but has no effect on the login check below.
        String path = postcard.getPath();
        LoginUser user = (LoginUser) postcard.getExtras().getSerializable("user");
        // The postcard is passed on with onContinue whether or not a user is logged in, so
        // navigation is never stopped here.
        if (!isLogin(user)) {
            switch (path) {
                case "/activity/mainA":
                default:
                    break;
            }
            callback.onContinue(postcard);
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {

    }

    /**
     * The result depends only on whether GlobalDbHelper holds a login user. The userInfo argument
     * is not consulted.
     */
    private boolean isLogin(LoginUser userInfo) {
        return GlobalDbHelper.getInstance().getLoginUser() != null;
    }

}
