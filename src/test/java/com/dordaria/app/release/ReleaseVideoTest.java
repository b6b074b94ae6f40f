/*
 * Drives the video publishing screen end to end. Moving on without a video must give the 请上传视频
 * toast; then a small mp4 file from the cache folder and a PNG cover are picked through the album
 * sheet and published. The server must store the title, the exact video bytes and a non-empty
 * cover. The screen is then reopened with the saved material and type 11003 to change the title,
 * which must keep the same video URL.
 */
package com.dordaria.app.release;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.sdk.bean.resource.Material;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class ReleaseVideoTest extends ReleaseTestBase {
    @Test
    public void chosenVideoWithCoverThenEdit() throws Exception {
        login();
        Activity a = open(ARouter.getInstance().build("/activity/ReleaseVideoA"));
        type(a, R.id.et_title, "工厂参观");
        click(a, R.id.btn_next);
        assertEquals("请上传视频", ShadowToast.getTextOfLatestToast());

        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "factory.mp4");
        // These bytes only need to match later, when the uploaded resource is fetched and compared
        // byte for byte.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        click(a, R.id.ll_add);
        tap("手机相册");
        pick(a, video);
        click(a, R.id.ll_upload_cover);
        tap("手机相册");
        pick(a, png("video-cover.png"));
        click(a, R.id.btn_next);

        publishWithoutReward(a);

        JSONObject m = mine(11003);
        assertEquals("工厂参观", m.getString("title"));
        assertArrayEquals(bytes(video), fetch(m.getString("resourceUrl")));
        assertTrue(fetch(m.getString("cover")).length > 0);

        Material old = JSON.parseObject(detail(m.getLongValue("id")).toJSONString(), Material.class);
        a = open(ARouter.getInstance().build("/activity/ReleaseVideoA").withObject("material", old).withInt("type", 11003));
        type(a, R.id.et_title, "工厂参观（完整版）");
        click(a, R.id.btn_next);
        // When an existing material is edited, the next tap finishes the screen, with no publish
        // step in between.
        assertTrue(a.isFinishing());
        JSONObject e = detail(m.getLongValue("id"));
        assertEquals("工厂参观（完整版）", e.getString("title"));
        assertEquals(m.getString("resourceUrl"), e.getString("resourceUrl"));
    }
}
