// Stand-in for UnderLineRadioBtn: a radio button without its circle that draws a line under its text when checked.
package com.coder.jerry.underlineradiobtnlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class UnderLineRadioBtn extends RadioButton {
    private final Paint paint = new Paint();

    public UnderLineRadioBtn(Context context) {
        this(context, null);
    }

    public UnderLineRadioBtn(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public UnderLineRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable((Drawable) null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isChecked()) {
            float line = 2 * getResources().getDisplayMetrics().density;
            paint.setColor(getCurrentTextColor());
            canvas.drawRect(getWidth() / 4f, getHeight() - line, getWidth() * 3 / 4f, getHeight(), paint);
        }
    }
}
