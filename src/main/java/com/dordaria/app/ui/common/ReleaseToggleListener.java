/*
 * Handles a long press by showing a confirm dialog; on confirm it stores the opposite of the
 * isRelease value given at construction under IS_RELEASE, dismisses the dialog, finishes every
 * activity through AppManager, logs the user out and sets NEWLOGIN to false.
 */
package com.dordaria.app.ui.common;

import android.view.View;

import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppManager;
import com.dordaria.app.util.AppPreferencesUtil;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sdk.utils.Constants;
import com.sdk.utils.PreferencesUtil;

class ReleaseToggleListener implements View.OnLongClickListener {


    /**
     * Captured once at construction, so a confirm always writes the negation of this value, not of
     * whatever is stored at that moment.
     */
    final boolean isRelease;
    final SettingActivity activity;
    final String text;

    ReleaseToggleListener(final SettingActivity activity, final String text, final boolean isRelease) {
        this.activity = activity;
        this.text = text;
        this.isRelease = isRelease;
    }

    @Override
    public boolean onLongClick(View v) {

        activity.alertContentDialog(activity, 0, "提示", text, "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(CommonAlertDialog sweetAlertDialog) {
                // 切换正式/测试环境
                PreferencesUtil.put(activity.mContext, Constants.IS_RELEASE, !isRelease);
                sweetAlertDialog.dismissWithAnimation();
                // 关闭所有Activity
                AppManager.getInstance().finishAllActivity();
                // 清除登录状态
                activity.getService().getLoginManager().logout();
                AppPreferencesUtil.put(activity.mContext, AppConstants.NEWLOGIN, false);
            }
        });

        // Returning false marks the long press as not consumed, so the view may also deliver a
        // normal click.
        return false;
    }

}
