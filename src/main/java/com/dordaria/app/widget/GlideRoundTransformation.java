/*
 * A Glide transformation that center-crops the image to the requested output size and then rounds
 * its corners. The radius is given in dp and converted to pixels once, in the constructor.
 * Equality, hash and disk-cache key all include the pixel radius, so different radii are cached
 * separately and equal radii share entries.
 */
package com.dordaria.app.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.dordaria.app.util.Utils;

import java.security.MessageDigest;

/**
 * Glide居中裁剪+圆角(dp)
 */
public class GlideRoundTransformation extends BitmapTransformation {
    private static final String ID = "com.dordaria.app.widget.GlideRoundTransformation";
    private final int radius;

    public GlideRoundTransformation(Context context, int radiusDp) {
        // Example: 8dp at density 3 gives 24.5, which truncates to 24px. Because the pixel value
        // is stored, the same dp on screens of different density produces different cache keys.
        radius = Utils.dip2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Rounding is applied after the crop, so the corners belong to the final output size.
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransformation && ((GlideRoundTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // The ID hash plus the radius makes hashCode agree with equals, which compares the radius.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
