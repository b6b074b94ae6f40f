/*
 * Binds the views of the ReleaseMaterialActivity layout to the activity's fields by resource id.
 * Five clickable views are routed to the activity's onViewClicked handler. Construction does all
 * lookups at once and throws if a required view is missing or has the wrong class. unbind undoes
 * this by nulling every field and removing the listeners, and it may run only once after
 * construction.
 */
package com.dordaria.app.ui.release;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.ui.widget.IconFontTextView;

public class ReleaseMaterialActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  private ReleaseMaterialActivity target;

  /**
   * Raw reference to the rl_qrcode_type view, kept so unbind can remove its listener after the
   * activity field is cleared. The other private View fields work the same way.
   */
  private View rlQrcodeTypeView;

  private View rlQrcodeValueView;

  private View ivHelpDescView;

  private View btnNextView;

  private View tvQrcodeLocationView;

  /**
   * Binds against the window's decor view, so the content view must already be set, or the first
   * lookup throws.
   */
  public ReleaseMaterialActivity_ViewBinding(ReleaseMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in order. A failed lookup throws immediately and leaves only the earlier
   * fields and listeners in place. Each quoted string only names the field in the error message.
   */
  public ReleaseMaterialActivity_ViewBinding(final ReleaseMaterialActivity target, View source) {
    this.target = target;

    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right must be an IconFontTextView in the layout, or the cast fails.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.llClassify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    target.hsvResource = Utils.findRequiredViewAsType(source, R.id.hsv_resource, "field 'hsvResource'", HorizontalScrollView.class);
    target.cbSwitch = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'cbSwitch'", CheckBox.class);
    target.tvQrcodeType = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_type, "field 'tvQrcodeType'", TextView.class);
    View view;
    // The rl_qrcode_type row is stored as a RelativeLayout and also made clickable.
    view = Utils.findRequiredView(source, R.id.rl_qrcode_type, "field 'rlQrcodeType' and method 'onViewClicked'");
    target.rlQrcodeType = Utils.castView(view, R.id.rl_qrcode_type, "field 'rlQrcodeType'", RelativeLayout.class);
    rlQrcodeTypeView = view;
    // Repeated rapid clicks are ignored. p0 is the clicked view, and all five sources call the
    // same onViewClicked, so that method has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQrcodeValue = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_value, "field 'tvQrcodeValue'", TextView.class);
    View view2;
    view2 = Utils.findRequiredView(source, R.id.rl_qrcode_value, "field 'rlQrcodeValue' and method 'onViewClicked'");
    target.rlQrcodeValue = Utils.castView(view2, R.id.rl_qrcode_value, "field 'rlQrcodeValue'", RelativeLayout.class);
    rlQrcodeValueView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
    // Only the RecyclerView reference is bound here. Its adapter and layout manager are not set in
    // this class.
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
    View view3;
    // An ImageView is also a click source and uses the same handler as the rows and the button.
    view3 = Utils.findRequiredView(source, R.id.iv_help_desc, "field 'ivHelpDesc' and method 'onViewClicked'");
    target.ivHelpDesc = Utils.castView(view3, R.id.iv_help_desc, "field 'ivHelpDesc'", ImageView.class);
    ivHelpDescView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQrcodeLabel = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_label, "field 'tvQrcodeLabel'", TextView.class);
    View view4;
    // btn_next is cast to Button. Its click goes to onViewClicked like the others.
    view4 = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view4, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    View view5;
    // tv_qrcode_location is both a stored TextView field and a click source.
    view5 = Utils.findRequiredView(source, R.id.tv_qrcode_location, "field 'tvQrcodeLocation' and method 'onViewClicked'");
    target.tvQrcodeLocation = Utils.castView(view5, R.id.tv_qrcode_location, "field 'tvQrcodeLocation'", TextView.class);
    tvQrcodeLocationView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivQrcodeArrow = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_arrow, "field 'ivQrcodeArrow'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.etShareContent = Utils.findRequiredViewAsType(source, R.id.et_share_content, "field 'etShareContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseMaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, the activity's view fields read as null.
    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.titlebar = null;
    target.etTitle = null;
    target.llClassify = null;
    target.rgMain = null;
    target.hsvResource = null;
    target.cbSwitch = null;
    target.tvQrcodeType = null;
    target.rlQrcodeType = null;
    target.tvQrcodeValue = null;
    target.rlQrcodeValue = null;
    target.llQrcode = null;
    target.rcvImg = null;
    target.ivHelpDesc = null;
    target.tvQrcodeLabel = null;
    target.btnNext = null;
    target.llBottom = null;
    target.tvQrcodeLocation = null;
    target.ivQrcodeArrow = null;
    target.tvTip = null;
    target.etShareContent = null;
    target.tvCount = null;

    // Uses the private view fields, since the activity's fields are already null. Removing the
    // listeners drops the anonymous listeners, which hold a reference to the activity.
    rlQrcodeTypeView.setOnClickListener(null);
    rlQrcodeTypeView = null;
    rlQrcodeValueView.setOnClickListener(null);
    rlQrcodeValueView = null;
    ivHelpDescView.setOnClickListener(null);
    ivHelpDescView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvQrcodeLocationView.setOnClickListener(null);
    tvQrcodeLocationView = null;
  }
}
