/*
 * Shows a paged, filterable list of Material items for one space and starts the share flow for a
 * chosen item. onActivityCreated reads spaceId and isSearch from the arguments and calls refresh,
 * which asks the material manager for a first page; replies arrive as MaterialEvent on the main
 * thread and go through setData, which replaces or appends adapter rows. loadMore uses the last
 * row's id as the cursor for the next page. Tapping a row's share area stores that row in material
 * and requests forward info; the ShareEvent reply passes shareInfo and material to ShareUtil, with
 * this fragment as its click listener. Top/untop replies (RecommendEvent) and TaskEvent
 * LIST_CHANGE both trigger refresh again.
 */
package com.dordaria.app.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.ui.media.NewPicActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.ClipboardUtils;
import com.dordaria.app.util.FileUtils;
import com.dordaria.app.util.RecyclerMarginClickHelper;
import com.dordaria.app.util.ShareUtil;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GridSpacingItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.ShareInfo;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.event.resource.RecommendEvent;
import com.sdk.event.resource.ShareEvent;
import com.sdk.event.system.MenuEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.sdk.utils.StringUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ShareUtil.ClickListener so the ShareUtil built in the ShareEvent handler can call
 * customeClick, weixinClick or weixinCircleClick with the fetched ShareInfo.
 */
public class MaterialFragment extends BaseFragment implements ShareUtil.ClickListener{
    /**
     * Panel shown when the logged-out list request returns no items; the logged-in paths use
     * llNodata instead.
     */
    @BindView(R.id.ll_nologin)
    LinearLayout llNologin;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    private String qrcode;
    Unbinder unbinder;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Space whose materials this instance lists. It is compared with event.getTab() so that each
     * instance handles only its own list replies. A value of 0 also makes TaskEvent refresh this
     * list for a change in any space.
     */
    private long spaceId = 0;
    private long lastId;
    /**
     * Type filter sent with every list request; the empty default is passed through unchanged to
     * the manager.
     */
    private String materialType = "";
    /**
     * Search text sent only through list3, which is used when isSearch is true.
     */
    private String searchName = "";

    /**
     * Row adapter of Material items, created in initData; refresh results replace its data and
     * load-more results are appended to it.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Last layout handed to refresh or loadMore, kept so the MaterialEvent handler can stop its
     * spinners. It is still null on the first refresh from onActivityCreated, so the handler
     * checks for null.
     */
    private RefreshLayout refreshLayout;
    /**
     * Page size used for both the first page and each further page.
     */
    private int pageSize = 20;

    /**
     * Stores spaceId in the arguments so it survives fragment recreation; isSearch stays false, so
     * this instance uses list and the FETCH_LIST_* events.
     */
    public static MaterialFragment newInstance(long spaceId) {
        MaterialFragment fragment = new MaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("spaceId", spaceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Search variant: isSearch true makes refresh and loadMore call list3 with searchName and
     * makes the handler accept only FETCH_LIST3_* replies.
     */
    public static MaterialFragment newInstance(long spaceId, boolean isSearch) {
        MaterialFragment fragment = new MaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("spaceId", spaceId);
        bundle.putBoolean("isSearch", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only stores the filter; nothing is fetched until the next refresh or loadMore.
     */
    public void setFilter(String materialType) {
        this.materialType = materialType;
    }

    /**
     * Stores both filters for the next request; searchName matters only when isSearch is true.
     */
    public void setFilter(String materialType, String searchName) {
        this.materialType = materialType;
        this.searchName = searchName;
    }

    public String getFilter() {
        return materialType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout and binds the @BindView fields; initData later reads rvList, so the
        // binding must happen here first.
        View view = inflater.inflate(R.layout.fragment_recyclerview_material, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are bound, so rvList exists and mAdapter is created before
        // onActivityCreated sends the first request.
        initData();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the arguments before refresh, because refresh picks the request and the space from
        // spaceId and isSearch.
        api = WXAPIFactory.createWXAPI(getActivity(), AppConstants.WECHAT_APPID, false);
        if (getArguments() != null) {
            spaceId = getArguments().getLong("spaceId");
            isSearch = getArguments().getBoolean("isSearch");
        }

        // The first load; refreshLayout is whatever the field holds at this point, so the reply
        // handler may have no spinner to stop.
        refresh(refreshLayout);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Builds the single-column row adapter. A row tap opens the detail route with the whole
     * Material object as an extra.
     */
    public void initData() {
        rvList.setNestedScrollingEnabled(true);
        mAdapter = new ResourceAdapter(R.layout.item_material_all);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds only Material rows, so the cast matches what setData puts in.
                Material resource = (Material) adapter.getItem(position);
                ARouter.getInstance().build("/activity/ResourceDetailA")
                        .withObject("material", resource).navigation();
            }
        });
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));


    }


    /**
     * Starts a first-page load and remembers the layout so its spinner can be stopped. When logged
     * in, it shows a progress dialog and calls list or list3 with a null cursor. With loginUser
     * null, it calls materialTanke(0, 0L) without a dialog, and the reply comes back as
     * FETCH_TANKE_LIST_SUCCESS. Every reply is handled in the MaterialEvent handler.
     */
    public void refresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        if (loginUser != null) {
            showProgressDialog(mContext, "", true, null);
            if (isSearch) {
                getService().getMaterialManager().list3(spaceId, materialType, null, pageSize, searchName);
            } else
                getService().getMaterialManager().list(spaceId, materialType, null, pageSize);
        } else {
            getService().getMaterialManager().materialTanke(0, 0L);
        }

    }

