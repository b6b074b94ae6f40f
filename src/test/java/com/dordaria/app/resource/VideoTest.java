/*
 * Checks both ways a video reaches the app: picking from the media index and recording with the
 * camera. Media is registered under MediaStore.AUTHORITY and answers every query with two clips.
 * The pick flow goes from the folder list to the grid screen it starts for a result and hands that
 * result back by hand. The camera tests answer the capture intent, with or without a written file,
 * including after the screen is recreated.
 */
package com.dordaria.app.resource;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dordaria.app.R;
import com.dordaria.app.ui.media.VideoListActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.videorecord.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends ResTestBase {

    /** The phone's media index: two mp4 clips in one folder, one longer than five minutes. */
    public static class Media extends ContentProvider {
        /**
         * Folder that both rows point into; the test sets it before the provider is built.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The query arguments are ignored: any URI gets the same two rows of path, title, date
            // added and duration.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION});
            c.addRow(new Object[]{new File(dir, "short.mp4").getPath(), "short", 1700000000, 60000});
            // Durations are in milliseconds, so 60000 is one minute and 600000 is ten; only the
            // first clip is within five minutes.
            c.addRow(new Object[]{new File(dir, "long.mp4").getPath(), "long", 1700000001, 600000});
            return c;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Builds the screen that a started for a result, the way next() is used for plain starts.
     */
    static Activity result(Activity a) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("nothing started", r);
        return start(r.intent);
    }

    @Test
    public void chosenShortVideoIsReturned() throws Exception {
        Media.dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Movies");
        Media.dir.mkdirs();
        for (String n : new String[]{"short.mp4", "long.mp4"}) Files.write(new File(Media.dir, n).toPath(), new byte[]{1});
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        Activity list = start(new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class));
        tap(list.findViewById(R.id.lv_folder), Media.dir.getPath());
        Activity pick = result(list);
        settle();
        android.widget.GridView g = pick.findViewById(R.id.grid);
        assertEquals("longer than five minutes is left out", 1, g.getAdapter().getCount());
        g.performItemClick(null, 0, 0);
        String path = shadowOf(pick).getResultIntent().getStringExtra("videoPath");
        assertEquals(new File(Media.dir, "short.mp4").getPath(), path);
        // Robolectric does not pass results between screens, so the picker's result intent is
        // handed to the list screen, which must return videoPath as its own result.
        shadowOf(list).receiveResult(new Intent(list, pick.getClass()), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals(path, shadowOf(list).getResultIntent().getStringExtra("videoPath"));
    }

    @Test
    public void recordedVideoPathIsReturnedAndAnEmptyRecordingIsNot() throws Exception {
        // Runs the camera screen twice: once with a file written at the capture output and once
        // without, where RESULT_OK from the camera must not become a success.
        for (boolean recorded : new boolean[]{true, false}) {
            Activity cam = start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
            ShadowActivity.IntentForResult r = shadowOf(cam).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, r.intent.getAction());
            Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The file is written to FILE_DIR_VIDEO under the last segment of the output URI, so
            // the returned path can point at a non-empty file.
            if (recorded) Files.write(new File(AppConstants.FILE_DIR_VIDEO, out.getLastPathSegment()).toPath(), new byte[]{0, 0, 0, 24});
            shadowOf(cam).receiveResult(r.intent, Activity.RESULT_OK, null);
            assertTrue(cam.isFinishing());
            if (recorded) {
                assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
                assertTrue(new File(shadowOf(cam).getResultIntent().getStringExtra("intent_extra_video_path")).length() > 0);
            } else assertNotEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
        }
    }

    @Test
    public void recordingSurvivesRecreatedCameraScreen() throws Exception {
        ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class).setup();
        ShadowActivity.IntentForResult r = shadowOf(c.get()).getNextStartedActivityForResult();
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Recreating between the capture request and its answer checks that the output name
        // outlives the first instance; the answer goes to the new instance from c.get().
        c.recreate();
        File video = new File(AppConstants.FILE_DIR_VIDEO, out.getLastPathSegment());
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        shadowOf(c.get()).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        // The returned path must be exactly the file written under the first instance's output
        // name.
        assertEquals(video.getPath(), shadowOf(c.get()).getResultIntent().getStringExtra("intent_extra_video_path"));
    }
}
