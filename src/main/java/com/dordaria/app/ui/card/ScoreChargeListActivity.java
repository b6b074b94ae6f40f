/*
 * Shows a paged list of recharge records fetched through the team manager's teamScore call with
 * first argument 1. refresh requests page 1 and loadMore requests the current page. The ScoreEvent
 * answer reaches onDataSynEvent on the main thread, where a first page replaces the list and
 * toggles the empty view, and a later page is appended. setData moves page forward after each
 * delivered page. There is no list header; the empty view belongs to the activity layout.
 */
package com.dordaria.app.ui.card;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.system.ScoreList;
import com.sdk.event.user.ScoreEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.ui.widget.IconFontTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.ScoreChargeListA)
public class ScoreChargeListActivity extends BaseActivity {


    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_sort_content)
    LinearLayout llSortContent;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter mAdapter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        setTitle(tvTitle, "充值记录");
        onBack(llLeft);
        initView();
        // refresh runs after initView because the response handler writes into mAdapter, which
        // initView creates.
        refresh();

    }

    @Override
    public void onclickNext() {
        super.onclickNext();

    }

    private void initView() {
        mAdapter = new MessageAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }


    private void refresh() {
        // With page back at 1 the answer takes the branch that replaces the list rather than
        // appending to it.
        page = 1;
        getService().getTeamManager().teamScore(1, page, "", "");
    }

    private void loadMore() {
        // page already points past the last delivered page because setData advanced it, so after
        // the first page this asks for page 2.
        getService().getTeamManager().teamScore(1, page, "", "");
    }


    private void setData(boolean isRefresh, List data) {
        // Advances even when data is null or empty, so the next load-more asks for the following
        // number regardless.
        page++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final ScoreEvent event) {
        // Stopped before the switch, so the indicators end on success, on failure and on any event
        // value the switch does not handle.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent()) {
            case GET_INFO_SUCCESS:
                // A page-1 answer with a null score list fails both conditions and leaves the list
                // as it was.
                if (event.getPage() == 1 && event.getScoreList() != null) {
                    setData(true, event.getScoreList().getScoreJdbcPage().getElements());
                    if (CollectionUtil.isEmpty(event.getScoreList().getScoreJdbcPage().getElements())) {
                        // An empty first page shows llNodata; a non-empty one hides it and makes
                        // sure refreshLayout is visible.
                        llNodata.setVisibility(View.VISIBLE);
                    } else {
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else if (event.getScoreList() != null) {
                    setData(false, event.getScoreList().getScoreJdbcPage().getElements());
                }
                break;
            case GET_INFO_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    class MessageAdapter extends BaseQuickAdapter<ScoreList.Score.Element, BaseViewHolder> {


        public MessageAdapter() {
            super(R.layout.item_charge_item, null);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ScoreList.Score.Element item) {
            // Rows in this list never show an icon, so the avatar view is hidden on every bind,
            // including recycled rows.
            helper.getView(R.id.iv_avatar).setVisibility(View.GONE);

            // In this row layout the date goes into tv_desc and the content into tv_name, the
            // reverse of the other score lists here.
            helper.setText(R.id.tv_desc, DateUtil.dateToString(item.getCreateOn(), DateUtil.DatePattern.ONLY_MINUTE));
            helper.setText(R.id.tv_name, item.getContent());
            // Each row also shows lastScore after the "余额:" label.
            helper.setText(R.id.tv_desc2, "余额:"+item.getLastScore());
            // Positive type gives "+", the score and "积分" in dark text; otherwise "-" and the
            // score alone in warning red, so score 50 reads "+50积分" with type 1 and "-50" with
            // type 0.
            if (item.getType() > 0) {
                helper.setText(R.id.tv_commision, "+" + item.getScore()+"积分");
                TextView tv = helper.getView(R.id.tv_commision);
                tv.setTextColor(getResources().getColor(R.color.text_dark));
            } else {
                helper.setText(R.id.tv_commision, "-" + item.getScore());
                TextView tv = helper.getView(R.id.tv_commision);
                tv.setTextColor(getResources().getColor(R.color.red_warn));
            }

        }

    }

}
