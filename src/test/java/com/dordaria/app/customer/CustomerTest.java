/*
 * Exercises the customer screens: the customers tab and the screen hosting it, search, the
 * customer detail with its timeline, mute, profile and forms pages, the edit form, the tag screens
 * and the muted list. Each test signs in, opens a screen as the app routes it, acts on its views
 * and idles. It then checks both the shown texts and the backend's answer through api, so a change
 * must agree in the UI and in stored data. Several tests change backend state (mute, tags, edits);
 * some toggle it back or work on a tag of their own so the seeded tags stay as they were.
 */
package com.dordaria.app.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.dordaria.app.fragment.CustomerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

public class CustomerTest extends CustomerBase {

    /**
     * Reads user_name from each entry of a page's list, in order, so the mute tests can check
     * membership in the muted list.
     */
    static List<String> names(Object page) {
        List<String> r = new ArrayList<>();
        for (Object o : ((JSONObject) page).getJSONArray("list")) r.add(((JSONObject) o).getString("user_name"));
        return r;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void customersTabListsSortsFiltersAndOpens() throws Exception {
        CustomerFragment c = tab(1, CustomerFragment.class);
        Activity a = c.getActivity();
        View v = c.getView();
        RecyclerView rv = v.findViewById(R.id.rv_list);
        // The page is fetched only for its totalCount, which the count line must echo.
        JSONObject page = (JSONObject) api("app/customer.do", "curPage=1&orderBy=0");
        assertEquals(Arrays.asList("李女士", "赵先生"), texts(a, rv, R.id.tv_name)); // the last visit first
        assertEquals("共" + page.getIntValue("totalCount") + "名客户", ((TextView) v.findViewById(R.id.tv_customer_count)).getText().toString());

        v.findViewById(R.id.tv_date).performClick();
        // Tapping the date label opens a menu dialog whose ListView is the first child of the
        // content frame; position 1 switches sorting to follow-up time, which reverses the two
        // customers.
        ListView menu = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        menu.performItemClick(null, 1, 1);
        idle();
        assertEquals("跟进时间", ((TextView) v.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(Arrays.asList("赵先生", "李女士"), texts(a, rv, R.id.tv_name)); // the last follow-up first
        assertEquals("最后跟进", texts(a, rv, R.id.tv_time_status).get(0));

        v.findViewById(R.id.tv_filter).performClick();
        idle();
        for (int f = 0; f < 5; f++) { // frames for the drawer's slide
            layout(a.getWindow().getDecorView());
            // Drawing the window into a 1x1 bitmap gives the drawer the draw passes its slide
            // advances on, so isDrawerOpen can report true afterwards.
            a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            idle();
        }
        assertTrue(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));

        // The group button opens the group screen; tapping the 赵先生 row then opens his detail with
        // userId 71.
        v.findViewById(R.id.tv_right1).performClick();
        assertEquals("CustomerGroupActivity", screen(next()));
        tapRow(rv, "赵先生");
        Intent i = next();
        assertEquals("CustomerDetailActivity", screen(i));
        assertEquals(71, i.getLongExtra("userId", 0));
    }

    @Test
    public void customerScreenHostsTheList() throws Exception {
        loginAs("13800000001");
        // navigation posts the intent for the routed path, and open starts it, as the app would.
        FragmentActivity a = open(ARouter.getInstance().build("/activity/CustomerA"));
        assertEquals("客户", text(a, R.id.tv_title));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CustomerFragment);
        // texts lays the screen out first so the hosted fragment's list is filled before the names
        // are read.
        List<String> shown = texts(a, a.findViewById(R.id.fragment), R.id.tv_name);
        assertTrue(shown.containsAll(Arrays.asList("李女士", "赵先生")));
        a.findViewById(R.id.ll_left).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchFindsByKeyword() throws Exception {
        loginAs("13800000001");
        Activity a = open(ARouter.getInstance().build("/activity/CustomerSearchA"));
        TextView et = a.findViewById(R.id.et_search);
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Setting the text is enough to run the search, with no button pressed; idle lets the
        // answer arrive before the list is read.
        et.setText("赵");
        idle();
        assertEquals(Collections.singletonList("赵先生"), texts(a, rv, R.id.tv_name));
        tapRow(rv, "赵先生");
        assertEquals(71, next().getLongExtra("userId", 0));
    }

    @Test
    public void searchWithNoMatchOrEmptyKeywordShowsNothing() throws Exception {
        loginAs("13800000001");
        Activity a = open(ARouter.getInstance().build("/activity/CustomerSearchA"));
        TextView et = a.findViewById(R.id.et_search);
        // A keyword with no match must show the empty-state view.
        et.setText("钱");
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_nodata).getVisibility());
        // A match followed by clearing the box checks that an empty keyword leaves the list empty
        // rather than keeping the earlier match or listing everyone.
        et.setText("赵");
        idle();
        et.setText("");
        idle();
        assertEquals(Collections.emptyList(), texts(a, a.findViewById(R.id.rv_list), R.id.tv_name));
    }

