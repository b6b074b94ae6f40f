package com.dordaria.app.release;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.dordaria.app.host.AppTestBase;
import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps the publishing tests share: open screens as the app does, answer their pickers, read the stand-in's state. */
abstract class ReleaseTestBase extends AppTestBase {
    static ShadowActivity.IntentForResult req;

    /** Signs in as the team owner and loads the card, as the main screen does, and fetches the upload token, as the release button does. */
    static void login() {
        loginAs("13800000001");
        CoreService.getInstance().getCardManager().fetchCard();
        CoreService.getInstance().getFileManager().getStsToken();
        GlobalDbHelper db = GlobalDbHelper.getInstance();
        for (int i = 0; i < 40 && db.getUserById(db.getLoginUser().getUserId()) == null; i++) settle();
    }

    static Activity start(Intent i) {
        try {
            Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
            while (shadowOf(a).getNextStartedActivityForResult() != null) ;
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens a route the way the resource tab does. */
    static Activity open(Postcard p) {
        p.navigation();
        Intent i = null;
        for (int n = 0; n < 40 && i == null; n++) {
            settle();
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(p.getPath(), i);
        return start(i);
    }

    /** The screen that a opened for a result. */
    static Activity next(Activity a) {
        req = null;
        for (int i = 0; i < 40 && req == null; i++) {
            settle();
            req = shadowOf(a).getNextStartedActivityForResult();
        }
        assertNotNull("nothing started; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), req);
        return start(req.intent);
    }

    /** Hands the finished child's result back to its parent. */
    static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(req.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Answers the picker that a started (album, file chooser) with the given file. */
    /** The rewards screen that publishing opens: no attainment reward, the offered deadline, publish, back to the form. */
    static void publishWithoutReward(Activity a) {
        Activity r = next(a);
        ((CheckBox) r.findViewById(R.id.cb_aim)).setChecked(false);
        click(r, R.id.tv_deadline_date);
        tap("OK");
        click(r, R.id.btn_ok);
        back(a, r);
        assertTrue(a.isFinishing());
    }

    static void pick(Activity a, File... f) {
        settle();
        req = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no picker", req);
        Intent data = new Intent().setData(Uri.fromFile(f[0]));
        if (f.length > 1) {
            data.setClipData(ClipData.newRawUri("", Uri.fromFile(f[0])));
            for (int i = 1; i < f.length; i++) data.getClipData().addItem(new ClipData.Item(Uri.fromFile(f[i])));
        }
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, data);
        settle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** A finger tap on the item at pos of a list. */
    static void tapItem(Activity a, int listId, int pos) {
        RecyclerView rv = a.findViewById(listId);
        View v = rv.getLayoutManager().findViewByPosition(pos);
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The QR type dialog's first content type, then the first item its picker lists. */
    static void pickQrcodeTarget(Activity a) {
        click(a, R.id.rl_qrcode_type);
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity pick = next(a);
        firstRow(pick).performClick();
        back(a, pick);
    }

    /** The first shown row of the resource picker's lists, once one has loaded. */
    static View firstRow(Activity a) {
        for (int i = 0; i < 20; i++) {
            View v = row(a.getWindow().getDecorView());
            if (v != null) return v;
            settle();
        }
        throw new AssertionError("empty list");
    }

    static View row(View v) {
        if (v instanceof RecyclerView && v.getId() == R.id.rv_list && ((RecyclerView) v).findViewHolderForAdapterPosition(0) != null)
            return ((RecyclerView) v).findViewHolderForAdapterPosition(0).itemView;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = row(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Taps the view showing text in the newest dialog. */
    static void tap(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(text, d);
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        settle();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static File png(String name) throws Exception {
        return png(name, 600, 600);
    }

    static File png(String name, int w, int h) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }

    /** Asks the stand-in as the signed-in user. */
    static JSONObject api(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", Constants.token);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The newest material of this type that the signed-in user published. */
    static JSONObject mine(int type) throws Exception {
        return api("app/material.do?publishList", "materialType=" + type).getJSONArray("data").getJSONObject(0);
    }

    static JSONObject detail(long id) throws Exception {
        return api("app/material.do?detail", "materialId=" + id).getJSONObject("data");
    }

    /** The file an uploaded URL points at, as the stand-in stored it. */
    static byte[] fetch(String url) throws Exception {
        return new URL(url).openStream().readAllBytes();
    }

    static byte[] bytes(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }
}
