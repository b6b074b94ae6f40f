/*
 * Keeps the context passed at construction and an ImageCallBack that setImageCallBack may replace
 * at any time.
 */
package com.dordaria.app.download;

import android.content.Context;

/**
 * 图片下载，结果通过ImageCallBack返回
 */
public class DownImageUtil {
    private final Context context;
    private ImageCallBack imageCallBack;

    public DownImageUtil(Context context) {
        this.context = context;
    }

    public void setImageCallBack(ImageCallBack imageCallBack) {
        this.imageCallBack = imageCallBack;
    }
}
