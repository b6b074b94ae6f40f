/*
 * Lists the rows of one task with three count-against-target progress bars each, loaded page by
 * page from the task manager with type 3. initView, called from onActivityCreated after
 * ButterKnife binding, hooks refresh and loadMore to the refresh layout and requests page 1
 * immediately. The task manager's answer comes back as a TaskEvent on the main thread. Successes
 * with type 3 go to setData, which replaces or appends the adapter's rows and bumps p, the page
 * number used by the next loadMore.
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
 * 已经结束的任务
 */
public class TaskDetailFinishFragment extends BaseFragment {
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
     * Next page to ask for; refresh sets it to 1 and each type-3 success adds one, so after pages
     * 1 and 2 it is 3.
     */
    private int p = 1;

    MessageAdapter mAdapter;
    /**
     * Passed to detailInfo and matched against event.getType(), so type-1 and type-2 successes
     * from the sibling detail fragments are ignored here.
     */
    private int type = 3;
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
        // The Unbinder is stored for onDestroyView to release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound by now; initView sends the first request, so setTaskId has to be called
        // earlier or a taskId of 0 is sent.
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
     * The ID is read only when a request is built, so setting it later affects only the next
     * refresh or load-more.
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

        // The parent supplies layout params only; attachToRoot stays false because the adapter
        // adds the footer itself.
        View v = getLayoutInflater().inflate(R.layout.layout_nodata_footer,
                (ViewGroup) rvList.getParent(), false);
        mAdapter.addFooterView(v);

        // This footer-local llNodata shadows the bound field, so the footer's view is shown here
        // while onDataSynEvent only toggles the fragment's own empty view.
        LinearLayout llNodata = v.findViewById(R.id.ll_nodata);
        llNodata.setVisibility(View.VISIBLE);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // Sends the page-1 request right after setup.
        refresh();
    }

    private void refresh() {
        // With p at 1 the answer is treated as a refresh and replaces the rows.
        p = 1;
        getService().getTaskManager().detailInfo(type, taskId, p);
    }

    private void loadMore() {
        // p already points at the next page after a successful load
        getService().getTaskManager().detailInfo(type, taskId, p);
    }

    /**
     * ThreadMode.MAIN is required because the handler changes view visibility and adapter data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TaskEvent event) {
        // There is no isActive check here. The spinners stop for this tab's successes and for
        // every failure.
        switch (event.getEvent()) {
            case FETCH_TASK_INFO_SUCCESS:
                if (event.getType() == type) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // On page 1, an absent task info or empty element list swaps the refresh
                    // layout for the empty view with the nodata text; a non-empty page shows the
                    // list again before replacing its rows.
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

    /**
     * p is incremented before the data is examined, so an empty later page still advances it. A
     * refresh replaces every row (null is treated as size 0); a later page is appended only when
     * it contains at least one item.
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
     * Every branch sets max to enrollCnt and writes the raw cnt/enrollCnt text, but progress never
     * exceeds the target: cnt 9 with target 4 shows a full bar reading 9/4, cnt 2 with target 4
     * fills half, and 0 with 0 leaves an empty bar reading 0/0. The parameter tvCount hides the
     * bound field.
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
     * Renders each element in item_task_detail_default with the ll_progress block switched on.
     */
    class MessageAdapter extends BaseQuickAdapter<TaskInfo.ElementsBean, BaseViewHolder> {
        public MessageAdapter() {
            super(R.layout.item_task_detail_default, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskInfo.ElementsBean item) {
            helper.setText(R.id.tv_name, item.getCardName());

            helper.getView(R.id.ll_progress).setVisibility(View.VISIBLE);

            // Each bar compares the card's own count with the item's target, and the forward and
            // custom bars repeat this.
            showData((ProgressBar) helper.getView(R.id.pb_view), ((TextView) helper.getView(R.id.tv_view_rate)),
                    item.getCardViewCnt(), item.getViewCnt());

            showData((ProgressBar) helper.getView(R.id.pb_forward), ((TextView) helper.getView(R.id.tv_forward_rate)),
                    item.getCardForwardCnt(), item.getForwardCnt());

            showData((ProgressBar) helper.getView(R.id.pb_custom), ((TextView) helper.getView(R.id.tv_custom_rate)),
                    item.getCardEnrollCnt(), item.getEnrollCnt());

            // A section with a target of 0 or less is hidden even when the card's count is
            // positive, so only positive targets are shown.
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

            // The avatar is loaded only while the hosting activity is not finishing; the cast
            // throws ClassCastException if the context is not an Activity.
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext).load(item.getAvatar()).transform(new GlideCircleTransform(getActivity()))
                        .placeholder(R.drawable.default_img).into((ImageView) helper.getView(R.id.iv_pic));
            }
        }
    }
}
