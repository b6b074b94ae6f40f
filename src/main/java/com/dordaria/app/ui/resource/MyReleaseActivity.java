/*
 * Shows a single tab holding one MaterialMyFragment. The fragment is configured with setType(1,
 * "0") and then passed to initTabs together with the screen title.
 */
package com.dordaria.app.ui.resource;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.base.BaseTabActivity;
import com.dordaria.app.fragment.MaterialMyFragment;
import com.dordaria.app.util.RouterUrl;

/**
 * 我的发布
 */
@Route(path = RouterUrl.myReleaseA)
public class MyReleaseActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaterialMyFragment fragment = MaterialMyFragment.newInstance();
        fragment.setType(1, "0");
        initTabs("我的发布", new String[]{"我的发布"}, fragment);
    }
}
