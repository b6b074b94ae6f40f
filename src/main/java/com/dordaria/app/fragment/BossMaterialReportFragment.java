/*
 * Shows a material report screen built from four requests to the report manager, all filtered by
 * the current date code. onActivityCreated sets up the listeners and three lists, then calls
 * refresh to send the requests. Results arrive later as ReportMaterialEvent objects on the main
 * thread. onDataSynEvent sends each event kind either to one of the three ResourceAdapter lists or
 * to the counter grid in llData. The radio group and pull-to-refresh both change or reuse the
 * shared dateType and call refresh again, and the more link passes the same dateType on to another
 * screen.
 */
package com.dordaria.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dordaria.app.util.ResourceUtil;
import com.dordaria.app.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.report.ReportMaterial;
import com.sdk.bean.report.ReportMaterialList;
import com.sdk.bean.report.ReportNum;
import com.sdk.event.report.ReportMaterialEvent;
import com.sdk.type.EnumUtil;
import com.sdk.utils.CollectionUtil;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BossMaterialReportFragment extends BaseFragment {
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
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_more_type)
    TextView tvMoreType;
    @BindView(R.id.tv_more_cate)
    TextView tvMoreCate;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_active)
    TextView tvActive;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.rv_material_cate)
    RecyclerView rvMaterialCate;

    @BindView(R.id.rv_material)
    RecyclerView rvMaterial;
    @BindView(R.id.rv_material_type)
    RecyclerView rvMaterialType;
    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView relies on onCreateView
     * having run first.
     */
    Unbinder unbinder;

    /**
     * Holds the counters from the latest FETCH_DATA_TOP_SUCCESS event, replaced each time; only
     * that case reads it.
     */
    private List<ReportNum> reportNums;
    private ReportMaterialList reportMaterialListCate;
    private ReportMaterialList reportMaterialListType;
    private List<ReportMaterial> reportMaterials;
    /**
     * startDate and endDate go unchanged into all four requests, and nothing in this class assigns
     * them, so they stay empty.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * The period code sent with every request and with the more link; it starts at 0, the same
     * value the rb_all button sets.
     */
    private int dateType = 0;

    /**
     * One adapter per list, built in initView; the number given to each constructor picks that
     * list's row style.
     */
    private ResourceAdapter mResourceAdapter;
    private ResourceAdapter mResourceCateAdapter;
    private ResourceAdapter mResourceTypeAdapter;


    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static BossMaterialReportFragment newInstance(int position) {
        BossMaterialReportFragment fragment = new BossMaterialReportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boss_material_report, container, false);
        // The views must be bound here, because initView in onActivityCreated uses them straight
        // away.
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
        // After unbinding, the bound view fields are cleared, which is why onDataSynEvent checks
        // refreshLayout and rvMaterial for null before touching views.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before refresh so the listeners and adapters are in place before any
        // result event comes back.
        initView();
        refresh();
    }

    /**
     * Sends four requests and returns nothing; every result comes back through onDataSynEvent. The
     * item list and category list ask for page 1. Without a logged-in user nothing is sent.
     */
    public void refresh() {
        if (loginUser != null) {
            getService().getReportManager().materialNum(dateType, startDate, endDate);
            getService().getReportManager().materialList(dateType, 1, startDate, endDate);
            getService().getReportManager().materialTypeList(dateType, startDate, endDate);
            getService().getReportManager().materialCatList(dateType, 1, startDate, endDate);

        }
    }

    private void initView() {
        // Pulling the list runs refresh again; the spinner is stopped by finishRefresh at the top
        // of onDataSynEvent, which runs for every event kind.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });

        // Maps the checked button to a date code and then refreshes. An id outside the four cases
        // leaves dateType as it was but still refreshes.
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        dateType = 0;
                        break;
                    case R.id.rb_month:
                        dateType = 4;
                        break;
                    case R.id.rb_yesterday:
                        dateType = 2;
                        break;
                    case R.id.rb_seven:
                        dateType = 3;
                        break;


                }
                refresh();
            }
        });
        // Style 1 shows items with a cover image, style 2 shows categories with a first-letter
        // badge, and style 3 shows types with an icon; all three share the same row layout.
        mResourceAdapter = new ResourceAdapter(1);
        mResourceAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvMaterial.setLayoutManager(new LinearLayoutManager(mContext));
        rvMaterial.setAdapter(mResourceAdapter);
        mResourceCateAdapter = new ResourceAdapter(2);
        mResourceCateAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvMaterialCate.setLayoutManager(new LinearLayoutManager(mContext));
        rvMaterialCate.setAdapter(mResourceCateAdapter);
        mResourceTypeAdapter = new ResourceAdapter(3);
        mResourceTypeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvMaterialType.setLayoutManager(new LinearLayoutManager(mContext));
        rvMaterialType.setAdapter(mResourceTypeAdapter);
    }


    /**
     * For every event it first stops the refresh spinner and hides the progress dialog, failures
     * included. It then stops if the list view is gone or the fragment is detached, so late events
     * after onDestroyView change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ReportMaterialEvent event) {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
        disProgressDialog();
        if (rvMaterial == null || getActivity() == null)
            return;
        LayoutInflater inflater;
        switch (event.getEvent()) {
            case FETCH_LIST_SUCCESS:
                // The elements are read from the event's ReportMaterialList; a null or empty
                // element list takes the else branch and clears the rows.
                if (!CollectionUtil.isEmpty(event.getReportMaterialList().getElements())) {
                    // The list is made visible when there is data, but an empty result only clears
                    // the rows and does not hide the list.
                    rvMaterial.setVisibility(View.VISIBLE);
                    // Only the first 6 entries are shown. Example: 10 elements give subList(0, 6),
                    // and 4 elements give subList(0, 4). An empty result clears the list.
                    int size = 6;
                    if (event.getReportMaterialList().getElements().size() <= 6) {
                        size = event.getReportMaterialList().getElements().size();
                    }

                    setData(mResourceAdapter, event.getReportMaterialList().getElements().subList(0, size));
                } else {
                    setData(mResourceAdapter, null);
                }

                break;
            // The category list uses the same six-row cap as the item list, for example 9
            // categories give subList(0, 6).
            case FETCH_LIST_CATE_SUCCESS:

                if (!CollectionUtil.isEmpty(event.getReportMaterialList().getElements())) {
                    int size = 6;
                    if (event.getReportMaterialList().getElements().size() <= 6) {
                        size = event.getReportMaterialList().getElements().size();
                    }
                    rvMaterialCate.setVisibility(View.VISIBLE);
                    setData(mResourceCateAdapter, event.getReportMaterialList().getElements().subList(0, size));
                } else {
                    setData(mResourceCateAdapter, null);
                }
                break;
            // The type list takes its rows from getReportMaterials rather than a paged list and is
            // not capped, so every entry is shown.
            case FETCH_LIST_TYPE_SUCCESS:

                if (!CollectionUtil.isEmpty(event.getReportMaterials())) {
                    rvMaterialType.setVisibility(View.VISIBLE);
                    setData(mResourceTypeAdapter, event.getReportMaterials());
                } else {
                    setData(mResourceTypeAdapter, null);
                }
                break;
            case FETCH_DATA_TOP_SUCCESS:
                // The counter grid is rebuilt from scratch: removeAllViews drops the old rows
                // before new ones are inflated.
                reportNums = event.getReportNums();
                inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                llData.removeAllViews();

                if (!CollectionUtil.isEmpty(reportNums)) {
                    // four counters per row; the remainder goes into a last, partly hidden row
                    int small = reportNums.size() % 4;
                    // Number of full rows. Example: 6 counters give top = 1 full row holding items
                    // 0 to 3, and small = 2 left over.
                    int top = reportNums.size() / 4;
                    // Row i fills slots 1 to 4 with items i*4 to i*4+3. Each label comes from the
                    // material type lookup, and the fixed fallback text is used when the lookup
                    // returns null.
                    for (int i = 0; i < top; i++) {
                        View view = inflater.inflate(R.layout.layout_item_boss_material, llData, false);
                        llData.addView(view);
                        ((TextView) view.findViewById(R.id.tv_data1_value)).setText(String.valueOf(reportNums.get(i * 4).getNum()));
                        ((TextView) view.findViewById(R.id.tv_data2_value)).setText(String.valueOf(reportNums.get(i * 4 + 1).getNum()));
                        ((TextView) view.findViewById(R.id.tv_data3_value)).setText(String.valueOf(reportNums.get(i * 4 + 2).getNum()));
                        ((TextView) view.findViewById(R.id.tv_data4_value)).setText(String.valueOf(reportNums.get(i * 4 + 3).getNum()));

                        ((TextView) view.findViewById(R.id.tv_data1)).setText(EnumUtil.getResourceTypeEnumByType(reportNums.get(i * 4).getMaterialType()) == null ? "未知" : EnumUtil.getResourceTypeEnumByType(reportNums.get(i * 4).getMaterialType()).getName());
                        ((TextView) view.findViewById(R.id.tv_data2)).setText(EnumUtil.getResourceTypeEnumByType(reportNums.get(i * 4 + 1).getMaterialType()) == null ? "未知" : EnumUtil.getResourceTypeEnumByType(reportNums.get(i * 4 + 1).getMaterialType()).getName());
                        ((TextView) view.findViewById(R.id.tv_data3)).setText(EnumUtil.getResourceTypeEnumByType(reportNums.get(i * 4 + 2).getMaterialType()) == null ? "未知" : EnumUtil.getResourceTypeEnumByType(reportNums.get(i * 4 + 2).getMaterialType()).getName());
                        ((TextView) view.findViewById(R.id.tv_data4)).setText(EnumUtil.getResourceTypeEnumByType(reportNums.get(i * 4 + 3).getMaterialType()) == null ? "未知" : EnumUtil.getResourceTypeEnumByType(reportNums.get(i * 4 + 3).getMaterialType()).getName());
                    }
                    // The extra row exists only when the count is not a multiple of 4; 8 counters
                    // give two full rows and no extra row.
                    if (small > 0) {
                        View view = inflater.inflate(R.layout.layout_item_boss_material, llData, false);
                        llData.addView(view);
                        // All four slots are hidden first so the switch only needs to turn back on
                        // the slots in use.
                        view.findViewById(R.id.ll_data1).setVisibility(View.GONE);
                        view.findViewById(R.id.ll_data2).setVisibility(View.GONE);
                        view.findViewById(R.id.ll_data3).setVisibility(View.GONE);
                        view.findViewById(R.id.ll_data4).setVisibility(View.GONE);
                        // Remainder slots are filled from the end of the list backwards. With 6
                        // counters, slot 1 gets item 5 and slot 2 gets item 4, which together are
                        // the two items left after the full row.
                        switch (small) {
                            case 3:
                                view.findViewById(R.id.ll_data1).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.ll_data2).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.ll_data3).setVisibility(View.VISIBLE);

                                ((TextView) view.findViewById(R.id.tv_data1_value)).setText(String.valueOf(reportNums.get(reportNums.size() - 1).getNum()));
                                ((TextView) view.findViewById(R.id.tv_data2_value)).setText(String.valueOf(reportNums.get(reportNums.size() - 2).getNum()));
                                ((TextView) view.findViewById(R.id.tv_data3_value)).setText(String.valueOf(reportNums.get(reportNums.size() - 3).getNum()));

                                ((TextView) view.findViewById(R.id.tv_data1)).setText(EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 1).getMaterialType()) == null ? "未知" : EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 1).getMaterialType()).getName());
                                ((TextView) view.findViewById(R.id.tv_data2)).setText(EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 2).getMaterialType()) == null ? "未知" : EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 2).getMaterialType()).getName());
                                ((TextView) view.findViewById(R.id.tv_data3)).setText(EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 3).getMaterialType()) == null ? "未知" : EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 3).getMaterialType()).getName());
                                break;
                            case 2:
                                view.findViewById(R.id.ll_data1).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.ll_data2).setVisibility(View.VISIBLE);

                                ((TextView) view.findViewById(R.id.tv_data1_value)).setText(String.valueOf(reportNums.get(reportNums.size() - 1).getNum()));
                                ((TextView) view.findViewById(R.id.tv_data2_value)).setText(String.valueOf(reportNums.get(reportNums.size() - 2).getNum()));

                                ((TextView) view.findViewById(R.id.tv_data1)).setText(EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 1).getMaterialType()) == null ? "未知" : EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 1).getMaterialType()).getName());
                                ((TextView) view.findViewById(R.id.tv_data2)).setText(EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 2).getMaterialType()) == null ? "未知" : EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 2).getMaterialType()).getName());
                                break;
                            case 1:
                                view.findViewById(R.id.ll_data1).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.tv_data1_value)).setText(String.valueOf(reportNums.get(reportNums.size() - 1).getNum()));
                                ((TextView) view.findViewById(R.id.tv_data1)).setText(EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 1).getMaterialType()) == null ? "未知" : EnumUtil.getResourceTypeEnumByType(reportNums.get(reportNums.size() - 1).getMaterialType()).getName());
                                break;
                        }
                    }
                }
                // The dialog is hidden again here, after the grid is built; the first call at the
                // top has already run for this event.
                disProgressDialog();
                break;
            // Only these two failure kinds show a toast with the event message; any other kind
            // does nothing beyond the spinner and dialog handling at the top.
            case FETCH_LIST_FAILED:
            case FETCH_DATA_TOP_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    /**
     * An empty or null list clears the adapter's current rows. A refresh that returns nothing
     * shows an empty list.
     */
    private void setData(ResourceAdapter adapter, List list) {
        int size = list == null ? 0 : list.size();
        if (size > 0) {
            adapter.setNewData(list);
        } else {
            adapter.setNewData(null);
        }
    }

    /**
     * A tap on tv_more opens the route with the current dateType and type 1, so the next screen
     * uses the same period. tv_more_cate matches no case and does nothing.
     */
    @OnClick({R.id.tv_more, R.id.tv_more_cate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                ARouter.getInstance().build("/activity/DataCardListA")
                        .withInt("dateType", dateType).withInt("type", 1)
                        .navigation();
                break;
        }
    }

    /**
     * Binds one ReportMaterial into the shared row layout. The type given to the constructor
     * decides which views are shown and which title text is used. Because each adapter keeps one
     * type, every row in a given list gets the same layout.
     */
    class ResourceAdapter extends BaseQuickAdapter<ReportMaterial, BaseViewHolder> {
        /**
         * Only 1, 2 and 3 have a case; any other value skips the switch, and only the four counts
         * are written.
         */
        private int type = 0;

        public ResourceAdapter(int type) {
            super(R.layout.item_report_material, null);
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportMaterial item) {
            if (item != null) {
                // The column header is shown only on the first row, so the titles appear once at
                // the top. Both branches set visibility because rows are recycled.
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.ll_title).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_title).setVisibility(View.GONE);
                }

                switch (type) {
                    // Type rows hide the letter badge and show an icon looked up from the item's
                    // code.
                    case 3:
                        helper.setText(R.id.tv_title_label, "类型");
                        helper.getView(R.id.stv_icon).setVisibility(View.GONE);
                        helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_title, item.getMaterialTypeName());
                        ((ImageView) helper.getView(R.id.iv_pic)).setImageResource(ResourceUtil.getIcon(item.getCode()));
                        break;
                    case 2:
                        helper.setText(R.id.tv_title_label, "分类");
                        helper.getView(R.id.stv_icon).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_pic).setVisibility(View.GONE);
                        ((TextView) helper.getView(R.id.stv_icon)).setText(TextUtils.isEmpty(item.getCategoryName()) ? "" : item.getCategoryName().substring(0, 1));
                        helper.setText(R.id.tv_title, item.getCategoryName());
                        break;
                    case 1:
                        ((RadiusImageView) helper.getView(R.id.iv_pic)).setCircle(false);
                        ((RadiusImageView) helper.getView(R.id.iv_pic)).setCornerRadius(Utils.dip2px(mContext, 5.0F));
                        helper.setText(R.id.tv_title_label, "素材名称");
                        helper.getView(R.id.stv_icon).setVisibility(View.GONE);
                        // The content-count columns are hidden for item rows; styles 2 and 3 never
                        // set them, so they keep the visibility from the layout.
                        helper.getView(R.id.tv_content_label).setVisibility(View.GONE);
                        helper.getView(R.id.tv_content_num).setVisibility(View.GONE);
                        helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_title, item.getMaterialTitle());
                        // The cast assumes the adapter's context is an Activity, and the image
                        // load is skipped once that activity is finishing.
                        if (!((Activity) mContext).isFinishing()) {
                            Glide.with(mContext).load(item.getMaterialCover())
                                    .placeholder(R.drawable.ic_pic_loading)
                                    .into((ImageView) helper.getView(R.id.iv_pic));
                        }
                        break;
                }

                // Counts are written on every bind, so a recycled row never keeps an old value.
                if (item.getMaterialNum() > 0) {
                    helper.setText(R.id.tv_content_num, "" + item.getMaterialNum());
                } else {
                    helper.setText(R.id.tv_content_num, "0");
                }

                // Same rule as the material count: a value of 0 or below, for example -2, is shown
                // as "0".
                if (item.getShareNum() > 0) {
                    helper.setText(R.id.tv_forward_num, "" + item.getShareNum());
                } else {
                    helper.setText(R.id.tv_forward_num, "0");
                }

                if (item.getViewNum() > 0) {
                    helper.setText(R.id.tv_view_num, "" + item.getViewNum());
                } else {
                    helper.setText(R.id.tv_view_num, "0");
                }
                // The customer count follows the same rule, so a row never shows a negative
                // number.
                if (item.getCustomers() > 0) {
                    helper.setText(R.id.tv_new_num, "" + item.getCustomers());
                } else {
                    helper.setText(R.id.tv_new_num, "0");
                }


            }

        }
    }


}
