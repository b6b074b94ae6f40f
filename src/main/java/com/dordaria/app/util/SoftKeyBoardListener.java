/*
 * Reports soft keyboard show and hide by checking the height of the window's visible display frame
 * on every global layout of the decor view. The first height becomes the baseline. A drop of more
 * than 200px reports a show with the size of the drop, a rise of more than 200px reports a hide,
 * and each report moves the baseline to the new height.
 */
package com.dordaria.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘显示/隐藏监听
 */
public class SoftKeyBoardListener {
    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            // Example: baseline 1800 and frame 1000 gives keyBoardShow(800) and a baseline of
            // 1000; a later 1800 gives keyBoardHide(800). A change of 200px or less leaves the
            // baseline unchanged.
            if (visibleHeight == 0) {
                visibleHeight = height;
            } else if (visibleHeight - height > 200) {
                listener.keyBoardShow(visibleHeight - height);
                visibleHeight = height;
            } else if (height - visibleHeight > 200) {
                listener.keyBoardHide(height - visibleHeight);
                visibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The new instance is reachable only through the layout listener it registers on the decor
        // view.
        new SoftKeyBoardListener(activity, listener);
    }
}
