// Stands in for the MP3 recorder screen: records the microphone to a file and returns it (AAC in .m4a)
package com.kiba.mp3recorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

/** Result extras: file_host (the folder, as a file URL), file_key (the file name), file_length (ms). */
public class Mp3RecorderActivity extends Activity {
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.CENTER);
        button = new Button(this);
        button.setText("开始录音");
        button.setOnClickListener(v -> {
            if (recorder == null) start();
            else stop();
        });
        root.addView(button);
        setContentView(root);
    }

    private void start() {
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        file = new File(getExternalCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getPath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        startedAt = SystemClock.elapsedRealtime();
        button.setText("停止录音");
    }

    private void stop() {
        recorder.stop();
        recorder.release();
        recorder = null;
        setResult(RESULT_OK, new Intent()
                .putExtra("file_host", file.getParentFile().toURI().toString())
                .putExtra("file_key", file.getName())
                .putExtra("file_length", SystemClock.elapsedRealtime() - startedAt));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) start();
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) recorder.release();
        super.onDestroy();
    }
}
