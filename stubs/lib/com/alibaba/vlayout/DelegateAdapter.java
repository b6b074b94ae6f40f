// Stand-in for vlayout DelegateAdapter: one RecyclerView adapter showing several section adapters one after another.
package com.alibaba.vlayout;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Adapter> adapters = new ArrayList<>();
    private final SparseArray<Adapter> typeOwners = new SparseArray<>();

    // Both arguments are ignored in this stub, and setAdapters never asks a section for its layout
    // helper. vlayout hands each section's helper to the layout manager and, when
    // hasConsistItemType is false, keeps each section's view types apart.
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
    }

    public void setAdapters(List<Adapter> adapters) {
        this.adapters.clear();
        if (adapters != null) {
            this.adapters.addAll(adapters);
        }
        notifyDataSetChanged();
    }

    /** Returns the section adapter at {@code position}; {@code local[0]} becomes the position inside it. */
    private Adapter find(int position, int[] local) {
        for (Adapter adapter : adapters) {
            if (position < adapter.getItemCount()) {
                local[0] = position;
                return adapter;
            }
            position -= adapter.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] local = new int[1];
        Adapter adapter = find(position, local);
        int type = adapter.getItemViewType(local[0]);
        typeOwners.put(type, adapter);
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return typeOwners.get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] local = new int[1];
        Adapter adapter = find(position, local);
        adapter.onBindViewHolder(holder, local[0]);
        adapter.onBindViewHolderWithOffset(holder, local[0], position);
    }

    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();

        protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        }
    }
}
