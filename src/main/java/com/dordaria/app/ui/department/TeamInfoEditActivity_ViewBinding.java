/*
 * Connects TeamInfoEditActivity's bound fields to views found under a source view, and gives five
 * views click listeners that all forward to onViewClicked. Each clickable view is also kept in its
 * own field so unbind can remove its listener. unbind then nulls every bound field and the target.
 * A second call to unbind throws.
 */
package com.dordaria.app.ui.department;

import android.view.View;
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

public class TeamInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then acts as the marker that bindings are cleared.
   */
  private TeamInfoEditActivity target;

  /**
   * This and the next four fields keep the views that received click listeners, so unbind can
   * detach them.
   */
  private View view7f0a05f8;

  private View view7f0a0342;

  private View view7f0a03e4;

  private View view7f0a0154;

  private View view7f0a07f5;

  public TeamInfoEditActivity_ViewBinding(TeamInfoEditActivity target) {
    // Searches the window decor view, so the layout must already be set; the activity calls
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public TeamInfoEditActivity_ViewBinding(final TeamInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has a different type. The
    // quoted text names the field in that error.
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    // rl_pic is both a field and a click target, so it is found once, cast for the field, and kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.rl_pic, "field 'rlPic' and method 'onViewClicked'");
    target.rlPic = Utils.castView(view, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    view7f0a05f8 = view;
    // DebouncingOnClickListener suppresses a click that follows another too quickly, so a double
    // tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", ClearEditText.class);
    // iv_pic gets the same handler as rl_pic, so tapping the picture or its row opens the same
    // picker.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    view7f0a0342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPicHint = Utils.findRequiredViewAsType(source, R.id.tv_pic_hint, "field 'tvPicHint'", TextView.class);
    target.tvEditPic = Utils.findRequiredViewAsType(source, R.id.tv_edit_pic, "field 'tvEditPic'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", ClearEditText.class);
    // ll_hint, btn_ok and tv_mini_page have no field on the activity. Only the click listener and
    // the stored view are set.
    view = Utils.findRequiredView(source, R.id.ll_hint, "method 'onViewClicked'");
    view7f0a03e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    view7f0a0154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mini_page, "method 'onViewClicked'");
    view7f0a07f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeamInfoEditActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.titlebar = null;
    target.etName = null;
    target.rlPic = null;
    target.etAddress = null;
    target.ivPic = null;
    target.tvPicHint = null;
    target.tvEditPic = null;
    target.etNickname = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the target
    // activity.
    view7f0a05f8.setOnClickListener(null);
    view7f0a05f8 = null;
    view7f0a0342.setOnClickListener(null);
    view7f0a0342 = null;
    view7f0a03e4.setOnClickListener(null);
    view7f0a03e4 = null;
    view7f0a0154.setOnClickListener(null);
    view7f0a0154 = null;
    view7f0a07f5.setOnClickListener(null);
    view7f0a07f5 = null;
  }
}
