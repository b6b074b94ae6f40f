/*
 * Covers the resources tab on the start screen: spaces and material rows for a signed-in user, the
 * type filter popup, and the release sheet with the screen it asks for. It also checks the demo
 * content a guest sees and two timing cases, where the spaces answer arrives while the screen is
 * paused or after a type was already picked. Those two build MainActivity step by step with
 * ActivityController, so each lifecycle state can be held while settle delivers answers.
 */
package com.dordaria.app.resource;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordaria.app.MainActivity;
import com.dordaria.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // The filter opens a popup window rather than a dialog, so the popup's content view is
        // passed to tap as its root.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "文章");
        assertNotNull(row(a.findViewById(R.id.view_pager), "公司简介"));
        assertNull(row(a.findViewById(R.id.view_pager), "智能名片年度套餐"));
        a.findViewById(R.id.rl_release).performClick();
        settle();
        tap(null, "发文章");
        Intent i = next();
        assertEquals("com.dordaria.app.ui.release.ReleaseLinkActivity", i.getComponent().getClassName());
        // The article choice must start the link release screen with type 11001.
        assertEquals(11001, i.getExtras().getInt("type"));
    }

    @Test
    public void guestSeesDemoMaterialsAndIsAskedToLogIn() {
        Activity a = tab();
        assertNotNull(find(a.findViewById(R.id.indicator), "全部"));
        tap(a.findViewById(R.id.view_pager), "转发试试效果");
        assertEquals("com.dordaria.app.LoginActivity", next().getComponent().getClassName());
    }

    @Test
    public void spacesLoadOnReturnAfterTheFirstAnswerCameWhileAway() {
        loginAs("13800000001");
        // Stopping at pause keeps the screen paused while settle lets the first answer in; after
        // it resumes, the spaces must still appear.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().postResume().pause();
        settle();
        c.resume().postResume().visible();
        idle(300);
        assertNotNull("space tab", find(c.get().findViewById(R.id.indicator), "公司资料"));
    }

    @Test
    public void typePickedBeforeTheSpacesArriveKeepsTheTabWorking() {
        loginAs("13800000001");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().postResume();
        Activity a = c.get();
        a.findViewById(R.id.tv_filter).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup is measured and laid out by hand, 1080 wide and at most 1920 tall, before its
        // entry is tapped while the activity is not yet visible.
        pop.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        pop.layout(0, 0, pop.getMeasuredWidth(), pop.getMeasuredHeight());
        tap(pop, "文章");
        c.visible();
        idle(300);
        assertNotNull("space tab", find(a.findViewById(R.id.indicator), "公司资料"));
        assertNotNull(row(a.findViewById(R.id.view_pager), "公司简介"));
    }
}
