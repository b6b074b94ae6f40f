/*
 * Loads the signed-in user from the local database, keeps it current from events, and gives
 * fragments shared helpers for toasts, progress and alert dialogs, a bottom item sheet, unread
 * badges, crop options and a screen dim overlay. The fragment registers on the default EventBus in
 * onCreate and unregisters in onDestroy. Between those calls, the four onDataSynEvent handlers run
 * on the main thread and update loginUser, user, the shared token and the WeChat settings. When a
 * login is stored but no local user record exists, onCreate asks the card manager to fetch one,
 * and the CardEvent handler stores the user once FETCH_DATA_SUCCESS arrives.
 */
package com.dordaria.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.maning.mndialoglibrary.config.MDialogConfig;
import com.maning.mndialoglibrary.listeners.OnDialogDismissListener;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.pedant.SweetAlert.SimpleAlertDialog;
import com.pedant.SweetAlert.TextAlertDialog;
import com.sdk.bean.user.UserSetting;
import com.sdk.event.card.CardEvent;
import com.sdk.event.system.UserSettingEvent;
import com.sdk.event.user.ErrorEvent;
import com.sdk.event.user.LoginEvent;
import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.Constants;

import org.devio.takephoto.model.CropOptions;
import org.lorvolix.global.LoginUser;
import org.lorvolix.global.User;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    /**
     * The host activity, assigned only in onActivityCreated, so it is null before that callback.
     */
    public   Context    mContext;
    /**
     * True only between onResume and onPause.
     */
    public   boolean      isActive = false;
    public LoginUser loginUser;
    public User user;
    /**
     * Kept so alertContentDialog can reuse the dialog already on screen instead of stacking a
     * second one.
     */
    private CommonAlertDialog commonAlertDialog;
    /**
     * Holds only the sheet from the latest showBottomDialog call, which is the one
     * dismissBottomDialog closes.
     */
    private Dialog bottomDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored login, loginUser and user both stay null.
        loginUser = GlobalDbHelper.getInstance().getLoginUser();
        if (loginUser!=null){
            user = GlobalDbHelper.getInstance().getUserById(loginUser.getUserId());
            if (user==null){
                // The user stays null until the CardEvent handler below receives
                // FETCH_DATA_SUCCESS with a user.
                getService().getCardManager().fetchCard();
            }
        }
        // EventBus rejects a second registration of the same subscriber, so register only when not
        // already registered.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Status bar styling is applied each time the fragment's view is created.
        initImmersionBar();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        // Dark status bar text and icons, for a light background behind the status bar.
        immersionBar
                .statusBarDarkFont(true)
                .init();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the progress dialog through MProgressDialog's static call, so a spinner started
        // from this screen does not stay up after the fragment stops.
        disProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, so the handlers below receive no events after
        // this.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    public CoreService getService(){
        return CoreService.getInstance();
    }
    public void showToast(final String content){
        // With no attached activity the toast is silently dropped; otherwise it is posted to the
        // UI thread, so callers on any thread can use it.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MToast.makeTextShort(mContext,content);
            }
        });
    }
    public void showToastLong(final String content){
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MToast.makeTextLong(mContext,content);
            }
        });
    }
    public void showProgressDialog(Context context, String msg, boolean cancelable,
                                   DialogInterface.OnCancelListener listener) {

        // The progress dialog can be closed with the back key but not by touching outside it, and
        // nothing runs on dismissal.
        MDialogConfig mDialogConfig = new MDialogConfig.Builder()
                .isCanceledOnTouchOutside(false)
                .isCancelable(true)
                .setOnDialogDismissListener(new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .build();
        MProgressDialog.showProgress(getActivity(), msg, mDialogConfig);
    }

    public void disProgressDialog() {
        MProgressDialog.dismissProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ErrorEvent event) {
        // ERROR_CODE_300 clears the shared token and this fragment's login fields, so later null
        // checks treat the user as signed out; other codes are ignored.
        switch (event.getEvent()) {
            case ERROR_CODE_300:
                Constants.token = null;
                loginUser = null;
                user = null;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(LoginEvent event) {
        switch (event.getEvent()) {
            // Both login kinds reload the stored login and then ask the data manager for the
            // WeChat service settings.
            case LOGIN_SUCCESS:
            case AUTH_LOGIN_SUCCESS:
                loginUser = GlobalDbHelper.getInstance().getLoginUser();
                getService().getDataManager().wechatService();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UserSettingEvent event) {
        switch (event.getEvent()) {
            // Copies the corp id and service URL into static AppConstants fields that every screen
            // reads; a null setting leaves the earlier values in place.
            case GET_SERVICE_SUCCESS:
                UserSetting userSetting = event.getUserSetting();
                if (userSetting !=null){
                    AppConstants.WECHAT_CORPID = userSetting.getCorpId();
                    AppConstants.WECHAT_SERVICE_URL = userSetting.getUrl();
                }
                break;
        }
    }
    public void hideSoftInput() {
        // peekDecorView gives null when the window has no decor yet, and a view without a window
        // token is not attached, so in either case there is no keyboard to hide.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //强制隐藏键盘
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * If the stored dialog is already showing, it is reused: its title, content, image, confirm
     * text and listeners keep their earlier values, and only the cancel button is updated.
     * Otherwise a new dialog is built whose cancel button just dismisses it with animation.
     */
    public void alertContentDialog(Activity activity,int drawableId,String title, String content, String confirmText,String cancelText,
                                   CommonAlertDialog.OnSweetClickListener listener) {
        if (commonAlertDialog==null||!commonAlertDialog.isShowing()){
            commonAlertDialog = new CommonAlertDialog(activity, 3)
                    .setTitleText(title).setContentText(content).setTopImage(drawableId)
                    .setConfirmText(confirmText)
                    .setCancelClickListener(new CommonAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog sDialog) {

                            sDialog.dismissWithAnimation();
                        }
                    })
                    .setConfirmClickListener(listener);
        }
        // A null or empty cancelText hides the cancel button; any other text shows the button with
        // that label.
        if (TextUtils.isEmpty(cancelText)){
            commonAlertDialog.showCancelButton(false);
        }else{
            commonAlertDialog.showCancelButton(true);
            commonAlertDialog.setCancelText(cancelText);
        }
        // A reused dialog that is already visible is not shown a second time.
        if (!commonAlertDialog.isShowing()){
            commonAlertDialog.show();
        }

    }
    /**
     * Same reuse rules as the overload above, but the cancel button runs the caller's
     * cancelListener instead of only dismissing.
     */
    public void alertContentDialog(Activity activity,int drawableId,String title, String content, String confirmText,String cancelText,
                                   CommonAlertDialog.OnSweetClickListener listener,CommonAlertDialog.OnSweetClickListener cancelListener) {

        if (commonAlertDialog==null||!commonAlertDialog.isShowing()){
            commonAlertDialog = new CommonAlertDialog(activity, 3)
                    .setTitleText(title).setContentText(content).setTopImage(drawableId)
                    .setConfirmText(confirmText)
                    .setCancelClickListener(cancelListener)
                    .setConfirmClickListener(listener);
        }
        if (TextUtils.isEmpty(cancelText)){
            commonAlertDialog.showCancelButton(false);
        }else{
            commonAlertDialog.showCancelButton(true);
            commonAlertDialog.setCancelText(cancelText);
        }
        if (!commonAlertDialog.isShowing()){
            commonAlertDialog.show();
        }

    }

    /**
     * The badge is visible only when the counter for newName exists and is above zero. A missing,
     * zero or negative counter, or an empty counter map, hides it. A null view is left untouched.
     */
    public void showNew(ImageView view,String newName){
        if (view!=null){
            if(!CollectionUtil.isEmpty(getService().getCounterManager().getCounters())){
                if  (getService().getCounterManager().getCounters().get(newName)!=null&&getService().getCounterManager().getCounters().get(newName)>0){
                    view.setVisibility(View.VISIBLE);

                }else{
                    view.setVisibility(View.GONE);
                }
            }else{
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same visibility rules as the ImageView version, and it also shows the count.
     */
    public void showNew(TextView view,String newName){
        if (view!=null){
            if(!CollectionUtil.isEmpty(getService().getCounterManager().getCounters())){
                if  (getService().getCounterManager().getCounters().get(newName)!=null&&getService().getCounterManager().getCounters().get(newName)>0){
                    view.setVisibility(View.VISIBLE);
                    int num =  getService().getCounterManager().getCounters().get(newName);
                    // The count is capped for display: 150 shows "99", and 7 shows "7".
                    view.setText(String.valueOf(num>99?99:num));
                }else{
                    view.setVisibility(View.GONE);
                }
            }else{
                view.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CardEvent event) {
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                // Only a non-null user replaces this fragment's user and the app-wide user.
                if (event.getUser()!=null){
                    user = event.getUser();
                    App.getInstance().setUser(event.getUser());
                }
                break;
        }

    }

    /**
     * Each call builds a new sheet and replaces bottomDialog. Item taps do not close the sheet by
     * themselves; the cancel row does.
     */
    public void showBottomDialog(String[] items, View.OnClickListener viewOnClickListener, DialogInterface.OnDismissListener disItemClickListener) {
        bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_normal, null);
        LinearLayout llContent = (LinearLayout) contentView.findViewById(R.id.ll_content);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomDialog.dismiss();
            }
        });

        for (int i = 0; i < items.length; i++) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_item_normal, null);
            TextView tvItemText = (TextView) v.findViewById(R.id.tv_item_text);
            tvItemText.setText(items[i]);
            // Each row is tagged with its Integer index, so the single shared viewOnClickListener
            // can tell which item was tapped from getTag().
            tvItemText.setTag(i);
            tvItemText.setOnClickListener(viewOnClickListener);
            llContent.addView(v);
        }

        bottomDialog.setContentView(contentView);
        // A view inflated with a null parent has no layout params until setContentView adds it, so
        // they are read here and widened to the full screen width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // This listener runs on every dismissal, whether from the cancel row, an outside touch or
        // dismissBottomDialog.
        bottomDialog.setOnDismissListener(disItemClickListener);
        bottomDialog.show();

    }

    public void dismissBottomDialog(){
        if (bottomDialog!=null&&bottomDialog.isShowing()){
            bottomDialog.dismiss();
        }
    }
    /**
     * The arguments cross over: aspectY sets both the X output size and the X aspect, and aspectX
     * sets the Y values. For example, getCropOptions(3, 4) gives a 4 by 3 output with a 4:3
     * aspect.
     */
    public CropOptions getCropOptions(int aspectX,int aspectY){
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(aspectY).setOutputY(aspectX);
        builder.setAspectX(aspectY).setAspectY(aspectX);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    public SimpleAlertDialog alertHelpDialog(int resID){
        // A freshly built dialog is not yet showing, so show() always runs; its views are looked
        // up only after that.
        SimpleAlertDialog boomAlertDialog = new SimpleAlertDialog(getActivity(), 3);
        boomAlertDialog.setCancelable(true);
        if (!boomAlertDialog.isShowing()) {
            boomAlertDialog.show();
        }
        ImageView customImage = boomAlertDialog.findViewById(R.id.custom_image);
        customImage.setImageResource(resID);
        // Both the OK button and the close icon dismiss the dialog with animation. The returned
        // dialog is already on screen.
        boomAlertDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boomAlertDialog.dismissWithAnimation();
            }
        });
        boomAlertDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boomAlertDialog.dismissWithAnimation();
            }
        });
        return  boomAlertDialog;

    }
    public void applyDim(int marginTop, float dimAmount){
        // Draws a black rectangle on the root view's overlay from marginTop plus 50dp down to the
        // bottom, at full width. Bounds use the root's current size, so the root must already be
        // laid out. Each call adds another layer.
        ViewGroup parent = (ViewGroup)getActivity().getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, marginTop+ Utils.dip2px(mContext,50), parent.getWidth(), parent.getHeight());
        // Alpha is 255 × dimAmount, truncated; for example, 0.4 gives 102.
        dim.setAlpha((int) (255 * dimAmount));

        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dim);
    }
    public void clearDim(){
        ViewGroup parent = (ViewGroup)getActivity().getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = parent.getOverlay();
        // Removes every drawable on the root overlay, not only the ones added by applyDim.
        overlay.clear();
    }
    public TextAlertDialog alertHelpDialog(int resID,String title,String content){
        // Unlike the single-argument version, this dialog is built on mContext rather than
        // getActivity().
        final TextAlertDialog boomAlertDialog = new TextAlertDialog(mContext, 3);
        boomAlertDialog.setCancelable(true);
        if (!boomAlertDialog.isShowing()) {
            boomAlertDialog.show();
        }
        LinearLayout llRoot = boomAlertDialog.findViewById(R.id.ll_root);
        ImageView customImage = boomAlertDialog.findViewById(R.id.custom_image);
        // A resID of 0 means no image: the image is hidden and the root gets a plain white
        // background instead.
        if (resID==0)
        {customImage.setVisibility(View.GONE);
            llRoot.setBackground(getResources().getDrawable(R.drawable.shape_bg_white));
        }
        else {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageResource(resID);
        }
        TextView tvTitle = boomAlertDialog.findViewById(R.id.tv_title);
        // A null or empty title or content hides its text view instead of showing blank space.
        if (!TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }else{
            tvTitle.setVisibility(View.GONE);
        }
        TextView tvDesc = boomAlertDialog.findViewById(R.id.tv_desc);
        if (!TextUtils.isEmpty(content)){
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(content);
        }else{
            tvDesc.setVisibility(View.GONE);
        }

        boomAlertDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boomAlertDialog.dismissWithAnimation();
            }
        });
        // The close icon is hidden, so the OK button and the back key remain ways to close the
        // dialog.
        boomAlertDialog.findViewById(R.id.iv_close).setVisibility(View.GONE);
        boomAlertDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boomAlertDialog.dismissWithAnimation();
            }
        });

        return  boomAlertDialog;

    }
}
