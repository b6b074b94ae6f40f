/*
 * Shared Robolectric helpers for the data and task tests: build activities, follow the intents the
 * app starts, find fragments, read texts from laid-out views, and query the test server over HTTP.
 * build() records each controller so close() can pause and stop it after every test. The usual
 * order is: open a screen with open() or build(), wait with idle(), then compare what texts() or
 * text() read against values that api() and pick() take from the server's JSON "data" member.
 */
package com.dordaria.app.data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.host.AppTestBase;
import com.sdk.utils.Constants;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/** Shared steps of the data and task tests: open screens as the app does, read what they show, ask the stand-in. */
abstract class DataBase extends AppTestBase {

    /**
     * Static so close() can reach every controller build() added; it is cleared after each test,
     * so it never carries screens into the next one.
     */
    static final List<ActivityController<?>> shown = new ArrayList<>();

    @After
    public void close() throws Exception {
        // Each controller is paused and stopped so no screen of this test keeps running; a failure
        // on one is swallowed so the rest are still closed.
        for (ActivityController<?> c : shown) try { c.pause().stop(); } catch (Throwable ignored) { }
        shown.clear();
    }

    static <T extends Activity> T build(Class<T> c, Intent i) {
        // setup() takes the activity through create, start, resume and visible; idle() then lets
        // its first requests answer before the activity is returned.
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        shown.add(a);
        idle();
        return a.get();
    }

    /** The screen the app asked for last. */
    static Intent next() {
        idle();
        Intent i;
        // Started intents without a component are skipped until one with a component turns up or
        // the queue is empty, which fails the assertion below.
        do i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && i.getComponent() == null);
        assertNotNull("no screen started", i);
        return i;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent i) throws Exception {
        // The class is loaded by the name in the intent's component, and the unchecked cast means
        // a wrong T only fails where the caller assigns the result.
        return build((Class<T>) Class.forName(i.getComponent().getClassName()), i);
    }

    static <T extends Activity> T open(Postcard p) throws Exception {
        // Under Robolectric the routed start is only recorded; next() takes that intent and
        // start() builds the activity it names.
        p.navigation();
        return start(next());
    }

    /** Looks through the screen's fragments and the fragments they hold. */
    static <T extends Fragment> T find(FragmentActivity a, Class<T> c) {
        // The walk is breadth-first over a growing list: children of each added fragment are
        // appended and visited by the same index loop. The first match that has a view is
        // returned; if none is found, an AssertionError is thrown.
        List<Fragment> l = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < l.size(); i++) {
            Fragment f = l.get(i);
            if (c.isInstance(f) && f.getView() != null) return c.cast(f);
            if (f.isAdded()) l.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    /** Lays the screen out, then reads the texts of every visible view with the id under root, in order. */
    static List<String> texts(Activity a, View root, int id) {
        View d = a.getWindow().getDecorView();
        // An exact 1080 by 8000 size forces a full layout so list views create their rows before
        // they are read.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 8000);
        List<String> l = new ArrayList<>();
        collect(root, id, l);
        return l;
    }

    private static void collect(View v, int id, List<String> l) {
        // A view that is not visible hides its whole subtree, so the pre-order walk stops there.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, l);
    }

    static String text(View root, int id) {
        // Throws if no view under root has the id or if that view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Asks the backend stand-in directly, as the signed-in user, and returns its data. */
    static Object api(String path, String form) throws Exception {
        // setDoOutput makes this a POST. The token header from Constants makes the server answer
        // for whoever loginAs() signed in last.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", Constants.token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Only the "data" member is returned; it is an object or an array depending on the path,
        // so callers cast it.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).get("data");
    }

    /** The values of one field of each object in a list the stand-in answered. */
    static List<String> pick(Object list, String key, int max) {
        List<String> l = new ArrayList<>();
        // Only the first max entries in list order are kept. For example, max 6 over 10 cards
        // keeps cards 0 to 5, and a missing key adds null.
        for (Object o : (List<?>) list) if (l.size() < max) l.add(((JSONObject) o).getString(key));
        return l;
    }
}
