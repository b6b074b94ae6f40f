/*
 * Starts the system video camera to record into a new timestamped .mp4 under
 * AppConstants.FILE_DIR_VIDEO, passing the file as a FileProvider content URI with write
 * permission. The target path is kept in the saved state under "file", so a recreated activity
 * does not start a second recording. When the camera returns, the path is sent back as
 * "intent_extra_video_path" only for RESULT_OK with a non-empty file, and the activity finishes in
 * every case.
 */
package com.dordaria.app.videorecord;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.FileUtils;

import java.io.File;

/**
 * 录制视频: 由系统相机录制到文件, 返回路径 intent_extra_video_path
 */
public class CameraActivity extends BaseActivity {

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore, the saved path is reused and the camera is not launched again, because its
        // result is still pending for this activity.
        if (savedInstanceState != null && savedInstanceState.getString("file") != null) {
            file = new File(savedInstanceState.getString("file"));
            return;
        }
        file = new File(AppConstants.FILE_DIR_VIDEO, System.currentTimeMillis() + ".mp4");
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, FileUtils.AUTHORITY, file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("file", file.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the result is not OK or the file is empty, setResult is never called, so the caller
        // receives the default canceled result.
        if (resultCode == RESULT_OK && file.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("intent_extra_video_path", file.getPath()));
        }
        finish();
    }
}
