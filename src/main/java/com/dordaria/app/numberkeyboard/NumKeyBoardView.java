/*
 * Builds a four-by-four numeric keypad in code. Each row of KEYS becomes a horizontal LinearLayout
 * of equal-width TextViews, and a tap reports the key's label to the single OnKeyPressListener.
 * The label text is the value reported, so KeyboardUtil tells DELETE, CANCEL and OK apart by
 * comparing against these constants.
 */
package com.dordaria.app.numberkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘，按键在代码中生成，按下时回调按键文字
 */
public class NumKeyBoardView extends LinearLayout {
    static final String DELETE = "删除";
    static final String CANCEL = "取消";
    static final String OK = "确定";
    private static final String[][] KEYS = {
            {"1", "2", "3", DELETE}, {"4", "5", "6", CANCEL}, {"7", "8", "9", OK}, {".", "0", "", ""}};
    private OnKeyPressListener onKeyListener;

    public interface OnKeyPressListener {
        void onKey(String key);
    }

    public NumKeyBoardView(Context context) {
        this(context, null);
    }

    public NumKeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffe5e5e5);
        // Converts 48 dp to pixels, giving 144 px at density 3.
        int h = (int) (48 * getResources().getDisplayMetrics().density);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (final String key : row) {
                TextView tv = new TextView(context);
                tv.setText(key);
                tv.setTextSize(18);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xff333333);
                // Blank cells get neither a white background nor a click listener, so they stay
                // gray like the keyboard and report nothing.
                if (!key.isEmpty()) {
                    tv.setBackgroundColor(0xffffffff);
                    tv.setOnClickListener(v -> {
                        if (onKeyListener != null) {
                            onKeyListener.onKey(key);
                        }
                    });
                }
                LayoutParams lp = new LayoutParams(0, h, 1);
                // The 1 px margins let the gray background show between the white keys as grid
                // lines.
                lp.setMargins(1, 1, 1, 1);
                line.addView(tv, lp);
            }
            addView(line);
        }
    }

    public void setOnKeyPressListener(OnKeyPressListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }
}
