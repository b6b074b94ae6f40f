/*
 * Looks up the views of the ReleaseLinkActivity layout by resource id, stores them in the
 * activity's fields, and connects five clickable views to the activity's single onClick handler.
 * The constructor does every lookup at once and fails with an exception if a required view is
 * missing or has the wrong class. unbind reverses this by nulling each field and removing the
 * listeners. The constructor must run first and unbind at most once; a second unbind throws.
 */
package com.dordaria.app.ui.release;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;

public class ReleaseLinkActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and a second unbind call
   * detects that and throws.
   */
  private ReleaseLinkActivity target;

  /**
   * Holds the raw tv_add view so unbind can still reach it to remove the listener after
   * target.tvAdd has been set to null. The other four private View fields exist for the same
   * reason.
   */
  private View tvAddView;

  private View btnNextView;

  private View rlLinkProductView;

  private View rlLinkResourceView;

  private View tvCopyView;

  /**
   * Searches the window's decor view, so the activity's layout must already be inflated, for
   * example after setContentView. Otherwise the first required lookup throws.
   */
  public ReleaseLinkActivity_ViewBinding(ReleaseLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches the source hierarchy for the id. The quoted string only names the field
   * in the exception raised when the view is absent or of another class. Lookups run in order, so
   * if one fails partway, the fields and listeners set before it stay assigned and the later ones
   * stay untouched.
   */
  public ReleaseLinkActivity_ViewBinding(final ReleaseLinkActivity target, View source) {
    this.target = target;

    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is cast to the custom IconFontTextView, so a plain TextView at that id makes this
    // cast fail.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.etLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'etLink'", EditText.class);
    target.cbOpenOrigin = Utils.findRequiredViewAsType(source, R.id.cb_open_origin, "field 'cbOpenOrigin'", CheckBox.class);
    target.llClassify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    target.hsvResource = Utils.findRequiredViewAsType(source, R.id.hsv_resource, "field 'hsvResource'", HorizontalScrollView.class);
    target.tvLinkProduct = Utils.findRequiredViewAsType(source, R.id.tv_link_product, "field 'tvLinkProduct'", TextView.class);
    target.tvLinkResource = Utils.findRequiredViewAsType(source, R.id.tv_link_resource, "field 'tvLinkResource'", TextView.class);
    target.tvLastConfig = Utils.findRequiredViewAsType(source, R.id.tv_last_config, "field 'tvLastConfig'", TextView.class);
    target.cbSignup = Utils.findRequiredViewAsType(source, R.id.cb_signup, "field 'cbSignup'", CheckBox.class);
    target.llCollectInfo = Utils.findRequiredViewAsType(source, R.id.ll_collect_info, "field 'llCollectInfo'", LinearLayout.class);
    View view;
    // A clickable view is first found untyped and then cast on its own line. The same reference is
    // kept in a private field, because the listener is attached to it here and removed from it in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    // The debouncing listener ignores clicks that follow too quickly. It then forwards p0, the
    // clicked view, to onClick. All five clickable views call that same method, so onClick has to
    // tell them apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.cbRecommendMiniapp = Utils.findRequiredViewAsType(source, R.id.cb_recommend_miniapp, "field 'cbRecommendMiniapp'", CheckBox.class);
    target.llAdvanced = Utils.findRequiredViewAsType(source, R.id.ll_advanced, "field 'llAdvanced'", LinearLayout.class);
    target.llConfig = Utils.findRequiredViewAsType(source, R.id.ll_config, "field 'llConfig'", LinearLayout.class);
    // Bound as the custom ClearEditText, so the layout must declare that class at et_btn_desc.
    target.etBtnDesc = Utils.findRequiredViewAsType(source, R.id.et_btn_desc, "field 'etBtnDesc'", ClearEditText.class);
    View view2;
    view2 = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view2, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    View view3;
    // The whole rl_link_product row is the click target, not only the text view inside it.
    // rl_link_resource below works the same way.
    view3 = Utils.findRequiredView(source, R.id.rl_link_product, "field 'rlLinkProduct' and method 'onClick'");
    target.rlLinkProduct = Utils.castView(view3, R.id.rl_link_product, "field 'rlLinkProduct'", RelativeLayout.class);
    rlLinkProductView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    View view4;
    view4 = Utils.findRequiredView(source, R.id.rl_link_resource, "field 'rlLinkResource' and method 'onClick'");
    target.rlLinkResource = Utils.castView(view4, R.id.rl_link_resource, "field 'rlLinkResource'", RelativeLayout.class);
    rlLinkResourceView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llResource = Utils.findRequiredViewAsType(source, R.id.ll_resource, "field 'llResource'", LinearLayout.class);
    target.tvHintTips = Utils.findRequiredViewAsType(source, R.id.tv_hint_tips, "field 'tvHintTips'", TextView.class);
    View view5;
    view5 = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view5, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.etShareContent = Utils.findRequiredViewAsType(source, R.id.et_share_content, "field 'etShareContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rlMpWeixin = Utils.findRequiredViewAsType(source, R.id.rl_mp_weixin, "field 'rlMpWeixin'", RelativeLayout.class);
    target.rlLink = Utils.findRequiredViewAsType(source, R.id.rl_link, "field 'rlLink'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReleaseLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the view tree. Any code that uses these fields after
    // unbind gets null.
    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.titlebar = null;
    target.etLink = null;
    target.cbOpenOrigin = null;
    target.llClassify = null;
    target.rgMain = null;
    target.hsvResource = null;
    target.tvLinkProduct = null;
    target.tvLinkResource = null;
    target.tvLastConfig = null;
    target.cbSignup = null;
    target.llCollectInfo = null;
    target.tvAdd = null;
    target.llCollect = null;
    target.cbRecommendMiniapp = null;
    target.llAdvanced = null;
    target.llConfig = null;
    target.etBtnDesc = null;
    target.btnNext = null;
    target.llBottom = null;
    target.rlLinkProduct = null;
    target.llProduct = null;
    target.rlLinkResource = null;
    target.llResource = null;
    target.tvHintTips = null;
    target.tvCopy = null;
    target.llHint = null;
    target.etShareContent = null;
    target.tvCount = null;
    target.rlMpWeixin = null;
    target.rlLink = null;

    // Uses the private view fields because the activity's matching fields were just set to null.
    // Removing the listeners also releases the anonymous listeners, which hold a reference to the
    // activity.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    rlLinkProductView.setOnClickListener(null);
    rlLinkProductView = null;
    rlLinkResourceView.setOnClickListener(null);
    rlLinkResourceView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
