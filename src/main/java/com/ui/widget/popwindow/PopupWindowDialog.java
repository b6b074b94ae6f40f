/*
 * A dialog whose whole content is a borderless white ListView, on a transparent window that does
 * not dim the screen behind it, so it looks like a dropdown. Callers fill it through
 * setItemsWithoutChk and position it through its window.
 */
package com.ui.widget.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 下拉菜单样式的对话框，条目用PopDialogAdapter显示
 */
public class PopupWindowDialog extends Dialog {
    private final ListView listView;

    public PopupWindowDialog(Context context) {
        super(context);
        // This must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setBackgroundColor(Color.WHITE);
        setContentView(listView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
    }

    /**
     * icons为null时不显示图标，也不选中任何条目
     */
    public void setItemsWithoutChk(CharSequence[] items, AdapterView.OnItemClickListener listener, int[] icons) {
        // The listener receives the tapped row's position, which indexes into items.
        listView.setAdapter(icons != null ? new PopDialogAdapter(getContext(), items, icons)
                : new PopDialogAdapter(getContext(), items, -1));
        listView.setOnItemClickListener(listener);
    }
}
