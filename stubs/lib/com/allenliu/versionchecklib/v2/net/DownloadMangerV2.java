// Stands in for CheckVersionLib's downloader: fetches a URL into a file on a thread, reporting on the main thread
package com.allenliu.versionchecklib.v2.net;

import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.callback.Download2Listener;
import com.allenliu.versionchecklib.callback.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadMangerV2 {
    public static void download(String url, String downloadApkPath, String fileName, DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onCheckerStartDownload);
        new Thread(() -> {
            File file = new File(downloadApkPath, fileName);
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int last = -1;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != last) main.post(() -> listener.onCheckerDownloading(progress));
                        last = progress;
                    }
                }
                main.post(() -> listener.onCheckerDownloadSuccess(file));
            } catch (IOException e) {
                main.post(listener::onCheckerDownloadFail);
            }
        }).start();
    }

    // The fork's variant: the caller's index comes back with the file.
    public static void download(int index, String url, String downloadApkPath, String fileName, Download2Listener listener) {
        download(url, downloadApkPath, fileName, new DownloadListener() {
            @Override
            public void onCheckerStartDownload() {
                listener.onCheckerStartDownload();
            }

            @Override
            public void onCheckerDownloading(int progress) {
                listener.onCheckerDownloading(progress);
            }

            @Override
            public void onCheckerDownloadSuccess(File file) {
                listener.onCheckerDownloadSuccess(file, index);
            }

            @Override
            public void onCheckerDownloadFail() {
                listener.onCheckerDownloadFail();
            }
        });
    }
}
