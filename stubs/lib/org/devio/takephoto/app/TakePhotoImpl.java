// Stands in for TakePhoto's implementation: the system picker or camera through activity results, cropping done in code
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pick and capture calls first store the output Uri and crop options, which onSaveInstanceState
 * and onCreate carry across activity recreation, then start the system picker or camera under PICK
 * or CAPTURE. onActivityResult handles only those two codes: a cancelled or empty result calls
 * takeCancel. Otherwise the picture is copied into the cache directory, or cropped and written to
 * the stored Uri, and its path goes to takeSuccess, with any exception reported through takeFail.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int PICK = 0x7101, CAPTURE = 0x7102;
    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putSerializable("cropOptions", cropOptions);
    }

    @Override
    public void onPickFromGallery() {
        onPickFromGalleryWithCrop(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        cropOptions = options;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
    }

    // Without EXTRA_OUTPUT the camera hands back its picture as a bitmap in the result.
    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        cropOptions = options;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK && requestCode != CAPTURE) return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.takeCancel();
            return;
        }
        try {
            String path;
            if (cropOptions == null) {
                path = copy(data.getData());
            } else if (requestCode == CAPTURE) {
                path = crop((Bitmap) data.getExtras().get("data"));
            } else {
                try (InputStream in = new BufferedInputStream(activity.getContentResolver().openInputStream(data.getData()))) {
                    path = crop(BitmapFactory.decodeStream(in));
                }
            }
            listener.takeSuccess(new TResult(new TImage(path)));
        } catch (Exception e) {
            listener.takeFail(new TResult(), e.toString());
        }
    }

    private String copy(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File file = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file.getPath();
    }

    // Centre-cuts the picture to the aspect, scales it to the output size and writes it to outPutUri.
    private String crop(Bitmap src) throws IOException {
        CropOptions o = cropOptions;
        int w = src.getWidth(), h = src.getHeight();
        if (o.aspectX > 0 && o.aspectY > 0) {
            if ((long) w * o.aspectY > (long) h * o.aspectX) w = h * o.aspectX / o.aspectY;
            else h = w * o.aspectY / o.aspectX;
        }
        Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        if (o.outputX > 0 && o.outputY > 0) cut = Bitmap.createScaledBitmap(cut, o.outputX, o.outputY, true);
        try (OutputStream out = "file".equals(outPutUri.getScheme()) ? new FileOutputStream(outPutUri.getPath())
                : activity.getContentResolver().openOutputStream(outPutUri)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return outPutUri.getPath();
    }
}
