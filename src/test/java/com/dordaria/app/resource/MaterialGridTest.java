/*
 * Works the per-row actions of the resources grid on one material, id 41. Pinning and unpinning
 * are each confirmed in a dialog and checked against the server's top field. Forwarding to a chat
 * friend must make it the newest of the user's forwards, and tapping the title must ask for the
 * detail screen.
 */
package com.dordaria.app.resource;

import android.app.Activity;
import android.view.View;

import com.dordaria.app.R;

import org.junit.Test;

import static org.junit.Assert.*;

public class MaterialGridTest extends ResTestBase {

    @Test
    public void pinForwardAndOpen() throws Exception {
        loginAs("13800000001");
        Activity a = tab();
        View grid = a.findViewById(R.id.view_pager);
        tap(row(grid, "智能名片年度套餐"), "置顶");
        tap(null, "确定");
        // Adds 100 ms of looper time on top of the settle that tap already ran.
        idle(100);
        assertEquals(1, api("app/material.do?detail", "materialId=41").getJSONObject("data").getIntValue("top"));
        assertNotNull("pinned row offers unpinning", find(row(grid, "智能名片年度套餐"), "取消置顶"));

        tap(row(grid, "智能名片年度套餐"), "取消置顶");
        tap(null, "确定");
        assertEquals(0, api("app/material.do?detail", "materialId=41").getJSONObject("data").getIntValue("top"));

        tap(row(grid, "智能名片年度套餐"), "转发");
        tap(null, "微信好友");
        assertEquals(41, api("app/material.do?mineForwards", "").getJSONArray("data").getJSONObject(0).getLongValue("id"));

        tap(row(grid, "智能名片年度套餐"), "智能名片年度套餐");
        assertEquals("com.dordaria.app.ui.resource.ResourceDetailActivity", next().getComponent().getClassName());
    }
}