    @Test
    public void detailShowsTimelineFilterMuteProfileAndForms() throws Exception {
        loginAs("13800000001");
        FragmentActivity a = open(ARouter.getInstance().build("/activity/myCustomerDetailA").withLong("userId", 70));
        ViewPager pager = a.findViewById(R.id.view_pager);
        // By default the timeline shows event types 2 and 5 together, in the backend's order.
        assertEquals(feed((JSONArray) api("app/index.do?dynamic", "customerId=70&eventType=2,5")), texts(a, pager, R.id.tv_desc));
        // The second radio narrows the timeline to the single form submission of user 70.
        a.findViewById(R.id.rb_type2).performClick();
        idle();
        assertEquals(Collections.singletonList("李女士提交了表单《智能名片年度套餐》"), texts(a, pager, R.id.tv_desc));
        a.findViewById(R.id.ll_sort).performClick(); // the sort menu picks the type as the radios do
        ((ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 1, 1);
        idle();
        // Menu item 1 sets the sort label and narrows the timeline to type 2 alone.
        assertEquals("只看动态", text(a, R.id.tv_sort));
        assertEquals(feed((JSONArray) api("app/index.do?dynamic", "customerId=70&eventType=2")), texts(a, pager, R.id.tv_desc));

        TextView mute = a.findViewById(R.id.tv_disturb);
        assertEquals("屏蔽TA", mute.getText().toString());
        // Each toggle needs the dialog's confirm; the label and the backend's muted list flip
        // together, then flip back, so the customer ends unmuted.
        mute.performClick();
        confirm();
        assertEquals("解除屏蔽", mute.getText().toString());
        assertTrue(names(api("app/customer.do?disturblist", "curPage=1")).contains("李女士"));
        mute.performClick();
        confirm();
        assertEquals("屏蔽TA", mute.getText().toString());
        assertFalse(names(api("app/customer.do?disturblist", "curPage=1")).contains("李女士"));

        // Page 1 of the pager shows the profile (name and source), page 2 the submitted forms.
        pager.setCurrentItem(1);
        idle();
        assertEquals("李女士", text(a, R.id.tv_name));
        assertEquals("名片", text(a, R.id.tv_source));
        pager.setCurrentItem(2);
        idle();
        assertEquals(Collections.singletonList("通过《智能名片年度套餐》提交的表单"), texts(a, pager, R.id.tv_content));
    }

    @Test
    public void editSavesFields() throws Exception {
        loginAs("13800000001");
        Activity d = open(ARouter.getInstance().build("/activity/myCustomerDetailA").withLong("userId", 71));
        // The right button opens the edit form, prefilled with the current name.
        d.findViewById(R.id.ll_right).performClick();
        Activity a = start(next());
        assertEquals("赵先生", text(a, R.id.et_name));
        ((TextView) a.findViewById(R.id.et_company)).setText("星海贸易");
        ((TextView) a.findViewById(R.id.et_position)).setText("采购经理");
        a.findViewById(R.id.ll_right).performClick();
        idle();
        assertTrue(a.isFinishing());
        // The text typed into et_position is stored as customerRoleName, and the untouched name
        // keeps its value.
        JSONObject c = (JSONObject) api("app/customer.do?_eventName=detail", "userId=71");
        assertEquals("星海贸易", c.getString("company"));
        assertEquals("采购经理", c.getString("customerRoleName"));
        assertEquals("赵先生", c.getString("name"));
    }

    @Test
    public void tagsListCustomersRemoveAndDelete() throws Exception {
        loginAs("13800000001");
        // A tag of its own (outside any group), carrying 赵先生, so the seed tags stay as they are.
        api("app/customer.do?_eventName=changeTagCustomers", "userIds=71&tagName=老客户&tagGroupId=0");
        Activity g = open(ARouter.getInstance().build("/activity/TagCustomerA"));
        RecyclerView tags = g.findViewById(R.id.rv_list);
        List<String> shown = texts(g, tags, R.id.tv_title);
        // Group names and tags share this list, so a seeded group name, a seeded tag and the new
        // tag all appear.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("意向程度", "高意向", "老客户")));
        tapRow(tags, "老客户");
        Activity a = start(next());
        RecyclerView rv = a.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("老客户", "赵先生"), texts(a, rv, R.id.tv_name)); // the header, then the row
        assertEquals("该标签下共有1名客户", text(a, R.id.tv_customer_num));

        // The right-button tap, the row's delete, a second right-button tap and the confirm drop
        // 赵先生 from the tag; the count line and the backend both go to 0.
        a.findViewById(R.id.ll_right).performClick();
        row(rv, "赵先生").findViewById(R.id.tv_delete).performClick();
        a.findViewById(R.id.ll_right).performClick();
        confirm();
        assertEquals("该标签下共有0名客户", text(a, R.id.tv_customer_num));
        assertEquals(0, ((JSONObject) api("app/customer.do?_eventName=listByTag", "tagName=老客户")).getIntValue("totalCount"));

        // After a third right-button tap, btn_ok and its confirm delete the tag itself, close the
        // screen and remove it from the card's tags.
        a.findViewById(R.id.ll_right).performClick();
        a.findViewById(R.id.btn_ok).performClick();
        confirm();
        assertTrue(a.isFinishing());
        assertFalse(((JSONArray) api("app/customer.do?_eventName=cardTags", "")).toString().contains("老客户"));
    }

