/*
 * Static bitmap helpers: a power-of-two downsampling decode from a file path, and a filtered
 * rescale of a bitmap already in memory.
 */
package com.dordaria.app.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

    /**
     * 按最大宽高采样解码图片
     */
    public static Bitmap getImageBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until both halved sides fall below their limits. For example,
        // 4000x3000 with 1000x1000 limits goes 1, 2, 4 and decodes near 1000x750. Both limits must
        // be above zero, or the condition never turns false.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap resizeImage(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
