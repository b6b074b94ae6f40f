/*
 * Asks the user to confirm closing the account, then submits the request through the update
 * manager's astatus call along with the app's version name. A fixed help label is filled in when
 * the screen is created. When the UpdateEvent reply arrives, the progress dialog is closed and a
 * notice dialog is shown whose confirm button finishes the screen. The screen has no input
 * validation and, unlike the edit screens, its event handler does not check isActive.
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
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.Utils;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sdk.event.system.UpdateEvent;
import com.ui.widget.IconFontTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.DeleteUserA)
public class DeleteUserActivity extends BaseActivity {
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
    @BindView(R.id.btn_ok)
    Button btnOk;

    @BindView(R.id.tv_label3)
    TextView tvLabel3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_user);
        ButterKnife.bind(this);

        initData();

        setTitle(tvTitle, "注销帐号");
        onBack(llLeft);


        // String.format puts the fixed string where %s stands, and the leading spaces indent the
        // paragraph.
        tvLabel3.setText(String.format("      3.如需人工处理，请联系客服：%s，我们将尽快完成核查和处理。", "4000000000"));
    }


    public void initData() {

    }

    @OnClick({R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Nothing is sent to the update manager until the user presses the confirm button
                // of this dialog.
                alertContentDialog(this, 0, "提示", "确认注销帐号？", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog commonAlertDialog) {
                        // The confirm dialog is dismissed before the progress dialog opens, so the
                        // two are never shown on top of each other.
                        commonAlertDialog.dismissWithAnimation();
                        showProgressDialog(mContext, "", true, null);
                        // Utils.getVersionName supplies the app version string that goes with the
                        // request.
                        getService().getUpdateManager().astatus(Utils.getVersionName(mContext));
                    }
                });
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UpdateEvent event) {
        disProgressDialog();

        // The failure and success cases share one branch and show the same notice.
        switch (event.getEvent()) {
            case REVIEW_APP_FAILED:
            case REVIEW_APP_SUCCESS:
                alertContentDialog(this, 0, "提示", "提交成功，我们将在7个工作日内处理完成，处理成功之前可以正常操作APP", "确定", "", new CommonAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog commonAlertDialog) {
                        commonAlertDialog.dismissWithAnimation();
                        // The screen closes only after the user acknowledges the notice.
                        finish();
                    }
                });
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }
}
