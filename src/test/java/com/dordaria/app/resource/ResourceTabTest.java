package com.dordaria.app.resource;

import android.app.Activity;
import android.content.Intent;

import com.dordaria.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ResourceTabTest extends ResTestBase {

    @Test
    public void tabShowsSpacesAndReleaseSheetOpensPublishScreen() {
        loginAs("13800000001");
        Activity a = tab();
        assertNotNull("space tab", find(a.findViewById(R.id.indicator), "公司资料"));
        assertNotNull("material row", row(a.findViewById(R.id.view_pager), "智能名片年度套餐"));
        a.findViewById(R.id.tv_filter).performClick();
        settle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "文章");
        assertNotNull(row(a.findViewById(R.id.view_pager), "公司简介"));
        assertNull(row(a.findViewById(R.id.view_pager), "智能名片年度套餐"));
        a.findViewById(R.id.rl_release).performClick();
        settle();
        tap(null, "发文章");
        Intent i = next();
        assertEquals("com.dordaria.app.ui.release.ReleaseLinkActivity", i.getComponent().getClassName());
        assertEquals(11001, i.getExtras().getInt("type"));
    }

    @Test
    public void guestSeesDemoMaterialsAndIsAskedToLogIn() {
        Activity a = tab();
        assertNotNull(find(a.findViewById(R.id.indicator), "全部"));
        tap(a.findViewById(R.id.view_pager), "转发试试效果");
        assertEquals("com.dordaria.app.LoginActivity", next().getComponent().getClassName());
    }
}
