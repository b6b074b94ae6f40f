/*
 * Tests the join-team screen. open() signs up a fresh mobile, opens a team of that user's own,
 * opens the main screen's drawer through an EventBus MenuEvent and taps the join entry, then
 * builds the routed JoinCompanyActivity. Each test passes its own mobile, so each test signs up
 * its own account.
 */
package com.dordaria.app.login;

import android.content.Intent;
import android.widget.EditText;

import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.ui.login.JoinCompanyActivity;
import com.dordaria.app.ui.login.JoinOrOpenCompanyActivity;
import com.alibaba.fastjson.JSONObject;
import com.sdk.event.system.MenuEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class JoinCompanyTest extends LoginTestBase {

    /** The owner of a team opens the join screen from the drawer of the main screen. */
    static JoinCompanyActivity open(String mobile) {
        signUp(mobile);
        openTeam("团队" + mobile);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The drawer opens on an event posted to the default bus, which the built MainActivity is
        // expected to receive.
        EventBus.getDefault().post(new MenuEvent(null, MenuEvent.EventType.OPEN_LEFT_DRAWER));
        m.findViewById(R.id.rl_join_company).performClick();
        Intent next = routed();
        assertEquals(JoinCompanyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(JoinCompanyActivity.class, next).setup().get();
    }

    @Test
    public void joinsTeamByCode() {
        JoinCompanyActivity j = open("13911000003");
        ((EditText) j.findViewById(R.id.et_company_no)).setText("100001");
        ((EditText) j.findViewById(R.id.et_user)).setText("周杰");
        // After settle(), a valid code and name must route to the main screen.
        j.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), routed().getComponent().getClassName());
        // Entry 0 of teamList is the team open() created; entry 1 is the joined one, which must
        // still be under audit.
        JSONObject t = info().getJSONArray("teamList").getJSONObject(1);
        assertEquals("示例科技有限公司", t.getString("name"));
        assertTrue(t.getBooleanValue("auditing"));
    }

    @Test
    public void newOpensTeamScreen() {
        open("13911000016").findViewById(R.id.tv_new).performClick();
        assertEquals(JoinOrOpenCompanyActivity.class.getName(), routed().getComponent().getClassName());
    }

    @Test
    public void emptyCodeIsRefused() {
        JoinCompanyActivity j = open("13911000004");
        ((EditText) j.findViewById(R.id.et_user)).setText("周杰");
        j.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("编号不能为空", ShadowToast.getTextOfLatestToast());
        // The empty code is refused with a toast, and teamList still holds only the user's own
        // team.
        assertEquals(1, info().getJSONArray("teamList").size());
    }
}
