/*
 * Publishes a file material of type 11004 from a PDF written to the cache directory, with a cover
 * picture and a button label. It then reads the record back from the server and edits the title.
 * The file's bytes must come back unchanged from the download URL. An edit reopens the screen with
 * the parsed Material and finishes without a rewards screen.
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

public class ReleaseFileTest extends ReleaseTestBase {
    @Test
    public void fileWithCoverThenEdit() throws Exception {
        login();
        Activity a = open(ARouter.getInstance().build("/activity/ReleaseFileA").withInt("type", 11004));
        click(a, R.id.btn_next);
        // Next with no file chosen must be refused with this toast.
        assertEquals("未添加文件，请添加", ShadowToast.getTextOfLatestToast());

        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "报价单.pdf");
        // The content only has to be a file the app can upload, and its bytes are compared with
        // the downloaded copy further down.
        Files.write(doc.toPath(), "%PDF-1.4 报价".getBytes("UTF-8"));
        click(a, R.id.rl_add);
        // pick answers the chooser that rl_add started, passing the PDF's file Uri as the result
        // data.
        pick(a, doc);
        click(a, R.id.ll_cover);
        tap("手机相册");
        pick(a, png("file-cover.png"));
        type(a, R.id.et_signup_btn, "索取报价");
        click(a, R.id.btn_next);

        publishWithoutReward(a);

        JSONObject m = mine(11004);
        assertEquals("报价单.pdf", m.getString("title"));
        assertEquals("索取报价", m.getString("buttonName"));
        // The download URL must serve exactly the local file's bytes.
        assertArrayEquals(bytes(doc), fetch(m.getString("downloadUrl")));
        assertTrue(fetch(m.getString("cover")).length > 0);

        // The detail JSON is parsed back into a Material, because the edit route takes it as an
        // object extra.
        Material old = JSON.parseObject(detail(m.getLongValue("id")).toJSONString(), Material.class);
        a = open(ARouter.getInstance().build("/activity/ReleaseFileA").withObject("material", old).withInt("type", 11004));
        type(a, R.id.et_title, "2024 报价单");
        click(a, R.id.btn_next);
        // Unlike a first release, an edit finishes at once, and no rewards screen is waited for.
        assertTrue(a.isFinishing());
        JSONObject e = detail(m.getLongValue("id"));
        assertEquals("2024 报价单", e.getString("title"));
        // Changing only the title keeps the uploaded file's URL.
        assertEquals(m.getString("downloadUrl"), e.getString("downloadUrl"));
    }
}
