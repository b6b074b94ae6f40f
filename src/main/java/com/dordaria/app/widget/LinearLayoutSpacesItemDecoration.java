/*
 * Adds space pixels above every item except the adapter's first, so gaps appear only between rows
 * and not above the first item or below the last.
 */
package com.dordaria.app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表的行间距
 */
public class LinearLayoutSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LinearLayoutSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
