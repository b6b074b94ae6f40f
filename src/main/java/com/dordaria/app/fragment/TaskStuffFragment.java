/*
 * Shows a paged list of tasks for one target; requests go through the task manager, and results
 * come back as TaskEvent on the main thread. initView builds the list and sends the first request
 * using whatever targetId and targetType are set at that moment. refresh and loadMore share the
 * page counter p: refresh resets it to 1, loadMore advances it, and a failed fetch steps it back.
 * The event handler switches between the no-data panel and the list for page 1, and replaces or
 * appends adapter data. Tapping a row opens the task analysis screen with that task's id.
 */
package com.dordaria.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.util.ShareUtil;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.LinearLayoutSpacesItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.task.Task;
import com.sdk.event.task.TaskEvent;
import com.sdk.utils.CollectionUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskStuffFragment extends BaseFragment implements ShareUtil.CustomListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * Handle from ButterKnife.bind in onCreateView; onDestroyView releases it, which clears the
     * bound view fields.
     */
    Unbinder unbinder;
    TaskStuffFragment.MessageAdapter mAdapter;
    /**
     * Current page number, 1-based; refresh sets it to 1, loadMore raises it before requesting,
     * and a failed fetch lowers it again so the next load asks for the same page.
     */
    private int p = 1;
    /**
     * Query values sent with every stuffTask request; they stay 0 until setData(long,int) assigns
     * them.
     */
    private long targetId = 0L;
    private int targetType = 0;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_sort_content)
    LinearLayout llSortContent;

    public TaskStuffFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so initView can use them; it ends by
        // sending the first page request.
        this.initView();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    /**
     * Only stores the values and sends no request, so values set after initView take effect on the
     * next refresh or load-more.
     */
    public void setData(long targetId, int targetType) {
        this.targetId = targetId;
        this.targetType = targetType;
    }

    private void initView() {
        this.mAdapter = new TaskStuffFragment.MessageAdapter();
        this.mAdapter.openLoadAnimation(1);
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore(RefreshLayout refreshLayout) {
                TaskStuffFragment.this.loadMore();
            }
        });

        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Task task = (Task)TaskStuffFragment.this.mAdapter.getItem(position);
                ARouter.getInstance().build("/activity/TaskAnalysisA").withLong("taskId", task.getId()).navigation();
            }
        });
        this.rvList.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(this.mContext, 1.0F)));
        this.rvList.setAdapter(this.mAdapter);
        this.rvList.setBackgroundColor(this.getResources().getColor(R.color.bg_color));
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh(RefreshLayout refreshLayout) {
                TaskStuffFragment.this.refresh();
            }
        });
        // The first page is requested here, so the list fills without a pull gesture.
        this.refresh();
    }

    private void refresh() {
        this.p = 1;
        this.getService().getTaskManager().stuffTask(this.p, this.targetId, this.targetType);
    }

    private void loadMore() {
        // Raised before the request: after pages 1 and 2 have loaded, p becomes 3, and if that
        // fetch fails the handler drops it back to 2.
        ++this.p;
        this.getService().getTaskManager().stuffTask(this.p, this.targetId, this.targetType);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onDataSynEvent(TaskEvent event) {
        // Both spinners stop on every TaskEvent, success or failure; the null check covers events
        // that arrive after unbind has cleared the view fields.
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh();
            this.refreshLayout.finishLoadMore();
        }

        switch(event.getEvent()) {
             case FETCH_MY_TASK_SUCCESS:
                 // Only page 1 decides the empty state: a null task list or an empty element list
                 // hides the refresh layout and shows the no-data panel.
                 if (event.getPage() == 1) {
                     if (event.getTaskList() != null && !CollectionUtil.isEmpty(event.getTaskList().getElements())) {
                         this.llNodata.setVisibility(View.GONE);
                         this.refreshLayout.setVisibility(View.VISIBLE);
                     } else {
                         this.llNodata.setVisibility(View.VISIBLE);
                         this.refreshLayout.setVisibility(View.GONE);
                         this.tvNodata.setText(this.getResources().getText(R.string.nodata));
                     }

                     // Page 1 always replaces the adapter contents, so a null result clears the
                     // list; later pages go through the append path.
                     this.setData(true, event.getTaskList() != null ? event.getTaskList().getElements() : null);
                 } else {
                     this.setData(false, event.getTaskList() != null ? event.getTaskList().getElements() : null);
                 }
                 break;

            case FETCH_MY_TASK_FAILED:
                // Only pages after the first are rolled back, so p never drops below 1.
                if (this.p > 1) {
                    --this.p;
                }
                this.showToast(event.getMsg());
                break;

        }

    }

    /**
     * A refresh replaces the data as given; otherwise only a non-empty list is appended, so a null
     * or empty later page changes nothing.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            this.mAdapter.setNewData(data);
        } else if (size > 0) {
            this.mAdapter.addData(data);
        }

    }

    /**
     * ShareUtil.CustomListener callback; it does nothing here.
     */
    public void customeClick(Object object) {
    }

    /**
     * Binds each Task to item_my_task; it starts with no data, and setData fills it.
     */
    class MessageAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {
        public MessageAdapter() {
            super(R.layout.item_my_task, (List)null);
        }

        protected void convert(BaseViewHolder helper, final Task task) {
            helper.getView(R.id.ll_task_data).setVisibility(View.VISIBLE);
            // Each counter row shows only for a positive count: viewCnt 0 hides ll_view, while 5
            // shows it with 5 put into the text.
            if (task.getViewCnt() > 0) {
                helper.getView(R.id.ll_view).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.tv_view)).setText(String.format("%d位客户浏览", task.getViewCnt()));
            } else {
                helper.getView(R.id.ll_view).setVisibility(View.GONE);
            }

            if (task.getForwardCnt() > 0) {
                helper.getView(R.id.ll_forward).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.tv_forward)).setText(String.format("%d次客户转发", task.getForwardCnt()));
            } else {
                helper.getView(R.id.ll_forward).setVisibility(View.GONE);
            }

            if (task.getEnrollCnt() > 0) {
                helper.getView(R.id.ll_custom).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.tv_custom)).setText(String.format("%d个信息收集", task.getEnrollCnt()));
            } else {
                helper.getView(R.id.ll_custom).setVisibility(View.GONE);
            }

            // The reward view shows when the task is attained or top; otherwise a blank spacer
            // takes its place.
            if (!task.isAttain() && !task.isTop()) {
                helper.getView(R.id.ltv_reward).setVisibility(View.GONE);
                helper.getView(R.id.view_blank).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ltv_reward).setVisibility(View.VISIBLE);
                helper.getView(R.id.view_blank).setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_title, task.getMaterialName());
            // The label takes the first case that matches: completeStatus 3, then status -1, then
            // an end time already past. The completeStatus switch runs only when none of these
            // apply.
            if (task.getCompleteStatus() == 3) {
                helper.setText(R.id.tv_label, "已完成");
                ((TextView)helper.getView(R.id.tv_label)).setTextColor(TaskStuffFragment.this.getResources().getColor(R.color.green_task));
            } else if (task.getStatus() == -1) {
                helper.setText(R.id.tv_label, "已取消");
                ((TextView)helper.getView(R.id.tv_label)).setTextColor(TaskStuffFragment.this.getResources().getColor(R.color.text_gray));
            } else if (task.getEndTime() > 0L && System.currentTimeMillis() > task.getEndTime()) {
                helper.setText(R.id.tv_label, "已截止");
                ((TextView)helper.getView(R.id.tv_label)).setTextColor(TaskStuffFragment.this.getResources().getColor(R.color.text_gray));
            } else {
                // completeStatus 1 and 2 each set their own text and colour; other values set
                // nothing in this switch.
                switch(task.getCompleteStatus()) {
                    case 1:
                        helper.setText(R.id.tv_label, "未开始");
                        ((TextView)helper.getView(R.id.tv_label)).setTextColor(TaskStuffFragment.this.getResources().getColor(R.color.main_color));
                        break;

                    case 2:
                        helper.setText(R.id.tv_label, "进行中");
                        ((TextView)helper.getView(R.id.tv_label)).setTextColor(TaskStuffFragment.this.getResources().getColor(R.color.customer_status_color));
                }

                // Less than a day left before the deadline
                if (task.getCompleteStatus() >= 0 && task.getEndTime() > 0L && task.getEndTime() - System.currentTimeMillis() < 86400000L) {
                    // This replaces the label from the switch. An endTime 30 minutes ahead leaves
                    // 1,800,000 ms, which is under 86,400,000, so this label is used. Past end
                    // times never get here, because the earlier branch handles them.
                    helper.setText(R.id.tv_label, "即将截止");
                    ((TextView)helper.getView(R.id.tv_label)).setTextColor(TaskStuffFragment.this.getResources().getColor(R.color.text_gray));
                }
            }
        }
    }
}
