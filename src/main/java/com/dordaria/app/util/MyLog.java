/*
 * A per-tag debug logger over android.util.Log; a null message is logged as the text "null".
 */
package com.dordaria.app.util;

import android.util.Log;

/**
 * 日志
 */
public class MyLog {
    private final String tag;

    private MyLog(String tag) {
        this.tag = tag;
    }

    public static MyLog getLogger(String tag) {
        return new MyLog(tag);
    }

    public void d(String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
