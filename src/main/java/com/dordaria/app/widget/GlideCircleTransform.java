/*
 * A Glide transformation that takes the centred square of the source bitmap and draws it as an
 * anti-aliased circle into a pooled bitmap of that square's size. All instances compare equal and
 * share one hash and one disk-cache key, so Glide treats them as a single transformation when
 * caching.
 */
package com.dordaria.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide圆形裁剪
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "com.dordaria.app.widget.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The size comes from the source, not from outWidth and outHeight: a 400x300 source gives
        // a 300x300 result with offsets x=50, y=0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            android.graphics.Matrix m = new android.graphics.Matrix();
            // Translating the shader by (-x, -y) puts source pixel (x, y) at the canvas origin,
            // which selects the centred square.
            m.setTranslate(-x, -y);
            shader.setLocalMatrix(m);
        }
        paint.setShader(shader);
        float r = size / 2f;
        // The circle fills the square: for size 300 the centre is (150, 150) and the radius is
        // 150.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by type alone because the transformation has no settings.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ID is hashed into the cache key, so changing the ID string makes earlier cached
        // results unreachable.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
