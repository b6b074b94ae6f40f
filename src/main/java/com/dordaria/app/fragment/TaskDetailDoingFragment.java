/*
 * Lists the rows of one task with three progress bars each (pb_view, pb_forward, pb_custom), every
 * bar comparing a card count with a target, fetched page by page from the task manager with type
 * 2. initView, run from onActivityCreated, connects pull-to-refresh and load-more to refresh and
 * loadMore and fires the first request. Answers arrive as TaskEvent objects on the main thread and
 * are handled only while isActive is true; a success is used only when its type matches. setData
 * then replaces or appends rows and advances p, the next page to ask for.
 */
package com.dordaria.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.dordaria.app.widget.LinearLayoutSpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.task.TaskInfo;
import com.sdk.event.task.TaskEvent;
import com.sdk.utils.CollectionUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 正在进行中的任务
 */
public class TaskDetailDoingFragment extends BaseFragment {
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_sort_content)
    LinearLayout llSortContent;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    /**
     * Next page to request: 1 after refresh, then one higher after each successful response of
     * type 2, e.g. 2 once the first page has been shown.
     */
    private int p = 1;

    MessageAdapter mAdapter;
    /**
     * Sent with every request and checked against event.getType(), so successes carrying another
     * type (1 or 3 from the sibling detail fragments) are ignored here.
     */
    private int type = 2;
    /**
     * 任务ID
     */
    private long taskId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // Kept so onDestroyView can release the ButterKnife bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the views bound in onCreateView and sends a request at once, so taskId
        // has to be set through setTaskId before this callback.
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

    /**
     * Only refresh and loadMore read taskId, so changing it affects the next request, not the rows
     * already shown.
     */
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    private void initView() {
        mAdapter = new MessageAdapter();
        mAdapter.openLoadAnimation(1);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(mContext, 1)));
        rvList.setAdapter(mAdapter);

        // Inflated with the list's parent only for layout params; the adapter owns the footer,
        // hence attachToRoot false.
        View v = getLayoutInflater().inflate(R.layout.layout_nodata_footer,
                (ViewGroup) rvList.getParent(), false);
        mAdapter.addFooterView(v);

        // A footer-local view that shadows the field llNodata; it is shown once here, while
        // onDataSynEvent toggles the field's view instead.
        LinearLayout llNodata = v.findViewById(R.id.ll_nodata);
        llNodata.setVisibility(View.VISIBLE);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // First load, sent without waiting for the user to pull.
        refresh();
    }

    private void refresh() {
        // Page 1 routes the answer through the replace branch of onDataSynEvent.
        p = 1;
        getService().getTaskManager().detailInfo(type, taskId, p);
    }

    private void loadMore() {
        // p already points at the next page after a successful load
        getService().getTaskManager().detailInfo(type, taskId, p);
    }

    /**
     * MAIN thread mode lets the handler change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TaskEvent event) {
        // isActive comes from BaseFragment; while it is false the event is dropped whole, so
        // neither the spinners nor the toast react to it.
        if (isActive) {
            // The spinners stop for this tab's successes and for every failure.
            switch (event.getEvent()) {
                case FETCH_TASK_INFO_SUCCESS:
                    if (event.getType() == type) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A page-1 answer with no task info or no elements hides the refresh
                        // layout and shows the empty view with the nodata text; otherwise the list
                        // is made visible again before its rows are replaced.
                        if (event.getPage() == 1) {
                            if (event.getTaskInfo() != null && !CollectionUtil.isEmpty(event.getTaskInfo().getElements())) {
                                llNodata.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                llNodata.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                                tvNodata.setText(getResources().getText(R.string.nodata));
                            }

                            setData(true, event.getTaskInfo() != null ? event.getTaskInfo().getElements() : null);
                        } else {
                            setData(false, event.getTaskInfo() != null ? event.getTaskInfo().getElements() : null);
                        }
                    }

                    break;

                case FETCH_TASK_INFO_FAILED:
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showToast(event.getMsg());
                    break;
            }
        }
    }

    /**
     * Increments p first, even for an empty page, so a later loadMore asks for the page after it.
     * A refresh replaces every row with the new list (null counts as size 0); a later page is
     * appended only if it holds at least one item.
     */
    private void setData(boolean isRefresh, List data) {
        p++;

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
     * Max is always set to enrollCnt and the text always shows the raw cnt/enrollCnt pair, but
     * progress is capped at enrollCnt: cnt 7 with target 5 gives a full bar reading 7/5, cnt 3
     * with target 5 fills three fifths, and 0 with 0 gives an empty bar reading 0/0. The tvCount
     * parameter shadows the bound field of the same name.
     */
    private void showData(ProgressBar progressbar, TextView tvCount, int cnt, int enrollCnt) {
        if (enrollCnt == 0 && cnt == 0) {
            //加载进度条
            //初始化设置当前和最大进度
            progressbar.setProgress(0);
            progressbar.setMax(enrollCnt);
            tvCount.setText(cnt + "/" + enrollCnt);
        } else {
            if (cnt >= enrollCnt) {
                progressbar.setMax(enrollCnt);
                progressbar.setProgress(enrollCnt);
                tvCount.setText(cnt + "/" + enrollCnt);
            } else {
                progressbar.setMax(enrollCnt);
                progressbar.setProgress(cnt);
                tvCount.setText(cnt + "/" + enrollCnt);
            }
        }
    }

    /**
     * Uses the same item layout as TaskDetailDefaultFragment's adapter but shows its ll_progress
     * block on every bind.
     */
    class MessageAdapter extends BaseQuickAdapter<TaskInfo.ElementsBean, BaseViewHolder> {
        public MessageAdapter() {
            super(R.layout.item_task_detail_default, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskInfo.ElementsBean item) {
            helper.setText(R.id.tv_name, item.getCardName());

            helper.getView(R.id.ll_progress).setVisibility(View.VISIBLE);

            // Each bar pairs the card's own count with the item's target; the forward and custom
            // bars below follow the same pattern.
            showData((ProgressBar) helper.getView(R.id.pb_view), ((TextView) helper.getView(R.id.tv_view_rate)),
                    item.getCardViewCnt(), item.getViewCnt());

            showData((ProgressBar) helper.getView(R.id.pb_forward), ((TextView) helper.getView(R.id.tv_forward_rate)),
                    item.getCardForwardCnt(), item.getForwardCnt());

            showData((ProgressBar) helper.getView(R.id.pb_custom), ((TextView) helper.getView(R.id.tv_custom_rate)),
                    item.getCardEnrollCnt(), item.getEnrollCnt());

            // A section is hidden when its target is 0 or less, even if the card's count is above
            // 0, so only positive targets get a visible row; showData has already filled the
            // hidden bars.
            if (item.getViewCnt() > 0) {
                helper.getView(R.id.ll_view).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_view).setVisibility(View.GONE);
            }

            if (item.getForwardCnt() > 0) {
                helper.getView(R.id.ll_forward).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_forward).setVisibility(View.GONE);
            }

            if (item.getEnrollCnt() > 0) {
                helper.getView(R.id.ll_custom).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_custom).setVisibility(View.GONE);
            }

            // Glide is not started while the hosting activity is finishing; the cast throws
            // ClassCastException if the context is not an Activity.
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext).load(item.getAvatar()).transform(new GlideCircleTransform(getActivity()))
                        .placeholder(R.drawable.default_img).into((ImageView) helper.getView(R.id.iv_pic));
            }
        }
    }
}
