package com.dordaria.app.login;

import android.content.Intent;
import android.widget.EditText;

import com.dordaria.app.LoginVerifyActivity;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.ui.login.JoinOrOpenCompanyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class JoinOrOpenCompanyTest extends LoginTestBase {

    static JoinOrOpenCompanyActivity newUser(String mobile) {
        LoginVerifyActivity v = LoginTest.askCode(mobile);
        LoginTest.type(v, sms(mobile));
        Intent next = routed();
        assertEquals(JoinOrOpenCompanyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(JoinOrOpenCompanyActivity.class, next).setup().get();
    }

    /** A new user with no team opens one with a fresh SMS code (a wrong one is refused) and reaches the main screen as its owner. */
    @Test
    public void newUserOpensTeam() {
        JoinOrOpenCompanyActivity j = newUser("13911000001");
        j.findViewById(R.id.rb_2).performClick();
        j.findViewById(R.id.tv_verification).performClick();
        settle();
        ((EditText) j.findViewById(R.id.et_company_name)).setText("新开团队一");
        ((EditText) j.findViewById(R.id.et_contact_user)).setText("刘洋");
        ((EditText) j.findViewById(R.id.et_verify_code)).setText(sms("13911000001") + "0");
        j.findViewById(R.id.btn_open).performClick();
        for (int n = 0; n < 50 && !"验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()); n++) settle();
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(info().getJSONArray("teamList").isEmpty());
        ((EditText) j.findViewById(R.id.et_verify_code)).setText(sms("13911000001"));
        j.findViewById(R.id.btn_open).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), routed().getComponent().getClassName());
        assertEquals("新开团队一", info().getString("companyName"));
        assertEquals("刘洋", info().getString("username"));
        assertTrue(info().getBooleanValue("admin"));
    }

    @Test
    public void joinWithEmptyCodeIsRefused() {
        JoinOrOpenCompanyActivity j = newUser("13911000002");
        ((EditText) j.findViewById(R.id.et_user)).setText("刘洋");
        j.findViewById(R.id.btn_join).performClick();
        assertEquals("请填写团队编号和姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(info().getJSONArray("teamList").isEmpty());
    }
}
