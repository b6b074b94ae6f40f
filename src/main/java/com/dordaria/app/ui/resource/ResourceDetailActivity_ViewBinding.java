/*
 * Looks up about eighty views of a resource detail screen by id and stores each one in a field of
 * ResourceDetailActivity. It also wires twelve of those views to the activity's single OnClick
 * method through debounced click listeners. A binding is built once per screen, using either the
 * activity window's decor view or a given root view as the place to search. It keeps the activity
 * and its own references to the clickable views. unbind may run only once afterwards: it clears
 * every field it set on the activity and detaches each listener, so the views no longer hold the
 * activity through those listeners.
 */
package com.dordaria.app.ui.resource;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.stx.xhb.xbanner.XBanner;
import com.ui.widget.IconFontTextView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * Implements the ButterKnife Unbinder contract: the owner keeps this object and calls unbind when
 * the bound views are no longer used.
 */
public class ResourceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null to reject a
   * second call.
   */
  private ResourceDetailActivity target;

  /**
   * References to the twelve views that carry click listeners. They are kept here, not read back
   * from the activity, because iv_help_desc has no activity field and unbind nulls the activity
   * fields before it removes the listeners.
   */
  private View tvMoreView;
  private View llRewardView;
  private View ivPicView;
  private View llEditResourceView;
  private View llEditProductView;
  private View btnShareView;
  private View tvCopyView;
  private View llMobileView;
  private View rlQrcodeTypeView;
  private View rlQrcodeValueView;
  private View tvQrcodeLocationView;
  private View ivHelpDescView;

  /**
   * Searches the whole window by starting from the decor view, so the activity's content view must
   * already be set. Otherwise the first required lookup throws.
   */
  public ResourceDetailActivity_ViewBinding(ResourceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it. Any missing id or wrong
   * widget type throws here, before the screen can be used.
   */
  public ResourceDetailActivity_ViewBinding(final ResourceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup searches the subtree of source for the id and casts the result to the given
    // class. The quoted description only feeds the exception message when the view is absent or
    // has another type.
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // The banner is only stored here; its images, adapter and auto-play are left to the activity.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvProductUser = Utils.findRequiredViewAsType(source, R.id.tv_product_user, "field 'tvProductUser'", TextView.class);
    target.tvProductTime = Utils.findRequiredViewAsType(source, R.id.tv_product_time, "field 'tvProductTime'", TextView.class);
    target.tvTraderUser = Utils.findRequiredViewAsType(source, R.id.tv_trader_user, "field 'tvTraderUser'", TextView.class);
    target.tvTraderMobile = Utils.findRequiredViewAsType(source, R.id.tv_trader_mobile, "field 'tvTraderMobile'", TextView.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    target.tvDeadlineTime = Utils.findRequiredViewAsType(source, R.id.tv_deadline_time, "field 'tvDeadlineTime'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.llRewardInfo = Utils.findRequiredViewAsType(source, R.id.ll_reward_info, "field 'llRewardInfo'", LinearLayout.class);
    // A clickable view is first looked up untyped, then cast for the activity field. The untyped
    // reference is kept in tvMoreView so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'OnClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // Every clickable view forwards to the same target.OnClick and passes the clicked view itself,
    // so the activity must tell the views apart by id. For example, a tap on tv_more calls OnClick
    // with a view whose getId() equals R.id.tv_more. ButterKnife's debouncing listener ignores any
    // further click on any such listener until a re-enable message it posts to the main thread has
    // run. As a result, two taps in quick succession reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same pattern for llReward. A tap on any child that is not itself clickable falls through to
    // this layout, so OnClick receives the layout, not the child.
    view = Utils.findRequiredView(source, R.id.ll_reward, "field 'llReward' and method 'OnClick'");
    target.llReward = Utils.castView(view, R.id.ll_reward, "field 'llReward'", LinearLayout.class);
    llRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llForwardReward = Utils.findRequiredViewAsType(source, R.id.ll_forward_reward, "field 'llForwardReward'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    // ivPic is both stored as an ImageView and made clickable, so taps on the picture reach
    // OnClick with the image view's id.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'OnClick'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // No adapter or layout manager is set on rcvImg, rvResource or rvProduct here; they show no
    // rows until the activity supplies both.
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    // The check boxes get no change listeners here, so any reaction to their checked state must be
    // set up by the activity.
    target.cbResource = Utils.findRequiredViewAsType(source, R.id.cb_resource, "field 'cbResource'", CheckBox.class);
    target.rvResource = Utils.findRequiredViewAsType(source, R.id.rv_resource, "field 'rvResource'", RecyclerView.class);
    // The edit row for resources forwards to OnClick like the others and is held in
    // llEditResourceView until unbind.
    view = Utils.findRequiredView(source, R.id.ll_edit_resource, "field 'llEditResource' and method 'OnClick'");
    target.llEditResource = Utils.castView(view, R.id.ll_edit_resource, "field 'llEditResource'", LinearLayout.class);
    llEditResourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llRelateResource = Utils.findRequiredViewAsType(source, R.id.ll_relate_resource, "field 'llRelateResource'", LinearLayout.class);
    target.cbProduct = Utils.findRequiredViewAsType(source, R.id.cb_product, "field 'cbProduct'", CheckBox.class);
    target.tvRelativeProduct = Utils.findRequiredViewAsType(source, R.id.tv_relative_product, "field 'tvRelativeProduct'", TextView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.tvEditRelativeProduct = Utils.findRequiredViewAsType(source, R.id.tv_edit_relative_product, "field 'tvEditRelativeProduct'", TextView.class);
    // Same for the product edit row. Its label tvEditRelativeProduct is bound just above as a
    // plain field without a listener, so taps on it reach OnClick only by falling through to this
    // row.
    view = Utils.findRequiredView(source, R.id.ll_edit_product, "field 'llEditProduct' and method 'OnClick'");
    target.llEditProduct = Utils.castView(view, R.id.ll_edit_product, "field 'llEditProduct'", LinearLayout.class);
    llEditProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llRelate = Utils.findRequiredViewAsType(source, R.id.ll_relate, "field 'llRelate'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvMaterialName = Utils.findRequiredViewAsType(source, R.id.tv_material_name, "field 'tvMaterialName'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.llTrader = Utils.findRequiredViewAsType(source, R.id.ll_trader, "field 'llTrader'", LinearLayout.class);
    target.llRewardMore = Utils.findRequiredViewAsType(source, R.id.ll_reward_more, "field 'llRewardMore'", LinearLayout.class);
    target.ll9pic = Utils.findRequiredViewAsType(source, R.id.ll_9pic, "field 'll9pic'", LinearLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.rivQrcode = Utils.findRequiredViewAsType(source, R.id.riv_qrcode, "field 'rivQrcode'", RadiusImageView.class);
    target.llRelateProduct = Utils.findRequiredViewAsType(source, R.id.ll_relate_product, "field 'llRelateProduct'", LinearLayout.class);
    // btnShare is cast to Button, so if the layout's btn_share is a different widget type, the
    // cast throws with a message naming the field.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'OnClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The copy label is clickable on its own. Whatever it copies is decided by the activity's
    // OnClick, not here.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'OnClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvMaterialTag = Utils.findRequiredViewAsType(source, R.id.tv_material_tag, "field 'tvMaterialTag'", TextView.class);
    // The mobile row is clickable as a whole. tvTraderMobile, bound earlier, has no listener of
    // its own.
    view = Utils.findRequiredView(source, R.id.ll_mobile, "field 'llMobile' and method 'OnClick'");
    target.llMobile = Utils.castView(view, R.id.ll_mobile, "field 'llMobile'", LinearLayout.class);
    llMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvFileMore = Utils.findRequiredViewAsType(source, R.id.tv_file_more, "field 'tvFileMore'", TextView.class);
    target.cbSwitch = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'cbSwitch'", CheckBox.class);
    target.tvQrcodeType = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_type, "field 'tvQrcodeType'", TextView.class);
    // The two qrcode rows forward to OnClick. Their inner text views, tvQrcodeType and
    // tvQrcodeValue, are bound separately without listeners and serve only as display targets.
    view = Utils.findRequiredView(source, R.id.rl_qrcode_type, "field 'rlQrcodeType' and method 'OnClick'");
    target.rlQrcodeType = Utils.castView(view, R.id.rl_qrcode_type, "field 'rlQrcodeType'", RelativeLayout.class);
    rlQrcodeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvQrcodeValue = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_value, "field 'tvQrcodeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qrcode_value, "field 'rlQrcodeValue' and method 'OnClick'");
    target.rlQrcodeValue = Utils.castView(view, R.id.rl_qrcode_value, "field 'rlQrcodeValue'", RelativeLayout.class);
    rlQrcodeValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
    target.llQrcodeContent = Utils.findRequiredViewAsType(source, R.id.ll_qrcode_content, "field 'llQrcodeContent'", LinearLayout.class);
    target.flPic = Utils.findRequiredViewAsType(source, R.id.fl_pic, "field 'flPic'", FrameLayout.class);
    target.tvQrcodeLabel = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_label, "field 'tvQrcodeLabel'", TextView.class);
    target.llPosterTitle = Utils.findRequiredViewAsType(source, R.id.ll_poster_title, "field 'llPosterTitle'", LinearLayout.class);
    target.tvUser1 = Utils.findRequiredViewAsType(source, R.id.tv_user1, "field 'tvUser1'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvMaterialTag1 = Utils.findRequiredViewAsType(source, R.id.tv_material_tag1, "field 'tvMaterialTag1'", TextView.class);
    target.tvHintTips = Utils.findRequiredViewAsType(source, R.id.tv_hint_tips, "field 'tvHintTips'", TextView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    // tvQrcodeLocation is the last clickable view that also gets an activity field; ivQrcodeArrow
    // next to it is display only.
    view = Utils.findRequiredView(source, R.id.tv_qrcode_location, "field 'tvQrcodeLocation' and method 'OnClick'");
    target.tvQrcodeLocation = Utils.castView(view, R.id.tv_qrcode_location, "field 'tvQrcodeLocation'", TextView.class);
    tvQrcodeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivQrcodeArrow = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_arrow, "field 'ivQrcodeArrow'", ImageView.class);
    target.etRecommend = Utils.findRequiredViewAsType(source, R.id.et_recommend, "field 'etRecommend'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    // iv_help_desc is looked up only to attach a listener. No activity field receives it, so
    // ivHelpDescView holds the only reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.iv_help_desc, "method 'OnClick'");
    ivHelpDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the rest of the method can still
    // reach the activity after this.target is null.
    ResourceDetailActivity target = this.target;
    // A second call finds null here and throws, rather than dereferencing listener fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each activity field lets the views be collected even if the activity object outlives
    // them. Any activity code that reads these fields afterwards gets null.
    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.titlebar = null;
    target.pb = null;
    target.tvUser = null;
    target.tvTime = null;
    target.llTitle = null;
    target.banner = null;
    target.flBanner = null;
    target.tvPrice = null;
    target.tvOriginPrice = null;
    target.llPrice = null;
    target.tvProductUser = null;
    target.tvProductTime = null;
    target.tvTraderUser = null;
    target.tvTraderMobile = null;
    target.llProduct = null;
    target.tvDeadlineTime = null;
    target.tvReward = null;
    target.llRewardInfo = null;
    target.tvMore = null;
    target.llReward = null;
    target.llForwardReward = null;
    target.webView = null;
    target.llWeb = null;
    target.ivPic = null;
    target.tvContent = null;
    target.rcvImg = null;
    target.llRecommend = null;
    target.cbResource = null;
    target.rvResource = null;
    target.llEditResource = null;
    target.llRelateResource = null;
    target.cbProduct = null;
    target.tvRelativeProduct = null;
    target.rvProduct = null;
    target.tvEditRelativeProduct = null;
    target.llEditProduct = null;
    target.llRelate = null;
    target.llBottom = null;
    target.tvMaterialName = null;
    target.tvProductName = null;
    target.llTrader = null;
    target.llRewardMore = null;
    target.ll9pic = null;
    target.ivVideo = null;
    target.llVideo = null;
    target.rivQrcode = null;
    target.llRelateProduct = null;
    target.btnShare = null;
    target.tvCopy = null;
    target.tvMaterialTag = null;
    target.llMobile = null;
    target.tvFileMore = null;
    target.cbSwitch = null;
    target.tvQrcodeType = null;
    target.rlQrcodeType = null;
    target.tvQrcodeValue = null;
    target.rlQrcodeValue = null;
    target.llQrcode = null;
    target.llQrcodeContent = null;
    target.flPic = null;
    target.tvQrcodeLabel = null;
    target.llPosterTitle = null;
    target.tvUser1 = null;
    target.tvTime1 = null;
    target.tvMaterialTag1 = null;
    target.tvHintTips = null;
    target.llHint = null;
    target.tvQrcodeLocation = null;
    target.ivQrcodeArrow = null;
    target.etRecommend = null;
    target.tvTip = null;
    target.llTip = null;
    target.llPic = null;

    // Each listener captures target, so a detached view still referenced elsewhere would keep the
    // activity alive until its listener is removed. These fields are used without null checks,
    // which holds because the constructor either assigns all twelve or throws.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    llRewardView.setOnClickListener(null);
    llRewardView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    llEditResourceView.setOnClickListener(null);
    llEditResourceView = null;
    llEditProductView.setOnClickListener(null);
    llEditProductView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    llMobileView.setOnClickListener(null);
    llMobileView = null;
    rlQrcodeTypeView.setOnClickListener(null);
    rlQrcodeTypeView = null;
    rlQrcodeValueView.setOnClickListener(null);
    rlQrcodeValueView = null;
    tvQrcodeLocationView.setOnClickListener(null);
    tvQrcodeLocationView = null;
    // ivHelpDescView is cleared last, through this binding only, since the activity never held a
    // reference to that view.
    ivHelpDescView.setOnClickListener(null);
    ivHelpDescView = null;
  }
}
