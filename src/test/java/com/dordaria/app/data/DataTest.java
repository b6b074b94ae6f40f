/*
 * Checks the data tab and the rank screen against the test server. Each test signs in the owner,
 * drives the UI with clicks and waits, then compares the texts and chart data shown with what the
 * same endpoint returns when called directly through api(). The first test goes through three
 * report tabs in order and looks the fragment view up again after each switch. The second test
 * picks a date range in the dialog and expects the list and counts to follow the new query.
 */
package com.dordaria.app.data;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.fragment.BossBoardReportFragment;
import com.dordaria.app.fragment.BossFragment;
import com.dordaria.app.fragment.BossMaterialReportFragment;
import com.dordaria.app.fragment.DateFragment;
import com.dordaria.app.ui.report.MarketingRankActivity;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class DataTest extends DataBase {

    /** Signs the team owner in, starts the main screen and taps the data tab. */
    static FragmentActivity dataTab() {
        // Every later api() call in the test carries this owner's token.
        loginAs("13800000001");
        FragmentActivity a = build(MainActivity.class, null);
        ((BottomNavigationViewEx) a.findViewById(R.id.bn_bar)).setCurrentItem(3);
        idle();
        return a;
    }

    static String chart(View v, int id) {
        // Charts are HTML loaded into a WebView, and the shadow keeps the last loaded data so a
        // test can search it as a string.
        return Shadows.shadowOf((WebView) v.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void dataTabShowsBoardAndMaterialReports() throws Exception {
        FragmentActivity a = dataTab();
        View v = find(a, BossBoardReportFragment.class).getView();
        // The queries below use dateType=3, which is the range this test expects that button to
        // request.
        v.findViewById(R.id.rb_seven).performClick();
        idle();
        JSONObject cur = ((JSONObject) api("app/data.do", "group=0&dateType=3")).getJSONObject("curData");
        assertEquals("本周浏览", text(v, R.id.tv_data1));
        assertEquals(cur.getString("viewNum"), text(v, R.id.tv_data1_value));
        assertEquals(cur.getString("activeCustomers"), text(v, R.id.tv_data2_value));
        JSONArray model = (JSONArray) api("app/data.do?model", "group=0&dateType=3");
        assertFalse(model.isEmpty());
        // At most 9 model names are compared, in order, with the tv_name texts inside
        // ll_model_data.
        assertEquals(pick(model, "name", 9), texts(a, v.findViewById(R.id.ll_model_data), R.id.tv_name));
        assertTrue(chart(v, R.id.pieChartWebView).contains("总次数"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_view_line).getVisibility());
        List<String> views = pick(api("app/data.do?lineChart", "group=0&dateType=3"), "viewNum", 99);
        // Spaces are removed from the chart HTML so the series can be matched literally. For
        // example, viewNum values 3, 0 and 5 must appear as "data":[3,0,5].
        assertTrue(chart(v, R.id.lineChartWebView_view).replace(" ", "").contains("\"data\":[" + String.join(",", views) + "]"));

        assertEquals(View.VISIBLE, a.findViewById(R.id.rb_3).getVisibility());
        a.findViewById(R.id.rb_2).performClick();
        idle();
        // The tab click replaces the content, so the view is fetched again; the old v would hold
        // the previous tab's texts.
        v = find(a, BossBoardReportFragment.class).getView();
        assertEquals("转发人数", text(v, R.id.tv_data1));
        JSONArray cards = ((JSONObject) api("app/data.do?cardList", "dateType=0&curPage=1&pageSize=20")).getJSONArray("elements");
        // The first 6 card names from the cardList query must match, in order, the titles read
        // from rv_material.
        assertEquals(pick(cards, "cardName", 6), texts(a, v.findViewById(R.id.rv_material), R.id.tv_title));

        a.findViewById(R.id.rb_3).performClick();
        idle();
        v = find(a, BossMaterialReportFragment.class).getView();
        assertEquals(pick(api("app/data.do?materialTypeList", "dateType=0"), "materialTypeName", 99), texts(a, v.findViewById(R.id.rv_material_type), R.id.tv_title));
        JSONObject cats = (JSONObject) api("app/data.do?materialCatList", "dateType=0&curPage=1&pageSize=20");
        assertEquals(pick(cats.getJSONArray("elements"), "categoryName", 6), texts(a, v.findViewById(R.id.rv_material_cate), R.id.tv_title));
        JSONArray nums = (JSONArray) api("app/data.do?materialNum", "dateType=0");
        // Only the first materialNum entry is checked, against the first tv_data1_value inside
        // ll_data.
        assertEquals(nums.getJSONObject(0).getString("num"), text(v.findViewById(R.id.ll_data), R.id.tv_data1_value));
    }

    @Test
    public void rankFollowsTheChosenDateRange() throws Exception {
        FragmentActivity main = dataTab();
        // The rank entry on the boss fragment starts MarketingRankActivity, which next() and
        // start() then build.
        find(main, BossFragment.class).getView().findViewById(R.id.tv_rank).performClick();
        MarketingRankActivity a = start(next());
        RecyclerView list = a.findViewById(R.id.rv_list);
        // Before any range is chosen, the list must match the query with no startTime or endTime.
        assertEquals(names(api("app/top_list.do", "topType=2&dateType=1&dataType=1")), texts(a, list, R.id.tv_name));

        a.findViewById(R.id.ll_date).performClick();
        idle();
        // The date dialog is a DialogFragment added under the tag "rank", and its AlertDialog
        // holds the two pickers.
        DateFragment d = (DateFragment) a.getSupportFragmentManager().findFragmentByTag("rank");
        AlertDialog dialog = (AlertDialog) d.getDialog();
        // The range is the last two days up to today. DatePicker months count from 0, hence
        // getMonthValue() - 1.
        LocalDate from = LocalDate.now().minusDays(2), to = LocalDate.now();
        ((DatePicker) dialog.findViewById(R.id.dp_start)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        ((DatePicker) dialog.findViewById(R.id.dp_end)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // LocalDate prints as yyyy-MM-dd, so the label must be the two ISO dates joined by " 至 ".
        assertEquals(from + " 至 " + to, ((android.widget.TextView) a.findViewById(R.id.tv_date)).getText().toString());
        // The same range is sent as startTime and endTime, so the server list is the one the
        // screen should now show.
        JSONObject rank = (JSONObject) api("app/top_list.do", "topType=2&dateType=1&dataType=1&startTime=" + from + "&endTime=" + to);
        assertEquals(names(rank), texts(a, list, R.id.tv_name));
        assertEquals(pick(rank.getJSONArray("list"), "count", 99), texts(a, list, R.id.tv_count));
        // findViewById on the decor view returns the first tv_count in the window's tree, which
        // the test expects to hold selfRank's count.
        assertEquals(rank.getJSONObject("selfRank").getString("count"), text(a.getWindow().getDecorView(), R.id.tv_count));
    }

    /**
     * Each list entry nests the member's name under cardInfo. A missing "list" makes the loop
     * throw.
     */
    static List<String> names(Object rank) {
        List<String> l = new ArrayList<>();
        for (Object o : ((JSONObject) rank).getJSONArray("list")) l.add(((JSONObject) o).getJSONObject("cardInfo").getString("name"));
        return l;
    }
}
