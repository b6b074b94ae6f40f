/*
 * Publishes an article link of type 11001 with a view-count reward, then edits its share text. A
 * link with no scheme is refused. A link to the local server is accepted, and the title is
 * expected to come from its path. Instead of publishWithoutReward, the rewards screen gets one
 * attainment row here, and the resulting task must refer to the new material's id.
 */
package com.dordaria.app.release;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.sdk.bean.resource.Material;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class ReleaseLinkTest extends ReleaseTestBase {
    @Test
    public void articleWithRewardThenEdit() throws Exception {
        login();
        Activity a = open(ARouter.getInstance().build("/activity/releaseLinkA").withInt("type", 11001));
        type(a, R.id.et_link, "www.example.com");
        click(a, R.id.btn_next);
        // A bare host with no scheme must fail the link check.
        assertEquals("请输入正确的文章链接", ShadowToast.getTextOfLatestToast());

        // The link points at the local server on server.port, and its path news/spring is later
        // expected as the material's title.
        type(a, R.id.et_link, "http://127.0.0.1:" + server.port + "/news/spring");
        click(a, R.id.btn_next);
        Activity r = next(a);
        click(r, R.id.ll_add);
        // ll_add has appended one reward row, which receives 10 in et_view and 5 in et_score.
        LinearLayout row = (LinearLayout) ((LinearLayout) r.findViewById(R.id.ll_content)).getChildAt(0);
        ((TextView) row.findViewById(R.id.et_view)).setText("10");
        ((TextView) row.findViewById(R.id.et_score)).setText("5");
        click(r, R.id.tv_deadline_date);
        // OK on the date picker dialog accepts the date it offers.
        tap("OK");
        click(r, R.id.btn_ok);
        back(a, r);
        assertTrue(a.isFinishing());

        JSONObject m = mine(11001);
        assertEquals("news/spring", m.getString("title"));
        assertEquals("http://127.0.0.1:" + server.port + "/news/spring", m.getString("resourceUrl"));
        // The reward must have produced a task whose materialId is this material's id.
        assertTrue(api("app/task.do", "").getJSONObject("data").getJSONArray("list").stream()
                .anyMatch(t -> ((JSONObject) t).getLongValue("materialId") == m.getLongValue("id")));

        Material old = JSON.parseObject(detail(m.getLongValue("id")).toJSONString(), Material.class);
        a = open(ARouter.getInstance().build("/activity/releaseLinkA").withObject("material", old).withInt("type", 11001));
        type(a, R.id.et_share_content, "春季新品");
        click(a, R.id.btn_next);
        assertTrue(a.isFinishing());
        // Changing the share text on edit is saved as recommendTxt.
        assertEquals("春季新品", detail(m.getLongValue("id")).getString("recommendTxt"));
    }
}
