/*
 * Opens the lists built around a user's materials: one space's materials (opened by route with its
 * title and space id 30), the user's own releases, the forwards list reached from the resources
 * tab, and the tag list with its counts. The forwards case runs as a second user, who first
 * forwards material 40 over the API so the list has an entry.
 */
package com.dordaria.app.resource;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.fragment.ResourceFragment;

import org.junit.Test;

import static org.junit.Assert.*;

public class MyMaterialsTest extends ResTestBase {

    @Test
    public void spaceMaterialsListTheSpace() {
        loginAs("13800000001");
        Activity m = open(ARouter.getInstance().build("/activity/MaterialA").withString("title", "公司资料").withLong("spaceId", 30));
        View root = m.getWindow().getDecorView();
        assertNotNull(find(root, "公司资料"));
        assertNotNull(row(root, "智能名片年度套餐"));
    }

    @Test
    public void myReleasesListWhatIPublished() {
        loginAs("13800000001");
        Activity m = open(ARouter.getInstance().build("/activity/MyReleaseA"));
        assertNotNull(row(m.getWindow().getDecorView(), "智能名片年度套餐"));
    }

    @Test
    public void myForwardsListWhatIForwarded() throws Exception {
        loginAs("13800000002");
        api("app/material.do?forward", "materialId=40");
        Activity a = tab();
        click(frag(a, ResourceFragment.class).findViewById(R.id.ll_my_forward));
        Activity f = start(next());
        View root = f.getWindow().getDecorView();
        assertNotNull(find(root, "我的转发"));
        assertNotNull(row(root, "公司简介"));
    }

    @Test
    public void tagsShowCountsAndOpenTheirForwards() throws Exception {
        loginAs("13800000001");
        Activity t = open(ARouter.getInstance().build("/activity/TagListA"));
        // The label is built from the server's total for the first tag, so the test holds whatever
        // count the data has; a total of 3, for example, gives 高意向(3).
        String label = "高意向(" + api("app/material.do?tagMaterialData", "").getJSONArray("data").getJSONObject(0).getIntValue("total") + ")";
        tap(t.findViewById(R.id.fl_labels), label);
        Activity f = start(next());
        assertNotNull(find(f.findViewById(R.id.tv_title), "高意向"));
    }
}
