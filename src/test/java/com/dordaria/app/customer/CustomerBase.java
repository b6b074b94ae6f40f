package com.dordaria.app.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.host.AppTestBase;
import com.dordaria.app.util.AppConstants;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.sdk.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;

/** Shared steps of the customer and home tests: open screens as the app does, read lists, ask the stand-in. */
abstract class CustomerBase extends AppTestBase {

    /** Idles until the app's requests are answered, with the clock moving, so delayed posts and frames run too. */
    protected static void idle() {
        settle();
        for (int round = 0; round < 3; round++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            settle();
        }
    }

    /** Signs in, starts the main screen and taps the tab at index, as a user does; returns its fragment. */
    static <T extends Fragment> T tab(int index, Class<T> type) {
        loginAs("13800000001");
        FragmentActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomNavigationViewEx) a.findViewById(R.id.bn_bar)).setCurrentItem(index);
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no tab " + index);
    }

    /** The screen the app asked for last. */
    static Intent next() {
        idle();
        Intent i = null;
        for (Intent n; (n = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (n.getComponent() != null) i = n; // permission requests are no screens
        assertNotNull("no screen started", i);
        return i;
    }

    /** The simple class name of the screen an intent opens. */
    static String screen(Intent i) {
        return i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent i) throws Exception {
        T a = (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        idle();
        return a;
    }

    static <T extends Activity> T open(Postcard p) throws Exception {
        p.navigation();
        return start(next());
    }

    /** Lays the screen out, then reads the texts of every shown view with the id under root, in order. */
    static List<String> texts(Activity a, View root, int id) {
        layout(a.getWindow().getDecorView()); // pages made by this layout fetch their data
        idle();
        layout(a.getWindow().getDecorView());
        List<String> l = new ArrayList<>();
        if (root.isShown()) collect(root, id, l);
        return l;
    }

    static void layout(View d) {
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 6000);
    }

    private static void collect(View v, int id, List<String> l) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, l);
    }

    /** The list row (direct child of the list) that shows the text, after laying the screen out. */
    static View row(ViewGroup list, String text) {
        layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> l = new ArrayList<>();
            collectAll(list.getChildAt(i), l);
            if (l.contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    static void tapRow(ViewGroup list, String text) {
        row(list, text).performClick();
    }

    private static void collectAll(View v, List<String> l) {
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectAll(((ViewGroup) v).getChildAt(i), l);
    }

    /** The texts of a feed the stand-in answers. */
    static List<String> feed(JSONArray l) {
        List<String> r = new ArrayList<>();
        for (Object o : l) r.add(((JSONObject) o).getString("content"));
        return r;
    }

    /** Confirms the dialog on top. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /** Asks the backend stand-in that the app talks to directly, as the signed-in user, and returns its data. */
    static Object api(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppConstants.SERVER_PORT + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", Constants.token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        JSONObject j = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        return j.get("data");
    }
}
