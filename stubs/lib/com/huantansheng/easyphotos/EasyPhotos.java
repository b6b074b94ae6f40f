// Stands in for EasyPhotos' entry: an album (the system picker) or the camera
package com.huantansheng.easyphotos;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    public static AlbumBuilder createCamera(FragmentActivity activity, boolean isSendCameraPhotos) {
        return AlbumBuilder.of(activity, true);
    }

    // The system picker shows the pictures itself, so the image engine is not needed.
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return AlbumBuilder.of(activity, false);
    }
}
