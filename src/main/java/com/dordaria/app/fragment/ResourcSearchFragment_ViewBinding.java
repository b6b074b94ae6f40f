/*
 * Binds the fragment's views for ButterKnife: the constructor looks up each required view by id
 * and stores it in the matching fragment field. It also sends tv_filter taps to the fragment's
 * onClick through a debouncing listener. unbind reverses this: it nulls the fields and detaches
 * the listener, and it may run only once.
 */
package com.dordaria.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.lucode.hackware.magicindicator.MagicIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ResourcSearchFragment_ViewBinding implements Unbinder {
  private ResourcSearchFragment target;

  private View tvFilterView;

  @UiThread
  public ResourcSearchFragment_ViewBinding(final ResourcSearchFragment target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    // The tv_filter view is kept in its own field so unbind can detach its click listener after
    // the fragment's field has been nulled.
    View view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onClick'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    // The debouncing listener drops taps that come in quick succession, so a fast double tap
    // doesn't open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ResourcSearchFragment target = this.target;
    // target is nulled first, so a second unbind fails here and doesn't touch fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.tvFilter = null;
    target.appbarLayout = null;
    target.viewPager = null;
    target.refreshLayout = null;

    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
  }
}
