/*
 * Publishes picture materials of type 11005 that carry a QR code, and checks which picture holds
 * the QR and its size. The first test clears the upload token before it begins. It picks two
 * pictures at once, puts the QR on the first, and requires share text before publishing. The
 * second test picks one picture, moves the QR to the last picture and then adds another, checking
 * that the QR index follows the new last picture. Both tests reopen the record for editing and
 * check that the QR settings survive. forgetUploadToken reaches the file manager's state through
 * the handler of its proxy, using reflection.
 */
package com.dordaria.app.release;

import android.app.Activity;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.sdk.bean.resource.Material;
import com.sdk.facade.CoreService;
import com.sdk.manager.impl.FileManagerImpl;
import com.sdk.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import static org.junit.Assert.*;

public class ReleaseMaterialTest extends ReleaseTestBase {
    @Test
    public void ninePicturesWithQrcodeThenEdit() throws Exception {
        login();
        // The app fixes its folders when the first test's App starts; the photo provider must see that storage
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.APP_ROOT_DIR).getParentFile().toPath());
        forgetUploadToken(); // as on a fresh start: these uploads wait for the first token
        Activity a = open(ARouter.getInstance().build("/activity/ReleaseMaterialA"));
        // one is 640 by 480, so the poster size checked later can only come from it, while two
        // keeps the 600 by 600 default.
        File one = png("nine-1.png", 640, 480), two = png("nine-2.png");
        // Tapping item 0 of the picture grid opens a dialog whose album entry is tapped next.
        tapItem(a, R.id.rcv_img, 0);
        tap("手机相册");
        // Both files come back in one result: pick sets the first as the data Uri and lists both
        // in ClipData.
        pick(a, one, two);
        ((CheckBox) a.findViewById(R.id.cb_switch)).setChecked(true);
        // The QR is switched on and given a target before the first Next.
        pickQrcodeTarget(a);
        type(a, R.id.et_title, "新品九宫格");
        click(a, R.id.btn_next);
        // Next with a title but no share text is refused.
        assertEquals("请添加分享文案", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_share_content, "新品到店，欢迎咨询");
        click(a, R.id.btn_next);
        publishWithoutReward(a);

        JSONObject m = mine(11005);
        assertEquals("新品九宫格", m.getString("title"));
        assertEquals(1, m.getIntValue("hasQrcode"));
        // qrcodeIdx counts from 1. Here 1 is the first picture, one.png, which is why the poster
        // size is 640 by 480.
        assertEquals(1, m.getIntValue("qrcodeIdx"));
        long target = m.getLongValue("qrcodeTargetId");
        assertTrue(target > 0);
        assertEquals(640, m.getIntValue("posterWidth")); // the size of the picture that carries the QR
        assertEquals(480, m.getIntValue("posterHeight"));
        // cover holds the picture URLs joined by commas, in the picked order, so index 0 is
        // one.png and index 1 is two.png.
        String[] pics = m.getString("cover").split(",");
        assertTrue(pics[0], pics[0].matches(".*/stub/c\\d+/material/circles/.*")); // under the token's path
        assertArrayEquals(bytes(one), fetch(pics[0]));
        assertArrayEquals(bytes(two), fetch(pics[1]));

        Material old = JSON.parseObject(detail(m.getLongValue("id")).toJSONString(), Material.class);
        a = open(ARouter.getInstance().build("/activity/ReleaseMaterialA").withObject("material", old).withInt("type", 11005));
        type(a, R.id.et_share_content, "限时优惠");
        click(a, R.id.btn_next);
        assertTrue(a.isFinishing());
        JSONObject e = detail(m.getLongValue("id"));
        assertEquals("限时优惠", e.getString("recommendTxt"));
        // Editing only the share text keeps the same picture URLs.
        assertEquals(m.getString("cover"), e.getString("cover"));
        assertEquals(target, e.getLongValue("qrcodeTargetId")); // the QR still opens the picked content
        assertEquals(m.getIntValue("qrcodeTargetType"), e.getIntValue("qrcodeTargetType"));
    }

    /**
     * The file manager is a java.lang.reflect.Proxy. Every field of its handler that holds a
     * FileManagerImpl has its private ossToken set to null. getInvocationHandler throws if the
     * object is not a proxy, and getDeclaredField throws NoSuchFieldException if ossToken is
     * absent.
     */
    static void forgetUploadToken() throws Exception {
        Object h = Proxy.getInvocationHandler(CoreService.getInstance().getFileManager());
        for (Field f : h.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            if (f.get(h) instanceof FileManagerImpl) {
                Field token = FileManagerImpl.class.getDeclaredField("ossToken");
                token.setAccessible(true);
                token.set(f.get(h), null);
            }
        }
    }

    @Test
    public void qrcodeOnTheLastPictureFollowsAddedPicturesAndEdits() throws Exception {
        login();
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.APP_ROOT_DIR).getParentFile().toPath());
        Activity a = open(ARouter.getInstance().build("/activity/ReleaseMaterialA"));
        File one = png("last-1.png"), two = png("last-2.png", 640, 480);
        tapItem(a, R.id.rcv_img, 0);
        tap("手机相册");
        pick(a, one);
        ((CheckBox) a.findViewById(R.id.cb_switch)).setChecked(true);
        click(a, R.id.tv_qrcode_location);
        // The QR is moved to the last picture while only one picture is picked.
        tap("在尾图插入二维码");
        // Item 1 is the grid cell after the first picture, so adding two makes it the last
        // picture.
        tapItem(a, R.id.rcv_img, 1);
        tap("手机相册");
        pick(a, two);
        type(a, R.id.et_title, "尾图二维码");
        type(a, R.id.et_share_content, "欢迎咨询");
        click(a, R.id.btn_next);
        publishWithoutReward(a);

        JSONObject m = mine(11005);
        // With two pictures, the index is 2 and the poster width is two.png's 640, showing the
        // last-picture choice moved to the added picture.
        assertEquals(2, m.getIntValue("qrcodeIdx"));
        assertEquals(640, m.getIntValue("posterWidth"));

        Material old = JSON.parseObject(detail(m.getLongValue("id")).toJSONString(), Material.class);
        a = open(ARouter.getInstance().build("/activity/ReleaseMaterialA").withObject("material", old).withInt("type", 11005));
        click(a, R.id.btn_next);
        assertTrue(a.isFinishing());
        // Saving an unchanged edit keeps the QR on picture 2.
        assertEquals(2, detail(m.getLongValue("id")).getIntValue("qrcodeIdx"));
    }
}
