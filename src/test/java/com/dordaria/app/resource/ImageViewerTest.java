package com.dordaria.app.resource;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.dordaria.app.util.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.*;

public class ImageViewerTest extends ResTestBase {

    @Test
    public void gridImageOpensViewerThatSwipesCountsAndSaves() throws Exception {
        loginAs("13800000001");
        StringBuilder pics = new StringBuilder();
        for (int i = 1; i <= 3; i++) pics.append(i > 1 ? "," : "").append(api("app/gen_qr_code.do", "materialId=" + i).getString("data"));
        api("app/material.do?create", "materialVo.type=11005&materialVo.spaceId=30&materialVo.title=看图测试&materialVo.cover=" + pics);
        Activity a = tab();
        JSONObject m = api("app/material.do?publishList", "materialType=11005").getJSONArray("data").getJSONObject(0);
        row(a.findViewById(R.id.view_pager), "看图测试").findViewById(R.id.iv_pic).performClick();
        Activity v = start(next());
        assertEquals("1/3", ((TextView) v.findViewById(R.id.textCount)).getText().toString());
        ((ViewPager) v.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        assertEquals("2/3", ((TextView) v.findViewById(R.id.textCount)).getText().toString());
        tap(v.getWindow().getDecorView(), "更多");
        int saved = n(AppConstants.FILE_PICTURES_TANKER);
        tap(null, "保存到手机");
        idle(500);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存到"));
        assertEquals(saved + 1, n(AppConstants.FILE_PICTURES_TANKER));
        api("app/material.do?changeOnline", "online=-1&materialId=" + m.getLongValue("id"));
    }
}
