/*
 * Tests of the main screen: tab gating for guests, switching teams from the left drawer, the
 * customers filter drawer, home refresh without a team, and the update check with counter polling
 * at start. start() builds the activity and advances the main looper so delayed startup work runs.
 * bar() returns the bottom navigation the tests switch tabs with. slide() advances a drawer's
 * animation before its open state is checked. Accounts come from loginAs for seeded users or from
 * signUp and openTeam for fresh ones.
 */
package com.dordaria.app.login;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dordaria.app.App;
import com.dordaria.app.LoginActivity;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.fragment.CustomerFragment;
import com.dordaria.app.fragment.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sdk.facade.CoreService;
import com.sdk.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class MainActivityTest extends LoginTestBase {

    static MainActivity start() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling 200 ms of main-looper time runs posts scheduled with a delay at startup, and
        // settle then drains what they queue.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        settle();
        return m;
    }

    static BottomNavigationView bar(MainActivity m) {
        return m.findViewById(R.id.bn_bar);
    }

    @Test
    public void guestIsSentToLoginFromOtherTabs() {
        MainActivity m = start();
        bar(m).setSelectedItemId(R.id.tab_home);
        // A guest who picks the home tab is routed to the login screen instead.
        assertEquals(LoginActivity.class.getName(), routed().getComponent().getClassName());
        // The selection stays on tab_resource, so the home tab never becomes selected for a guest.
        assertEquals(R.id.tab_resource, bar(m).getSelectedItemId());
    }

    /** The home tab opens the left drawer; tapping the other team switches to it on the server. */
    @Test
    public void drawerSwitchesTeam() {
        signUp("13911000005");
        // openTeam waits until companyName equals the new name, so after two calls the current
        // team is the second one and switching to the first is a real change.
        openTeam("切换团队甲");
        openTeam("切换团队乙");
        MainActivity m = start();
        // Waits up to 50 settles for the app's current user to load before the home tab is used.
        for (int n = 0; n < 50 && App.getInstance().getCurrentUser() == null; n++) settle();
        bar(m).setSelectedItemId(R.id.tab_home);
        settle();
        // fl_company on the home tab opens the left drawer. slide() runs the animation so
        // isDrawerOpen reports its final state.
        m.findViewById(R.id.fl_company).performClick();
        DrawerLayout d = m.findViewById(R.id.drawer_layout);
        slide(d);
        assertTrue(d.isDrawerOpen(Gravity.START));
        ViewGroup teams = m.findViewById(R.id.ll_company);
        assertEquals(2, teams.getChildCount());
        // The row order is not asserted, so the row to tap is found by its tv_name text.
        for (int i = 0; i < 2; i++) {
            View row = teams.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals("切换团队甲")) row.findViewById(R.id.rl_content).performClick();
        }
        settle();
        slide(d);
        // The server's companyName confirms the switch. The drawer closes again and the home tab
        // stays selected.
        assertEquals("切换团队甲", info().getString("companyName"));
        assertFalse(d.isDrawerOpen(Gravity.START));
        assertEquals(R.id.tab_home, bar(m).getSelectedItemId());
    }

    /** The customers tab's filter opens the card-label drawer on the right. */
    @Test
    public void filterOpensCardLabelDrawer() {
        loginAs("13800000001");
        MainActivity m = start();
        bar(m).setSelectedItemId(R.id.tab_contact);
        settle();
        // The customers tab's fragment is found among the manager's fragments so that its own
        // filter view can be clicked.
        for (Fragment f : m.getSupportFragmentManager().getFragments())
            if (f instanceof CustomerFragment) f.getView().findViewById(R.id.tv_filter).performClick();
        DrawerLayout d = m.findViewById(R.id.drawer_layout);
        slide(d);
        assertTrue(d.isDrawerOpen(Gravity.END));
    }

    /** A user without a team has no feed pages on the home tab; pulling it down or up still ends. */
    @Test
    public void homeWithoutTeamRefreshes() {
        signUp("13911000006");
        MainActivity m = start();
        bar(m).setSelectedItemId(R.id.tab_home);
        settle();
        SmartRefreshLayout r = null;
        for (Fragment f : m.getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) r = f.getView().findViewById(R.id.refreshLayout);
        // Each call returns true only if it starts a refresh or load, so the test checks that both
        // can start on a home tab with no team.
        assertTrue(r.autoRefresh());
        assertTrue(r.autoLoadMore());
    }

    /** An older app version gets the update dialog; the counters arrive from the poll. */
    @Test
    public void checksUpdateAndPollsCounters() throws Exception {
        loginAs("13800000001");
        // Setting the installed versionName to "1.0.0" makes the app older than the server
        // reports, so the update dialog appears. The counters are cleared so that only the poll
        // can refill them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.0";
        CoreService.getInstance().getCounterManager().getCounters().clear();
        start();
        Dialog d = null;
        // Looks for a showing dialog that contains title_text, settling after each pass, for up to
        // 20 passes.
        for (int n = 0; n < 20 && d == null; n++, settle())
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(R.id.title_text) != null) d = x;
        assertNotNull(d);
        // AUDIT_CARD can only be present here if the poll refilled the cleared map.
        assertTrue(CoreService.getInstance().getCounterManager().getCounters().containsKey(Constants.COUNTER.AUDIT_CARD));
    }
}
