/*
 * Binds the views of the marketing rank screen to fields of a MarketingRankActivity with
 * ButterKnife, and wires six of them to the activity's onClick method. The constructor looks up
 * every view by its id in a root view and stores each view on the target. It also keeps its own
 * reference to each clickable view. unbind then clears the target's fields and detaches those
 * click listeners. Construction must come before the activity reads any bound field, and unbind
 * may run only once per instance.
 */
package com.dordaria.app.ui.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ui.widget.IconFontTextView;

public class MarketingRankActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private MarketingRankActivity target;

  /**
   * Kept so unbind can remove the click listener from each view even after the target's matching
   * field has been nulled.
   */
  private View llType1ClickView;
  private View llType2ClickView;
  private View llType3ClickView;
  private View tvTypeLabelClickView;
  private View tvDateClickView;
  private View llDateClickView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run or
   * every required lookup below fails.
   */
  public MarketingRankActivity_ViewBinding(MarketingRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketingRankActivity_ViewBinding(final MarketingRankActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // given class. A layout change that drops or retypes one of these views therefore fails here,
    // at bind time, rather than later. The quoted text names the field in that error message.
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
    View view;
    // Clickable views are looked up untyped first and then cast, so the error text can name both
    // the field and the onClick method bound to it.
    view = Utils.findRequiredView(source, R.id.ll_type1, "field 'llType1' and method 'onClick'");
    target.llType1 = Utils.castView(view, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    llType1ClickView = view;
    // The debouncing listener filters rapid repeated clicks and forwards the rest to
    // target.onClick with the clicked view. All six sources share that one handler, so onClick
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tvType2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type2, "field 'llType2' and method 'onClick'");
    target.llType2 = Utils.castView(view, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
    llType2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvType3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'tvType3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type3, "field 'llType3' and method 'onClick'");
    target.llType3 = Utils.castView(view, R.id.ll_type3, "field 'llType3'", LinearLayout.class);
    llType3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_label, "field 'tvTypeLabel' and method 'onClick'");
    target.tvTypeLabel = Utils.castView(view, R.id.tv_type_label, "field 'tvTypeLabel'", TextView.class);
    tvTypeLabelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both the date text and its container route to onClick, so a tap on either one reaches the
    // same handler but with a different view id.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onClick'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llMyRank = Utils.findRequiredViewAsType(source, R.id.ll_my_rank, "field 'llMyRank'", LinearLayout.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before anything is cleared, so a repeated call
    // throws IllegalStateException instead of touching the activity again.
    MarketingRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any of these fields sees null, so nothing may use them
    // once unbind has run.
    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.titlebar = null;
    target.tvNodata = null;
    target.llNodata = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.llRoot = null;
    target.tvType1 = null;
    target.llType1 = null;
    target.tvType2 = null;
    target.llType2 = null;
    target.tvType3 = null;
    target.llType3 = null;
    target.tvTypeLabel = null;
    target.tvDate = null;
    target.llDate = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvDepartment = null;
    target.tvCount = null;
    target.llMyRank = null;
    target.tvRank = null;
    target.ivRank = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the target activity.
    llType1ClickView.setOnClickListener(null);
    llType1ClickView = null;
    llType2ClickView.setOnClickListener(null);
    llType2ClickView = null;
    llType3ClickView.setOnClickListener(null);
    llType3ClickView = null;
    tvTypeLabelClickView.setOnClickListener(null);
    tvTypeLabelClickView = null;
    tvDateClickView.setOnClickListener(null);
    tvDateClickView = null;
    llDateClickView.setOnClickListener(null);
    llDateClickView = null;
  }
}
