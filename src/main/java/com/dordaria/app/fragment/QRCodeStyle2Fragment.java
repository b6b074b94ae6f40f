/*
 * Draws the second profile-card layout from the user field and saves or shares it as an image. The
 * name is always set; position and company hide their own text views, while mobile, phone, email
 * and address hide the whole row that holds each value. QR code and avatar load through Glide with
 * a circle transform and placeholders. initView runs after the activity is created and again on
 * UPDATE_SUCCESS events that bring a non-null user. Save and share both capture llShot, and
 * sharing needs a MyQrcodePreviewActivity host.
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

public class QRCodeStyle2Fragment extends BaseFragment {
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_position)
	TextView tvPosition;
	@BindView(R.id.tv_company)
	TextView tvCompany;
	@BindView(R.id.tv_mobile)
	TextView tvMobile;
	@BindView(R.id.tv_email)
	TextView tvEmail;
	@BindView(R.id.tv_tel)
	TextView tvTel;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.iv_qrcode)
	ImageView ivQrcode;
	@BindView(R.id.my_avatar)
	ImageView myAvatar;
	@BindView(R.id.sl_content)
	ScrollView slContent;
	@BindView(R.id.ll_shot)
	LinearLayout llShot;
	/**
	 * These row containers are toggled instead of the text views, so a row's label or icon
	 * disappears together with its value.
	 */
	@BindView(R.id.ll_mobile)
	LinearLayout llMobile;
	@BindView(R.id.ll_tel)
	LinearLayout llTel;
	@BindView(R.id.ll_email)
	LinearLayout llEmail;
	@BindView(R.id.ll_address)
	LinearLayout llAddress;

	/**
	 * Set in onCreateView and released in onDestroyView; every bound view is usable only between
	 * the two.
	 */
	Unbinder unbinder;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_qrcode_style2, container, false);
		unbinder = ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		// A null user leaves every view at its layout default, both on first display and on a
		// later update.
		if (user == null) return;
		tvName.setText(user.getUsername());
		// Position and company toggle the text views themselves, since they have no wrapping row
		// here.
		if (!TextUtils.isEmpty(user.getPosition())) {
			tvPosition.setVisibility(View.VISIBLE);
			tvPosition.setText(user.getPosition());
		}else{
			tvPosition.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(user.getCompanyName())) {
			tvCompany.setVisibility(View.VISIBLE);
			tvCompany.setText(user.getCompanyName());
		}else{
			tvCompany.setVisibility(View.GONE);
		}

		// Each row sets both states because initView reruns after profile updates: a value removed
		// since the last draw must hide its row again.
		if (!TextUtils.isEmpty(user.getMobile())) {
			tvMobile.setText(user.getMobile());
			llMobile.setVisibility(View.VISIBLE);
		}else{
			llMobile.setVisibility(View.GONE);
		}

		// The phone row is filled from getPhone and the mobile row from getMobile; the two are
		// independent, so either, both or neither may show.
		if (!TextUtils.isEmpty(user.getPhone())) {
			tvTel.setText(user.getPhone());
			llTel.setVisibility(View.VISIBLE);
		}else{
			llTel.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(user.getEmail())) {
			tvEmail.setText(user.getEmail());
			llEmail.setVisibility(View.VISIBLE);
		}else{
			llEmail.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(user.getCompanyAddress())) {
			tvAddress.setText(user.getCompanyAddress());
			llAddress.setVisibility(View.VISIBLE);
		}else{
			llAddress.setVisibility(View.GONE);
		}

		// default_img shows while the QR code loads or when the load fails; the QR image is
		// cropped to a circle like the avatar.
		Glide.with(mContext)
				.load(user.getWeappQrCode())
				.transform(new GlideCircleTransform(mContext))
				.placeholder(R.drawable.default_img)
				.into(ivQrcode);

		// The avatar uses default_my_avatar as its placeholder, so an empty logo still shows a
		// portrait.
		Glide.with(mContext)
				.load(user.getLogo())
				.transform(new GlideCircleTransform(mContext))
				.placeholder(R.drawable.default_my_avatar)
				.into(myAvatar);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}


	public void saveImage() {

		// The name joins a prefix, the current time in DateUtil's TIMESTAMP pattern, and ".jpg".
		String fileName = "二维码_" + DateUtil.dateToString(System.currentTimeMillis(), DateUtil.DatePattern.TIMESTAMP) + ".jpg";
		// Only the llShot subtree is captured through the drawing cache; content outside it in
		// slContent is not saved.
		Bitmap bitmap = ScreenShotUtils.getCacheBitmapFromView(llShot);

		ScreenShotUtils.saveBitmapToSdCard(getActivity(), bitmap, fileName);
	}

	public void shareImage(SHARE_MEDIA mainMedia) {
		// The return value of getTakePhonePath is discarded; the call runs before the capture.
		Utils.getTakePhonePath();

		Bitmap bitmap = ScreenShotUtils.getCacheBitmapFromView(llShot);

		// The cast throws ClassCastException unless the host is a MyQrcodePreviewActivity.
		MyQrcodePreviewActivity activity = (MyQrcodePreviewActivity) getActivity();
		ShareUtil shareUtil = new ShareUtil(activity);
		shareUtil.shareToPlatform(bitmap, mainMedia);

	}

	/**
	 * This replaces the user field and redraws the card while its views exist. A null
	 * user in the event keeps the current one.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataSynEvent(UpdateInfoEvent event) {
		// Event kinds other than UPDATE_SUCCESS are ignored.
		switch (event.getEvent()) {
			case UPDATE_SUCCESS:
				if (event.getUser() != null) {
					user = event.getUser();
					// After onDestroyView ButterKnife has cleared the bound fields, so drawing
					// then would hit null views; the stored user is used when the view is next
					// created.
					if (getView() != null) {
						initView();
					}
				}
				break;
		}
	}

}
