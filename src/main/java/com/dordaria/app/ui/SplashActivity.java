/*
 * Routes the launch. Until the GUIDE flag is stored, the guide page opens instead. After that, a
 * stored PRIVACY flag goes straight to MainActivity; otherwise a non-cancelable agreement dialog
 * decides. Agreeing stores PRIVACY and opens MainActivity, and refusing finishes the activity.
 */
package com.dordaria.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.GuidePageActivity;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.RouterUrl;

/**
 * 启动页: 首次运行先看引导页, 同意隐私政策后进入主页
 */
@Route(path = RouterUrl.splashA)
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The guide stores GUIDE and comes back here through /activity/splashA.
        if (!(boolean) AppPreferencesUtil.get(mContext, AppConstants.GUIDE, false)) {
            startActivity(new Intent(mContext, GuidePageActivity.class));
            finish();
        } else if ((boolean) AppPreferencesUtil.get(mContext, AppConstants.PRIVACY, false)) {
            openMain();
        } else {
            // setCancelable(false) stops back presses and outside taps from dismissing the dialog,
            // so the user must pick one of the two buttons.
            new AlertDialog.Builder(this)
                    .setTitle("服务协议和隐私政策")
                    .setMessage("请阅读并同意《服务协议》和《隐私政策》, 我们将按其中的约定收集和使用您的信息。")
                    .setCancelable(false)
                    .setPositiveButton("同意", (dialog, which) -> {
                        // App reads this flag at start-up before it turns on push and sharing.
                        AppPreferencesUtil.put(mContext, AppConstants.PRIVACY, true);
                        openMain();
                    })
                    .setNegativeButton("不同意", (dialog, which) -> finish())
                    .show();
        }
    }

    /**
     * Finishing right after the start keeps the splash out of the back stack, so going back from
     * the main screen does not return here.
     */
    private void openMain() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }
}
