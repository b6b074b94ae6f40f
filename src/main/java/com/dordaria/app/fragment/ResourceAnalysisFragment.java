/*
 * Shows statistics for one material: a header with its title, space name, publisher and time, tabs
 * with counts, and a paged list of customer actions or collected form entries. setType must supply
 * a non-null material before the view is built, because initData, refresh and loadMore dereference
 * it without a check. Tab changes, pull-to-refresh, load-more and becoming visible all send
 * requests to the service managers. Results come back as EventBus ActionEvent and FormEvent on the
 * main thread and feed setData and CustomerAdapter. The page counter is shared: refresh resets it
 * to 1, and each delivered page advances it.
 */
package com.dordaria.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.dordaria.app.widget.LinearLayoutSpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coder.jerry.underlineradiobtnlib.UnderLineRadioBtn;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.report.Action;
import com.sdk.bean.resource.Form;
import com.sdk.bean.resource.Material;
import com.sdk.bean.tianyan.TopData;
import com.sdk.event.report.ActionEvent;
import com.sdk.event.resource.FormEvent;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资源分析
 */
public class ResourceAnalysisFragment extends BaseFragment {

    @BindView(R.id.rg_main)
    RadioGroup rgMain;

    @BindView(R.id.rb_view)
    UnderLineRadioBtn rbView;

    @BindView(R.id.rb_forward)
    UnderLineRadioBtn rbForward;

