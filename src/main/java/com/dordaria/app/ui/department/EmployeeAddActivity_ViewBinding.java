/*
 * Binds the activity's view fields by id from a source view and attaches a debounced click
 * listener to five of those views, each forwarding to onViewClicked. The one-argument constructor
 * uses the window's decor view, so setContentView must have run first. unbind reverses this once:
 * it clears the target, nulls every field and detaches the five listeners, and a second call
 * throws.
 */
package com.dordaria.app.ui.department;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;

public class EmployeeAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first and uses it as the already-unbound marker.
   */
  private EmployeeAddActivity target;

  /**
   * The views that carry listeners are kept here so unbind can detach them after the activity's
   * fields are nulled.
   */
  private View tvUserCountView;

  private View ivAddUserView;

  private View tvSexView;

  private View btnOkView;

  private View btnOkNextView;

  public EmployeeAddActivity_ViewBinding(EmployeeAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmployeeAddActivity_ViewBinding(final EmployeeAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source or the view is not of the
    // given type, naming the field in the message.
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.tvHintTips = Utils.findRequiredViewAsType(source, R.id.tv_hint_tips, "field 'tvHintTips'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    // Found as a plain View first because the same view both fills the field and receives a
    // listener, so it is cast and kept separately.
    view = Utils.findRequiredView(source, R.id.tv_user_count, "field 'tvUserCount' and method 'onViewClicked'");
    target.tvUserCount = Utils.castView(view, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
    tvUserCountView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the main
    // thread re-enables clicks, so a quick double tap on a save button does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_user, "field 'ivAddUser' and method 'onViewClicked'");
    target.ivAddUser = Utils.castView(view, R.id.iv_add_user, "field 'ivAddUser'", IconFontTextView.class);
    ivAddUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_next, "field 'btnOkNext' and method 'onViewClicked'");
    target.btnOkNext = Utils.castView(view, R.id.btn_ok_next, "field 'btnOkNext'", Button.class);
    btnOkNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPcUrl has no listener, so it is only looked up and cast.
    target.tvPcUrl = Utils.findRequiredViewAsType(source, R.id.tv_pc_url, "field 'tvPcUrl'", TextView.class);
  }

  @Override
  public void unbind() {
    EmployeeAddActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind fails fast instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that touches these fields gets a NullPointerException.
    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.titlebar = null;
    target.tvHintTips = null;
    target.tvCopy = null;
    target.llHint = null;
    target.etName = null;
    target.etMobile = null;
    target.tvUserCount = null;
    target.ivAddUser = null;
    target.tvSex = null;
    target.btnOk = null;
    target.btnOkNext = null;
    target.tvPcUrl = null;

    // Removing the listeners drops the views' references to this binding and, through it, to the
    // activity.
    tvUserCountView.setOnClickListener(null);
    tvUserCountView = null;
    ivAddUserView.setOnClickListener(null);
    ivAddUserView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnOkNextView.setOnClickListener(null);
    btnOkNextView = null;
  }
}
