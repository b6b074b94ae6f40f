/*
 * Phone login screen with two routes: a typed mobile number requests an SMS verification code, and
 * a one-tap login goes through PhoneNumberAuthHelper. onCreate sets up the helper, and its
 * environment check may pre-fetch a number and open the authorization page at once. Tapping the
 * verify-code view after READ_PHONE_STATE is granted also opens that page. A token from the page
 * is sent to the login manager's authLogin. Results from both routes come back as EventBus
 * SecurityEvent and LoginEvent on the main thread, which navigate onward or show the message; the
 * shared flag sdkAvailable decides whether the tap route is still offered.
 */
package com.dordaria.app;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.base.EditVerfyActivity;
import com.dordaria.app.onekeylogin.config.BaseUIConfig;
import com.dordaria.app.onekeylogin.util.ExecutorManager;
import com.dordaria.app.onekeylogin.util.MockRequest;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.hipermission.HiPermission;
import com.hipermission.PermissionCallback;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sdk.event.user.LoginEvent;
import com.sdk.event.user.SecurityEvent;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机登录
 */
@Route(path = RouterUrl.loginA)
public class LoginActivity extends EditVerfyActivity {


    @Order(1)
    @Pattern(regex = "^[1][0-9]{10}$", message = "手机号格式不正确")
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;

    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_left_icon)
    IconFontTextView tvLeftIcon;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.tv_forget_pass)
    TextView tvForgetPass;
    @BindView(R.id.cb_switch)
    CheckBox cbSwitch;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.rl_privacy)
    RelativeLayout rlPrivacy;

    /**
     * Starts true, so a tap made before the environment check answers still tries one-tap login;
     * only the check listener's onTokenFailed clears it.
     */
    private boolean sdkAvailable = true;
    /**
     * Assigned in sdkInit and used by every one-tap method and by onDestroy, so it must not be
     * touched before sdkInit runs.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Rebuilt on each getLoginToken call, so only the listener from the latest request is attached
     * to the helper.
     */
    private TokenResultListener mTokenResultListener;
    /**
     * Receives only the result of checkEnvAvailable.
     */
    private TokenResultListener mCheckListener;
    private BaseUIConfig mUIConfig;

    /**
     * Holds the token from the last result whose code was 600000.
     */
    private String token;
    /**
     * Overwritten in onTokenFailed with the message chosen for the failure code before it is
     * toasted.
     */
    private String error = "一键登录失败切换到其他登录方式";


    /**
     * ButterKnife.bind must come before onBack(llLeft) and the setText call, because the bound
     * fields are null until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        onBack(llLeft);

        tvLeftIcon.setText(getResources().getString(R.string.close));
        initData();
        // sdkInit must precede the next line, which hands mPhoneNumberAuthHelper to
        // BaseUIConfig.init; if the two were swapped, it would receive null.
        sdkInit(AppConstants.ONEKEY_SECRET);
        mUIConfig = BaseUIConfig.init(LoginActivity.this,mPhoneNumberAuthHelper);

    }

    @Override
    public void onResume() {
        super.onResume();
        // mUIConfig is created in onCreate, which runs before onResume, so it is never null here.
        mUIConfig.onResume();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.bg_color).init();
    }

    /**
     * Restores the agreement checkbox from the AGREE preference. That preference is written true
     * only after a login that returns a team list; the default of false leaves the box unchecked.
     */
    public void initData(){
        if((boolean)AppPreferencesUtil.get(mContext, AppConstants.AGREE,false))
            cbSwitch.setChecked(true);
    }

    @OnClick({R.id.btn_ok, R.id.tv_agreement, R.id.tv_privacy,R.id.tv_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // The outcome arrives in onValidationSucceeded or onValidationFailed below.
                validator.validate();
                break;
            case R.id.tv_agreement:
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "app/protocol.do", "爱探客服务协议");
                break;
            case R.id.tv_privacy:
                // Same page as the agreement link, with a "privacy" query added.
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "app/protocol.do?privacy", "爱探客隐私协议");
                break;
            case R.id.tv_verify_code:
                // One-tap login starts only after the READ_PHONE_STATE check passes. onClose,
                // onFinish and onDeny are empty, so a denial leaves the screen as it is.
                HiPermission.create(mContext)
                        .animStyle(R.style.PermissionAnimFade)
                        .checkSinglePermission(Manifest.permission.READ_PHONE_STATE,new PermissionCallback(){
                            @Override
                            public void onClose(){

                            }

                            @Override
                            public void onFinish()
                            {
                            }

                            @Override
                            public void onDeny(String permission,int position){

                            }

                            @Override
                            public void onGuarantee(String permission,int position)
                            {
                                // If one-tap is available, show a spinner and request a token with
                                // a 5000 ms timeout. Otherwise hide this entry, detach the auth
                                // listener and point the user to code login.
                                if (sdkAvailable) {
                                    showProgressDialog(mContext, "", true, null);
                                    tvVerifyCode.setVisibility(View.VISIBLE);
                                    getLoginToken(5000);
                                } else {
                                    tvVerifyCode.setVisibility(View.GONE);
                                    mPhoneNumberAuthHelper.setAuthListener(null);
                                    showToast("请使用验证码登录");
                                }
                            }

                            @Override
                            public void onNoShow(String permissionName, int position) {
                                // The %s is filled with the permission name. The "设置" button opens
                                // this app's system details page, addressed by a "package:" URI
                                // built from the package name, so the user can grant the
                                // permission there.
                                String message = String.format(
                                        "由于爱探客APP无法获取%s权限, 不能正常运行, 请开启权限后再使用。 ", permissionName);
                                alertContentDialog(LoginActivity.this, 0, "提示", message, "设置", "取消",
                                        new CommonAlertDialog.OnSweetClickListener(){
                                            @Override
                                            public void onClick(CommonAlertDialog sweetAlertDialog)
                                            {
                                                sweetAlertDialog.dismissWithAnimation();
                                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                                                startActivity(intent);
                                            }
                                        });
                            }

                        });
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SecurityEvent event) {
        // The spinner from onValidationSucceeded is closed before the isActive check, so it is
        // dismissed even when the event is otherwise ignored.
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case SEND_VERIFY_CODE_SUCCESS:
                // After a successful send, the typed mobile is passed to the verify-code screen
                // and this screen closes.
                ARouter.getInstance().build("/activity/LoginVerifyCodeA").withString("mobile", etMobile.getText().toString()).navigation();
                finish();
                break;
            case SEND_VERIFY_CODE_FAILED:
                showToast(event.getMsg());
                break;
            default:
                break;

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(LoginEvent event) {
        // Handles results of authLogin. A user with a non-empty team list gets AGREE saved,
        // MainActivity opened and this screen finished. An empty list routes to the
        // join-or-open-company screen with the user's mobile, without finish, so this screen stays
        // below it. A null user only has the spinner closed.
        disProgressDialog();
        switch (event.getEvent()) {
            case AUTH_LOGIN_SUCCESS:
                if (event.getUser() != null) {
                    if (!CollectionUtil.isEmpty(event.getUser().getTeamList())) {
                        AppPreferencesUtil.put(mContext, AppConstants.AGREE, true);
                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ARouter.getInstance().build("/activity/joinOrOpenCompanyA").withString("mobile", event.getUser().getMobile()).navigation();
                    }
                }
                break;
            case AUTH_LOGIN_FAILED:
                showToast(event.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the auth listener stops helper callbacks from reaching this destroyed
        // activity.
        mPhoneNumberAuthHelper.setAuthListener(null);
        ButterKnife.bind(this).unbind();
    }


    @Override
    public void onValidationSucceeded() {
        // The agreement box is checked only after the number passes validation, so both must hold
        // before a code is requested.
        if(!cbSwitch.isChecked()){
            showToast("请选择同意协议");
            return;
        }
        showProgressDialog(mContext,"",true,null);
        // The result returns as a SecurityEvent handled by onDataSynEvent above.
        getService().getLoginManager().getVerificationCode(etMobile.getText().toString(),2);
        hideSoftInput();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only delegates; error display is left to the base class.
        super.onValidationFailed(errors);
    }

    /**
     * 初始化sdk，设置SecretKey以及监听
     * @param secretInfo sdk的secret信息
     */
    public void sdkInit(String secretInfo) {

        //初始化判断环境监听接口
        mCheckListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                // Only code 600024 triggers a pre-fetch with a 5000 ms timeout; any other code is
                // just logged. Parse errors are printed and ignored.
                try {
                    Log.i(TAG, "checkEnvAvailable：" + ret);
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if ("600024".equals(tokenRet.getCode())) {
                        //终端支持认证，预取号
                        accelerateLoginPage(5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                // Later taps on the verify-code view will hide it and fall back to code login.
                sdkAvailable = false;
                Log.e(TAG, "checkEnvAvailable：" + ret);
            }
        };
        //获取PhoneNumberAuthHelper单例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mCheckListener);
        //打开sdk debug日志
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        //设置sdk的secret信息
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
        //检查当前终端环境是否支持认证
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
    }

    /**
     * 预取号
     */
    public void accelerateLoginPage(int timOut) {
        // On success the authorization page is opened right away through getLoginToken(5000), so
        // it can appear without any tap; on failure the verify-code entry is hidden.
        mPhoneNumberAuthHelper.accelerateLoginPage(timOut, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                Log.e(TAG, "预取号成功: " + vendor);
                getLoginToken(5000);
                tvVerifyCode.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
                Log.e(TAG, "预取号失败：" + ", " + ret);
                tvVerifyCode.setVisibility(View.GONE);
            }

        });
    }

    /**
     * 点击触发拉起授权页事件
     */
    public void getLoginToken(int timeOut) {
        // The page layout is configured first, and the new listener is attached before
        // getLoginToken, so the result reaches this listener.
        mUIConfig.configAuthPage();
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                disProgressDialog();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);

                    // 600001 is only logged. 600000 carries the token: the page is closed in the
                    // background, a spinner is shown, and the token goes to authLogin. The
                    // listener is then detached, so further helper callbacks are ignored; the
                    // outcome arrives as a LoginEvent.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功");
                        token = tokenRet.getToken();
                        getResultWithToken(token);
                        showProgressDialog(mContext,"",true,null);
                        getService().getLoginManager().authLogin(token);
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                disProgressDialog();
                Log.e(TAG, "获取token失败：" + ret);
                try {
                    // Codes 700000 and 700001 get no toast; 600007, 600008 and 600009 get their
                    // own messages, and any other code gets the generic one. Whether or not
                    // parsing succeeds, the page is then closed and the listener detached.
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    //700000、700001 不提示
                    if (!"700001".equals(tokenRet.getCode()) && !"700000".equals(tokenRet.getCode())) {
                        switch (tokenRet.getCode()) {
                            case "600007":
                                error = "SIM卡无法检测";
                                break;
                            case "600008":
                                error = "蜂窝网络未开启";
                                break;
                            case "600009":
                                error = "无法判运营商";
                                break;
                            default:
                                error = "一键登录失败,切换到其他登录方式";
                                break;
                        }
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener);
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
    }

    public void getResultWithToken(final String token) {
        // MockRequest.getPhoneNumber runs on an ExecutorManager thread; quitLoginPage is posted
        // back with runOnUiThread so the page is closed from the main thread.
        ExecutorManager.run(new Runnable() {
            @Override
            public void run() {
                MockRequest.getPhoneNumber(token);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                });
            }
        });
    }


    /**
     * 左右震动的动画
     * @param view 震动的控件
     * @param till 震动的幅度
     * @param dur 持续时间
     * @return 震动动画
     */
    public static ObjectAnimator shakeKeyframe(View view, int till, int dur){
        // translationX swings to -till, +till, -till at 10%, 20% and 30% of the duration, then at
        // 50%, 70% and 90%, and returns to 0. With till=10 and dur=500 the offsets run 0, -10, 10,
        // -10, 10, -10, 10, 0, first every 50 ms and then every 100 ms. The animator is returned
        // unstarted; the caller must call start.
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(.1f, -till);
        Keyframe kf2 = Keyframe.ofFloat(.2f, till);
        Keyframe kf3 = Keyframe.ofFloat(.3f, -till);
        Keyframe kf4 = Keyframe.ofFloat(.5f, till);
        Keyframe kf5 = Keyframe.ofFloat(.7f, -till);
        Keyframe kf6 = Keyframe.ofFloat(.9f,  till);
        Keyframe kf7 = Keyframe.ofFloat(1, 0);

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7);

        ObjectAnimator rotationAnimator =  ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation).setDuration(dur);

        return rotationAnimator;
    }


}
