/*
 * Opens the material picker in two modes chosen by the dealType extra. With dealType 2 a tap only
 * selects a row, and the right-hand button returns the picked ids as a string. With dealType 4 a
 * single tap finishes the screen and returns that material's id and name.
 */
package com.dordaria.app.resource;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PickMaterialsTest extends ResTestBase {

    @Test
    public void relatedPicksAreReturnedOnDone() {
        loginAs("13800000001");
        Activity p = open(ARouter.getInstance().build("/activity/resourceAllA").withInt("dealType", 2).withInt("type", 10001));
        tap(row(p.findViewById(R.id.view_pager), "智能名片年度套餐"), "智能名片年度套餐");
        click(p.findViewById(R.id.ll_right));
        Intent r = shadowOf(p).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // A single pick gives the bare id "41", and dealType comes back as it was sent.
        assertEquals("41", r.getStringExtra("ids"));
        assertEquals(2, r.getIntExtra("dealType", 0));
    }

    @Test
    public void singlePickReturnsTheTappedMaterial() {
        loginAs("13800000001");
        Activity p = open(ARouter.getInstance().build("/activity/resourceAllA").withInt("dealType", 4).withInt("type", 0));
        tap(row(p.findViewById(R.id.view_pager), "智能名片年度套餐"), "智能名片年度套餐");
        assertTrue(p.isFinishing());
        Intent r = shadowOf(p).getResultIntent();
        // Here the id comes back as a long extra, unlike the string of ids in the multi-pick case.
        assertEquals(41, r.getLongExtra("id", 0));
        assertEquals("智能名片年度套餐", r.getStringExtra("name"));
    }
}
