/*
 * Checks the material detail screen for a signed-in user and for a guest. The shared detail()
 * opens the screen by tapping a material's title in its grid row, and other tests reuse it.
 */
package com.dordaria.app.resource;

import android.app.Activity;

import com.dordaria.app.R;

import org.junit.Test;

import static org.junit.Assert.*;

public class MaterialDetailTest extends ResTestBase {

    static Activity detail() {
        Activity a = tab();
        // The title text is tapped inside its own row, and tap climbs from the text up to the
        // first clickable view.
        tap(row(a.findViewById(R.id.view_pager), "智能名片年度套餐"), "智能名片年度套餐");
        return start(next());
    }

    @Test
    public void detailShowsMaterialAndItsMenuAndShareOpenTheirScreens() {
        loginAs("13800000001");
        Activity d = detail();
        assertNotNull(find(d.getWindow().getDecorView(), "智能名片年度套餐"));
        click(d.findViewById(R.id.ll_right));
        tap(null, "编辑");
        // Each menu choice is checked only by the class named in the intent it starts; that screen
        // is never built.
        assertEquals("com.dordaria.app.ui.release.ReleaseProductActivity", next().getComponent().getClassName());
        click(d.findViewById(R.id.ll_right));
        tap(null, "数据");
        assertEquals("com.dordaria.app.ui.resource.ResourceAnalysisActivity", next().getComponent().getClassName());
        click(d.findViewById(R.id.btn_share));
        tap(null, "海报分享");
        assertEquals("com.dordaria.app.ui.resource.PosterPreviewActivity", next().getComponent().getClassName());
    }

    @Test
    public void guestMenuOffersOnlyDataWhichAsksToLogIn() {
        // There is no loginAs here, so the menu must lack the edit entry and its data entry must
        // lead to the login screen.
        Activity d = detail();
        click(d.findViewById(R.id.ll_right));
        assertNull(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑"));
        tap(null, "数据");
        assertEquals("com.dordaria.app.LoginActivity", next().getComponent().getClassName());
    }
}
