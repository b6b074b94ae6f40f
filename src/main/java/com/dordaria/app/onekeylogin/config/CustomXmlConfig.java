/*
 * Sets up the one-key phone-number login page of PhoneNumberAuthHelper with a custom full-screen
 * XML layout and a detailed AuthUIConfig. The auth helper and context come from BaseUIConfig.
 * configAuthPage first clears any earlier custom layout and view registrations, then adds a layout
 * whose close button quits the login page. After that it sets the page's privacy links, colours,
 * status bar, switch-account text, transition animations and screen orientation. It should run
 * before the helper shows the login page, so these settings apply to it.
 */
package com.dordaria.app.onekeylogin.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.dordaria.app.R;
import com.dordaria.app.util.AppConstants;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.ui.widget.IconFontTextView;

/**
 * @Description: 自定义xml加载配置
 */

public class CustomXmlConfig extends BaseUIConfig {
    /**
     * The activity and helper are passed to BaseUIConfig, which supplies the mAuthHelper and
     * mContext fields used below.
     */
    public CustomXmlConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        // Clearing both kinds of registration first means calling configAuthPage again replaces
        // the custom layout and views instead of stacking them.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // The default is sensor portrait. Only on API 26 exactly does the page take the
        // orientation of the activity behind it, rather than requesting its own.
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // R.layout.layout_custom_full is inflated into the auth page, and the delegate below wires
        // up its views once they exist.
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                        .setLayout(R.layout.layout_custom_full, new AbstractPnsViewDelegate() {
                            // Inside the delegate, findViewById looks within the inflated custom
                            // layout. It sets the left icon-font text to the close glyph string.
                            @Override
                            public void onViewCreated(View view) {
                                ((IconFontTextView) findViewById(R.id.tv_left_icon)).setText(CustomXmlConfig.this.mContext.getResources().getString(R.string.close));
                                // Tapping the left area dismisses the login page through the
                                // shared helper.
                                findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CustomXmlConfig.this.mAuthHelper.quitLoginPage();
                                    }
                                });
                            }
                        }).build());
        // Both privacy links share the SERVER_H5 base, and the second only adds a "?privacy"
        // query. setPrivacyState(false) leaves the agreement checkbox unchecked at first. The
        // switch-account button stays visible with the label "验证码登录". The animation and path
        // arguments are resource names given as strings, not R ids, so renaming those resources
        // breaks them without any compile error.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setPrivacyBefore("点击登录即表示同意")
                .setAppPrivacyOne("《爱探客服务协议》", AppConstants.SERVER_H5+"app/protocol.do")
                .setAppPrivacyTwo("《隐私协议》", AppConstants.SERVER_H5+"app/protocol.do?privacy")
                .setAppPrivacyColor(Color.GRAY, mContext.getResources().getColor(R.color.blue))
                .setNavHidden(true)
                .setLogBtnBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_circle_blue_border))
                .setLogoHidden(true).setSloganHidden(true)
                .setSwitchAccHidden(false)
                .setSwitchAccText("验证码登录")
                .setSwitchAccTextColor(mContext.getResources().getColor(R.color.main_color))
                .setSwitchAccTextSizeDp(15)
                .setPrivacyState(false)
                .setCheckboxHidden(false).setCheckedImgDrawable(mContext.getResources().getDrawable(R.drawable.cb_selector2))
                .setLightColor(true).setWebViewStatusBarColor(Color.TRANSPARENT)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                .setWebNavTextSizeDp(16).setWebNavTextColor(mContext.getResources().getColor(R.color.text_dark))
                .setNumberSizeDp(30).setNumberColor(mContext.getResources().getColor(R.color.text_dark))
                .setWebNavReturnImgDrawable(mContext.getResources().getDrawable(R.drawable.ic_back_dark))
                .setWebNavColor(mContext.getResources().getColor(R.color.bg_color))
                .setAuthPageActIn("in_activity","out_activity")
                .setAuthPageActOut("in_activity","out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setScreenOrientation(screenOrientation)
                .create());

    }
}
