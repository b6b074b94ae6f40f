// Stand-in for XUI RoundButton: a centered text button with a rounded outline unless the layout gives a background.
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RoundButton extends TextView {
    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Ignores the library's rb_ attributes, so the outline is always a 1dp pill in the text
        // color.
        if (getBackground() == null) {
            GradientDrawable outline = new GradientDrawable();
            outline.setCornerRadius(1000);
            outline.setStroke((int) getResources().getDisplayMetrics().density, getCurrentTextColor());
            setBackground(outline);
        }
    }
}
