/*
 * Shows a paged list of rows, each with a name, an optional position text and a round avatar, for
 * the task set through setTaskId. initView runs from onActivityCreated once ButterKnife has bound
 * the views. It wires pull-to-refresh to refresh and load-more to loadMore, and both send type,
 * taskId and page p to the task manager without returning data. Results come back as TaskEvent
 * objects through the EventBus subscriber. Successes with a matching type go to setData, which
 * replaces or extends the adapter's rows and advances p, the counter that links requests to
 * responses.
 */
package com.dordaria.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Every bound view field is filled by ButterKnife in onCreateView and released in onDestroyView,
 * so the fields are usable only between those two callbacks.
 */
public class TaskDetailDefaultFragment extends BaseFragment {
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
     * Next page number to request. refresh resets it to 1 and every successful response for this
     * type adds one, so after page 1 arrives it is 2 and loadMore asks for page 2.
     */
    private int p = 1;

    MessageAdapter mAdapter;
    /**
     * Sent with each request and compared with event.getType(), so this fragment acts only on
     * successes for its own list; the two other detail fragments use 2 and 3 on the same event
     * class.
     */
    private int type = 1;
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
        // The returned Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist; initView also sends the first
        // request, so setTaskId must be called before this point or taskId is still 0.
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
     * Read only by refresh and loadMore, so a new ID takes effect with the next request rather
     * than reloading by itself.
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

        // The list's parent is passed only to get layout params; attachToRoot is false because the
        // adapter, not the parent, holds the footer view.
        View v = getLayoutInflater().inflate(R.layout.layout_nodata_footer,
                (ViewGroup) rvList.getParent(), false);
        mAdapter.addFooterView(v);

        // This local view belongs to the footer and shadows the bound field llNodata, so making it
        // visible here does not touch the fragment-level empty view that onDataSynEvent toggles.
        LinearLayout llNodata = v.findViewById(R.id.ll_nodata);
        llNodata.setVisibility(View.VISIBLE);

        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(mContext, 1)));
        rvList.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // Issues the page-1 request as soon as the list is ready, without waiting for a pull.
        refresh();
    }

    private void refresh() {
        // Resetting to 1 makes the answer take the replace path in onDataSynEvent instead of the
        // append path.
        p = 1;
        getService().getTaskManager().detailInfo(type, taskId, p);
    }

    private void loadMore() {
        // p already points at the next page after a successful load
        getService().getTaskManager().detailInfo(type, taskId, p);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which every branch needs because each
     * one touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TaskEvent event) {
        // The spinners stop for this tab's successes and for every failure.
        switch (event.getEvent()) {
            case FETCH_TASK_INFO_SUCCESS:
                if (event.getType() == type) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Page 1 is the refresh answer. A missing task info or an empty element list
                    // hides the whole refresh layout and shows the empty view with the nodata
                    // text; any elements bring the list back.
                    if (event.getPage() == 1) {
                        if (event.getTaskInfo() != null && !CollectionUtil.isEmpty(event.getTaskInfo().getElements())) {
                            llNodata.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            llNodata.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            tvNodata.setText(getResources().getText(R.string.nodata));
                        }

                        // A null task info passes null, which setData counts as size 0.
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
     * p is advanced before the data is inspected, so an empty later page still moves the counter:
     * pages 1 and 2 leave p at 3, and an empty page 3 leaves it at 4. A refresh replaces all rows;
     * a later page is appended only when it holds at least one item.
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
     * Binds TaskInfo.ElementsBean items to item_task_detail_default; it starts with no data and is
     * filled only through setData.
     */
    class MessageAdapter extends BaseQuickAdapter<TaskInfo.ElementsBean, BaseViewHolder> {
        public MessageAdapter() {
            super(R.layout.item_task_detail_default, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskInfo.ElementsBean item) {
            helper.setText(R.id.tv_name, item.cardName);

            // The empty-string branch matters because view holders are reused, so a row without a
            // position would otherwise keep the previous row's text.
            if (!TextUtils.isEmpty(item.getPosition())) {
                helper.setText(R.id.tv_position, item.getPosition());
            } else {
                helper.setText(R.id.tv_position, "");
            }

            // The avatar load is skipped while the hosting activity is finishing; the cast throws
            // ClassCastException if the context is not an Activity.
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext).load(item.getAvatar()).transform(new GlideCircleTransform(getActivity()))
                        .placeholder(R.drawable.default_img).into((ImageView) helper.getView(R.id.iv_pic));
            }
        }
    }
}
