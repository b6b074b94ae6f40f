package com.dordaria.app.resource;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.MainActivity;
import com.dordaria.app.host.AppTestBase;
import com.dordaria.app.util.AppConstants;
import com.sdk.bean.resource.Material;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.Constants;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps the resource tests share: open screens as the app does, find views by text, ask the stand-in. */
abstract class ResTestBase extends AppTestBase {

    static Activity start(Intent i) {
        try {
            Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
            idle(200);
            return a;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The app's start screen, which shows the resources tab. */
    static Activity tab() {
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        idle(300);
        GlobalDbHelper db = GlobalDbHelper.getInstance();
        for (int i = 0; i < 20 && db.getLoginUser() != null && db.getUserById(db.getLoginUser().getUserId()) == null; i++) settle();
        return a;
    }

    /** The view of the first fragment of this class that a shows. */
    static View frag(Activity a, Class<?> c) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (c.isInstance(f)) return f.getView();
        throw new AssertionError(c.getSimpleName());
    }

    static Activity open(Postcard p) {
        p.navigation();
        settle();
        return start(next());
    }

    /** The next screen the app asked for, from any context (permission prompts skipped). */
    static Intent next() {
        Intent i;
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && i.getComponent() == null);
        assertNotNull("nothing started", i);
        return i;
    }

    /** Lets time pass on the main looper (delayed posts), then lets answers arrive. */
    static void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
    }

    /** Taps the view showing text under root, or in the newest dialog when root is null. */
    static void tap(View root, String text) {
        if (root == null) {
            Dialog d = ShadowDialog.getLatestDialog();
            assertNotNull(text, d);
            root = d.getWindow().getDecorView();
        }
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && !v.isClickable() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> l = (AdapterView<?>) v.getParent();
            l.performItemClick(v, l.getPositionForView(v), 0);
        } else v.performClick();
        settle();
    }

    /** Scrolls the material list under root to the row of the material titled title and returns that row. */
    static View row(View root, String title) {
        View r = rowIn(root, title);
        for (int i = 0; i < 20 && r == null; i++) {
            settle();
            r = rowIn(root, title);
        }
        return r;
    }

    static View rowIn(View root, String title) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof BaseQuickAdapter) {
            RecyclerView rv = (RecyclerView) root;
            List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++)
                if (data.get(i) instanceof Material && title.equals(((Material) data.get(i)).title)) {
                    rv.scrollToPosition(i);
                    settle();
                    return rv.findViewHolderForAdapterPosition(i).itemView;
                }
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = rowIn(((ViewGroup) root).getChildAt(i), title);
                if (r != null) return r;
            }
        return null;
    }

    /** Files in a folder. */
    static int n(String dir) {
        String[] l = new File(dir).list();
        return l == null ? 0 : l.length;
    }

    static void click(View v) {
        v.performClick();
        settle();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Asks the stand-in the app talks to (its port may differ from server's), as the signed-in user. */
    static JSONObject api(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppConstants.SERVER_PORT + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", Constants.token);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
