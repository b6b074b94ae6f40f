/*
 * Lists customers whose new-activity push is turned off, with paging and pull-to-refresh, and lets
 * the user turn the push back on for one of them. List pages are requested from the customer
 * manager and come back as BlacklistEvents: page 1 replaces the list and later pages are appended.
 * Tapping a row's description asks for confirmation, shows a progress dialog and calls disturb
 * with false for that user. The outcome returns as a CustomerEvent, which closes the dialog and,
 * on success, reloads from page 1. Both handlers are named onDataSynEvent, and EventBus picks one
 * by the event's type.
 */
package com.dordaria.app.ui.card;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.customer.Blacklist;
import com.sdk.event.customer.BlacklistEvent;
import com.sdk.event.customer.CustomerEvent;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.IconFontTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.CustomerDisturbListA)
public class CustomerDisturbListActivity extends BaseActivity {
    private static final int PAY_CHARGE_CODE = 17;

    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;

    @BindView(R.id.tv_sort) TextView tvSort;
    @BindView(R.id.ll_sort) LinearLayout llSort;
    @BindView(R.id.ll_sort_content) LinearLayout llSortContent;
    @BindView(R.id.tv_count) TextView tvCount;

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list) RecyclerView rvList;
    @BindView(R.id.tv_nodata) TextView tvNodata;
    @BindView(R.id.ll_nodata) LinearLayout llNodata;
    @BindView(R.id.ll_root) LinearLayout llRoot;

    /**
     * Holds the next page to request, reset to 1 by refresh and advanced by setData for each
     * non-empty batch.
     */
    private int page;
    private BaseQuickAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        setTitle(tvTitle, "屏蔽客户");
        onBack(llLeft);
        initView();
        refresh();
    }

    @Override
    public void onclickNext() {
        super.onclickNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final BlacklistEvent event) {
        // Stops both indicators for every list result, whether it is a success or a failure.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent())
        {
            case FETCH_LIST_SUCCESS:
                // A first page with no entries shows the no-data view in place of the list;
                // otherwise its entries replace the adapter's rows.
                if (event.getPage() == 1) {
                    if (event.getBlacklist() == null || CollectionUtil.isEmpty(event.getBlacklist().getList())) {
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        setData(true, event.getBlacklist().getList());
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty later page leaves page unchanged, so the next load-more repeats the
                    // same page number.
                    if(event.getBlacklist() != null && !CollectionUtil.isEmpty(event.getBlacklist().getList())) {
                        setData(false, event.getBlacklist().getList());
                    }
                }
                break;
            case FETCH_LIST_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final CustomerEvent event) {
        // The progress dialog opened by the confirm action is closed before the activity check, so
        // it is dismissed even when the event is then ignored.
        disProgressDialog();
        // isActive is inherited, and when it is false neither the toast nor the reload runs for
        // this result.
        if(!isActive)return;
        switch (event.getEvent())
        {
            case DISTURB_SUCCESS: // 成功
                showToast("操作成功");
                // Reloading from page 1 replaces the whole list rather than removing one row
                // locally.
                refresh();
                break;
            case DISTURB_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    private void initView() {
        mAdapter = new MessageAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void refresh() {
        page = 1;
        // After this asks for page 1, a non-empty reply moves page to 2 for the next load-more.
        getService().getCustomerManager().customerDisturbList(page);
    }

    private void loadMore() {
        getService().getCustomerManager().customerDisturbList(page);
    }

    /**
     * Advances page once per call: a refresh batch of 10 rows leaves page at 2, and a later batch
     * of 5 appended rows leaves it at 3.
     */
    private void setData(boolean isRefresh, List data) {
        page++;
        final int count = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (count > 0) {
                mAdapter.addData(data);
            }
        }
    }

    class MessageAdapter extends BaseQuickAdapter<Blacklist.ListBean, BaseViewHolder> {

        public MessageAdapter() {
            super(R.layout.item_disturb_customer, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Blacklist.ListBean item) {

            helper.setText(R.id.tv_name, item.getNickname());

            if (!TextUtils.isEmpty(item.getUser_logo())) {
                Glide.with(mContext).load(item.getUser_logo())
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_avatar));
            } else {
                // Loading null through Glide replaces any pending image request on a recycled
                // row's ImageView.
                Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.iv_avatar));
            }

            // A new listener is set on every bind, so a recycled row always acts on the item it
            // currently shows.
            helper.getView(R.id.tv_desc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertContentDialog(CustomerDisturbListActivity.this, 0, "提示", "确认打开该客户的新动态推送",
                            "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog commonAlertDialog) {
                                    // Opened before the request is sent and closed in the
                                    // CustomerEvent handler when the result arrives.
                                    showProgressDialog(mContext,"",true,null);
                                    // Called with false for this row's user, and the result comes
                                    // back as a CustomerEvent.
                                    getService().getCustomerManager().disturb(item.getUser_id(), false);
                                    commonAlertDialog.dismissWithAnimation();
                                }
                            });
                }
            });
        }
    }
}
