/*
 * Publishes a poster of type 11002 with one picture and a QR code, then edits it to turn the QR
 * off. The target's title shown on the form is kept and compared with the detail of the material
 * that qrcodeTargetId points at. Publishing passes through publishWithoutReward, while the edit
 * finishes directly.
 */
package com.dordaria.app.release;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.sdk.bean.resource.Material;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;

public class ReleasePosterTest extends ReleaseTestBase {
    @Test
    public void posterWithQrcodeThenEdit() throws Exception {
        login();
        Activity a = open(ARouter.getInstance().build("/activity/releasePosterA"));
        type(a, R.id.et_title, "双十一海报");
        click(a, R.id.btn_next);
        // Next with a title but no poster picture must be refused with this toast.
        assertEquals("未添加海报图片，请添加", ShadowToast.getTextOfLatestToast());

        File img = png("poster.png");
        click(a, R.id.ll_cover);
        tap("手机相册");
        pick(a, img);
        ((CheckBox) a.findViewById(R.id.cb_switch)).setChecked(true);
        pickQrcodeTarget(a);
        // tv_qrcode_value shows the picked target's title, read before Next so it can be matched
        // against that material's record.
        String target = ((TextView) a.findViewById(R.id.tv_qrcode_value)).getText().toString();
        click(a, R.id.btn_next);

        publishWithoutReward(a);

        JSONObject m = mine(11002);
        assertEquals("双十一海报", m.getString("title"));
        assertEquals(1, m.getIntValue("hasQrcode"));
        // qrcodeTargetId is itself a material id, so detail returns the target's own record.
        assertEquals(target, detail(m.getLongValue("qrcodeTargetId")).getString("title"));
        // resourceUrl serves the poster's bytes unchanged.
        assertArrayEquals(bytes(img), fetch(m.getString("resourceUrl")));

        Material old = JSON.parseObject(detail(m.getLongValue("id")).toJSONString(), Material.class);
        a = open(ARouter.getInstance().build("/activity/releasePosterA").withObject("material", old).withInt("type", 11002));
        ((CheckBox) a.findViewById(R.id.cb_switch)).setChecked(false);
        click(a, R.id.btn_next);
        assertTrue(a.isFinishing());
        assertEquals(0, detail(m.getLongValue("id")).getIntValue("hasQrcode"));
    }
}
