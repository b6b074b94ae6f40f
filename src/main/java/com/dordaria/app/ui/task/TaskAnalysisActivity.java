/*
 * Shows one task's details and a paged list of customer statistics for it. onCreate reads the task
 * id, then asks the task manager for the task detail and the first statistics page for the current
 * action; the results come back as EventBus events handled on the main thread. The TaskEvent
 * handler fills the header, status, target text and reward rows, while the StatEvent and FormEvent
 * handlers feed rows to CustomerAdapter through setData. The fields action, page and task link
 * these parts: the radio group changes action and reloads, setData advances page, and the click
 * handlers and reward sheet read the stored task.
 */
package com.dordaria.app.ui.task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.BottomSheetView;
import com.dordaria.app.widget.GlideCircleTransform;
import com.dordaria.app.widget.LinearLayoutSpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coder.jerry.underlineradiobtnlib.UnderLineRadioBtn;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.reward.AttainReward;
import com.sdk.bean.reward.TopReward;
import com.sdk.bean.task.StatList;
import com.sdk.bean.task.TaskDetail;
import com.sdk.event.resource.FormEvent;
import com.sdk.event.task.StatEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.type.EnumUtil;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.ui.widget.IconFontTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *
 *        任务分析
 * */
@Route(path = RouterUrl.TaskAnalysisA)
public class TaskAnalysisActivity extends BaseActivity {


