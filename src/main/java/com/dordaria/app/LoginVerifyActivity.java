/*
 * Signs a user in with a text-message code sent to the mobile number passed in the launching
 * intent. Filling every box of etVerifyCode shows a progress dialog and starts login, and tapping
 * tv_verification asks for a new code. A single 60-second CountDownTimer keeps that resend
 * disabled until it runs out. Results come back as SecurityEvent and LoginEvent on the main
 * thread, and each handler closes the dialog first. A successful login with a non-empty team list
 * goes to MainActivity; otherwise it goes to the join-or-open-team route with the same number.
 */
package com.dordaria.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.RouterUrl;
import com.sdk.event.user.LoginEvent;
import com.sdk.event.user.SecurityEvent;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.IconFontTextView;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证码登录: 输满验证码即登录
 */
@Route(path = RouterUrl.loginVerifyCodeA)
public class LoginVerifyActivity extends BaseActivity {

    // Bound by the checked-in LoginVerifyActivity_ViewBinding.
    TextView tvLeftText, tvTitle, tvRightText, tvVerification, tvLabel, tvService;
    IconFontTextView tvLeftIcon, tvRight;
    LinearLayout llLeft, llRight, titlebar;
    RelativeLayout rlTitleBar;
    VerifyCodeEditText etVerifyCode;

    /**
     * Read once in onCreate and reused for the sent-to label, the login call, every resend and the
     * join-or-open-team route.
     */
    private String mobile;
    /**
     * At most one timer runs: countDown cancels the previous one before starting a new one, and
     * onDestroy cancels the last.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify);
        ButterKnife.bind(this);
        onBack(llLeft);
        mobile = getIntent().getStringExtra("mobile");
        tvLabel.setText("验证码已发送至 " + mobile);
        etVerifyCode.setOnInputListener(new VerifyCodeEditText.OnInputListener() {
            @Override
            public void onComplete(String input) {
                // Called once every box holds a digit; the dialog stays up until a LoginEvent
                // arrives and closes it.
                showProgressDialog(mContext, "", true, null);
                getService().getLoginManager().login(mobile, input, 1);
            }

            @Override
            public void onChange(String input) {
            }

            @Override
            public void onClear() {
            }
        });
        // LoginActivity sent the first code just before opening this screen.
        countDown();
    }

    /**
     * Counts 60 s in 1 s ticks on tvVerification. A tick with 59 400 ms left shows 59s后重新获取 with
     * the view disabled, and onFinish enables it again as 重新获取. Without the cancel below, a resend
     * during a running count would leave two timers writing the same view.
     */
    private void countDown() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvVerification.setEnabled(false);
                tvVerification.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                tvVerification.setEnabled(true);
                tvVerification.setText("重新获取");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so no timer callback writes to this screen's views after it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verification:
                // The countdown does not restart here. It restarts only when
                // SEND_VERIFY_CODE_SUCCESS arrives, so a failed send leaves the view enabled for
                // another try.
                showProgressDialog(mContext, "", true, null);
                getService().getLoginManager().getVerificationCode(mobile, 2);
                break;
            case R.id.tv_service:
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "app/protocol.do", "爱探客服务协议");
                break;
            case R.id.tv_contact:
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SecurityEvent event) {
        // The dialog is closed even when the result arrives while isActive is false, because this
        // runs before the early return.
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case SEND_VERIFY_CODE_SUCCESS:
                countDown();
                break;
            case SEND_VERIFY_CODE_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(LoginEvent event) {
        super.onDataSynEvent(event);
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case LOGIN_SUCCESS:
                // As in LoginActivity: a user with teams goes home, one without joins or opens a team.
                if (!CollectionUtil.isEmpty(event.getUser().getTeamList())) {
                    // AGREE is stored only on this path; the branch for a user without teams
                    // leaves it unchanged.
                    AppPreferencesUtil.put(mContext, AppConstants.AGREE, true);
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } else {
                    // There is no finish here, so this screen stays beneath the join-or-open-team
                    // page.
                    ARouter.getInstance().build(RouterUrl.joinOrOpenCompanyA).withString("mobile", mobile).navigation();
                }
                break;
            case LOGIN_FAILED:
                showToast(event.getMsg());
                break;
        }
    }
}
