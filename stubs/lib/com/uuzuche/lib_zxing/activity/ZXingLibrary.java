// Stands in for the zxing helper library's setup; the QR maker here needs no screen data
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
