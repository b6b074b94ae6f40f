/*
 * Reads the screen width and height in pixels from the display metrics, and returns a device
 * identifier.
 */
package com.dordaria.app.util;

import android.content.Context;
import android.provider.Settings;

public class PhoneUtil {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设备标识：Android 10起无法读IMEI，用ANDROID_ID
     */
    public static String getImei(Context context) {
        // A null result becomes "", so callers always get a string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
