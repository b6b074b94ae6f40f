/*
 * Shows a ranking screen. It first fetches the current card, and when that arrives it builds the
 * list and asks the data manager for a ranking using three filters: the board, the time range and
 * the individual or department grouping. Both results come back as EventBus events handled on the
 * main thread. The card handler calls initView, which starts the first ranking request. Each
 * ranking result either fills the adapter and the pinned own-rank row, or switches to the empty
 * view. Each pick in the filter dialogs updates the shared filter fields and calls refresh again,
 * so the next RankEvent replaces the whole list.
 */
package com.dordaria.app.ui.report;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.fragment.DateFragment;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.dordaria.app.widget.GlideRoundTransformation;
import com.dordaria.app.widget.LinearLayoutSpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sdk.bean.report.Rank;
import com.sdk.event.card.CardEvent;
import com.sdk.event.report.RankEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.ui.widget.IconFontTextView;

import java.util.Date;
import java.util.List;

import org.lorvolix.global.User;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.MarketingRankA)
public class MarketingRankActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_type_label)
    TextView tvTypeLabel;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;
    @BindView(R.id.tv_type3)
    TextView tvType3;
    @BindView(R.id.ll_type3)
    LinearLayout llType3;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.iv_rank)
    ImageView ivRank;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.ll_my_rank)
    LinearLayout llMyRank;

    /**
     * Parallel arrays: the label at index i in CHANNELS is shown in tvType1, CHANNELS_TYPE[i] goes
     * to tvTypeLabel, and CHANNELS_VALUE[i] is the topType sent to the server. For example,
     * picking index 1 sends topType 1, while the default index 0 sends 2. The three arrays must
     * keep the same length and order.
     */
    private static final String[] CHANNELS = new String[]{"获客能力榜", "勤奋转发榜", "任务达标榜"};
    private static final Integer[] CHANNELS_VALUE = new Integer[]{2, 1, 3};
    private static final String[] CHANNELS_TYPE = new String[]{"活跃客户排行", "转发次数排行", "完成任务排行"};
    /**
     * The dialog position p of these labels becomes dateType p + 1, so the four entries map to 1
     * through 4.
     */
    private static final String[] DATES_TYPE = new String[]{"今日排行", "昨日排行", "本周排行", "本月排行"};
    /**
     * Position p becomes dataType p + 1. Only dataType 1 (the first entry) shows the pinned
     * own-rank row in the RankEvent handler.
     */
    private static final String[] GROUP_TYPE = new String[]{"个人排行", "部门排行"};

    private MessageAdapter mAdapter;
    /**
     * Starts on the first board's server value (2), matching the first CHANNELS label.
     */
    private int topType = CHANNELS_VALUE[0];
    private int dateType = 1;
    private int dataType = 1;
    /**
     * Set only from a successful CardEvent. The own-rank row reads its position and department
     * from it, and it is only filled in while this field is non-null.
     */
    private User card;
    /**
     * Both stay null until a date range is picked, and they are passed to topList as they are in
     * every request.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        setTitle(tvTitle, "排行榜");
        onBack(llLeft);
        showProgressDialog(mContext, "", true, null);
        getService().getCardManager().fetchCard();
    }

    private void initView() {
        // Each call creates a new adapter, so the RankEvent handler's mAdapter is always the one
        // currently attached to rvList.
        mAdapter = new MessageAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(mContext, 1)));
        rvList.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are turned off, so the list only changes through the
        // filter dialogs calling refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        refresh();
    }

    /**
     * Shows a progress dialog and sends the current filter fields. The result comes back
     * asynchronously as a RankEvent, which dismisses the dialog.
     */
    private void refresh() {
        showProgressDialog(mContext, "", true, null);
        getService().getDataManager().topList(topType, dateType, dataType, startTime, endTime);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CardEvent event) {
        // Events that arrive while the screen is not active are dropped. A success without a user
        // does nothing, so the list is never built in that case.
        if (isActive) {
            switch (event.getEvent()) {
                case FETCH_DATA_SUCCESS:
                    if (event.getUser() != null) {
                        this.card = event.getUser();
                        initView();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RankEvent event) {
        // Dismissed before the isActive check, so any RankEvent, including failures and events for
        // an inactive screen, closes the dialog opened by refresh.
        disProgressDialog();
        if (this.isActive) {
            switch (event.getEvent()) {
                case FETCH_RANK_DATA_SUCCESS:
                case FETCH_RANK_RESOURCE_SUCCESS:
                    // A null rank or an empty list both show the no-data view and hide the list
                    // and the own-rank row.
                    if (event.getRank() != null && !CollectionUtil.isEmpty(event.getRank().list)) {
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // Hidden first so that switching to department grouping (dataType 2)
                        // removes the row left over from an earlier individual ranking.
                        llMyRank.setVisibility(View.GONE);
                        if (dataType == 1 && card != null) {
                            llMyRank.setVisibility(View.VISIBLE);
                            initMyRank(event.getRank());
                        }
                        // Always replaces the list instead of appending, because every request
                        // re-queries with the new filters.
                        setData(true, event.getRank().list);
                    } else {
                        llMyRank.setVisibility(View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    break;
                default:

                    break;
            }
        }

    }

    private void initMyRank(Rank rank) {
        // Shows the user's own count and rank from rank.selfRank. Both rank views start hidden,
        // and the final switch picks which one to show.
        tvCount.setText(String.format("%s", rank.selfRank.count + ""));

        ivRank.setVisibility(View.GONE);
        tvRank.setVisibility(View.GONE);

        // In department grouping the row shows only the card's department name: no avatar,
        // department or position line.
        if (dataType == 2) {
            ivAvatar.setVisibility(View.GONE);
            tvName.setText(card.getDepartmentName());
            tvDepartment.setVisibility(View.GONE);
            tvPosition.setVisibility(View.GONE);
        } else {
            tvPosition.setVisibility(View.VISIBLE);
            tvDepartment.setVisibility(View.VISIBLE);
            // A rank of zero or below means the user is not on the board. It shows a gray text
            // label in 11sp instead of a number. A positive rank is shown as the number in dark
            // 16sp.
            if (rank.selfRank.rank <= 0) {
                tvRank.setTextColor(getResources().getColor(R.color.order_gray));
                tvRank.setText(String.format("%s", "未上榜"));
                tvRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else {
                tvRank.setTextColor(getResources().getColor(R.color.text_dark));
                tvRank.setText(String.format("%s", rank.selfRank.rank + ""));
                tvRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            ivAvatar.setVisibility(View.VISIBLE);
            tvName.setText(user.getUsername());
            Glide.with(mContext)
                    .load(user.getLogo()).transform(new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.default_my_avatar)
                    .into(ivAvatar);
            // An empty position or department falls back to a gray placeholder label, and a filled
            // one is shown in dark text.
            if (!TextUtils.isEmpty(card.getPosition())) {
                tvPosition.setText(card.getPosition());
                tvPosition.setTextColor(getResources().getColor(R.color.text_dark));
            } else {
                tvPosition.setText("职位未填写");
                tvPosition.setTextColor(getResources().getColor(R.color.order_gray));
            }

            if (!TextUtils.isEmpty(card.getDepartmentName())) {
                tvDepartment.setText(card.getDepartmentName());
                tvDepartment.setTextColor(getResources().getColor(R.color.text_dark));
            } else {
                tvDepartment.setText("部门未填写");
                tvDepartment.setTextColor(getResources().getColor(R.color.order_gray));
            }
        }

        // Ranks 1 to 3 get a medal image in place of the number. Any other value, including 0 and
        // negatives, shows the tvRank text set above.
        switch (rank.selfRank.rank) {
            case 1:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.ic_no1);
                break;
            case 2:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.ic_no2);
                break;
            case 3:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.ic_no3);
                break;
            default:
                tvRank.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * isFresh true swaps in the new list, and a null list is passed to setNewData as is. The
     * append path skips null or empty lists, since size is 0 for both.
     */
    private void setData(boolean isFresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isFresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }

    @OnClick({R.id.ll_type1, R.id.ll_type2, R.id.ll_type3, R.id.tv_date, R.id.ll_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_type1:
                showBottomDialog(CHANNELS, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bottom dialog passes the chosen index through the clicked view's
                        // tag, and that index selects from the parallel CHANNELS arrays.
                        int position = (int) v.getTag();
                        tvType1.setText(CHANNELS[position]);
                        tvTypeLabel.setText(CHANNELS_TYPE[position]);
                        topType = CHANNELS_VALUE[position];
                        refresh();
                        dismissBottomDialog();
                    }
                }, null);
                break;
            case R.id.ll_date:
            case R.id.tv_date:
                // Shown before the listener is set, so the listener must be attached before the
                // user can pick a range.
                DateFragment dialog = new DateFragment();
                dialog.show(getSupportFragmentManager(), "rank");
                dialog.setOnDialogListener(new DateFragment.OnDialogListener() {
                    @Override
                    public void onDialogClick(String start, String end) {
                        startTime = start;
                        endTime = end;
                        showProgressDialog(mContext, "", true, null);
                        // The same start and end date displays as a single day. Otherwise both
                        // dates are shown with a range separator, for example "start 至 end".
                        if (startTime.equals(endTime)) {
                            tvDate.setText(startTime);
                        } else {
                            tvDate.setText(startTime + " 至 " + endTime);
                        }
                        refresh();
                    }
                });
                break;

            case R.id.ll_type2:
                showBottomDialog(DATES_TYPE, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        tvType2.setText(DATES_TYPE[position]);
                        // For example, the third entry (position 2) gives dateType 3.
                        dateType = position + 1;
                        if (dateType == 5) {
                            llDate.setVisibility(View.VISIBLE);
                            // Both ends are set to today's date using the day-only pattern, so the
                            // date label shows a single day.
                            startTime = DateUtil.getOneDate(new Date(), DateUtil.DatePattern.ONLY_DAY, 0);
                            endTime = DateUtil.getOneDate(new Date(), DateUtil.DatePattern.ONLY_DAY, 0);
                            tvDate.setText(startTime);
                            refresh();
                        } else {
                            llDate.setVisibility(View.GONE);
                            refresh();
                        }
                        dismissBottomDialog();
                    }
                }, null);
                break;
            case R.id.ll_type3:
                showBottomDialog(GROUP_TYPE, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        tvType3.setText(GROUP_TYPE[position]);
                        // For example, picking the second entry gives dataType 2. The next
                        // RankEvent then hides the own-rank row.
                        dataType = position + 1;
                        refresh();
                        dismissBottomDialog();
                    }
                }, null);
                break;
        }
    }

    /**
     * Binds one ranking row. Rows with cardInfo are people, rows without cardInfo but with
     * departName are departments, and all others are resources shown with their cover and name.
     * The rank badge is taken from the row's adapter position, not from the data.
     */
    class MessageAdapter extends BaseQuickAdapter<Rank.ListBean, BaseViewHolder> {

        public MessageAdapter() {
            super(R.layout.item_saler_rank, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Rank.ListBean item) {
            // Department rows hide the avatar, department and position views and show only the
            // department name.
            if (item.cardInfo == null) {
                if (!TextUtils.isEmpty(item.departName)) {
                    helper.getView(R.id.tv_department).setVisibility(View.GONE);
                    helper.setText(R.id.tv_name, item.departName);
                    helper.getView(R.id.iv_avatar).setVisibility(View.GONE);
                    helper.getView(R.id.tv_position).setVisibility(View.GONE);
                } else {
                    // Resource rows show the cover image with corners rounded by 6 and the
                    // resource name in the name view.
                    Glide.with(mContext).load(item.coverUrl)
                            .transform(new GlideRoundTransformation(mContext, 6))
                            .into((ImageView) helper.getView(R.id.iv_avatar));
                    helper.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_name, item.resourceName);
                }
            } else {
                helper.getView(R.id.tv_department).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_position).setVisibility(View.VISIBLE);
                // Person rows reset the department and position views to visible first, because a
                // recycled view may have been a department row with them hidden.
                helper.setText(R.id.tv_name, item.cardInfo.name);

                if (!TextUtils.isEmpty(item.cardInfo.positionName)) {
                    helper.setText(R.id.tv_position, item.cardInfo.positionName);
                    ((TextView) helper.getView(R.id.tv_position)).setTextColor(getResources().getColor(R.color.text_dark));
                } else {
                    helper.setText(R.id.tv_position, "职位未填写");
                    ((TextView) helper.getView(R.id.tv_position)).setTextColor(getResources().getColor(R.color.order_gray));
                }

                if (!TextUtils.isEmpty(item.cardInfo.departmentName)) {
                    helper.setText(R.id.tv_department, item.cardInfo.departmentName);
                    ((TextView) helper.getView(R.id.tv_department)).setTextColor(getResources().getColor(R.color.text_dark));
                } else {
                    helper.setText(R.id.tv_department, "部门未填写");
                    ((TextView) helper.getView(R.id.tv_department)).setTextColor(getResources().getColor(R.color.order_gray));
                }

                Glide.with(mContext).load(item.cardInfo.logo).transform(new GlideCircleTransform(mContext))
                        .placeholder(R.drawable.default_my_avatar)
                        .into((ImageView) helper.getView(R.id.iv_avatar));
                helper.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tv_count, String.format("%s", item.count + ""));
            // Both rank views are hidden first, so a recycled row never keeps an old medal or
            // number.
            helper.getView(R.id.iv_rank).setVisibility(View.GONE);
            helper.getView(R.id.tv_rank).setVisibility(View.GONE);
            // The first three positions get medal images. Position p from 3 on shows p + 1 as
            // text, so position 3 shows 4.
            switch (helper.getAdapterPosition()) {
                case 0:
                    helper.getView(R.id.iv_rank).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.iv_rank)).setImageResource(R.drawable.ic_no1);
                    break;
                case 1:
                    helper.getView(R.id.iv_rank).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.iv_rank)).setImageResource(R.drawable.ic_no2);
                    break;
                case 2:
                    helper.getView(R.id.iv_rank).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.iv_rank)).setImageResource(R.drawable.ic_no3);
                    break;
                default:
                    helper.getView(R.id.tv_rank).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_rank, (helper.getAdapterPosition() + 1) + "");
                    break;
            }

            // the last item has no divider line
            if ((helper.getAdapterPosition() + 1) >= mAdapter.getItemCount()) {
                // For example, with 5 items, position 4 gives 4 + 1 >= 5, which hides the divider.
                // Positions 0 to 3 show it.
                helper.getView(R.id.view_line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            }
        }
    }
}
