/*
 * Shows a paged list of membership applications waiting for review and lets the user accept or
 * reject each one. onCreate binds the views, wires the adapter and refresh callbacks, then
 * requests the first page. Results arrive later as AuditEvent on the main thread, where they stop
 * the spinners and either replace or append the adapter rows. Accept and reject go through a
 * confirm dialog to approve, and a TeamEvent success reloads the list from page 1.
 */
package com.dordaria.app.ui.department;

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
import com.sdk.bean.team.AuditList;
import com.sdk.event.department.AuditEvent;
import com.sdk.event.department.TeamEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.ui.widget.IconFontTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under RouterUrl.AuditListA so other screens can open it through ARouter by path.
 */
@Route(path = RouterUrl.AuditListA)
public class AuditListActivity extends BaseActivity {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_sort_content)
    LinearLayout llSortContent;


    /**
     * Created in initView; setData either replaces all its rows or appends to them.
     */
    private BaseQuickAdapter mAdapter;

    private static final int PAY_CHARGE_CODE = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView, because the bound fields are looked up
        // in this inflated layout.
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        setTitle(tvTitle, "成员审核");
        onBack(llLeft);
        initView();
        // Only sends the request; the list fills when FETCH_LIST_SUCCESS comes back.
        refresh();

    }

    /**
     * Both spinners are stopped for every event, failure included, so a failed request never
     * leaves the pull or load-more indicator running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final AuditEvent event) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        switch (event.getEvent()) {
            case FETCH_LIST_SUCCESS:
                // A null or empty first page hides the list and shows the no-data panel instead.
                if (event.getAuditList() == null || CollectionUtil.isEmpty(event.getAuditList().getElements())) {
                    llNodata.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    llNodata.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                // setData still runs on an empty result, so rows from an earlier refresh are
                // cleared and page still advances.
                setData(true, event.getAuditList() == null ? null : event.getAuditList().getElements());
                break;
            case FETCH_LIST_MORE_SUCCESS:
                // An empty extra page skips setData, so page does not advance and the next
                // load-more asks for the same page again.
                if (event.getAuditList() == null || CollectionUtil.isEmpty(event.getAuditList().getElements())) {
                    showToast("没有更多数据了");
                } else {
                    setData(false, event.getAuditList().getElements());
                }
                break;

            // On failure page is untouched, so a retry repeats the same request.
            case FETCH_LIST_FAILED:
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

    /**
     * Next page number to request: refresh sets it to 1, and each page handed to setData
     * increments it.
     */
    private int page;

    private void refresh() {
        page = 1;
        getService().getTeamManager().auditList(page, 0);
    }

    private void loadMore() {
        // No increment here, because setData already moved page past the last delivered page.
        getService().getTeamManager().auditList(page, 0);
    }

    /**
     * Example: refresh asks for page 1, its result makes page 2, load-more asks for page 2, and
     * that result makes page 3. A null or empty list on refresh clears the adapter, while on
     * load-more nothing is appended.
     */
    private void setData(boolean isRefresh, List data) {
        page++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TeamEvent event) {
        // Closes the progress dialog opened by a confirm click; this runs for every TeamEvent,
        // including ones no case handles.
        disProgressDialog();
        switch (event.getEvent()) {
            case APPROVE_SUCCESS:
            case REJECT_SUCCESS:
                showToast("处理成功");
                // Reloads from page 1 so the processed application leaves the list and the paging
                // count restarts.
                refresh();
                break;
            case APPROVE_FAILED:
                showToast(event.getMsg());
                break;
        }
    }


    /**
     * Starts with no data; rows come only from setNewData or addData in setData.
     */
    class MessageAdapter extends BaseQuickAdapter<AuditList.ElementsBean, BaseViewHolder> {

        public MessageAdapter() {
            super(R.layout.item_audit, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AuditList.ElementsBean item) {
            helper.setText(R.id.tv_name, item.getCardName());
            helper.setText(R.id.tv_mobile, item.getCardSimple().getMobile());
            // Long.valueOf parses createOn as text, so a non-numeric value throws
            // NumberFormatException while this row is being bound.
            helper.setText(R.id.tv_time, DateUtil.dateToString(Long.valueOf(item.createOn), DateUtil.DatePattern.ONLY_MINUTE));

            // An empty address clears the image a recycled row may still show.
            if (!TextUtils.isEmpty(item.getCardSimple().getAvatar())) {
                // The circle transform is applied only when there is an avatar address.
                Glide.with(mContext).load(item.getCardSimple().getAvatar()).
                        transform(new GlideCircleTransform(mContext)).
                        into(((ImageView) helper.getView(R.id.iv_avatar)));
            } else {
                Glide.with(mContext).load((String) null).into(((ImageView) helper.getView(R.id.iv_avatar)));
            }

            // approve(id, 0) rejects the application, approve(id, 1) accepts it
            helper.getView(R.id.tv_reject).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reject request is sent only after the user confirms; cancelling leaves
                    // the row as it is.
                    alertContentDialog(AuditListActivity.this, 0, "提示", "确认拒绝该申请", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog commonAlertDialog) {
                            // The progress dialog stays open until a TeamEvent arrives, and
                            // onDataSynEvent(TeamEvent) dismisses it.
                            showProgressDialog(mContext, "", true, null);
                            getService().getTeamManager().approve(item.getId(), 0);
                            commonAlertDialog.dismissWithAnimation();
                        }
                    });
                }
            });

            // Mirrors the reject button but passes 1 to approve; success is handled by the same
            // TeamEvent refresh path.
            helper.getView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertContentDialog(AuditListActivity.this, 0, "提示", "确认通过申请", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog commonAlertDialog) {
                            showProgressDialog(mContext, "", true, null);
                            getService().getTeamManager().approve(item.getId(), 1);
                            commonAlertDialog.dismissWithAnimation();
                        }
                    });
                }
            });
        }
    }


}
