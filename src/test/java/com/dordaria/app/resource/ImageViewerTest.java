/*
 * Creates a material whose three pictures are uploaded to the local server and opens the first one
 * from the grid. The viewer's page count must follow the swipe, and saving must write the picture
 * now shown to the pictures folder. The pictures are squares 100, 200 and 300 wide, so the saved
 * file's width shows which one was saved.
 */
package com.dordaria.app.resource;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.dordaria.app.util.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;

public class ImageViewerTest extends ResTestBase {

    @Test
    public void gridImageOpensViewerThatSwipesCountsAndSaves() throws Exception {
        loginAs("13800000001");
        StringBuilder pics = new StringBuilder();
        // Builds a comma-separated list of three URLs, for widths 100, 200 and 300, which the
        // material is created with as its cover.
        for (int i = 1; i <= 3; i++) pics.append(i > 1 ? "," : "").append(picture(100 * i));
        api("app/material.do?create", "materialVo.type=11005&materialVo.spaceId=30&materialVo.title=看图测试&materialVo.cover=" + pics);
        Activity a = tab();
        JSONObject m = api("app/material.do?publishList", "materialType=11005").getJSONArray("data").getJSONObject(0);
        row(a.findViewById(R.id.view_pager), "看图测试").findViewById(R.id.iv_pic).performClick();
        Activity v = start(next());
        assertEquals("1/3", ((TextView) v.findViewById(R.id.textCount)).getText().toString());
        ((ViewPager) v.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        assertEquals("2/3", ((TextView) v.findViewById(R.id.textCount)).getText().toString());
        tap(v.getWindow().getDecorView(), "更多");
        new File(AppConstants.FILE_PICTURES_TANKER).mkdirs();
        List<String> before = Arrays.asList(new File(AppConstants.FILE_PICTURES_TANKER).list());
        tap(null, "保存到手机");
        String toast = "图片已保存到" + AppConstants.FILE_PICTURES_TANKER; // Glide loads the picture on its own threads
        // Polls up to 600 times with 100 ms of looper time each, about a minute in all, until the
        // save toast has been shown.
        for (int i = 0; i < 600 && !ShadowToast.showedToast(toast); i++) idle(100);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(toast));
        // Only names that were absent before the save are counted, so files left by earlier runs
        // do not upset the count of one.
        File[] saved = new File(AppConstants.FILE_PICTURES_TANKER).listFiles((d, n) -> !before.contains(n));
        assertEquals(1, saved.length);
        assertEquals(200, ImageIO.read(saved[0]).getWidth()); // the picture shown, not the one opened
        // Sets online to -1 for the created material; this is reached only when every check above
        // has passed.
        api("app/material.do?changeOnline", "online=-1&materialId=" + m.getLongValue("id"));
    }

    /** A square picture of this width, put where the stand-in serves uploads; its URL. */
    static String picture(int w) throws Exception {
        String url = "http://127.0.0.1:" + AppConstants.SERVER_PORT + "/stub/viewer/" + w + ".png";
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        ImageIO.write(new BufferedImage(w, w, BufferedImage.TYPE_INT_RGB), "png", c.getOutputStream());
        // Reading the response is what sends the PUT and waits for it, so the URL is returned only
        // after the upload has finished.
        c.getInputStream().close();
        return url;
    }
}
