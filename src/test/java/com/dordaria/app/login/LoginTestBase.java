package com.dordaria.app.login;

import android.content.Intent;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.host.AppTestBase;
import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** Helpers of the login and team tests: the stand-in's SMS codes and state, and the screen the app opened next. */
public abstract class LoginTestBase extends AppTestBase {

    static String get(String path, boolean post) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port + "/" + path).openConnection();
            if (post) {
                c.setRequestMethod("POST");
                c.setRequestProperty("token", Constants.token);
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The SMS code the stand-in sent to this mobile. */
    static String sms(String mobile) {
        for (int n = 0; n < 50; n++) {
            try {
                return get("stub/sms?mobile=" + mobile, false);
            } catch (RuntimeException e) {
                settle();
            }
        }
        throw new AssertionError("no SMS code for " + mobile);
    }

    /** The signed-in user as the stand-in holds it now. */
    static JSONObject info() {
        return JSON.parseObject(get("app/card.do?info", true)).getJSONObject("data");
    }

    /** Signs a new mobile up by SMS code through the SDK, as the code login does. */
    static void signUp(String mobile) {
        CoreService.getInstance().getLoginManager().getVerificationCode(mobile, 2);
        settle();
        CoreService.getInstance().getLoginManager().login(mobile, sms(mobile), 1);
        for (int i = 0; i < 100 && GlobalDbHelper.getInstance().getLoginUser() == null; i++) settle();
    }

    /** Opens a team for the signed-in user through the SDK, with an SMS code asked for first, as the screen does. */
    static void openTeam(String name) {
        String mobile = info().getString("mobile");
        CoreService.getInstance().getLoginManager().getVerificationCode(mobile, 2);
        CoreService.getInstance().getLoginManager().openCompany(name, "创建人", sms(mobile), mobile, false);
        for (int n = 0; n < 50 && !name.equals(info().getString("companyName")); n++) settle();
    }

    /** The activity the app started through ARouter, which starts from the application. */
    static Intent routed() {
        Intent i = null;
        for (int n = 0; n < 50 && (i == null || i.getComponent() == null); n++) {
            i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i == null) settle();
        }
        return i;
    }

    /** Lets a drawer slide to its end. */
    static void slide(DrawerLayout d) {
        for (int n = 0; n < 20; n++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            d.computeScroll();
        }
    }
}
