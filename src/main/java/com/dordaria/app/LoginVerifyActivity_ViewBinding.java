/*
 * Binds a LoginVerifyActivity's layout views to the activity's fields and sends clicks on
 * tv_verification, tv_service and tv_contact to the activity's onViewClicked. The constructor
 * looks up each required view, casts it to the field's type, and attaches a debouncing click
 * listener to each of the three clickable views. It keeps those three views in its own fields so
 * unbind can detach their listeners later. unbind nulls every bound field and listener, and a
 * second call throws IllegalStateException.
 */
package com.dordaria.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ui.widget.IconFontTextView;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;

public class LoginVerifyActivity_ViewBinding implements Unbinder {
  private LoginVerifyActivity target;

  private View view7f0a08b5;

  private View view7f0a0868;

  private View view7f0a075a;

  public LoginVerifyActivity_ViewBinding(LoginVerifyActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginVerifyActivity_ViewBinding(final LoginVerifyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.tvLeftIcon = Utils.findRequiredViewAsType(source, R.id.tv_left_icon, "field 'tvLeftIcon'", IconFontTextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", VerifyCodeEditText.class);
    // This view fills a field and also gets a click listener, so it is fetched once untyped and
    // then cast, rather than looked up twice.
    View view = Utils.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'onViewClicked'");
    target.tvVerification = Utils.castView(view, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    // Kept so unbind can remove the listener after the activity's field has been cleared.
    view7f0a08b5 = view;
    // The debouncing listener collapses rapid repeat taps, so onViewClicked is not run several
    // times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    view7f0a0868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_contact has no field on the activity; only its listener is bound, so this view is
    // reachable only through view7f0a075a.
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onViewClicked'");
    view7f0a075a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field marks the binding as cleared, which makes
    // any later unbind call fail at the check.
    LoginVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftText = null;
    target.tvLeftIcon = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.titlebar = null;
    target.etVerifyCode = null;
    target.tvVerification = null;
    target.tvLabel = null;
    target.tvService = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity through target.
    view7f0a08b5.setOnClickListener(null);
    view7f0a08b5 = null;
    view7f0a0868.setOnClickListener(null);
    view7f0a0868 = null;
    view7f0a075a.setOnClickListener(null);
    view7f0a075a = null;
  }
}
