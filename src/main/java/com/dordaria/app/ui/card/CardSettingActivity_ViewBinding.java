/*
 * Connects the views of CardSettingActivity's layout to its fields and sends clicks on the two
 * edit rows to onViewClicked. The constructor looks up each required view by id under a root view,
 * which by default is the window's decor view. A lookup fails with the given field description if
 * the view is missing or has another type. unbind reverses the binding exactly once: it nulls the
 * fields and detaches both click listeners, and a second call throws.
 */
package com.dordaria.app.ui.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.ui.widget.IconFontTextView;

public class CardSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value here marks the binding as already released.
     */
    private CardSettingActivity target;

    /**
     * Kept in this object so unbind can still reach the row and remove its listener after the
     * activity's own field has been nulled.
     */
    private View rlEditShareView;
    private View rlEditWelcomeView;

    public CardSettingActivity_ViewBinding(CardSettingActivity target) {
        // Uses the whole window's view tree as the lookup root, so setContentView must already
        // have run or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public CardSettingActivity_ViewBinding(final CardSettingActivity target, View source) {
        this.target = target;
        View view;
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
        target.tvPush = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tvPush'", IconFontTextView.class);
        // The row is found once as a plain View so that one reference can be cast into the field,
        // stored for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.rl_edit_share, "field 'rlEditShare' and method 'onViewClicked'");
        target.rlEditShare = Utils.castView(view, R.id.rl_edit_share, "field 'rlEditShare'", RelativeLayout.class);
        rlEditShareView = view;
        // A debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap does not open the editor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", IconFontTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_edit_welcome, "field 'rlEditWelcome' and method 'onViewClicked'");
        target.rlEditWelcome = Utils.castView(view, R.id.rl_edit_welcome, "field 'rlEditWelcome'", RelativeLayout.class);
        rlEditWelcomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CardSettingActivity target = this.target;
        // Stops a second release, which would otherwise try to detach listeners from views that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeftText = null;
        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvRightText = null;
        target.llRight = null;
        target.rlTitleBar = null;
        target.titlebar = null;
        target.tvPush = null;
        target.rlEditShare = null;
        target.tvPass = null;
        target.rlEditWelcome = null;

        // Detaching the listeners drops the anonymous classes' reference to the activity, so views
        // that outlive it no longer keep it reachable.
        rlEditShareView.setOnClickListener(null);
        rlEditShareView = null;
        rlEditWelcomeView.setOnClickListener(null);
        rlEditWelcomeView = null;
    }
}
