/*
 * Types into the search screen opened from the resources tab. A keyword matching part of one title
 * must show that row and hide the others, and a keyword matching nothing must show the no-data
 * text in the same pager.
 */
package com.dordaria.app.resource;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dordaria.app.R;
import com.dordaria.app.fragment.ResourceFragment;

import org.junit.Test;

import static org.junit.Assert.*;

public class MaterialSearchTest extends ResTestBase {

    @Test
    public void keywordFiltersTheSpaceAndAMissShowsNoData() {
        loginAs("13800000001");
        Activity a = tab();
        click(frag(a, ResourceFragment.class).findViewById(R.id.ll_right));
        Activity s = start(next());
        ((TextView) s.findViewById(R.id.et_search)).setText("简介");
        settle();
        View pager = s.findViewById(R.id.view_pager);
        assertNotNull(row(pager, "公司简介"));
        assertNull(row(pager, "智能名片年度套餐"));
        ((TextView) s.findViewById(R.id.et_search)).setText("没有这个");
        settle();
        assertNotNull(find(pager, s.getString(R.string.nodata)));
    }
}
