package com.dordaria.app.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.host.AppTestBase;
import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.lorvolix.global.User;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.junit.Assert.*;

/** Steps of the team tests: screens opened as the app opens them (the one below pauses), rows read and tapped, the stand-in asked. */
abstract class TeamBase extends AppTestBase {
    static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Before
    public void admin() throws Exception {
        stack.clear();
        loginAs("13800000001");
        // The card that the home screen fetches after login gives the local user row and App's user.
        CoreService.getInstance().getCardManager().fetchCard();
        User u = null;
        for (int i = 0; i < 100 && (u = GlobalDbHelper.getInstance().getUserById(GlobalDbHelper.getInstance().getLoginUser().getUserId())) == null; i++) settle();
        App.getInstance().setUser(u);
    }

    /** Takes this test's screens off the event bus (BaseActivity never leaves it), so later tests don't get their requests. */
    @After
    public void close() {
        idle();
        for (ActivityController<? extends Activity> c : stack) EventBus.getDefault().unregister(c.get());
    }

    static Intent next() {
        idle();
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return i;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent i) throws Exception {
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup());
        idle();
        return (T) stack.peek().get();
    }

    /** Closes the finished screens on top and resumes the one below. */
    static void back() {
        while (stack.peek().get().isFinishing()) stack.pop().pause().stop().destroy();
        stack.peek().resume();
        idle();
    }

    static <T extends Activity> T open(Class<T> c) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Names (tv_name) the screen shows, after a layout pass. */
    static List<String> names(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 6000);
        List<String> l = new ArrayList<>();
        collect(d, l);
        return l;
    }

    private static void collect(View v, List<String> l) {
        if (v.getId() == R.id.tv_name && v.isShown()) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), l);
    }

    /** Idles until the list shows each name and none of the "-"-prefixed ones (answers may come late on a busy machine). */
    static void shows(Activity a, String... expect) {
        for (int i = 0; ; i++) {
            List<String> l = names(a);
            boolean ok = true;
            for (String e : expect) ok &= e.startsWith("-") != l.contains(e.replaceFirst("^-", ""));
            if (ok) return;
            assertTrue(l + " lacks " + String.join(",", expect), i < 40);
            settle();
        }
    }

    static void toast(String t) {
        for (int i = 0; i < 40 && !t.equals(ShadowToast.getTextOfLatestToast()); i++) settle();
        assertEquals(t, ShadowToast.getTextOfLatestToast());
    }

    /** The list row that shows the name. */
    static View row(Activity a, String name) {
        names(a);
        View v = find(a.getWindow().getDecorView(), name, R.id.tv_name);
        assertNotNull(name, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The shown view with the id (0: any) and the text. */
    static View find(View v, String text, int id) {
        if (v.isShown() && (id == 0 || v.getId() == id) && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text, id);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the text in the dialog on top. */
    static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text, 0);
        assertNotNull(text, v);
        v.performClick();
        idle();
    }

    /** Asks the backend stand-in directly with a token and returns its data. */
    static Object api(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port + "/" + path).openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).get("data");
    }

    /** Names of the team's members in a department, as the stand-in holds them. */
    static List<String> members(long dept) throws Exception {
        List<String> l = new ArrayList<>();
        for (Object o : ((JSONObject) api("app/depart_employee.do?cards", "departmentId=" + dept, Constants.token)).getJSONArray("elements"))
            l.add(((JSONObject) o).getString("name"));
        return l;
    }
}
