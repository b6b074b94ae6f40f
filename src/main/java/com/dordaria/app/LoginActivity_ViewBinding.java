/*
 * Connects LoginActivity's view fields to views found by id inside a source view, and sends clicks
 * on four of them to onViewClicked. The one-argument constructor uses the window's decor view as
 * the source, so it must run after setContentView. The clickable views are kept in fields so that
 * unbind can remove their listeners. unbind nulls every field it set, and the target reference
 * too, so a second call throws.
 */
package com.dordaria.app;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private LoginActivity target;

    /**
     * These four fields hold the views that received click listeners (btn_ok, tv_verify_code,
     * tv_agreement and tv_privacy), so unbind can detach those listeners.
     */
    private View view2131362132;
    private View view2131364022;
    private View view2131363635;
    private View view2131363882;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has the wrong type, and the message
        // names the field described.
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.tvLeftIcon = Utils.findRequiredViewAsType(source, R.id.tv_left_icon, "field 'tvLeftIcon'", IconFontTextView.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
        // Clickable views are found first and cast separately, because the same view object also
        // receives a listener and is stored for unbind.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        view2131362132 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
        // forwards the clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClicked'");
        target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
        view2131364022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvForgetPass = Utils.findRequiredViewAsType(source, R.id.tv_forget_pass, "field 'tvForgetPass'", TextView.class);
        target.cbSwitch = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'cbSwitch'", CheckBox.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view2131363635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        view2131363882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Rejects a second unbind instead of running it twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobile = null;
        target.tvLeftText = null;
        target.tvLeftIcon = null;
        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvRightText = null;
        target.llRight = null;
        target.rlTitleBar = null;
        target.titlebar = null;
        target.btnOk = null;
        target.tvVerifyCode = null;
        target.tvForgetPass = null;
        target.cbSwitch = null;
        target.tvAgree = null;
        target.tvAgreement = null;
        target.tvPrivacy = null;
        target.rlPrivacy = null;

        // Removing the listeners drops the anonymous listeners that capture target, so the views
        // no longer point back to the activity.
        view2131362132.setOnClickListener(null);
        view2131362132 = null;
        view2131364022.setOnClickListener(null);
        view2131364022 = null;
        view2131363635.setOnClickListener(null);
        view2131363635 = null;
        view2131363882.setOnClickListener(null);
        view2131363882 = null;
    }
}
