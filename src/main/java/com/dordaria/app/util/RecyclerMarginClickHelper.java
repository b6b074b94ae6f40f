/*
 * Turns single taps on empty space in a RecyclerView into a click callback. It does this by
 * passing the list's touch events to a GestureDetector.
 */
package com.dordaria.app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 点击RecyclerView的空白处(没有item的地方)时回调
 */
public class RecyclerMarginClickHelper {

    public static void setOnMarginClickListener(final RecyclerView rv, final View.OnClickListener listener) {
        final GestureDetector detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // findChildViewUnder gives null when no item lies under the tap point.
                if (rv.findChildViewUnder(e.getX(), e.getY()) == null) {
                    listener.onClick(rv);
                    return true;
                }
                return false;
            }
        });
        rv.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                detector.onTouchEvent(e);
                // Returning false means the listener never intercepts, so scrolling and item
                // clicks keep working while the detector only observes.
                return false;
            }
        });
    }
}
