/*
 * Covers team administration: approving and rejecting join requests, editing the team profile with
 * a new logo, rejecting an empty name, the rename warning shown before the team has loaded, and
 * inviting by code, share and QR code. applyToJoin and team talk to the server directly to set up
 * and verify state, while screens go through the base's activity stack. The profile test puts the
 * original team name back through the API before asserting, so later tests see the seeded name
 * even if an assertion fails.
 */
package com.dordaria.app.team;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.dordaria.app.ui.department.AuditListActivity;
import com.dordaria.app.ui.department.DepartmentActivity;
import com.dordaria.app.ui.department.TeamInfoEditActivity;
import com.dordaria.app.ui.login.InviteEmployeeActivity;
import com.dordaria.app.ui.login.InviteQrcodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sdk.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

public class TeamTest extends TeamBase {

    /** Another person signs in by SMS code and asks to join the seeded team. */
    static void applyToJoin(String mobile, String name) throws Exception {
        // sendSmsCode and loginByCode carry no token, since the applicant has none yet.
        api("app/login.do?sendSmsCode", "mobile=" + mobile, null);
        // The code that was sent is read back from the server's /stub/sms endpoint for that
        // mobile.
        String code = new String(new URL("http://127.0.0.1:" + server.port + "/stub/sms?mobile=" + mobile).openStream().readAllBytes());
        String token = ((JSONObject) api("app/login.do?loginByCode", "mobile=" + mobile + "&code=" + code, null)).getString("token");
        // The join is sent with the new user's token and team code 100001; the name is URL-encoded
        // because it goes into a form body.
        api("app/team.do?join", "teamCode=100001&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8), token);
    }

    static JSONObject team() throws Exception {
        return (JSONObject) api("app/team.do?info", "", Constants.token);
    }

    @Test
    public void approveAndRejectRequests() throws Exception {
        applyToJoin("13900000021", "赵一");
        applyToJoin("13900000022", "钱二");
        DepartmentActivity d = open(DepartmentActivity.class);
        // ll_hint is shown because pending requests exist; tapping it opens the review list.
        assertTrue(d.findViewById(R.id.ll_hint).isShown());
        d.findViewById(R.id.ll_hint).performClick();
        AuditListActivity a = start(next());
        shows(a, "赵一", "钱二");
        // Approving (tv_ok) and rejecting (tv_reject) both remove the row after confirmation, so
        // only the member list checked at the end tells them apart.
        row(a, "赵一").findViewById(R.id.tv_ok).performClick();
        tapInDialog("确定");
        shows(a, "-赵一", "钱二");
        row(a, "钱二").findViewById(R.id.tv_reject).performClick();
        tapInDialog("确定");
        shows(a, "-钱二");
        assertTrue(members(0).contains("赵一"));
        assertFalse(members(0).contains("钱二"));
    }

    static TeamInfoEditActivity openProfile() throws Exception {
        // ARouter starts the editor, and next() picks up the intent it started; et_name must
        // already hold the team's name from the server.
        ARouter.getInstance().build("/activity/EditTeamInfoA").navigation();
        TeamInfoEditActivity t = start(next());
        assertEquals(team().getString("name"), ((EditText) t.findViewById(R.id.et_name)).getText().toString());
        return t;
    }

    @Test
    public void editProfileWithNewLogo() throws Exception {
        TeamInfoEditActivity t = openProfile();
        // The original name is kept so that it can be restored below.
        String name = team().getString("name");
        ((EditText) t.findViewById(R.id.et_name)).setText("示例科技集团");
        ((EditText) t.findViewById(R.id.et_nickname)).setText("示例");
        ((EditText) t.findViewById(R.id.et_address)).setText("上海市浦东新区世纪大道100号");
        // rl_pic opens a source chooser, and picking the album starts an ACTION_GET_CONTENT
        // request for a result.
        t.findViewById(R.id.rl_pic).performClick();
        tapInDialog("手机相册");
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(t).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 64x64 PNG is written to the cache and its file URI is returned as the picked content.
        File f = new File(t.getCacheDir(), "logo.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        Shadows.shadowOf(t).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
        t.findViewById(R.id.btn_ok).performClick();
        idle();
        // After btn_ok, a dialog warns about the rename, and this option goes ahead.
        tapInDialog("仍要修改");
        toast("修改成功");
        assertTrue(t.isFinishing());
        // The team is read before it is restored, and force=true skips the warning the server asks
        // for on a rename.
        JSONObject team = team();
        api("app/team.do?edit", "force=true&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8), Constants.token);
        assertEquals("示例科技集团", team.getString("name"));
        assertEquals("示例", team.getString("simpleName"));
        assertEquals("上海市浦东新区世纪大道100号", team.getString("address"));
        // The logo URL must serve bytes, which shows the upload was stored.
        assertTrue(new URL(team.getString("logo")).openStream().readAllBytes().length > 0);
    }

    /** Confirm tapped before the team has arrived submits the new name unforced, so the stand-in asks first. */
    @Test
    public void confirmBeforeTeamArrives() throws Exception {
        ARouter.getInstance().build("/activity/EditTeamInfoA").navigation();
        // resumed without idling: the fetch's answer waits on the main looper
        ActivityController<TeamInfoEditActivity> c = Robolectric.buildActivity(TeamInfoEditActivity.class, next()).create().start().resume();
        // Pushed onto the stack so that the base's close() unregisters it from the EventBus.
        stack.push(c);
        TeamInfoEditActivity t = c.get();
        ((EditText) t.findViewById(R.id.et_name)).setText("示例科技集团");
        t.findViewById(R.id.btn_ok).performClick();
        idle();
        // The dialog with the rename warning is shown, and the editor stays open.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改团队名称后,成员名片上的公司名称将同步变更", 0));
        assertFalse(t.isFinishing());
    }

    @Test
    public void emptyTeamNameIsRejected() throws Exception {
        TeamInfoEditActivity t = openProfile();
        ((EditText) t.findViewById(R.id.et_name)).setText("");
        t.findViewById(R.id.btn_ok).performClick();
        toast("请输入团队名称");
        assertFalse(t.isFinishing());
    }

    @Test
    public void inviteByLinkCodeAndQr() throws Exception {
        DepartmentActivity d = open(DepartmentActivity.class);
        // btn_invite opens the invite screen, whose code field contains the team code 100001.
        d.findViewById(R.id.btn_invite).performClick();
        InviteEmployeeActivity v = start(next());
        assertTrue(((TextView) v.findViewById(R.id.tv_code)).getText().toString().contains("100001"));
        // rl_invite_code copies the bare code to the clipboard.
        v.findViewById(R.id.rl_invite_code).performClick();
        idle();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        v.findViewById(R.id.rl_invite_weixin).performClick();
        toast(" 分享成功啦");
        idle();

        v.findViewById(R.id.rl_invite_qrcode).performClick();
        InviteQrcodeActivity q = start(next());
        assertEquals(team().getString("name"), ((TextView) q.findViewById(R.id.tv_team)).getText().toString());
        // The QR bitmap's pixels are decoded with ZXing, and the resulting URL carries an empty
        // user, cardId 11 and teamId 1.
        Bitmap b = ((BitmapDrawable) ((ImageView) q.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertTrue(url, url.endsWith("h5/invite.do?user=&cardId=11&teamId=1"));
    }
}
