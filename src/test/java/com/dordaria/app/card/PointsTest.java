/*
 * Drives the points, team points, reward-tier, top-up and collected-info screens for one signed-in
 * user and checks what they show against the seeded data. The team test mixes routes. It changes
 * the balance through the backend, then opens the screen. It hands the tier editor's result back
 * by hand so the points screen can redraw its tiers.
 */
package com.dordaria.app.card;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class PointsTest extends CardBase {

    /** My points: balance, acquired and history. */
    @Test
    public void myPoints() throws Exception {
        signIn("13800000001");
        Activity a = open("/activity/ScoreA");
        assertEquals("30", ((android.widget.TextView) a.findViewById(R.id.tv_remain)).getText().toString());
        assertEquals("30", ((android.widget.TextView) a.findViewById(R.id.tv_total)).getText().toString());
        // The history row pairs the task-reward text with its +30, matching the 30 shown as both
        // the balance and the total above.
        assertTrue(texts(a).contains("任务奖励:转发公司简介|+30|"));
    }

    /** Team points: balance and history (a deduction and its refund); the default reward tiers edited, saved and shown. */
    @Test
    public void teamPointsAndRewards() throws Exception {
        signIn("13800000001");
        // The task reserves 9 points for its one tier and the cancel returns them, so the balance
        // stays at the 5000 top-up (5000 - 9 + 9 = 5000) while the history still lists the -9 row.
        long task = ((JSONObject) api("app/task.do?create", "materialId=40&cardIds=11&hasAttain=1&attainReward=[{\"attainType\":1,\"attainCnt\":99,\"score\":9}]")).getLongValue("taskId");
        api("app/task.do?cancel", "taskId=" + task);
        Activity a = open("/activity/TeamScoreA");
        assertEquals("5000", ((android.widget.TextView) a.findViewById(R.id.tv_remain)).getText().toString());
        assertTrue(texts(a).contains("团队充值|+5000|"));
        assertTrue(texts(a).contains("任务奖励预扣:转发《公司简介》|-9|"));
        click(a, R.id.tv_share);
        Intent set = next();
        Activity s = start(set);
        ViewGroup rows = s.findViewById(R.id.ll_content);
        // Each tap on the add control appends a row to ll_content; the saved count of 2 below
        // shows the list holds just these two rows after both taps.
        click(s, R.id.ll_add);
        ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.et_view)).setText("10");
        ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.et_score)).setText("5");
        click(s, R.id.ll_add);
        ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.et_view)).setText("30");
        ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.et_score)).setText("20");
        click(s, R.id.ll_right);
        assertTrue(s.isFinishing());
        JSONArray tiers = card().getJSONArray("teamList").getJSONObject(0).getJSONArray("normalRewards");
        assertEquals(2, tiers.size());
        assertEquals(30, tiers.getJSONObject(1).getIntValue("attainCnt"));
        assertEquals(20, tiers.getJSONObject(1).getIntValue("score"));
        // Robolectric does not pass a finished screen's result back by itself, so the editor's
        // result code and intent are handed to the points screen, which then shows the saved tiers
        // in ll_reward.
        Shadows.shadowOf(a).receiveResult(set, Shadows.shadowOf(s).getResultCode(), Shadows.shadowOf(s).getResultIntent());
        idle();
        assertTrue(texts(a.findViewById(R.id.ll_reward)).contains("奖励|10|5|再奖励|30|20|"));
    }

    /** A tier left without points is not saved. */
    @Test
    public void incompleteTierRefused() throws Exception {
        signIn("13800000001");
        Activity s = open("/activity/SetTeamRewardA");
        // The tap appends a row; only its views count is filled below, leaving its points empty.
        click(s, R.id.ll_add);
        ViewGroup rows = s.findViewById(R.id.ll_content);
        ((android.widget.TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.et_view)).setText("10");
        click(s, R.id.ll_right);
        assertEquals("设置规则不完整，请检查", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the warning, so nothing was saved and closed.
        assertFalse(s.isFinishing());
    }

    /** Top-up records of the team. */
    @Test
    public void topUpRecords() throws Exception {
        signIn("13800000001");
        Activity a = open("/activity/ScoreChargeListA");
        assertTrue(texts(a).contains("团队充值|"));
        assertTrue(texts(a).contains("余额:5000|+5000积分|"));
    }

    /** Collected info: the forms visitors submitted through my materials. */
    @Test
    public void collectedInfo() throws Exception {
        signIn("13800000001");
        Activity a = open("/activity/CollectInfoA");
        assertTrue(texts(a).contains("李女士|"));
        assertTrue(texts(a).contains("通过《智能名片年度套餐》提交的表单|"));
    }
}
