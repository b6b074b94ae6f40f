/*
 * ButterKnife binding for SelectAllVideoActivity. The constructor looks up each @BindView field's
 * view by id under a source view and assigns it to the activity, and unbind sets them all back to
 * null. Each lookup is required, so a missing id or a view of the wrong class throws
 * IllegalStateException naming the field. The one-argument constructor searches the window's decor
 * view, so it only works after setContentView, which is the order SelectAllVideoActivity.onCreate
 * uses.
 */
package com.dordaria.app.ui.media;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordaria.app.R;

public class SelectAllVideoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards marks the binding as cleared.
   */
  private SelectAllVideoActivity target;

  @UiThread
  public SelectAllVideoActivity_ViewBinding(SelectAllVideoActivity target) {
    // The decor view holds the whole window tree, so any id from the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAllVideoActivity_ViewBinding(SelectAllVideoActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the lookup fails.
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAllVideoActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds references to its views after
    // unbinding.
    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.titlebar = null;
    target.grid = null;
    target.tvNodata = null;
    target.llNodata = null;
  }
}
