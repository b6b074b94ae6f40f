/*
 * A full-width dialog anchored to the bottom of the screen, using the BottomDialog style and
 * window animation, that shows a layout supplied by the caller. It implements OnClickListener so
 * that views inside the layout can be given this dialog as their click listener; each click is
 * forwarded as the clicked view's id. The constructor attaches no click listeners itself.
 */
package com.dordaria.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dordaria.app.R;

/**
 * 底部弹出的面板，布局在构造时设置，点击通过OnSharePlatformClick回调view id
 */
public class BottomSheetView extends Dialog implements View.OnClickListener {
    private OnSharePlatformClick listener;

    public interface OnSharePlatformClick {
        void onPlatformClick(int viewId);
    }

    public BottomSheetView(Context context, int layoutResId) {
        super(context, R.style.BottomDialog);
        setContentView(layoutResId);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Width MATCH_PARENT stretches the window edge to edge; the layout is applied after
        // setContentView has created the window content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onPlatformClick(v.getId());
        }
    }
}
