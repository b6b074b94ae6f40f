/*
 * Lets the user replace the account mobile number. A tap on the code label requests a verification
 * code for the typed number; the SecurityEvent reply either starts a 60-second countdown on that
 * label or shows the error. The confirm button runs the annotation validator, and only its success
 * sends the number and code to the user manager. The UserEvent reply reports the failure or, on
 * success, logs the user out. Both event handlers first close the progress dialog opened before
 * each request, then ignore events while the screen is not active, and onDestroy cancels any
 * running countdown.
 */
package com.dordaria.app.ui.edit;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordaria.app.R;
import com.dordaria.app.base.EditVerfyActivity;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.sdk.event.user.SecurityEvent;
import com.sdk.event.user.UserEvent;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.changeMobileA)
public class ChangeMobileActivity extends EditVerfyActivity {
    @BindView(R.id.et_mobile)
    @Order(1)
    @Pattern(regex = "^[1][0-9]{10}$", message = "手机号格式不正确")
    ClearEditText etMobile;

    @BindView(R.id.tv_verification)
    TextView tvVerification;

    @BindView(R.id.et_verify_code)
    @Length(min = 4, max = 4, message = "验证码不正确")
    @Order(2)
    ClearEditText etVerifyCode;

    @BindView(R.id.btn_ok)
    Button btnOk;

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    @BindView(R.id.titlebar)
    LinearLayout titlebar;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ButterKnife.bind(this);

        initData();

        setTitle(tvTitle, "修改手机号");
        onBack(llLeft);
    }


    public void initData() {

    }

    @OnClick({R.id.tv_verification, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verification:
                // The validator is not run here, so the raw field text is sent as it stands; the
                // dialog stays up until a SecurityEvent arrives.
                showProgressDialog(mContext, "", true, null);
                getService().getLoginManager().getVerificationCode(etMobile.getText().toString(), 4);
                break;
            case R.id.btn_ok:
                validator.validate();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SecurityEvent event) {
        // Closed before the isActive check so the request's dialog goes away even when the event
        // is otherwise ignored.
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case SEND_VERIFY_CODE_SUCCESS:
                // Counts down 60000 ms in 1000 ms steps; with 59999 ms left, integer division
                // gives 59, so the label reads 59s while it stays disabled.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Guards against the bound views having been cleared in onDestroy.
                        if (tvVerification != null) {
                            tvVerification.setEnabled(false);
                            tvVerification.setClickable(false);
                            tvVerification.setText("已发送(" + millisUntilFinished / 1000 + "s)");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Re-enables the label so that a new code can be requested once the minute
                        // is over.
                        if (tvVerification != null) {
                            tvVerification.setEnabled(true);
                            tvVerification.setClickable(true);
                            tvVerification.setText("重新获取");
                        }
                    }
                };
                countDownTimer.start();
                break;
            case SEND_VERIFY_CODE_FAILED:
                showToast(event.getMsg());
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UserEvent event) {
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case MODIFY_PHONE_FAILED:
                showToast(event.getMsg());
                break;
            case MODIFY_PHONE_SUCCESS:
                showToast("修改成功");
                // The activity is not finished here; success only shows the toast and logs the
                // user out.
                getService().getLoginManager().logout();

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if no code was ever sent; cancelling stops any further ticks from touching
        // the views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Binds again and unbinds at once, which sets every @BindView field to null.
        ButterKnife.bind(this).unbind();
    }


    @Override
    public void onValidationSucceeded() {
        // Reached only after both annotated fields pass, so the mobile is an 11-digit number
        // starting with 1 and the code has four characters.
        super.onValidationSucceeded();
        showProgressDialog(mContext, "", true, null);
        getService().getUserManager().changeMobile(etMobile.getText().toString(),
                etVerifyCode.getText().toString());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        super.onValidationFailed(errors);
    }


}
