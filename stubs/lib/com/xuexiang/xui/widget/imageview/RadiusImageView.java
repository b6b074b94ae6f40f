// Stand-in for XUI RadiusImageView: an image clipped to a circle or to rounded corners.
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RadiusImageView extends ImageView {
    private final Path clip = new Path();
    private boolean circle;
    private int cornerRadius;

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        // The attributes go only to ImageView. The library's circle, corner-radius and border
        // attributes are not read, so the shape comes only from setCircle and setCornerRadius.
        super(context, attrs);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircle(boolean isCircle) {
        circle = isCircle;
        invalidate();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = circle ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
        if (radius > 0) {
            clip.reset();
            clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
