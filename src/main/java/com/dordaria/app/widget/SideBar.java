/*
 * A view that draws the index letters A to Z followed by '#', top to bottom, in equal slots of its
 * height, as gray text centred horizontally. It only draws; it has no touch handling.
 */
package com.dordaria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 右侧A-Z索引条
 */
public class SideBar extends View {
    /**
     * Splitting on the empty pattern turns each character into its own string.
     */
    private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Scaling by scaledDensity makes the 12sp text follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter's baseline sits three quarters of the way down its slot: with a 20px slot,
        // 'A' is drawn at 15 and 'B' at 35.
        float h = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 1) - h / 4, paint);
        }
    }
}
