/*
 * ButterKnife view binding for JoinOrOpenCompanyActivity. The constructor looks up each view by id
 * under the source root and assigns it to the matching target field, throwing if a view is missing
 * or of the wrong class. Six views (ll_left, btn_join, tv_verification, tv_link, btn_open,
 * rl_open_free) get a debouncing listener that forwards to target.onClick. The binding keeps those
 * six views in its own fields so unbind can detach the listeners later. unbind works once: it
 * clears the target reference, nulls all 24 bound fields on the activity, and removes the six
 * listeners.
 */
package com.dordaria.app.ui.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.coder.jerry.underlineradiobtnlib.UnderLineRadioBtn;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public class JoinOrOpenCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private JoinOrOpenCompanyActivity target;

  /**
   * Each of these six fields keeps a clicked view so unbind can remove its listener.
   */
  private View llLeftView;

  private View btnJoinView;

  private View tvVerificationView;

  private View tvLinkView;

  private View btnOpenView;

  private View rlOpenFreeView;

  public JoinOrOpenCompanyActivity_ViewBinding(JoinOrOpenCompanyActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public JoinOrOpenCompanyActivity_ViewBinding(final JoinOrOpenCompanyActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted string only names the field in the exception message when the view cannot be
    // found or cast.
    target.etCompanyNo = Utils.findRequiredViewAsType(source, R.id.et_company_no, "field 'etCompanyNo'", ClearEditText.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", ClearEditText.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.tvLeftIcon = Utils.findRequiredViewAsType(source, R.id.tv_left_icon, "field 'tvLeftIcon'", IconFontTextView.class);
    // Lookup and cast are split so the same View can also take the click listener below.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onClick'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // The debouncing listener drops further clicks on any bound view until a reset posted after
    // the first click has run, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, which is why unbind must
        // remove it.
        target.onClick(p0);
      }
    });
    // The radio buttons and group are bound without listeners; any check handling is set up
    // elsewhere.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", UnderLineRadioBtn.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", UnderLineRadioBtn.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onClick'");
    // castView throws if the layout's btn_join is not a RoundButton.
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", RoundButton.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llJoin = Utils.findRequiredViewAsType(source, R.id.ll_join, "field 'llJoin'", LinearLayout.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", ClearEditText.class);
    target.etContactUser = Utils.findRequiredViewAsType(source, R.id.et_contact_user, "field 'etContactUser'", ClearEditText.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'onClick'");
    // The verification trigger is a RoundButton, not a TextView as the field name might suggest.
    target.tvVerification = Utils.castView(view, R.id.tv_verification, "field 'tvVerification'", RoundButton.class);
    tvVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link, "field 'tvLink' and method 'onClick'");
    target.tvLink = Utils.castView(view, R.id.tv_link, "field 'tvLink'", TextView.class);
    tvLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onClick'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", RoundButton.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole rl_open_free row is clickable, not a button inside it.
    view = Utils.findRequiredView(source, R.id.rl_open_free, "field 'rlOpenFree' and method 'onClick'");
    target.rlOpenFree = Utils.castView(view, R.id.rl_open_free, "field 'rlOpenFree'", RelativeLayout.class);
    rlOpenFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two fields are plain lookups with no click handling.
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.llOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JoinOrOpenCompanyActivity target = this.target;
    // A second unbind fails here rather than nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; the fields are
    // cleared in the order the constructor set them.
    target.etCompanyNo = null;
    target.etUser = null;
    target.tvLeftText = null;
    target.tvLeftIcon = null;
    target.llLeft = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rgMain = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.btnJoin = null;
    target.llJoin = null;
    target.etCompanyName = null;
    target.etContactUser = null;
    target.tvMobile = null;
    target.etVerifyCode = null;
    target.tvVerification = null;
    target.tvLink = null;
    target.btnOpen = null;
    target.rlOpenFree = null;
    target.tvAgreement = null;
    target.llOpen = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // captured target.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    tvVerificationView.setOnClickListener(null);
    tvVerificationView = null;
    tvLinkView.setOnClickListener(null);
    tvLinkView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    rlOpenFreeView.setOnClickListener(null);
    rlOpenFreeView = null;
  }
}
