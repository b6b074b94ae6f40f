/*
 * Binds six views of MaterialSearchActivity's layout to its fields with ButterKnife and clears
 * them again on unbind. When only the activity is given, the lookup starts from the window's decor
 * view. Each lookup throws if its id is missing or the view is of another type.
 */
package com.dordaria.app.ui.resource;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.ui.widget.text.ClearEditText;

public class MaterialSearchActivity_ViewBinding implements Unbinder {
  private MaterialSearchActivity target;

  public MaterialSearchActivity_ViewBinding(MaterialSearchActivity target) {
    // The decor view holds the content only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialSearchActivity_ViewBinding(MaterialSearchActivity target, View source) {
    this.target = target;

    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MaterialSearchActivity target = this.target;
    // Because target is nulled before the fields, a second unbind throws IllegalStateException
    // rather than clearing the activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLeft = null;
    target.etSearch = null;
    target.tvNodata = null;
    target.llNodata = null;
    target.fragment = null;
    target.rlRoot = null;
  }
}
