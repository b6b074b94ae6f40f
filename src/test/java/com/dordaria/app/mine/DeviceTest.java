/*
 * Tests of features that reach the device: the in-app web page with its token and JS bridge, the
 * app's own keyboard service, the input-method setting screen, push messages turned into
 * notifications and landing screens, and sharing an app file. They share MineBase's helpers:
 * signIn for a seeded account, drain to empty the queue of started activities, started to find a
 * screen of one class among them, and await to settle until a condition holds. Each test drains
 * before the step whose started screen it must pick out.
 */
package com.dordaria.app.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseWebActivity;
import com.dordaria.app.bean.MiPush;
import com.dordaria.app.push.UmengNotificationService;
import com.dordaria.app.push.activity.MipushActivity;
import com.dordaria.app.service.TankerInputService;
import com.dordaria.app.ui.common.InputMethodSetting;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.ui.department.AuditListActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.ClipboardUtils;
import com.dordaria.app.util.ShareUtil;
import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.Constants;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.*;

/** In-app web pages, the keyboard, push and file sharing. */
public class DeviceTest extends MineBase {
    /**
     * The Robolectric application used for permissions, broadcasts, system services and files.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void webPageWithTokenAndBridge() throws Exception {
        signIn("13800000001");
        CoreService.getInstance().getCardManager().fetchCard();
        GlobalDbHelper db = GlobalDbHelper.getInstance();
        // fetchCard loads asynchronously; this waits until the local database holds the signed-in
        // user's own record.
        await(() -> db.getUserById(db.getLoginUser().getUserId()) != null);
        String url = AppConstants.SERVER_H5 + "h5/shop.do";
        // Empties the activities started so far, so the next one examined comes from invoke.
        drain();
        WebUrlActivity.invoke(app, url, "积分商城");
        WebUrlActivity w = Robolectric.buildActivity(WebUrlActivity.class, started(WebUrlActivity.class)).setup().get();
        ShadowWebView web = Shadows.shadowOf((WebView) w.findViewById(R.id.webView));
        assertEquals(url, web.getLastLoadedUrl());
        // The page must be loaded with the token as a header and as the tanker_app_token cookie,
        // and the bridge must be registered under skbAndroid.
        assertEquals(Constants.token, web.getLastAdditionalHttpHeaders().get("token"));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("tanker_app_token=" + Constants.token));
        BaseWebActivity.JsInterface js = (BaseWebActivity.JsInterface) web.getJavascriptInterface("skbAndroid");

        // gotoPage with page "index" must start MainActivity.
        js.skbJSBridge("gotoPage", "{\"page\":\"index\"}");
        started(MainActivity.class);

        // chooseImage: pick from the album, upload, hand the file's address to the page
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // chooseImage needs the storage permission granted above. It shows a dialog, and the
        // option tagged 1 starts a picker for a result.
        js.skbJSBridge("chooseImage", "3");
        settle();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        ShadowActivity sa = Shadows.shadowOf(w);
        Intent pick = sa.getNextStartedActivityForResult().intent;
        File f = new File(app.getCacheDir(), "pick.jpg");
        // A four-byte file stands in for the picked image, and receiveResult hands its Uri back as
        // the picker's answer.
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The upload runs asynchronously, so this waits until the page is given a javascript: URL
        // that calls uploadImageKey.
        await(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:uploadImageKey"));
        String cb = web.getLastLoadedUrl();
        assertTrue(cb, cb.startsWith("javascript:uploadImageKey('http://"));
        assertEquals(4, http(cb.substring(cb.indexOf("'") + 1, cb.lastIndexOf("'")).replaceFirst("http://[^/]+/", ""), null, null).length());

        // tokenExpired from the page must clear the stored login user.
        js.skbJSBridge("tokenExpired", "");
        settle();
        assertNull(GlobalDbHelper.getInstance().getLoginUser());
    }

    @Test
    public void keyboardPastesDeletesAndCopiesQuickReply() throws Exception {
        signIn("13800000001");
        TankerInputService ime = Robolectric.setupService(TankerInputService.class);
        View v = ime.onCreateInputView();
        // The service's input view is created and started with a blank EditorInfo, as the system
        // would do before typing.
        ime.onStartInputView(new EditorInfo(), false);
        EditText field = new EditText(app);
        // The private inputConnection is pointed at a real EditText's connection by reflection, so
        // the keyboard's keys edit that field.
        Field f = TankerInputService.class.getDeclaredField("inputConnection");
        f.setAccessible(true);
        f.set(ime, field.onCreateInputConnection(new EditorInfo()));
        ClipboardUtils.copyTextToBoard(app, "abcdefghijkl", "");
        // btn_ok pastes the clipboard text, and btn_clear then deletes one character, so 12
        // characters become 11.
        v.findViewById(R.id.btn_ok).performClick();
        assertEquals("abcdefghijkl", field.getText().toString());
        v.findViewById(R.id.btn_clear).performClick();
        assertEquals("abcdefghijk", field.getText().toString());

        ((RadioButton) v.findViewById(R.id.rb_common)).setChecked(true);
        ListView list = v.findViewById(R.id.lv_custom);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking position 1 copies that reply to the clipboard and shows it in tv_content.
        // Either reply is accepted, since the list order is not asserted.
        list.performItemClick(null, 1, 0);
        String reply = ClipboardUtils.getClipboardText(app);
        assertTrue(reply.equals("您好，请问有什么可以帮您？") || reply.equals("稍后我把资料发给您。"));
        assertEquals(reply, ((TextView) v.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void inputMethodSettingFollowsReceiver() throws Exception {
        // Making this app's service the default input method shows the selected state. After a
        // different default is set and the change broadcast, the screen re-reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, app.getPackageName() + "/.service.TankerInputService");
        Activity a = open("/activity/InputMethodSetting", InputMethodSetting.class);
        assertEquals("已选择", text(a, R.id.tv_switch));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        settle();
        assertEquals("未选择", text(a, R.id.tv_switch));
        assertEquals("未添加", text(a, R.id.tv_set));
    }

    @Test
    public void inputMethodSettingWithNoDefaultInputMethod() throws Exception {
        // No default input method is set in this test, and the screen must keep its unselected
        // state after the change broadcast too.
        Activity a = open("/activity/InputMethodSetting", InputMethodSetting.class);
        assertEquals("未选择", text(a, R.id.tv_switch));
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        settle();
        assertEquals("未选择", text(a, R.id.tv_switch));
    }

    @Test
    public void pushWithoutTargetPageOpensMain() throws Exception {
        signIn("13800000001");
        // This message has no extra, so it has no targetPage.
        String body = "{\"msg_id\":\"m2\",\"display_type\":\"notification\",\"body\":{\"title\":\"通知\",\"text\":\"欢迎使用\",\"ticker\":\"通知\"}}";
        Robolectric.setupService(UmengNotificationService.class).onMessage(app, new Intent().putExtra("body", body));
        // The first posted notification's PendingIntent keeps the intent it would start, which
        // must target MainActivity.
        Notification n = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushOpensTargetPageAndVendorLandingPassesMessage() throws Exception {
        signIn("13800000001");
        // targetPage is a JSON string nested inside extra, hence the double escaping. Its event
        // "audit" routes the tap to AuditListActivity.
        String body = "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"成员审核\",\"text\":\"有新的加入申请\",\"ticker\":\"审核\"},"
                + "\"extra\":{\"targetPage\":\"{\\\"event\\\":\\\"audit\\\"}\"}}";
        Intent in = new Intent().putExtra("body", body);
        Robolectric.setupService(UmengNotificationService.class).onMessage(app, in);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("成员审核", n.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AuditListActivity.class.getName(), tap.getComponent().getClassName());

        // The vendor landing activity is built, and earlier starts are drained so started() can
        // find MainActivity.
        MipushActivity mi = Robolectric.buildActivity(MipushActivity.class).setup().get();
        drain();
        // onMessage passes the parsed push to MainActivity as the serializable "push" extra with
        // the same msg_id, and the landing activity finishes.
        mi.onMessage(in);
        Intent main = started(MainActivity.class);
        assertEquals("m1", ((MiPush) main.getSerializableExtra("push")).msg_id);
        assertTrue(mi.isFinishing());
    }

    @Test
    public void appFileSharedByContentUri() throws Exception {
        // FileProvider keeps its roots in a static cache, made under a past test's data folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // A three-byte file in the files folder is shared, and sharing wraps a send intent in a
        // chooser.
        File f = new File(app.getFilesDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{9, 8, 7});
        }
        drain();
        ShareUtil.shareLocalImage(Robolectric.setupActivity(Activity.class), f, SHARE_MEDIA.WEIXIN);
        Intent[] c = {null};
        // Earlier non-chooser starts are skipped until the chooser intent appears.
        await(() -> (c[0] = next()) != null && Intent.ACTION_CHOOSER.equals(c[0].getAction()));
        Intent send = c[0].getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a content Uri that reads back the 3 bytes written.
        assertEquals("content", uri.getScheme());
        assertEquals(3, app.getContentResolver().openInputStream(uri).readAllBytes().length);
    }
}
