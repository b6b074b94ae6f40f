// Stands in for the PhotoEditor fork: adds draggable images over the source and saves the composed picture
package ja.burhanrashid52.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditor {
    private final PhotoEditorView view;
    private final List<View> added = new ArrayList<>();
    private final float[] rawXY = new float[2];
    private float downX, downY;

    private PhotoEditor(PhotoEditorView view) {
        this.view = view;
    }

    /**
     * Adds the image at (left, top) of the editor, width by height. It can be dragged; getRawXY then
     * gives the point (left + width / 2, top + height + 40dp) of where it lies, the one the caller
     * turns back into its top-left corner.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addImage(Bitmap bitmap, int left, int top, int right, int bottom, int width, int height) {
        ImageView image = new ImageView(view.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(left, top, right, bottom);
        view.addView(image, params);
        added.add(image);
        float offset = 40 * view.getResources().getDisplayMetrics().density;
        rawXY[0] = left + width / 2f;
        rawXY[1] = top + height + offset;
        image.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v.getLayoutParams();
                p.leftMargin += (int) (event.getRawX() - downX);
                p.topMargin += (int) (event.getRawY() - downY);
                v.setLayoutParams(p);
                rawXY[0] = p.leftMargin + v.getWidth() / 2f;
                rawXY[1] = p.topMargin + v.getHeight() + offset;
            }
            downX = event.getRawX();
            downY = event.getRawY();
            return true;
        });
    }

    public float[] getRawXY() {
        return rawXY;
    }

    public void clearAllViews() {
        for (View v : added) view.removeView(v);
        added.clear();
    }

    public void saveAsFile(@NonNull String imagePath, @NonNull SaveSettings saveSettings, @NonNull OnSaveListener onSaveListener) {
        // The library saves on a background task and reports back on the main thread. This stub
        // draws, writes the file and calls the listener at once on the caller's thread.
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (!saveSettings.transparency) canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            try (OutputStream out = new FileOutputStream(imagePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (saveSettings.clearViews) clearAllViews();
            onSaveListener.onSuccess(imagePath);
        } catch (Exception e) {
            onSaveListener.onFailure(e);
        }
    }

    public interface OnSaveListener {
        void onSuccess(@NonNull String imagePath);

        void onFailure(@NonNull Exception exception);
    }

    public static class Builder {
        private final PhotoEditorView view;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            view = photoEditorView;
        }

        // No text is added through this stand-in, so the text settings have nothing to act on.
        public Builder setPinchTextScalable(boolean isTextPinchZoomable) {
            return this;
        }

        public Builder setDefaultTextTypeface(Typeface textTypeface) {
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(view);
        }
    }
}
