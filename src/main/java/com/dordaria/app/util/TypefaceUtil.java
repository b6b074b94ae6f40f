/*
 * Loads the app's bundled fonts from the assets folder, either all of them in FONTS order or only
 * the first one as the default.
 */
package com.dordaria.app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class TypefaceUtil {
    public static final String[] FONTS = {
            "PingHeiBold", "方正卡通简体", "方正流行体简体", "方正胖头鱼", "华文行楷", "华文新魏", "ZCOOL-Kuaile"
    };

    /**
     * These paths line up by index with FONTS, and getFonts reads one path for each FONTS entry,
     * so both arrays must keep the same length and order.
     */
    public static final String[] DIRECTORYS = {
            "fonts/PingHeiBold.ttf", "fonts/方正卡通简体.ttf",  "fonts/方正流行体简体.ttf", "fonts/方正胖头鱼.ttf",
            "fonts/华文行楷.ttf", "fonts/华文新魏.ttf",  "fonts/ZCOOL-Kuaile.ttf"
    };

    /**
     * 获取字体集
     */
    public static List<Typeface> getFonts(Context mContex) {
        List<Typeface> list = new ArrayList<>();
        for(int i = 0; i < FONTS.length; i++) {
            list.add(Typeface.createFromAsset(mContex.getAssets(), DIRECTORYS[i]));
        }
        return list;
    }


    /**
     * 获取默认字体
     */
    public static Typeface defaultFont(Context mContex) {
        return Typeface.createFromAsset(mContex.getResources().getAssets(), DIRECTORYS[0]);
    }

}
