/*
 * Robolectric tests that drive the card screens end to end against the backend at 127.0.0.1. Each
 * test signs in with a mobile number, opens a screen by its router path and acts on views through
 * the CardBase helpers. It then checks both the rendered texts and the card read back from the
 * server with api and card. Screens the app starts are caught with next() and, where a test needs
 * them, built with start(); results between two separately built screens are passed by hand.
 * Server state outlives a test, so editMyCard puts the name and position back at its end, and
 * editBasicInfo works on a second user.
 */
package com.dordaria.app.card;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.dordaria.app.fragment.QRCodeStyle2Fragment;
import com.dordaria.app.fragment.QRCodeStyle3Fragment;
import com.dordaria.app.fragment.QRCodeStyle4Fragment;
import com.dordaria.app.ui.card.MyStoreActivity;
import com.dordaria.app.util.AppConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;

public class MyCardTest extends CardBase {

    /** My card: the four styles, save, share to WeChat, and on to the card editor. */
    @Test
    public void myCard() throws Exception {
        signIn("13800000001");
        FragmentActivity a = open("/activity/MyQrcodePreviewA");
        JSONObject c = card();
        // texts joins each shown text with '|' in view order, so this checks that username,
        // position, company name and mobile appear next to each other in that order; for example,
        // a user A with position B must show "A|B|示例科技有限公司|13800000001|".
        assertTrue(texts(a).contains(c.getString("username") + "|" + c.getString("position") + "|示例科技有限公司|13800000001|"));
        // rb[i] and style[i] pair up by index: clicking R.id.rb_2 must leave a
        // QRCodeStyle2Fragment in fl_content, and the same holds for 3 and 4.
        int[] rb = {R.id.rb_2, R.id.rb_3, R.id.rb_4};
        Class<?>[] style = {QRCodeStyle2Fragment.class, QRCodeStyle3Fragment.class, QRCodeStyle4Fragment.class};
        for (int i = 0; i < 3; i++) {
            click(a, rb[i]);
            assertEquals(style[i], a.getSupportFragmentManager().findFragmentById(R.id.fl_content).getClass());
            assertTrue(texts(a).contains(c.getString("username")));
        }
        click(a, R.id.ll_save);
        // File.list returns null when the folder does not exist, hence the null check before the
        // length test.
        String[] saved = new File(AppConstants.FILE_PICTURES_TANKER).list((d, n) -> n.startsWith("二维码_"));
        assertTrue(saved != null && saved.length > 0);
        click(a, R.id.ll_wechat);
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_right);
        // Only the started screen's class is checked; the editor itself is not built here.
        assertEquals(MyStoreActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Edit my card: a new avatar, fields and a recommended product, saved to the server. */
    @Test
    public void editMyCard() throws Exception {
        signIn("13800000001");
        // A material of type 11007 is created and set as recommended before the screen opens, so
        // the screen already shows it on load.
        long solution = ((JSONObject) api("app/material.do?create", "materialVo.type=11007&materialVo.title=门店方案")).getLongValue("materialId");
        api("app/recommend.do?updateWeappRecommend", "recommendMaterialType=11007&recommendMaterialIds=" + solution);
        Activity a = open("/activity/MyStoreA");
        assertTrue(texts(a).contains(card().getString("username")));
        assertTrue(texts(a).contains("门店方案"));
        type(a, R.id.et_name, "张明远");
        type(a, R.id.et_position, "董事长");
        // Robolectric grants no permission by default, so the camera permission is granted before
        // the avatar sheet opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, R.id.tv_edit_avatar);
        sheet("手机相册");
        pickImage(a);
        click(a, R.id.rl_link_product);
        Intent pick = next();
        assertEquals(3, pick.getIntExtra("dealType", 0));
        Activity picker = start(pick);
        // Allows up to 20 extra idle rounds before the assertion below fails.
        for (int i = 0; i < 20 && !texts(picker).contains("智能名片年度套餐"); i++) idle(); // the list's answer can come late
        assertTrue(texts(picker).contains("智能名片年度套餐"));
        // row climbs from the matching text to the RecyclerView's direct child, so the whole list
        // row is clicked, not just the label.
        row(picker.getWindow().getDecorView(), "智能名片年度套餐").performClick();
        click(picker, R.id.ll_right);
        // The picker was built on its own, so its result code and intent are handed to the editor
        // by hand, as the answer to the pick request.
        Shadows.shadowOf(a).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        idle();
        assertTrue(texts(a).contains("智能名片年度套餐"));
        click(a, R.id.btn_ok);
        assertTrue(a.isFinishing());
        JSONObject c = card();
        assertEquals("张明远", c.getString("username"));
        assertEquals("董事长", c.getString("position"));
        assertTrue(c.getString("logo").contains("/stub/"));
        JSONObject rec = (JSONObject) api("app/recommend.do?fetchWeappRecommend", "");
        assertTrue(rec.toJSONString().contains("智能名片年度套餐"));
        assertTrue(rec.toJSONString().contains("门店方案"));
        // Puts the name and position back on the server, since that card data is shared by every
        // test signed in as this user.
        api("app/card.do?edit", "name=张明&position=总经理");
    }

    /** Edit basic info: fields, sex, address and a WeChat QR picture, saved. */
    @Test
    public void editBasicInfo() throws Exception {
        signIn("13800000002");
        Activity a = open("/activity/editStoreBaseA");
        assertEquals(card().getString("username"), ((android.widget.TextView) a.findViewById(R.id.et_custom_name)).getText().toString());
        type(a, R.id.et_email, "wang@example.com");
        type(a, R.id.et_wechat, "wangfang");
        type(a, R.id.et_address, "上海市浦东新区1号");
        type(a, R.id.et_tel, "021-55550002");
        // The mobile typed here comes back as showPhone, and the checked cb_show comes back as
        // displayMobile.
        type(a, R.id.et_mobile, "13900000002");
        ((android.widget.CheckBox) a.findViewById(R.id.cb_show)).setChecked(true);
        click(a, R.id.tv_sex);
        // Choosing rl_woman in the sex dialog is expected to save sex 2.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rl_woman).performClick();
        click(a, R.id.rl_qrcode);
        sheet("从手机相册选择");
        pickImage(a);
        click(a, R.id.ll_right);
        assertTrue(a.isFinishing());
        JSONObject c = card();
        assertEquals("wang@example.com", c.getString("email"));
        assertEquals("wangfang", c.getString("weixinId"));
        assertEquals("上海市浦东新区1号", c.getString("address"));
        assertEquals(2, c.getIntValue("sex"));
        assertEquals("13900000002", c.getString("showPhone"));
        assertTrue(c.getBooleanValue("displayMobile"));
        assertTrue(c.getString("weixinQrcode").contains("/stub/"));
        // opened again, only the position changed: the rest comes back from the card and is kept
        a = open("/activity/editStoreBaseA");
        type(a, R.id.et_position, "销售总监");
        click(a, R.id.ll_right);
        assertTrue(a.isFinishing());
        c = card();
        assertEquals("销售总监", c.getString("position"));
        assertEquals("wangfang", c.getString("weixinId"));
        assertEquals("021-55550002", c.getString("phone"));
        assertEquals("上海市浦东新区1号", c.getString("address"));
        assertEquals("13900000002", c.getString("showPhone"));
        assertTrue(c.getBooleanValue("displayMobile"));
    }

    /** Card settings: the card is fetched and both editors are asked for (their screens are out of scope). */
    @Test
    public void cardSettings() throws Exception {
        signIn("13800000001");
        Activity a = open("/activity/CardSettingA");
        assertTrue(texts(a).contains("主页设置"));
        click(a, R.id.rl_edit_share);
        click(a, R.id.rl_edit_welcome);
        assertFalse(a.isFinishing());
    }

    /** Card labels: two chosen from all, one taken back, saved. */
    @Test
    public void cardLabels() throws Exception {
        signIn("13800000001");
        Activity a = open("/activity/AddCardLabelA");
        android.view.ViewGroup all = a.findViewById(R.id.fl_all), my = a.findViewById(R.id.fl_my);
        assertTrue(texts(all).contains("专业|"));
        // Tapping a label in fl_all adds it to fl_my, and tapping one in fl_my removes it: adding
        // three and removing the second leaves the first and third, 专业 and 热情.
        all.getChildAt(0).performClick();
        all.getChildAt(1).performClick();
        all.getChildAt(2).performClick();
        my.getChildAt(1).performClick();
        String mine = "";
        for (int i = 0; i < my.getChildCount(); i++) mine += ((android.widget.TextView) my.getChildAt(i).findViewById(R.id.tv_name)).getText() + ",";
        assertEquals("专业,热情,", mine);
        click(a, R.id.ll_right);
        assertTrue(a.isFinishing());
        // The server keeps labels as a JSON array string.
        assertEquals("[\"专业\",\"热情\"]", card().getString("labels"));
        // opened again, my labels start from the card's, so one more is added to them
        a = open("/activity/AddCardLabelA");
        all = a.findViewById(R.id.fl_all);
        // The fourth label of fl_all is appended after the two kept from the card.
        all.getChildAt(3).performClick();
        click(a, R.id.ll_right);
        assertTrue(a.isFinishing());
        assertEquals("[\"专业\",\"热情\",\"守时\"]", card().getString("labels"));
    }

    /** Reviews: listed, recommended, then deleted. */
    @Test
    public void reviews() throws Exception {
        signIn("13800000001");
        Activity a = open("/activity/CommentA");
        assertTrue(texts(a).contains("李女士"));
        assertTrue(texts(a).contains("服务很专业，推荐！|推荐|"));
        click(a, R.id.tv_recommend);
        assertTrue(texts(a).contains("取消推荐"));
        // Fetches page 1 of the review list; its first element must now have recommend 1.
        assertEquals(1, ((JSONObject) api("app/comment.do", "curPage=1")).getJSONArray("elements").getJSONObject(0).getIntValue("recommend"));
        click(a, R.id.tv_delete);
        // An empty first page means the deleted review was the only one.
        assertEquals(0, ((JSONObject) api("app/comment.do", "curPage=1")).getJSONArray("elements").size());
        assertFalse(texts(a).contains("李女士"));
    }
}
