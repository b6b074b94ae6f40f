/*
 * Adapts an array of text items into the rows of a pop-up list. It has two row layouts, and which
 * one is used depends on whether a non-empty icon array was passed in. Each row's view is inflated
 * once and reused through a view holder kept in the view's tag. In both layouts the divider is
 * hidden on the last row. Only the text-only layout marks the selected row with a highlighted
 * background and rounds the first and last rows with shape drawables.
 */
package com.ui.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ui.widget.IconFontTextView;
import com.ui.widget.R;

/**
 * PopDialog适配器
 *
 */
public class PopDialogAdapter extends BaseAdapter {
    private CharSequence[] _items;
    private Context mContext;
    /**
     * Index of the highlighted row; it is read only in the text-only layout.
     */
    private int select;
    /**
     * Icon entries matched to items by index; a non-empty array switches every row to the icon
     * layout.
     */
    private int[] resources;


    public PopDialogAdapter(Context context, CharSequence[] items,
                            int select) {
        _items = items;
        this.select = select;
        mContext = context;
    }
    public PopDialogAdapter(Context context, CharSequence[] items,
                            int[] resource) {
        _items = items;
        this.resources = resource;
        mContext = context;
    }

    /**
     * Leaves select at its default of 0, so row 0 is drawn highlighted.
     */
    public PopDialogAdapter(Context context, CharSequence[] items) {
        _items = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        return _items.length;
    }

    @Override
    public String getItem(int position) {
        // A null entry shows as empty text instead of failing.
        if (_items[position] != null) {
            return _items[position].toString();
        }
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout choice is fixed per adapter, so a recycled convertView always carries the
        // holder type this branch expects.
        if (resources!=null&&resources.length>0) {
            DialogHolder holder;
            if (convertView == null) {
                holder = new DialogHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_cell_dialog_pop_right, null, false);
                holder.titleTv = convertView
                        .findViewById(R.id.title_tv);
                holder.divider = convertView.findViewById(R.id.list_divider);
                holder.iconFontTextView=convertView.findViewById(R.id.iv_item_bar);
                convertView.setTag(holder);
            } else {
                holder = (DialogHolder) convertView.getTag();
            }
            holder.titleTv.setText(getItem(position));
            // Reads the icon at the same index, so resources must be at least as long as items.
            holder.iconFontTextView.setText(resources[position]);
            // Visibility is set both ways because a recycled view may still have its divider
            // hidden from an earlier last-row use.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }else {
            DialogHolder holder;
            if (convertView == null) {
                holder = new DialogHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_cell_dialog_pop, null, false);
                holder.titleTv = convertView
                        .findViewById(R.id.title_tv);
                holder.divider = convertView.findViewById(R.id.list_divider);
                convertView.setTag(holder);
            } else {
                holder = (DialogHolder) convertView.getTag();
            }
            holder.titleTv.setText("" + getItem(position));
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            // For example, with 3 items and select 1, row 0 gets shape_pop_top, row 1 gets the
            // pop_item_on colour and row 2 gets shape_pop_bottom. With a single item, position 0
            // takes the top branch, so only the top-shaped drawable is applied.
            if (position == select) {
                if (position == 0) {
                    convertView.setBackgroundResource(R.drawable.shape_pop_top_on);
                } else if (position == getCount() - 1) {
                    convertView.setBackgroundResource(R.drawable.shape_pop_bottom_on);
                } else {
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.pop_item_on));
                }
            } else {
                if (position == 0) {
                    convertView.setBackgroundResource(R.drawable.shape_pop_top);
                } else if (position == getCount() - 1) {
                    convertView.setBackgroundResource(R.drawable.shape_pop_bottom);
                } else {
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            }


        }
        return convertView;
    }

    private class DialogHolder {
        public TextView titleTv;
        public View divider;
        public IconFontTextView iconFontTextView;
    }

}
