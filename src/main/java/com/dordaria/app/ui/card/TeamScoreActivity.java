/*
 * Shows a team's score records under a header holding the remaining score, a recharge button, a
 * link to the reward settings and the team's current reward rows. refresh and loadMore call the
 * team manager's teamScore with first argument 0 and the current page. The ScoreEvent answer lands
 * in onDataSynEvent on the main thread, where page 1 fills the header and replaces the list and
 * later pages are appended. The reward rows are built from the team held by App, once in initView
 * and again when SetTeamRewardActivity returns data under SET_REWARD_CODE.
 */
package com.dordaria.app.ui.card;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.ui.department.SetTeamRewardActivity;
import com.dordaria.app.util.AppConstants;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.system.ScoreList;
import com.sdk.bean.team.Team;
import com.sdk.event.user.ScoreEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.ui.widget.IconFontTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.TeamScoreA)
public class TeamScoreActivity extends BaseActivity {
    /**
     * Request code for SetTeamRewardActivity; onActivityResult matches on it to rebuild the reward
     * rows.
     */
    private static final int SET_REWARD_CODE = 17;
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
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter mAdapter;
    private int page = 1;
    private TextView tv_remain;
    private TextView tv_ok;
    private LinearLayout ll_nodata;
    private LinearLayout ll_reward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamwallet);
        ButterKnife.bind(this);
        setTitle(tvTitle, "积分管理");
        onBack(llLeft);
        initView();
        // initView comes first because the response handler writes into mAdapter and tv_remain,
        // which initView creates.
        refresh();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final ScoreEvent event) {
        // Stopped before the switch, so the spinner also ends on failure and on event values the
        // switch does not handle.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent()) {
            case GET_INFO_SUCCESS:
                // Page 1 refreshes the header as well as the list; a null score list on page 1
                // matches neither branch and changes nothing.
                if (event.getPage() == 1 && event.getScoreList() != null) {
                    initHeader(event.getScoreList());
                    setData(true, event.getScoreList().getScoreJdbcPage().getElements());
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
            case GET_INFO_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    private void initHeader(ScoreList wallet) {
        // Concatenating with "" yields a String, so setText treats it as text rather than, for a
        // numeric value, as a resource ID; only the remaining score appears on this header.
        tv_remain.setText("" + wallet.getRemainScore());
    }

    private void initView() {

        mAdapter = new MessageAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        // Inflated against the list's parent with attachToRoot false so its layout params resolve;
        // addHeaderView below attaches it to the adapter.
        View view = getLayoutInflater().inflate(R.layout.team_wallet_header, (ViewGroup) rvList.getParent(), false);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        ll_reward = view.findViewById(R.id.ll_reward);
        // Reward rows are built only when App holds a team, since initReward reads that team's
        // rewards directly.
        if (App.getInstance().getTeam() != null) {
            initReward();
        }
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge page under AppConstants.SERVER_H5 in WebUrlActivity with the
                // title "充值".
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/payment.do?topupForm", "充值");
            }
        });
        tv_remain = view.findViewById(R.id.tv_remain);
        TextView tv_share = view.findViewById(R.id.tv_share);
        // setFlags replaces all paint flags with the underline one and so clears anti-aliasing,
        // which is why the next line turns it back on.
        tv_share.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_share.getPaint().setAntiAlias(true);//抗锯齿
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SetTeamRewardActivity.class);
                // Started for a result so that onActivityResult can rebuild the reward rows when
                // the settings screen returns.
                startActivityForResult(intent, SET_REWARD_CODE);
            }
        });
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

    private void initReward() {
        // Clearing first lets this run again after the settings screen returns without stacking
        // duplicate rows.
        ll_reward.removeAllViews();
        if (!CollectionUtil.isEmpty(App.getInstance().getTeam().getNormalRewards())) {
            for (int i = 0; i < App.getInstance().getTeam().getNormalRewards().size(); i++) {
                Team.NormalReward normalReward = (Team.NormalReward) App.getInstance().getTeam().getNormalRewards().get(i);
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_normal_reward, null);
                TextView tv_reward_label = itemView.findViewById(R.id.tv_reward_label);
                View view_line = itemView.findViewById(R.id.view_line);
                // The first reward is labelled "奖励" and each later one "再奖励"; with three rewards
                // the labels read 奖励, 再奖励, 再奖励.
                if (i == 0) {
                    tv_reward_label.setText("奖励");
                } else {
                    tv_reward_label.setText("再奖励");
                }
                TextView tv_view = itemView.findViewById(R.id.tv_view);
                tv_view.setText("" + normalReward.getAttainCnt());
                TextView tv_score = itemView.findViewById(R.id.tv_score);
                tv_score.setText("" + normalReward.getScore());

                // The divider is hidden only on the last row; with three rewards it shows under
                // rows 0 and 1 and not under row 2.
                if (i == App.getInstance().getTeam().getNormalRewards().size() - 1) {
                    view_line.setVisibility(View.GONE);
                } else {
                    view_line.setVisibility(View.VISIBLE);
                }
                ll_reward.addView(itemView);
            }
        }
    }

    private void refresh() {
        page = 1;
        // Same call as the recharge list's but with first argument 0; resetting page to 1 makes
        // the answer replace the list.
        getService().getTeamManager().teamScore(0, page, "", "");
    }

    private void loadMore() {
        // setData advanced page after the last delivered page, so after the first page this asks
        // for page 2.
        getService().getTeamManager().teamScore(0, page, "", "");
    }


    private void setData(boolean isRefresh, List data) {
        // Incremented even for a null or empty page, so the next request moves on regardless.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 or no data returns at once, skipping super; resultCode is not checked, so
        // any return with data under SET_REWARD_CODE rebuilds the rewards.
        if (requestCode == 0 || data == null) return;
        if (requestCode == SET_REWARD_CODE && App.getInstance().getTeam() != null) {
            initReward();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class MessageAdapter extends BaseQuickAdapter<ScoreList.Score.Element, BaseViewHolder> {


        public MessageAdapter() {
            super(R.layout.item_wallet_item, null);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ScoreList.Score.Element item) {

            // Without a card name only the time is shown; with one, say "A", the text is "A", two
            // spaces, then the time.
            if (TextUtils.isEmpty(item.getCardSimple().getName())) {
                helper.setText(R.id.tv_name, DateUtil.dateToString(item.getCreateOn(), DateUtil.DatePattern.ONLY_MINUTE));
            } else {
                helper.setText(R.id.tv_name, item.getCardSimple().getName() + "  " + DateUtil.dateToString(item.getCreateOn(), DateUtil.DatePattern.ONLY_MINUTE));
            }
            helper.setText(R.id.tv_desc, item.getContent());

            // Positive type gives "+" in dark text, otherwise "-" in warning red; score 30 reads
            // "+30" or "-30".
            if (item.getType() > 0) {
                helper.setText(R.id.tv_commision, "+" + item.getScore());
                TextView tv = helper.getView(R.id.tv_commision);
                tv.setTextColor(getResources().getColor(R.color.text_dark));
            } else {
                helper.setText(R.id.tv_commision, "-" + item.getScore());
                TextView tv = helper.getView(R.id.tv_commision);
                tv.setTextColor(getResources().getColor(R.color.red_warn));
            }

            // Skipped once the activity is finishing, so Glide is not started for a closing page;
            // the avatar comes from the record's card rather than the record itself.
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext)
                        .load(item.getCardSimple().getAvatar())
                        .placeholder(R.drawable.default_img)
                        .into((ImageView) helper.getView(R.id.iv_avatar));
            }
        }

    }

}
