/*
 * Renders the fragment_qrcode_style4 card layout from the inherited user and exposes save and
 * share actions on a bitmap of it. ButterKnife binds views in onCreateView, initView fills them
 * during onActivityCreated, and a successful UpdateInfoEvent replaces user and refills them. Empty
 * fields are hidden. Both image actions snapshot llShot, so they need the view to be bound.
 */
package com.dordaria.app.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.ui.card.MyQrcodePreviewActivity;
import com.dordaria.app.util.ScreenShotUtils;
import com.dordaria.app.util.ShareUtil;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.sdk.event.card.UpdateInfoEvent;
import com.sdk.utils.DateUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QRCodeStyle4Fragment extends BaseFragment {


    /**
     * Holds the binding from onCreateView; unbinding in onDestroyView nulls the view fields, which
     * onDataSynEvent checks before refreshing.
     */
    Unbinder unbinder;
    @BindView(R.id.my_avatar)
    ImageView myAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.sl_content)
    ScrollView slContent;
    /**
     * The layout converted to a bitmap for saving and sharing.
     */
    @BindView(R.id.ll_shot)
    LinearLayout llShot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode_style4, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onCreateView, so every bound view exists when initView touches
        // it.
        initView();
    }

    private void initView(){
        // A null user leaves the layout exactly as inflated.
        if (user != null) {
            tvName.setText(user.getUsername());
            // Hidden lines use GONE so they take no space. The VISIBLE branch matters on a repeat
            // call: a field that was empty before and is now filled must be shown again.
            if (!TextUtils.isEmpty(user.getPosition())) {
                tvPosition.setVisibility(View.VISIBLE);
                tvPosition.setText(user.getPosition());
            } else {
                tvPosition.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getCompanyName())) {
                tvCompany.setVisibility(View.VISIBLE);
                tvCompany.setText(user.getCompanyName());
            } else {
                tvCompany.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getMobile())) {
                tvMobile.setText(user.getMobile());
                tvMobile.setVisibility(View.VISIBLE);
            } else {
                tvMobile.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getEmail())) {
                tvEmail.setText(user.getEmail());
                tvEmail.setVisibility(View.VISIBLE);
            } else {
                tvEmail.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getPhone())) {
                tvTel.setText(user.getPhone());
                tvTel.setVisibility(View.VISIBLE);
            } else {
                tvTel.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getCompanyAddress())) {
                tvAddress.setText(user.getCompanyAddress());
                tvAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddress.setVisibility(View.GONE);
            }

            // The QR code and the logo are both loaded with a circular crop; each falls back to
            // its own placeholder drawable.
            Glide.with(mContext).load(user.getWeappQrCode()).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_img).into(ivQrcode);
            Glide.with(mContext).load(user.getLogo()).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_my_avatar).into(myAvatar);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow super.onDestroyView and pair with the bind in onCreateView.
        unbinder.unbind();
    }

    public void saveImage(){
        // The file name is built from the current time, formatted by DateUtil's TIMESTAMP pattern,
        // between a fixed prefix and ".jpg".
        String fileName = "二维码_" + DateUtil.dateToString(System.currentTimeMillis(), DateUtil.DatePattern.TIMESTAMP) + ".jpg";
        Bitmap bitmap = ScreenShotUtils.getCacheBitmapFromView(llShot);
        ScreenShotUtils.saveBitmapToSdCard(getActivity(), bitmap, fileName);
    }

    public void shareImage(SHARE_MEDIA platForm){
        String path = Utils.getTakePhonePath();
        long time = System.currentTimeMillis();
        Bitmap bitmap = ScreenShotUtils.getCacheBitmapFromView(llShot);

        ShareUtil mShareUtil = new ShareUtil((MyQrcodePreviewActivity)getActivity());
        // The ShareUtil is built around the host activity, cast to MyQrcodePreviewActivity. Any
        // other host makes the cast throw ClassCastException.
        mShareUtil.shareToPlatform(bitmap , platForm);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UpdateInfoEvent event){
        switch (event.getEvent()){
            case UPDATE_SUCCESS:
                // An update carrying no user changes nothing.
                if(event.getUser() != null){
                    user = event.getUser();
                    // Skips the refresh when views are not bound, while keeping the new user for
                    // the next initView.
                    if (tvName != null) {
                        initView();
                    }
                }
                break;
            default:
                break;
        }
    }
}
