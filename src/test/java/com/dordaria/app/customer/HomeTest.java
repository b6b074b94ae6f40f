/*
 * Checks the home tab: its top figures against the backend's index data, the task list and its
 * links, and the activity feed pager. Each page of that pager lists one event type and opens the
 * matching screen when a row is tapped. page finds the feed fragment for a type among the home
 * fragment's children, so the pager must have built that page, after layout and idling, before
 * page is called.
 */
package com.dordaria.app.customer;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.dordaria.app.fragment.HomeFragment;
import com.dordaria.app.fragment.TianyanFragment;

import org.junit.Test;

import static org.junit.Assert.*;

public class HomeTest extends CustomerBase {

    @Test
    public void homeShowsFiguresAndMyTasks() throws Exception {
        loginAs("13800000001");
        // A task is created first so the home task list has a row to show and an id to compare
        // with the started screen's extra.
        long taskId = ((JSONObject) api("app/task.do?create", "materialId=40&cardIds=11")).getLongValue("taskId");
        HomeFragment h = tab(0, HomeFragment.class);
        View v = h.getView();
        JSONObject top = (JSONObject) api("app/index.do?data", "");
        assertEquals("浏览数", ((TextView) v.findViewById(R.id.tv_data0)).getText().toString());
        assertEquals(top.getString("viewNum"), ((TextView) v.findViewById(R.id.tv_data0_value)).getText().toString());
        assertEquals(top.getString("newCustomers"), ((TextView) v.findViewById(R.id.tv_data2_value)).getText().toString());
        LinearLayout tasks = v.findViewById(R.id.ll_task);
        assertEquals("公司简介", ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        tasks.getChildAt(0).performClick();
        Intent i = next();
        assertEquals("TaskAnalysisActivity", screen(i));
        assertEquals(taskId, i.getLongExtra("taskId", 0));
        v.findViewById(R.id.tv_task_more).performClick();
        assertEquals("TaskActivity", screen(next()));
    }

    @Test
    public void feedListsActionsByTypeAndOpensTargets() throws Exception {
        HomeFragment h = tab(0, HomeFragment.class);
        ViewPager2 pager = h.getView().findViewById(R.id.view_pager);
        // Laying out and idling lets the pager build its first page and fetch its feed before page
        // looks it up.
        layout(h.getActivity().getWindow().getDecorView());
        idle();
        RecyclerView all = page(h, "");
        JSONArray feed = (JSONArray) api("app/index.do?dynamic", "pageSize=20");
        assertEquals(feed(feed), texts(h.getActivity(), all, R.id.tv_desc));
        // Taps the row of the feed entry of type 10 with id 40, which must open that material's
        // detail with id 40 and type 11001.
        for (Object o : feed)
            if (((JSONObject) o).getIntValue("type") == 10 && ((JSONObject) o).getLongValue("id") == 40) tapRow(all, ((JSONObject) o).getString("content"));
        Intent i = next();
        assertEquals("ResourceDetailActivity", screen(i));
        assertEquals(40, i.getLongExtra("id", 0));
        assertEquals(11001, i.getIntExtra("type", 0));

        pager.setCurrentItem(1);
        idle();
        RecyclerView visits = page(h, "2");
        assertEquals(feed((JSONArray) api("app/index.do?dynamic", "pageSize=20&eventType=2")), texts(h.getActivity(), visits, R.id.tv_desc));
        tapRow(visits, "李女士浏览了《公司简介》");
        i = next();
        assertEquals("CustomerDetailActivity", screen(i));
        assertEquals(70, i.getLongExtra("userId", 0));

        pager.setCurrentItem(6, false); // 系统通知, the last page
        idle();
        // The notice page is keyed by type 40; it lists the reward notice, and tapping a notice
        // opens the web screen on a url ending with that notice's id.
        RecyclerView notices = page(h, "40");
        assertTrue(texts(h.getActivity(), notices, R.id.tv_desc).contains("任务奖励:转发公司简介,积分+30"));
        tapRow(notices, "名片新功能上线,点击查看使用说明");
        i = next();
        assertEquals("WebUrlActivity", screen(i));
        assertTrue(i.getStringExtra("url").endsWith("/h5/notice.do?id=102"));
    }

    /**
     * Returns the list of the TianyanFragment child whose type argument matches; children whose
     * view is not created yet are skipped, and a missing page fails the test.
     */
    static RecyclerView page(HomeFragment h, String type) {
        for (Fragment f : h.getChildFragmentManager().getFragments())
            if (f instanceof TianyanFragment && type.equals(f.getArguments().getString("type")) && f.getView() != null)
                return f.getView().findViewById(R.id.rv_list);
        throw new AssertionError("no feed page " + type);
    }
}
