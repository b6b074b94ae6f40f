/*
 * Creates a task on the task info screen by picking a deadline, a resource and staff, and typing a
 * view target. It then fills one reward row on the screen that Next opens. The generated title
 * must end with the picked resource's name in title marks. The first task on the server must carry
 * that title, members, a view count of 5 and a score of 8. Each child screen is opened with next
 * and handed back with back before the next one starts.
 */
package com.dordaria.app.release;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class ReleaseTaskTest extends ReleaseTestBase {
    @Test
    public void taskWithTargetsMembersAndReward() throws Exception {
        login();
        Activity a = open(ARouter.getInstance().build("/activity/ReleaseTaskInfoA"));
        click(a, R.id.btn_next);
        // Next with no deadline is refused with this toast.
        assertEquals("请选择截止时间", ShadowToast.getTextOfLatestToast());

        click(a, R.id.tv_deadline_date);
        tap("OK");
        click(a, R.id.tv_resource);
        Activity pick = next(a);
        // firstRow waits for the picker's list to load and returns its first row, which is tapped
        // to choose it.
        firstRow(pick).performClick();
        back(a, pick);
        // tv_resource now shows the picked resource's name, which the title is checked against.
        String name = ((TextView) a.findViewById(R.id.tv_resource)).getText().toString();

        click(a, R.id.iv_add_user);
        Activity staff = next(a);
        ((CheckBox) staff.findViewById(R.id.cb_select_customer)).setChecked(true);
        click(staff, R.id.ll_right);
        back(a, staff);
        type(a, R.id.et_view, "5");
        // The title is read after the resource is picked, because it is expected to end with that
        // name.
        String title = ((TextView) a.findViewById(R.id.et_task_title)).getText().toString();
        click(a, R.id.btn_next);

        Activity r = next(a);
        click(r, R.id.ll_add);
        ViewGroup row = (ViewGroup) ((ViewGroup) r.findViewById(R.id.ll_content)).getChildAt(0);
        ((TextView) row.findViewById(R.id.et_view)).setText("5");
        ((TextView) row.findViewById(R.id.et_score)).setText("8");
        click(r, R.id.btn_ok);
        back(a, r);
        assertTrue(a.isFinishing());

        // The first listed task is taken to be the one just created.
        JSONObject t = (JSONObject) api("app/task.do", "").getJSONObject("data").getJSONArray("list").get(0);
        assertTrue(title.endsWith("《" + name + "》"));
        assertEquals(title, t.getString("taskTitle"));
        assertFalse(t.getJSONArray("members").isEmpty());
        // The form's view target and the reward row's view count are both 5, so viewCnt does not
        // tell them apart; score 8 comes from the reward row.
        assertEquals(5, t.getIntValue("viewCnt"));
        assertEquals(8, t.getIntValue("score"));
    }
}
