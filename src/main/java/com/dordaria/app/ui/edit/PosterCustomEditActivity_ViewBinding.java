/*
 * Finds the nine views of PosterCustomEditActivity by id under a given root and assigns them to
 * its fields; unbind clears those fields again. The one-argument constructor uses the window's
 * decor view as the root, so the content view must already be set. findRequiredViewAsType fails
 * when a view is missing or has another type, so any change to the layout ids must be matched
 * here.
 */
package com.dordaria.app.ui.edit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.ui.widget.IconFontTextView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class PosterCustomEditActivity_ViewBinding implements Unbinder {
  private PosterCustomEditActivity target;

  @UiThread
  public PosterCustomEditActivity_ViewBinding(PosterCustomEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterCustomEditActivity_ViewBinding(PosterCustomEditActivity target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoEditorView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.tvLeftIcon = Utils.findRequiredViewAsType(source, R.id.tv_left_icon, "field 'tvLeftIcon'", IconFontTextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterCustomEditActivity target = this.target;
    // A second unbind call is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the released views be collected while the activity object is still
    // referenced.
    target.photoView = null;
    target.tvLeftText = null;
    target.tvLeftIcon = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
  }
}
