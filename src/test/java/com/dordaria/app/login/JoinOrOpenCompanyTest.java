/*
 * Tests of the team screen that a new mobile reaches after its SMS login. They cover opening a
 * team with a wrong and then a right code, opening a second team from the main screen's drawer,
 * and refusing a join that has no team number. newUser drives the login screens through
 * LoginTest's helpers to reach the screen, and openOn fills and submits the screen's open form.
 * Each test then checks the server's copy of the account through info() and the screen routed to
 * next. Server state persists across tests, so each test signs up its own mobile.
 */
package com.dordaria.app.login;

import android.content.Intent;
import android.widget.EditText;

import com.dordaria.app.LoginVerifyActivity;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.ui.login.JoinOrOpenCompanyActivity;
import com.sdk.event.system.MenuEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class JoinOrOpenCompanyTest extends LoginTestBase {

    /**
     * Signs a fresh mobile in by SMS code and expects the router to send it to the join-or-open
     * screen. The screen is built from that routed intent so its extras reach the activity.
     */
    static JoinOrOpenCompanyActivity newUser(String mobile) {
        LoginVerifyActivity v = LoginTest.askCode(mobile);
        LoginTest.type(v, sms(mobile));
        Intent next = routed();
        assertEquals(JoinOrOpenCompanyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(JoinOrOpenCompanyActivity.class, next).setup().get();
    }

    /** Fills the screen's 开通 part with a fresh SMS code, made wrong by a suffix, and taps 开通. */
    static void openOn(JoinOrOpenCompanyActivity j, String mobile, String team, String suffix) {
        // rb_2 selects the open option. tv_verification asks the server to send a code, and settle
        // lets that request go out before sms() reads the code.
        j.findViewById(R.id.rb_2).performClick();
        j.findViewById(R.id.tv_verification).performClick();
        settle();
        ((EditText) j.findViewById(R.id.et_company_name)).setText(team);
        ((EditText) j.findViewById(R.id.et_contact_user)).setText("刘洋");
        ((EditText) j.findViewById(R.id.et_verify_code)).setText(sms(mobile) + suffix);
        // The open request answers asynchronously, so settle runs before the caller checks a toast
        // or the routed screen.
        j.findViewById(R.id.btn_open).performClick();
        settle();
    }

    /** A new user with no team opens one with a fresh SMS code (a wrong one is refused) and reaches the main screen as its owner. */
    @Test
    public void newUserOpensTeam() {
        JoinOrOpenCompanyActivity j = newUser("13911000001");
        openOn(j, "13911000001", "新开团队一", "0");
        // Appending "0" to the real code makes it wrong. The refusal toast comes back
        // asynchronously, so this settles up to 50 times until it shows.
        for (int n = 0; n < 50 && !"验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()); n++) settle();
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // A refused open must leave the account with an empty teamList.
        assertTrue(info().getJSONArray("teamList").isEmpty());
        // openOn asks for a code again, and the empty suffix submits it unchanged, so this attempt
        // succeeds.
        openOn(j, "13911000001", "新开团队一", "");
        assertEquals(MainActivity.class.getName(), routed().getComponent().getClassName());
        assertEquals("新开团队一", info().getString("companyName"));
        assertEquals("刘洋", info().getString("username"));
        // The user who opens the team is stored as its admin.
        assertTrue(info().getBooleanValue("admin"));
    }

    /** A member with a team opens a second one from 新建 in the main screen's drawer and lands in it. */
    @Test
    public void memberOpensSecondTeamFromDrawer() {
        // signUp and openTeam call the SDK directly, so this member with one team is made without
        // driving the login screens.
        signUp("13911000015");
        openTeam("第一团队");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The MenuEvent opens the left drawer, whose rl_new_company row routes to the same
        // join-or-open screen.
        EventBus.getDefault().post(new MenuEvent(null, MenuEvent.EventType.OPEN_LEFT_DRAWER));
        m.findViewById(R.id.rl_new_company).performClick();
        Intent next = routed();
        assertEquals(JoinOrOpenCompanyActivity.class.getName(), next.getComponent().getClassName());
        openOn(Robolectric.buildActivity(JoinOrOpenCompanyActivity.class, next).setup().get(), "13911000015", "第二团队", "");
        assertEquals(MainActivity.class.getName(), routed().getComponent().getClassName());
        assertEquals("第二团队", info().getString("companyName"));
        // Both the first and the second team now count in teamList.
        assertEquals(2, info().getJSONArray("teamList").size());
    }

    /**
     * Only the name is filled and the team number is left empty. No settle runs before the
     * assertion, so the refusal must be shown synchronously, and no team is added.
     */
    @Test
    public void joinWithEmptyCodeIsRefused() {
        JoinOrOpenCompanyActivity j = newUser("13911000002");
        ((EditText) j.findViewById(R.id.et_user)).setText("刘洋");
        j.findViewById(R.id.btn_join).performClick();
        assertEquals("请填写团队编号和姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(info().getJSONArray("teamList").isEmpty());
    }
}
