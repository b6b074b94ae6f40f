/*
 * Shows a paged list of the user's score records, with a list header giving remaining and acquired
 * score. refresh and loadMore ask the user manager's cardScore for the page held in page. The
 * answer comes back as a ScoreEvent to onDataSynEvent on the main thread, where a first page fills
 * the header and replaces the list and any later page is appended. setData advances page after
 * each delivered page, so the next load-more asks for the one after it.
 */
package com.dordaria.app.ui.card;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.os.Bundle;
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

import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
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

@Route(path = RouterUrl.ScoreA)
public class ScoreActivity extends BaseActivity {


    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter mAdapter;
    private int page = 1;
    private TextView tv_remain, tv_total;
    private LinearLayout ll_nodata;
    private String withdrawMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        // ButterKnife.bind must follow setContentView, since it looks up the bound views in the
        // layout that was just set.
        ButterKnife.bind(this);
        setTitle(tvTitle, "积分明细");
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.main_color).init();
        onBack(llLeft);
        // initView has to run before refresh, because the response handler writes into mAdapter
        // and the header views that initView creates.
        initView();
        refresh();

    }

    @Override
    public void onclickNext() {
        super.onclickNext();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final ScoreEvent event) {
        // Both indicators are stopped before the event is examined, so the spinner ends on
        // success, on failure and on any other event value, which the switch ignores.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent()) {
            case GET_INFO_MY_SUCCESS:
                // Page 1 is handled as a refresh: header, replaced list and empty-state toggle. A
                // page-1 answer with a null score list fails both conditions and changes nothing.
                if (event.getPage() == 1 && event.getScoreList() != null) {
                    initHeader(event.getScoreList());
                    setData(true, event.getScoreList().getScoreJdbcPage().getElements());
                    // ll_nodata lives inside the list header, so the empty message scrolls with
                    // the header instead of covering the list.
                    if (CollectionUtil.isEmpty(event.getScoreList().getScoreJdbcPage().getElements())) {
                        ll_nodata.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else if (event.getScoreList() != null) {
                    setData(false, event.getScoreList().getScoreJdbcPage().getElements());
                }
                break;
            case GET_INFO_MY_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    private void initHeader(ScoreList wallet) {
        // Concatenating with "" turns the value into a String, so setText takes it as text rather
        // than, for a numeric value, as a string resource ID.
        tv_remain.setText("" + wallet.getRemainScore());
        tv_total.setText("" + wallet.getAcquireScore());

    }

    private void initView() {

        mAdapter = new MessageAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        // Inflating against the list's parent with attachToRoot false lets the header's layout
        // params resolve without adding it there; addHeaderView below attaches it to the adapter.
        View view = getLayoutInflater().inflate(R.layout.my_wallet_header, (ViewGroup) rvList.getParent(), false);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        tv_remain = view.findViewById(R.id.tv_remain);
        tv_total = view.findViewById(R.id.tv_total);

        mAdapter.addHeaderView(view);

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
        // Resetting page to 1 makes the answer take the refresh branch, which replaces the list
        // instead of appending.
        page = 1;
        getService().getUserManager().cardScore(page, "", "");
    }

    private void loadMore() {
        // No reset here: setData already advanced page after the last delivered page, so after the
        // first page this asks for page 2.
        getService().getUserManager().cardScore(page, "", "");
    }

    private void setData(boolean isRefresh, List data) {
        // page goes up on every call, including when data is null or empty; a refresh replaces the
        // list even with an empty one, while an empty later page adds nothing.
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


    class MessageAdapter extends BaseQuickAdapter<ScoreList.Score.Element, BaseViewHolder> {


        public MessageAdapter() {
            super(R.layout.item_wallet_item, null);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ScoreList.Score.Element item) {

            helper.setText(R.id.tv_name, DateUtil.dateToString(item.getCreateOn(), DateUtil.DatePattern.ONLY_MINUTE));
            helper.setText(R.id.tv_desc, item.getContent());
            // A positive type shows the score with a plus sign and anything else with a minus; for
            // example score 20 gives "+20" with type 1 and "-20" with type 0.
            if (item.getType() > 0) {
                helper.setText(R.id.tv_commision, "+" + item.getScore());
            } else {
                helper.setText(R.id.tv_commision, "-" + item.getScore());
            }

            // The image load is skipped once the activity is finishing, so Glide is not started
            // for a closing page; the cast assumes the context is an Activity.
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext)
                        .load(item.getIcon())
                        .placeholder(R.drawable.default_img)
                        .into((ImageView) helper.getView(R.id.iv_avatar));
            }
        }

    }

}
