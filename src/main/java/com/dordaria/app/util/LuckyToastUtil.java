/*
 * Builds a centered short toast from the given layout, showing content text and an optional title
 * line, and shows it when show() is called. The layout must contain tv_content and tv_title.
 */
package com.dordaria.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordaria.app.R;

/**
 * 居中的自定义Toast
 */
public class LuckyToastUtil {
    private final Toast toast;

    public LuckyToastUtil(Context context, int layoutRes, String code, String msg, String role) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText(msg);
        TextView title = view.findViewById(R.id.tv_title);
        // The title shows when either code or role is non-empty, as role, a space, then code, with
        // a null part written as empty; e.g. role "A" and a null code give "A ".
        if (!TextUtils.isEmpty(code) || !TextUtils.isEmpty(role)) {
            title.setText((role == null ? "" : role) + " " + (code == null ? "" : code));
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public LuckyToastUtil(Context context, int layoutRes, String msg) {
        // This form passes no code and no role, so the title is hidden.
        this(context, layoutRes, null, msg, null);
    }

    public void show() {
        toast.show();
    }
}
