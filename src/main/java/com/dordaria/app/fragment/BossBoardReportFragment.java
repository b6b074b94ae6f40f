/*
 * Shows a report dashboard for one of two boards, chosen by the "group" argument: group 1 shows
 * share and view totals plus a card ranking list, and group 0 shows personal totals. refresh()
 * sends report requests through the service's report manager for the selected date range. The
 * replies come back as EventBus events on the main thread, and the subscriber methods cache them
 * in fields and redraw the totals, trend badges, model pie chart and two line charts. The radio
 * group changes dateType and calls refresh() again. onActivityCreated must read the group before
 * initView and refresh run, because both branch on it.
 */
package com.dordaria.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.util.PhoneUtil;
import com.dordaria.app.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.abel533.echarts.Grid;
import com.github.abel533.echarts.Legend;
import com.github.abel533.echarts.Toolbox;
import com.github.abel533.echarts.Tooltip;
import com.github.abel533.echarts.axis.Axis;
import com.github.abel533.echarts.axis.AxisLabel;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Align;
import com.github.abel533.echarts.code.Magic;
import com.github.abel533.echarts.code.SeriesType;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.data.PieData;
import com.github.abel533.echarts.feature.DataView;
import com.github.abel533.echarts.feature.Feature;
import com.github.abel533.echarts.feature.MagicType;
import com.github.abel533.echarts.feature.Restore;
import com.github.abel533.echarts.feature.SaveAsImage;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.series.Pie;
import com.github.abel533.echarts.series.Series;
import com.github.abel533.echarts.style.ItemStyle;
import com.github.abel533.echarts.style.itemstyle.Normal;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.report.ReportCardList;
import com.sdk.bean.report.ReportData;
import com.sdk.bean.report.ReportLine;
import com.sdk.bean.report.ReportModel;
import com.sdk.event.report.ReportEvent;
import com.sdk.event.report.ReportMaterialEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.tikeyc.tandroidechartlibrary.TEChartWebView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BossBoardReportFragment extends BaseFragment {

    /**
     * Passed unchanged with every request. Nothing in this class assigns startDate or endDate, so
     * each request carries empty strings and the range is chosen by dateType alone.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Selected range code: 1 is the initial "all" option for group 0 and 0 is the same option for
     * group 1; 2, 3 and 4 come from the yesterday, seven-day and month buttons. Values of 2 and up
     * show trend badges, and values above 2 also request line charts.
     */
    private Integer dateType = 0;
    /**
     * Board selector read from the fragment arguments; 1 uses the card-list layout and 0 the
     * personal layout. Any other value leaves the layout's default labels unchanged in initView.
     */
    private int group = 0;

    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rv_material)
    RecyclerView rvMaterial;
    @BindView(R.id.ll_card_list)
    LinearLayout llCardList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.lineChartWebView_view)
    TEChartWebView lineChartWebViewView;
    @BindView(R.id.lineChartWebView_active)
    TEChartWebView lineChartWebViewActive;
    @BindView(R.id.pieChartWebView)
    TEChartWebView pieChartWebView;


    @BindView(R.id.tv_data1_trend)
    TextView tvData1Trend;
    @BindView(R.id.tv_data1_value)
    TextView tvData1Value;
    @BindView(R.id.tv_data1)
    TextView tvData1;

    @BindView(R.id.tv_data2_trend)
    TextView tvData2Trend;
    @BindView(R.id.tv_data2_value)
    TextView tvData2Value;
    @BindView(R.id.tv_data2)
    TextView tvData2;

    @BindView(R.id.tv_data3_trend)
    TextView tvData3Trend;
    @BindView(R.id.tv_data3_value)
    TextView tvData3Value;
    @BindView(R.id.tv_data3)
    TextView tvData3;

    @BindView(R.id.tv_data4_trend)
    TextView tvData4Trend;
    @BindView(R.id.tv_data4_value)
    TextView tvData4Value;
    @BindView(R.id.tv_data4)
    TextView tvData4;

    @BindView(R.id.tv_data5_trend)
    TextView tvData5Trend;
    @BindView(R.id.tv_data5_value)
    TextView tvData5Value;
    @BindView(R.id.tv_data5)
    TextView tvData5;

    @BindView(R.id.tv_data6_trend)
    TextView tvData6Trend;
    @BindView(R.id.tv_data6_value)
    TextView tvData6Value;
    @BindView(R.id.tv_data6)
    TextView tvData6;

    @BindView(R.id.tv_data8_trend)
    TextView tvData8Trend;
    @BindView(R.id.tv_data8_value)
    TextView tvData8Value;
    @BindView(R.id.tv_data8)
    TextView tvData8;


    @BindView(R.id.rb_yesterday)
    RadioButton rbYesterday;
    @BindView(R.id.rb_seven)
    RadioButton rbSeven;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;

    @BindView(R.id.tv_data_hint)
    TextView tvDataHint;

    @BindView(R.id.ll_zixun)
    LinearLayout llZixun;


    @BindView(R.id.ll_line_nodata)
    LinearLayout llLineNodata;
    @BindView(R.id.ll_pie_nodata)
    LinearLayout llPieNodata;

    @BindView(R.id.ll_pie)
    LinearLayout llPie;

    @BindView(R.id.ll_model_data)
    LinearLayout llModelData;

    @BindView(R.id.ll_active_line)
    LinearLayout llActiveLine;
    @BindView(R.id.ll_view_line)
    LinearLayout llViewLine;


    @BindView(R.id.tv_active)
    TextView tvActive;
    @BindView(R.id.tv_view)
    TextView tvView;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Latest accepted replies. The chart data sources read reportModels, viewUser and activeUser
     * when the web view asks for options, so these fields must hold the data before setDataSource
     * is called.
     */
    private ReportData reportData;
    private List<ReportLine> reportLines;
    private List<ReportModel> reportModels;

    /**
     * Created only for group 1. It stays null for group 0, and the card-list handler tests it
     * before every use.
     */
    private ResourceAdapter mResourceAdapter;


    /**
     * Stores the group in the arguments Bundle so that onActivityCreated can read it again after
     * the fragment is recreated.
     */
    public static BossBoardReportFragment newInstance(int group) {
        BossBoardReportFragment fragment = new BossBoardReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("group", group);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boss_board_report, container, false);
        // Binds every @BindView field and the @OnClick handler against the inflated layout, so no
        // view field can be used before this line runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields. The event handlers therefore test refreshLayout
        // for null before calling finishRefresh.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments the group stays 0, so the personal layout is used.
        if (getArguments() != null) {
            group = getArguments().getInt("group");
        }

        // Starts on the "all" option: 1 for group 0 and 0 for every other group, matching what the
        // rb_all branch of the radio listener sets.
        if (group == 0) {
            dateType = 1;
        } else {
            dateType = 0;
        }

        // initView runs first because it creates mResourceAdapter and installs the listeners that
        // refresh's replies and later range changes depend on.
        initView();

        refresh();
    }

    /**
     * Fires the report requests for the current group and range and returns without waiting.
     * Results arrive later through the two onDataSynEvent handlers. Nothing is sent while
     * loginUser is null, and then the pull-to-refresh spinner is not stopped by any reply.
     */
    public void refresh() {
        if (loginUser != null) {
            // Top totals and model breakdown are requested for every range. Their replies come
            // back as FETCH_DATA_TOP_SUCCESS and FETCH_DATA_MODEL_SUCCESS.
            getService().getReportManager().getTopData(group, dateType, startDate, endDate);
            getService().getReportManager().dataModel(group, dateType, startDate, endDate);
            // For example, the month range (4) and the seven-day range (3) ask for line data,
            // while 0, 1 and 2 do not, so line charts only refresh for the two longer ranges.
            if (dateType > 2) {
                getService().getReportManager().dataLineChart(group, dateType, startDate, endDate);
            }
            // The card list exists only for group 1. mResourceAdapter is created only in
            // initView's group 1 branch, so the card handler ignores card replies while it is
            // null.
            if (group == 1) {
                // Requests the card list for the current dateType with a fixed second argument of
                // 1. The reply arrives as a ReportMaterialEvent.
                getService().getReportManager().dataCardList(dateType,1);
                llCardList.setVisibility(View.VISIBLE);
            } else {
                llCardList.setVisibility(View.GONE);
            }
        }
    }


    private void initView() {
        // Pull-to-refresh resends the same requests. The spinner stops when the first reply event
        // of either kind arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // Sets the labels and sections for the board; group 1 also builds the card list that the
        // card-list handler fills.
        switch (group) {
            case 1:
                llZixun.setVisibility(View.VISIBLE);

                rbAll.setText("汇总");

                tvData1.setText("转发人数");
                tvData2.setText("转发次数");
                tvData3.setText("浏览次数");
                tvData4.setText("活跃客户");
                tvData5.setText("新增客户");
                tvData6.setText("客户转发");
                tvData8.setText("信息采集");


                // Type 0 makes the adapter render the name label and round avatar for each row.
                mResourceAdapter = new ResourceAdapter(0);

                mResourceAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

                rvMaterial.setLayoutManager(new LinearLayoutManager(mContext));
                rvMaterial.setAdapter(mResourceAdapter);


                break;
            case 0:
                rbAll.setText("今日");
                llZixun.setVisibility(View.GONE);


                // The hint starts visible for group 0 because the initial range is 1.
                // initMyTopData hides it again for any other range.
                tvDataHint.setVisibility(View.VISIBLE);

                tvData1.setText("今日浏览");
                tvData2.setText("活跃客户");
                tvData3.setText("新增客户");
                tvData5.setText("我的转发");
                tvData6.setText("客户转发");
                tvData8.setText("信息采集");

                break;
        }
        // Every checked change updates dateType, sets badge and line-chart visibility for the new
        // range, and then requests fresh data.
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        // The listener's own parameter named group hides the field, so the field
                        // is reached through the outer instance.
                        if (BossBoardReportFragment.this.group == 0) {
                            dateType = 1;
                        } else {
                            dateType = 0;
                        }
                        break;
                    case R.id.rb_month:
                        dateType = 4;
                        break;
                    case R.id.rb_seven:
                        dateType = 3;
                        break;
                    case R.id.rb_yesterday:
                        dateType = 2;
                        break;

                }
                // Trend badges show only for dateType 2 and above. setData(TextView, int) makes a
                // badge INVISIBLE on a zero delta and VISIBLE again on a non-zero delta for these
                // ranges.
                if (dateType < 2) {
                    tvData1Trend.setVisibility(View.INVISIBLE);
                    tvData2Trend.setVisibility(View.INVISIBLE);
                    tvData3Trend.setVisibility(View.INVISIBLE);
                    tvData4Trend.setVisibility(View.INVISIBLE);
                    tvData5Trend.setVisibility(View.INVISIBLE);
                    tvData6Trend.setVisibility(View.INVISIBLE);
                    tvData8Trend.setVisibility(View.INVISIBLE);
                } else {
                    tvData1Trend.setVisibility(View.VISIBLE);
                    tvData2Trend.setVisibility(View.VISIBLE);
                    tvData3Trend.setVisibility(View.VISIBLE);
                    tvData4Trend.setVisibility(View.VISIBLE);
                    tvData5Trend.setVisibility(View.VISIBLE);
                    tvData6Trend.setVisibility(View.VISIBLE);
                    tvData8Trend.setVisibility(View.VISIBLE);
                }

                // Ranges below 3 send no line request, so without this the charts from an earlier
                // seven-day or month range would stay on screen.
                if (dateType < 3) {
                    llActiveLine.setVisibility(View.GONE);
                    llViewLine.setVisibility(View.GONE);
                }
                refresh();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ReportMaterialEvent event) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        switch (event.getEvent()) {
            case FETCH_CARD_LIST_SUCCESS:
                // An empty or missing card list clears the previous rows.
                if (mResourceAdapter != null && CollectionUtil.isEmpty(event.getReportCardList().getElements())) {
                    mResourceAdapter.setNewData(null);
                } else if (mResourceAdapter != null) {
                    rvMaterial.setVisibility(View.VISIBLE);
                    // Caps the list at six rows. For example, 9 elements give size 6 and
                    // subList(0, 6), while 4 elements give all 4.
                    int size = event.getReportCardList().getElements().size() > 6 ? 6 : event.getReportCardList().getElements().size();
                    setListData(mResourceAdapter,
                            event.getReportCardList().getElements().subList(0, size));
                }
                break;
        }
    }


    /**
     * Replaces the adapter data only when the list has rows. An empty or null list leaves the
     * current rows unchanged, which is why the caller clears them itself.
     */
    private void setListData(ResourceAdapter adapter, List data) {
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            adapter.setNewData(data);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ReportEvent event) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        switch (event.getEvent()) {
            case FETCH_DATA_TOP_SUCCESS:
                // Top-data replies whose dateType differs from the current selection are dropped,
                // so a late reply for a range the user has already left cannot overwrite the
                // figures. Only replies for this fragment's group are applied, and that group
                // picks which label set is used.
                if ((event.getGroup() == 1) && (group == 1) && (event.getDateType() == dateType)) {
                    reportData = event.getDataTop();
                    if (reportData != null) {
                        initBossTopData();
                    }
                }
                if ((event.getGroup() == 0) && (group == 0) && (event.getDateType() == dateType)) {
                    reportData = event.getDataTop();
                    if (reportData != null) {
                        initMyTopData();
                    }
                }
                break;
            case FETCH_DATA_MODEL_SUCCESS:
                // Model replies are matched on group only, so a reply for an earlier range can
                // still redraw the pie. An empty list swaps the pie section for the no-data
                // section.
                if (event.getGroup() == group) {
                    reportModels = event.getDataModels();
                    if (!CollectionUtil.isEmpty(reportModels)) {
                        llPie.setVisibility(View.VISIBLE);
                        llPieNodata.setVisibility(View.GONE);
                        initPieData();
                    } else {
                        llPie.setVisibility(View.GONE);
                        llPieNodata.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case FETCH_DATA_LINE_SUCCESS:
                if (event.getGroup() == group) {
                    // A line reply that arrives after the user has switched to a range below 3 is
                    // dropped, which keeps the charts hidden as the radio listener left them.
                    if (dateType > 2) {
                        reportLines = event.getDataLines();
                        if (!CollectionUtil.isEmpty(reportLines)) {
                            splitData();
                            llActiveLine.setVisibility(View.VISIBLE);
                            llViewLine.setVisibility(View.VISIBLE);

                            initLineData();
                        } else {
                            llActiveLine.setVisibility(View.GONE);
                            llViewLine.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Each list holds a single AiData series, built by splitData, that the matching line chart
     * reads at index 0.
     */
    private List<AiData> viewUser;
    private List<AiData> activeUser;

    /**
     * Turns reportLines into two parallel series that share the same x values. The x values are
     * each line's createOn value, and the y values are its view count for one chart and its
     * active-customer count for the other. The lists keep the reply's order, so point i of each
     * chart comes from reportLines.get(i).
     */
    private void splitData() {
        viewUser = new ArrayList<>();
        activeUser = new ArrayList<>();

        AiData data = new AiData();
        List<Object> viewX = new ArrayList<>();
        List<Object> viewY = new ArrayList<>();
        data.setData(viewY);
        data.setxAxis(viewX);

        AiData activeData = new AiData();
        List<Object> activeX = new ArrayList<>();
        List<Object> activeY = new ArrayList<>();
        activeData.setData(activeY);
        activeData.setxAxis(activeX);
        for (ReportLine line : reportLines) {
            viewX.add(line.getCreateOn());
            viewY.add(line.getViewNum());

            activeX.add(line.getCreateOn());
            activeY.add(line.getActiveCustomers());
        }
        viewUser.add(data);
        activeUser.add(activeData);
    }


    /**
     * Fills the group 1 labels, the current values and the trend badges from reportData. It
     * expects getCurData and getLastData to be non-null, because every line dereferences both.
     */
    private void initBossTopData() {
        tvData1.setText("转发人数");
        tvData2.setText("转发次数");
        tvData3.setText("浏览次数");
        tvData4.setText("活跃客户");
        tvData5.setText("新增客户");
        tvData6.setText("客户转发");
        tvData8.setText("信息采集");

        tvData1Value.setText(String.valueOf(reportData.getCurData().getShareMemberNum()));
        tvData2Value.setText(String.valueOf(reportData.getCurData().getShareNum()));
        tvData3Value.setText(String.valueOf(reportData.getCurData().getViewNum()));
        tvData4Value.setText(String.valueOf(reportData.getCurData().getActiveCustomers()));
        tvData5Value.setText(String.valueOf(reportData.getCurData().getNewCustomers()));
        tvData6Value.setText(String.valueOf(reportData.getCurData().getCustomerShareNum()));
        tvData8Value.setText(String.valueOf(reportData.getCurData().getCollectNum()));

        // Each badge shows current minus last. For example, 12 now and 9 before gives 3, which
        // setData renders as a red "+3".
        setData(tvData1Trend, reportData.getCurData().getShareMemberNum() - reportData.getLastData().getShareMemberNum());
        setData(tvData2Trend, reportData.getCurData().getShareNum() - reportData.getLastData().getShareNum());
        setData(tvData3Trend, reportData.getCurData().getViewNum() - reportData.getLastData().getViewNum());
        setData(tvData4Trend, reportData.getCurData().getActiveCustomers() - reportData.getLastData().getActiveCustomers());
        setData(tvData5Trend, reportData.getCurData().getNewCustomers() - reportData.getLastData().getNewCustomers());
        setData(tvData6Trend, reportData.getCurData().getCustomerShareNum() - reportData.getLastData().getCustomerShareNum());
        setData(tvData8Trend, reportData.getCurData().getCollectNum() - reportData.getLastData().getCollectNum());

    }

    /**
     * Fills the group 0 labels and values. The first label depends on dateType, and a dateType
     * with no case keeps its previous text. Row 4 is not written here.
     */
    private void initMyTopData() {
        // The hint is hidden first and shown again only for range 1, so switching away from range
        // 1 always hides it.
        tvDataHint.setVisibility(View.INVISIBLE);
        switch (dateType) {
            case 1:
                tvDataHint.setVisibility(View.VISIBLE);
                tvData1.setText("今日浏览");
                break;
            case 2:
                tvData1.setText("当日浏览");
                break;
            case 3:
                tvData1.setText("本周浏览");
                break;
            case 4:
                tvData1.setText("本月浏览");
                break;
        }
        tvData2.setText("活跃客户");
        tvData3.setText("新增客户");
        tvData5.setText("我的转发");
        tvData6.setText("客户转发");
        tvData8.setText("信息采集");
        // The view count goes to row 1 and the share count to row 5, which is a different mapping
        // from initBossTopData.
        tvData1Value.setText(String.valueOf(reportData.getCurData().getViewNum()));
        tvData2Value.setText(String.valueOf(reportData.getCurData().getActiveCustomers()));
        tvData3Value.setText(String.valueOf(reportData.getCurData().getNewCustomers()));
        tvData5Value.setText(String.valueOf(reportData.getCurData().getShareNum()));
        tvData6Value.setText(String.valueOf(reportData.getCurData().getCustomerShareNum()));
        tvData8Value.setText(String.valueOf(reportData.getCurData().getCollectNum()));

        setData(tvData1Trend, reportData.getCurData().getViewNum() - reportData.getLastData().getViewNum());
        setData(tvData2Trend, reportData.getCurData().getActiveCustomers() - reportData.getLastData().getActiveCustomers());
        setData(tvData3Trend, reportData.getCurData().getNewCustomers() - reportData.getLastData().getNewCustomers());
        setData(tvData5Trend, reportData.getCurData().getShareNum() - reportData.getLastData().getShareNum());
        setData(tvData6Trend, reportData.getCurData().getCustomerShareNum() - reportData.getLastData().getCustomerShareNum());
        setData(tvData8Trend, reportData.getCurData().getCollectNum() - reportData.getLastData().getCollectNum());
    }

    /**
     * Sets the pie web view's height to the display width minus 80dp, then attaches a data source
     * that builds the options from reportModels. The list table below the pie is rebuilt
     * afterwards.
     */
    private void initPieData() {
        int displayHeight = PhoneUtil.getDisplayWidth(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = displayHeight - Utils.dip2px(getActivity(), 80);
        pieChartWebView.setLayoutParams(layoutParams);
        pieChartWebView.setDataSource(new TEChartWebView.DataSource() {
            @Override
            public GsonOption markChartOptions() {
                return getPieChartOption(reportModels);
            }
        });
        initModelData();
    }

    /**
     * Rebuilds the table under the pie, with one row per model showing its name, view count and
     * share of the summed view count.
     */
    private void initModelData() {
        int modelNum = 0;
        for (ReportModel model : reportModels) {
            // Sum used as the denominator for every row's percentage.
            modelNum += model.getViewNum();
        }

        Map<String, String> modelColor = new HashMap<>();
        for (int i = 0; i < NAME.length; i++) {
            modelColor.put(String.valueOf(NAME[i]), String.valueOf(COLORS[i]));
        }

        // The string equals Context.LAYOUT_INFLATER_SERVICE, so this returns the activity's
        // LayoutInflater.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                ("layout_inflater");
        if (!CollectionUtil.isEmpty(reportModels)) {
            // Removing the old rows first stops each refresh from appending a second copy of the
            // table.
            llModelData.removeAllViews();
            for (int i = 0; i < reportModels.size(); i++) {
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_boss_model_desc, llModelData, false);
                View viewColor = view.findViewById(R.id.view_color);
                TextView tvName = view.findViewById(R.id.tv_name);
                TextView tvCount = view.findViewById(R.id.tv_count);
                TextView tvRate = view.findViewById(R.id.tv_rate);
                LinearLayout llTitle = view.findViewById(R.id.ll_title);
                // Only the first row shows the column header.
                if (i == 0) {
                    llTitle.setVisibility(View.VISIBLE);
                }else{
                    llTitle.setVisibility(View.GONE);
                }
                ReportModel model = reportModels.get(i);
                tvName.setText("" + model.getName());
                tvCount.setText("" + model.getViewNum());
                // The division is done in double, so a zero total raises no exception. With
                // "##.#%", 37 views out of 120 give 0.3083, which formats as "30.8%".
                double v = model.getViewNum() * 1.0;
                double v1 = modelNum * 1.0;
                DecimalFormat df = new DecimalFormat("##.#%");
                String format = df.format((v) / (v1));
                tvRate.setText(format);
                llModelData.addView(view);
            }
        }

    }

    /**
     * Both line charts use one shared LayoutParams whose height is the display width minus 150dp.
     * Each chart gets a data source that reads its series from splitData at index 0.
     */
    private void initLineData() {
        int displayHeight = PhoneUtil.getDisplayWidth(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = displayHeight - Utils.dip2px(getActivity(), 150);
        lineChartWebViewView.setLayoutParams(layoutParams);
        lineChartWebViewView.setDataSource(new TEChartWebView.DataSource() {
            @Override
            public GsonOption markChartOptions() {
                return getLineChartOptionCustomer("访问量", viewUser, 0);
            }
        });

        lineChartWebViewActive.setLayoutParams(layoutParams);
        lineChartWebViewActive.setDataSource(new TEChartWebView.DataSource() {
            @Override
            public GsonOption markChartOptions() {
                return getLineChartOptionCustomer("活跃客户数", activeUser, 0);
            }
        });
    }


    /**
     * Builds a smoothed single-line chart from user.get(pos). The x labels are month-day dates,
     * the y axis is a plain value axis, and the color is chosen from the series name.
     */
    public GsonOption getLineChartOptionCustomer(String name, List<AiData> user, int pos) {
        AiData aiData = user.get(pos);
        GsonOption option = new GsonOption();
        option.calculable(true);
        option.tooltip().trigger(Trigger.axis);

        Toolbox toolbox = new Toolbox();
        toolbox.show(true);
        Map<String, Feature> featureMap = new HashMap<String, Feature>();
        // Every toolbox feature is registered but set to hidden, so the toolbox shows no buttons.
        featureMap.put("mark", new Feature().show(false));
        featureMap.put("dataView", new DataView().show(false).readOnly(false));
        featureMap.put("magicType", new MagicType(Magic.line, Magic.bar).show(false));
        featureMap.put("restore", new Restore().show(false));
        featureMap.put("saveAsImage", new SaveAsImage().show(false));
        toolbox.setFeature(featureMap);
        option.toolbox(toolbox);

        ValueAxis valueAxis = new ValueAxis();
        valueAxis.axisLabel().formatter("{value}");
        option.yAxis(valueAxis);

        List<Axis> axes = new ArrayList<>();
        CategoryAxis axis = new CategoryAxis();

        AxisLabel ai = new AxisLabel();
        // Rotates the x labels 30 degrees so that dense date labels don't overlap.
        ai.setRotate(30);
        axis.setAxisLabel(ai);
        axis.axisLine().onZero(true);

        List<Object> showXAxis = new ArrayList<Object>();
        // The x values are cast to Long and formatted as dates. Any non-Long element throws
        // ClassCastException here.
        for (Long item : (List<Long>) (List) aiData.getxAxis()) {
            showXAxis.add(DateUtil.dateToString(item, DateUtil.DatePattern.ONLY_MONTH_DAY));
        }

        axis.setData(showXAxis);
        axes.add(axis);

        option.xAxis(axes);


        Grid ge = new Grid();
        ge.setX(Utils.dip2px(mContext, 15));
        ge.setX2(Utils.dip2px(mContext, 10));
        option.grid(ge);


        Line line = new Line();
        ItemStyle style = new ItemStyle();
        // The view chart's name, passed from initLineData, contains the tested text, so it gets
        // the yellow color. The active-customer chart gets the blue color.
        if (name.contains("访问")) {
            style.normal().setColor("rgb(255,214,0)");
        } else {
            style.normal().setColor("rgb(70,142,250)");
        }
        line.setItemStyle(style);
        // The y values become the series data in the same order as the x labels, so both lists
        // must be the same length for the points to line up.
        line.smooth(true).name(name).data(aiData.getData().toArray(new Object[aiData.getData().size()])).itemStyle().normal().lineStyle().shadowColor("rgba(0,0,0,0.4)");
        option.series(line);

        return option;
    }


    /**
     * Pie palette. The table-building loop pairs it with NAME by index, so it must have at least
     * as many entries as NAME; both have 9.
     */
    Object[] COLORS = new Object[]{
            "#1E90FF", "#FF8C00", "#FFDA5D", "#FF4E75",
            "#DC143C", "#803D9C", "#32CD32", "#6D77E5",
            "#3BDEFF",
    };
    /**
     * Model names matched to COLORS by index in initModelData.
     */
    Object[] NAME = new Object[]{
            "产品", "服务", "文章", "视频",
            "文件", "宣传手册", "解决方案", "小程序主页",
            "官网",
    };

    Object[] COLORS1 = new Object[]{
            "#291441",
    };


    /**
     * Builds two pie series from the models. The outer ring, 20 to 30dp, has one slice per model's
     * view count, and the inner disc, 0 to 20dp, has a single slice holding the total. Labels,
     * legend and axes are all hidden.
     */
    public GsonOption getPieChartOption(List<ReportModel> bean) {
        GsonOption option = new GsonOption();

        Tooltip tooltip = new Tooltip();
        tooltip.trigger(Trigger.item);
        option.tooltip(tooltip);


        option.setCalculable(true);
        option.color(COLORS);


        List<Object> modelList = new ArrayList<>();
        List<PieData> modelData = new ArrayList<>();
        int totalViews = 0;
        // The same loop collects legend names, ring slices and the total, so the total always
        // equals the sum of the slice values.
        for (ReportModel model : bean) {
            totalViews += model.getViewNum();
            modelList.add(model.getName());
            PieData pieData = new PieData(model.getName(), model.getViewNum());
            modelData.add(pieData);
        }

        Legend legend = new Legend();
        legend.data(modelList);
        legend.align(Align.auto);
        legend.y("bottom");
        option.legend(legend);
        // The legend is attached with the model names and then hidden through the same object, so
        // it never displays.
        legend.setShow(false);

        List<Series> series = new ArrayList<>();

        Pie pie = new Pie();
        ItemStyle pieStyle = new ItemStyle();
        Normal labelStyle = new Normal();
        labelStyle.formatter("{d}%");
        labelStyle.setShow(false);
        pieStyle.setNormal(labelStyle);
        pie.label(pieStyle);
        pie.name("").type(SeriesType.pie).radius(Utils.dip2px(mContext, 20), Utils.dip2px(mContext, 30));
        pie.setData(modelData);
        series.add(pie);


        option.color(COLORS1);

        // Shares the label style object with the outer ring, so the inner disc's labels are hidden
        // as well.
        Pie innerPie = new Pie();
        pieStyle.setNormal(labelStyle);
        innerPie.label(pieStyle);
        innerPie.name("").type(SeriesType.pie).radius(Utils.dip2px(mContext, 0), Utils.dip2px(mContext, 20));

        List<PieData> dataName = new ArrayList<>();
        // For example, models with 40 and 60 views give the inner disc a single slice of 100.
        PieData pieData = new PieData("总次数", totalViews);
        dataName.add(pieData);
        innerPie.setData(dataName);
        series.add(innerPie);


        Grid ge = new Grid();
        ge.setX(Utils.dip2px(mContext, 10));
        ge.setX2(Utils.dip2px(mContext, 10));
        option.grid(ge);

        // The hidden axes keep the grid from drawing any axis lines around the pies.
        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setShow(false);
        option.xAxis(valueAxis);

        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.setShow(false);
        option.yAxis(categoryAxis);

        option.series(series);

        return option;
    }

    /**
     * Holds one chart series as parallel lists, with x values in xAxis and y values in data;
     * splitData fills both.
     */
    class AiData {
        public List<Object> dataX;
        public List<Object> xAxis;
        public List<Object> data;

        public List<Object> getDataX() {
            return dataX;
        }

        public void setDataX(List<Object> dataX) {
            this.dataX = dataX;
        }

        public List<Object> getxAxis() {
            return xAxis;
        }

        public List<Object> getData() {
            return data;
        }

        public void setData(List<Object> data) {
            this.data = data;
        }

        public void setxAxis(List<Object> xAxis) {
            this.xAxis = xAxis;
        }
    }


    /**
     * Formats a decimal string as a badge: "0.00" becomes a gray "+0", a positive value such as
     * "1.50" becomes a red "+1.50", and anything else is shown as given in green. A string that
     * Double.parseDouble cannot read throws NumberFormatException.
     */
    private void setData(boolean isShow, TextView tv, String data) {
        tv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if ("0.00".equals(data)) {
            tv.setText("+0");
            tv.setTextColor(getResources().getColor(R.color.gray));
        } else if (Double.parseDouble(data) > 0) {
            tv.setText("+" + data);
            tv.setTextColor(getResources().getColor(R.color.red));
        } else {
            tv.setText(String.valueOf(data));
            tv.setTextColor(getResources().getColor(R.color.green));
        }
    }

    /**
     * Renders a difference as a badge: 5 gives a red "+5", -3 gives a green "-3", and 0 gives an
     * empty, invisible badge.
     */
    private void setData(TextView tv, int data) {
        // For ranges 2 and above the badge is first made visible again, so that an earlier zero,
        // which hid it, doesn't keep it hidden. Lower ranges keep whatever visibility the radio
        // listener set.
        if (dateType >= 2) tv.setVisibility(View.VISIBLE);
        if (data == 0) {
            tv.setText("");
            tv.setVisibility(View.INVISIBLE);
            tv.setTextColor(getResources().getColor(R.color.gray));
        } else if (data > 0) {
            tv.setText("+"+String.valueOf(data));
            tv.setTextColor(getResources().getColor(R.color.red));
        } else {
            tv.setText(String.valueOf(data));
            tv.setTextColor(getResources().getColor(R.color.green));
        }
    }

    /**
     * Renders card-list rows. Type 0 shows a round avatar and a name, and every type writes the
     * three counts.
     */
    class ResourceAdapter extends BaseQuickAdapter<ReportCardList.ElementsBean, BaseViewHolder> {

        private int type = 0;

        public ResourceAdapter(int type) {
            // Starts with no data; rows appear only after setNewData is called by the card-list
            // handler.
            super(R.layout.item_report_material, null);
            this.type = type;
        }


        @Override
        protected void convert(BaseViewHolder helper, final ReportCardList.ElementsBean text) {
            if (text != null) {
                // Only the row at position 0 shows the column header, so header visibility follows
                // the adapter position.
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.ll_title).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_title).setVisibility(View.GONE);
                }
                if (type == 0) {
                    ((RadiusImageView) helper.getView(R.id.iv_pic)).setCircle(true);
                    helper.setText(R.id.tv_title_label, "姓名");

                    helper.getView(R.id.stv_icon).setVisibility(View.GONE);
                    helper.getView(R.id.tv_content_label).setVisibility(View.GONE);
                    helper.getView(R.id.tv_content_num).setVisibility(View.GONE);
                    helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_title, text.getCardName());

                    // mContext must be an Activity. Image loading is skipped once that activity is
                    // finishing.
                    if (!((Activity) mContext).isFinishing()) {
                        Glide.with(mContext)
                                .load(text.getCardAvatar())
                                .placeholder(R.drawable.ic_pic_loading)
                                .into((ImageView) helper.getView(R.id.iv_pic));
                    }

                }

                // Counts are written when zero or positive.
                if (text.getShareNum() >= 0) {
                    helper.setText(R.id.tv_forward_num, "" + text.getShareNum());
                }
                if (text.getViewNum() >= 0) {
                    helper.setText(R.id.tv_view_num, "" + text.getViewNum());
                }
                if (text.getActiveCustomers() >= 0) {
                    helper.setText(R.id.tv_new_num, "" + text.getActiveCustomers());
                }
            }

        }
    }


    @OnClick({R.id.tv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                ARouter.getInstance()
                        .build("/activity/DataCardListA")
                        .withInt("dateType", dateType)
                        .withInt("type", 0)
                        .navigation();

                break;

        }
    }
}
