/*
 * Narrows each tab of a TabLayout inside its slot, which per the method's own note shortens the
 * default indicator. It reaches the tab strip through reflection on the private field mTabStrip,
 * converts the dip arguments to pixels with the system display metrics, and then gives every tab
 * equal weight with the chosen side margins.
 */
package com.dordaria.app.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabLayoutUtil {
    /**
     * 修改TabLayout默认indicator长短
     * 通过反射给每个tab设置左右间距
     */
    public static void setIndicator(TabLayout tabs,int leftDip, int rightDip){
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField searches only the runtime class of tabs. If that class declares no
            // such field, the method prints the error and returns without changing anything.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }


        //反射
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);//清除默认内边距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
            params.leftMargin = left;
            params.rightMargin = right;
            // Top and bottom margins are one third of the left margin in pixels, with integer
            // division; for example, a 30px left margin gives 10px above and below.
            params.bottomMargin = params.topMargin = left / 3;

            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