    /**
     * All views below are filled by ButterKnife.bind in onCreate, so they are null until that call
     * and must not be used before it.
     */
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_aim)
    TextView tvAim;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.ll_reward)
    LinearLayout llReward;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.rb_view_value)
    UnderLineRadioBtn rbViewValue;
    @BindView(R.id.rb_forward_value)
    UnderLineRadioBtn rbForwardValue;
    @BindView(R.id.rb_collect_value)
    UnderLineRadioBtn rbCollectValue;
    @BindView(R.id.rg_value)
    RadioGroup rgValue;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_user)
    TextView tvUser;

    /**
     * Stays 0 when the intent has no positive "taskId" extra; the requests in onCreate are still
     * sent with that 0.
     */
    long taskId;

    private int action = 1;//1 浏览 2 转发 5 信息采集
    /**
     * refresh() resets this to 1. Only setData advances it, and only after a non-empty appended
     * batch. loadMore() requests the page after the one it holds.
     */
    private int page = 1;


    /**
     * Created in initView; setData and the list handlers rely on it existing before any statistics
     * event is handled.
     */
    CustomerAdapter mAdapter;



    /**
     * Binds views, reads the task id, wires the list and tabs, then fires the detail request and
     * the statistics request for page 1 of the default action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_task_analysis);
        // Must run before initView, which registers listeners on the bound refresh layout and
        // radio group.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // The extra is read twice; only a value above 0 replaces the default, so a 0 or negative
        // id leaves taskId at 0.
        if (getIntent().getLongExtra("taskId", 0) > 0) {
            taskId = getIntent().getLongExtra("taskId", 0);
        }


        setTitle(tvTitle, "任务详情");
        onBack(llLeft);

        // initView runs before the two requests so the adapter and listeners are in place for
        // their results.
        initView();
        getService().getTaskManager().detail(taskId);
        getService().getTaskManager().taskStat(taskId, action, page);
    }

    /**
     * Sets up the statistics list and connects pull-to-refresh, load-more and tab changes to
     * refresh() and loadMore().
     */
    private void initView() {
        mAdapter = new CustomerAdapter();
        mAdapter.openLoadAnimation(1);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // Item spacing is 1dp, converted to pixels for this device.
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(mContext, 1)));
        rvList.setAdapter(mAdapter);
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
        rgValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked tab to the action code sent with statistics requests; an id not
                // listed leaves action unchanged, but the list still reloads.
                switch (checkedId) {

                    case R.id.rb_view_value:
                        action = 1;
                        break;
                    case R.id.rb_forward_value:
                        action = 2;
                        break;
                    case R.id.rb_collect_value:
                        action = 5;
                        break;
                }
                // A tab change restarts from page 1 so rows of the old action are replaced rather
                // than appended to.
                refresh();
            }
        });
    }

    /**
     * Reloads the detail as well as the first statistics page, so the header, status and tab
     * counters are brought up to date along with the list.
     */
    private void refresh() {
        page = 1;
        getService().getTaskManager().detail(taskId);
        getService().getTaskManager().taskStat(taskId, action, page);
    }

    /**
     * Asks for the next page without changing page; setData advances it only when rows arrive, so
     * a failed or empty load makes the next attempt request the same page again.
     */
    private void loadMore() {
        getService().getTaskManager().taskStat(taskId, action, page + 1);
    }


    /**
     * Handles detail and cancel results; the progress dialog shown by the cancel button is
     * dismissed here before the isActive check, so it closes even when the rest is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TaskEvent event) {
        disProgressDialog();
        if (isActive) {
            switch (event.getEvent()) {
                case FETCH_TASK_DETAIL_SUCCESS:


                    // Kept in the field so the click handlers and the reward sheet can use the
                    // latest detail.
                    task = event.getTaskDetail();
                    // The tab labels take their counts from the detail; the forward and collect
                    // tabs are hidden when their count is zero, while the view tab always stays
                    // visible and keeps its old text when its count is zero.
                    if (task.getViewCnt() > 0) {
                        rbViewValue.setText(String.format("浏览人数(%d)", task.getCardViewCnt()));
                    }
                    if (task.getForwardCnt() > 0) {
                        rbForwardValue.setText(String.format("转发次数(%d)", task.getCardForwardCnt()));
                        rbForwardValue.setVisibility(View.VISIBLE);
                    } else {
                        rbForwardValue.setVisibility(View.GONE);
                    }

                    if (task.getEnrollCnt() > 0) {
                        rbCollectValue.setText(String.format("信息采集(%d)", task.getCardEnrollCnt()));
                        rbCollectValue.setVisibility(View.VISIBLE);
                    } else {
                        rbCollectValue.setVisibility(View.GONE);
                    }

                    initData(event.getTaskDetail());
                    break;
                case FETCH_TASK_DETAIL_FAILED:
                    showToast(event.getMsg());
                    break;
                // After a successful cancel the page reloads so the status text and the cancel
                // button reflect the new state.
                case CANCEL_SUCCESS:
                    showToast("操作成功");
                    refresh();
                    break;
                case CANCEL_FAILED:
                    showToast(event.getMsg());
                    break;
            }

        }
    }


    /**
     * Null until the first successful detail event; every click path that reads it, except inside
     * the reward sheet, checks for null first.
     */
    private TaskDetail task;

    /**
     * Fills the header from a task detail; an end time of 0 is treated as "no deadline"
     * throughout, so such a task is never counted as past its deadline.
     */
    private void initData(TaskDetail task) {
        if (task.getStatus() == -1 || (task.getEndTime() > 0 && System.currentTimeMillis() > task.getEndTime())) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }

        // An empty material title leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(task.getMaterialTitle())) {
            tvTaskName.setText(task.getMaterialTitle());
        }

        //发布人
        tvUser.setText(task.getCardName());
        //发布时间
        tvTime.setText(" 发布于 " + DateUtil.dateToString(task.getCreateOn(), DateUtil.DatePattern.ONLY_MINUTE));
        //截止时间
        tvDeadline.setText(DateUtil.dateToString(task.getEndTime(), DateUtil.DatePattern.ONLY_MINUTE));
        //目标
        StringBuilder builder = new StringBuilder();
        // The target text starts with the resource type name, and each count is appended only when
        // positive; e.g. counts 10, 0 and 3 give the type prefix, then "10位客户浏览 ", then "3个信息采集",
        // with the forward part left out.
        builder.append(String.format("转发%s获得", EnumUtil.getResourceTypeEnumByType(task.getMaterialType()).getName()));
        if (task.getTaskMineVo().getViewCnt() > 0) {
            builder.append(String.format("%d位客户浏览 ", task.getTaskMineVo().getViewCnt()));
        }

        if (task.getTaskMineVo().getForwardCnt() > 0) {
            builder.append(String.format("%d次客户转发 ", task.getTaskMineVo().getForwardCnt()));
        }

        if (task.getTaskMineVo().getEnrollCnt() > 0) {
            builder.append(String.format("%d个信息采集", task.getTaskMineVo().getEnrollCnt()));
        }

        //奖励规则
        initReward(task.getTaskMineVo().getAttainRewards(), task.getTaskMineVo().getTopRewards());


        // The target text is set after the reward rows are rebuilt; the two steps use separate
        // views, so their order does not matter.
        tvAim.setText(builder.toString());
        //积分
        tvReward.setText(String.format("奖励%d积分", task.getTaskMineVo().getScore()));

        //状态
        String status = "";
        // Status precedence: complete status 3 wins, then status -1, then a passed deadline;
        // otherwise complete status 1 or 2 picks the text, and any other value leaves it empty.
        if (task.getCompleteStatus() == 3) {
            status = "已完成";
        } else if (task.getStatus() == -1) {
            status = "已取消";
        } else if (task.getEndTime() > 0 && System.currentTimeMillis() > task.getEndTime()) {
            status = "已截止";
        } else {
            switch (task.getCompleteStatus()) {
                case 1:
                    status = "未开始";
                    break;
                case 2:
                    status = "进行中";
                    break;

            }
            // 没有截止时间的任务不会即将截止
            if (task.getCompleteStatus() >= 0 && task.getEndTime() > 0) {
                // Overrides the text chosen above when less than 86,400,000 ms (24 hours) remain;
                // e.g. a task in progress whose end time is 3 hours away shows "即将截止" instead of
                // "进行中".
                if (task.getEndTime() - System.currentTimeMillis() < 24 * 60 * 60 * 1000) {
                    status = "即将截止";
                }
            }
        }
        tvStatus.setText(status);
        // Participants are the sum of unfinished, in-progress and finished counts; e.g. 4 + 3 + 5
        // gives "共12人参加 5人已完成".
        tvCount.setText(String.format("当前任务共%d人参加 %d人已完成", task.getTaskMineVo().getUnFinishCnt() + task.getTaskMineVo().getDoingCnt() + task.getTaskMineVo().getFinishCnt(), task.getTaskMineVo().getFinishCnt()));
    }

    /**
     * A null list adds no rows. The rows are cleared
     * first so that each reload rebuilds them rather than adding duplicates.
     */
    private void initReward(List<AttainReward> attainRewards, List<TopReward> topRewards) {
        llReward.removeAllViews();
        for (int i = 0; attainRewards != null && i < attainRewards.size(); i++) {
            AttainReward attainReward = attainRewards.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_reward, null);
            ImageView ivIcon = view.findViewById(R.id.iv_reward_icon);
            TextView tvLabel = view.findViewById(R.id.tv_label);
            String format = "";
            // Only the first threshold row shows the icon and the plain "奖励" wording; later rows
            // use "再奖励" to read as additional rewards.
            if (i == 0) {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(R.drawable.ic_attain_reward_icon);
                format = "达到%d个客户浏览，奖励%d积分";
            } else {
                ivIcon.setVisibility(View.GONE);
                format = "达到%d个客户浏览，再奖励%d积分";
            }
            // Each row shows the threshold count first and the score second, matching the order of
            // the two %d in the format.
            tvLabel.setText(String.format(format, attainReward.getAttainCnt(), attainReward.getScore()));
            llReward.addView(view);

        }

        // Ranking rows follow the threshold rows in the same container, again with the icon only
        // on the first one.
        for (int i = 0; topRewards != null && i < topRewards.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_reward, null);
            ImageView ivIcon = view.findViewById(R.id.iv_reward_icon);
            TextView tvLabel = view.findViewById(R.id.tv_label);
            TopReward topReward = topRewards.get(i);
            if (i == 0) {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(R.drawable.ic_rank_reward_icon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            // Shows the rank range from start to end and its score, e.g. start 1, end 3, score 50
            // gives "Top1-Top3 奖励50积分".
            tvLabel.setText(String.format("Top%d-Top%d 奖励%d积分", topReward.getStart(), topReward.getEnd(), topReward.getScore()));
            llReward.addView(view);
        }
    }


    /**
     * The title area and the OK button open the same resource detail screen with the material id
     * and type; the count area opens the participant screen; all of these wait for a loaded task.
     */
    @OnClick({R.id.btn_ok, R.id.ll_title, R.id.btn_cancel, R.id.ll_count, R.id.ll_reward})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                if (task != null) {
                    ARouter.getInstance().build("/activity/ResourceDetailA").withLong("id", task.getMaterialId()).withInt("type", task.getMaterialType()).navigation();
                }
                break;
            case R.id.btn_ok:
                if (task != null) {
                    ARouter.getInstance().build("/activity/ResourceDetailA").withLong("id", task.getMaterialId()).withInt("type", task.getMaterialType()).navigation();

                }
                break;
            // Cancel uses taskId rather than task, so it works before the detail arrives; the
            // progress dialog it shows is dismissed by the TaskEvent handler.
            case R.id.btn_cancel:
                showProgressDialog(mContext, "", true, null);
                getService().getTaskManager().cancelTask(taskId);
                break;
            case R.id.ll_count:
                if (task != null) {
                    ARouter.getInstance().build("/activity/TaskDetailA").withLong("taskId", task.getId()).withString("name", task.getMaterialTitle()).navigation();
                }
                break;
            case R.id.ll_reward:
                if (task != null) {
                    showBottomReward();
                }
                break;
        }
    }

    /**
     * Handles statistics pages; both finish calls run whichever gesture started the load, so the
     * refresh or load-more indicator stops either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final StatEvent event) {
        if (isActive) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            switch (event.getEvent()) {
                case FETCH_LIST_SUCCESS:
                    // Results for an action other than the selected tab are dropped, so a late
                    // response for a tab the user has left does not overwrite the list.
                    if (event.getType() == action) {
                        // Page 1 replaces the list and resets the tab counters from the statistics
                        // totals; any other page is appended; a response without a statistics list
                        // or action page changes nothing.
                        if (event.getStatList() != null && event.getStatList().getActionPage() != null && event.getStatList().getActionPage().getCurPage() == 1) {
                            //浏览、转发、采集数据
                            rbViewValue.setText(String.format("浏览人数(%d)", event.getStatList().getViewNum()));
                            rbForwardValue.setText(String.format("转发次数(%d)", event.getStatList().getForwardNum()));
                            rbCollectValue.setText(String.format("信息采集(%d)", event.getStatList().getJoinNum()));

                            // Switches between the empty-state view and the list before the data
                            // is set.
                            if (CollectionUtil.isEmpty(event.getStatList().getActionPage().getElements())) {
                                llNodata.setVisibility(View.VISIBLE);
                                rvList.setVisibility(View.GONE);
                                tvNodata.setText(getResources().getText(R.string.nodata));
                            } else {
                                llNodata.setVisibility(View.GONE);
                                rvList.setVisibility(View.VISIBLE);
                            }
                            setData(true, event.getStatList().getActionPage().getElements());

                        } else if (event.getStatList() != null && event.getStatList().getActionPage() != null) {
                            setData(false, event.getStatList().getActionPage().getElements());
                        }
                    }
                    break;
                case FETCH_LIST_FAILED:
                    showToast(event.getMsg());
                    break;
            }
        }


    }

    /**
     * Handles form list results with the same pattern, keyed on the page number carried by the
     * event rather than on the current action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final FormEvent event) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent()) {
            case FETCH_LIST_SUCCESS:
                // On page 1 a null form leaves the list as it was; on later pages only a non-empty
                // batch is appended.
                if (event.getPage() == 1) {
                    if (event.getForm() != null) {
                        if (CollectionUtil.isEmpty(event.getForm().getElements())) {
                            llNodata.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                            tvNodata.setText(getResources().getText(R.string.nodata));
                        } else {
                            llNodata.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                        }
                        setData(true, event.getForm().getElements());
                    }
                } else {
                    if (event.getForm() != null && !CollectionUtil.isEmpty(event.getForm().getElements())) {
                        setData(false, event.getForm().getElements());
                    }
                }
                break;


            case FETCH_LIST_FAILED:
                showToast(event.getMsg());
                break;
        }
    }


    /**
     * Replaces the list when isRefresh is true, otherwise appends; a null list counts as size 0.
     * E.g. with page 1, loadMore asks for page 2; 10 rows bump page to 2; an empty page 3 then
     * leaves page at 2, so the next loadMore asks for page 3 again.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (size <= 0) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.GONE);
            }
            // On refresh the adapter data is replaced even when empty, so stale rows are cleared
            // and the empty-state view shows.
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                page++;
                mAdapter.addData(data);
            }
        }
    }


    /**
     * Builds and shows a bottom sheet listing the task's threshold and ranking rewards; it reads
     * task without a null check, so callers must only open it after the detail has loaded.
     */
    private void showBottomReward() {
        BottomSheetView dialog = new BottomSheetView(mContext, R.layout.layout_recyclerview_bottom_reward);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("任务奖励");

        LinearLayout llAttainView = dialog.findViewById(R.id.ll_attain);
        LinearLayout llTopView = dialog.findViewById(R.id.ll_top);


        TextView tvAttainLabel = dialog.findViewById(R.id.tv_attain);
        TextView tvTopLabel = dialog.findViewById(R.id.tv_top);
        // Each section label is shown only when its reward list is non-empty; an empty list leaves
        // its container unfilled.
        if (!CollectionUtil.isEmpty(task.getTaskMineVo().getAttainRewards())) {
            initAttainReward(llAttainView, task.getTaskMineVo().getAttainRewards());
            tvAttainLabel.setVisibility(View.VISIBLE);
        } else {
            tvAttainLabel.setVisibility(View.GONE);
        }
        if (!CollectionUtil.isEmpty(task.getTaskMineVo().getTopRewards())) {
            initTopReward(llTopView, task.getTaskMineVo().getTopRewards());
            tvTopLabel.setVisibility(View.VISIBLE);
        } else {
            tvTopLabel.setVisibility(View.GONE);
        }
        // The bottom bar is made visible so the OK button can be tapped; the sheet itself handles
        // that click.
        dialog.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(dialog);


        // Tapping either reward list closes the sheet.
        llAttainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        llTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnPlatformClickListener(new BottomSheetView.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int viewId) {
                // Taps on views that are not visible are ignored; the OK button opens the resource
                // detail, and any visible view closes the sheet afterwards.
                if (dialog.findViewById(viewId).getVisibility() == View.VISIBLE) {
                    if (viewId == R.id.btn_ok) { //去转发
                        ARouter.getInstance().build("/activity/ResourceDetailA").withLong("id", task.getMaterialId()).withInt("type", task.getMaterialType()).navigation();
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }

    /**
     * Rebuilds the threshold rows; the caller only passes a non-empty list. The icon marks
     * thresholds the user's card view count has reached, e.g. count 12 with thresholds 10 and 20
     * marks only the first row.
     */
    private void initAttainReward(LinearLayout llAttainView, List<AttainReward> attainRewards) {
        llAttainView.removeAllViews();
        for (int i = 0; i < attainRewards.size(); i++) {
            AttainReward attainReward = attainRewards.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_reward, null);
            ImageView ivIcon = view.findViewById(R.id.iv_reward_icon);
            TextView tvLabel = view.findViewById(R.id.tv_desc);
            TextView tvGold = view.findViewById(R.id.tv_label);
            if (task.getTaskMineVo().getCardViewCnt() >= attainReward.getAttainCnt()) {
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so labels line up whether or
                // not a row is marked.
                ivIcon.setVisibility(View.INVISIBLE);
            }
            // Html.fromHtml renders the threshold count bold and coloured inside the label.
            tvLabel.setText(Html.fromHtml(String.format("达到<font color='#F94A00'><b>%d</b></font>个客户浏览", attainReward.getAttainCnt())));
            // The score shows with a leading plus sign, e.g. 20 becomes "+20".
            tvGold.setText("+" + attainReward.getScore());
            llAttainView.addView(view);

        }
    }

    /**
     * Rebuilds the ranking rows with the rank range highlighted through Html.fromHtml and the
     * score prefixed with a plus sign; the caller only passes a non-empty list.
     */
    private void initTopReward(LinearLayout llTopView, List<TopReward> topRewards) {
        llTopView.removeAllViews();
        for (int i = 0; i < topRewards.size(); i++) {
            TopReward topReward = topRewards.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_reward, null);
            ImageView ivIcon = view.findViewById(R.id.iv_reward_icon);
            TextView tvLabel = view.findViewById(R.id.tv_desc);
            TextView tvGold = view.findViewById(R.id.tv_label);
            tvLabel.setText(Html.fromHtml(String.format("浏览人数排名<font color='#F94A00'><b>Top%d-Top%d</b></font>", topReward.getStart(), topReward.getEnd())));
            tvGold.setText("+" + topReward.getScore());
            llTopView.addView(view);
        }
    }

    /**
     * List adapter for statistics rows, created with no data; rows arrive through setNewData and
     * addData in setData.
     */
    class CustomerAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public CustomerAdapter() {
            super(R.layout.item_view_detail, null);
        }

        /**
         * Reads the current action at bind time to choose between the sign-up layout for action 5
         * and the view layout for the others.
         */
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // All three sections are hidden first because row views are recycled, and a section
            // shown for an earlier item would otherwise remain; items of any other type end up
            // blank.
            helper.getView(R.id.ll_signup).setVisibility(View.GONE);
            helper.getView(R.id.ll_view).setVisibility(View.GONE);
            helper.getView(R.id.ll_read).setVisibility(View.GONE);

            if (item instanceof StatList.ActionPageBean.ElementsBean) {
                StatList.ActionPageBean.ElementsBean elementsBean;
                if (action == 5) {
                    elementsBean = (StatList.ActionPageBean.ElementsBean) item;
                    helper.getView(R.id.ll_signup).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_customer_signup, elementsBean.getCustomerNamme());
                    helper.getView(R.id.tv_desc).setVisibility(View.GONE);
                    helper.setText(R.id.tv_time_signup, DateUtil.dateToString(elementsBean.getCreateOn(), DateUtil.DatePattern.ONLY_MINUTE));
                    if (!TextUtils.isEmpty(elementsBean.getHeadImage())) {
                        RequestBuilder<Drawable> glideRequest = Glide.with(mContext)
                                .load(elementsBean.getHeadImage())
                                .transform(new GlideCircleTransform(mContext));
                        glideRequest.into((ImageView) helper.getView(R.id.iv_avatar_signup));
                    } else {
                        // Clearing Glide on an empty avatar stops a recycled view from keeping an
                        // earlier customer's image.
                        Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_avatar_signup));
                    }
                    helper.getView(R.id.ll_signup).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    helper.getView(R.id.ll_view).setVisibility(View.VISIBLE);
                    elementsBean = (StatList.ActionPageBean.ElementsBean) item;
                    helper.setText(R.id.tv_customer, elementsBean.getCustomerNamme());
                    helper.setText(R.id.tv_time, DateUtil.dateToString(elementsBean.getCreateOn(), DateUtil.DatePattern.ONLY_MINUTE));
                    // The view-duration section appears only for action 1; forward rows show name,
                    // time, region and phone only.
                    if (action == 1) {
                        //浏览
                        helper.getView(R.id.ll_read).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_view_time, DateUtil.formatSeconds(elementsBean.getViewSeconds()));
                    }

                    // Region and phone rows are each hidden when empty, so recycled rows do not
                    // keep values from an earlier customer.
                    if (!TextUtils.isEmpty(elementsBean.getCustomerRegion())) {
                        helper.getView(R.id.ll_region).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_region, elementsBean.getCustomerRegion());
                    } else {
                        helper.getView(R.id.ll_region).setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(elementsBean.getPhoneModel())) {
                        helper.getView(R.id.ll_phone).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_phone, elementsBean.getPhoneModel());
                    } else {
                        helper.getView(R.id.ll_phone).setVisibility(View.GONE);
                    }



                    if (!TextUtils.isEmpty(elementsBean.getHeadImage())) {
                        RequestBuilder<Drawable> glideRequest = Glide.with(mContext)
                                .load(elementsBean.getHeadImage())
                                .transform(new GlideCircleTransform(mContext));
                        glideRequest.into((ImageView) helper.getView(R.id.iv_avatar));
                    } else {
                        Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_avatar));
                    }
                }
            }

        }
    }
}
