/*
 * Lets a user whose mobile number is already verified either join an existing team by team number
 * and name, or open a new team. A radio group switches between the join and open panels, and
 * button clicks validate fields, show a progress dialog and call the login manager. Replies arrive
 * on the main thread as RegisterEvent and SecurityEvent. A successful join or open navigates to
 * the main screen and fetches the card. A sent verification code starts a 60-second countdown on
 * the code button, and onDestroy cancels that countdown.
 */
package com.dordaria.app.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.coder.jerry.underlineradiobtnlib.UnderLineRadioBtn;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.RouterUrl;
import com.sdk.event.user.RegisterEvent;
import com.sdk.event.user.SecurityEvent;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加入团队或用验证过的手机号开通团队
 */
@Route(path = RouterUrl.joinOrOpenCompanyA)
public class JoinOrOpenCompanyActivity extends BaseActivity {

    // Bound by the checked-in JoinOrOpenCompanyActivity_ViewBinding.
    ClearEditText etCompanyNo, etUser, etCompanyName, etContactUser, etVerifyCode;
    TextView tvLeftText, tvRightText, tvMobile, tvLink, tvAgreement;
    IconFontTextView tvLeftIcon, tvRight;
    LinearLayout llLeft, llRight, llJoin, llOpen;
    UnderLineRadioBtn rb1, rb2;
    RadioGroup rgMain;
    RelativeLayout rlTitleBar, rlOpenFree;
    RoundButton btnJoin, tvVerification, btnOpen;

    /**
     * Passed in by the caller; it is displayed, and it is used both for the code request and for
     * opening a team.
     */
    private String mobile;
    /**
     * Kept so onDestroy can cancel it; otherwise its ticks would keep touching the button after
     * the screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_or_open_company);
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");
        tvMobile.setText(mobile);
        rgMain.setOnCheckedChangeListener((group, checkedId) -> {
            // Only one panel is visible at a time: rb_1 shows the join panel, and any other id
            // shows the open panel.
            llJoin.setVisibility(checkedId == R.id.rb_1 ? View.VISIBLE : View.GONE);
            llOpen.setVisibility(checkedId == R.id.rb_1 ? View.GONE : View.VISIBLE);
        });
        // The check comes after the listener is set, so the listener runs once and sets the
        // initial visibility.
        rgMain.check(R.id.rb_1);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.btn_join:
                // isEmpty treats null and zero-length text alike; text made only of spaces passes.
                if (TextUtils.isEmpty(etCompanyNo.getText()) || TextUtils.isEmpty(etUser.getText())) {
                    showToast("请填写团队编号和姓名");
                    // break leaves the switch before the dialog and the request, so nothing is
                    // sent.
                    break;
                }
                showProgressDialog(mContext, "", true, null);
                getService().getLoginManager().joinCompany(etCompanyNo.getText().toString(), etUser.getText().toString());
                break;
            case R.id.tv_verification:
                showProgressDialog(mContext, "", true, null);
                getService().getLoginManager().getVerificationCode(mobile, 2);
                break;
            case R.id.btn_open:
                if (TextUtils.isEmpty(etCompanyName.getText()) || TextUtils.isEmpty(etContactUser.getText())
                        || TextUtils.isEmpty(etVerifyCode.getText())) {
                    showToast("请填写团队名称、姓名和验证码");
                    break;
                }
                showProgressDialog(mContext, "", true, null);
                // The SMS code goes in the third argument, which the SDK sends as inviteCode.
                getService().getLoginManager().openCompany(etCompanyName.getText().toString(),
                        etContactUser.getText().toString(), etVerifyCode.getText().toString(), mobile, false);
                break;
            case R.id.rl_open_free:
                // The banner only switches tabs; the checked-change listener does the panel swap.
                rgMain.check(R.id.rb_2);
                break;
            case R.id.tv_link:
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "app/protocol.do", "爱探客服务协议");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RegisterEvent event) {
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            // Join and open share one success path and one failure path.
            case JOIN_SUCCESS:
            case SUBMIT_SUCCESS:
                ARouter.getInstance().build(RouterUrl.mainA).navigation();
                getService().getCardManager().fetchCard();
                finish();
                break;
            case JOIN_FAILED:
            case SUBMIT_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SecurityEvent event) {
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case SEND_VERIFY_CODE_SUCCESS:
                // 60 000 ms in 1000 ms steps. Each tick disables the button and shows the whole
                // seconds left by integer division, e.g. 42 700 ms shows "42s". onFinish enables
                // the button again with retry text.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvVerification.setEnabled(false);
                        tvVerification.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        tvVerification.setEnabled(true);
                        tvVerification.setText("重新获取");
                    }
                }.start();
                break;
            case SEND_VERIFY_CODE_FAILED:
                // On failure the button was never disabled, so the user can ask again at once.
                showToast(event.getMsg());
                break;
        }
    }
}
