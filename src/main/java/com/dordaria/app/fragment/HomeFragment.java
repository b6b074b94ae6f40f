/*
 * Home screen fragment that shows a category tab strip over a ViewPager2 of TianyanFragment pages,
 * a four-cell data summary and a list of up to four tasks. onActivityCreated calls refresh(),
 * which asks the service managers for the card, the top data and the home tasks. Their results
 * come back as EventBus events, handled on the main thread by the onDataSynEvent overloads, which
 * fill the views. The shared categories list drives the tab adapter, the page list and the
 * adapter. initMagicIndicator and initFragments are always called together, so tab index and page
 * index stay aligned. Team state (individual, auditing) decides what is visible, both on resume
 * and when a card arrives.
 */
package com.dordaria.app.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.util.ShareUtil;
import com.dordaria.app.util.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.lucode.hackware.magicindicator.MagicIndicator;
import com.lucode.hackware.magicindicator.buildins.UIUtil;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.task.Task;
import com.sdk.bean.team.Team;
import com.sdk.bean.tianyan.TopData;
import com.sdk.event.card.CardEvent;
import com.sdk.event.system.CounterEvent;
import com.sdk.event.system.MenuEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.event.tianyan.TianyanEvent;
import com.sdk.event.user.RegisterEvent;
import com.sdk.type.Dynamic;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.xuexiang.xui.widget.textview.label.LabelTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ShareUtil.CustomListener so that customeClick can open a poster preview for a task.
 * ButterKnife fills the bound views below in onCreateView and clears them in onDestroyView, so
 * they are only usable between those two calls.
 */
public class HomeFragment extends BaseFragment implements ShareUtil.CustomListener {

