// Stand-in for MagicIndicator LinePagerIndicator: a rounded line under the selected title.
package com.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line has the width set by setLineWidth; otherwise it spans the title. */
    public static final int MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineHeight, lineWidth, roundRadius, yOffset, offset;
    private Interpolator startInterpolator = new LinearInterpolator(), endInterpolator = new LinearInterpolator();
    private View from, to;

    public LinePagerIndicator(Context context) {
        this(context, null);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineHeight = 3 * getResources().getDisplayMetrics().density;
        lineWidth = 10 * getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /**
     * Only the first color is used, while the library blends between the listed colors as the
     * pages change.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPositionChanged(View from, View to, float offset) {
        this.from = from;
        this.to = to;
        this.offset = offset;
        invalidate();
    }

    private float edge(View title, boolean right) {
        float center = title.getLeft() + title.getWidth() / 2f;
        // Any mode other than MODE_EXACTLY spans the whole title, padding included, as the
        // library's MODE_MATCH_EDGE does; the library's wrap-content mode, which fits only the
        // text, has no case here.
        float half = mode == MODE_EXACTLY ? lineWidth / 2 : title.getWidth() / 2f;
        return right ? center + half : center - half;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (from == null) {
            return;
        }
        float left = edge(from, false) + (edge(to, false) - edge(from, false)) * startInterpolator.getInterpolation(offset);
        float right = edge(from, true) + (edge(to, true) - edge(from, true)) * endInterpolator.getInterpolation(offset);
        float bottom = getHeight() - yOffset;
        canvas.drawRoundRect(left, bottom - lineHeight, right, bottom, roundRadius, roundRadius, paint);
    }
}
