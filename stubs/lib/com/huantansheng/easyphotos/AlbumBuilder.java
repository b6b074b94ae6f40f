// Stands in for EasyPhotos' album builder: starts the system picker or the camera and hands the files to SelectCallback
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** A headless fragment of the calling activity, so the picker's result comes back to it. */
public class AlbumBuilder extends Fragment {
    private FragmentActivity activity;
    private boolean camera;
    private String authority;
    private String type = "image";
    private int count = 1;
    private File cameraFile;
    private SelectCallback callback;

    static AlbumBuilder of(FragmentActivity activity, boolean camera) {
        AlbumBuilder builder = new AlbumBuilder();
        builder.activity = activity;
        builder.camera = camera;
        return builder;
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        authority = fileProviderAuthority;
        return this;
    }

    /**
     * The system picker sets no upper limit, so any items past this count are dropped after the
     * choice in onActivityResult; EasyPhotos instead stops the user at the count inside its own
     * album.
     */
    public AlbumBuilder setCount(int selectorMaxCount) {
        count = selectorMaxCount;
        return this;
    }

    public AlbumBuilder filter(String... types) {
        type = types[0];
        return this;
    }

    // The system picker has no puzzle menu, size or length filters, and the filter decides videos.
    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setMinWidth(int minWidth) {
        return this;
    }

    public AlbumBuilder setMinHeight(int minHeight) {
        return this;
    }

    public AlbumBuilder setVideo(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int maxSecond) {
        return this;
    }

    public AlbumBuilder setVideoMinSecond(int minSecond) {
        return this;
    }

    public void start(SelectCallback callback) {
        this.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(this, "EasyPhotos").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that Android made again after a restart has no caller left to answer.
        if (callback == null) return;
        Intent intent;
        if (camera) {
            cameraFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(activity, authority, cameraFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type + "/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback == null) return;
        ArrayList<Photo> photos = new ArrayList<>();
        try {
            if (resultCode == Activity.RESULT_OK && camera) {
                photos.add(new Photo(cameraFile.getPath()));
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip == null) photos.add(new Photo(copy(data.getData(), 0)));
                else for (int i = 0; i < clip.getItemCount() && i < count; i++) photos.add(new Photo(copy(clip.getItemAt(i).getUri(), i)));
            }
        } catch (IOException e) {
            photos.clear();
        }
        // isOriginal is always false in this stub, whereas EasyPhotos reports whether the user
        // ticked its original-image option.
        if (photos.isEmpty()) callback.onCancel();
        else callback.onResult(photos, false);
    }

    private String copy(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File file = new File(requireContext().getCacheDir(), "easyphotos_" + System.currentTimeMillis() + "_" + index
                + ("video".equals(type) ? ".mp4" : ".jpg"));
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file.getPath();
    }
}
