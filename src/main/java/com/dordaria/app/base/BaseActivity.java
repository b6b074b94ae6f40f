/*
 * Base activity that the app's screens extend, combining lifecycle setup with shared UI helpers.
 * onCreate hides the title bar, locks portrait, styles the status bar, loads the logged-in user
 * from GlobalDbHelper, and registers the activity with AppManager and EventBus. onDestroy and
 * finish undo that setup: they unregister, hide the keyboard and remove the activity from
 * AppManager. Between those two points, EventBus handlers update the shared user, login and IM
 * fields from login, error, card and IM events. The remaining methods are helpers called from
 * subclasses: title-bar wiring, toasts, progress, bottom-sheet and alert dialogs, the
 * version-update download, a local notification, crop options and status-bar height.
 */
package com.dordaria.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.dordaria.app.App;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.util.AppManager;
import com.dordaria.app.util.LuckyToastUtil;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.BaseDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MStatusDialog;
import com.maning.mndialoglibrary.MToast;
import com.maning.mndialoglibrary.config.MDialogConfig;
import com.maning.mndialoglibrary.listeners.OnDialogDismissListener;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.pedant.SweetAlert.LeftAlertDialog;
import com.pedant.SweetAlert.SimpleAlertDialog;
import com.pedant.SweetAlert.TextAlertDialog;
import com.sdk.bean.UpdateInfo;
import com.sdk.bean.resource.Category;
import com.sdk.event.card.CardEvent;
import com.sdk.event.user.ErrorEvent;
import com.sdk.event.user.IMEvent;
import com.sdk.event.user.LoginEvent;
import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.Constants;
import com.ui.widget.IconFontTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.lorvolix.global.LoginUser;
import org.lorvolix.global.User;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AbstractActivity {

    /**
     * Starts as this class's simple name, but onCreate overwrites it with the subclass's name.
     * Because the field is static, all instances share it, so it holds the name of the most
     * recently created activity.
     */
    public static String TAG = BaseActivity.class.getSimpleName();
    /**
     * Login record read in onCreate. It is null when no account is stored, and an ERROR_CODE_300
     * event sets it back to null.
     */
    public LoginUser loginUser;
    /**
     * Set true in onCreate and onResume and false in onPause, so it reflects whether this activity
     * is in the foreground.
     */
    public boolean isActive = false;
    /**
     * Assigned at construction to this activity, so the toasts, dialogs and keyboard calls below
     * all use the activity as their context.
     */
    public Context mContext = this;
    /**
     * Fetched in onCreate, so it is null until then.
     */
    public InputMethodManager manager;
    public View contentView;
    /**
     * Profile matching loginUser, loaded from the local database. It is cleared on LOGOUT or
     * forced sign-out and replaced when a CardEvent with FETCH_DATA_SUCCESS carries a user.
     */
    public User user;
    /**
     * 底部Dialog
     */
    public Dialog bottomDialog;
    /**
     * Holds the download mission built in sendRequest. Each call replaces it.
     */
    private DownloadBuilder builder;
    /**
     * Last dialog built by alertDialog or alertContentDialog. Each call overwrites it, so it only
     * ever refers to the newest one.
     */
    public CommonAlertDialog commonAlertDialog;
    public LeftAlertDialog leftAlertDialog;

    /**
     * Static, so an IM id received through any activity's IMEvent handler is visible to every
     * instance. Written together with userSign.
     */
    private static String imId;

    private static String userSign;
    public InvokeParam invokeParam;
    public TakePhoto takePhoto;


    /**
     * Makes a tap on the given back view call finish(). This class's finish also removes the
     * activity from AppManager, hides the keyboard and plays the slide-out animation.
     */
    @Override
    public void onBack(View ibBack) {
        // 返回事件
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setTitle(TextView titleView, String title) {
        // 标题文字
        titleView.setText(title);
    }

    /**
     * The resource id chooses the mode. With 0, the whole right-hand entry rlNext is hidden. With
     * any other id, textNext is shown and filled from that resource, and a tap on rlNext goes to
     * onclickNext for the subclass to handle.
     */
    @Override
    public void onNext(View rlNext, View textNext, int nextResourceId) {
        // 文本或图片二选一
        if (nextResourceId == 0) {
            rlNext.setVisibility(View.GONE);
        } else {
            textNext.setVisibility(View.VISIBLE);
            // The first matching branch wins. A TextView (or IconFontTextView) reads the id as a
            // string resource; an ImageView reads it as a drawable. A view of any other type is
            // made visible and clickable with its content unchanged.
            if (textNext instanceof IconFontTextView) {
                ((IconFontTextView) textNext).setText(getResources().getString(nextResourceId));
            } else if (textNext instanceof TextView) {
                ((TextView) textNext).setText(getResources().getString(nextResourceId));
            } else if (textNext instanceof ImageView) {
                ((ImageView) textNext).setImageResource(nextResourceId);
            }
            rlNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclickNext();
                }
            });
        }

    }

    /**
     * A null or empty text hides rlNext. Otherwise the text is shown and a tap on rlNext calls
     * onclickNext, the same as in the resource-id variant.
     */
    @Override
    public void onNext(View rlNext, TextView textNext, String nextResourceText) {
        // 文本为空时隐藏入口
        if (TextUtils.isEmpty(nextResourceText)) {
            rlNext.setVisibility(View.GONE);
        } else {
            textNext.setVisibility(View.VISIBLE);
            textNext.setText(nextResourceText);
            rlNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclickNext();
                }
            });
        }

    }

    /**
     * 跳转到下一个页面，右上角有跳转入口时，重写此方法，在子页面来处理跳转逻辑
     */
    public void onclickNext() {

    }

    /**
     * Returns the CoreService singleton. showNew and subclasses reach the counter, card and other
     * managers through it.
     */
    public CoreService getService() {
        return CoreService.getInstance();
    }

    /**
     * Order matters here: the no-title feature is requested before super.onCreate, so it precedes
     * any content view a subclass sets, which Android requires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //禁止旋转屏幕
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The first init applies ImmersionBar defaults. The second call re-initialises with dark
        // status-bar icons over a transparent bar, so the later settings are the ones that take
        // effect.
        ImmersionBar.with(this).init();   //所有子类都将继承这些相同的属性
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.transparent).init();
        TAG = getClass().getSimpleName();
        manager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 查询当前是否存在登录账户
        loginUser = GlobalDbHelper.getInstance().getLoginUser();
        // A stored login whose profile is missing locally triggers fetchCard. The result arrives
        // later as a CardEvent, which onDataSynEvent(CardEvent) uses to fill user.
        if (null != loginUser) {
            user = GlobalDbHelper.getInstance().getUserById(loginUser.getUserId());
            if (null == user) {
                CoreService.getInstance().getCardManager().fetchCard();
            }

        } else {
            user = null;
        }
        isActive = true;
        AppManager.getInstance().addActivity(this);

        // EventBus throws if the same object registers twice, hence the isRegistered guard. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only LOGOUT has an effect: it clears user but leaves loginUser as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(LoginEvent event) {
        switch (event.getEvent()) {
            case LOGOUT:
                user = null;
                break;
            default:
                break;
        }
    }

    /**
     * ERROR_CODE_300 first clears the global token. Every registered activity receives the event
     * and checks its own loginUser. If that field is set, the activity clears its login state,
     * logs out in the database and shows the sign-out dialog. If it is already null, only the
     * token is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ErrorEvent event) {
        switch (event.getEvent()) {
            case ERROR_CODE_300:    //下线
                Constants.token = null;
                if (null != loginUser) {
                    loginUser = null;
                    user = null;
                    GlobalDbHelper.getInstance().logout();
                    CommonAlertDialog commonDialog = new CommonAlertDialog(this, 3)
                            .setTitleText("下线通知")
                            .setContentText("您的账号在另一台设备登录了爱探客App或您暂无登录权限。")
                            .setTopImage(0)
                            .setConfirmText("退出")
                            .setCancelClickListener(new CommonAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .setConfirmClickListener(new CommonAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog existDialog) {
                                    existDialog.dismissWithAnimation();

                                    // The confirm button closes every activity tracked by
                                    // AppManager and then starts MainActivity.
                                    // FLAG_ACTIVITY_NEW_TASK lets the start proceed even though
                                    // the task is being torn down.
                                    AppManager.getInstance().finishAllActivity();
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });

                    // The cancel button is hidden, so confirm is the only button on the dialog.
                    commonDialog.showCancelButton(false);
                    if (null == commonDialog || !commonDialog.isShowing()) {
                        commonDialog.show();
                    }
                    // Returning true for KEYCODE_BACK consumes the back key, so back cannot
                    // dismiss the dialog. Other keys return false and are handled normally.
                    commonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {   //监听返回点击事件
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {   //修改物理返回键
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-marks the activity active and calls Utils.creatCacheFiles on every resume.
     * MobclickAgent.onResume pairs with onPause to time the page session.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        Utils.creatCacheFiles();
        // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        // 停止统计
        MobclickAgent.onPause(this);
    }

    /**
     * Dismisses any MProgressDialog when the activity leaves the screen, so a spinner does not
     * persist past the activity that showed it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        disProgressDialog();
    }

    /**
     * Undoes the onCreate setup: unregisters from EventBus, resets ImmersionBar and releases
     * UMShareAPI. It then hides the keyboard and removes the activity from AppManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).reset();
        UMShareAPI.get(this).release();
        // peekDecorView returns null when no decor view exists yet, instead of creating one. The
        // window-token check skips the hide call once the window is detached.
        View view = getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * After super.finish, removes the activity from AppManager and hides the keyboard.
     * overridePendingTransition is called immediately after finish so the slide animations replace
     * the default exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        AppManager.getInstance().finishActivity(this);
        View view = getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Same keyboard-hiding steps as finish and onDestroy, exposed for subclasses. It does nothing
     * when the window has no decor view or token.
     */
    public void hideSoftInput() {
        View view = getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the library's single progress dialog on this activity with the given message. Back and
     * touching outside can cancel it. disProgressDialog, which onStop also calls, closes it.
     */
    public void showProgressDialog(Context context, String message,
                                   boolean indeterminate, DialogInterface.OnCancelListener cancelListener) {
        MProgressDialog.showProgress(this, message, new MDialogConfig.Builder()
                .isCanceledOnTouchOutside(true)
                .isCancelable(true)
                .setOnDialogDismissListener(new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .build());
    }

    public void disProgressDialog() {
        MProgressDialog.dismissProgress();
    }

    /**
     * Wrapped in runOnUiThread so it can be called from background callbacks. When already on the
     * main thread, the runnable runs at once.
     */
    public void showToast(final String content) {
        runOnUiThread(new Runnable() {
            public void run() {
                MToast.makeTextShort(mContext, content);
            }
        });
    }

    public void showToastLong(final String content) {
        runOnUiThread(new Runnable() {
            public void run() {
                MToast.makeTextLong(mContext, content);
            }
        });
    }

    private void showStatusDialog(String msg) {
        final MStatusDialog mStatusDialog = new MStatusDialog(this);

        mStatusDialog.show(msg, null, 5000);

        // 1秒后关闭
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //关闭动画
                mStatusDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Builds the centred LuckyToastUtil toast on the UI thread from code, msg and role.
     * showCheckToast below uses the same layout with only a message.
     */
    public void showWishToast(final String code, final String msg, final String role) {
        runOnUiThread(new Runnable() {
            public void run() {
                new LuckyToastUtil(mContext, R.layout.toast_center_horizontal, code, msg, role).show();
            }
        });
    }

    public void showCheckToast(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                new LuckyToastUtil(mContext, R.layout.toast_center_horizontal, msg).show();
            }
        });
    }

    /**
     * 关闭底部对话框
     */
    public void dismissBottomDialog() {
        // bottomDialog exists only after one of the showBottom methods has run, hence the null
        // check. Only the most recently created bottom dialog can be reached here.
        if (null != bottomDialog && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }

    /**
     * 底部对话框
     */
    public void showBottomDialog(List<Category> array, View.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        //1、使用Dialog、设置style
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        //2、设置布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_normal, null);
        LinearLayout ll_content = contentView.findViewById(R.id.ll_content);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // One row is inflated per item, in list order. An empty list yields a sheet with only the
        // cancel row.
        for (int j = 0; j < array.size(); j++) {//添加对应的数据：item
            View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_item_normal, null);
            TextView tv_item_text = itemView.findViewById(R.id.tv_item_text);
            tv_item_text.setText(array.get(j).getName());
            tv_item_text.setTag(array.get(j));
            tv_item_text.setOnClickListener(onClickListener);
            ll_content.addView(itemView);
        }
        bottomDialog.setContentView(contentView);
        // The content view was inflated without a parent, so it has no layout params until
        // setContentView attaches it. Reading them before that call would return null.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The sheet is stretched to the full display width in pixels, for example 1080 on a screen
        // 1080 px wide.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        //3、设置Window属性
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        //4、设置对话框监听处理
        bottomDialog.setOnDismissListener(onDismissListener);
        //5、显示对话框
        bottomDialog.show();
    }

    /**
     * 底部对话框
     */
    public void showBottomDialog(String[] array, View.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        //1、使用Dialog、设置style
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        //2、设置布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_normal, null);
        LinearLayout ll_content = contentView.findViewById(R.id.ll_content);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        for (int j = 0; j < array.length; j++) {//添加对应的数据：item
            View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_item_normal, null);
            TextView tv_item_text = itemView.findViewById(R.id.tv_item_text);
            tv_item_text.setText(array[j]);
            tv_item_text.setTag(j);
            tv_item_text.setOnClickListener(onClickListener);
            ll_content.addView(itemView);
        }
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        //3、设置Window属性
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        //4、设置对话框监听处理
        bottomDialog.setOnDismissListener(onDismissListener);
        //5、显示对话框
        bottomDialog.show();
    }

    /**
     * Identical flow to the String[] showBottomDialog, but uses the left-aligned
     * dialog_content_left and dialog_item_left layouts. Tags are still Integer positions.
     */
    public void showBottomLeftDialog(String[] array, View.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        //1、使用Dialog、设置style
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        //2、设置布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_left, null);
        LinearLayout ll_content = contentView.findViewById(R.id.ll_content);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        for (int j = 0; j < array.length; j++) {//添加对应的数据：item
            View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_item_left, null);
            TextView tv_item_text = itemView.findViewById(R.id.tv_item_text);
            tv_item_text.setText(array[j]);
            tv_item_text.setTag(j);
            tv_item_text.setOnClickListener(onClickListener);
            ll_content.addView(itemView);
        }
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        //3、设置Window属性
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        //4、设置对话框监听处理
        bottomDialog.setOnDismissListener(onDismissListener);
        //5、显示对话框
        bottomDialog.show();
    }

    /**
     * 确认框
     */
    public void alertDialog(Activity activity, int resourceId, String title, String positiveText, String negativeText, CommonAlertDialog.OnSweetClickListener listener) {
        commonAlertDialog = new CommonAlertDialog(activity, 3)
                .setTitleText(title)
                .setTopImage(resourceId)
                .setConfirmText(positiveText)
                .setCancelClickListener(new CommonAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(listener);
        if (TextUtils.isEmpty(negativeText)) {
            commonAlertDialog.showCancelButton(false);
        } else {
            commonAlertDialog.showCancelButton(true);
            commonAlertDialog.setCancelText(negativeText);
        }
        commonAlertDialog.show();
    }

    /**
     * 确认框
     */
    public void alertContentDialog(Activity activity, int resourceId, String title, String content, String positiveText, String negativeText, CommonAlertDialog.OnSweetClickListener listener) {
        commonAlertDialog = new CommonAlertDialog(activity, 3)
                .setTitleText(title)
                .setContentText(content)
                .setTopImage(resourceId)
                .setConfirmText(positiveText)
                .setCancelClickListener(new CommonAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(listener);
        if (TextUtils.isEmpty(negativeText)) {
            commonAlertDialog.showCancelButton(false);
        } else {
            commonAlertDialog.showCancelButton(true);
            commonAlertDialog.setCancelText(negativeText);
        }
        if (null == commonAlertDialog || !commonAlertDialog.isShowing()) {
            commonAlertDialog.show();
        }
    }

    /**
     * LeftAlertDialog counterpart of alertContentDialog. The dialog is not kept in leftAlertDialog
     * or any other field, so callers can only reach it through the listener argument.
     */
    public void alertLeftContentDialog(Activity activity, int resourceId, String title, String content, String positiveText, String negativeText, LeftAlertDialog.OnSweetClickListener listener) {
        LeftAlertDialog leftDialog = new LeftAlertDialog(activity, 3)
                .setTitleText(title)
                .setContentText(content)
                .setTopImage(resourceId)
                .setConfirmText(positiveText)
                .setCancelClickListener(new LeftAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(LeftAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(listener);
        if (TextUtils.isEmpty(negativeText)) {
            leftDialog.showCancelButton(false);
        } else {
            leftDialog.showCancelButton(true);
            leftDialog.setCancelText(negativeText);
        }
        leftDialog.show();
    }


    /**
     * Completes the fetchCard request made in onCreate. A FETCH_DATA_SUCCESS event with a non-null
     * user updates both this activity's user and the App-wide user; a null user leaves both
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CardEvent event) {
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                if (event.getUser() != null) {
                    user = event.getUser();
                    App.getInstance().setUser(event.getUser());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The EditText is made focusable, including in touch mode, and given focus before the delayed
     * request, because showSoftInput acts on the focused view.
     */
    public void showInput(final EditText editText) {
        // 弹出软键盘
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard is requested after 300 ms on the UI thread, which gives the focus
        // change time to settle before showSoftInput runs.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 300);
    }

    /**
     * Starts a download-only update mission described by crateUIData. It forces a fresh download,
     * shows progress as a notification rather than a dialog, suppresses the failure dialog, and
     * replaces the prompt with createCustomDialogTwo. excuteMission runs it against this activity.
     */
    public void sendRequest(UpdateInfo bean) {
        builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(crateUIData(bean));

        builder.setForceRedownload(true);
        builder.setShowDownloadingDialog(false);
        builder.setShowNotification(true);
        builder.setShowDownloadFailDialog(false);
        builder.setCustomVersionDialogListener(createCustomDialogTwo());
        builder.excuteMission(this);
    }

    /**
     * 版本更新 替换对话框
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        return new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.alert_update_dialog);
                TextView titleText = baseDialog.findViewById(R.id.title_text);
                titleText.setText(versionBundle.getTitle());
                TextView contentText = baseDialog.findViewById(R.id.content_text);
                contentText.setText(versionBundle.getContent());
                baseDialog.setCanceledOnTouchOutside(false);
                return baseDialog;
            }
        };
    }

    private NotificationBuilder createCustomNotification() {
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.app_icon)
                .setTicker("custom_ticker")
                .setContentTitle("custom title")
                .setContentText(getString(R.string.custom_content_text));
    }

    /**
     * Both the title (a fixed prefix plus the description) and the content come from
     * getNewVersionDesc. For example, a description "Bug fixes" appears in the title after the
     * prefix and again as the body. isForceUpgrade carries over as the force-update flag.
     */
    private UIData crateUIData(UpdateInfo result) {
        UIData uiData = UIData.create();
        uiData.setTitle("发现新版本:" + result.getNewVersionDesc());
        uiData.setDownloadUrl(result.getDownloadUrl());
        uiData.setVersion(result.getNewVersion());
        uiData.setContent(result.getNewVersionDesc());
        uiData.setForceUpdate(result.isForceUpgrade());
        return uiData;
    }

    /**
     * The argument is cast to Activity, so passing any other Context throws ClassCastException.
     * The method returns false once the activity is finishing or destroyed.
     */
    public boolean isValidContext(Context c) {
        Activity a = (Activity) c;
        return !a.isDestroyed() && !a.isFinishing();
    }

    /**
     * Forwards every result to UMShareAPI so share and third-party login flows started from this
     * activity receive their callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows the badge only when the counter stored under key is non-null and positive. For
     * example, with counters {"msg": 3}, key "msg" shows it, while "news" or an empty map hides
     * it.
     */
    public void showNew(ImageView title_new_iv, String key) {
        if (CollectionUtil.isEmpty(getService().getCounterManager().getCounters())) {
            title_new_iv.setVisibility(View.GONE);
        } else {
            if (getService().getCounterManager().getCounters().get(key) != null
                    && getService().getCounterManager().getCounters().get(key) > 0) {
                //有新的通知 设置icon
                title_new_iv.setVisibility(View.VISIBLE);
            } else {
                title_new_iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ThreadMode.ASYNC delivers this event on a background thread, not the main thread. Only
     * GETUSERSIG_SUCCESS is handled; it stores the IM id and signature in the shared static
     * fields.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDataSynEvent(IMEvent event) {
        switch (event.getEvent()) {
            case GETUSERSIG_SUCCESS:
                imId = event.getImId();
                userSign = event.getUserSign();
                break;
            default:
                break;
        }
    }

    /**
     * Posts with notification id 0, so each call replaces the previous notification with that id
     * instead of adding another.
     */
    public void sendNotification() {
        NotificationManager manager = (NotificationManager)
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(0, createNotification("消息内容").build());
    }

    /**
     * On Android O and above, channel "1" is registered with low importance, no lights and no
     * vibration. Registering an id that already exists does not create a second channel, so
     * repeated calls are harmless.
     */
    private NotificationCompat.Builder createNotification(String content) {
        NotificationBuilder notificationBuilder = NotificationBuilder.create();

        //区分通知渠道
        String channelId = "1";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "im";
            int importance = NotificationManager.IMPORTANCE_LOW; //只在Android O之上需要渠道
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);
            notificationChannel.enableLights(false); //是否开启指示灯
            notificationChannel.setLightColor(Color.RED); //指示灯颜色
            notificationChannel.enableVibration(false); //是否震动
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The channel id is passed on every version; on releases before O the builder ignores it.
        NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        //pendingIntent控制对通知栏的点击事件，用户点击通知之后，跳转对应页面
        Intent intent = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent.
        // Tapping the notification opens MainActivity, and auto-cancel then removes the
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        compatBuilder.setContentIntent(pendingIntent);
        compatBuilder.setAutoCancel(true);
        compatBuilder.setSmallIcon(R.mipmap.app_small_logo);
        String title = getApplicationContext().getString(R.string.app_name);
        // A fresh NotificationBuilder is used for its title and text when they are non-null.
        // Otherwise the title falls back to the app name and the text to content. The text passes
        // through String.format with argument 0, so a "%d" placeholder becomes 0 and text without
        // placeholders is unchanged.
        compatBuilder.setContentTitle(notificationBuilder.getContentTitle() != null ?
                notificationBuilder.getContentTitle() : title);
        compatBuilder.setTicker("新消息");
        compatBuilder.setContentText(String.format(notificationBuilder.getContentText() != null ?
                notificationBuilder.getContentText() : content, 0));

        // When the builder's ringtone flag is set, the default notification sound is played
        // directly through RingtoneManager, separately from the notification itself.
        if (notificationBuilder.isRingtone()) {
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notificationSound);
            r.play();
        }

        return compatBuilder;
    }

    /**
     * String constants for common MIME types, for example for choosing which app opens a
     * downloaded file.
     */
    public static class MimeType {

        public final static String MP4 = "video/mp4";

        public final static String PDF = "application/pdf";

        public final static String DOC = "application/msword";

        public final static String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

        public final static String XLS = "application/vnd.ms-excel application/x-excel";

        public final static String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

        public final static String PPT = "application/vnd.ms-powerpoint";

        public final static String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";


    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        } else {
            result = 60;
        }
        return result;
    }

    /**
     * Height comes first in the parameters. Output size and aspect are both set to width by
     * height, so getCropOptions(300, 400) crops to 400 × 300 px with a 4:3 ratio.
     * setWithOwnCrop(false) turns off TakePhoto's own crop tool.
     */
    public CropOptions getCropOptions(int mHeight, int mWidth) {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(mWidth).setOutputY(mHeight);
        builder.setAspectX(mWidth).setAspectY(mHeight);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * The dialog is shown before its views are looked up, because Dialog.show runs the dialog's
     * creation step. The close icon is hidden, so dismissal is through tv_ok, back, or touching
     * outside. The returned dialog lets callers add more listeners.
     */
    public SimpleAlertDialog alertHelpDialog(int drawable) {
        final SimpleAlertDialog commonAlertDialog = new SimpleAlertDialog(mContext, 3);
        commonAlertDialog.setCancelable(true);
        // 显示提示
        if (!commonAlertDialog.isShowing()) {
            commonAlertDialog.show();
        }
        ImageView ivPic = commonAlertDialog.findViewById(R.id.custom_image);
        ivPic.setImageResource(drawable);
        commonAlertDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonAlertDialog.dismissWithAnimation();
            }
        });
        commonAlertDialog.findViewById(R.id.iv_close).setVisibility(View.GONE);
        commonAlertDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonAlertDialog.dismissWithAnimation();
            }
        });
        return commonAlertDialog;
    }

    /**
     * A drawable of 0 hides the picture and gives the root a plain white background. An empty
     * title or desc hides that TextView, so calling with (0, "", text) shows only the description
     * and the OK button.
     */
    public TextAlertDialog alertHelpDialog(int drawable, String title, String desc) {
        final TextAlertDialog commonAlertDialog = new TextAlertDialog(mContext, 3);
        commonAlertDialog.setCancelable(true);
        // 显示提示
        if (!commonAlertDialog.isShowing()) {
            commonAlertDialog.show();
        }

        LinearLayout llRoot = commonAlertDialog.findViewById(R.id.ll_root);
        ImageView ivPic = commonAlertDialog.findViewById(R.id.custom_image);
        if (drawable == 0) {
            ivPic.setVisibility(View.GONE);
            llRoot.setBackground(getResources().getDrawable(R.drawable.shape_bg_white));
        } else {
            ivPic.setVisibility(View.VISIBLE);
            ivPic.setImageResource(drawable);
        }

        TextView tvTitle = commonAlertDialog.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        TextView tvDesc = commonAlertDialog.findViewById(R.id.tv_desc);
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(desc);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        commonAlertDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonAlertDialog.dismissWithAnimation();
            }
        });
        commonAlertDialog.findViewById(R.id.iv_close).setVisibility(View.GONE);
        commonAlertDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonAlertDialog.dismissWithAnimation();
            }
        });
        return commonAlertDialog;
    }
}
