package com.dordaria.app.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.dordaria.app.host.AppTestBase;
import com.dordaria.app.util.AppConstants;
import com.sdk.facade.CoreService;
import com.sdk.utils.Constants;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertNotNull;

/** Shared steps of the card and points tests: sign in as the main screen leaves it, open screens, read texts, ask the stand-in. */
abstract class CardBase extends AppTestBase {

    /**
     * ARouter starts only once per JVM: point it at this test's application and main looper. Screens of
     * earlier tests stay subscribed to the default EventBus, so each test starts with a fresh one, and
     * ButterKnife's click guard may still wait for a re-enable post that the last test dropped.
     */
    @Before
    public void router() throws Exception {
        Field b = EventBus.class.getDeclaredField("defaultInstance");
        b.setAccessible(true);
        b.set(null, null);
        b = DebouncingOnClickListener.class.getDeclaredField("enabled");
        b.setAccessible(true);
        b.set(null, true);
        Class<?> c = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field f = c.getDeclaredField("mContext");
        f.setAccessible(true);
        f.set(null, RuntimeEnvironment.getApplication());
        f = c.getDeclaredField("mHandler");
        f.setAccessible(true);
        f.set(null, new Handler(Looper.getMainLooper()));
    }

    /** Signs in and fetches the card, as the main screen does before these screens open. */
    static void signIn(String mobile) {
        loginAs(mobile);
        CoreService.getInstance().getCardManager().fetchCard();
        idle();
    }

    static Intent next() {
        idle();
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return i;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent i) throws Exception {
        T a = (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        idle();
        return a;
    }

    static <T extends Activity> T open(String path) throws Exception {
        ARouter.getInstance().build(path).navigation();
        return start(next());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Every shown text under v, joined by '|'. */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String texts(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 6000);
        return texts(d);
    }

    /** The list row (child of a RecyclerView) under root that shows the text. */
    static View row(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** Taps the item of the bottom sheet on top that shows the text. */
    static void sheet(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup l = d.findViewById(R.id.ll_content);
        for (int i = 0; i < l.getChildCount(); i++) {
            TextView t = l.getChildAt(i).findViewById(R.id.tv_item_text);
            if (t.getText().toString().equals(text)) t.performClick();
        }
        idle();
    }

    /** Answers the system picker that the screen opened with a picture file. */
    static void pickImage(Activity a) throws Exception {
        Intent pick = next();
        File f = new File(a.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
    }

    /** Asks the backend stand-in that the app talks to directly, as the signed-in user, and returns its data. */
    static Object api(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppConstants.SERVER_PORT + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", Constants.token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).get("data");
    }

    static JSONObject card() throws Exception {
        return (JSONObject) api("app/card.do?info", "");
    }
}
