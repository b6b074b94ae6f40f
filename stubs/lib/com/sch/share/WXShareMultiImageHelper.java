// Stands in for the WeChat multi-image share helper: hands the images to WeChat through the system share intent
package com.sch.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public class WXShareMultiImageHelper {
    public static void shareToSession(Activity activity, File[] images) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File image : images) {
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", image));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType("image/*")
                .setPackage("com.tencent.mm")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }
}
