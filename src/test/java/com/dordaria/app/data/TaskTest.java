/*
 * Exercises the task screens against the test server. newTask() signs in the owner and creates a
 * fresh two-member task through api(). Each test then opens a screen by its ARouter path with that
 * task id and checks what it shows, what the server reports and which screen a tap starts. Server
 * state changes, such as a cancel, are read back through detail().
 */
package com.dordaria.app.data;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.dordaria.app.fragment.TaskCompanyFragment;
import com.dordaria.app.fragment.TaskDetailDefaultFragment;
import com.dordaria.app.fragment.TaskDetailDoingFragment;
import com.dordaria.app.fragment.TaskDetailFinishFragment;
import com.dordaria.app.fragment.TaskStuffFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;

public class TaskTest extends DataBase {

    /** The owner sets a task on 公司简介 for both members, running since 2020 so the seeded visits count. */
    static long newTask() throws Exception {
        loginAs("13800000001");
        // Material 40, cards 11 and 12, a target of 5 views, and a start in 2020 so earlier seeded
        // visits fall in the window; getLongValue gives 0 if taskId is absent.
        return ((JSONObject) api("app/task.do?create", "materialId=40&cardIds=11,12&viewCnt=5&startTime=2020-01-01+00:00:00&endTime=2099-01-01+00:00:00"))
                .getLongValue("taskId");
    }

    static JSONObject detail(long id) throws Exception {
        return (JSONObject) api("app/task.do?detail", "taskId=" + id);
    }

    static FragmentActivity analysis(long id) throws Exception {
        // open() routes, takes the started intent and builds the analysis activity, which carries
        // the taskId extra.
        return open(ARouter.getInstance().build("/activity/TaskAnalysisA").withLong("taskId", id));
    }

    @Test
    public void analysisShowsProgressAndCancels() throws Exception {
        long id = newTask();
        FragmentActivity a = analysis(id);
        assertEquals("公司简介", text(a.getWindow().getDecorView(), R.id.tv_task_name));
        JSONObject d = detail(id);
        // Each of the two members sits in exactly one of the three states, so the counts must add
        // up to 2.
        assertEquals(2, d.getIntValue("unFinishCnt") + d.getIntValue("doingCnt") + d.getIntValue("finishCnt"));
        // The label is built from finishCnt. For example, 0 finished gives "当前任务共2人参加 0人已完成".
        assertEquals("当前任务共2人参加 " + d.getIntValue("finishCnt") + "人已完成", text(a.getWindow().getDecorView(), R.id.tv_count));
        // The action=1 stat page lists viewers; their names are read from the key customerNamme
        // exactly as the server sends it.
        List<String> viewers = pick(((JSONObject) api("app/task.do?stat", "taskId=" + id + "&action=1&curPage=1&pageSize=20")).getJSONObject("actionPage").getJSONArray("elements"), "customerNamme", 99);
        assertFalse(viewers.isEmpty());
        assertEquals(viewers, texts(a, a.findViewById(R.id.rv_list), R.id.tv_customer));
        // The intent is only taken, not built, so this checks the target class and that the same
        // taskId is passed on.
        a.findViewById(R.id.ll_count).performClick();
        Intent i = next();
        assertTrue(i.getComponent().getClassName().endsWith("TaskDetailActivity"));
        assertEquals(id, i.getLongExtra("taskId", 0));

        a.findViewById(R.id.btn_cancel).performClick();
        idle();
        // The server is checked first (status -1 after cancel), then the screen's status text and
        // the hidden button.
        assertEquals(-1, detail(id).getIntValue("status"));
        assertEquals("已取消", text(a.getWindow().getDecorView(), R.id.tv_status));
        assertEquals(View.GONE, a.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void memberCannotCancelTheTask() throws Exception {
        long id = newTask();
        // The test switches to a member account; idle() lets the login's posts finish before the
        // screen opens.
        loginAs("13800000002");
        idle();
        FragmentActivity a = analysis(id);
        a.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals("无权取消该任务", ShadowToast.getTextOfLatestToast());
        // Status stays 2, so the refused tap changed nothing on the server.
        assertEquals(2, detail(id).getIntValue("status"));
    }

    @Test
    public void tasksListMineAndTheTeams() throws Exception {
        long id = newTask();
        FragmentActivity a = open(ARouter.getInstance().build("/activity/TaskA"));
        ViewGroup mine = find(a, TaskStuffFragment.class).getView().findViewById(R.id.rv_list);
        ViewGroup all = find(a, TaskCompanyFragment.class).getView().findViewById(R.id.rv_list);
        // "Mine" must list, in order, up to 20 material names from listByCardId for the signed-in
        // owner.
        assertEquals(pick(((JSONObject) api("app/task.do?listByCardId", "curPage=1&pageSize=20")).getJSONArray("elements"), "materialName", 20),
                texts(a, mine, R.id.tv_title));
        List<String> titles = texts(a, all, R.id.tv_title);
        // The team list is checked by row count only; its first row must be the new task, with its
        // type prefix.
        assertEquals(((JSONObject) api("app/task.do", "curPage=1&pageSize=20")).getJSONArray("elements").size(), titles.size());
        assertEquals("[文章]公司简介", titles.get(0));

        // Row 0 of the team list must open the detail screen with the id and name. Row 0 of "mine"
        // must open the analysis screen, so both first rows are expected to be the new task.
        all.getChildAt(0).performClick();
        Intent i = next();
        assertTrue(i.getComponent().getClassName().endsWith("TaskDetailActivity"));
        assertEquals(id, i.getLongExtra("taskId", 0));
        assertEquals("公司简介", i.getStringExtra("name"));
        mine.getChildAt(0).performClick();
        i = next();
        assertTrue(i.getComponent().getClassName().endsWith("TaskAnalysisActivity"));
        assertEquals(id, i.getLongExtra("taskId", 0));
    }

    @Test
    public void detailListsMembersByState() throws Exception {
        long id = newTask();
        FragmentActivity a = open(ARouter.getInstance().build("/activity/TaskDetailA").withLong("taskId", id).withString("name", "公司简介"));
        assertEquals("公司简介", text(a.getWindow().getDecorView(), R.id.tv_title));
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();
        // completeStatus is appended per query: 1 for the not-started list and 2 for the
        // in-progress list.
        String q = "taskId=" + id + "&curPage=1&pageSize=20&completeStatus=";
        View start = find(a, TaskDetailDefaultFragment.class).getView(), doing = find(a, TaskDetailDoingFragment.class).getView();
        assertEquals(pick(((JSONObject) api("app/task.do?detailInfo", q + 1)).getJSONArray("elements"), "cardName", 20), texts(a, start.findViewById(R.id.rv_list), R.id.tv_name));
        JSONArray busy = ((JSONObject) api("app/task.do?detailInfo", q + 2)).getJSONArray("elements");
        assertTrue(pick(busy, "cardName", 20).contains("张明"));
        assertEquals(pick(busy, "cardName", 20), texts(a, doing.findViewById(R.id.rv_list), R.id.tv_name));
        // The rate shows the card's view count over the task's target of 5. For example, 3 views
        // gives "3/5".
        assertEquals(busy.getJSONObject(0).getString("cardViewCnt") + "/5", texts(a, doing.findViewById(R.id.rv_list), R.id.tv_view_rate).get(0));
        View finish = find(a, TaskDetailFinishFragment.class).getView();
        // No member has finished yet, so the finish page must show its no-data block.
        assertEquals(View.VISIBLE, finish.findViewById(R.id.ll_nodata).getVisibility());
    }
}
