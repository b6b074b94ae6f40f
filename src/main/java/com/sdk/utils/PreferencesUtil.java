// Stands in for the SDK's SharedPreferences helper.
package com.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 值的类型由 value/默认值 决定; 与 AppPreferencesUtil 共用同一个文件.
 */
public class PreferencesUtil {

    private static SharedPreferences sp(Context ctx) {
        // Every key lives in one private file named "app_config".
        return ctx.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static void put(Context ctx, String key, Object value) {
        SharedPreferences.Editor editor = sp(ctx).edit();
        // Types are checked in order. Anything else, Double included, is stored as its toString
        // text, and a null value goes to putString as null, which removes the key.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static Object get(Context ctx, String key, Object defaultValue) {
        SharedPreferences sp = sp(ctx);
        // The stored type is chosen by defaultValue, not by what was saved. A key saved as Integer
        // but read with a Boolean default makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // A null default reads a String. A default of any other unlisted type, such as Double,
        // fails this cast.
        return sp.getString(key, (String) defaultValue);
    }
}
