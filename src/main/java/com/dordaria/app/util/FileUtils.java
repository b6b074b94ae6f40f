/*
 * Derives file names and extensions from paths or URLs, and turns a file or content Uri into a
 * File. A content Uri is copied into the cache directory first. AUTHORITY is the FileProvider
 * authority built from the application id.
 */
package com.dordaria.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.dordaria.app.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件选择相关
 */
public class FileUtils {
    public static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".fileprovider";

    /**
     * 扩展名(带"."), 没有时返回""
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        // The query is removed first, so "a/b.mp4?x=1" gives ".mp4"; a name with no dot gives "".
        String name = getFileNameByUrl(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    public static String getFileNameByUrl(String path) {
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        // With no slash, lastIndexOf gives -1, so the +1 yields 0 and the whole string is kept.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * file/content Uri转File，content无真实路径时复制到缓存目录
     */
    public static File getFile(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The last path segment is the fallback name when the provider reports no display name.
        String name = uri.getLastPathSegment();
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                name = c.getString(0);
            }
        }
        // Passing the name through getFileNameByUrl keeps only its last segment, so the copy stays
        // inside the cache directory; a later file with the same name overwrites it.
        File file = new File(context.getCacheDir(), getFileNameByUrl(name));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy deletes the partial file and returns null.
            file.delete();
            return null;
        }
        return file;
    }
}
