/*
 * Static helpers: dp-to-pixel conversion and screen size from the display metrics, cents-to-yuan
 * and mm:ss formatting, reading an image's bounds without decoding its pixels, and creating the
 * app's storage directories from AppConstants paths. Several methods just forward to AppUtil,
 * FileUtil or AppConstants.
 */
package com.dordaria.app.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Pair;

import java.io.File;
import java.util.Locale;

public class Utils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 5dp at density
        // 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPX(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 分转元，两位小数
     */
    public static String cent2Y(long cents) {
        // The sign is handled separately so the cents part stays positive: -1050 gives "-10.50"
        // and 5 gives "0.05".
        return String.format(Locale.US, "%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }

    /**
     * 保存照片的目录，末尾无分隔符
     */
    public static String getTakePhonePath() {
        return AppConstants.FILE_DCIM;
    }

    public static String getVersionName(Context context) {
        return AppUtil.getVersionName(context);
    }

    /**
     * first宽, second高；无法解码时返回null
     */
    public static Pair<Integer, Integer> getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight; when decoding fails, outWidth stays non-positive, which the check below
        // catches.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            return null;
        }
        return new Pair<>(options.outWidth, options.outHeight);
    }

    public static void scanOneFile(Context context, String path) {
        FileUtil.insertImage(context, path);
    }

    public static boolean isTargetQ(Context context) {
        // True only when the device runs Android 10 or later and the app also targets at least
        // that level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }

    /**
     * 毫秒转mm:ss
     */
    public static String getDuration(long millis) {
        long s = millis / 1000;
        // Minutes are not folded into hours and fractions of a second are dropped: 3,725,400 ms
        // gives 3725 s, which becomes "62:05".
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * 创建应用的存储目录
     */
    public static void creatCacheFiles() {
        // The mkdirs results are ignored; a directory that already exists is left as it is.
        new File(AppConstants.FILE_PICTURES_TANKER).mkdirs();
        new File(AppConstants.FILE_DIR_TEMP).mkdirs();
        new File(AppConstants.FILE_DIR_VIDEO).mkdirs();
        new File(AppConstants.FILE_DCIM).mkdirs();
    }
}