    @BindView(R.id.ll_data0)
    LinearLayout llData0;
    @BindView(R.id.ll_data1)
    LinearLayout llData1;
    @BindView(R.id.ll_data2)
    LinearLayout llData2;
    @BindView(R.id.ll_data3)
    LinearLayout llData3;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.tv_task_more)
    TextView tvTaskMore;
    @BindView(R.id.ll_task)
    LinearLayout llTask;
    @BindView(R.id.ll_no_task)
    LinearLayout llNoTask;
    @BindView(R.id.iv_unread)
    ImageView ivUnread;
    /**
     * The tvData0..3 title/value pairs are filled by initTopData in a fixed order: views, active
     * customers, new customers, info collected.
     */
    @BindView(R.id.tv_data0_value)
    TextView tvData0Value;
    @BindView(R.id.tv_data0)
    TextView tvData0;
    @BindView(R.id.tv_data1_value)
    TextView tvData1Value;
    @BindView(R.id.tv_data1)
    TextView tvData1;
    @BindView(R.id.tv_data2_value)
    TextView tvData2Value;
    @BindView(R.id.tv_data2)
    TextView tvData2;
    @BindView(R.id.tv_data3_value)
    TextView tvData3Value;
    @BindView(R.id.tv_data3)
    TextView tvData3;
    @BindView(R.id.hsv_task)
    HorizontalScrollView hsvTask;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    /**
     * Hidden while the team is auditing (rlAuditing shows instead). Its refresh and load-more
     * listeners, set in initFragments, hand the work to the current page.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.fl_company)
    FrameLayout flCompany;
    @BindView(R.id.tv_notask)
    TextView tvNotask;
    @BindView(R.id.ll_home_task)
    LinearLayout llHomeTask;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.rl_auditing)
    RelativeLayout rlAuditing;

    /**
     * Set by ButterKnife.bind in onCreateView and used to unbind in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Tab list whose order defines both the tab indices and the page positions. It is rebuilt by
     * initView, and by the card handler when the computed size differs.
     */
    private List<Dynamic> categories = new ArrayList<>();
    /**
     * One TianyanFragment per category, in the same order. ViewPager2Adapter holds this same list
     * instance, so clearing it also empties what the adapter serves.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPager2Adapter mViewPagerAdapter = null;
    /**
     * Kept so that a rebuilt indicator can unregister the previous callback first; otherwise each
     * rebuild would add one more forwarder to magicIndicator.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must come before initView, because initView reads magicIndicator, viewPager and
        // refreshLayout.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views are already bound when the result events arrive.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Team-dependent visibility is re-applied on every resume from the team held by App.
        // Nothing changes when loginUser is null, and a null team only clears the company name,
        // leaving visibility as it was.
        if (loginUser != null) {
            //如果切换到个人账号就隐藏新任务部分
            Team team = App.getInstance().getTeam();
            if (team != null) {
                if (team.isIndividual()) {
                    llHomeTask.setVisibility(View.GONE);
                } else {
                    llHomeTask.setVisibility(View.VISIBLE);
                }
                tvCompanyName.setText(team.getName());
                if (team.isAuditing()) {
                    rlAuditing.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    rlAuditing.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            } else {
                tvCompanyName.setText("");
            }
        }

    }

    /**
     * After switching or joining a team, the card is fetched again and the tabs and pages are
     * rebuilt with initView's default list. The later CardEvent may then narrow that list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RegisterEvent event) {
        switch (event.getEvent()) {
            case SWITCH_SUCCESS:
            case JOIN_SUCCESS:
                if (loginUser != null) {
                    getService().getCardManager().fetchCard();
                    initView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新名片信息
     */
    private void refresh() {
        if (loginUser != null) {//登录状态下
            getService().getCardManager().fetchCard();
            getService().getTianyanManager().topData(1);
            getService().getTaskManager().homeTask(1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * "More" opens the task list route. The company frame posts a MenuEvent that asks whatever
     * listens to open the left drawer.
     */
    @OnClick({R.id.tv_task_more, R.id.fl_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_task_more:
                ARouter.getInstance().build("/activity/TaskA").navigation();
                break;
            case R.id.fl_company:
                EventBus.getDefault().post(new MenuEvent(null, MenuEvent.EventType.OPEN_LEFT_DRAWER));
                break;
            default:
                break;

        }
    }

    /**
     * 转发入口
     */
    @Override
    public void customeClick(Object object) {
        ARouter.getInstance().build("/activity/PosterPreviewA")
                .withInt("postType", Resource.PRODUCT.getValue())
                .withLong("resourceId", ((Task) object).getMaterialId())
                .navigation();
    }

    /**
     * 初始化pager
     */
    private void initFragments() {
        //add fragment pager
        mFragments.clear();
        for (Dynamic dynamic : categories) {
            TianyanFragment fragment = TianyanFragment.newInstance(dynamic.getValue());
            mFragments.add(fragment);
        }
        mViewPagerAdapter = new ViewPager2Adapter(getChildFragmentManager(), getLifecycle(), mFragments);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1); // 离屏缓存
        viewPager.setAdapter(mViewPagerAdapter);

        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadMore(true);//启用加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // 自定义刷新表示
                HomeFragment.this.refresh();
                // With no pages there is nothing to end the refresh, so it is finished here. Going
                // on would make mFragments.get throw on an empty list.
                if (mFragments.isEmpty()) {
                    layout.finishRefresh();
                    return;
                }
                ((TianyanFragment) mFragments.get(viewPager.getCurrentItem())).refresh(refreshLayout);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // 自定义加载更多逻辑
                if (mFragments.isEmpty()) {
                    layout.finishLoadMore();
                    return;
                }
                ((TianyanFragment) mFragments.get(viewPager.getCurrentItem())).loadMore(refreshLayout);
            }
        });
    }

    //消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CounterEvent event) {
        switch (event.getEvent()) {
            case COUNTER_CHANGE:
                CollectionUtil.isEmpty(event.getCounters());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onDataSynEvent(CardEvent event) {
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                if (event.getUser() != null) {
                    this.user = event.getUser();
                    App.getInstance().setUser(user);
                    // The team is resolved from the freshly fetched user rather than from App's
                    // current team, which onResume uses.
                    Team team = App.getInstance().getTeam(user);
                    if (team != null) {
                        if (team.isIndividual()) {
                            llHomeTask.setVisibility(View.GONE);
                        } else {
                            llHomeTask.setVisibility(View.VISIBLE);
                        }
                        tvCompanyName.setText(team.getName());
                        if (team.isAuditing()) {
                            rlAuditing.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            rlAuditing.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvCompanyName.setText("");
                    }
                    // Filter rules: an individual team drops values "20" and "30"; any other team
                    // keeps everything, and keeps "30" only for an admin; a null team adds
                    // nothing, giving an empty list. For example, starting from initView's list
                    // without "30", an individual team also drops "20", so the sizes differ by one
                    // and the rebuild runs.
                    List<Dynamic> dynamicList = new ArrayList<>();
                    for (Dynamic dynamic : Dynamic.values()) {
                        if (team != null) {
                            if (team.isIndividual()) {
                                if (!dynamic.getValue().equals("20") && !dynamic.getValue().equals("30")) {
                                    dynamicList.add(dynamic);
                                }
                            } else {
                                if (dynamic.getValue().equals("30")) {
                                    //管理员显示，否则不显示团队状态
                                    if (user != null && user.admin) {
                                        dynamicList.add(dynamic);
                                    }
                                } else {
                                    dynamicList.add(dynamic);
                                }
                            }
                        }

                    }
                    // Count comparison only. For example, a non-admin in a normal team yields the
                    // same list initView built, and nothing is rebuilt.
                    if (dynamicList.size() != categories.size()) {
                        categories.clear();
                        categories.addAll(dynamicList);
                        initMagicIndicator(magicIndicator);
                        initFragments();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields no longer refer to the views, so handlers that touch
        // them must not run past this point.
        unbinder.unbind();
    }

    /**
     * Default tab list: every Dynamic value in enum order, with "30" included only when user is
     * non-null and admin. The categories list is filled first, because both rebuild calls read it.
     */
    private void initView() {
        categories.clear();
        for (Dynamic dynamic : Dynamic.values()) {
            if (dynamic.getValue().equals("30")) {
                //管理员显示，否则不显示团队状态
                if (user != null && user.admin) {
                    categories.add(dynamic);
                }
            } else {
                categories.add(dynamic);
            }
        }
        initMagicIndicator(magicIndicator);
        initFragments();
    }

    /**
     * The adapter reads categories on each call, so its count follows the shared list. A pivot of
     * 0.65 keeps the selected tab at about 65% of the strip's width while scrolling. With adjust
     * mode off, tabs keep their own width and the strip scrolls instead of splitting its width
     * evenly.
     */
    private void initMagicIndicator(MagicIndicator magicIndicator) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);

                simplePagerTitleView.setContentView(R.layout.indicator_title_view);
                LinearLayout llIndicator = simplePagerTitleView.findViewById(R.id.ll_indicator);
                final TextView title = simplePagerTitleView.findViewById(R.id.tv_recommend_label);
                final ImageView ivTabIndicator = simplePagerTitleView.findViewById(R.id.iv_tab_indicator);

                title.setText(categories.get(index).getName());
                llIndicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                // Only onEnter/onLeave style the title: bold dark text for the tab being entered,
                // normal gray text for the one being left, both at 16sp. onSelected/onDeselected
                // are left empty.
                simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                        title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        title.setTextColor(getResources().getColor(R.color.text_gray));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        title.setTextColor(getResources().getColor(R.color.text_dark));
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setYOffset(20);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.main_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Drops the forwarder from the previous build, so only one callback feeds magicIndicator.
        if (mPageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        // Forwards ViewPager2's scroll, selection and state callbacks to magicIndicator by hand,
        // since nothing else here ties the indicator to the pager.
        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        viewPager.registerOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * Serves the prebuilt fragments from the shared list: createFragment returns the existing
     * instance at that position instead of creating a new one, and the item count follows the
     * list's size.
     */
    class ViewPager2Adapter extends FragmentStateAdapter {
        List<Fragment> mFragments;

        public ViewPager2Adapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> mFragments) {
            super(fragmentManager, lifecycle);
            this.mFragments = mFragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }

    //天眼
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TianyanEvent event) {
        switch (event.getEvent()) {
            case FETCH_TOP_DATA_SUCCESS:
                initTopData(event.getTopData());
                break;
            default:
                break;
        }
    }

    /**
     * Each count is boxed as a Long and written with its fixed label.
     */
    private void initTopData(TopData topData) {

        showData(tvData0, "浏览数", tvData0Value, Long.valueOf(topData.getViewNum()));
        showData(tvData1, "活跃客户", tvData1Value, Long.valueOf(topData.getActiveCustomers()));
        showData(tvData2, "新增客户", tvData2Value, Long.valueOf(topData.getNewCustomers()));
        showData(tvData3, "信息采集", tvData3Value, Long.valueOf(topData.getCollectInfos()));
    }

    /**
     * String concatenation turns the value into text, so a null value shows as "null". The String
     * overload below behaves the same way.
     */
    private void showData(TextView title, String name, TextView value, Long progress) {
        title.setText(name);
        value.setText("" + progress);
    }

    private void showData(TextView title, String name, TextView value, String progress) {
        title.setText(name);
        value.setText("" + progress);
    }

    /**
     * Clears the container and adds one inflated row per non-null task, stopping once four rows
     * exist. shown goes 0 to 3 as rows are added, and the check shown > 3 breaks on the next
     * non-null task. Null entries are skipped and don't count toward the four.
     */
    private void initTask(List<Task> tasks) {
        llTask.removeAllViews();
        int shown = 0;//已显示数量
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.size() - 1 < i) {
                break;
            }
            final Task task = tasks.get(i);
            if (task != null) {
                if (shown > 3) {
                    break;
                }
                // Inflated without a parent, so the layout params must be set explicitly before
                // addView.
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_task, null);

                final LabelTextView ltvReward = itemView.findViewById(R.id.ltv_reward);
                View viewBlank = itemView.findViewById(R.id.view_blank);
                LinearLayout llTaskData = itemView.findViewById(R.id.ll_task_data);
                TextView tvTitle = itemView.findViewById(R.id.tv_title);
                TextView tvLabel = itemView.findViewById(R.id.tv_label);
                LinearLayout llView = itemView.findViewById(R.id.ll_view);
                LinearLayout llForward = itemView.findViewById(R.id.ll_forward);
                LinearLayout llCustom = itemView.findViewById(R.id.ll_custom);
                TextView tvCustom = itemView.findViewById(R.id.tv_custom);
                TextView tvView = itemView.findViewById(R.id.tv_view);
                TextView tvForward = itemView.findViewById(R.id.tv_forward);

                TextView tvScore = itemView.findViewById(R.id.tv_score);
                tvScore.setText("+" + task.getScore());
                TextView tvAim = itemView.findViewById(R.id.tv_aim);

                // The reward label shows for attained or top tasks; otherwise a blank spacer takes
                // its place.
                if (task.isAttain() || task.isTop()) {
                    ltvReward.setVisibility(View.VISIBLE);
                    viewBlank.setVisibility(View.GONE);
                } else {
                    ltvReward.setVisibility(View.GONE);
                    viewBlank.setVisibility(View.VISIBLE);
                }
                llTaskData.setVisibility(View.VISIBLE);

                // Each counter row (views, forwards, info collected) appears only when its count
                // is above zero.
                if (task.getViewCnt() > 0) {
                    llView.setVisibility(View.VISIBLE);
                    tvView.setText(String.format("%d位客户浏览  ", task.getViewCnt()));
                } else {
                    llView.setVisibility(View.GONE);
                }

                if (task.getForwardCnt() > 0) {
                    llForward.setVisibility(View.VISIBLE);
                    tvForward.setText(String.format("%d次客户转发  ", task.getForwardCnt()));
                } else {
                    llForward.setVisibility(View.GONE);
                }

                if (task.getEnrollCnt() > 0) {
                    llCustom.setVisibility(View.VISIBLE);
                    tvCustom.setText(String.format("%d个信息收集  ", task.getEnrollCnt()));
                } else {
                    llCustom.setVisibility(View.GONE);
                }
                // Label precedence: completeStatus 3 shows completed (green); otherwise status -1
                // shows cancelled; otherwise a positive end time already passed shows deadline
                // passed; otherwise completeStatus 1 or 2 picks not started or in progress, and
                // any other value keeps the layout's text.
                if (task.getCompleteStatus() == 3) {
                    tvLabel.setText("已完成");
                    tvLabel.setTextColor(getResources().getColor(R.color.green_task));
                } else {
                    if (task.getStatus() == -1) {
                        //已取消
                        tvLabel.setText("已取消");
                        tvLabel.setTextColor(getResources().getColor(R.color.text_gray));
                    } else if (task.getEndTime() > 0 && System.currentTimeMillis() > task.getEndTime()) {
                        tvLabel.setText("已截止");
                        tvLabel.setTextColor(getResources().getColor(R.color.text_gray));
                    } else {
                        switch (task.getCompleteStatus()) {
                            case 1:
                                tvLabel.setText("未开始");
                                tvLabel.setTextColor(getResources().getColor(R.color.main_color));

                                break;
                            case 2:
                                tvLabel.setText("进行中");
                                tvLabel.setTextColor(getResources().getColor(R.color.customer_status_color));
                                break;
                            default:
                                break;
                        }
                        // 仅对有截止时间的任务提示即将截止
                        if (task.getCompleteStatus() >= 0 && task.getEndTime() > 0
                                && task.getEndTime() - System.currentTimeMillis() < 24 * 60 * 60 * 1000L) {
                            tvLabel.setText("即将截止");
                            tvLabel.setTextColor(getResources().getColor(R.color.text_gray));
                        }
                    }
                }
                // Opens the task analysis screen for this row's task id; the final task local is
                // what the listener captures.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/activity/TaskAnalysisA")
                                .withLong("taskId", task.getId())
                                .navigation();
                    }
                });

                tvTitle.setText(task.getMaterialName());

                // Wrap-content size with a 10dp bottom margin, so the rows are spaced apart.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, Utils.dip2px(getActivity(), 10));
                itemView.setLayoutParams(params);
                llTask.addView(itemView);
                shown++;
            }
        }
    }

    //TASK
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TaskEvent event) {
        switch (event.getEvent()) {
            case FETCH_HOME_TASK_SUCCESS:
                if (event.getTaskList() != null && !CollectionUtil.isEmpty(event.getTaskList().getElements())) {
                    llNoTask.setVisibility(View.GONE);
                    hsvTask.setVisibility(View.VISIBLE);
                    llTask.setVisibility(View.VISIBLE);
                    initTask(event.getTaskList().getElements());
                } else {
                    hsvTask.setVisibility(View.GONE);
                    llNoTask.setVisibility(View.VISIBLE);
                }
                break;
            case FETCH_HOME_TASK_FAILED:
                llTask.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
