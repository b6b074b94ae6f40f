/*
 * Wires the poster-release screen's layout into ReleasePosterActivity. The constructor looks up
 * each required view by id under one source root and stores it in the activity's fields. It also
 * attaches debounced click listeners to six of those views, and unbind reverses all of this.
 * Lookups run once, in constructor order, and any absent or wrongly typed view stops binding with
 * an exception that names the field. Five clickable views forward to the activity's onViewClicked
 * and the description text forwards to onClick, so those handlers must branch on the view they
 * receive. The binding may be unbound only once.
 */
package com.dordaria.app.ui.release;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.dordaria.app.widget.MyScrollView;
import com.ui.widget.IconFontTextView;

public class ReleasePosterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null here marks the binding as already
     * released, which is what the second-unbind check tests.
     */
    private ReleasePosterActivity target;

    /**
     * Each of these six fields keeps one clickable view only so unbind can detach its listener:
     * this one holds ivCover, and the next five hold llCover, rlQrcodeType, rlQrcodeValue, btnNext
     * and tvDesc, in that order.
     */
    private View view2131297442;
    private View view2131298583;
    private View view2131296332;
    private View view2131298260;
    private View view2131298255;
    private View view2131297185;

    public ReleasePosterActivity_ViewBinding(ReleasePosterActivity target) {
        // Binds against the window's decor view, so the activity's content layout must already be
        // set; otherwise the required lookups find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous click listener below captures it; source is the root
     * under which every id is searched.
     */
    public ReleasePosterActivity_ViewBinding(final ReleasePosterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the given field description, if the id is absent
        // or the view is not of the requested class, so a layout edit that drops or retypes a view
        // fails here at bind time rather than later.
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.llClassify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
        target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
        target.hsvResource = Utils.findRequiredViewAsType(source, R.id.hsv_resource, "field 'hsvResource'", HorizontalScrollView.class);
        // A view that also needs a listener is found untyped first and then cast for the field, so
        // one lookup serves both; the local view is reused for each later clickable view.
        View view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
        target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        // Kept so unbind can remove this listener; otherwise the view would keep holding the
        // listener and, through it, the activity.
        view2131297442 = view;
        // The debouncing listener runs the first click, then ignores debounced clicks on any view
        // until a reset posted to the main thread runs, so a quick double tap reaches the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, which is how the shared handler tells the cover image
                // from the four other views routed to it.
                target.onViewClicked(p0);
            }
        });
        target.llNoCover = Utils.findRequiredViewAsType(source, R.id.ll_no_cover, "field 'llNoCover'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_cover, "field 'llCover' and method 'onViewClicked'");
        target.llCover = Utils.castView(view, R.id.ll_cover, "field 'llCover'", LinearLayout.class);
        view2131298583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbSwitch = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'cbSwitch'", CheckBox.class);
        target.tvQrcodeType = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_type, "field 'tvQrcodeType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_qrcode_type, "field 'rlQrcodeType' and method 'onViewClicked'");
        target.rlQrcodeType = Utils.castView(view, R.id.rl_qrcode_type, "field 'rlQrcodeType'", RelativeLayout.class);
        view2131296332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvQrcodeValue = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_value, "field 'tvQrcodeValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_qrcode_value, "field 'rlQrcodeValue' and method 'onViewClicked'");
        target.rlQrcodeValue = Utils.castView(view, R.id.rl_qrcode_value, "field 'rlQrcodeValue'", RelativeLayout.class);
        view2131298260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view2131298255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", MyScrollView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // Unlike the five other clickable views, the description text is routed to onClick rather
        // than onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onClick'");
        target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view2131297185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvQrcodeLabel = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_label, "field 'tvQrcodeLabel'", TextView.class);
        target.etShareContent = Utils.findRequiredViewAsType(source, R.id.et_share_content, "field 'etShareContent'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the activity into a local and then clears this.target, so a second call finds null
        // and throws instead of touching released views.
        ReleasePosterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity drop its references to the views even if the
        // activity object outlives its layout.
        target.tvLeftText = null;
        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvRightText = null;
        target.llRight = null;
        target.rlTitleBar = null;
        target.titlebar = null;
        target.etTitle = null;
        target.llClassify = null;
        target.rgMain = null;
        target.hsvResource = null;
        target.ivCover = null;
        target.llNoCover = null;
        target.llCover = null;
        target.cbSwitch = null;
        target.tvQrcodeType = null;
        target.rlQrcodeType = null;
        target.tvQrcodeValue = null;
        target.rlQrcodeValue = null;
        target.llQrcode = null;
        target.btnNext = null;
        target.llBottom = null;
        target.svRoot = null;
        target.tvTip = null;
        target.tvDesc = null;
        target.tvQrcodeLabel = null;
        target.etShareContent = null;
        target.tvCount = null;

        // Each anonymous listener captures the activity, so any view left holding one would keep
        // the activity reachable; clearing the stored view afterwards releases the binding's own
        // reference.
        view2131297442.setOnClickListener(null);
        view2131297442 = null;
        view2131298583.setOnClickListener(null);
        view2131298583 = null;
        view2131296332.setOnClickListener(null);
        view2131296332 = null;
        view2131298260.setOnClickListener(null);
        view2131298260 = null;
        view2131298255.setOnClickListener(null);
        view2131298255 = null;
        view2131297185.setOnClickListener(null);
        view2131297185 = null;
    }
}