    /**
     * Requests the page after the last shown row, using that row's id as the cursor. For example,
     * with 20 rows loaded, getItem(19).id is sent and the reply is appended. Logged-out users get
     * no further page.
     */
    public void loadMore(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        if (loginUser != null) {
            Material lastCard = (Material) mAdapter.getItem(mAdapter.getItemCount() - 1);
            // When there is no row at that position no request is sent, and the footer spinner is
            // left to the caller.
            if (lastCard != null) {
                if (isSearch) {
                    getService().getMaterialManager().list3(spaceId, materialType, lastCard.id, pageSize, searchName);
                } else
                    getService().getMaterialManager().list(spaceId, materialType, lastCard.id, pageSize);
            }
        }
    }


    /**
     * A refresh always replaces the data, so a null or empty page clears the list. A further page
     * is appended only when it has items, so an empty reply leaves the rows unchanged.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }


    @OnClick({R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // The button in the logged-out panel opens the login route.
                ARouter.getInstance().build("/activity/loginA").navigation();
                break;

        }
    }


    @Override
    public void customeClick(ShareInfo shareInfo, Material object) {
        ShareUtil shareUtil = new ShareUtil((BaseActivity) getActivity());

        switch (EnumUtil.getResourceTypeEnumByType(material.getType())) {
            case PRODUCT:
            case SERVICE:
            case ARTICLE:
            case VIDEO:
            case COMPANY_CASE:
                if (shareInfo != null) {
                    ARouter.getInstance().build("/activity/PosterPreviewA")
                            .withString("recommendTxt", shareInfo.getRecommendTxt())
                            .withInt("postType", Resource.POSTER.getValue())
                            .withObject("material", object).navigation();
                }
                break;
            case FILE:
            case BROCHURE:
            case COMPANY_SOLUTION:
                // Joins the related material ids, each followed by a comma; for example, ids 5 and
                // 8 give "5,8," before removeLast is applied with ",". With no related materials,
                // the string stays empty.
                StringBuilder mSpaceIds = new StringBuilder();
                if (!CollectionUtil.isEmpty(material.getRelatedMaterials()))
                    for (Material.RelatedMaterial material1 : material.getRelatedMaterials()) {
                        mSpaceIds.append(material1.getId()).append(",");
                    }
                String param = String.format("&version=%s&relatedMaterialIds=%s", AppConstants.shareVersion, StringUtil.removeLast(mSpaceIds.toString(), ","));
                // The link is the H5 URL followed by showCard and slient, then version and
                // relatedMaterialIds, e.g. url +
                // "&showCard=1&slient=0&version=…&relatedMaterialIds=5,8".
                String url = shareInfo.getShareH5Url() + String.format("&showCard=%d&slient=%d", shareInfo.getShowCard(), shareInfo.getSlient()) + param;
                ClipboardUtils.copyTextToBoard(getActivity(), url, "链接已复制");

                break;

        }

    }

    @Override
    public void weixinClick(ShareInfo shareInfo, Material object) {
        ShareUtil shareUtil = new ShareUtil((BaseActivity) getActivity());
        StringBuilder mSpaceIds = new StringBuilder();
        if (!CollectionUtil.isEmpty(material.getRelatedMaterials()))
            for (Material.RelatedMaterial material1 : material.getRelatedMaterials()) {
                mSpaceIds.append(material1.getId()).append(",");
            }
        String param = String.format("&version=%s&relatedMaterialIds=%s", AppConstants.shareVersion, StringUtil.removeLast(mSpaceIds.toString(), ","));
        switch (EnumUtil.getResourceTypeEnumByType(material.getType())) {
            case PRODUCT:
            case SERVICE:
            case ARTICLE:
            case VIDEO:
            case COMPANY_CASE:
                String url = shareInfo.getShareH5Url() + String.format("&showCard=%d&slient=%d", shareInfo.getShowCard(), shareInfo.getSlient()) + param;
                shareUtil.shareToPlatform(url, shareInfo.getTitle()
                        , shareInfo.getRecommendTxt()
                        , SHARE_MEDIA.WEIXIN, shareInfo.getCover());
                break;
            case FILE:
            case BROCHURE:
            case COMPANY_SOLUTION:
                String url2 = shareInfo.getShareH5Url() + String.format("&showCard=%d&slient=%d", shareInfo.getShowCard(), shareInfo.getSlient()) + param;
                shareUtil.shareToPlatform(url2, shareInfo.getTitle()
                        , shareInfo.getRecommendTxt()
                        , SHARE_MEDIA.WEIXIN, shareInfo.getCover());
                break;

        }
    }


    @Override
    public void weixinCircleClick(ShareInfo shareInfo, Material object) {
        ShareUtil shareUtil = new ShareUtil((BaseActivity) getActivity());
        StringBuilder mSpaceIds = new StringBuilder();
        if (!CollectionUtil.isEmpty(material.getRelatedMaterials()))
            for (Material.RelatedMaterial material1 : material.getRelatedMaterials()) {
                mSpaceIds.append(material1.getId()).append(",");
            }
        String param = String.format("&version=%s&relatedMaterialIds=%s", AppConstants.shareVersion, StringUtil.removeLast(mSpaceIds.toString(), ","));
        switch (EnumUtil.getResourceTypeEnumByType(material.getType())) {
            case PRODUCT:
            case SERVICE:
            case ARTICLE:
            case VIDEO:
            case COMPANY_CASE:
                String url = shareInfo.getShareH5Url() + String.format("&showCard=%d&slient=%d", shareInfo.getShowCard(), shareInfo.getSlient()) + param;
                shareUtil.shareToPlatform(url, shareInfo.getTitle()
                        , shareInfo.getRecommendTxt()
                        , SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getCover());
                break;
            case FILE:
            case BROCHURE:
            case COMPANY_SOLUTION:
                String url2 = shareInfo.getShareH5Url() + String.format("&showCard=%d&slient=%d", shareInfo.getShowCard(), shareInfo.getSlient()) + param;

                shareUtil.shareToPlatform(url2, shareInfo.getTitle()
                        , shareInfo.getRecommendTxt()
                        , SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getCover());
                break;

        }
    }

    /**
     * Fills a row's nested image list as a 3-column grid. Rows are recycled, so the spacing
     * decoration is added only when none is attached; otherwise each rebind would stack more
     * spacing. The adapter starts empty and gets its images from setNewData.
     */
    private void initPics(RecyclerView rvList, List<String> datas, Material resource) {
        PicAdapter adapter = new PicAdapter(R.layout.item_iv, datas, resource);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(adapter);
        final int spanCount = 3;
        int spacing = Utils.dip2px(mContext, 10);
        rvList.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        if (rvList.getItemDecorationCount() > 0) {
            if (rvList.getItemDecorationAt(0) == null) {
                rvList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
            }
        } else {
            rvList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        }
        adapter.setNewData(datas);
    }

