/*
 * Shows the customers filed under one tag and lets the user change that membership or delete the
 * tag. Customers are requested page by page through getCustomerByTag and arrive as CustomerEvent
 * on the main thread, where page 1 replaces the rows, later pages are appended and the page
 * counter p advances. The title-bar action switches isEdit on, shows a delete button on each row
 * and keeps loading pages; a row removed there also leaves userIds. The second press sends the
 * remaining ids with tagChangeCustomers, the bottom button calls removeTag, and both answers come
 * back as TagEvent.
 */
package com.dordaria.app.ui.customer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.widget.GlideCircleTransform;
import com.dordaria.app.widget.RecyclerViewNoBugLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liangddyy.ripple.RippleView;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.customer.CustomerIM;
import com.sdk.event.customer.CustomerEvent;
import com.sdk.event.customer.TagEvent;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.IconFontTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标签的编辑界面
 */

@Route(path = RouterUrl.tagCustomerEditA)
public class CustomerGroupEditActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private BaseQuickAdapter mAdapter;
    private TextView tvName;
    private TextView tvCustomerNum;
    private LinearLayout llAddCustomer;
    @BindView(R.id.rv_bottom)
    RippleView rvBottom;
    /**
     * Next page to request: refresh resets it to 1 and setData adds one for every page received,
     * so loadMore asks for the page after the last one that arrived.
     */
    private int p = 1;
    /**
     * Set from the intent extras by ARouter inject in onCreate; used as the query for
     * getCustomerByTag and sent with tagChangeCustomers and removeTag.
     */
    String tagName;
    long tagGroupId;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    private static final int REQUESTCODE_ADD = 545;
    /**
     * True while the list is being edited: rows show delete buttons, the header shows the
     * add-customer row, and each non-empty page received triggers another load.
     */
    private boolean isEdit = false;

    /**
     * Ids of the customers kept under the tag. They become the list sent by tagChangeCustomers, so
     * edit mode loads every page.
     */
    private HashSet<Long> userIds = new HashSet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_customer_group_edit);
        // Must run before refresh and initView, which read tagName.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        onBack(llLeft);
        setTitle(tvTitle, "编辑标签");
        onNext(llRight, tvRightText, R.string.edit_text);

        if (tagGroupId == 0 && isEdit) {
            rvBottom.setVisibility(View.VISIBLE);
        } else {
            rvBottom.setVisibility(View.GONE);
        }
        refresh();
        initView();
    }

    @Override
    public void onclickNext() {
        // The first press enters edit mode; the next press, with the label now set to done, asks
        // for confirmation and submits.
        if (!isEdit) {
            isEdit = true;
            llAddCustomer.setVisibility(View.VISIBLE);
            // rvBottom is revealed only when tagGroupId is 0.
            if (tagGroupId == 0) {
                rvBottom.setVisibility(View.VISIBLE);
            }
            onNext(llRight, tvRightText, R.string.done);
            // Rebinds every row so convert shows the delete buttons for the new isEdit value.
            mAdapter.notifyDataSetChanged();
            // The done button submits the whole list, so the pages not yet shown are loaded too.
            loadMore();
        } else {//完成
            alertContentDialog(this, 0, "提示"
                    , "请确认此次操作"
                    , "确定"
                    , "取消"
                    , new CommonAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog alertDialog) {
                            alertDialog.dismissWithAnimation();
                            // Joins the ids with a trailing comma: the set {5, 9} gives "5,9," in
                            // whatever order the HashSet yields, and an empty set sends an empty
                            // string.
                            StringBuilder stringBuilder = new StringBuilder();
                            if (!CollectionUtil.isEmpty(userIds)) {
                                for (Long userId : userIds) {
                                    stringBuilder.append(String.valueOf(userId));
                                    stringBuilder.append(",");
                                }
                            }
                            // Closed by disProgressDialog when the TagEvent answer arrives.
                            showProgressDialog(mContext, "", true, null);
                            getService().getCustomerManager()
                                    .tagChangeCustomers(stringBuilder.toString(), tagName, tagGroupId);
                        }
                    });
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mAdapter = new CustomerAdapter();
        rvList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        // The header holds the tag name, the customer count written by the CustomerEvent handler,
        // and the add-customer row that only edit mode shows.
        View headerView = getLayoutInflater().inflate(R.layout.customer_tag_edit_header, (ViewGroup) rvList.getParent(), false);
        tvName = headerView.findViewById(R.id.tv_name);
        tvName.setText(tagName);
        tvCustomerNum = headerView.findViewById(R.id.tv_customer_num);
        llAddCustomer = headerView.findViewById(R.id.ll_add_customer);
        llAddCustomer.setVisibility(View.GONE);
        rvBottom.setVisibility(View.GONE);
        llAddCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mAdapter.addHeaderView(headerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerIM.ListBean listBean = (CustomerIM.ListBean) adapter.getItem(position);
                ARouter.getInstance().build("/activity/myCustomerDetailA").withString("imId", listBean.getIm_id()).withLong("userId", listBean.getUser_id())
                        .navigation();
            }
        });

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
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

    /**
     * Requests page p without moving it. p only advances in setData once that page has arrived, so
     * a failed request is repeated with the same page number.
     */
    private void loadMore() {
        getService().getCustomerManager().getCustomerByTag(tagName, "", "", p);
    }

    private void refresh() {
        // Clearing userIds means the set is rebuilt from the pages that follow, which drops any
        // ids that were removed or added locally.
        p = 1;
        userIds.clear();
        getService().getCustomerManager().getCustomerByTag(tagName, "", "", p);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Unbinder unbinder = ButterKnife.bind(this);
        unbinder.unbind();
    }

    /**
     * After confirmation removeTag runs, and REMOVETAG_SUCCESS in the TagEvent handler closes the
     * screen.
     */
    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                //删除
                alertContentDialog(this, 0, "提示"
                        , "是否确认删除该标签"
                        , "确定"
                        , "取消"
                        , new CommonAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog alertDialog) {
                                alertDialog.dismissWithAnimation();
                                showProgressDialog(mContext, "", true, null);
                                getService().getCustomerManager().removeTag(tagName, tagGroupId);
                            }
                        });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final TagEvent tagEvent) {
        // Runs before the isActive check, so the progress dialog closes even when the screen is
        // not active.
        disProgressDialog();
        if (isActive) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            switch (tagEvent.getEvent()) {
                case REMOVETAG_SUCCESS://删除成功
                    showToast("删除成功");
                    finish();
                    break;
                case REMOVETAG_FAILED:
                    showToast(tagEvent.getMsg());
                    break;
                case TAG_CHANGE_CUSTOMER_SUCCESS:
                    // A successful save leaves edit mode and reloads from page 1, which also
                    // rebuilds userIds from the server's list.
                    isEdit = false;
                    llAddCustomer.setVisibility(View.GONE);
                    rvBottom.setVisibility(View.GONE);
                    onNext(llRight, tvRightText, R.string.edit_text);
                    mAdapter.notifyDataSetChanged();
                    refresh();
                    break;
                case TAG_CHANGE_CUSTOMER_FAILED:
                    showToast(tagEvent.getMsg());
                    break;
            }
        }
    }

    /**
     * Event
     *
     * @param dataSynEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final CustomerEvent dataSynEvent) {
        // Both indicators are stopped for every event, whether it reports success or failure.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (isActive) {
            switch (dataSynEvent.getEvent()) {
                case FETCH_LIST_SUCCESS:
                    if (dataSynEvent.getCustomerIM() == null) {
                        break;
                    }
                    // When the total count is below one, the header shows zero and no ids are
                    // collected. Otherwise this page's ids join userIds and the header shows the
                    // server's total, so a total of 23 gives "该标签下共有23名客户".
                    if (dataSynEvent.getCustomerIM() != null && dataSynEvent.getCustomerIM().getTotalCount() < 1) {
                        tvCustomerNum.setText("该标签下共有0名客户");
                    } else {
                        for (CustomerIM.ListBean bean : dataSynEvent.getCustomerIM().getList()) {
                            userIds.add(bean.getUser_id());
                        }
                        tvCustomerNum.setText(String.format("该标签下共有%d名客户", dataSynEvent.getCustomerIM().getTotalCount()));
                    }
                    for (CustomerIM.ListBean bean : dataSynEvent.getCustomerIM().getList()) {
                        userIds.contains(bean.getUser_id());
                    }
                    // Page 1 replaces the rows and any other page is appended; setData also
                    // advances p.
                    if (dataSynEvent.getPage() == 1) {
                        setData(true, dataSynEvent.getCustomerIM().getList());
                    } else {
                        setData(false, dataSynEvent.getCustomerIM().getList());
                    }
                    // In edit mode the pages are loaded until an empty one arrives.
                    if (isEdit && !CollectionUtil.isEmpty(dataSynEvent.getCustomerIM().getList())) {
                        loadMore();
                    }
                    break;
                case FETCH_LIST_FAILED:
                    showToast(dataSynEvent.getMsg());
                    break;
            }
        }
    }


    /**
     * Example: refresh sets p to 1, page 1 arrives and p becomes 2, so loadMore asks for page 2.
     * An empty or null later page adds nothing but still advances p.
     */
    private void setData(final boolean isRefresh, final List data) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 is Activity.RESULT_CANCELED, so a cancelled screen, or one that returns no
        // data, changes nothing.
        if (resultCode == 0 || data == null) {
            return;
        }
        if (requestCode == REQUESTCODE_ADD) {
            // The returned set replaces userIds outright and the returned users replace the rows;
            // setData also advances p here.
            userIds = (HashSet<Long>) data.getSerializableExtra("userIds");
            Set<CustomerIM.ListBean> users = (Set<CustomerIM.ListBean>) data.getSerializableExtra("users");
            setData(true, new ArrayList<>(users));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads isEdit and the data list each time a row is bound, which is why notifyDataSetChanged
     * follows every change to either.
     */
    class CustomerAdapter extends BaseQuickAdapter<CustomerIM.ListBean, BaseViewHolder> {
        public CustomerAdapter() {
            super(R.layout.item_tag_customer, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CustomerIM.ListBean item) {
            helper.setText(R.id.tv_name, item.getUser_name());
            // position is the index in the data list, but getItemCount also counts the header.
            // With 3 customers getItemCount is 4, so index 2, the last row, gets rounded bottom
            // corners and no divider.
            int position = mAdapter.getData().indexOf(item);
            if (position == mAdapter.getItemCount() - 2) {
                helper.getView(R.id.view_line).setVisibility(View.GONE);
                helper.getView(R.id.rl_content).setBackgroundResource(R.drawable.shape_corner_white_bottom);
            } else {
                helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_content).setBackgroundResource(R.drawable.item_bg_selector);
            }
            if (isEdit) {
                helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
            } else {
                // Outside edit mode the first row gets rounded top corners; for a single customer
                // this replaces the bottom-corner background set above.
                if (position == 0) {
                    helper.getView(R.id.rl_content).setBackgroundResource(R.drawable.shape_corner_white_top);
                }
                helper.getView(R.id.tv_delete).setVisibility(View.GONE);
            }
            /**
             * 删除
             */
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The removal is local only: the id leaves userIds so the next submit omits
                    // it. notifyDataSetChanged rebinds every row so the corners and divider move
                    // to the new last row.
                    userIds.remove(item.getUser_id());
                    mAdapter.getData().remove(item);
                    notifyDataSetChanged();
                }
            });

            // The avatar load is skipped once the activity is finishing.
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext).load(item.getUser_logo())
                        .transform(new GlideCircleTransform(mContext))
                        .placeholder(R.drawable.default_my_avatar)
                        .into((ImageView) helper.getView(R.id.iv_pic));
            }

        }
    }
}
