/*
 * Tests of the My tab and the account screens against the local server. They cover the card fields
 * and the settings entry, the settings actions that end in logout, changing the mobile with an SMS
 * code, changing the password with a confirmation, and deleting the account. Read-only checks use
 * a seeded account through signIn. Tests that change an account use a fresh one from newUser().
 * Screens are reached by ARouter routes through open(), and results are checked through toasts,
 * dialogs and direct calls to the server.
 */
package com.dordaria.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.ui.common.SettingActivity;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.ui.edit.ChangeMobileActivity;
import com.dordaria.app.ui.edit.ChangePasswordActivity;
import com.dordaria.app.ui.edit.DeleteUserActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** My tab, settings and the account screens. */
public class MineTest extends MineBase {

    @Test
    public void myTabShowsCardAndOpensSettings() throws Exception {
        signIn("13800000001");
        // The server's own card info supplies the expected values for the tab.
        JSONObject me = api("app/card.do?info", Constants.token, null).getJSONObject("data");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((BottomNavigationView) m.findViewById(R.id.bn_bar)).setSelectedItemId(R.id.tab_my);
        // The tab fills in asynchronously, so this waits until the name view exists and is not
        // empty.
        await(() -> m.findViewById(R.id.tv_user_name) != null && !text(m, R.id.tv_user_name).isEmpty());
        assertEquals("张明", text(m, R.id.tv_user_name));
        assertEquals(me.getString("companyName"), text(m, R.id.tv_company));
        assertEquals("100001", text(m, R.id.tv_team_no));
        assertTrue(m.findViewById(R.id.tv_pro).isShown());
        assertEquals("专业版", text(m, R.id.tv_pro));
        assertEquals(me.getString("points"), text(m, R.id.tv_jifen_value));
        assertEquals("团队积分：" + me.getString("teamPoints"), text(m, R.id.tv_team_score));
        drain();
        m.findViewById(R.id.rl_setting).performClick();
        started(SettingActivity.class);
    }

    @Test
    public void settingsClearCacheAgreementAndLogout() throws Exception {
        signIn("13800000001");
        // The token is kept before logout so the server can be asked afterwards whether it still
        // works.
        String token = Constants.token;
        SettingActivity s = open("/activity/settingA", SettingActivity.class);
        // Clearing data asks for confirmation, then toasts. The update check toasts as well
        // because the server has no newer version.
        s.findViewById(R.id.rl_clear_data).performClick();
        confirmDialog();
        awaitToast("清除成功");
        s.findViewById(R.id.rl_check_update).performClick();
        awaitToast("未检测到新版本");
        drain();
        s.findViewById(R.id.rl_privacy).performClick();
        Intent web = started(WebUrlActivity.class);
        assertTrue(web.getStringExtra("url").endsWith("app/protocol.do?privacy"));
        s.findViewById(R.id.rl_logout).performClick();
        confirmDialog();
        assertNull(GlobalDbHelper.getInstance().getLoginUser());
        started(MainActivity.class);
        // After logout the server answers the old token with code 300.
        assertEquals(300, api("app/card.do?info", token, null).getIntValue("code"));
    }

    @Test
    public void changeMobileWithCodeThenLoggedOut() throws Exception {
        String old = newUser();
        // A password is set through the API first, so that password login can later show which
        // mobile owns the account.
        api("app/card_set.do?_eventName=password", Constants.token, "password=pw1");
        Activity a = open("/activity/changeMobileA", ChangeMobileActivity.class);
        // The new mobile keeps the old one's last 8 digits under prefix 137, so 13912345678
        // becomes 13712345678.
        String m = "137" + old.substring(3);
        type(a, R.id.et_mobile, m);
        a.findViewById(R.id.tv_verification).performClick();
        String code = sms(m);
        // Submits a code that differs from the real one ("1111" if the real one is "0000", else
        // "0000"), which must be refused before the real code is tried.
        type(a, R.id.et_verify_code, code.equals("0000") ? "1111" : "0000");
        a.findViewById(R.id.btn_ok).performClick();
        awaitToast("验证码错误或已过期");
        type(a, R.id.et_verify_code, code);
        a.findViewById(R.id.btn_ok).performClick();
        // A successful change logs the user out. Password login then works for the new mobile and
        // fails for the old one.
        await(() -> GlobalDbHelper.getInstance().getLoginUser() == null);
        assertNull(GlobalDbHelper.getInstance().getLoginUser());
        assertTrue(api("app/login.do", null, "mobile=" + m + "&password=pw1").getBooleanValue("success"));
        assertFalse(api("app/login.do", null, "mobile=" + old + "&password=pw1").getBooleanValue("success"));
    }

    @Test
    public void changePasswordChecksConfirmation() throws Exception {
        String m = newUser();
        Activity a = open("/activity/changePasswordA", ChangePasswordActivity.class);
        type(a, R.id.et_old, "x");
        type(a, R.id.et_new, "abc123");
        // The new password and its confirmation differ only in the last character, which gives the
        // mismatch toast. Once they match, the screen finishes and the new password logs in.
        type(a, R.id.et_new_1, "abc124");
        a.findViewById(R.id.btn_ok).performClick();
        awaitToast("新密码输入不一致");
        type(a, R.id.et_new_1, "abc123");
        a.findViewById(R.id.btn_ok).performClick();
        await(a::isFinishing);
        assertTrue(a.isFinishing());
        assertTrue(api("app/login.do", null, "mobile=" + m + "&password=abc123").getBooleanValue("success"));
    }

    @Test
    public void deleteAccountSendsRequestAndCloses() throws Exception {
        newUser();
        Activity a = open("/activity/DeleteUserA", DeleteUserActivity.class);
        // Two dialogs follow: the first confirms the request, and the second reports the result in
        // tv_desc. Confirming the second one closes the screen.
        a.findViewById(R.id.btn_ok).performClick();
        confirmDialog();
        await(() -> {
            TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc);
            return t != null && t.getText().toString().startsWith("提交成功");
        });
        confirmDialog();
        assertTrue(a.isFinishing());
    }

}
