/*
 * Shows the members of one task in three tabs, split by completion state. The task id and the
 * screen title come from intent extras. Each fragment gets the same id before initTabs adds the
 * tabs in the order not started, in progress, finished.
 */
package com.dordaria.app.ui.task;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.base.BaseTabActivity;
import com.dordaria.app.fragment.TaskDetailDefaultFragment;
import com.dordaria.app.fragment.TaskDetailDoingFragment;
import com.dordaria.app.fragment.TaskDetailFinishFragment;
import com.dordaria.app.util.RouterUrl;

/**
 * 任务成员完成情况, 按完成状态分页
 */
@Route(path = RouterUrl.TaskDetailA)
public class TaskDetailActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which is passed to all three fragments as it is.
        long taskId = getIntent().getLongExtra("taskId", 0);
        TaskDetailDefaultFragment start = new TaskDetailDefaultFragment();
        TaskDetailDoingFragment doing = new TaskDetailDoingFragment();
        TaskDetailFinishFragment finish = new TaskDetailFinishFragment();
        start.setTaskId(taskId);
        doing.setTaskId(taskId);
        finish.setTaskId(taskId);
        initTabs(getIntent().getStringExtra("name"), new String[]{"未开始", "进行中", "已完成"}, start, doing, finish);
    }
}
