package com.dordaria.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.dordaria.app.host.AppTestBase;
import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;

abstract class MineBase extends AppTestBase {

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

    /** Idles at least once, then until ok holds, for up to a minute: answers can queue behind other requests. */
    static void await(BooleanSupplier ok) {
        for (int i = 0; i < 120; i++) {
            settle();
            if (ok.getAsBoolean()) return;
        }
    }

    static Intent next() {
        settle();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent that started a screen of class c, skipping others started meanwhile. */
    static Intent started(Class<?> c) {
        Intent[] i = {null};
        await(() -> (i[0] = next()) != null && i[0].getComponent() != null && i[0].getComponent().getClassName().equals(c.getName()));
        assertNotNull(c.getName(), i[0]);
        return i[0];
    }

    static void drain() {
        while (next() != null) ;
    }

    static <T extends Activity> T open(String route, Class<T> c) {
        drain();
        ARouter.getInstance().build(route).navigation();
        T a = Robolectric.buildActivity(c, started(c)).setup().get();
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

    static void awaitToast(String t) {
        await(() -> ShadowToast.showedToast(t));
        assertTrue(t, ShadowToast.showedToast(t));
    }

    /** The SMS code the backend stand-in sent to mobile m. */
    static String sms(String m) {
        String[] c = {null};
        await(() -> {
            try {
                return (c[0] = http("stub/sms?mobile=" + m, null, null)) != null;
            } catch (Exception e) {
                return false;
            }
        });
        return c[0];
    }

    /** Signs a seeded account in and waits until it is the one held. */
    static void signIn(String m) {
        loginAs(m);
        await(() -> GlobalDbHelper.getInstance().getLoginUser() != null && m.equals(GlobalDbHelper.getInstance().getLoginUser().getMobile()));
    }

    /** Signs a new account in by SMS code, as the code login does; returns its mobile. */
    static String newUser() {
        String m = "139" + (10000000 + ThreadLocalRandom.current().nextInt(89999999));
        CoreService.getInstance().getLoginManager().getVerificationCode(m, 2);
        CoreService.getInstance().getLoginManager().login(m, sms(m), 1);
        await(() -> GlobalDbHelper.getInstance().getLoginUser() != null && m.equals(GlobalDbHelper.getInstance().getLoginUser().getMobile()));
        return m;
    }
}
