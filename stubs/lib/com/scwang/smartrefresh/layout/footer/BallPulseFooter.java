// Stand-in for SmartRefreshLayout 1.x BallPulseFooter: three dots shown while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Draws three still gray dots and ignores the spinner style, while the library's dots pulse and
 * follow the style.
 */
public class BallPulseFooter extends View implements RefreshFooter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallPulseFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF999999);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = 4 * getResources().getDisplayMetrics().density;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(getWidth() / 2f + i * r * 4, getHeight() / 2f, r, paint);
        }
    }
}
