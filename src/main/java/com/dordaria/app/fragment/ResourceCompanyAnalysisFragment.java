/*
 * Shows one shared material's author and publish time, a set of team-wide totals (shares, views,
 * collected forms), and a paged per-member list of those counts. setType must supply the material
 * before the activity is created, because initData and every request read it. refresh and loadMore
 * only send two requests through the report manager: one for the totals and one for a list page.
 * Results come back as ActionEvents on the main thread, and onDataSynEvent routes them. The page
 * counter p and the cached totals in data are shared between the event handler, setData and the
 * adapter's header row.
 */
package com.dordaria.app.fragment;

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
import butterknife.Unbinder;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.LinearLayoutSpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.report.TeamAction;
import com.sdk.bean.resource.Material;
import com.sdk.bean.tianyan.TopData;
import com.sdk.event.report.ActionEvent;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResourceCompanyAnalysisFragment extends BaseFragment {
    @BindView(R.id.tv_material_name)
    TextView tvMaterialName;
    @BindView(R.id.tv_material_tag)
    TextView tvMaterialTag;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.rb_forward)
    RadioButton rbForward;
    @BindView(R.id.rb_view)
    RadioButton rbView;
    @BindView(R.id.rb_collect)
    RadioButton rbCollect;
    @BindView(R.id.rg_title)
    RadioGroup rgTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Kept from ButterKnife.bind in onCreateView so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;
    /**
     * Next list page to request. refresh resets it to 1 and setData adds one after every list
     * response. Example: refresh asks for page 1, the reply makes p 2, and the next loadMore asks
     * for page 2.
     */
    private int p = 1;
    private int isPrivate = 0;//是否私有化
    private int orderBy = 1;
    /**
     * Sent as the last argument of every list request.
     */
    private String sort = "desc";//排序
    /**
     * Supplies type and id for each request and the header text. It is null until setType is
     * called.
     */
    private Material material;
    /**
     * Last totals received. The adapter reads it to fill the header of row 0, so rows bound before
     * the totals arrive show the layout's default header text.
     */
    private TopData data;

    public static ResourceCompanyAnalysisFragment newInstance() {
        return new ResourceCompanyAnalysisFragment();
    }

    /**
     * Must run before onActivityCreated, because initData and refresh dereference material without
     * a null check.
     */
    public void setType(int isPrivate, Material material) {
        this.isPrivate = isPrivate;
        this.material = material;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    CustomerAdapter mAdapter;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_resource_company_analysis, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView runs first, so the adapter and listeners exist before any data or events can
        // reach them.
        initView();
        initData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the page becomes visible, the totals and page 1 are fetched again. This can
        // happen before the view exists, because only requests are sent here and results arrive
        // later by event.
        if (isVisibleToUser) {
            refresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initData() {
        tvMaterialName.setText(material.getTitle());
        if (!TextUtils.isEmpty(material.getSpaceName())) {
            tvMaterialTag.setText(material.getSpaceName());
            tvMaterialTag.setVisibility(View.VISIBLE);
        } else {
            tvMaterialTag.setVisibility(View.GONE);
        }
        tvUser.setText(material.getCardName() + "发布于");
        tvTime.setText(DateUtil.formatRelativeDate(material.getCreateOn(), DateUtil.DatePattern.ONLY_MINUTE));
    }

    /**
     * Puts the three totals into the tab labels. Each label is a fixed prefix plus the count in
     * parentheses, e.g. a share count of 12 becomes "…(12)".
     */
    private void initNum(TopData data) {
        rbForward.setText(String.format("全员转发(%d)", data.getShareNum()));
        rbView.setText(String.format("浏览(%d)", data.getViewNum()));
        rbCollect.setText(String.format("信息采集(%d)", data.getCollectFormNum()));
    }

    private void initView() {
        mAdapter = new CustomerAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        // Sets a 1dp gap between rows, converted to pixels for the current screen density.
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(mContext, 1)));
        rvList.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    /**
     * Starting at p = 1 makes the list reply arrive with curPage 1, which onDataSynEvent treats as
     * a replacement rather than an append.
     */
    private void refresh() {
        p = 1;
        getService().getReportManager().resourceCompanyAction(material.getType(),
                material.getId(), "", "");
        getService().getReportManager().resourceCompanyActionList(
                p,material.getType(), material.getId(), "", "", 1, sort);
    }

    /**
     * Requests page p without changing it; p only advances when setData handles the reply. The
     * totals are fetched again along with each page.
     */
    private void loadMore() {
        getService().getReportManager().resourceCompanyAction(material.getType(),
                material.getId(), "", "");
        getService().getReportManager().resourceCompanyActionList(
                p,material.getType(),  material.getId(), "", "", 1, sort);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final ActionEvent event) {
        // Both the pull-to-refresh and load-more spinners are stopped for any event, including
        // failures, so neither indicator stays stuck.
        if (isActive) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            switch (event.getEvent()) {
                case FETCH_DATA_COMPANY_TOP_SUCCESS:
                    if (event.getTopData() != null) {
                       data = event.getTopData();
                        initNum(event.getTopData());
                    }
                    break;
                case FETCH_DATA_COMPANY_TOP_FAILED:
                    showToast(event.getMsg());
                    break;
                case FETCH_LIST_COMPANY_SUCCESS:

                    // The page number comes from the response rather than from p. A page-1 reply
                    // always replaces the list, even if it comes from a late refresh.
                    if (event.getTeamAction().getCurPage() == 1) {
                        // An empty or null first page hides the list and shows the no-data panel.
                        // setData then sets the panel's visibility again from the same size.
                        if (CollectionUtil.isEmpty(event.getTeamAction().getElements())) {
                            llNodata.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                            tvNodata.setText(getResources().getText(R.string.nodata));

                        } else {
                            llNodata.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                        }

                        setData(true, event.getTeamAction().getElements());
                    } else {
                        setData(false, event.getTeamAction().getElements());
                    }
                    break;
                case FETCH_LIST_COMPANY_FAILED:
                    showToast(event.getMsg());
                    break;
            }

        }
    }

    /**
     * Treats null as size 0. On a refresh it swaps in the new list (possibly null) and toggles the
     * no-data panel. On later pages it appends only non-empty results. p goes up even for an empty
     * page, so the next loadMore asks for the page after it.
     */
    private void setData(boolean isRefresh, List data) {
        p++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (size <= 0) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.GONE);
            }
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }

    /**
     * Binds each member row. Because rows are recycled, every visibility change is set in both
     * branches, so a reused row never keeps the state of another material type or position.
     */
    class CustomerAdapter extends BaseQuickAdapter<TeamAction.ElementsBean, BaseViewHolder> {

        public CustomerAdapter() {
            // Starts with no data; setData supplies the list.
            super(R.layout.item_view_company_detail, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeamAction.ElementsBean object) {
            // For poster and circle-of-friends materials, the form-collection column is hidden in
            // every row.
            if (material != null && (material.getType() == Resource.POSTER.getValue()
                    || material.getType() == Resource.CIRCLE_FRIEND.getValue())) {
                helper.getView(R.id.tv_signup).setVisibility(View.GONE);
                helper.getView(R.id.tv_signup_num).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.tv_signup).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_signup_num).setVisibility(View.VISIBLE);
            }
            // Only the row at adapter position 0 shows the header block with the team totals, so
            // the header scrolls with the first row.
            if (helper.getAdapterPosition() == 0) {
                helper.getView(R.id.ll_title).setVisibility(View.VISIBLE);
                if (data != null) {
                    ((TextView) helper.getView(R.id.tv_forward)).setText(String.format("转发(%d)", data.getShareNum()));
                    // For the same two material types, the view column is labelled as a scan
                    // count, and a help icon opens a dialog explaining how scans are counted.
                    if (material != null && (material.getType() == Resource.POSTER.getValue()
                            || material.getType() == Resource.CIRCLE_FRIEND.getValue())) {
                        ((TextView) helper.getView(R.id.tv_view)).setText(String.format("扫码(%d)", data.getViewNum()));
                        helper.getView(R.id.iv_help_desc).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_help_desc).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertHelpDialog(0,"关于扫码数","当前只能统计发布素材时通过爱探客APP添加的二维码的客户扫码数。");

                            }
                        });
                    } else {
                        ((TextView) helper.getView(R.id.tv_view)).setText(String.format("浏览(%d)", data.getViewNum()));
                    }
                    ((TextView) helper.getView(R.id.tv_signup)).setText(String.format("采集(%d)", data.getCollectFormNum()));
                }
            } else {
                helper.getView(R.id.ll_title).setVisibility(View.GONE);
            }
            // Null elements leave the row's text and image as they were in the recycled view.
            if (object != null) {
                helper.setText(R.id.tv_title, object.getCardName());
                helper.setText(R.id.tv_forward_num, String.valueOf(object.getShareNum()));
                helper.setText(R.id.tv_view_num, String.valueOf(object.getViewNum()));
                helper.setText(R.id.tv_signup_num, String.valueOf(object.getCollectFormNum()));
                Glide.with(getActivity()).load(object.getCardHeadImage()).into((ImageView) helper.getView(R.id.iv_pic));
            }

        }
    }

}
