/*
 * Shows a paged, pull-to-refresh list of materials in one of three modes chosen by setType: the
 * user's own materials when isPrivate is 1, a space's materials when a spaceId is set, and
 * otherwise the user's forwards. refresh and loadMore send requests through
 * getService().getMaterialManager() and return at once. Replies arrive as MaterialEvent on the
 * main thread, where onDataSynEvent swaps the no-data view and passes the list to setData and the
 * single ResourceAdapter. Tapping share on a row stores that row in the material field and
 * requests forward info. The ShareEvent reply then opens ShareUtil with this fragment as its
 * ClickListener, and those callbacks read the same field. setType should be called before
 * onActivityCreated, because the first refresh reads the mode fields there.
 */
package com.dordaria.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.ShareInfo;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.event.resource.ShareEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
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
 * 我的素材
 */

public class MaterialMyFragment extends BaseFragment implements ShareUtil.ClickListener {
    private static final String[] contextMenu = {"按时间排序", "按浏览次数排序"};

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Shown in place of refreshLayout when a first page comes back empty; each first-page reply
     * swaps the two so exactly one of them is visible.
     */
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_sort_content)
    LinearLayout llSortContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Bound by ButterKnife and cleared by unbind, so its null state is what the MaterialEvent
     * handler checks before touching any view.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Binding made in onCreateView and released in onDestroyView; after that the bound fields stay
     * null until the next onCreateView.
     */
    Unbinder unbinder;

    private String qrcode;

    /**
     * Row whose share action was last tapped. It is written just before materialGetForwardInfo, so
     * the ShareEvent handler and the share callbacks know which material the returned ShareInfo
     * belongs to. A second tap before the reply arrives overwrites it.
     */
    private Material material;

    /**
     * Created in initData and reused for every mode, so no list reply may be applied before
     * onViewCreated has run.
     */
    private BaseQuickAdapter mAdapter;

    private static final int REQUEST_ADD = 0x121;

    /**
     * Mode switch: 1 selects the user's own list; any other value falls through to the spaceId
     * test in refresh, loadMore and convert.
     */
    private int isPrivate = 0;
    /**
     * Type filter sent with myList and list2 requests and compared with each MaterialEvent's type,
     * so instances showing other types ignore replies meant for them. Forwards replies are not
     * compared against it.
     */
    private String materialType = "0";
    /**
     * When isPrivate is not 1, a non-null value selects the space list and null selects the
     * forwards list.
     */
    private Long spaceId = null;

    private SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;

    private int success = 0;
    private int fail = 0;

    private IWXAPI api;

    /**
     * Starts with isPrivate 0, type "0" and no spaceId, which is forwards mode until setType
     * changes it.
     */
    public static MaterialMyFragment newInstance() {
        return new MaterialMyFragment();
    }


    /**
     * Leaves spaceId untouched, so a value set by an earlier three-argument call still selects the
     * space mode whenever isPrivate is not 1.
     */
    public void setType(int isPrivate, String materialType) {
        this.isPrivate = isPrivate;
        this.materialType = materialType;
    }

    /**
     * The long is boxed into spaceId, so after this call the space list is used whenever isPrivate
     * is not 1.
     */
    public void setType(int isPrivate, String materialType, long spaceId) {
        this.isPrivate = isPrivate;
        this.materialType = materialType;
        this.spaceId = spaceId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the shared recycler layout and binds the fields; the adapter and gesture
        // listeners are wired later, in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so initData can rely on rvList and refreshLayout being set.
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WXAPIFactory.createWXAPI(mContext, AppConstants.WECHAT_APPID, false);
        // First load for the current mode; the progress dialog opened by refresh is closed by
        // whichever MaterialEvent reply comes back.
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds the one adapter, makes a row tap open the detail screen with that row's Material, and
     * routes pull and load-more gestures to refresh and loadMore. The gestures are finished later,
     * when the reply reaches onDataSynEvent.
     */
    public void initData() {
        rvList.setNestedScrollingEnabled(true);
        mAdapter = new ResourceAdapter(R.layout.item_material_my);
        mAdapter.openLoadAnimation(1);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Material material = (Material) adapter.getItem(position);
                ARouter.getInstance().build("/activity/ResourceDetailA").withObject("material", material).navigation();
            }
        });
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        //支持刷新控件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        //支持加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * Requests a first page of 20 with a null cursor for the current mode. The reply replaces the
     * adapter data, and the handler also closes the dialog shown here.
     */
    public void refresh() {
        showProgressDialog(mContext, "", true, null);
        if (isPrivate == 1) {
            getService().getMaterialManager().myList(materialType, null, 20);
        } else {
            if (spaceId != null) {
                getService().getMaterialManager().list2(spaceId, materialType, null, 20);
            } else {
                getService().getMaterialManager().myForwards(null, 20);
            }
        }
    }

    /**
     * Uses the last loaded row as the cursor for the next 20. Own and space lists page by the
     * row's id, while the forwards list pages by forwardId. For example, with 20 rows loaded,
     * getItem(19) supplies the cursor.
     */
    public void loadMore() {
        BaseQuickAdapter<Material, BaseViewHolder> resourceQuickAdapter = mAdapter;
        Material material = resourceQuickAdapter.getItem(resourceQuickAdapter.getItemCount() - 1);
        // Without a last row there is no cursor, so no request is sent.
        if (material != null) {
            if (isPrivate == 1) {
                getService().getMaterialManager().myList(materialType, material.id, 20);
            } else {
                if (spaceId != null) {
                    getService().getMaterialManager().list2(spaceId, materialType, material.getId(), 20);
                } else {
                    getService().getMaterialManager().myForwards(material.forwardId, 20);
                }
            }
        }
    }

    /**
     * A refresh replaces the list, even with null or empty data, which clears it. A load-more
     * appends only when there is at least one item, so an empty page leaves the list unchanged.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }

    /**
     * Binds one item layout for all modes and material types. The mode decides which action bar is
     * shown and what its buttons do; the material type then decides which one of six content
     * blocks is shown.
     */
    class ResourceAdapter extends BaseQuickAdapter<Material, BaseViewHolder> {

        public ResourceAdapter(int layoutResId) {
            super(layoutResId, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Material item) {
            // Own materials show the total forward count and a share button. Posters and circle
            // posts open the detail screen; any other type fetches forward info so it can be
            // shared.
            if (isPrivate == 1) {//我的素材
                helper.getView(R.id.ll_forward).setVisibility(View.GONE);
                helper.getView(R.id.ll_share).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_share_count)).setText(Html.fromHtml(String.format("全员转发<font color='#333333'><b>%d</b></font>次", item.getForward())));
                helper.getView(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getType() == Resource.POSTER.getValue() || item.getType() == Resource.CIRCLE_FRIEND.getValue()) {
                            ARouter.getInstance().build("/activity/ResourceDetailA").withObject("material", item).navigation();
                        } else {
                            // Stored before the request so that the ShareEvent reply can be
                            // matched to this row.
                            material = item;
                            showProgressDialog(getActivity(), "", true, null);
                            getService().getMaterialManager().materialGetForwardInfo(item.getId());
                        }
                    }
                });
            } else {
                // Space materials show the same forward count as own materials, plus the user
                // line, a chart button that opens the analysis screen, and a forward button that
                // follows the same share rule.
                if (spaceId != null) {//圈子素材
                    helper.getView(R.id.ll_forward).setVisibility(View.GONE);
                    helper.getView(R.id.ll_user).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_share).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_share_count)).setText(Html.fromHtml(String.format("全员转发<font color='#333333'><b>%d</b></font>次", item.getForward())));
                    helper.getView(R.id.iv_chart).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/activity/ResourceAnalysisA").withObject("material", item).navigation();
                        }
                    });
                    helper.getView(R.id.iv_forward).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getType() == Resource.POSTER.getValue() || item.getType() == Resource.CIRCLE_FRIEND.getValue()) {
                                ARouter.getInstance().build("/activity/ResourceDetailA").withObject("material", item).navigation();
                            } else {
                                material = item;
                                showProgressDialog(getActivity(), "", true, null);
                                getService().getMaterialManager().materialGetForwardInfo(item.getId());
                            }
                        }
                    });
                } else {//我的转发
                    // Forwards show the time of the forward in place of the share count; the chart
                    // and forward buttons work as in space mode.
                    helper.getView(R.id.ll_forward).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    helper.setText(R.id.tv_share_count, DateUtil.dateToString(item.createOn, DateUtil.DatePattern.ONLY_MONTH_SEC) + " 转发");
                    helper.getView(R.id.iv_chart).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/activity/ResourceAnalysisA").withObject("material", item).navigation();
                        }
                    });
                    helper.getView(R.id.iv_forward).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getType() == Resource.POSTER.getValue() || item.getType() == Resource.CIRCLE_FRIEND.getValue()) {
                                ARouter.getInstance().build("/activity/ResourceDetailA").withObject("material", item).navigation();
                            } else {
                                material = item;
                                showProgressDialog(getActivity(), "", true, null);
                                getService().getMaterialManager().materialGetForwardInfo(item.getId());
                            }
                        }
                    });
                }
            }

            // Both branches set the label, color and icon on every bind, because a recycled row
            // would otherwise keep the previous item's reward styling.
            if (item.isHasReward()) {
                ((TextView) helper.getView(R.id.tv_share)).setText("转发有奖");
                ((TextView) helper.getView(R.id.tv_share)).setTextColor(getResources().getColor(R.color.text_color_orange));
                ((ImageView) helper.getView(R.id.iv_share)).setImageResource(R.drawable.ic_share_yellow);
            } else {
                ((TextView) helper.getView(R.id.tv_share)).setText("转发");
                ((TextView) helper.getView(R.id.tv_share)).setTextColor(getResources().getColor(R.color.main_color));
                ((ImageView) helper.getView(R.id.iv_share)).setImageResource(R.drawable.ic_share_blue);

            }
            helper.setText(R.id.tv_user, item.cardName);
            // Empty or null recommendation text hides the block, so the row shows no blank line.
            if (TextUtils.isEmpty(item.recommendTxt)) {
                helper.getView(R.id.tv_content).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_content, item.recommendTxt);
            }
            helper.setText(R.id.tv_time, DateUtil.dateToString(item.createOn, DateUtil.DatePattern.ONLY_MONTH_SEC));
            // A space name means the item was published into a space, so the label reads
            // publish-to plus the name. Otherwise the tag is cleared, so a recycled row shows no
            // stale space name.
            if (!TextUtils.isEmpty(item.getSpaceName())) {//圈子
                helper.setText(R.id.tv_fabu, "发布到");
                helper.setText(R.id.tv_material_tag, item.getSpaceName());
            } else {//企业、个人
                helper.setText(R.id.tv_fabu, "发布");
                helper.setText(R.id.tv_material_tag, "");
            }

            // All six blocks are hidden first so that a recycled row does not keep another type's
            // block; the switch then shows only the block for this item's type. Types not listed
            // in the switch show no block.
            helper.getView(R.id.ll_pics).setVisibility(View.GONE);
            helper.getView(R.id.ll_article).setVisibility(View.GONE);
            helper.getView(R.id.ll_product).setVisibility(View.GONE);
            helper.getView(R.id.ll_video).setVisibility(View.GONE);
            helper.getView(R.id.ll_poster).setVisibility(View.GONE);
            helper.getView(R.id.ll_file).setVisibility(View.GONE);


            switch (EnumUtil.getResourceTypeEnumByType(item.type)) {
                case ARTICLE:
                case COMPANY_CASE:
                    helper.getView(R.id.ll_article).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_article, item.title);
                    Glide.with(getActivity())
                            .load(item.cover)
                            .into((RadiusImageView) helper.getView(R.id.riv_article_cover));
                    break;

                case VIDEO:
                    helper.getView(R.id.ll_video).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_video, item.title);
                    Glide.with(getActivity())
                            .load(item.cover)
                            .into((ImageView) helper.getView(R.id.iv_video));
                    helper.getView(R.id.iv_video).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/activity/VideoPlayerA").withString("url", item.resourceUrl).navigation();
                        }
                    });
                    break;

                case SERVICE:
                case PRODUCT:
                    helper.getView(R.id.ll_product).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_product, item.title);
                    // A getIsInterview value of 1 replaces the price with the negotiable label;
                    // otherwise the market price is formatted through Utils.cent2Y.
                    if (item.getIsInterview() == 1) {
                        helper.setText(R.id.tv_price, "面议");
                    } else {
                        helper.setText(R.id.tv_price, "￥" + Utils.cent2Y(item.getMarketPrice()));
                    }
                    // The original price is shown only when it is positive. The strike-through
                    // flag is set on every bind in either case.
                    if (item.getOrdinaryPrice() > 0) {
                        helper.getView(R.id.tv_origin_price).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_origin_price, "￥" + Utils.cent2Y(item.getOrdinaryPrice()));
                    } else {
                        helper.getView(R.id.tv_origin_price).setVisibility(View.GONE);
                    }
                    ((TextView) helper.getView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    // cover may hold several comma-separated URLs, and only the first is loaded;
                    // for "a.jpg,b.jpg" the image is a.jpg.
                    if (!TextUtils.isEmpty(item.cover)) {
                        if (item.getCover().contains(",")) {
                            Glide.with(getActivity())
                                    .load(item.cover.split(",")[0])
                                    .into((RadiusImageView) helper.getView(R.id.riv_product_cover));
                        } else {
                            Glide.with(getActivity())
                                    .load(item.cover)
                                    .into((RadiusImageView) helper.getView(R.id.riv_product_cover));
                        }
                    }
                    break;

                case CIRCLE_FRIEND:
                    helper.getView(R.id.ll_pics).setVisibility(View.VISIBLE);
                    // This local name shadows the fragment's rvList; it refers to the nested
                    // picture grid inside the row.
                    RecyclerView rvList = (RecyclerView) helper.getView(R.id.rv_img_list);
                    if (!TextUtils.isEmpty(item.cover)) {
                        List<String> images = new ArrayList<>();
                        // Splits the cover into one URL per grid cell, so "a,b,c" gives three
                        // cells. The list is an ArrayList, which PicAdapter later relies on when
                        // it casts it.
                        images.addAll(Arrays.asList(item.cover.split(",")));
                        initPics(rvList, images, item);
                        helper.getView(R.id.rv_img_list).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.rv_img_list).setVisibility(View.GONE);
                    }

                    // Taps handled by RecyclerMarginClickHelper on the grid, and taps on the text,
                    // open the detail screen. Taps on a picture itself go to the picture viewer
                    // through PicAdapter.
                    RecyclerMarginClickHelper.setOnMarginClickListener((RecyclerView) helper.getView(R.id.rv_img_list), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/activity/ResourceDetailA").withObject("material", item).navigation();
                        }
                    });
                    helper.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/activity/ResourceDetailA").withObject("material", item).navigation();
                        }
                    });

                    break;

                case POSTER:
                    helper.getView(R.id.ll_poster).setVisibility(View.VISIBLE);
                    RelativeLayout rl_poster = helper.getView(R.id.rl_poster);
                    // Tags the row with its item so the asynchronous bitmap callback can tell
                    // whether the row was rebound to another item in the meantime.
                    helper.itemView.setTag(R.id.iv_poster, item);
                    Glide.with(mContext)
                            .asBitmap()
                            .load(item.resourceUrl)
                            .override(Utils.getDisplayWidth(mContext), Utils.getDisplayHeight(mContext))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The row now shows a different item, so this bitmap is
                                    // dropped rather than drawn over it.
                                    if (helper.itemView.getTag(R.id.iv_poster) != item) {
                                        return;
                                    }
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    // ratio is height over width. A 1080x2400 image gives 2.22:
                                    // above 2 shows the long-picture label, and above 1 makes the
                                    // frame 100dp wide by 150dp high. A 1080x720 image gives 0.67:
                                    // the label is hidden, the width is 100dp and the height wraps
                                    // the content.
                                    float ratio = (float) height / width;
                                    if (ratio > 2) {
                                        helper.getView(R.id.tv_longpic).setVisibility(View.VISIBLE);
                                    } else {
                                        helper.getView(R.id.tv_longpic).setVisibility(View.GONE);
                                    }
                                    int rWidth = Utils.dip2px(getActivity(), 150);
                                    int rHeight = Utils.dip2px(getActivity(), 100);
                                    int imgH;
                                    int imgW;
                                    if (ratio > 1) {
                                        imgH = Utils.dip2px(getActivity(), 150);
                                        imgW = Utils.dip2px(getActivity(), 100);
                                    } else {
                                        imgH = LinearLayout.LayoutParams.WRAP_CONTENT;
                                        imgW = Utils.dip2px(getActivity(), 100);
                                    }
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgW, imgH);
                                    rl_poster.setLayoutParams(params);
                                    ((ImageView)helper.getView(R.id.iv_poster)).setImageBitmap(resource);
                                }
                            });
                    break;

                case FILE:
                case BROCHURE:
                case COMPANY_SOLUTION:
                    helper.setText(R.id.tv_file_name, item.title);
                    helper.getView(R.id.ll_file).setVisibility(View.VISIBLE);
                    // The extension picks the icon only for plain files; brochure and solution
                    // types always get their own icon. A leading dot is stripped, so ".PDF" and
                    // "pdf" both reach the pdf case after lowercasing.
                    String ext = FileUtils.getExtension(item.getResourceUrl());
                    if (ext.startsWith(".")) {
                        ext = ext.substring(1);
                    }
                    //文件类型
                    if (item.getType() == Resource.BROCHURE.getValue()) {
                        ((ImageView) helper.getView(R.id.iv_small_file)).setImageResource(R.drawable.ic_brochure);
                        ((ImageView) helper.getView(R.id.iv_small_right_file)).setImageResource(R.drawable.ic_brochure);
                    } else if (item.getType() == Resource.COMPANY_SOLUTION.getValue()) {
                        ((ImageView) helper.getView(R.id.iv_small_file)).setImageResource(R.drawable.ic_solution);
                        ((ImageView) helper.getView(R.id.iv_small_right_file)).setImageResource(R.drawable.ic_solution);
                    } else {
                        // Unknown extensions clear both icons, so a recycled row does not show
                        // another file's icon.
                        switch (ext.toLowerCase()) {
                            case "doc":
                            case "docx":
                                ((ImageView) helper.getView(R.id.iv_small_right_file)).setImageResource(R.drawable.ic_word);
                                ((ImageView) helper.getView(R.id.iv_small_file)).setImageResource(R.drawable.ic_word);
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
                            case "pdf":
                                ((ImageView) helper.getView(R.id.iv_small_right_file)).setImageResource(R.drawable.ic_pdf);
                                ((ImageView) helper.getView(R.id.iv_small_file)).setImageResource(R.drawable.ic_pdf);
                                break;
                            default:
                                ((ImageView) helper.getView(R.id.iv_small_right_file)).setImageDrawable(null);
                                ((ImageView) helper.getView(R.id.iv_small_file)).setImageDrawable(null);
                                break;
                        }
                    }

                    // With a cover, the row shows the cover image and the small right-hand icon;
                    // without one, it shows only the small left icon.
                    if (!TextUtils.isEmpty(item.cover)) {
                        helper.getView(R.id.iv_small_file).setVisibility(View.GONE);
                        helper.getView(R.id.iv_small_right_file).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_file).setVisibility(View.VISIBLE);
                        Glide.with(getActivity())
                                .load(item.cover)
                                .into((ImageView) helper.getView(R.id.iv_file));
                    } else {
                        helper.getView(R.id.iv_small_file).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_small_right_file).setVisibility(View.GONE);
                        helper.getView(R.id.iv_file).setVisibility(View.GONE);
                    }
                    break;
            }

        }
    }

    /**
     * Gives the nested grid a new PicAdapter on each bind, laid out in three columns with 10dp
     * spacing.
     */
    private void initPics(RecyclerView rvList, List<String> images, final Material resource) {
        PicAdapter mPicAdapter = new PicAdapter(R.layout.item_iv, images, resource);
        mPicAdapter.openLoadAnimation(1);
        rvList.setAdapter(mPicAdapter);
        int spanCount = 3; // 3 columns
        int spacing = Utils.dip2px(mContext, 10);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Adds the spacing decoration only when the grid has none at index 0, so rebinding a
        // recycled row does not stack extra spacing.
        if (rvList.getItemDecorationCount() > 0) {
            if (rvList.getItemDecorationAt(0) == null) {
                rvList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
            }
        } else {
            rvList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        }
        mPicAdapter.setNewData(images);
    }

    /**
     * Shows one picture per cell and keeps the full URL list, so a tap can open the viewer on the
     * tapped URL with all the others available.
     */
    class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        List<String> images = new ArrayList<>();
        Material resource;

        public PicAdapter(int layoutResId, List<String> images, Material resource) {
            super(layoutResId, null);
            this.images = images;
            this.resource = resource;
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            // The cell side is a third of the screen width minus 110dp. On a 1080px screen where
            // 110dp comes to 330px, that is 750 / 3 = 250px square per picture.
            int width = Utils.getDisplayWidth(getActivity()) - Utils.dip2px(mContext, 110);
            FrameLayout.LayoutParams rr = new FrameLayout.LayoutParams(width, width);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(width / 3, width / 3);
            helper.getView(R.id.iv_pic).setLayoutParams(params);
            // The load is skipped while the host activity is finishing, so no image request starts
            // for a screen that is going away.
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext)
                        .load(item)
                        .into((ImageView) helper.getView(R.id.iv_pic));
            }

            helper.getView(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty list opens nothing. Otherwise the viewer gets the tapped URL and
                    // the whole list; the cast holds because initPics passes an ArrayList.
                    if (!CollectionUtil.isEmpty(images)) {
                        NewPicActivity.invoke(mContext, item, true, (ArrayList<String>) images);
                    }
                }
            });

        }
    }

    /**
     * After this call the bound fields are null, and the MaterialEvent handler's refreshLayout
     * check relies on that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Handles every list reply on the main thread. The dialog and both refresh gestures are
     * finished before the reply is applied, whatever its outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final MaterialEvent event) {
        disProgressDialog();
        // After onDestroyView, ButterKnife's unbind clears the bound views, so an event that
        // arrives late must not touch any bound view.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        switch (event.getEvent()) {
            case FETCH_LIST2_SUCCESS:
                // Only replies for this instance's type are applied. An empty first page shows the
                // no-data view in place of the list, and setData then clears the adapter.
                if (event.getMaterialType().equals(materialType)) {
                    if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        tvNodata.setText(getResources().getText(R.string.nodata));
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        llNodata.setVisibility(View.GONE);
                    }
                    setData(true, event.getMaterialsList());
                }
                break;
            case FETCH_LIST2_MORE_SUCCESS:
                if (event.getMaterialType().equals(materialType) && event.getMaterialType().equals(materialType)) {
                    if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                        showToast("没有数据了");
                    } else {
                        setData(false, event.getMaterialsList());
                    }
                }
                break;
            case FETCH_MY_LIST_SUCCESS:
                if (event.getMaterialType().equals(materialType)) {
                    if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        tvNodata.setText(getResources().getText(R.string.nodata));
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        llNodata.setVisibility(View.GONE);
                    }
                    setData(true, event.getMaterialsList());
                }
                break;
            case FETCH_MY_LIST_MORE_SUCCESS:
                if (event.getMaterialType().equals(materialType)) {
                    if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                        showToast("没有数据了");
                    } else {
                        setData(false, event.getMaterialsList());
                    }
                }
                break;
            // Forwards replies are applied without comparing materialType; otherwise they follow
            // the same empty-view and replace rule as the other first pages.
            case FETCH_MY_FORWARDS_SUCCESS:
                if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                    llNodata.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    tvNodata.setText(getResources().getText(R.string.nodata));
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                }
                setData(true, event.getMaterialsList());
                break;
            case FETCH_MY_FORWARDS_MORE_SUCCESS:
                if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                    showToast("没有数据了");
                } else {
                    setData(false, event.getMaterialsList());
                }
                break;
            // Failures only show the message; the rows already loaded stay in place.
            case FETCH_LIST_FAILED:
            case FETCH_MY_LIST_FAILED:
            case FETCH_MY_FORWARDS_FAILED:
                showToast(event.getMsg());
                break;
        }
    }


    /**
     * Cancelled results return here without reaching the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Most recent forward info reply; the share callbacks also receive it as a parameter.
     */
    private ShareInfo shareInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ShareEvent event) {
        // isActive comes from the base class; while it is false, the reply is ignored.
        if (!isActive) {
            return;
        }
        disProgressDialog();
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                ShareUtil shareUtil = new ShareUtil((BaseActivity) getActivity());
                shareInfo = event.getShareInfo();
                // A handleStatus of 1 asks the user to try again later. Otherwise the share panel
                // opens only when both the reply and the stored row are present.
                if (shareInfo != null && shareInfo.getHandleStatus() == 1) {
                    showToast("素材正在处理中，请稍后再试");
                } else {
                    if (shareInfo != null && material != null) {
                        shareUtil.setClickListener(this);
                        shareUtil.shareMaterial(shareInfo, material);
                    }
                }
                break;
            case FETCH_DATA_FAILED:
                showToast(event.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * Called by ShareUtil for the custom share option, with the type read from the stored material
     * field rather than from the parameter. Article, case, video, service and product types open
     * the poster preview with the recommendation text; file, brochure and solution types copy the
     * H5 link. Any other type does nothing.
     */
    @Override
    public void customeClick(ShareInfo shareInfo, Material material) {
        ShareUtil shareUtil = new ShareUtil((BaseActivity) getActivity());

        switch (EnumUtil.getResourceTypeEnumByType(this.material.getType())) {
            case ARTICLE:
            case COMPANY_CASE:
            case VIDEO:
            case SERVICE:
            case PRODUCT://文章、视频、产品、公司案例等：生成分享海报
                if (shareInfo != null) {
                    ARouter.getInstance().build("/activity/PosterPreviewA")
                            .withString("recommendTxt", shareInfo.getRecommendTxt())
                            .withInt("postType", Resource.POSTER.getValue())
                            .withObject("material", material)
                            .navigation();
                }
                break;

            case FILE:
            case BROCHURE:
            case COMPANY_SOLUTION:
                ClipboardUtils.copyTextToBoard(getActivity(), shareInfo.getShareH5Url(), "链接已复制");
                break;
        }
    }

    /**
     * Uses the same type grouping as customeClick, and both groups send the same link to WeChat
     * chat. The link is the H5 URL with showCard and slient appended after an ampersand; for
     * example, showCard 1 and slient 0 add "&showCard=1&slient=0".
     */
    @Override
    public void weixinClick(ShareInfo shareInfo, Material material) {
        ShareUtil shareUtil = new ShareUtil((BaseActivity) getActivity());

        switch (EnumUtil.getResourceTypeEnumByType(this.material.getType())) {
            case ARTICLE:
            case COMPANY_CASE:
            case VIDEO:
            case SERVICE:
            case PRODUCT:
                shareUtil.shareToPlatform(shareInfo.getShareH5Url() + String.format("&showCard=%d&slient=%d", shareInfo.getShowCard(), shareInfo.getSlient()), shareInfo.getTitle(), shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN, shareInfo.getCover());
                break;

            case FILE:
            case BROCHURE:
            case COMPANY_SOLUTION:
                shareUtil.shareToPlatform(shareInfo.getShareH5Url() + String.format("&showCard=%d&slient=%d", shareInfo.getShowCard(), shareInfo.getSlient()), shareInfo.getTitle(), shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN, shareInfo.getCover());
                break;
        }
    }

    /**
     * Builds the link the same way as weixinClick but sends it to the WeChat moments target.
     */
    @Override
    public void weixinCircleClick(ShareInfo shareInfo, Material material) {
        ShareUtil shareUtil = new ShareUtil((BaseActivity) getActivity());

        switch (EnumUtil.getResourceTypeEnumByType(this.material.getType())) {
            case ARTICLE:
            case COMPANY_CASE:
            case VIDEO:
            case SERVICE:
            case PRODUCT:
                shareUtil.shareToPlatform(shareInfo.getShareH5Url() + String.format("&showCard=%d&slient=%d", shareInfo.getShowCard(), shareInfo.getSlient()), shareInfo.getTitle(), shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getCover());
                break;
            case FILE:
            case BROCHURE:
            case COMPANY_SOLUTION:
                shareUtil.shareToPlatform(shareInfo.getShareH5Url() + String.format("&showCard=%d&slient=%d", shareInfo.getShowCard(), shareInfo.getSlient()), shareInfo.getTitle(), shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getCover());
                break;
        }
    }

    /**
     * Any task list change reloads the first page for the current mode, which shows the progress
     * dialog again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TaskEvent event) {
        switch (event.getEvent()) {
            case LIST_CHANGE:
                refresh();
                break;
        }
    }
}
