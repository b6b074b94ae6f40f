// Stands in for CheckVersionLib's update task: shows the app's dialog, downloads the package with a progress notification, then opens the installer
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.allenliu.versionchecklib.callback.DownloadListener;
import com.allenliu.versionchecklib.core.VersionFileProvider;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.net.DownloadMangerV2;

import java.io.File;

public class DownloadBuilder {
    private static final String CHANNEL = "versionchecklib";
    private final UIData uiData;
    private boolean forceRedownload, showNotification = true;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    // Progress and failure are shown in the notification only.
    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener customVersionDialogListener) {
        this.customVersionDialogListener = customVersionDialogListener;
        return this;
    }

    /** The dialog's buttons are found by the library's id names, which the app's layout declares. */
    public void excuteMission(Context context) {
        // Without a custom dialog this stub starts the download at once, while CheckVersionLib
        // first shows its own built-in update dialog unless told to download directly.
        if (customVersionDialogListener == null) {
            download(context);
            return;
        }
        Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        View commit = dialog.findViewById(id(context, "versionchecklib_version_dialog_commit"));
        View cancel = dialog.findViewById(id(context, "versionchecklib_version_dialog_cancel"));
        commit.setOnClickListener(v -> {
            dialog.dismiss();
            download(context);
        });
        if (cancel != null) {
            cancel.setVisibility(uiData.forceUpdate ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.setCancelable(!uiData.forceUpdate);
        dialog.show();
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void download(Context context) {
        Context app = context.getApplicationContext();
        File dir = app.getExternalFilesDir("update");
        File apk = new File(dir, uiData.version + ".apk");
        if (!forceRedownload && apk.exists()) {
            install(app, apk);
            return;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "update", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(uiData.title);
        DownloadMangerV2.download(uiData.downloadUrl, dir.getPath(), apk.getName(), new DownloadListener() {
            @Override
            public void onCheckerStartDownload() {
                notify(notification.setProgress(100, 0, false));
            }

            @Override
            public void onCheckerDownloading(int progress) {
                notify(notification.setProgress(100, progress, false).setContentText(progress + "%"));
            }

            @Override
            public void onCheckerDownloadSuccess(File file) {
                notify(notification.setProgress(0, 0, false).setContentText("下载完成"));
                install(app, file);
            }

            @Override
            public void onCheckerDownloadFail() {
                notify(notification.setProgress(0, 0, false).setContentText("下载失败"));
            }

            private void notify(NotificationCompat.Builder builder) {
                if (showNotification) manager.notify(CHANNEL.hashCode(), builder.build());
            }
        });
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(VersionFileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", apk),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
