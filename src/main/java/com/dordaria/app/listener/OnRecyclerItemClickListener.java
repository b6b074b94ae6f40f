/*
 * Turns taps and long presses on a RecyclerView into callbacks that receive the ViewHolder under
 * the finger. Touch events are fed to a GestureDetector whose single-tap-up and long-press
 * handlers look up the child at the touch point. Subclasses implement the two abstract callbacks.
 */
package com.dordaria.app.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView条目点击/长按
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector detector;

    public OnRecyclerItemClickListener(final RecyclerView rv) {
        detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // A touch on empty space between or after rows finds no child and is ignored.
                if (child != null) {
                    onItemClick(rv.getChildViewHolder(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemLongClick(rv.getChildViewHolder(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        // Returning false lets scrolling and the rows' own clicks go on as usual, while the
        // detector still sees every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
