// Stand-in for liangddyy RippleView: a RelativeLayout that ripples while one of its children is pressed.
package com.liangddyy.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {
    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAddStatesFromChildren(true);
        setForeground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null, null));
    }
}
