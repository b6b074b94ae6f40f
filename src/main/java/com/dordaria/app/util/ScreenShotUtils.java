/*
 * Renders views into ARGB_8888 bitmaps on a white background and saves a bitmap as a JPEG in the
 * app's picture directory. getCacheBitmapFromView passes the view's current size to
 * loadBitmapFromView, which measures and lays the view out again only when a different size is
 * asked for. shotScrollView sizes its bitmap from the summed heights of the scroll view's
 * children. saveBitmapToSdCard writes such a bitmap and then registers the file through
 * FileUtil.insertImage.
 */
package com.dordaria.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * View截图与保存
 */
public class ScreenShotUtils {

    public static Bitmap getCacheBitmapFromView(View view) {
        return loadBitmapFromView(view, view.getWidth(), view.getHeight());
    }

    /**
     * 按给定尺寸重新布局并绘制View
     */
    public static Bitmap loadBitmapFromView(View view, int width, int height) {
        // A measure and layout pass runs only when the size changes, using EXACTLY specs and
        // keeping the view's left and top; the view keeps the new bounds afterwards.
        if (width != view.getWidth() || height != view.getHeight()) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
        }
        // createBitmap rejects a zero size, so a view that has not been laid out yet (0x0) gives a
        // 1x1 white bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill keeps transparent areas from turning black once the bitmap is saved as a
        // JPEG, which has no alpha.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap shotScrollView(ScrollView scrollView) {
        int h = 0;
        // The height is the sum of all child heights, so a single 3000px child gives a 3000px-tall
        // bitmap even when the scroll view itself shows only 1200px.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 保存到FILE_PICTURES_TANKER并加入相册，失败返回""
     */
    public static String saveBitmapToSdCard(Context context, Bitmap bitmap, String fileName) {
        File dir = new File(AppConstants.FILE_PICTURES_TANKER);
        // The result of mkdirs is ignored; if the directory cannot be created, opening the stream
        // throws and the failure branch runs.
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return "";
        }
        // The file is registered only after the stream has been written and closed without an
        // exception.
        FileUtil.insertImage(context, file.getAbsolutePath());
        Toast.makeText(context, "图片已保存到" + dir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        return file.getAbsolutePath();
    }
}
