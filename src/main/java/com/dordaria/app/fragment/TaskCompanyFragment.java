/*
 * Lists tasks page by page from the task manager, with pull-to-refresh and load-more sharing one
 * page counter. refresh resets the counter to 1 and loadMore increments it, then each calls
 * allTask. The reply comes back as a TaskEvent whose page number decides whether the list is
 * replaced or extended. Tapping a row opens the task detail screen through ARouter with the task
 * id and name. Each row shows the material type and name, colored progress counts, the deadline
 * and a status icon.
 */
package com.dordaria.app.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.sdk.type.EnumUtil;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskCompanyFragment extends BaseFragment {

    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_sort_content)
    LinearLayout llSortContent;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    MessageAdapter mAdapter;
    /**
     * Page last requested. onDataSynEvent steps it back when a load fails, so the next load-more
     * asks for the same page again.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here, after the views are bound in onCreateView, and ends with the first
        // request.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        mAdapter = new MessageAdapter();

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The task id and material name go to the detail route as extras.
                Task task = mAdapter.getItem(position);
                ARouter.getInstance()
                        .build("/activity/TaskDetailA")
                        .withLong("taskId", task.getId())
                        .withString("name", task.getMaterialName())
                        .navigation();


            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // A 1dp gap between rows, converted to pixels.
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(mContext, 1f)));

        rvList.setAdapter(mAdapter);
        rvList.setBackgroundColor(getResources().getColor(R.color.bg_color));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });


        refresh();
    }

    /**
     * Resets to page 1 before requesting, so a refresh after scrolling always starts over.
     */
    private void refresh() {
        page = 1;
        getService().getTaskManager().allTask(page);

    }

    /**
     * Increments before the request. If the request fails, the event handler decrements it: page 3
     * failing returns to 2, so the next pull asks for 3 again.
     */
    private void loadMore() {
        page++;
        getService().getTaskManager().allTask(page);

    }

    /**
     * Page 1 replaces the list and shows the no-data view when it is empty. Later pages are
     * appended. A failure shows the server message and steps a failed load-more page back. Both
     * indicators are finished in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final TaskEvent event) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent()) {
            case FETCH_ALL_TASK_SUCCESS:
                if (event.getPage() == 1) {
                    if (event.getTaskList() == null || CollectionUtil.isEmpty(event.getTaskList().getElements())) {
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        tvNodata.setText(getResources().getText(R.string.nodata));
                    } else {
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    // A null task list counts as empty: the no-data view shows and setData clears
                    // the adapter.
                    setData(true, event.getTaskList() == null ? null : event.getTaskList().getElements());
                } else {
                    // Later pages are appended; a null or empty page changes nothing.
                    setData(false, event.getTaskList() == null ? null : event.getTaskList().getElements());
                }
                break;
            case FETCH_ALL_TASK_FAILED:
                // A failed first page keeps page at 1, so the counter never drops below 1.
                if (page > 1) {
                    page--;
                }
                showToast(event.getMsg());
                break;
        }
    }


    /**
     * Replaces the list unconditionally on refresh, and on load-more appends only when there is at
     * least one item.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }


    /**
     * Binds one Task per row from the item_company_task layout.
     */
    class MessageAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {

        public MessageAdapter() {
            super(R.layout.item_company_task, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Task item) {
            // Counts are colored with font tags for Html.fromHtml. The &nbsp; entities keep the
            // gaps, which plain spaces would lose when HTML collapses whitespace.
            String finishStr = String.format("<font color='#00CC00'>已完成：%d</font>", item.getFinishCnt());
            String doingStr = String.format("<font color='#FF9204'>进行中：%d</font>", item.getDoingCnt());
            String unfinishStr = String.format("<font color='#5779F7'>待办：%d</font>", item.getUnFinishCnt());

            // The title is the resource type's name in brackets, followed directly by the material
            // name.
            helper.setText(R.id.tv_title, String.format("[%s]", EnumUtil.getResourceTypeEnumByType(item.getMaterialType()).getName()) + item.getMaterialName());
            helper.setText(R.id.tv_aim, Html.fromHtml(finishStr + "&nbsp; &nbsp;&nbsp;  " + doingStr + " &nbsp; &nbsp; &nbsp;    " + unfinishStr));
            helper.setText(R.id.tv_deadline, "截止时间：" + DateUtil.dateToString(item.getEndTime(), DateUtil.DatePattern.ONLY_MINUTE));
            // Hidden first on every bind so that a recycled row does not keep the previous task's
            // icon.
            helper.getView(R.id.iv_status).setVisibility(View.GONE);
            // A status of -1 shows the cancel icon and skips the deadline check.
            if (item.getStatus() == -1) {
                helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.drawable.ic_task_cancel);

            } else {
                // An end time of 0 or less skips this check. Otherwise, a deadline already passed,
                // compared in epoch milliseconds, shows the end icon.
                if (item.getEndTime() > 0 && System.currentTimeMillis() > item.getEndTime()) {
                    helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.drawable.ic_task_end);
                }
            }
        }


    }
}
