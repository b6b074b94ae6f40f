/*
 * Publishes a product of type 10001 with a cover, one detail picture, a price typed on the app's
 * own keypad and a description, then renames it on edit. The price keyed as 199 is stored as 19900
 * in marketPrice. The detail picture's bytes must come back from pics, and the rename must leave
 * pics unchanged.
 */
package com.dordaria.app.release;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.sdk.bean.resource.Material;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;

public class ReleaseProductTest extends ReleaseTestBase {
    @Test
    public void productWithPicturesAndPriceThenEdit() throws Exception {
        login();
        Activity a = open(ARouter.getInstance().build("/activity/releaseProductA").withInt("type", 10001));
        click(a, R.id.btn_next);
        // Next on an empty form is refused with this toast.
        assertEquals("请输入产品名称", ShadowToast.getTextOfLatestToast());

        ((MultiLineEditText) a.findViewById(R.id.et_title)).setContentText("智能手表");
        tapItem(a, R.id.rcv_cover, 0);
        tap("手机相册");
        // The cover grid and the detail grid each open their own dialog and picker, and only the
        // detail picture's bytes are checked later.
        pick(a, png("cover.png"));
        File pic = png("detail.png");
        tapItem(a, R.id.rcv_img, 0);
        tap("手机相册");
        pick(a, pic);
        click(a, R.id.tv_price);
        View keys = a.findViewById(R.id.keyboard_view);
        // The keypad keys are found by their label inside keyboard_view and clicked in order: 1,
        // 9, 9, then the confirm key.
        for (String k : new String[]{"1", "9", "9", "确定"}) find(keys, k).performClick();
        assertEquals("199", ((TextView) a.findViewById(R.id.tv_price)).getText().toString());
        type(a, R.id.et_product_desc, "续航七天");
        click(a, R.id.btn_next);

        publishWithoutReward(a);

        JSONObject m = mine(10001);
        assertEquals("智能手表", m.getString("title"));
        // The 199 shown on screen is stored as 19900, a hundred times the typed value.
        assertEquals(19900, m.getLongValue("marketPrice"));
        assertEquals("续航七天", m.getString("content"));
        // With one detail picture, pics is a single URL whose bytes match detail.png.
        assertArrayEquals(bytes(pic), fetch(m.getString("pics")));
        assertTrue(fetch(m.getString("cover")).length > 0);

        Material old = JSON.parseObject(detail(m.getLongValue("id")).toJSONString(), Material.class);
        a = open(ARouter.getInstance().build("/activity/releaseProductA").withObject("material", old).withInt("type", 10001));
        ((MultiLineEditText) a.findViewById(R.id.et_title)).setContentText("智能手表二代");
        click(a, R.id.btn_next);
        assertTrue(a.isFinishing());
        JSONObject e = detail(m.getLongValue("id"));
        assertEquals("智能手表二代", e.getString("title"));
        // Renaming keeps the uploaded detail picture URLs.
        assertEquals(m.getString("pics"), e.getString("pics"));
    }
}
