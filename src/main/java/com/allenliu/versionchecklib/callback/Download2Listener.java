/*
 * Callback contract for reporting the start, progress, success with the APK file and type, and
 * failure of a download.
 */
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface Download2Listener {
    void onCheckerStartDownload();

    void onCheckerDownloading(int progress);

    void onCheckerDownloadSuccess(File apkFile, int type);

    void onCheckerDownloadFail();
}
