/*
 * Shows the content of each QuickMsg as one plain TextView row in a list; a null list counts as
 * empty.
 */
package com.dordaria.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordaria.app.util.Utils;
import com.sdk.bean.msg.QuickMsg;

import java.util.List;

/**
 * 快捷回复列表
 */
public class QuickMsgAdapter extends BaseAdapter {
    private final Context context;
    private final List<QuickMsg> items;

    public QuickMsgAdapter(Context context, List<QuickMsg> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public QuickMsg getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only ever TextViews built below, so a recycled convertView can be cast and only
        // its text replaced. Padding (12 dp converted to pixels) and text color are set just once,
        // when the row is created.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            int pad = Utils.dip2px(context, 12);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextColor(0xff333333);
        }
        tv.setText(getItem(position).getContent());
        return tv;
    }
}
