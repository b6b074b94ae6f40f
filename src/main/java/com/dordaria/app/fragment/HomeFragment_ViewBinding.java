/*
 * Binds a HomeFragment's view fields to the views under an inflated layout, and hooks the
 * task-more text and the company frame to the fragment's onViewClicked. The constructor finds
 * every id under source and assigns it to a field on the target. The click-enabled views are also
 * kept in this object's own fields. unbind later nulls every target field and detaches the two
 * listeners. It must run exactly once after construction; a second call throws.
 */
package com.dordaria.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.lucode.hackware.magicindicator.MagicIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Kept separately from target.tvTaskMore so unbind can still reach the view to remove its
   * listener after the target's fields are cleared.
   */
  private View tvTaskMoreClickView;

  private View flCompanyClickView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the
    // requested class. The quoted string names the field in that error.
    target.llData0 = Utils.findRequiredViewAsType(source, R.id.ll_data0, "field 'llData0'", LinearLayout.class);
    target.tvData1Value = Utils.findRequiredViewAsType(source, R.id.tv_data1_value, "field 'tvData1Value'", TextView.class);
    target.tvData1 = Utils.findRequiredViewAsType(source, R.id.tv_data1, "field 'tvData1'", TextView.class);
    target.llData1 = Utils.findRequiredViewAsType(source, R.id.ll_data1, "field 'llData1'", LinearLayout.class);
    target.tvData2Value = Utils.findRequiredViewAsType(source, R.id.tv_data2_value, "field 'tvData2Value'", TextView.class);
    target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tvData2'", TextView.class);
    target.llData2 = Utils.findRequiredViewAsType(source, R.id.ll_data2, "field 'llData2'", LinearLayout.class);
    target.tvData3Value = Utils.findRequiredViewAsType(source, R.id.tv_data3_value, "field 'tvData3Value'", TextView.class);
    target.tvData3 = Utils.findRequiredViewAsType(source, R.id.tv_data3, "field 'tvData3'", TextView.class);
    target.llData3 = Utils.findRequiredViewAsType(source, R.id.ll_data3, "field 'llData3'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    // Fetched first as a plain View so the same reference can be cast into the field, stored for
    // unbind and given the listener. The description mentions the method too, because a missing
    // view breaks both.
    view = Utils.findRequiredView(source, R.id.tv_task_more, "field 'tvTaskMore' and method 'onViewClicked'");
    target.tvTaskMore = Utils.castView(view, R.id.tv_task_more, "field 'tvTaskMore'", TextView.class);
    tvTaskMoreClickView = view;
    // The debouncing listener suppresses rapid repeat clicks. It forwards the clicked view itself,
    // so onViewClicked receives a view whose id can tell this view apart from fl_company.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", ImageView.class);
    // Same pattern as tv_task_more: one lookup serves the field, the stored click view and the
    // listener.
    view = Utils.findRequiredView(source, R.id.fl_company, "field 'flCompany' and method 'onViewClicked'");
    target.flCompany = Utils.castView(view, R.id.fl_company, "field 'flCompany'", FrameLayout.class);
    flCompanyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvData0Value = Utils.findRequiredViewAsType(source, R.id.tv_data0_value, "field 'tvData0Value'", TextView.class);
    target.tvData0 = Utils.findRequiredViewAsType(source, R.id.tv_data0, "field 'tvData0'", TextView.class);
    target.tvNotask = Utils.findRequiredViewAsType(source, R.id.tv_notask, "field 'tvNotask'", TextView.class);
    target.llNoTask = Utils.findRequiredViewAsType(source, R.id.ll_no_task, "field 'llNoTask'", LinearLayout.class);
    target.hsvTask = Utils.findRequiredViewAsType(source, R.id.hsv_task, "field 'hsvTask'", HorizontalScrollView.class);
    target.rlAuditing = Utils.findRequiredViewAsType(source, R.id.rl_auditing, "field 'rlAuditing'", RelativeLayout.class);
    target.llHomeTask = Utils.findRequiredViewAsType(source, R.id.ll_home_task, "field 'llHomeTask'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field before any other work, so a second unbind
    // fails at the null check instead of partly repeating.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding references to views after they are
    // discarded.
    target.llData0 = null;
    target.tvData1Value = null;
    target.tvData1 = null;
    target.llData1 = null;
    target.tvData2Value = null;
    target.tvData2 = null;
    target.llData2 = null;
    target.tvData3Value = null;
    target.tvData3 = null;
    target.llData3 = null;
    target.llData = null;
    target.tvTaskMore = null;
    target.llTask = null;
    target.magicIndicator = null;
    target.appbarLayout = null;
    target.refreshLayout = null;
    target.viewPager = null;
    target.ivUnread = null;
    target.flCompany = null;
    target.tvCompanyName = null;
    target.tvData0Value = null;
    target.tvData0 = null;
    target.tvNotask = null;
    target.llNoTask = null;
    target.hsvTask = null;
    target.rlAuditing = null;
    target.llHomeTask = null;

    // The listeners are removed through the stored views because the target's own fields are
    // already null. Each anonymous listener holds a reference to the fragment until it is removed.
    tvTaskMoreClickView.setOnClickListener(null);
    tvTaskMoreClickView = null;
    flCompanyClickView.setOnClickListener(null);
    flCompanyClickView = null;
  }
}
