/*
 * Shows tasks in two tabs, the user's own tasks and all team tasks, each as a new fragment passed
 * to initTabs with the title.
 */
package com.dordaria.app.ui.task;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.base.BaseTabActivity;
import com.dordaria.app.fragment.TaskCompanyFragment;
import com.dordaria.app.fragment.TaskStuffFragment;
import com.dordaria.app.util.RouterUrl;

/**
 * 任务: 我的任务与团队全部任务
 */
@Route(path = RouterUrl.TaskA)
public class TaskActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTabs("任务", new String[]{"我的任务", "全部任务"}, new TaskStuffFragment(), new TaskCompanyFragment());
    }
}
