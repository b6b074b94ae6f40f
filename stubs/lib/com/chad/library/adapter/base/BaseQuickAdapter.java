// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: a RecyclerView adapter over a data list, with header and footer rows.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 1;
    private static final int HEADER_VIEW = 0x111, FOOTER_VIEW = 0x333;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout, footerLayout;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** Rows show without the load animation. */
    public void openLoadAnimation(int animationType) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(headerCount() + data.size() - newData.size(), newData.size());
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public int addHeaderView(View header) {
        headerLayout = add(headerLayout, header, 0);
        return headerLayout.getChildCount() - 1;
    }

    public int addFooterView(View footer) {
        footerLayout = add(footerLayout, footer, headerCount() + data.size());
        return footerLayout.getChildCount() - 1;
    }

    private LinearLayout add(LinearLayout layout, View view, int position) {
        if (layout == null) {
            layout = new LinearLayout(view.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        layout.addView(view);
        if (layout.getChildCount() == 1) {
            notifyItemInserted(position);
        }
        return layout;
    }

    private int headerCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int footerCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        return position - headerCount() < data.size() ? 0 : FOOTER_VIEW;
    }

    /**
     * Sets no span lookup here, so in a GridLayoutManager the header and footer rows each take one
     * cell, while BRVAH's adapter makes them span the full row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mContext = recyclerView.getContext();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            View layout = viewType == HEADER_VIEW ? headerLayout : footerLayout;
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            return (K) new BaseViewHolder(layout);
        }
        // Unlike BRVAH, which builds an instance of the K class by reflection, this stub always
        // builds a plain BaseViewHolder.
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headerCount();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == 0) {
            convert(holder, data.get(position - headerCount()));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
