/*
 * Connects ResourceFragment to its inflated layout. It finds each required view by id, checks its
 * type, and stores it in the fragment's field. On eleven of those views it installs a click
 * listener that forwards to the fragment's onClick. unbind undoes all of this once: it clears the
 * fragment's fields, detaches those listeners, and drops its own references. A second unbind call
 * throws.
 */
package com.dordaria.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.lucode.hackware.magicindicator.MagicIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.ui.widget.IconFontTextView;

public class ResourceFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private ResourceFragment target;

  /**
   * Each clickable view is kept here as well as in the fragment, so unbind can still remove its
   * listener after the fragment's fields are nulled.
   */
  private View tvFilterView;
  private View rlReleaseView;
  private View llRightView;
  private View rlEditInfoView;
  private View llWorthView;
  private View llWorkbookView;
  private View llOnlineServiceView;
  private View llTeamSettingView;
  private View llMyCardView;
  private View llInviteUserView;
  private View llMyForwardView;

  public ResourceFragment_ViewBinding(final ResourceFragment target, View source) {
    this.target = target;

    // Throws if R.id.tv_title is missing from source or is not a TextView. The quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.tvCloseBanner = Utils.findRequiredViewAsType(source, R.id.tv_close_banner, "field 'tvCloseBanner'", IconFontTextView.class);
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    // One reused local holds each clickable view while its listener is attached.
    View view;
    // Looked up as a plain View first and then cast, so the error message can name both the field
    // and the onClick method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onClick'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    // The debouncing listener drops repeated taps that arrive before the first one finishes
    // dispatching, then passes the view to the fragment's onClick, which must tell sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups like this one get no listener and so need no saved reference.
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.fabRelease = Utils.findRequiredViewAsType(source, R.id.fab_release, "field 'fabRelease'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.rl_release, "field 'rlRelease' and method 'onClick'");
    target.rlRelease = Utils.castView(view, R.id.rl_release, "field 'rlRelease'", RelativeLayout.class);
    rlReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onClick'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlAuditing and rlContent are bound for display only; neither receives a click listener.
    target.rlAuditing = Utils.findRequiredViewAsType(source, R.id.rl_auditing, "field 'rlAuditing'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_info, "field 'rlEditInfo' and method 'onClick'");
    target.rlEditInfo = Utils.castView(view, R.id.rl_edit_info, "field 'rlEditInfo'", RelativeLayout.class);
    rlEditInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_worth, "field 'llWorth' and method 'onClick'");
    target.llWorth = Utils.castView(view, R.id.ll_worth, "field 'llWorth'", LinearLayout.class);
    llWorthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_workbook, "field 'llWorkbook' and method 'onClick'");
    target.llWorkbook = Utils.castView(view, R.id.ll_workbook, "field 'llWorkbook'", LinearLayout.class);
    llWorkbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_online_service, "field 'llOnlineService' and method 'onClick'");
    target.llOnlineService = Utils.castView(view, R.id.ll_online_service, "field 'llOnlineService'", LinearLayout.class);
    llOnlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llHeader2 is bound for display only, between the clickable workbook and team-setting rows.
    target.llHeader2 = Utils.findRequiredViewAsType(source, R.id.ll_header2, "field 'llHeader2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_team_setting, "field 'llTeamSetting' and method 'onClick'");
    target.llTeamSetting = Utils.castView(view, R.id.ll_team_setting, "field 'llTeamSetting'", LinearLayout.class);
    llTeamSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_card, "field 'llMyCard' and method 'onClick'");
    target.llMyCard = Utils.castView(view, R.id.ll_my_card, "field 'llMyCard'", LinearLayout.class);
    llMyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_user, "field 'llInviteUser' and method 'onClick'");
    target.llInviteUser = Utils.castView(view, R.id.ll_invite_user, "field 'llInviteUser'", LinearLayout.class);
    llInviteUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the eleven clickable views; each follows the same find, cast, store and listen
    // sequence.
    view = Utils.findRequiredView(source, R.id.ll_my_forward, "field 'llMyForward' and method 'onClick'");
    target.llMyForward = Utils.castView(view, R.id.ll_my_forward, "field 'llMyForward'", LinearLayout.class);
    llMyForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once, after the view is gone. The fragment keeps no view references
   * afterwards, so code that touches these fields after this point will hit null.
   */
  @Override
  public void unbind() {
    ResourceFragment target = this.target;
    // Guards against double release by checking the cleared target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding is marked released before the teardown
    // below.
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view tree be collected while the fragment
    // instance lives on.
    target.tvTitle = null;
    target.rlTitleBar = null;
    target.banner = null;
    target.tvCloseBanner = null;
    target.flBanner = null;
    target.indicator = null;
    target.tvFilter = null;
    target.appbarLayout = null;
    target.viewPager = null;
    target.refreshLayout = null;
    target.fabRelease = null;
    target.rlRelease = null;
    target.llRight = null;
    target.rlAuditing = null;
    target.rlContent = null;
    target.rlEditInfo = null;
    target.llHeader = null;
    target.llWorth = null;
    target.llWorkbook = null;
    target.llOnlineService = null;
    target.llHeader2 = null;
    target.llTeamSetting = null;
    target.llMyCard = null;
    target.llInviteUser = null;
    target.llMyForward = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment as target, so
    // the old views no longer reference it.
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    rlReleaseView.setOnClickListener(null);
    rlReleaseView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    rlEditInfoView.setOnClickListener(null);
    rlEditInfoView = null;
    llWorthView.setOnClickListener(null);
    llWorthView = null;
    llWorkbookView.setOnClickListener(null);
    llWorkbookView = null;
    llOnlineServiceView.setOnClickListener(null);
    llOnlineServiceView = null;
    llTeamSettingView.setOnClickListener(null);
    llTeamSettingView = null;
    llMyCardView.setOnClickListener(null);
    llMyCardView = null;
    llInviteUserView.setOnClickListener(null);
    llInviteUserView = null;
    // Last listener detached; nothing in this binding still points at the fragment or its views.
    llMyForwardView.setOnClickListener(null);
    llMyForwardView = null;
  }
}
