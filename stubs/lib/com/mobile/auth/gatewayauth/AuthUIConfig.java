// Stands in for the one-key login SDK's page looks; the page is never shown here, so nothing is kept
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

public class AuthUIConfig {
    public static class Builder {
        public Builder setPrivacyBefore(String s) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }
        public Builder setNavHidden(boolean b) { return this; }
        public Builder setLogBtnBackgroundDrawable(Drawable d) { return this; }
        public Builder setLogoHidden(boolean b) { return this; }
        public Builder setSloganHidden(boolean b) { return this; }
        public Builder setSwitchAccHidden(boolean b) { return this; }
        public Builder setSwitchAccText(String s) { return this; }
        public Builder setSwitchAccTextColor(int c) { return this; }
        public Builder setSwitchAccTextSizeDp(int dp) { return this; }
        public Builder setPrivacyState(boolean b) { return this; }
        public Builder setCheckboxHidden(boolean b) { return this; }
        public Builder setCheckedImgDrawable(Drawable d) { return this; }
        public Builder setLightColor(boolean b) { return this; }
        public Builder setWebViewStatusBarColor(int c) { return this; }
        public Builder setStatusBarColor(int c) { return this; }
        public Builder setStatusBarUIFlag(int flag) { return this; }
        public Builder setWebNavTextSizeDp(int dp) { return this; }
        public Builder setWebNavTextColor(int c) { return this; }
        public Builder setNumberSizeDp(int dp) { return this; }
        public Builder setNumberColor(int c) { return this; }
        public Builder setWebNavReturnImgDrawable(Drawable d) { return this; }
        public Builder setWebNavColor(int c) { return this; }
        public Builder setAuthPageActIn(String enterAnim, String exitAnim) { return this; }
        public Builder setAuthPageActOut(String enterAnim, String exitAnim) { return this; }
        public Builder setVendorPrivacyPrefix(String s) { return this; }
        public Builder setVendorPrivacySuffix(String s) { return this; }
        public Builder setPageBackgroundPath(String s) { return this; }
        public Builder setLogoImgPath(String s) { return this; }
        public Builder setLogBtnBackgroundPath(String s) { return this; }
        public Builder setScreenOrientation(int orientation) { return this; }

        /**
         * create returns an empty config and every setter above ignores its argument, unlike the
         * one-key login SDK, whose builder keeps each setting for the login page it draws.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
