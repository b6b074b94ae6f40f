/*
 * Tests of the code login from the login screen: a right code stores the user and routes to the
 * main screen, a wrong code is refused, and one-key login falls back to the code path. askCode and
 * type are static so JoinOrOpenCompanyTest can reuse them to reach its own screen.
 */
package com.dordaria.app.login;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dordaria.app.LoginActivity;
import com.dordaria.app.LoginVerifyActivity;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.sdk.helper.GlobalDbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class LoginTest extends LoginTestBase {

    /** Mobile and agreement ask for a code; the code screen opens and the stand-in's code is typed in. */
    static LoginVerifyActivity askCode(String mobile) {
        // The mobile is typed and the agreement box is ticked before btn_ok is tapped to ask for a
        // code.
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) l.findViewById(R.id.et_mobile)).setText(mobile);
        ((CheckBox) l.findViewById(R.id.cb_switch)).setChecked(true);
        l.findViewById(R.id.btn_ok).performClick();
        settle();
        // The code screen is started through the router from the application, so routed() finds
        // it, and the typed mobile must travel as its "mobile" extra.
        Intent next = routed();
        assertEquals(LoginVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("mobile"));
        return Robolectric.buildActivity(LoginVerifyActivity.class, next).setup().get();
    }

    /**
     * The code field is a group whose first child is the EditText. No button is tapped afterwards,
     * so setting the text alone submits the code.
     */
    static void type(LoginVerifyActivity v, String code) {
        ((EditText) ((ViewGroup) v.findViewById(R.id.et_verify_code)).getChildAt(0)).setText(code);
        // Settles up to 50 times until either a login user is stored (success) or any toast
        // appears (refusal). The extra settle afterwards lets routing after a success finish.
        for (int n = 0; n < 50 && GlobalDbHelper.getInstance().getLoginUser() == null && ShadowToast.getTextOfLatestToast() == null; n++) settle();
        settle();
    }

    @Test
    public void smsCodeLogsTeamMemberIn() {
        LoginVerifyActivity v = askCode("13800000002");
        type(v, sms("13800000002"));
        assertEquals("13800000002", GlobalDbHelper.getInstance().getLoginUser().getMobile());
        assertEquals(MainActivity.class.getName(), routed().getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginVerifyActivity v = askCode("13800000002");
        String code = sms("13800000002");
        // The first digit is flipped to make a wrong code of the same length: '1' becomes '2' and
        // any other digit becomes '1', so "1234" turns into "2234".
        type(v, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertNull(GlobalDbHelper.getInstance().getLoginUser());
    }

    @Test
    public void oneKeyLoginFallsBackToCode() {
        // With the phone-state permission granted, tapping tv_verify_code is expected to end in
        // the code-login toast and leave that view GONE.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        l.findViewById(R.id.tv_verify_code).performClick();
        assertEquals("请使用验证码登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, l.findViewById(R.id.tv_verify_code).getVisibility());
    }
}