    @Test
    public void tagEditKeepsCustomersOfPagesNotShown() throws Exception {
        loginAs("13800000002");
        // All customers of this card (the seed gives it 21, more than a page of 20) under a tag of its own.
        List<String> ids = new ArrayList<>();
        for (Object o : ((JSONObject) api("app/customer.do", "curPage=1&pageSize=100")).getJSONArray("list")) ids.add(((JSONObject) o).getString("user_id"));
        assertTrue(ids.size() > 20);
        // Every fetched customer goes under one new tag outside any group, so the tag screen has
        // more customers than fit on one page.
        api("app/customer.do?_eventName=changeTagCustomers", "userIds=" + String.join(",", ids) + "&tagName=全部客户&tagGroupId=0");
        Activity g = open(ARouter.getInstance().build("/activity/TagCustomerA"));
        RecyclerView tags = g.findViewById(R.id.rv_list);
        texts(g, tags, R.id.tv_title); // waits for the tags
        tapRow(tags, "全部客户");
        Activity a = start(next());
        RecyclerView rv = a.findViewById(R.id.rv_list);

        a.findViewById(R.id.ll_right).performClick();
        row(rv, texts(a, rv, R.id.tv_name).get(1)).findViewById(R.id.tv_delete).performClick(); // after the header
        a.findViewById(R.id.ll_right).performClick();
        confirm();
        // With 21 tagged customers and one removed, the count must read 20; keeping only the
        // loaded first page of 20 minus the removed one would give 19.
        assertEquals("该标签下共有" + (ids.size() - 1) + "名客户", text(a, R.id.tv_customer_num));
        assertEquals(ids.size() - 1, ((JSONObject) api("app/customer.do?_eventName=listByTag", "tagName=全部客户")).getIntValue("totalCount"));
        // Removes the tag again so the card's tags are back as seeded.
        api("app/customer.do?_eventName=removeTag", "tagName=全部客户&tagGroupId=0");
    }

    @Test
    public void mutedListUnmutes() throws Exception {
        loginAs("13800000001");
        // Muting through the backend first puts 赵先生 in the muted list.
        api("app/customer.do?_eventName=disturb", "userId=71&disturbed=true");
        Activity a = open(ARouter.getInstance().build("/activity/CustomerDisturbListA"));
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // In this list the row's tv_desc is the unmute control; after the confirm he leaves both
        // the backend's muted list and the shown list.
        row(rv, "赵先生").findViewById(R.id.tv_desc).performClick();
        confirm();
        assertFalse(names(api("app/customer.do?disturblist", "curPage=1")).contains("赵先生"));
        assertFalse(texts(a, rv, R.id.tv_name).contains("赵先生"));
    }
}
