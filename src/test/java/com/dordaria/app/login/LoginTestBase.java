package com.dordaria.app.login;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import android.app.Activity;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.host.AppTestBase;
import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Helpers of the login and team tests: the stand-in's SMS codes and state, and the screen the app opened next. */
public abstract class LoginTestBase extends AppTestBase {

    /** ARouter starts once per JVM: it opens screens from this test's App; a bound push service gets a name; a past test's dropped posts are undone. */
    @Before
    public void router() throws Exception {
        leave();
        Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        f.setAccessible(true);
        f.set(null, RuntimeEnvironment.getApplication());
        // ButterKnife ignores clicks until a post re-enables them, which a past test's looper may have dropped.
        f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        // Likewise EventBus waits for its own main-thread post before it posts again.
        f = EventBus.class.getDeclaredField("mainThreadPoster");
        f.setAccessible(true);
        Object poster = f.get(EventBus.getDefault());
        f = poster.getClass().getDeclaredField("handlerActive");
        f.setAccessible(true);
        f.set(poster, false);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("push", "push"), new Binder());
    }

    /** Takes screens off the event bus (BaseActivity never leaves it), so other tests don't get their events. */
    @After
    @SuppressWarnings("unchecked")
    public void leave() throws Exception {
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object s : new ArrayList<>(((Map<Object, ?>) f.get(EventBus.getDefault())).keySet()))
            if (s instanceof Activity || s instanceof Fragment) EventBus.getDefault().unregister(s);
    }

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

    /** Opens a team for the signed-in user through the SDK. */
    static void openTeam(String name) {
        CoreService.getInstance().getLoginManager().openCompany(name, "创建人", "", "", false);
        settle();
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
