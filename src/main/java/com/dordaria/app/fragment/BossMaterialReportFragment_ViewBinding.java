/*
 * Binds the views of the boss material report layout into the fields of a
 * `BossMaterialReportFragment` and routes clicks on the two "more" labels to the fragment's
 * `onClick`. The constructor looks up every view in the supplied `source` view. `unbind` then
 * nulls those fields and detaches the click listeners. It may run once per binding; a second call
 * throws.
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

public class BossMaterialReportFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; `unbind` sets this to null, and that null is how a
     * repeated `unbind` call is detected.
     */
    private BossMaterialReportFragment target;

    /**
     * The click-bound view is kept here as well as in the fragment field, because `unbind` nulls
     * the field before it removes the listener.
     */
    private View viewTvMore;

    private View viewTvMoreCate;

    public BossMaterialReportFragment_ViewBinding(final BossMaterialReportFragment target, View source) {
        this.target = target;

        View view;
        // `findRequiredViewAsType` fails if the id is missing from `source` or has another type;
        // the quoted text names the field in that error.
        target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
        target.rbYesterday = Utils.findRequiredViewAsType(source, R.id.rb_yesterday, "field 'rbYesterday'", RadioButton.class);
        target.rbSeven = Utils.findRequiredViewAsType(source, R.id.rb_seven, "field 'rbSeven'", RadioButton.class);
        target.rbMonth = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
        target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
        // The view is found as a plain `View` first, so the same reference can be cast into the
        // field and also given the click listener below.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        viewTvMore = view;
        // The debouncing listener forwards each click to `target.onClick` with the clicked view.
        // `tvMoreCate` uses the same method, so the view passed in is what tells the two labels
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvMaterial = Utils.findRequiredViewAsType(source, R.id.rv_material, "field 'rvMaterial'", RecyclerView.class);
        target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more_cate, "field 'tvMoreCate' and method 'onClick'");
        target.tvMoreCate = Utils.castView(view, R.id.tv_more_cate, "field 'tvMoreCate'", TextView.class);
        viewTvMoreCate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvMaterialCate = Utils.findRequiredViewAsType(source, R.id.rv_material_cate, "field 'rvMaterialCate'", RecyclerView.class);
        target.tvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvActive'", TextView.class);
        // Unlike `tvMore` and `tvMoreCate`, this label is bound without a click listener.
        target.tvMoreType = Utils.findRequiredViewAsType(source, R.id.tv_more_type, "field 'tvMoreType'", TextView.class);
        target.rvMaterialType = Utils.findRequiredViewAsType(source, R.id.rv_material_type, "field 'rvMaterialType'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BossMaterialReportFragment target = this.target;
        // A second `unbind` throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbAll = null;
        target.rbYesterday = null;
        target.rbSeven = null;
        target.rbMonth = null;
        target.rgMain = null;
        target.llData = null;
        target.tvMore = null;
        target.rvMaterial = null;
        target.tvView = null;
        target.tvMoreCate = null;
        target.rvMaterialCate = null;
        target.tvActive = null;
        target.tvMoreType = null;
        target.rvMaterialType = null;
        target.refreshLayout = null;

        // Listeners are removed through the saved view references, since the fragment fields were
        // already cleared above.
        viewTvMore.setOnClickListener(null);
        viewTvMore = null;
        viewTvMoreCate.setOnClickListener(null);
        viewTvMoreCate = null;
    }
}
