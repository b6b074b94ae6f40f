/*
 * A TextView that draws its text with an icon font read from the app's assets. The font is loaded
 * once, by the first view built, and the resulting static Typeface is shared by every later
 * instance.
 */
package com.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 使用图标字体(assets/fonts/iconfont.ttf)的TextView
 */
public class IconFontTextView extends AppCompatTextView {
    private static Typeface iconFont;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (iconFont == null) {
            // The application context's assets are used, so the cached Typeface is never tied to
            // the Activity that happened to create the first view.
            iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/iconfont.ttf");
        }
        setTypeface(iconFont);
    }
}
