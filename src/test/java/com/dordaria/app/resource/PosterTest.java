/*
 * Opens a poster from a material's detail share sheet. The poster must show the user's name and a
 * QR drawable, and saving must add one file to the pictures folder, add one entry to the user's
 * forwards and give the saved-to toast.
 */
package com.dordaria.app.resource;

import android.app.Activity;
import android.widget.ImageView;

import com.dordaria.app.R;
import com.dordaria.app.util.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class PosterTest extends ResTestBase {

    @Test
    public void posterShowsUserAndQrAndSavesAsAForward() throws Exception {
        loginAs("13800000001");
        Activity d = MaterialDetailTest.detail();
        click(d.findViewById(R.id.btn_share));
        tap(null, "海报分享");
        Activity p = start(next());
        // Advances 500 ms of main-looper time before the name and the QR image are read.
        idle(500);
        assertNotNull(find(p.getWindow().getDecorView(), "张明"));
        assertNotNull("QR shown", ((ImageView) p.findViewById(R.id.iv_qrcode)).getDrawable());
        int saved = n(AppConstants.FILE_PICTURES_TANKER);
        int before = api("app/material.do?mineForwards", "").getJSONArray("data").size();
        click(p.findViewById(R.id.ll_save));
        assertEquals(before + 1, api("app/material.do?mineForwards", "").getJSONArray("data").size());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存到"));
        assertEquals(saved + 1, n(AppConstants.FILE_PICTURES_TANKER));
    }
}
