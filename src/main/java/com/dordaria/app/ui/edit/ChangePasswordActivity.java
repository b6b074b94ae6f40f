/*
 * Changes the account password. The confirm button runs the annotation validator over three
 * required fields. On success the screen checks that both new-password entries match before asking
 * the user manager to change the old password to the new one. The UserEvent reply closes the
 * progress dialog, then, while the screen is active, either toasts the failure message or toasts
 * success and closes the screen.
 */
package com.dordaria.app.ui.edit;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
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
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.sdk.event.user.UserEvent;
import com.ui.widget.text.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.changePasswordA)
public class ChangePasswordActivity extends EditVerfyActivity {
    /**
     * Order values 1 to 3 fix the sequence in which the validator checks the old, new and repeated
     * password; each check only rejects an empty field.
     */
    @BindView(R.id.et_old)
    @NotEmpty(message = "旧密码不能为空")
    @Order(1)
    ClearEditText etOld;

    @BindView(R.id.et_new)
    @NotEmpty(message = "新密码不能为空")
    @Order(2)
    ClearEditText etNew;

    @BindView(R.id.et_new_1)
    @NotEmpty(message = "新密码不能为空")
    @Order(3)
    ClearEditText etNew1;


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

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    @BindView(R.id.titlebar)
    LinearLayout titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);


        setTitle(tvTitle, "修改密码");
        onBack(llLeft);
    }

    @OnClick({R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                validator.validate();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UserEvent event) {
        // Closed before the isActive check so that no progress dialog stays open when the event is
        // ignored.
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {

            case CHANGE_PASSWORD_SUCCESS:
                showToast("密码修改成功");
                finish();
                break;
            case CHANGE_PASSWORD_FAILED:
                showToast(event.getMsg());
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }


    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();
        // The annotations cannot compare two fields, so the match is checked here; "abc" against
        // "abd" shows a toast and returns before any dialog or request.
        if (!etNew.getText().toString().equals(etNew1.getText().toString())) {
            showToast("新密码输入不一致");
            return;
        }

        showProgressDialog(mContext, "", true, null);
        // Only etNew is sent, since at this point it equals etNew1.
        getService().getUserManager().changePassword(etOld.getText().toString(),
                etNew.getText().toString());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        super.onValidationFailed(errors);
    }
}
