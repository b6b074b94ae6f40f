/*
 * Opens a two-tab analysis screen for one material, with a personal tab and a team tab. The
 * material arrives as a JSON string extra and is parsed once. Both fragments get the same material
 * through setType before initTabs attaches them, so both tabs describe the same item.
 */
package com.dordaria.app.ui.resource;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.base.BaseTabActivity;
import com.dordaria.app.fragment.ResourceAnalysisFragment;
import com.dordaria.app.fragment.ResourceCompanyAnalysisFragment;
import com.dordaria.app.util.RouterUrl;
import com.sdk.bean.resource.Material;
import com.sdk.utils.JsonUtil;

/**
 * 资源分析: 我的数据与团队数据
 */
@Route(path = RouterUrl.ResourceAnalysisA)
public class ResourceAnalysisActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // withObject extras arrive as JSON text.
        Material material = JsonUtil.parseJSON(getIntent().getStringExtra("material"), Material.class);
        ResourceAnalysisFragment mine = ResourceAnalysisFragment.newInstance();
        ResourceCompanyAnalysisFragment team = ResourceCompanyAnalysisFragment.newInstance();
        mine.setType(0, material);
        team.setType(0, material);
        initTabs("资源分析", new String[]{"我的数据", "团队数据"}, mine, team);
    }
}
