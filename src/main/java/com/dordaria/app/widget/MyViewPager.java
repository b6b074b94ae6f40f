/*
 * A ViewPager subclass with no added behaviour, together with an abstract adapter base whose
 * getItem lets code holding the pager get the GestureImageView for a position.
 */
package com.dordaria.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.polites.android.GestureImageView;

/**
 * 图片浏览的ViewPager，适配器可取出每页的GestureImageView
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static abstract class MyImageAdapter extends PagerAdapter {
        /**
         * Each subclass decides how the view for a position is found; nothing in this class calls
         * getItem.
         */
        public abstract GestureImageView getItem(ViewPager pager, int position);
    }
}
