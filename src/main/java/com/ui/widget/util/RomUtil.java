/*
 * Guesses the phone's system ROM from the manufacturer name, ignoring case; HUAWEI and HONOR both
 * count as EMUI.
 */
package com.ui.widget.util;

import android.os.Build;

/**
 * 判断系统ROM(按厂商)
 */
public class RomUtil {

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEmui() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
