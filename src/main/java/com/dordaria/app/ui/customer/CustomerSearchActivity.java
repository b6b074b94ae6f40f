/*
 * Searches customers by keyword and lists the matches page by page. Each edit of the search box
 * asks getCustomer for page 1 of the new text; pull-to-refresh repeats page 1 for the current
 * text, and load-more advances the page counter p before it requests. Answers arrive as
 * CustomerEvent on the main thread. A page-1 answer either replaces the list or, when it is empty,
 * swaps the list for the no-data view; later pages are appended, and a failure steps p back.
 * Tapping a row opens the customer detail screen.
 */
package com.dordaria.app.ui.customer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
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
import com.sdk.bean.customer.CustomerIM;
import com.sdk.event.customer.CustomerEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.ui.widget.text.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户搜索
 */

@Route(path = RouterUrl.customerSearchA)
public class CustomerSearchActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;
    private BaseQuickAdapter mAdapter;
    /**
     * Page counter shared by refresh, loadMore and the failure branch of the event handler.
     */
    private int p = 1;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    private static final int REQUESTCODE_DETAIL = 512;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_customer_search);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        initView();
        onBack(llLeft);
        showInput(etSearch);

    }

    /**
     * 初始化视图
     */

    private void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(this, 1)));
        mAdapter = new CustomerAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerIM.ListBean listBean = (CustomerIM.ListBean) adapter.getItem(position);
                ARouter.getInstance().build("/activity/myCustomerDetailA").withString("imId", listBean.getIm_id()).withLong("userId", listBean.getUser_id())
                        .navigation();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box empties the list locally without sending a request; the no-data
                // view keeps whatever visibility it had.
                if (TextUtils.isEmpty(s.toString())) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    // a new keyword starts again from the first page
                    p = 1;
                    getService().getCustomerManager().getCustomer(p, s.toString(), 0, "");
                }
            }
        });

    }

    private void refresh() {
        p = 1;
        getService().getCustomerManager().getCustomer(p, etSearch.getText().toString(), 0, "");
    }


    /**
     * p moves before the request and FETCH_LIST_FAILED moves it back. With p at 2, a failed load
     * leaves p at 2, so the next load asks for page 3 again.
     */
    private void loadMore() {
        p = p + 1;
        getService().getCustomerManager().getCustomer(p, etSearch.getText().toString(), 0, "");
    }

    class CustomerAdapter extends BaseQuickAdapter<CustomerIM.ListBean, BaseViewHolder> {
        public CustomerAdapter() {
            super(R.layout.item_my_customer_grid, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerIM.ListBean item) {

            helper.setText(R.id.tv_name, item.getUser_name());
            helper.setText(R.id.tv_time, DateUtil.dateToString(Long.valueOf(item.getLast_see_date()), DateUtil.DatePattern.ONLY_MONTH_SEC));
            // A follow_up_date of 0 or less is treated as never followed up, so the fixed label is
            // shown instead of a date.
            if (item.getFollow_up_date() > 0) {
                helper.setText(R.id.tv_status, DateUtil.dateToString(Long.valueOf(item.getFollow_up_date()), DateUtil.DatePattern.ONLY_MONTH_SEC) + "跟进");
            } else {
                helper.setText(R.id.tv_status, "未跟进过");
            }
            // The avatar load is skipped once the activity is finishing.
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext).load(item.getUser_logo())
                        .transform(new GlideCircleTransform(mContext))
                        .placeholder(R.drawable.default_my_avatar)
                        .into((ImageView) helper.getView(R.id.iv_product));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Unbinder unbinder = ButterKnife.bind(this);
        unbinder.unbind();
    }

    /**
     * Event
     *
     * @param dataSynEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final CustomerEvent dataSynEvent) {
        // Stopped for every event, so neither indicator keeps spinning after a failure.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (isActive) {
            switch (dataSynEvent.getEvent()) {
                case FETCH_LIST_SUCCESS:
                    // A page-1 answer with no customers hides the whole refresh layout and shows
                    // llNodata; the next page-1 answer with data, such as one after the keyword
                    // changes, brings the list back.
                    if (dataSynEvent.getPage() == 1) {
                        if (dataSynEvent.getCustomerIM() == null || CollectionUtil.isEmpty(dataSynEvent.getCustomerIM().getList())) {
                            //判断有无数据的显示状态
                            llNodata.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            llNodata.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            setData(true, dataSynEvent.getCustomerIM().getList());
                        }
                    } else {
                        // A later page with no body passes null, which setData treats as zero
                        // rows, so nothing is added.
                        setData(false, dataSynEvent.getCustomerIM() == null ? null : dataSynEvent.getCustomerIM().getList());
                    }
                    break;
                case FETCH_LIST_FAILED:
                    // Undoes the increment made by loadMore; the check keeps p from dropping below
                    // 1 when page 1 fails.
                    if (p > 1) {
                        p = p - 1;
                    }
                    showToast(dataSynEvent.getMsg());
                    break;
            }
        }
    }


    /**
     * Unlike the edit screen's version, this leaves p alone because loadMore already advanced it;
     * page 1 replaces the rows, and other pages are appended only when they are non-empty.
     */
    private void setData(final boolean isRefresh, final List data) {
        int size = data == null ? 0 : data.size();

        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

    }

}
