/*
 * Binds the views of a report layout onto the fields of BossBoardReportFragment and later releases
 * them. The constructor finds each id under the given root view, checks its class and writes it
 * into the fragment. The tv_more view also gets a click listener that forwards to the fragment's
 * onClick. unbind() nulls every field the constructor set and detaches that listener, and it works
 * only once per instance.
 */
package com.dordaria.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tikeyc.tandroidechartlibrary.TEChartWebView;

/**
 * Implements Unbinder, whose single unbind() method undoes what the constructor wired; one
 * instance covers one target and one inflated view tree.
 */
public class BossBoardReportFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null value here is what marks the bindings as
   * already cleared.
   */
  private BossBoardReportFragment target;

  /**
   * Kept apart from target.tvMore so unbind() can still detach the click listener after the
   * fragment's own field has been nulled.
   */
  private View tvMoreView;

  /**
   * source is the root of the inflated layout, and every id below must exist somewhere under it.
   * Fields are written directly on target, so the fragment must declare them non-private.
   */
  public BossBoardReportFragment_ViewBinding(final BossBoardReportFragment target, View source) {
    this.target = target;

    // Each lookup fails fast: if an id is absent under source, or its view has another class,
    // findRequiredViewAsType throws and puts the quoted field name in the message. A layout change
    // that drops one of these ids therefore breaks binding at once instead of leaving a null
    // field.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbYesterday = Utils.findRequiredViewAsType(source, R.id.rb_yesterday, "field 'rbYesterday'", RadioButton.class);
    target.rbSeven = Utils.findRequiredViewAsType(source, R.id.rb_seven, "field 'rbSeven'", RadioButton.class);
    target.rbMonth = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
    target.tvData1Trend = Utils.findRequiredViewAsType(source, R.id.tv_data1_trend, "field 'tvData1Trend'", TextView.class);
    target.tvData1Value = Utils.findRequiredViewAsType(source, R.id.tv_data1_value, "field 'tvData1Value'", TextView.class);
    target.tvData2Trend = Utils.findRequiredViewAsType(source, R.id.tv_data2_trend, "field 'tvData2Trend'", TextView.class);
    target.tvData2Value = Utils.findRequiredViewAsType(source, R.id.tv_data2_value, "field 'tvData2Value'", TextView.class);
    target.tvData3Trend = Utils.findRequiredViewAsType(source, R.id.tv_data3_trend, "field 'tvData3Trend'", TextView.class);
    target.tvData3Value = Utils.findRequiredViewAsType(source, R.id.tv_data3_value, "field 'tvData3Value'", TextView.class);
    target.tvData4Trend = Utils.findRequiredViewAsType(source, R.id.tv_data4_trend, "field 'tvData4Trend'", TextView.class);
    target.tvData4Value = Utils.findRequiredViewAsType(source, R.id.tv_data4_value, "field 'tvData4Value'", TextView.class);
    target.tvData5Trend = Utils.findRequiredViewAsType(source, R.id.tv_data5_trend, "field 'tvData5Trend'", TextView.class);
    target.tvData5Value = Utils.findRequiredViewAsType(source, R.id.tv_data5_value, "field 'tvData5Value'", TextView.class);
    target.tvData6Trend = Utils.findRequiredViewAsType(source, R.id.tv_data6_trend, "field 'tvData6Trend'", TextView.class);
    target.tvData6Value = Utils.findRequiredViewAsType(source, R.id.tv_data6_value, "field 'tvData6Value'", TextView.class);
    target.tvData8Trend = Utils.findRequiredViewAsType(source, R.id.tv_data8_trend, "field 'tvData8Trend'", TextView.class);
    target.tvData8Value = Utils.findRequiredViewAsType(source, R.id.tv_data8_value, "field 'tvData8Value'", TextView.class);
    target.pieChartWebView = Utils.findRequiredViewAsType(source, R.id.pieChartWebView, "field 'pieChartWebView'", TEChartWebView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.lineChartWebViewView = Utils.findRequiredViewAsType(source, R.id.lineChartWebView_view, "field 'lineChartWebViewView'", TEChartWebView.class);
    target.tvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvActive'", TextView.class);
    target.lineChartWebViewActive = Utils.findRequiredViewAsType(source, R.id.lineChartWebView_active, "field 'lineChartWebViewActive'", TEChartWebView.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    target.llModelData = Utils.findRequiredViewAsType(source, R.id.ll_model_data, "field 'llModelData'", LinearLayout.class);
    target.llPie = Utils.findRequiredViewAsType(source, R.id.ll_pie, "field 'llPie'", LinearLayout.class);
    target.llViewLine = Utils.findRequiredViewAsType(source, R.id.ll_view_line, "field 'llViewLine'", LinearLayout.class);
    target.llActiveLine = Utils.findRequiredViewAsType(source, R.id.ll_active_line, "field 'llActiveLine'", LinearLayout.class);
    target.tvData1 = Utils.findRequiredViewAsType(source, R.id.tv_data1, "field 'tvData1'", TextView.class);
    target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tvData2'", TextView.class);
    target.tvData3 = Utils.findRequiredViewAsType(source, R.id.tv_data3, "field 'tvData3'", TextView.class);
    target.tvData4 = Utils.findRequiredViewAsType(source, R.id.tv_data4, "field 'tvData4'", TextView.class);
    target.tvData5 = Utils.findRequiredViewAsType(source, R.id.tv_data5, "field 'tvData5'", TextView.class);
    target.tvData6 = Utils.findRequiredViewAsType(source, R.id.tv_data6, "field 'tvData6'", TextView.class);
    target.tvData8 = Utils.findRequiredViewAsType(source, R.id.tv_data8, "field 'tvData8'", TextView.class);
    target.llZixun = Utils.findRequiredViewAsType(source, R.id.ll_zixun, "field 'llZixun'", LinearLayout.class);
    // tv_more is fetched untyped first because one View is used three ways: cast into the fragment
    // field, remembered in tvMoreView and given the listener. The description names both the field
    // and the method for error messages.
    View view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself after the current
    // one, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the fragment's onClick can tell it
        // apart by id.
        target.onClick(p0);
      }
    });
    target.rvMaterial = Utils.findRequiredViewAsType(source, R.id.rv_material, "field 'rvMaterial'", RecyclerView.class);
    target.llCardList = Utils.findRequiredViewAsType(source, R.id.ll_card_list, "field 'llCardList'", LinearLayout.class);
    target.llPieNodata = Utils.findRequiredViewAsType(source, R.id.ll_pie_nodata, "field 'llPieNodata'", LinearLayout.class);
    target.llLineNodata = Utils.findRequiredViewAsType(source, R.id.ll_line_nodata, "field 'llLineNodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvDataHint = Utils.findRequiredViewAsType(source, R.id.tv_data_hint, "field 'tvDataHint'", TextView.class);
  }

  @Override
  public void unbind() {
    BossBoardReportFragment target = this.target;
    // A second unbind() on the same instance throws rather than silently doing nothing, because
    // the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the bindings as gone even while this
    // clearing is still under way.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree, so the tree can be
    // garbage collected while the fragment lives on. Fragment code that touches these fields after
    // unbind() gets null.
    target.rbAll = null;
    target.rbYesterday = null;
    target.rbSeven = null;
    target.rbMonth = null;
    target.tvData1Trend = null;
    target.tvData1Value = null;
    target.tvData2Trend = null;
    target.tvData2Value = null;
    target.tvData3Trend = null;
    target.tvData3Value = null;
    target.tvData4Trend = null;
    target.tvData4Value = null;
    target.tvData5Trend = null;
    target.tvData5Value = null;
    target.tvData6Trend = null;
    target.tvData6Value = null;
    target.tvData8Trend = null;
    target.tvData8Value = null;
    target.pieChartWebView = null;
    target.tvView = null;
    target.lineChartWebViewView = null;
    target.tvActive = null;
    target.lineChartWebViewActive = null;
    target.rgMain = null;
    target.llModelData = null;
    target.llPie = null;
    target.llViewLine = null;
    target.llActiveLine = null;
    target.tvData1 = null;
    target.tvData2 = null;
    target.tvData3 = null;
    target.tvData4 = null;
    target.tvData5 = null;
    target.tvData6 = null;
    target.tvData8 = null;
    target.llZixun = null;
    target.tvMore = null;
    target.rvMaterial = null;
    target.llCardList = null;
    target.llPieNodata = null;
    target.llLineNodata = null;
    target.refreshLayout = null;
    target.tvDataHint = null;

    // The anonymous listener holds target, so removing it breaks the link from the view back to
    // the fragment.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
