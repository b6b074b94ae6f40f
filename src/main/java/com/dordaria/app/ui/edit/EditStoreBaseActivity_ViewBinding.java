/*
 * Connects each view field of EditStoreBaseActivity to the view with the matching id and sends
 * clicks on the sex label, the QR image and the QR row to onViewClicked. The single-argument
 * constructor searches the window's decor view. Every lookup fails with the quoted field
 * description if the id is absent or the view has another type. unbind clears the fields, removes
 * the three listeners, and throws if it is called a second time.
 */
package com.dordaria.app.ui.edit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;
import com.ywp.addresspicker.AddressPickerView;

public class EditStoreBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EditStoreBaseActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View tvSexClickView;
  private View wechatQrcodeClickView;
  private View rlQrcodeClickView;

  public EditStoreBaseActivity_ViewBinding(EditStoreBaseActivity target) {
    // The decor view is the window's root, so every id in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public EditStoreBaseActivity_ViewBinding(final EditStoreBaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the given description when the id is missing or the view
    // cannot be cast to the class.
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.tvIcon2 = Utils.findRequiredViewAsType(source, R.id.tv_icon2, "field 'tvIcon2'", IconFontTextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", ClearEditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", ClearEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", ClearEditText.class);
    target.apvAddress = Utils.findRequiredViewAsType(source, R.id.apvAddress, "field 'apvAddress'", AddressPickerView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.cbShow = Utils.findRequiredViewAsType(source, R.id.cb_show, "field 'cbShow'", CheckBox.class);
    // Clickable views are looked up as plain View and then cast, so the view stored in the field
    // is the same one that gets the listener.
    View view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexClickView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", ClearEditText.class);
    target.etCustomName = Utils.findRequiredViewAsType(source, R.id.et_custom_name, "field 'etCustomName'", ClearEditText.class);
    target.tvSexIcon = Utils.findRequiredViewAsType(source, R.id.tv_sex_icon, "field 'tvSexIcon'", IconFontTextView.class);
    target.tvIcon11 = Utils.findRequiredViewAsType(source, R.id.tv_icon11, "field 'tvIcon11'", IconFontTextView.class);
    target.tvLabel11 = Utils.findRequiredViewAsType(source, R.id.tv_label11, "field 'tvLabel11'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat_qrcode, "field 'ivWechatQrcode' and method 'onViewClicked'");
    target.ivWechatQrcode = Utils.castView(view, R.id.iv_wechat_qrcode, "field 'ivWechatQrcode'", ImageView.class);
    wechatQrcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQrcodeHint = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_hint, "field 'tvQrcodeHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qrcode, "field 'rlQrcode' and method 'onViewClicked'");
    target.rlQrcode = Utils.castView(view, R.id.rl_qrcode, "field 'rlQrcode'", RelativeLayout.class);
    rlQrcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditStoreBaseActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the fields are nulled.
    this.target = null;

    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.titlebar = null;
    target.tvIcon2 = null;
    target.tvLabel2 = null;
    target.etMobile = null;
    target.etWechat = null;
    target.etTel = null;
    target.etEmail = null;
    target.etAddress = null;
    target.apvAddress = null;
    target.rlRoot = null;
    target.cbShow = null;
    target.tvSex = null;
    target.etPosition = null;
    target.etCustomName = null;
    target.tvSexIcon = null;
    target.tvIcon11 = null;
    target.tvLabel11 = null;
    target.ivWechatQrcode = null;
    target.tvQrcodeHint = null;
    target.rlQrcode = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // their click handlers.
    tvSexClickView.setOnClickListener(null);
    tvSexClickView = null;
    wechatQrcodeClickView.setOnClickListener(null);
    wechatQrcodeClickView = null;
    rlQrcodeClickView.setOnClickListener(null);
    rlQrcodeClickView = null;
  }
}
