/*
 * A thin per-tag wrapper over android.util.Log; every getLogger call creates a new instance, and a
 * null message is logged as the text "null".
 */
package com.dordaria.app.util;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void d(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void d(String msg1, String msg2) {
        Log.d(tag, msg1 + " " + msg2);
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