    @BindView(R.id.rb_collect)
    UnderLineRadioBtn rbCollect;

    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_material_name)
    TextView tvMaterialName;

    @BindView(R.id.tv_material_tag)
    TextView tvMaterialTag;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_user)
    TextView tvUser;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.iv_help_desc)
    ImageView ivHelpDesc;

    /**
     * Holds either Action rows or Form.Element rows, depending on which tab loaded last.
     */
    CustomerAdapter mAdapter;

    private Unbinder unbinder;

    /**
     * Which list is requested: 1 or 4 for the first tab (4 for poster and circle-friend
     * materials), 2 for forwards, 3 for collected forms, which use a different service call and
     * event.
     */
    private int action = 1;

    /**
     * Next page number to request. It is reset by refresh and incremented by setData each time a
     * page is delivered.
     */
    private int page = 1;

    private Material material;

    private int isPrivate = 0;

    public static ResourceAnalysisFragment newInstance() {
        ResourceAnalysisFragment fragment = new ResourceAnalysisFragment();
        return fragment;
    }

    /**
     * Chooses the default list kind from the material type. For example, a POSTER or CIRCLE_FRIEND
     * material starts on action 4, and anything else, including a null material, starts on 1.
     */
    public void setType(int isPrivate,Material material){
        this.isPrivate = isPrivate;
        this.material = material;
        if( material != null && (material.getType() == Resource.POSTER.getValue() || material.getType() == Resource.CIRCLE_FRIEND.getValue())){
            action = 4;
        } else {
            action = 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_analysis, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Both setup steps read fields of material, so setType must already have been called at
        // this point.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 在fragment显示出来时，加载数据
        if (isVisibleToUser) {
            refresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields. This is why the FormEvent handler null-checks
        // refreshLayout and llNodata.
        unbinder.unbind();
    }

    /**
     * Fills the header only. tvUser gets the publisher name followed by "发布于" ("published at"),
     * and tvTime gets a relative time at minute precision.
     */
    private void initData(){
        tvMaterialName.setText(material.getTitle());
        if(!TextUtils.isEmpty(material.getSpaceName())){
            tvMaterialTag.setText(material.getSpaceName());
            tvMaterialTag.setVisibility(View.VISIBLE);
        } else {
            tvMaterialTag.setVisibility(View.GONE);
        }
        tvUser.setText(material.getCardName() + "发布于");
        tvTime.setText(DateUtil.formatRelativeDate(material.getCreateOn(), DateUtil.DatePattern.ONLY_MINUTE));
    }

    private void initView() {
        // Poster and circle-friend materials only keep the first tab, which is relabelled as scans
        // in initNum, and show the help icon that explains scan counting.
        if( material != null && (material.getType() == Resource.POSTER.getValue() || material.getType() == Resource.CIRCLE_FRIEND.getValue())){
            rbCollect.setVisibility(View.GONE);
            rbForward.setVisibility(View.GONE);
            ivHelpDesc.setVisibility(View.VISIBLE);
        } else {
            rbCollect.setVisibility(View.VISIBLE);
            rbForward.setVisibility(View.VISIBLE);
            ivHelpDesc.setVisibility(View.GONE);
        }
        mAdapter = new CustomerAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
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
        // Every tab switch maps the checked id to an action code and reloads from page 1. The
        // first tab repeats the same type test used in setType, so it restores 4 or 1.
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_view:
                        if(material != null && (material.getType() == Resource.POSTER.getValue() || material.getType() == Resource.CIRCLE_FRIEND.getValue())) {
                            action = 4;
                        } else {
                            action = 1;
                        }
                        break;
                    case R.id.rb_collect:
                        action = 3;
                        break;
                    case R.id.rb_forward:
                        action = 2;
                        break;
                }
                refresh();
            }
        });
    }

    /**
     * Starts over at page 1. Each call also issues resourceAction for the material alongside the
     * list request. Action 3 goes to the data manager's formList, and every other action goes to
     * resourceActionList with the action code.
     */
    private void refresh(){
        page = 1;
        getService().getReportManager().resourceAction(material.getType(), material.getId());
        if(action == 3) {
            getService().getDataManager().formList(null,page, material.getType(), material.getId());
        } else {
            getService().getReportManager().resourceActionList(action, page, material.getType(), material.getId());
        }
    }

    /**
     * Leaves page untouched, relying on setData having already advanced it. For example, after
     * page 1 arrives page is 2, so this call requests page 2.
     */
    private void loadMore(){
        getService().getReportManager().resourceAction(material.getType(), material.getId());
        if(action == 3) {
            getService().getDataManager().formList(null,page, material.getType(), material.getId());
        } else {
            getService().getReportManager().resourceActionList(action, page, material.getType(), material.getId());
        }
    }

    /**
     * The first tab shows the larger of the scan and view counts. For example, scan 5 and view 3
     * gives "浏览(5)", or "扫码(5)" for poster and circle-friend materials.
     */
    private void initNum(TopData topData){
        rbForward.setText(String.format("客户转发(%d)", topData.getShareNum()));
        if(material != null && (material.getType() == Resource.POSTER.getValue() || material.getType() == Resource.CIRCLE_FRIEND.getValue())) {
            rbView.setText(String.format("扫码(%d)", Math.max(topData.getScanNum(), topData.getViewNum())));
        } else {
            rbView.setText(String.format("浏览(%d)", Math.max(topData.getScanNum(), topData.getViewNum())));
        }
        rbCollect.setText(String.format("信息采集(%d)", topData.getCollectFormNum()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final ActionEvent event) {
        // Events that arrive while the fragment is not active are dropped entirely, including the
        // spinner stops below.
        if (!isActive) {
            return;
        }
        // Both spinners are stopped for any event, because the handler cannot tell whether this
        // event answers a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        switch (event.getEvent()) {
            case FETCH_DATA_TOP_SUCCESS:
                initNum(event.getTopData());
                break;
            case FETCH_DATA_TOP_FAILED:
                showToast(event.getMsg());
                break;
            case FETCH_LIST_SUCCESS:
                // On the form tab, list results from this event are ignored, since that tab's data
                // arrives through FormEvent. Otherwise a stale action list could overwrite the
                // form rows.
                if(action == 3){
                    break;
                }
                // Page 1 toggles the empty-state panel and replaces the rows. Later pages append.
                // setData is still called for an empty later page, so page keeps advancing.
                if (event.getPage() == 1) {
                    if (CollectionUtil.isEmpty(event.getAction())) {
                        llNodata.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                        tvNodata.setText(getResources().getText(R.string.nodata));
                    } else {
                        llNodata.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                    }
                    setData(true, event.getAction());
                } else {
                    setData(false, event.getAction());
                }
                break;
            case FETCH_LIST_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final FormEvent event) {
        // This handler has no isActive guard. Instead it checks bound views for null, which covers
        // events delivered after onDestroyView unbinds them.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent()) {
            case FETCH_LIST_SUCCESS:
                // Acts only on the form tab, and not after the views are unbound.
                if(action != 3 || llNodata == null){
                    break;
                }
                if (event.getPage() == 1) {
                    // A page-1 event with a null form changes nothing and does not advance page.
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
                    // An empty or missing later page is skipped without calling setData, so page
                    // stays put and the same page is requested on the next load-more.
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

    @OnClick({R.id.iv_help_desc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help_desc:
                // Shows the explanation of scan counts: only customer scans of QR codes added
                // through the app when the material was published are counted.
                alertHelpDialog(0, "关于扫码数", "当前只能统计发布素材时通过爱探客APP添加的二维码的客户扫码数。");
                break;
        }
    }

    /**
     * Advances page on every call, even for a null or empty list. For example, a refresh
     * delivering 0 items still moves page from 1 to 2. A refresh replaces the rows and sets
     * llNodata from the size. A later page only appends when it has items.
     */
    private void setData(boolean isRefresh, List data) {
        page++;
        int size = data==null ? 0 : data.size();
        if (isRefresh) {
            if(size <= 0){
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
     * Uses one row layout for both row kinds, and no data until setNewData supplies it.
     */
    class CustomerAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public CustomerAdapter() {
            super(R.layout.item_view_detail, null);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Object object) {
            // Rows are recycled, so all three sections are hidden first, then only the one
            // matching the item's class is shown.
            helper.getView(R.id.ll_signup).setVisibility(View.GONE);
            helper.getView(R.id.ll_view).setVisibility(View.GONE);
            helper.getView(R.id.ll_read).setVisibility(View.GONE);
            if(object instanceof Action) {
                helper.getView(R.id.ll_view).setVisibility(View.VISIBLE);
                Action action = (Action) object;
                helper.setText(R.id.tv_customer, action.getCustomerNamme());
                helper.setText(R.id.tv_time, DateUtil.dateToString(action.getCreateOn(), DateUtil.DatePattern.ONLY_MINUTE));
                // The reading-duration line shows only on the plain view tab (action 1) for
                // materials that are not posters. It uses the fragment's action field, which the
                // local variable of the same name shadows.
                if(ResourceAnalysisFragment.this.action == 1 && material != null && material.getType() != Resource.POSTER.getValue()) {
                    helper.getView(R.id.ll_read).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_view_time, DateUtil.formatSeconds(action.getViewSeconds()));
                }
                // Region and phone rows are explicitly shown or hidden on every bind so a recycled
                // row never keeps an earlier item's details.
                if(!TextUtils.isEmpty(action.getCustomerRegion())) {
                    helper.getView(R.id.ll_region).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_region, action.getCustomerRegion());
                } else {
                    helper.getView(R.id.ll_region).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(action.getPhoneModel())) {
                    helper.getView(R.id.ll_phone).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_phone, action.getPhoneModel());
                } else {
                    helper.getView(R.id.ll_phone).setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(action.getHeadImage())){
                    Glide.with(mContext).load(action.getHeadImage()).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_avatar));
                } else {
                    // Loading null replaces whatever avatar a recycled row previously showed.
                    Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.iv_avatar));
                }
            } else if (object instanceof Form.Element){
                helper.getView(R.id.ll_signup).setVisibility(View.VISIBLE);
                Form.Element item = (Form.Element) object;
                helper.setText(R.id.tv_customer_signup, item.getCustomName());
                // The description reads "form submitted via 《material name》".
                helper.setText(R.id.tv_desc, String.format("通过《%s》提交的表单", item.getMaterialName()));
                helper.setText(R.id.tv_time_signup, DateUtil.dateToString(item.getCreateOn(), DateUtil.DatePattern.ONLY_MINUTE));
                if(!TextUtils.isEmpty(item.getCustomAvatar())){
                    Glide.with(mContext).load(item.getCustomAvatar()).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_avatar_signup));
                } else {
                    Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.iv_avatar_signup));
                }
                // A fresh listener is set on each bind so the tap always navigates with the
                // formItem of the item currently shown in this row.
                helper.getView(R.id.ll_signup).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/activity/CollectItemA").withString("formItem",item.getFormItem()).navigation();
                    }
                });
            }
        }
    }

}
