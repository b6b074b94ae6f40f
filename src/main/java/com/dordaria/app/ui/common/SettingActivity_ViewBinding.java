/*
 * Connects SettingActivity's annotated view fields and click handler to an inflated layout. The
 * constructor looks up each id under a root view, casts it to the field's declared type and
 * assigns it into the activity; rows that take clicks also get a debouncing listener that forwards
 * to onViewClicked. Those row views are kept in this object's own fields because unbind needs them
 * to detach the listeners. unbind nulls every bound field in the activity and may run only once
 * per binding.
 */
package com.dordaria.app.ui.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.ui.widget.IconFontTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here means the bindings are already
   * gone.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can detach the click listeners; the last four rows have no matching field
   * in the activity.
   */
  private View rlPushView;
  private View rlEditMobileView;
  private View rlClearDataView;
  private View rlCheckUpdateView;
  private View rlServiceView;
  private View rlPrivacyView;
  private View rlLogoutView;
  private View rlUserCollectView;
  private View rl3privacyView;
  private View rlContactView;
  private View rlDeleteServiceView;

  /**
   * Uses the window's decor view as root, so the activity's layout must already be set when this
   * runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; every id below must exist somewhere under source.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view is of another type, so the layout must hold every id bound here.
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tvPush'", IconFontTextView.class);
    // Rows with a click handler are found once, cast into the activity field, stored locally and
    // given a listener, in that order; the description names both the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.rl_push, "field 'rlPush' and method 'onViewClicked'");
    target.rlPush = Utils.castView(view, R.id.rl_push, "field 'rlPush'", RelativeLayout.class);
    rlPushView = view;
    // The debouncing base class filters rapid repeat clicks before doClick; each listener forwards
    // the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", IconFontTextView.class);
    target.tvPhoneLabel = Utils.findRequiredViewAsType(source, R.id.tv_phone_label, "field 'tvPhoneLabel'", TextView.class);
    target.itvPhoneArrow = Utils.findRequiredViewAsType(source, R.id.itv_phone_arrow, "field 'itvPhoneArrow'", IconFontTextView.class);
    target.tvPhoneData = Utils.findRequiredViewAsType(source, R.id.tv_phone_data, "field 'tvPhoneData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_mobile, "field 'rlEditMobile' and method 'onViewClicked'");
    target.rlEditMobile = Utils.castView(view, R.id.rl_edit_mobile, "field 'rlEditMobile'", RelativeLayout.class);
    rlEditMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", IconFontTextView.class);
    target.tvClearLabel = Utils.findRequiredViewAsType(source, R.id.tv_clear_label, "field 'tvClearLabel'", TextView.class);
    target.ivArrowClearData = Utils.findRequiredViewAsType(source, R.id.iv_arrow_clear_data, "field 'ivArrowClearData'", IconFontTextView.class);
    target.tvClearData = Utils.findRequiredViewAsType(source, R.id.tv_clear_data, "field 'tvClearData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_data, "field 'rlClearData' and method 'onViewClicked'");
    target.rlClearData = Utils.castView(view, R.id.rl_clear_data, "field 'rlClearData'", RelativeLayout.class);
    rlClearDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", IconFontTextView.class);
    target.tvUpdateLabel = Utils.findRequiredViewAsType(source, R.id.tv_update_label, "field 'tvUpdateLabel'", TextView.class);
    target.itvVersion = Utils.findRequiredViewAsType(source, R.id.itv_version, "field 'itvVersion'", IconFontTextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'rlCheckUpdate' and method 'onViewClicked'");
    target.rlCheckUpdate = Utils.castView(view, R.id.rl_check_update, "field 'rlCheckUpdate'", RelativeLayout.class);
    rlCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", IconFontTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'onViewClicked'");
    target.rlService = Utils.castView(view, R.id.rl_service, "field 'rlService'", RelativeLayout.class);
    rlServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", IconFontTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_privacy, "field 'rlPrivacy' and method 'onViewClicked'");
    target.rlPrivacy = Utils.castView(view, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    rlPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", IconFontTextView.class);
    target.tvLogoutLabel = Utils.findRequiredViewAsType(source, R.id.tv_logout_label, "field 'tvLogoutLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rlLogout' and method 'onViewClicked'");
    target.rlLogout = Utils.castView(view, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the rows are bound for clicks only, so nothing is cast and the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.rl_user_collect, "method 'onViewClicked'");
    rlUserCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3privacy, "method 'onViewClicked'");
    rl3privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact, "method 'onViewClicked'");
    rlContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete_service, "method 'onViewClicked'");
    rlDeleteServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor's work and may be called once; the activity's views are left in place,
   * only references are dropped.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails fast instead of silently nulling fields of an activity no longer
    // tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this binding drops its reference to the activity even
    // though the local copy is still used below.
    this.target = null;

    // After this, any use of these activity fields sees null, so code running after unbind must
    // not touch them.
    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.titlebar = null;
    target.tvPush = null;
    target.rlPush = null;
    target.tvMobile = null;
    target.tvPhoneLabel = null;
    target.itvPhoneArrow = null;
    target.tvPhoneData = null;
    target.rlEditMobile = null;
    target.tvClear = null;
    target.tvClearLabel = null;
    target.ivArrowClearData = null;
    target.tvClearData = null;
    target.rlClearData = null;
    target.tvUpdate = null;
    target.tvUpdateLabel = null;
    target.itvVersion = null;
    target.tvVersion = null;
    target.rlCheckUpdate = null;
    target.tvService = null;
    target.rlService = null;
    target.tvPrivacy = null;
    target.rlPrivacy = null;
    target.tvLogout = null;
    target.tvLogoutLabel = null;
    target.rlLogout = null;

    // Removing each listener breaks the path from the views back to this binding and the activity,
    // then the stored view reference is released.
    rlPushView.setOnClickListener(null);
    rlPushView = null;
    rlEditMobileView.setOnClickListener(null);
    rlEditMobileView = null;
    rlClearDataView.setOnClickListener(null);
    rlClearDataView = null;
    rlCheckUpdateView.setOnClickListener(null);
    rlCheckUpdateView = null;
    rlServiceView.setOnClickListener(null);
    rlServiceView = null;
    rlPrivacyView.setOnClickListener(null);
    rlPrivacyView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
    rlUserCollectView.setOnClickListener(null);
    rlUserCollectView = null;
    rl3privacyView.setOnClickListener(null);
    rl3privacyView = null;
    rlContactView.setOnClickListener(null);
    rlContactView = null;
    rlDeleteServiceView.setOnClickListener(null);
    rlDeleteServiceView = null;
  }
}
