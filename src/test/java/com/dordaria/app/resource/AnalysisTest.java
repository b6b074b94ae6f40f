/*
 * Opens a material's analysis screen from the share count on its grid row. The personal fragment
 * must show one view, the named visitor and the form collected through that material. The pager
 * then moves to its second page, where the team fragment must list both members.
 */
package com.dordaria.app.resource;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dordaria.app.R;
import com.dordaria.app.fragment.ResourceAnalysisFragment;
import com.dordaria.app.fragment.ResourceCompanyAnalysisFragment;

import org.junit.Test;

import static org.junit.Assert.*;

public class AnalysisTest extends ResTestBase {

    @Test
    public void visitorsActionsFormsAndMembersOfAMaterial() {
        loginAs("13800000001");
        Activity a = tab();
        click(row(a.findViewById(R.id.view_pager), "智能名片年度套餐").findViewById(R.id.tv_share_count));
        Activity an = start(next());
        View mine = frag(an, ResourceAnalysisFragment.class);

        assertNotNull(find(mine, "浏览(1)"));
        assertNotNull("visitor", find(mine, "李女士"));
        tap(mine, "信息采集(1)");
        assertNotNull(find(mine, "通过《智能名片年度套餐》提交的表单"));
        ((ViewPager) an.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        View team = frag(an, ResourceCompanyAnalysisFragment.class);
        assertNotNull(find(team, "张明"));
        assertNotNull(find(team, "王芳"));
    }
}
