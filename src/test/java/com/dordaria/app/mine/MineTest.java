package com.dordaria.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.host.AppTestBase;
import com.dordaria.app.ui.common.SettingActivity;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.Assert.*;

/** My tab, settings and the account screens. */
public class MineTest extends AppTestBase {

    /** Posts a form to the backend stand-in (GET for stub/ paths) and returns the answer text. */
    static String http(String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port + "/" + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static JSONObject api(String path, String token, String form) throws Exception {
        return JSON.parseObject(http(path, token, form == null ? "" : form));
    }

    /** The next started activity, after dropping those started before. */
    static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void drain() {
        while (next() != null) ;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String route) throws Exception {
        drain();
        ARouter.getInstance().build(route).navigation();
        Intent i = next();
        assertNotNull(route, i);
        T a = (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        settle();
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle();
    }

    /** Signs a new account in by SMS code, as the code login does; returns its mobile. */
    static String newUser() throws Exception {
        String m = "139" + (10000000 + ThreadLocalRandom.current().nextInt(89999999));
        CoreService.getInstance().getLoginManager().getVerificationCode(m, 2);
        settle();
        CoreService.getInstance().getLoginManager().login(m, http("stub/sms?mobile=" + m, null, null), 1);
        for (int i = 0; i < 100 && GlobalDbHelper.getInstance().getLoginUser() == null; i++) settle();
        return m;
    }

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

    static String text(TextView t) {
        return t.getText().toString();
    }
}
