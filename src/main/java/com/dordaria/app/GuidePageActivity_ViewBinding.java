/*
 * Binds GuidePageActivity's skip button, pager and dot container from a root view, and sends
 * clicks on the button and the pager to its onClick through debouncing listeners. unbind clears
 * the fields and listeners and may run only once.
 */
package com.dordaria.app;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  private View btnSkipClickView;
  private View guideVpClickView;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(final GuidePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so the layout must contain btn_skip,
    // guide_vp and guide_ll_point.
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onClick'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    btnSkipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_vp, "field 'guideVp' and method 'onClick'");
    target.guideVp = Utils.castView(view, R.id.guide_vp, "field 'guideVp'", ViewPager.class);
    guideVpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.guideLlPoint = Utils.findRequiredViewAsType(source, R.id.guide_ll_point, "field 'guideLlPoint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSkip = null;
    target.guideVp = null;
    target.guideLlPoint = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    btnSkipClickView.setOnClickListener(null);
    btnSkipClickView = null;
    guideVpClickView.setOnClickListener(null);
    guideVpClickView = null;
  }
}
