/*
 * Lists MP4 videos of at most five minutes that sit directly in the folder named by the "folder"
 * extra, and returns the tapped video's path to the caller. onCreate binds the views and calls
 * findPics. findPics shows a progress dialog and starts a background thread that queries
 * MediaStore newest-first, filters the rows into listItems and then posts a message. mHandler
 * handles that message on the main thread: it dismisses the dialog, shows or hides the empty view
 * and attaches a GridAdapter over listItems. A tap puts the item's path under "videoPath" in a
 * RESULT_OK Intent and finishes.
 */
package com.dordaria.app.ui.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.bean.VideoInfo;
import com.dordaria.app.util.Logger;
import com.dordaria.app.util.Utils;
import com.bumptech.glide.Glide;
import com.sdk.utils.CollectionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectAllVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<VideoInfo> listItems;
    /**
     * MediaStore reports DURATION in milliseconds, so 300000 is five minutes.
     */
    private static final int MAX_DURATION = 300000;
    public static final int REQUEST_CODE = 105;
    private GridView gridView;
    /**
     * Compared exactly with each video's parent directory, so it must have no trailing slash.
     */
    private String folder;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.grid)
    GridView grid;

    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so this code can touch views even though the scan posts from a worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            disProgressDialog();
            if (CollectionUtil.isEmpty(listItems)) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.GONE);
            }
            // The adapter is attached even when the list is empty, so the grid shows no cells and
            // only the empty view remains.
            GridAdapter gridAdapter = new GridAdapter(SelectAllVideoActivity.this.mContext);
            gridView.setAdapter(gridAdapter);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folder = getIntent().getStringExtra("folder");
        setContentView(R.layout.select_video_layout);
        ButterKnife.bind(this);
        listItems = new ArrayList<>();
        setTitle(tvTitle, "选择视频");
        onBack(llLeft);
        findPics();
    }

    //扫描文件夹显示视频
    private void findPics() {
        gridView = (GridView) findViewById(R.id.grid);
        // Only mHandler dismisses this dialog, and the scan posts to it only when the MediaStore
        // query returns a cursor.
        showProgressDialog(mContext, "", true, null);
        // 扫描文件夹
        new Thread(new ScanAlbumThread()).start();
        gridView.setOnItemClickListener(this);
    }

    //查找当前文件夹下时长不超过上限的mp4视频
    private void getNoThumbnailImages() {
        String str_data;
        String str_created;
        long duration = 0;
        ContentResolver mContentResolver = getContentResolver();
        // All columns, newest first by DATE_ADDED. The grid and onItemClick use this same order.
        Cursor mCursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Video.Media.DATE_ADDED + " desc");
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    String title = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    str_data = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    str_created = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    duration = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    if (!TextUtils.isEmpty(str_data)) {
                        // Parent directory of the path. For example, "/a/b/c.mp4" gives "/a/b",
                        // which must equal folder exactly.
                        String videoFolder = str_data.substring(0, str_data.lastIndexOf("/"));
                        if (videoFolder.equals(folder)) {
                            // The extension is taken after the last dot and lowercased before the
                            // check, so "clip.MP4" passes.
                            String fileType = str_data.substring(str_data.lastIndexOf(".") + 1, str_data.length());
                            if (fileType.toLowerCase().equals("mp4")) {
                                // The limit is inclusive: 300000 ms is kept and 300001 ms is
                                // dropped.
                                if (duration <= MAX_DURATION) {
                                    // Drops MediaStore rows whose file is no longer on disk.
                                    File file = new File(str_data);
                                    if (file.exists()) {
                                        // DATE_ADDED is in seconds, and appending "000" to the
                                        // string multiplies it by 1000 into milliseconds. For
                                        // example, "1234" becomes 1234000.
                                        VideoInfo imageItem = new VideoInfo(title, str_data, Long.valueOf(str_created + "000"), duration);
                                        listItems.add(imageItem);
                                    }
                                }
                            }
                        }
                    }
                }
                while (mCursor.moveToNext());
            }
            mCursor.close();
            // Posted only after the cursor is closed and listItems is complete, so the main thread
            // never sees a half-filled list through the adapter.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 扫描线程
     */
    private class ScanAlbumThread implements Runnable {

        @Override
        public void run() {
            getNoThumbnailImages();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("videoPath", listItems.get(position).videoUrl);
        Logger.getLogger(TAG).d("videoPath:" + listItems.get(position).videoUrl);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 适配器
     */
    class GridAdapter extends BaseAdapter {

        public GridAdapter(Context context) {
            // There is no adapter field here: this assigns the enclosing activity's mContext,
            // which the Handler already passes in.
            mContext = context;
        }

        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public Object getItem(int position) {
            return listItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The usual holder pattern: child views are looked up once per inflated cell and
            // reused when the GridView recycles it.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_video_item_layout, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.image_iv);
                holder.rl_desc = (RelativeLayout) convertView.findViewById(R.id.rl_desc);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = listItems.get(position).videoUrl;
            holder.rl_desc.setVisibility(View.VISIBLE);
            String url = "file://" + path;
            holder.tv_time.setText(Utils.getDuration(listItems.get(position).duration));
            Glide.with(mContext).load(url).into(holder.iv);
            return convertView;
        }

        class ViewHolder {
            ImageView iv;
            RelativeLayout rl_desc;
            TextView tv_time;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }
}
