// Stands in for the SweetAlert fork's dialog body: its views are built in code and carry the app's ids
package com.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaria.app.R;

abstract class SweetDialog extends Dialog {
    private final int[] ids;
    final LinearLayout buttons;

    /**
     * Builds only the views whose ids are given, in this order: custom_image with iv_close over it,
     * iv_pic, tv_title, tv_desc, iv_qrcode, then the button row with tv_ok.
     */
    SweetDialog(Context context, int... ids) {
        super(context);
        this.ids = ids;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setId(R.id.ll_root);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        FrameLayout top = new FrameLayout(context);
        root.addView(top);
        add(top, new ImageView(context), R.id.custom_image,
                new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL));
        ImageView close = add(top, new ImageView(context), R.id.iv_close,
                new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.END));
        if (close != null) {
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(v -> dismiss());
        }
        add(root, new ImageView(context), R.id.iv_pic, null);
        TextView title = add(root, new TextView(context), R.id.tv_title, null);
        if (title != null) {
            title.setTextSize(18);
            title.setGravity(Gravity.CENTER);
        }
        TextView desc = add(root, new TextView(context), R.id.tv_desc, null);
        if (desc != null) desc.setGravity(Gravity.CENTER);
        add(root, new ImageView(context), R.id.iv_qrcode, null);
        buttons = new LinearLayout(context);
        root.addView(buttons);
        TextView ok = add(buttons, new TextView(context), R.id.tv_ok, new LinearLayout.LayoutParams(0, dp(44), 1));
        ok.setGravity(Gravity.CENTER);
        ok.setText("确定");
        ok.setOnClickListener(v -> dismiss());
        setContentView(root);
    }

    private <V extends View> V add(ViewGroup parent, V view, int id, ViewGroup.LayoutParams params) {
        for (int i : ids) {
            if (i == id) {
                view.setId(id);
                if (params == null) parent.addView(view);
                else parent.addView(view, params);
                return view;
            }
        }
        return null;
    }

    int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * This closes the dialog at once, with no exit animation, unlike SweetAlert's dialog, which
     * plays its exit animation before dismissing.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
