/*
 * Walks the first-run guide. A tap on the last page's bottom bar or on skip must route to the
 * splash screen. The splash's privacy dialog, once accepted, stores the privacy flag and starts
 * the main screen. routed() from LoginTestBase reads where ARouter sent the app.
 */
package com.dordaria.app.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.dordaria.app.GuidePageActivity;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.ui.SplashActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class GuideTest extends LoginTestBase {
    /** First run: swipe to the last page, finish the guide, agree to the privacy terms on the splash, then the main screen. */
    @Test
    public void lastPageLeadsThroughSplashToMain() {
        Context c = RuntimeEnvironment.getApplication();
        GuidePageActivity g = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager vp = g.findViewById(R.id.guide_vp);
        // Pages 1 to 3 are selected in turn without smooth scrolling, ending on index 3.
        for (int i = 1; i < 4; i++) vp.setCurrentItem(i, false);
        settle();
        View finish = null;
        // Only the page whose ll_guide_bottom is visible is kept. If no page shows it, finish
        // stays null and the click throws.
        for (int i = 0; i < vp.getChildCount(); i++)
            if (vp.getChildAt(i).findViewById(R.id.ll_guide_bottom).getVisibility() == View.VISIBLE) finish = vp.getChildAt(i).findViewById(R.id.ll_guide_bottom);
        finish.performClick();
        assertTrue(g.isFinishing());
        Intent next = routed();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(true, AppPreferencesUtil.get(c, AppConstants.PRIVACY, false));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipLeadsToSplash() {
        GuidePageActivity g = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        g.findViewById(R.id.btn_skip).performClick();
        assertEquals(SplashActivity.class.getName(), routed().getComponent().getClassName());
        // Skipping must also store the GUIDE flag, as finishing the guide does.
        assertEquals(true, AppPreferencesUtil.get(g, AppConstants.GUIDE, false));
    }
}
