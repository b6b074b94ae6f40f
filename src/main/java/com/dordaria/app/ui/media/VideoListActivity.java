/*
 * Lists each folder that holds at least one video known to MediaStore and lets the user pick one.
 * Clicking a folder opens SelectAllVideoActivity for that path. When that screen returns
 * RESULT_OK, its result intent is handed unchanged to this screen's caller and this screen
 * finishes.
 */
package com.dordaria.app.ui.media;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频文件夹: 点开文件夹选视频, 返回 videoPath
 */
public class VideoListActivity extends BaseActivity {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_folder)
    ListView lvFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        onBack(llLeft);
        setTitle(tvTitle, "选择视频");
        final List<String> folders = new ArrayList<>();
        // Only the file path column is read; sorting by date added, newest first, puts the folder
        // of the newest video at the top.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Null paths, and paths that have no parent, are skipped.
                String folder = path == null ? null : new File(path).getParent();
                // The list keeps first-seen order, so many videos in one folder give a single row.
                if (folder != null && !folders.contains(folder)) {
                    folders.add(folder);
                }
            }
            cursor.close();
        }
        lvFolder.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folders));
        lvFolder.setOnItemClickListener((parent, view, position, id) -> startActivityForResult(
                new Intent(this, SelectAllVideoActivity.class).putExtra("folder", folders.get(position)),
                SelectAllVideoActivity.REQUEST_CODE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves this list open so another folder can be chosen.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
