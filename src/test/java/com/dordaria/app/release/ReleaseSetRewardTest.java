/*
 * Drives the forward reward screen directly, for the first material the server lists. The rank
 * test asks for 100000 points for ranks 1 to 3. It expects a dialog that starts a payment page and
 * leaves the screen open, then lowers the points to 20 and expects a task flagged top and not
 * attain. The attain test types counts with surrounding spaces and expects the screen to accept
 * them and produce an attain task. Both tests open the screen with open rather than next, so the
 * result is read from its shadow and not passed through back.
 */
package com.dordaria.app.release;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.sdk.bean.resource.Material;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ReleaseSetRewardTest extends ReleaseTestBase {
    @Test
    public void rankRewardOffersTopUpWhenPointsRunShort() throws Exception {
        login();
        // This uses the first material in app/material.do's data, so the server must list at least
        // one.
        long id = api("app/material.do", "").getJSONArray("data").getJSONObject(0).getLongValue("id");
        Material m = JSON.parseObject(detail(id).toJSONString(), Material.class);
        Activity r = open(ARouter.getInstance().build("/activity/ReleaseForwardRewardA").withObject("material", m));
        click(r, R.id.btn_ok);
        // OK with no deadline chosen must be refused with this toast.
        assertEquals("请选择截止时间", ShadowToast.getTextOfLatestToast());

        click(r, R.id.tv_deadline_date);
        tap("OK");
        ((CheckBox) r.findViewById(R.id.cb_aim)).setChecked(false);
        ((CheckBox) r.findViewById(R.id.cb_rank)).setChecked(true);
        click(r, R.id.ll_rank_add);
        View row = ((ViewGroup) r.findViewById(R.id.ll_rank_list)).getChildAt(0);
        // A new rank row already starts at rank 1, so only the end rank and the points are typed.
        assertEquals("1", ((TextView) row.findViewById(R.id.et_start)).getText().toString());
        ((TextView) row.findViewById(R.id.et_end)).setText("3");
        ((TextView) row.findViewById(R.id.et_score)).setText("100000");
        click(r, R.id.btn_ok);
        // The 100000-point reward brings up a dialog, and tapping this entry starts an activity
        // whose url extra contains payment.do.
        tap("去充值");
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").contains("payment.do"));
        // Taking the top-up path must leave the reward screen open, so the same row can be lowered
        // and sent again.
        assertFalse(r.isFinishing());

        ((TextView) row.findViewById(R.id.et_score)).setText("20");
        click(r, R.id.btn_ok);
        assertTrue(r.isFinishing());
        // No parent received this result, so the result code is read straight from the finished
        // screen's shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        // The task for this material must be flagged top and not attain, matching the rank-only
        // setup.
        assertTrue(api("app/task.do", "").getJSONObject("data").getJSONArray("list").stream().map(x -> (JSONObject) x)
                .anyMatch(t -> t.getLongValue("materialId") == id && t.getBooleanValue("top") && !t.getBooleanValue("attain")));
    }

    @Test
    public void attainRewardTakesCountsTypedWithSpaces() throws Exception {
        login();
        long id = api("app/material.do", "").getJSONArray("data").getJSONObject(0).getLongValue("id");
        Material m = JSON.parseObject(detail(id).toJSONString(), Material.class);
        Activity r = open(ARouter.getInstance().build("/activity/ReleaseForwardRewardA").withObject("material", m));
        click(r, R.id.tv_deadline_date);
        tap("OK");
        click(r, R.id.ll_add);
        View row = ((ViewGroup) r.findViewById(R.id.ll_content)).getChildAt(0);
        ((TextView) row.findViewById(R.id.et_view)).setText("10 ");
        ((TextView) row.findViewById(R.id.et_score)).setText(" 5");
        // '10 ' and ' 5' carry spaces, yet OK must still finish the screen.
        click(r, R.id.btn_ok);
        assertTrue(r.isFinishing());
        // The task for this material is flagged attain.
        assertTrue(api("app/task.do", "").getJSONObject("data").getJSONArray("list").stream().map(x -> (JSONObject) x)
                .anyMatch(t -> t.getLongValue("materialId") == id && t.getBooleanValue("attain")));
    }
}
