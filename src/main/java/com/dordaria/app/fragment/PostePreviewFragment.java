/*
 * Builds a shareable poster for one Material and the current user, then saves or shares it as an
 * image. setMaterial must run before onActivityCreated, because initView reads the material only
 * once at that point. initView asks the material manager for a QR code, loads the cover, and fills
 * in the title and description. It sets price, description and video-play visibility from the
 * resource type, and then fills in the user's name and avatar. The QR code comes back later as a
 * QrcodeEvent, which onDataSynEvent loads into ivQrcode. saveImage and shareImage both capture
 * slContent as a bitmap, so the poster must be fully drawn before either is called.
 */
package com.dordaria.app.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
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
import com.dordaria.app.ui.resource.PosterPreviewActivity;
import com.dordaria.app.util.AppUtil;
import com.dordaria.app.util.ScreenShotUtils;
import com.dordaria.app.util.ShareUtil;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sdk.bean.resource.Material;
import com.sdk.event.resource.QrcodeEvent;
import com.sdk.type.EnumUtil;
import com.sdk.utils.DateUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostePreviewFragment extends BaseFragment {
	@BindView(R.id.iv_pic)
	ImageView ivPic;
	@BindView(R.id.iv_qrcode)
	ImageView ivQrcode;
	@BindView(R.id.my_avatar)
	ImageView myAvatar;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_mobile)
	TextView tvMobile;
	@BindView(R.id.tv_share_title)
	TextView tvShareTitle;
	@BindView(R.id.tv_price)
	TextView tvPrice;
	@BindView(R.id.ll_price)
	LinearLayout llPrice;
	@BindView(R.id.ll_content_bottom)
	LinearLayout llContentBottom;
	@BindView(R.id.tv_share_desc)
	TextView tvShareDesc;
	@BindView(R.id.iv_video_play)
	ImageView ivVideoPlay;
	@BindView(R.id.tv_origin_price)
	TextView tvOriginPrice;
	@BindView(R.id.sl_content)
	ScrollView slContent;

	/**
	 * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound views
	 * are usable only between those two calls.
	 */
	Unbinder unbinder;

	/**
	 * Supplied through setMaterial; when it is still null at onActivityCreated, the QR request,
	 * cover, title and price setup are all skipped.
	 */
	private Material material;

	/**
	 * Overwritten on every GET_QRCODE_SUCCESS event with the event's URL, even when that URL is
	 * empty, because the assignment sits inside the emptiness test.
	 */
	private String qrcode = "";
	private int postType;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_poster_preview, container, false);
		// Binding has to happen here because initView, called from onActivityCreated, writes
		// straight into these fields.
		unbinder = ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	/**
	 * This only stores the reference; calling it after onActivityCreated does not redraw the
	 * poster.
	 */
	public void setMaterial(Material material) {
		this.material = material;
	}

	private void initView() {
		// The QR request comes first and returns asynchronously through onDataSynEvent, so the QR
		// image can appear after the cover. The cover is decoded as a Bitmap no larger than the
		// display width and height.
		if (material != null) {
			//获取二维码
			getService().getMaterialManager().genQrcode(material.getType(), material.getId(), material.getType(), material.getId());
			//显示分享图片
			Glide.with(mContext)
					.asBitmap().load(material.getCover())
					.override(Utils.getDisplayWidth(mContext), Utils.getDisplayHeight(mContext))
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							ivPic.setImageBitmap(resource);
						}
					});
			tvShareTitle.setText(material.getTitle());//标题信息
			// When the content is empty the description keeps whatever text the layout gives it,
			// although the type switch below may still hide it.
			if (!TextUtils.isEmpty(material.getContent())) {
				tvShareDesc.setText(material.getContent());
			}

			//价格信息
			switch (EnumUtil.getResourceTypeEnumByType(material.getType())) {
				// Products and services share one branch: the price row replaces the description.
				case PRODUCT:
				case SERVICE:
					llPrice.setVisibility(View.VISIBLE);
					tvShareDesc.setVisibility(View.GONE);

					// A value of exactly 1 shows a fixed text label instead of a number; any other
					// value falls through to the formatted market price.
					if (material.getIsInterview() == 1) {
						tvPrice.setText("面议");
					} else {
						// The market price goes through Utils.cent2Y and gets the yuan sign as a
						// prefix.
						tvPrice.setText("￥" + Utils.cent2Y(material.getMarketPrice()));
					}

					// The original price is shown only when it is strictly positive; zero or a
					// negative value hides the row.
					if (material.getOrdinaryPrice() > 0) {
						tvOriginPrice.setVisibility(View.VISIBLE);
						tvOriginPrice.setText("￥" + Utils.cent2Y(material.getOrdinaryPrice()));
						// Paint.setFlags replaces every paint flag, so only strike-through and
						// anti-aliasing stay set on this text.
						tvOriginPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG |Paint. ANTI_ALIAS_FLAG);
					} else {
						tvOriginPrice.setVisibility(View.GONE);
					}
					break;
				// Only this branch shows the play overlay; the others never change it, so its
				// layout default applies.
				case VIDEO:
					ivVideoPlay.setVisibility(View.VISIBLE);
					llPrice.setVisibility(View.GONE);
					tvShareDesc.setVisibility(View.VISIBLE);
					break;
				default:
					llPrice.setVisibility(View.GONE);
					tvShareDesc.setVisibility(View.VISIBLE);
					break;

			}
		}

		//个人信息
		if (user != null) {
			// This user block runs whether or not a material was set.
			tvName.setText(AppUtil.getShowName(user));
			Glide.with(mContext)
					.load(user.getLogo())
					.transform(new GlideCircleTransform(mContext))
					.into(myAvatar);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataSynEvent(QrcodeEvent event) {
		// The progress dialog is dismissed before the isActive check, so it closes even when the
		// result arrives while the fragment is inactive.
		disProgressDialog();
		if (!isActive) return;
		// Only GET_QRCODE_SUCCESS is handled; every other event kind is ignored apart from the
		// dialog dismissal.
		switch (event.getEvent()) {
			case GET_QRCODE_SUCCESS:
				if (!TextUtils.isEmpty(qrcode = event.getQrcodeUrl())) {
					ivQrcode.setVisibility(View.VISIBLE);
					Glide.with(mContext).asBitmap().load(qrcode).into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							ivQrcode.setImageBitmap(resource);
						}
					});
				}
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	public void saveImage() {
		String fileName = "海报_" + DateUtil.dateToString(System.currentTimeMillis(),
				DateUtil.DatePattern.TIMESTAMP) + ".jpg";

		Bitmap bitmap = ScreenShotUtils.shotScrollView(slContent);
		// The file name is the prefix, a TIMESTAMP-pattern date for the current time, and ".jpg",
		// so saves made in different timestamp units do not collide.
		ScreenShotUtils.saveBitmapToSdCard(getActivity(), bitmap, fileName);
	}

	public void shareImage(SHARE_MEDIA mainMedia) {
		Utils.getTakePhonePath();

		Bitmap bitmap = ScreenShotUtils.shotScrollView(slContent);
		// The cast requires the host to be a PosterPreviewActivity; any other host throws
		// ClassCastException here.
		PosterPreviewActivity activity = (PosterPreviewActivity) getActivity();
		ShareUtil shareUtil = new ShareUtil(activity);
		shareUtil.shareToPlatform(bitmap, mainMedia);

	}


}