    /**
     * Image grid adapter that also keeps the full URL list, so a tapped thumbnail can open the
     * viewer positioned among all of the row's images.
     */
    class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        List<String> datas = new ArrayList<>();
        Material resource;

        public PicAdapter(int layoutResId, List<String> data, Material resource) {
            // Passes null as the initial data; the list is only shown after initPics calls
            // setNewData.
            super(layoutResId, null);
            this.datas = data;
            this.resource = resource;
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            int screenWidth = Utils.getDisplayWidth(getActivity());
            // Each thumbnail is a third of (screen width minus 110dp). For example, a 1080px
            // screen at density 3 gives 1080 − 330 = 750, so each thumbnail is 250×250px.
            int width = screenWidth - Utils.dip2px(mContext, 110);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(width / 3, width / 3);
            helper.getView(R.id.iv_pic).setLayoutParams(params2);
            // Image loads are skipped once the host activity is finishing.
            if (!((Activity) mContext).isFinishing())
                Glide.with(mContext).load(item)
                        .into((ImageView) helper.getView(R.id.iv_pic));
            helper.getView(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // datas is the ArrayList built in the CIRCLE_FRIEND branch, which the cast and
                    // the viewer depend on.
                    if (!CollectionUtil.isEmpty(datas))
                        NewPicActivity.invoke(mContext, item, true, (ArrayList<String>) datas);
                }
            });

        }
    }

    private IWXAPI api;

    /**
     * Binds one Material row: the header (top state, avatar, share label), text, time, space,
     * forward count, and exactly one of six type sections. Every value that differs per item is
     * set on both sides of each branch, so recycled views do not keep the previous item's state.
     */
    class ResourceAdapter extends BaseQuickAdapter<Material, BaseViewHolder> {

        public ResourceAdapter(int layoutResId) {
            super(layoutResId, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Material item) {

            // For logged-in users, a topped item (getTop() > 0) shows tv_top, whose confirmed
            // dialog sends materialSetTop(-1, id). Any other item shows itv_top, which sends
            // materialSetTop(1, id). The reply arrives as RecommendEvent and reloads the list.
            if (loginUser != null) {
                if (item.getTop() > 0) {
                    helper.getView(R.id.tv_top).setVisibility(View.VISIBLE);
                    helper.getView(R.id.itv_top).setVisibility(View.GONE);
                    ((TextView) helper.getView(R.id.tv_top)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertContentDialog(getActivity(), Color.TRANSPARENT, "提示", "请确定是否取消置顶？", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog commonAlertDialog) {
                                    showProgressDialog(getActivity(), "", true, null);
                                    getService().getMaterialManager().materialSetTop(-1, item.getId());
                                    commonAlertDialog.dismissWithAnimation();
                                }
                            });
                        }
                    });
                } else {
                    helper.getView(R.id.tv_top).setVisibility(View.GONE);
                    helper.getView(R.id.itv_top).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.itv_top)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertContentDialog(getActivity(), Color.TRANSPARENT, "提示", "请确定是否将当前素材置顶？", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog commonAlertDialog) {
                                    showProgressDialog(getActivity(), "", true, null);
                                    getService().getMaterialManager().materialSetTop(1, item.getId());
                                    commonAlertDialog.dismissWithAnimation();
                                }
                            });
                        }
                    });
                }
                Glide.with(getActivity()).load(item.getAvatar())
                        .into((RadiusImageView) helper.getView(R.id.riv_avatar));
                // The share label, colour and icon differ for rewarded items; logged-out rows get
                // a third, fixed label.
                if (item.isHasReward()) {
                    ((TextView) helper.getView(R.id.tv_share)).setText("转发有奖");
                    ((TextView) helper.getView(R.id.tv_share)).setTextColor(getResources().getColor(R.color.text_color_orange));
                    ((ImageView) helper.getView(R.id.iv_share)).setImageResource(R.drawable.ic_share_yellow);
                } else {
                    ((TextView) helper.getView(R.id.tv_share)).setText("转发");
                    ((TextView) helper.getView(R.id.tv_share)).setTextColor(getResources().getColor(R.color.main_color));
                    ((ImageView) helper.getView(R.id.iv_share)).setImageResource(R.drawable.ic_share_blue);
                }
            } else {
                ((TextView) helper.getView(R.id.tv_share)).setText("转发试试效果");
                ((TextView) helper.getView(R.id.tv_share)).setTextColor(getResources().getColor(R.color.main_color));
                ((ImageView) helper.getView(R.id.iv_share)).setImageResource(R.drawable.ic_share_blue);
            }
            helper.setText(R.id.tv_user, item.cardName);
            // Items without recommend text hide the content view instead of showing it blank.
            if (TextUtils.isEmpty(item.recommendTxt)) {
                helper.getView(R.id.tv_content).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_content, item.recommendTxt);
            }

            helper.setText(R.id.tv_time, DateUtil.dateToString(item.createOn, DateUtil.DatePattern.ONLY_MONTH_SEC));
            // The space name and its prefix are shown together or both cleared.
            if (!TextUtils.isEmpty(item.getSpaceName())) {
                helper.setText(R.id.tv_fabu, " 发布到");
                helper.setText(R.id.tv_material_tag, item.getSpaceName());
            } else {
                helper.setText(R.id.tv_fabu, "");
                helper.setText(R.id.tv_material_tag, "");
            }
            ((TextView) helper.getView(R.id.tv_share_count)).setText(String.format("全员转发%d次", item.getForward()));
            ((TextView) helper.getView(R.id.tv_share_count)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginUser != null) {
                        ARouter.getInstance().build("/activity/ResourceAnalysisA")
                                .withObject("material", item).navigation();
                    } else {
                        ARouter.getInstance().build("/activity/loginA")
                                .navigation();
                    }
                }
            });
            LinearLayout llShare = helper.getView(R.id.ll_share);
            llShare.setVisibility(View.VISIBLE);
            // Poster and circle items open the detail page instead of sharing directly. Other
            // types store the row in material, show a dialog and request forward info, and the
            // ShareEvent handler later shares that stored row. Logged-out taps go to login.
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginUser != null) {
                        if (item.getType() == Resource.POSTER.getValue() || item.getType() == Resource.CIRCLE_FRIEND.getValue()) {
                            ARouter.getInstance().build("/activity/ResourceDetailA")
                                    .withObject("material", item)
                                    .navigation();
                        } else {
                            // Must be set before the request, because the ShareEvent reply carries
                            // only shareInfo and reads the item from this field.
                            material = item;
                            showProgressDialog(getActivity(), "", true, null);
                            getService().getMaterialManager().materialGetForwardInfo(item.getId());

                        }
                    } else {
                        ARouter.getInstance().build("/activity/loginA")
                                .navigation();
                    }
                }
            });

            // All six type sections are hidden first, so a recycled view shows only this item's
            // section; a type not handled below shows none.
            helper.getView(R.id.ll_pics).setVisibility(View.GONE);
            helper.getView(R.id.ll_article).setVisibility(View.GONE);
            helper.getView(R.id.ll_product).setVisibility(View.GONE);
            helper.getView(R.id.ll_video).setVisibility(View.GONE);
            helper.getView(R.id.ll_poster).setVisibility(View.GONE);
            helper.getView(R.id.ll_file).setVisibility(View.GONE);
            switch (EnumUtil.getResourceTypeEnumByType(item.type)) {
                case PRODUCT:
                case SERVICE:
                    helper.getView(R.id.ll_product).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_product, item.title);
                    // An interview flag of 1 shows the fixed negotiable text instead of the market
                    // price passed through cent2Y.
                    if (item.getIsInterview() == 1) {
                        helper.setText(R.id.tv_price, "面议");
                    } else {
                        helper.setText(R.id.tv_price, "¥" + Utils.cent2Y(item.getMarketPrice()));
                    }
                    // The original price is shown only when positive. The strike-through flag is
                    // set on every bind, and setFlags replaces all other paint flags with these
                    // two.
                    if (item.getOrdinaryPrice() > 0) {
                        helper.getView(R.id.tv_origin_price).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_origin_price, "¥" + Utils.cent2Y(item.getOrdinaryPrice()));
                    } else {
                        helper.getView(R.id.tv_origin_price).setVisibility(View.GONE);
                    }
                    ((TextView) helper.getView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
                    if (!TextUtils.isEmpty(item.cover)) {
                        // The cover may hold several comma-separated URLs; for example,
                        // "a.jpg,b.jpg" loads only "a.jpg" as the product image.
                        if (item.getCover().contains(",")) {
                            Glide.with(getActivity()).load(item.cover.split(",")[0])
                                    .into((RadiusImageView) helper.getView(R.id.riv_product_cover));
                        } else
                            Glide.with(getActivity()).load(item.cover)
                                    .into((RadiusImageView) helper.getView(R.id.riv_product_cover));
                    }
                    break;
                case ARTICLE:
                case COMPANY_CASE:
                    helper.getView(R.id.ll_article).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_article, item.title);
                    Glide.with(getActivity()).load(item.cover)
                            .into((RadiusImageView) helper.getView(R.id.riv_article_cover));
                    break;
                case VIDEO:
                    helper.getView(R.id.ll_video).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_video, item.title);
                    Glide.with(getActivity()).load(item.cover)
                            .into((ImageView) helper.getView(R.id.iv_video));
                    helper.getView(R.id.iv_video).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/activity/VideoPlayerA")
                                    .withString("url", item.getResourceUrl()).navigation();
                        }
                    });
                    break;

                // The cover string is split on commas into one thumbnail per part; for example,
                // "a,b,c" yields three images in a single grid row. Taps on the grid's margins and
                // on the text open the detail page, while thumbnail taps open the image viewer.
                case CIRCLE_FRIEND:
                    helper.getView(R.id.ll_pics).setVisibility(View.VISIBLE);
                    RecyclerView rvImgList = helper.getView(R.id.rv_img_list);
                    if (!TextUtils.isEmpty(item.cover)) {
                        List<String> pics = new ArrayList<>();
                        pics.addAll(Arrays.asList(item.cover.split(",")));
                        initPics(rvImgList, pics, item);

                        helper.getView(R.id.rv_img_list).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.rv_img_list).setVisibility(View.GONE);
                    }
                    //RecyclerView边距点击事件
                    RecyclerMarginClickHelper.setOnMarginClickListener(helper.getView(R.id.rv_img_list), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/activity/ResourceDetailA")
                                    .withObject("material", item).navigation();
                        }
                    });
                    helper.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/activity/ResourceDetailA")
                                    .withObject("material", item).navigation();
                        }
                    });
                    break;

                case POSTER:
                    helper.getView(R.id.ll_poster).setVisibility(View.VISIBLE);
                    RelativeLayout rl_poster = helper.getView(R.id.rl_poster);
                    // Loads the poster bitmap capped at the screen size, then sizes the container
                    // once the bitmap has arrived.
                    Glide.with(mContext).asBitmap()
                            .load(item.resourceUrl)
                            .override(Utils.getDisplayWidth(mContext), Utils.getDisplayHeight(mContext))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    //第一步获取图片的宽高信息
                                    int resWidth = resource.getWidth();
                                    int resHeight = resource.getHeight();

                                    // Height-to-width ratio of the loaded bitmap; for example,
                                    // 1080×3000 gives 2.78, which is above 2, so the long-image
                                    // tag is shown.
                                    float scale = (float) resHeight / (float) resWidth;
                                    if (scale > 2) {
                                        helper.getView(R.id.tv_longpic).setVisibility(View.VISIBLE);
                                    } else {
                                        helper.getView(R.id.tv_longpic).setVisibility(View.GONE);
                                    }
                                    int height150 = Utils.dip2px(getActivity(), 150);
                                    int height100 = Utils.dip2px(getActivity(), 100);

                                    int width = 0;
                                    int height = 0;
                                    // A ratio above 1 (taller than wide) picks the fixed 150dp and
                                    // 100dp pair; otherwise WRAP_CONTENT and 100dp are used.
                                    if (scale > 1) {
                                        width = Utils.dip2px(getActivity(), 150);
                                        height = Utils.dip2px(getActivity(), 100);
                                    } else {
                                        width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        height = Utils.dip2px(getActivity(), 100);
                                    }
                                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(height, width);
                                    rl_poster.setLayoutParams(layoutParam);

                                    ((ImageView) helper.getView(R.id.iv_poster)).setImageBitmap(resource);
                                }
                            });


                    break;
                case FILE:
                case BROCHURE:
                case COMPANY_SOLUTION:
                    helper.setText(R.id.tv_file_name, item.title);
                    helper.getView(R.id.ll_file).setVisibility(View.VISIBLE);
                    // The extension is taken from the resource URL; if it starts with a dot, as in
                    // ".pdf", that dot is removed. toLowerCase then lets "PDF" match the "pdf"
                    // case.
                    String extension = FileUtils.getExtension(item.getResourceUrl());
                    if (extension.startsWith(".")) {
                        extension = extension.substring(1);
                    }
                    // Brochure and solution types always use their own icon. Other file types
                    // choose an icon by extension, and an unknown extension leaves whatever icon
                    // the view already had.
                    if (item.getType() == Resource.BROCHURE.getValue()) {
                        ((ImageView) helper.getView(R.id.iv_small_file)).setImageResource(R.drawable.ic_brochure);
                        ((ImageView) helper.getView(R.id.iv_small_right_file)).setImageResource(R.drawable.ic_brochure);
                    } else if (item.getType() == Resource.COMPANY_SOLUTION.getValue()) {
                        ((ImageView) helper.getView(R.id.iv_small_file)).setImageResource(R.drawable.ic_solution);
                        ((ImageView) helper.getView(R.id.iv_small_right_file)).setImageResource(R.drawable.ic_solution);
                    } else {
                        switch (extension.toLowerCase()) {
                            case "docx":
                            case "doc":
                                ((ImageView) helper.getView(R.id.iv_small_right_file)).setImageResource(R.drawable.ic_word);
                                ((ImageView) helper.getView(R.id.iv_small_file)).setImageResource(R.drawable.ic_word);
                                break;
                            case "pdf":
                                ((ImageView) helper.getView(R.id.iv_small_right_file)).setImageResource(R.drawable.ic_pdf);
                                ((ImageView) helper.getView(R.id.iv_small_file)).setImageResource(R.drawable.ic_pdf);
                                break;
                            case "ppt":
                            case "pptx":
                                ((ImageView) helper.getView(R.id.iv_small_right_file)).setImageResource(R.drawable.ic_ppt);
                                ((ImageView) helper.getView(R.id.iv_small_file)).setImageResource(R.drawable.ic_ppt);
                                break;
                            case "xls":
                            case "xlsx":
                                ((ImageView) helper.getView(R.id.iv_small_right_file)).setImageResource(R.drawable.ic_excel);

                                ((ImageView) helper.getView(R.id.iv_small_file)).setImageResource(R.drawable.ic_excel);
                                break;
                            default:
                                break;
                        }
                    }
                    // With a cover, the cover image and the small right icon are shown; without
                    // one, only the small left icon is shown.
                    if (!TextUtils.isEmpty(item.cover)) {
                        helper.getView(R.id.iv_small_file).setVisibility(View.GONE);
                        helper.getView(R.id.iv_small_right_file).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_file).setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(item.cover)
                                .into((ImageView) helper.getView(R.id.iv_file));
                    } else {
                        helper.getView(R.id.iv_small_file).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_small_right_file).setVisibility(View.GONE);
                        helper.getView(R.id.iv_file).setVisibility(View.GONE);
                    }

                    break;
            }
            // The chart icon opens the analysis route without checking login, unlike the
            // forward-count text.
            helper.getView(R.id.iv_chart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/activity/ResourceAnalysisA")
                            .withObject("material", item).navigation();
                }
            });
        }

    }

    private int fail = 0;
    private int success = 0;
    private int temp = 0;

    /**
     * Read from the arguments in onActivityCreated. It chooses between list and list3, and between
     * the FETCH_LIST_* and FETCH_LIST3_* replies.
     */
    private boolean isSearch = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the ButterKnife binding; the bound views must not be used after this.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MenuEvent event) {
        switch (event.getEvent()) {
            case SCROLL_TOP:
                // Jumps to the first row when a menu event asks for a scroll to the top.
                rvList.scrollToPosition(0);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final MaterialEvent event) {
        disProgressDialog();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent()) {
            case FETCH_TANKE_LIST_SUCCESS:
                // An empty logged-out list shows the logged-out panel rather than the no-data
                // panel.
                if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                    tvNodata.setText(getResources().getText(R.string.nodata));
                    llNodata.setVisibility(View.GONE);
                    llNologin.setVisibility(View.VISIBLE);
                } else {
                    rvList.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                }

                // The logged-out reply has no tab check, so every instance that receives it
                // replaces its rows.
                setData(true, event.getMaterialsList());
                break;
            case FETCH_LIST_SUCCESS:
                if (!isSearch && event.getTab() == spaceId) {
                    if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                        llNodata.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                        tvNodata.setText(getResources().getText(R.string.nodata));
                    } else {
                        rvList.setVisibility(View.VISIBLE);
                        llNodata.setVisibility(View.GONE);
                    }
                    setData(true, event.getMaterialsList());
                }

                break;
            case FETCH_LIST_MORE_SUCCESS:
                if (!isSearch && event.getTab() == spaceId) {
                    if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                        // An empty further page only shows the no-more-data toast; the existing
                        // rows stay as they are.
                        showToast("没有数据了");
                    } else {
                        setData(false, event.getMaterialsList());
                    }

                }

                break;

            case FETCH_LIST3_SUCCESS:
                if (isSearch && event.getTab() == spaceId) {
                    if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                        llNodata.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                        tvNodata.setText(getResources().getText(R.string.nodata));
                    } else {
                        rvList.setVisibility(View.VISIBLE);
                        llNodata.setVisibility(View.GONE);
                    }
                    setData(true, event.getMaterialsList());
                }

                break;
            case FETCH_LIST3_MORE_SUCCESS:
                if (isSearch && event.getTab() == spaceId) {
                    if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                        showToast("没有数据了");
                    } else {
                        setData(false, event.getMaterialsList());
                    }

                }

                break;

            case FETCH_LIST_FAILED:
                // Failures have no tab check, so every receiving instance shows the message.
                showToast(event.getMsg());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RecommendEvent event) {
        disProgressDialog();
        if (isActive) {
            switch (event.getEvent()) {
                case RECOMMEND_TOP_SUCCESS:
                case RECOMMEND_TOP_CANCEL_SUCCESS:
                    refresh(refreshLayout);
                    break;
                case RECOMMEND_TOP_FAILED:
                    showToast(event.getMsg());
                    break;
            }
        }
    }

    /**
     * Share data from the most recent successful forward-info reply.
     */
    private ShareInfo shareInfo;

    private SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ShareEvent event) {
        if (isActive) {
            disProgressDialog();
            switch (event.getEvent()) {
                case FETCH_DATA_SUCCESS:
                    ShareUtil shareUtil = new ShareUtil((BaseActivity) getActivity());
                    shareInfo = event.getShareInfo();
                    if (shareInfo.getHandleStatus() == 1) {
                        showToast("素材正在处理中，请稍后再试");
                        return;
                    }
                    if (shareInfo != null && material != null) {
                        shareUtil.setClickListener(this);
                        shareUtil.shareMaterial(shareInfo, material);
                    }
                    break;
                case FETCH_DATA_FAILED:
                    showToast(event.getMsg());
                    break;
            }
        }
    }

    /**
     * Row whose share area was last tapped; it is null until the first such tap. It is read by the
     * ShareEvent handler and the three share callbacks.
     */
    private Material material;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TaskEvent event) {
        switch (event.getEvent()) {
            case LIST_CHANGE:
                //数据发生改变 请求列表
                if (event.getSpaceId() == spaceId || spaceId == 0) {
                    refresh(refreshLayout);
                }
                break;
        }
    }


}
