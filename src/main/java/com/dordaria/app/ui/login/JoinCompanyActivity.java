/*
 * A screen for joining an existing team by team code and member name. The OK button runs the
 * inherited validator, which checks the @NotEmpty fields; on success a progress dialog opens and
 * the login manager's joinCompany is called. The outcome comes back later as a RegisterEvent on
 * EventBus. On success the screen opens the main screen, starts a card fetch, closes the left
 * drawer and finishes. The card fetch in turn produces a CardEvent, whose handler asks App for the
 * user's team. The back key is disabled, and a user with no team gets an exit action that logs
 * out.
 */
package com.dordaria.app.ui.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.EditVerfyActivity;
import com.dordaria.app.util.AppManager;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.sdk.event.card.CardEvent;
import com.sdk.event.system.MenuEvent;
import com.sdk.event.user.RegisterEvent;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.Constants;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.joinCompanyA)
public class JoinCompanyActivity extends EditVerfyActivity {


    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_left_icon)
    IconFontTextView tvLeftIcon;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.et_company_no)
    @NotEmpty(message = "编号不能为空")
    ClearEditText etCompanyNo;
    @BindView(R.id.et_user)
    @NotEmpty(message = "姓名不能为空")
    ClearEditText etUser;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_company);
        ButterKnife.bind(this);
        // The right-hand title-bar action is added only when there is no current team.
        if (App.getInstance().getTeam() == null) {
            onNext(llRight,tvRightText,"退出");
        }
        initData();
    }

    /**
     * Logs out: clears the static token and the inherited loginUser and user, logs out the global
     * DB helper, then finishes every activity AppManager tracks and this one.
     */
    @Override
    public void onclickNext() {
        super.onclickNext();
        Constants.token = null;
        loginUser = null;
        user = null;
        GlobalDbHelper.getInstance().logout();
        AppManager.getInstance().finishAllActivity();
        finish();
    }

    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }


    //禁用返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.ll_left, R.id.tv_new, R.id.tv_skip, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                validator.validate();
                break;
            case R.id.ll_left:
                // With no team, the left button finishes every tracked activity rather than
                // returning to a screen that expects a team.
                if (App.getInstance().getTeam() == null) {
                    AppManager.getInstance().finishAllActivity();
                } else {
                    finish();
                }
                break;
            case R.id.tv_new:
                // Passes the login mobile number to the join-or-open screen; nothing happens when
                // loginUser is null.
                if (loginUser != null) {
                    ARouter.getInstance().build("/activity/joinOrOpenCompanyA").withString("mobile", loginUser.getMobile()).navigation();
                }
                break;
            case R.id.tv_skip:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RegisterEvent event) {
        // Register events that arrive while isActive is false are dropped.
        if (isActive) {
            switch (event.getEvent()) {
                case JOIN_SUCCESS:
                    ARouter.getInstance().build("/activity/mainA").navigation();
                    // The fetch result arrives as a CardEvent, handled below, which then requests
                    // the team.
                    getService().getCardManager().fetchCard();//拉取商务卡数据
                    EventBus.getDefault().post(new MenuEvent(null, MenuEvent.EventType.CLOSE_LEFT_DRAWER));
                    finish();
                    break;
                case JOIN_FAILED:
                    // On failure the dialog is closed and the server message is shown, leaving the
                    // form for another try.
                    disProgressDialog();
                    showToast(event.getMsg());
                    break;
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CardEvent event) {
        // The dialog is dismissed for every card event, not just a successful fetch.
        disProgressDialog();
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                if (event.getUser() != null) {
                    //拉团队数据
                    App.getInstance().getTeam(event.getUser());
                }
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();
        showProgressDialog(mContext, "", true, null);
        // The team code is passed first and the name second, each as the raw field text.
        getService().getLoginManager().joinCompany(etCompanyNo.getText().toString(), etUser.getText().toString());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        super.onValidationFailed(errors);
    }
}
