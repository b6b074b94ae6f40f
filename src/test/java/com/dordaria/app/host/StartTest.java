/*
 * Checks where the splash screen sends the user. With fresh preferences it finishes and starts the
 * guide. Once the guide and privacy flags are stored, it starts MainActivity, which is then built
 * and must open on the resources tab with ResourceFragment in its content frame.
 */
package com.dordaria.app.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordaria.app.GuidePageActivity;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.fragment.ResourceFragment;
import com.dordaria.app.ui.SplashActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class StartTest extends AppTestBase {
    @Test
    public void freshStartShowsGuide() {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets background work and main-looper posts finish before the started intent is read.
        settle();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void laterStartShowsResourcesTab() {
        Context c = RuntimeEnvironment.getApplication();
        // With both flags stored, the splash is expected to start MainActivity at once, so the
        // intent is read without waiting.
        AppPreferencesUtil.put(c, AppConstants.GUIDE, true);
        AppPreferencesUtil.put(c, AppConstants.PRIVACY, true);
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity m = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main looper is moved 200 ms so delayed posts run, then settle() waits for the
        // requests they send.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        settle();
        assertEquals(R.id.tab_resource, ((BottomNavigationView) m.findViewById(R.id.bn_bar)).getSelectedItemId());
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof ResourceFragment);
    }
}
