// Stand-in for vlayout VirtualLayoutManager: a vertical list layout manager for a DelegateAdapter.
package com.alibaba.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VirtualLayoutManager extends LinearLayoutManager {
    public VirtualLayoutManager(Context context) {
        super(context);
    }

    /** Views are recycled as a LinearLayoutManager recycles them. */
    public void setRecycleOffset(int offset) {
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }
    }
}
