/*
 * Settings screen reached through its router path. On creation it binds views and shows the cache
 * size, the app version and a masked phone number, then dispatches row clicks to other screens,
 * web pages, confirm dialogs, cache clearing, update checks, logout and the dialer. Cache size
 * work runs on plain threads that report back through the main-thread handler by message code,
 * with the computed text passed in the size field. Update results and logout arrive as EventBus
 * events handled by the two onDataSynEvent subscribers rather than as return values.
 */
package com.dordaria.app.ui.common;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppManager;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.AppUtil;
import com.dordaria.app.util.FileCacheUtils;
import com.dordaria.app.util.Utils;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sdk.bean.UpdateInfo;
import com.sdk.event.system.UpdateEvent;
import com.sdk.event.user.LoginEvent;
import com.ui.widget.IconFontTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 设置界面
 */
@Route(path = RouterUrl.settingA)
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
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
    @BindView(R.id.tv_push)
    IconFontTextView tvPush;
    @BindView(R.id.rl_push)
    RelativeLayout rlPush;
    @BindView(R.id.tv_mobile)
    IconFontTextView tvMobile;
    @BindView(R.id.tv_phone_label)
    TextView tvPhoneLabel;
    @BindView(R.id.itv_phone_arrow)
    IconFontTextView itvPhoneArrow;
    @BindView(R.id.tv_phone_data)
    TextView tvPhoneData;
    @BindView(R.id.rl_edit_mobile)
    RelativeLayout rlEditMobile;
    @BindView(R.id.tv_clear)
    IconFontTextView tvClear;
    @BindView(R.id.tv_clear_label)
    TextView tvClearLabel;
    @BindView(R.id.iv_arrow_clear_data)
    IconFontTextView ivArrowClearData;
    @BindView(R.id.tv_clear_data)
    TextView tvClearData;
    @BindView(R.id.rl_clear_data)
    RelativeLayout rlClearData;
    @BindView(R.id.tv_update)
    IconFontTextView tvUpdate;
    @BindView(R.id.tv_update_label)
    TextView tvUpdateLabel;
    @BindView(R.id.itv_version)
    IconFontTextView itvVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_check_update)
    RelativeLayout rlCheckUpdate;
    @BindView(R.id.tv_service)
    IconFontTextView tvService;
    @BindView(R.id.rl_service)
    RelativeLayout rlService;
    @BindView(R.id.tv_privacy)
    IconFontTextView tvPrivacy;
    @BindView(R.id.rl_privacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.tv_logout)
    IconFontTextView tvLogout;
    @BindView(R.id.tv_logout_label)
    TextView tvLogoutLabel;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    public static String TAG = "SettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册ARouter注解
        ARouter.getInstance().inject(this);
        // The layout must be set before ButterKnife.bind, which looks the views up in it, and
        // before initData, which writes into bound views such as tvVersion and tvPhoneData.
        setContentView(R.layout.activity_setting);
        // 注册ARouter注解
        ARouter.getInstance().inject(this);
        // 绑定ButterKnife
        ButterKnife.bind(this);
        // 设置标题
        setTitle(tvTitle, "设置");
        // 返回事件
        onBack(llLeft);
        // 初始化数据
        initData();
    }

    /**
     * Fills the display-only rows; user is inherited, and when it is null the phone row keeps its
     * layout text.
     */
    public void initData() {
        // 显示缓存大小
        showClearData();
        // 显示版本
        tvVersion.setText("V" + AppUtil.getVersionName(mContext));
        // 获取当前登录用户
        if (user != null) {
            // The length check keeps both substrings in range; for 13812345678 the row shows
            // 138****5678, and a longer number keeps every character from index 7 on, so 12 digits
            // leave five visible at the end.
            if (!TextUtils.isEmpty(user.getMobile()) && user.getMobile().length() >= 11) {
                String mobile = user.getMobile();
                // 截掉手机中间四位
                tvPhoneData.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
            }
        }
    }

    /**
     * Single entry point for all eleven row ids listed here, reached through the binding class's
     * click listeners; each case only starts work or opens a dialog and returns at once.
     */
    @OnClick({R.id.rl_push, R.id.rl_edit_mobile, R.id.rl_clear_data, R.id.rl_check_update, R.id.rl_service, R.id.rl_privacy, R.id.rl_logout, R.id.rl_user_collect, R.id.rl_3privacy, R.id.rl_contact, R.id.rl_delete_service})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_push:
                // 推送设置
                ARouter.getInstance().build("/activity/PushSettingA").navigation();
                break;
            case R.id.rl_edit_mobile:
                // 修改手机号码
                ARouter.getInstance().build("/activity/changeMobileA").navigation();
                break;
            case R.id.rl_clear_data:
                // 清空数据
                alertContentDialog(this, 0, "提示", "确定要清空缓存吗?", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog sweetAlertDialog) {
                        // Clearing runs off the main thread; only a completed clear posts message
                        // 1, so an exception leaves the old size on screen, and the dialog is
                        // dismissed without waiting for the thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 清除缓存
                                try {
                                    FileCacheUtils.clearAllCache(mContext);
                                    handler.sendEmptyMessage(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                break;
            case R.id.rl_check_update:
                // 检查更新
                showProgressDialog(mContext, "检查中", true, null);
                // 调用sdk的版本更新
                getService().getUpdateManager().getUpdateInfo(Utils.getVersionName(mContext));
                break;
            case R.id.rl_service:
                // 服务协议页面
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "app/protocol.do", "爱探客服务协议");
                break;
            case R.id.rl_privacy:
                // 爱探客隐私协议页面
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "app/protocol.do?privacy", "爱探客隐私协议");
                break;
            case R.id.rl_logout:
                // 退出登录
                alertDialog(this, 0, "确定要退出吗?", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog sweetAlertDialog) {
                        // 清除登录状态
                        getService().getLoginManager().logout();
                        sweetAlertDialog.dismissWithAnimation();
                        AppPreferencesUtil.put(mContext, AppConstants.NEWLOGIN, false);
                    }
                });
                break;
            case R.id.rl_user_collect:
                // 个人信息收集清单
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "app/protocol.do?information", "个人信息收集列表");
                break;
            case R.id.rl_3privacy:
                // 爱探客集成第三方SDK列表
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "app/protocol.do?sdk", "爱探客集成第三方SDK列表");
                break;
            case R.id.rl_contact:
                alertContentDialog(this, 0, "提示", "拨打电话: 4000000000", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog sweetAlertDialog) {
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call; if starting it throws, the error is printed and the
                            // dialog is still dismissed.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            startActivity(callIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                break;
            case R.id.rl_delete_service:
                // 注销账号
                ARouter.getInstance().build("/activity/DeleteUserA").navigation();
                break;
        }
    }


    /**
     * ASYNC mode delivers the event on a background thread rather than the main one; only LOGOUT
     * is handled, clearing loginUser, finishing every activity known to AppManager and then
     * starting MainActivity with the new-task flag.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDataSynEvent(LoginEvent event) {
        switch (event.getEvent()) {
            case LOGOUT:
                loginUser = null;
                AppManager.getInstance().finishAllActivity();
                Intent intent = new Intent(mContext, MainActivity.class);
                // 在新任务中启动
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 跳转主界面
                startActivity(intent);
                break;
        }
    }

    //检查更新成功失败的回调订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UpdateEvent event) {
        // Dismissed before the isActive check so the progress dialog never stays up, even when the
        // screen is no longer active and the result is otherwise ignored.
        disProgressDialog();
        if (isActive) {
            // Only a successful fetch is acted on; other event kinds just close the progress
            // dialog.
            switch (event.getEvent()) {
                case GET_UPDATE_INFO_SUCCESS: // 获取更新信息成功
                    UpdateInfo updateInfo = event.getUpdateInfo();
                    // A null result or an empty download URL counts as no new version; otherwise
                    // sendRequest is handed the info.
                    if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getDownloadUrl())) {
                        sendRequest(updateInfo);
                    } else {
                        showToast("未检测到新版本");
                    }

                    break;
            }
        }
    }


    /**
     * Written by the background thread in showClearData and read by the handler when message 0
     * runs, since that message carries no payload.
     */
    private String size = "";
    // 0: 刷新缓存大小, 1: 缓存已清除
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tvClearData.setText(size);
                    break;
                case 1:
                    showToast("清除成功");
                    // Recomputes the size after a clear, which in turn posts message 0 to show the
                    // new value.
                    showClearData();
                    break;
            }
        }
    };

    // 显示缓存大小
    public void showClearData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 计算缓存大小
                    size = FileCacheUtils.getTotalCacheSize(mContext);
                    // An empty result posts nothing, so the label keeps whatever it showed before.
                    if (!TextUtils.isEmpty(size)) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
