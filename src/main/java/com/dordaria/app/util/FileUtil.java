/*
 * Asks the media scanner to index a saved file so it appears in the gallery, and reads a whole
 * file into memory.
 */
package com.dordaria.app.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

    /**
     * 把保存的图片或视频加入相册
     */
    public static void insertImage(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static byte[] file2Byte(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure prints the trace and returns null, so callers must check for null.
            return null;
        }
    }
}
