package com.dordaria.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.ui.common.SettingActivity;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** My tab, settings and the account screens. */
public class MineTest extends MineBase {

    @Test
    public void myTabShowsCardAndOpensSettings() throws Exception {
        loginAs("13800000001");
        JSONObject me = api("app/card.do?info", Constants.token, null).getJSONObject("data");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((BottomNavigationView) m.findViewById(R.id.bn_bar)).setSelectedItemId(R.id.tab_my);
        settle();
        assertEquals("张明", text(m, R.id.tv_user_name));
        assertEquals(me.getString("companyName"), text(m, R.id.tv_company));
        assertEquals("100001", text(m, R.id.tv_team_no));
        assertEquals(View.VISIBLE, m.findViewById(R.id.tv_pro).getVisibility());
        assertEquals(me.getString("points"), text(m, R.id.tv_jifen_value));
        assertEquals("团队积分：" + me.getString("teamPoints"), text(m, R.id.tv_team_score));
        drain();
        m.findViewById(R.id.rl_setting).performClick();
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void settingsClearCacheAgreementAndLogout() throws Exception {
        loginAs("13800000001");
        String token = Constants.token;
        SettingActivity s = open("/activity/settingA");
        s.findViewById(R.id.rl_clear_data).performClick();
        confirmDialog();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.rl_check_update).performClick();
        settle();
        assertEquals("未检测到新版本", ShadowToast.getTextOfLatestToast());
        drain();
        s.findViewById(R.id.rl_privacy).performClick();
        Intent web = next();
        assertEquals(WebUrlActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("app/protocol.do?privacy"));
        s.findViewById(R.id.rl_logout).performClick();
        confirmDialog();
        assertNull(GlobalDbHelper.getInstance().getLoginUser());
        assertEquals(300, api("app/card.do?info", token, null).getIntValue("code"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void changeMobileWithCodeThenLoggedOut() throws Exception {
        String old = newUser();
        api("app/card_set.do?_eventName=password", Constants.token, "password=pw1");
        Activity a = open("/activity/changeMobileA");
        String m = "137" + old.substring(3);
        type(a, R.id.et_mobile, m);
        a.findViewById(R.id.tv_verification).performClick();
        settle();
        String code = http("stub/sms?mobile=" + m, null, null);
        type(a, R.id.et_verify_code, code.equals("0000") ? "1111" : "0000");
        a.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_verify_code, code);
        a.findViewById(R.id.btn_ok).performClick();
        settle();
        assertNull(GlobalDbHelper.getInstance().getLoginUser());
        assertTrue(api("app/login.do", null, "mobile=" + m + "&password=pw1").getBooleanValue("success"));
        assertFalse(api("app/login.do", null, "mobile=" + old + "&password=pw1").getBooleanValue("success"));
    }

    @Test
    public void changePasswordChecksConfirmation() throws Exception {
        String m = newUser();
        Activity a = open("/activity/changePasswordA");
        type(a, R.id.et_old, "x");
        type(a, R.id.et_new, "abc123");
        type(a, R.id.et_new_1, "abc124");
        a.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("新密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_new_1, "abc123");
        a.findViewById(R.id.btn_ok).performClick();
        settle();
        assertTrue(a.isFinishing());
        assertTrue(api("app/login.do", null, "mobile=" + m + "&password=abc123").getBooleanValue("success"));
    }

    @Test
    public void deleteAccountSendsRequestAndCloses() throws Exception {
        newUser();
        Activity a = open("/activity/DeleteUserA");
        a.findViewById(R.id.btn_ok).performClick();
        confirmDialog();
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).startsWith("提交成功"));
        confirmDialog();
        assertTrue(a.isFinishing());
    }

}
