/*
 * Shows a tabbed material list, with one MaterialFragment page per company item of the user's
 * space, below a banner carousel and header shortcuts, all inside a pull-to-refresh layout. At
 * startup it requests WeChat service data and banners and checks storage permission. Guests get a
 * single local tab; for logged-in users, onResume and the card event compare the cached space
 * company names with the names shown and request the space list once, guarded by the spacing flag.
 * The space event then rebuilds the tab indicator and pages. Refresh, load-more and the category
 * filter chosen in a popup are passed to the page at the current ViewPager2 position, and a bottom
 * sheet routes release actions through ARouter.
 */
package com.dordaria.app.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.MyLog;
import com.dordaria.app.util.ResourceUtil;
import com.dordaria.app.util.ScreenShotUtils;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.BottomSheetView;
import com.dordaria.app.widget.GridSpacingItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hipermission.HiPermission;
import com.hipermission.PermissionCallback;
import com.lucode.hackware.magicindicator.MagicIndicator;
import com.lucode.hackware.magicindicator.buildins.UIUtil;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.pedant.SweetAlert.ServiceAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sdk.bean.resource.Category;
import com.sdk.bean.resource.Space;
import com.sdk.bean.system.Banner;
import com.sdk.bean.system.BannerList;
import com.sdk.bean.team.Team;
import com.sdk.event.card.CardEvent;
import com.sdk.event.resource.SpaceEvent;
import com.sdk.event.tianyan.BannerEvent;
import com.sdk.event.user.RegisterEvent;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.sdk.utils.StringUtil;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ui.widget.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * loginUser, user, isActive, mContext, getService(), alertContentDialog, applyDim and clearDim are
 * inherited, not declared here. Views are bound by ButterKnife in onCreateView and released in
 * onDestroyView. The event-bus handlers below skip their view updates while isActive is false,
 * except that the space handler still resets its request flag.
 */
public class ResourceFragment extends BaseFragment {
    @BindView(R.id.banner)
     XBanner banner;
    @BindView(R.id.fl_banner)
    FrameLayout flBanner;
    @BindView(R.id.indicator)
     MagicIndicator indicator;
    @BindView(R.id.view_pager)
     ViewPager2 viewPager;
    /**
     * Adapter of the filter popup, recreated each time showPopMenu runs; its convert reads the
     * filter field to highlight the chosen category.
     */
    CategoryFilterAdapter mAdapter ;
    /**
     * Category chosen in the filter popup; null means no filter. Item clicks set it and the clear
     * button nulls it. onPageSelected and CategoryFilterAdapter read it, and pages receive
     * String.valueOf(filter.getType()), or an empty string when it is null.
     */
    Category filter;
    /**
     * Latest filter popup; onDestroyView dismisses it if it is still showing, so it does not
     * outlive the fragment's view.
     */
    PopupWindow mPop;
    @BindView(R.id.tv_filter) TextView tvFilter;
    @BindView(R.id.ll_team_setting) LinearLayout llTeamSetting;
    @BindView(R.id.rl_edit_info) RelativeLayout rlEditInfo;
    @BindView(R.id.ll_header) LinearLayout llHeader;
    @BindView(R.id.ll_header2) LinearLayout llHeader2;
    @BindView(R.id.rl_title_bar) RelativeLayout rlTitleBar;
    @BindView(R.id.tv_close_banner) IconFontTextView tvCloseBanner;
    @BindView(R.id.rl_release) RelativeLayout rlRelease;
    @BindView(R.id.fab_release) FloatingActionButton fabRelease;
    @BindView(R.id.tv_title)  TextView tvTitle;
    @BindView(R.id.ll_right)  LinearLayout llRight;
    @BindView(R.id.appbar_layout) AppBarLayout appbarLayout;
    @BindView(R.id.ll_invite_user)   LinearLayout llInviteUser;
    @BindView(R.id.rl_auditing) RelativeLayout rlAuditing;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.ll_my_card)
     LinearLayout llMyCard;
    @BindView(R.id.ll_my_forward)
     LinearLayout llMyForward;
    @BindView(R.id.ll_workbook)
     LinearLayout llWorkbook;
    @BindView(R.id.ll_worth)
     LinearLayout llWorth;
    @BindView(R.id.ll_online_service) LinearLayout llOnlineService;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind, after which the bound view fields
     * are null.
     */
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Company items from the last successful space fetch. Their names are compared against the
     * App-wide cached space to decide whether the tabs are stale.
     */
    private List<Space.Item> categories = new ArrayList<>();
    /**
     * Pages in tab order, so list index equals ViewPager2 position and indicator index. The pager
     * adapter holds a reference to this same list object.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPager2Adapter mViewPagerAdapter = null;
    /**
     * Window y coordinate of tvFilter, recorded once after the first layout and handed to applyDim
     * when the filter popup opens.
     */
    int y = 0;
    /**
     * True while a space request is outstanding, so onResume and the card event do not fire
     * duplicate space() calls. It is reset on FETCH_SPACE_SUCCESS or FETCH_SPACE_FAILED, even when
     * the fragment is inactive.
     */
    private boolean spacing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material, container, false);
        // Binds all @BindView fields and @OnClick handlers to the inflated view; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initImmersionBar() {
        // Status bar uses main_color with light icons (dark font off).
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.main_color)
                .init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both requests are asynchronous. Banner results come back through the BannerEvent handler
        // below, which fills and shows the carousel.
        getService().getDataManager().wechatService();

        getService().getDataManager().banner();
        // Checks write-storage permission with a fade animation. Finishing the flow or being
        // granted the permission re-requests banners. onNoShow explains the missing permission and
        // offers a jump to this app's system settings page.
        HiPermission.create(getActivity())
                .animStyle(R.style.PermissionAnimFade)
                .checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }



                    @Override
                    public void onFinish() {
                        getService().getDataManager().banner();
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        getService().getDataManager().banner();
                    }

                    @Override
                    public void onNoShow(String permissionName, int position) {
                        // Reached when the permission dialog can no longer be shown. The formatted
                        // message embeds the permission name, and the confirm button opens the app
                        // details settings screen.
                        MyLog.getLogger("").d("noshow:" + permissionName);

                        String message = String.format("由于爱探客APP" +
                                "无法获取%s权限, " +
                                "不能正常运行, 请开启权限后再使用。 ", permissionName);
                        alertContentDialog(getActivity(), 0,
                                "提示", message, "设置", "取消", new CommonAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(CommonAlertDialog commonAlertDialog) {
                                        commonAlertDialog.dismissWithAnimation();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // ACTION_APPLICATION_DETAILS_SETTINGS expects a package:
                                        // URI. It is built from the application's own package name
                                        // so the settings page opens for this app.
                                        intent.setData(Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null));
                                        startActivity(intent);
                                    }
                                });
                    }
                });

        // Positions are only valid after layout, so the window y of tvFilter is captured in the
        // first global layout pass and stored in y for the popup dim.
        tvFilter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                tvFilter.getLocationInWindow(location); //获取在当前窗口内的绝对坐标


                int[] screenLocation = new int[2];
                tvFilter.getLocationOnScreen(screenLocation);//获取全局位置

                // The listener removes itself inside its first callback, so later layout passes do
                // not overwrite y.
                tvFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                y = location[1];
            }
        });
        // Logged-in users see the second header now; their tabs come later from the space fetch.
        // Guests get no headers or release button, and a single local item with id 0 becomes the
        // only tab and page.
        if (loginUser != null) {
            llHeader2.setVisibility(View.VISIBLE);
        } else {
            llHeader.setVisibility(View.GONE);
            llHeader2.setVisibility(View.GONE);
            rlRelease.setVisibility(View.GONE);

            Space.Item item = new Space.Item();
            item.setId(0);
            item.setName("全部");
            List<Space.Item> data = new ArrayList<>();
            data.add(item);
            // The indicator is built first, so its page change callback is registered on viewPager
            // before initFragments attaches the adapter.
            initMagicIndicator(data);
            initFragments(data);
        }

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // On every scroll, llHeader is hidden once getLocalVisibleRect reports no visible part.
        // The null check covers callbacks arriving after unbind has nulled the field.
        refreshLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (llHeader != null) {
                    Rect mRect = new Rect();
                    Boolean mLocalVisibleRect = llHeader.getLocalVisibleRect(mRect);
                    MyLog.getLogger("refreshLayout-refreshLayout").d("" + mLocalVisibleRect);
                    if (!mLocalVisibleRect) {
                        llHeader.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Of these callbacks, only onHeaderMoving changes the UI; the rest only log the refresh
        // layout's state changes.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                MyLog.getLogger("refreshLayout-refreshLayout").d("onHeaderMoving" + isDragging + "," + percent + "," + offset + "," + headerHeight + "," + maxDragHeight);
                // percent is the header offset relative to header height, so a deep pull re-shows
                // llHeader. For example, offset 160 with headerHeight 100 gives 1.6 > 1.5 and
                // shows it, while offset 120 gives 1.2 and leaves it as is.
                if (percent > 1.5) {
                    llHeader.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                super.onHeaderReleased(header, headerHeight, maxDragHeight);
                MyLog.getLogger("refreshLayout-refreshLayout").d("onHeaderReleased");
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
                super.onHeaderStartAnimator(header, headerHeight, maxDragHeight);
                MyLog.getLogger("refreshLayout-refreshLayout").d("onHeaderStartAnimator");
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                MyLog.getLogger("refreshLayout-refreshLayout").d("onHeaderFinish");
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight);
                MyLog.getLogger("refreshLayout-refreshLayout").d("onFooterMoving");
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
                super.onFooterReleased(footer, footerHeight, maxDragHeight);
                MyLog.getLogger("refreshLayout-refreshLayout").d("onFooterReleased");
            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int headerHeight, int maxDragHeight) {
                super.onFooterStartAnimator(footer, headerHeight, maxDragHeight);
                MyLog.getLogger("refreshLayout-refreshLayout").d("onFooterStartAnimator");
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);
                MyLog.getLogger("refreshLayout-refreshLayout").d("onFooterFinish");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                MyLog.getLogger("refreshLayout-refreshLayout").d("onRefresh");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                MyLog.getLogger("refreshLayout-refreshLayout").d("onLoadMore");
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                MyLog.getLogger("refreshLayout-refreshLayout").d("onStateChanged");
            }
        });
        // A pull refresh reloads banners and delegates the list refresh to the visible page,
        // passing refreshLayout on to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getService().getDataManager().banner();
                // Without pages, for example before the space fetch returns, only banners reload.
                // The cast assumes every page is a MaterialFragment, which initFragments
                // guarantees.
                if (!CollectionUtil.isEmpty(mFragments) && viewPager != null) {
                    ((MaterialFragment) mFragments.get(viewPager.getCurrentItem())).refresh(refreshLayout);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loading more hides the header so the list takes the space, then delegates to the
                // current page.
                llHeader.setVisibility(View.GONE);
                if (!CollectionUtil.isEmpty(mFragments) && viewPager != null) {
                    ((MaterialFragment) mFragments.get(viewPager.getCurrentItem())).loadMore(refreshLayout);
                }
            }
        });

        // First-run flag: when the stored value is false or absent, the flag is set to true and
        // llHeader is shown. On every later start llHeader starts hidden and reappears only
        // through a deep pull.
        boolean showHeader = (boolean) AppPreferencesUtil.get(getActivity(), AppConstants.MATERIAL_HEADER, false);
        if (showHeader) {
            llHeader.setVisibility(View.GONE);
        } else {
            AppPreferencesUtil.put(getActivity(), AppConstants.MATERIAL_HEADER, true);
            llHeader.setVisibility(View.VISIBLE);
        }

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // For logged-in users the filter button is shown and the tabs are checked for staleness on
        // every resume; guests have no filter button.
        if (loginUser != null) {
            tvFilter.setVisibility(View.VISIBLE);

            List<String> companyNames = new ArrayList<>();
            // A missing cached space or empty company list leaves companyNames empty, so the
            // comparison below runs against an empty list.
            if (App.getInstance().getSpace() == null ||
                    CollectionUtil.isEmpty(App.getInstance().getSpace().getCompany())) {
            } else {
                for (Space.Item item : App.getInstance().getSpace().getCompany()) {
                    companyNames.add(item.getName());
                }
            }

            List<String> categoryNames = new ArrayList<>();
            if (CollectionUtil.isEmpty(categories)) {
            } else {
                for (Space.Item item : categories) {
                    categoryNames.add(item.getName());
                }
            }

            // A space request is made when there are no pages, when checkDiffrent on the two name
            // lists returns false, or when the cached company count differs from the page count.
            // For example, 3 cached companies with 2 pages triggers space(), and spacing blocks a
            // second call until the event arrives.
            if (CollectionUtil.isEmpty(mFragments) ||
                    !StringUtil.checkDiffrent(companyNames, categoryNames) ||
                    (App.getInstance().getSpace() != null &&
                            App.getInstance().getSpace().getCompany() != null &&
                            App.getInstance().getSpace().getCompany().size() != mFragments.size())) {
                if (!spacing) {
                    getService().getSpaceManager().space();
                    spacing = true;
                }
            }
        } else {
            tvFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The popup is anchored to tvFilter, so it is dismissed before the view hierarchy is torn
        // down.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
        super.onDestroyView();
        unbinder.unbind();
        // Resets any dim left by applyDim, including the case where the popup was already gone.
        clearDim();
    }

    /**
     * Null or empty data leaves the current pages untouched. Otherwise the page list is replaced
     * and a fresh adapter is attached, and an offscreen limit of 1 keeps one neighbour on each
     * side alive.
     */
    private void initFragments(List<Space.Item> data) {
        if (!CollectionUtil.isEmpty(data)) {
            mFragments.clear();
            for (Space.Item item : data) {
                // Each page is created from the item's id, so the guest tab gets id 0.
                MaterialFragment fragment = MaterialFragment.newInstance(item.getId());
                mFragments.add(fragment);
            }

            // The child fragment manager and this fragment's lifecycle make the pages owned by
            // this fragment rather than by the activity.
            mViewPagerAdapter = new ViewPager2Adapter(getChildFragmentManager(), getLifecycle(), mFragments);
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(mViewPagerAdapter);
        }
    }

    /**
     * Builds the tab strip from data, one title per item, and registers a ViewPager2 callback that
     * forwards scroll state to the indicator and applies the current filter to each newly selected
     * page.
     */
    private void initMagicIndicator(List<Space.Item> data) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null data yields zero tabs instead of throwing.
                return data == null ? 0 : data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.indicator_title_view);

                LinearLayout llIndicator = (LinearLayout) commonPagerTitleView.findViewById(R.id.ll_indicator);
                final TextView title = (TextView) commonPagerTitleView.findViewById(R.id.tv_recommend_label);
                final ImageView imageView = (ImageView) commonPagerTitleView.findViewById(R.id.iv_tab_indicator);
                // data.get(index) is safe because index always stays below getCount.
                title.setText(data.get(index).getName());

                // Tapping a title switches the pager to the page at the captured index; the
                // callback below then updates the indicator.
                llIndicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Leaving and entering both keep 16sp, so only weight and colour mark the
                        // active tab: bold dark text for the selected tab, normal gray for the
                        // others.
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
                badgePagerTitleView.setInnerPagerTitleView(commonPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Fixed-width underline, 25dp wide and 3dp tall with a 3dp radius, drawn in
                // main_color and offset 20 pixels. The accelerate start and decelerate end make
                // the line's edges move at different speeds while it slides.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setYOffset(20);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.main_color));
                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Keeps the selected page in step with the filter. With no filter, the page's filter
            // is cleared and it refreshes on every selection. With a filter, it refreshes only if
            // its stored filter string differs: for type 3, a page holding "3" is left alone,
            // while a page holding "" is set to "3" and refreshed.
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                if (filter == null) {
                    ((MaterialFragment) mFragments.get(position)).setFilter("");
                    ((MaterialFragment) mFragments.get(position)).refresh(refreshLayout);
                } else if (mFragments.get(position) != null && !(String.valueOf(filter.getType())).equals(((MaterialFragment) mFragments.get(position)).getFilter())) {
                    ((MaterialFragment) mFragments.get(position)).setFilter(String.valueOf(filter.getType()));
                    ((MaterialFragment) mFragments.get(position)).refresh(refreshLayout);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }


    @OnClick({R.id.ll_my_forward, R.id.ll_my_card, R.id.ll_invite_user,
            R.id.rl_edit_info, R.id.rl_release, R.id.ll_team_setting,
            R.id.tv_filter, R.id.ll_workbook, R.id.ll_worth, R.id.ll_online_service, R.id.ll_right})
    public void onClick(View view) {
        // Single handler for every view listed in @OnClick, dispatched by view id.
        switch (view.getId()) {
            case R.id.ll_workbook:
                // Tutorial pages are relative paths appended to SERVER_H5 and shown in the in-app
                // web activity.
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/tutorial.do?video", "视频教程");
                break;
            case R.id.ll_worth:
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/tutorial.do?cost", "了解价值");
                break;
            case R.id.tv_filter:
                // Opens the category filter popup under tvFilter.
                showPopMenu(null);
                break;
            case R.id.ll_right:
                ARouter.getInstance()
                        .build("/activity/MaterialSearchA")
                        .navigation();
                break;
            case R.id.rl_release:
                // Requests an STS token from the file manager before opening the release bottom
                // sheet.
                getService().getFileManager().getStsToken();
                showSimpleBottomSheetGrid();
                break;
            case R.id.ll_my_forward:
                ARouter.getInstance()
                        .build("/activity/ForwardA")
                        .navigation();
                break;
            case R.id.ll_invite_user:
                // Individual teams get an upgrade prompt whose confirm button opens the payment
                // page; other teams go straight to the invite screen.
                if (App.getInstance().getTeam(user).isIndividual()) {
                    alertContentDialog((BaseActivity) getActivity(), 0,
                            "温馨提示",
                            "当前版本是免费版\n请先升级高级版",
                            "确定", "", new CommonAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog commonAlertDialog) {
                                    WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/payment.do?createTeamForm", "");

                                    commonAlertDialog.dismissWithAnimation();
                                }
                            });
                } else {
                    ARouter.getInstance()
                            .build("/activity/InviteEmployeeA")
                            .navigation();
                }
                break;
            case R.id.ll_team_setting:
                ARouter.getInstance()
                        .build("/activity/TeamSettingA")
                        .navigation();
                break;
            case R.id.ll_my_card:
                ARouter.getInstance()
                        .build("/activity/MyQrcodePreviewA")
                        .navigation();
                break;
            case R.id.rl_edit_info:
                ARouter.getInstance()
                        .build("/activity/MyStoreA")
                        .navigation();
                break;
            case R.id.ll_online_service:
                // WeChat customer service chat is opened only when a corp id is configured and the
                // installed WeChat reports a supported API level at or above the constant.
                // Otherwise a known user gets a QR code dialog and an unknown user is sent to
                // login.
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), AppConstants.WECHAT_APPID);

                if (!TextUtils.isEmpty(AppConstants.WECHAT_CORPID) && api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    // corpId and url come from app constants and identify the service conversation
                    // that WeChat opens.
                    req.corpId = AppConstants.WECHAT_CORPID; // 企业ID
                    req.url = AppConstants.WECHAT_SERVICE_URL; // 开发者设置的会话参数
                    api.sendReq(req);
                } else {
                    if (user != null) {
                        // The dialog is created with mode 3 and is cancelable; the image and QR
                        // views are looked up after show() so the dialog content exists.
                        ServiceAlertDialog sweetAlertDialog = new ServiceAlertDialog(getActivity(), 3);
                        sweetAlertDialog.setCancelable(true);
                        if (!sweetAlertDialog.isShowing()) {
                            sweetAlertDialog.show();
                        }

                        ImageView imageView = sweetAlertDialog.findViewById(R.id.custom_image);
                        imageView.setImageResource(R.drawable.ic_dialog_wx_service);

                        ImageView ivQrcode = sweetAlertDialog.findViewById(R.id.iv_qrcode);
                        // The QR image is loaded from the user's service QR URL into the dialog.
                        Glide.with(mContext).load(user.getServiceQrcode()).into(ivQrcode);

                        TextView tvOk = (TextView) sweetAlertDialog.findViewById(R.id.tv_ok);
                        tvOk.setText("保存二维码图片");
                        sweetAlertDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Saving reloads the QR as a Bitmap and writes it to storage once
                                // it is ready. The dialog is dismissed right away, before that
                                // load completes.
                                Glide.with(getActivity()).asBitmap()
                                        .load(user.getServiceQrcode())
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                // File name is the fixed prefix, the current time in
                                                // the TIMESTAMP pattern and ".jpg", so each save
                                                // gets a distinct name down to the pattern's
                                                // resolution.
                                                String fileName = "微信二维码_" +
                                                        DateUtil.dateToString(System.currentTimeMillis(), DateUtil.DatePattern.TIMESTAMP) + ".jpg";
                                                ScreenShotUtils.saveBitmapToSdCard(getActivity(), resource, fileName);
                                            }
                                        });
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                        sweetAlertDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                    } else {
                        ARouter.getInstance()
                                .build("/activity/loginA")
                                .navigation();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void showPopMenu(final CharSequence[] departs) {
        // One filter Category per Resource value, with id and type both set to that value; the
        // type is what pages later receive as their filter string.
        List<Category> categories = new ArrayList<>();
        for (Resource item : Resource.values()) {
            Category cate = new Category();
            cate.setName(item.getName());
            cate.setId(item.getValue());
            cate.setType(item.getValue());
            categories.add(cate);
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.layout_recyclerview_filter, null, true);
        // Focusable and outside-touchable, so a tap outside or the back key dismisses it and
        // triggers the dismiss listener below.
        mPop = new PopupWindow(layout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        mPop.setContentView(layout);

        int displayWidth = Utils.getDisplayWidth(mContext);
        int dimenDimens = Utils.dip2px(mContext, 7 * 3);

        // The popup spans the full display width. Its height is 60dp of chrome plus 50dp per grid
        // row of three: with 7 categories, ceil(7/3) = 3 rows gives 60 + 150 = 210dp, converted to
        // pixels.
        mPop.setWidth(Utils.getDisplayWidth(mContext));
        mPop.setHeight(Utils.dip2px(mContext, 60 + (float) Math.ceil(categories.size() / 3d) * 50));
        mPop.setOutsideTouchable(true);//点击外部关闭窗口
        mPop.setFocusable(true);// 取得焦点
        // A transparent background drawable is set; PopupWindow needs a background for outside
        // touches to dismiss it on older platform versions.
        mPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Drops down 1dp below tvFilter; the dim applied next uses the y recorded earlier.
        mPop.showAsDropDown(tvFilter, 0, Utils.dip2px(mContext, 1));
        //设置背景色
        applyDim(y, 0.2f);
        TextView tvClear = (TextView) layout.findViewById(R.id.tv_clear);
        // Every dismissal, whether from an outside tap, clear or an item click, calls clearDim,
        // undoing the applyDim call made as the popup opened.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearDim();
            }
        });
        RecyclerView rvList = (RecyclerView) layout.findViewById(R.id.rv_list);

        // Clear drops the filter, restores the button colour, and resets and refreshes only the
        // current page; other pages catch up through onPageSelected.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter = null;
                mPop.dismiss();
                tvFilter.setTextColor(getResources().getColor(R.color.text_dark));
                if (!CollectionUtil.isEmpty(mFragments)) {
                    ((MaterialFragment) mFragments.get(viewPager.getCurrentItem())).setFilter("");
                    ((MaterialFragment) mFragments.get(viewPager.getCurrentItem())).refresh(refreshLayout);
                }
            }
        });
        initCategoryAll(rvList, categories);

    }


    /**
     * 初始化分类
     *
     * @param rvList
     * @param categories
     */
    private void initCategoryAll(RecyclerView rvList, List<Category> categories) {
        // Each popup gets a new adapter over the freshly built list, with an alpha-in animation on
        // its items.
        mAdapter = new CategoryFilterAdapter(R.layout.item_category, categories);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        int dimenDimens = Utils.dip2px(mContext, 10);

        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A spacing decoration is added only when there is none or the first one is null. The
        // popup layout is inflated anew each time, so normally the count is 0 and exactly one
        // 10dp, 3-column decoration is added.
        if (rvList.getItemDecorationCount() > 0) {
            if (rvList.getItemDecorationAt(0) == null) {
                rvList.addItemDecoration(new GridSpacingItemDecoration(3, dimenDimens, false));
            }
        } else {
            rvList.addItemDecoration(new GridSpacingItemDecoration(3, dimenDimens, false));
        }
        mAdapter.setNewData(categories);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped category becomes the filter, tvFilter turns main_color, and the
                // current page receives String.valueOf(type) and refreshes; other pages pick it up
                // when selected.
                filter = (Category) adapter.getItem(position);
                mPop.dismiss();
                tvFilter.setTextColor(getResources().getColor(R.color.main_color));

                if (!CollectionUtil.isEmpty(mFragments)) {
                    ((MaterialFragment) mFragments.get(viewPager.getCurrentItem())).setFilter(String.valueOf(filter.getType()));
                    ((MaterialFragment) mFragments.get(viewPager.getCurrentItem())).refresh(refreshLayout);
                }
            }
        });
    }

    private void showSimpleBottomSheetGrid() {
        List<Category> categories = new ArrayList<>();
        // Users who are admins or hold publish permission get one entry per Resource, except
        // PRODUCT, SERVICE and COMPANY_SOLUTION, which have fixed buttons in ll_custom. Each
        // entry's name gets the fixed prefix and its id and type equal the resource value.
        if (user.getAdmin() || user.getPublishPermission()) {
            for (Resource item : Resource.values()) {
                if (item.getValue() != Resource.PRODUCT.getValue() &&
                        item.getValue() != Resource.SERVICE.getValue() &&
                item.getValue() != Resource.COMPANY_SOLUTION.getValue()
                ) {
                    Category cate = new Category();
                    cate.setName("发" + item.getName());
                    cate.setId(item.getValue());
                    cate.setType(item.getValue());
                    categories.add(cate);
                }
            }
        }

        // Admins or task-permitted users also get a task entry with type 0. A user with only task
        // permission sees just this entry, and ll_custom is hidden.
        if (user.getAdmin() || user.getTaskPermission()) {
            Category cate = new Category();
            cate.setName("发任务");
            // Type 0 is what initCategoryAdd checks to route to the task release screen instead of
            // the resource switch.
            cate.setId(0);
            cate.setType(0);
            categories.add(cate);
        }

        BottomSheetView dialog = new BottomSheetView(mContext, R.layout.layout_recyclerview_add);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true); // cancel when touch outside window
        dialog.setTitle("");
        // The fixed product, service and solution buttons are shown on the same publish condition
        // as the generated entries.
        if (user.getAdmin() || user.getPublishPermission()) {
            dialog.findViewById(R.id.ll_custom).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.ll_custom).setVisibility(View.GONE);
        }
        // The dialog itself is the click listener of the four fixed buttons; it reports the
        // clicked id through onPlatformClick.
        dialog.findViewById(R.id.ll_product).setOnClickListener(dialog);
        dialog.findViewById(R.id.ll_service).setOnClickListener(dialog);
        dialog.findViewById(R.id.ll_solution).setOnClickListener(dialog);
        dialog.findViewById(R.id.ll_course).setOnClickListener(dialog);
        dialog.setOnPlatformClickListener(new BottomSheetView.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int viewId) {
                // Acts only on visible buttons. Product and service open the same release screen
                // with different type extras, and solution opens the file release screen.
                // ll_course matches no branch, so tapping it only dismisses the dialog.
                if (dialog.findViewById(viewId).getVisibility() == View.VISIBLE) {
                    if (viewId == R.id.ll_product) {
                        ARouter.getInstance()
                                .build("/activity/releaseProductA")
                                .withInt("type", Resource.PRODUCT.getValue())
                                .navigation();
                    } else if (viewId == R.id.ll_service) {
                        ARouter.getInstance()
                                .build("/activity/releaseProductA")
                                .withInt("type", Resource.SERVICE.getValue())
                                .navigation();
                    } else if (viewId == R.id.ll_solution) {
                        ARouter.getInstance()
                                .build("/activity/ReleaseFileA")
                                .withInt("type", Resource.COMPANY_SOLUTION.getValue())
                                .navigation();
                    }
                    dialog.dismiss();
                }
            }
        });

        // The dialog is shown first, and its list is then filled from the categories built above.
        dialog.show();

        RecyclerView rvList = (RecyclerView) dialog.findViewById(R.id.rv_list);
        initCategoryAdd(rvList, categories, dialog);
    }

    /**
     * 初始化发布的分类
     *
     * @param rvList
     * @param categories
     * @param dialog
     */
    private void initCategoryAdd(RecyclerView rvList, List<Category> categories, final Dialog dialog) {
        // A 4-column grid with a single 10dp spacing decoration, added under the same rule as the
        // filter grid. Any item tap routes by type and then dismisses the dialog.
        CategoryAdapter mAdapter = new CategoryAdapter(R.layout.item_category_vertical, categories);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        int dimenDimens = Utils.dip2px(mContext, 10);

        rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
        if (rvList.getItemDecorationCount() > 0) {
            if (rvList.getItemDecorationAt(0) == null) {
                rvList.addItemDecoration(new GridSpacingItemDecoration(4, dimenDimens, false));
            }
        } else {
            rvList.addItemDecoration(new GridSpacingItemDecoration(4, dimenDimens, false));
        }
        mAdapter.setNewData(categories);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (categories.get(position).getType() == 0) {
                    // 任务
                    ARouter.getInstance()
                            .build("/activity/ReleaseTaskInfoA")
                            .navigation();
                } else {
                    // The type is mapped to its Resource enum. Brochure and file open the file
                    // release screen with their type, article and company case open the link
                    // release screen with their type, and video, poster and circle friend open
                    // their own screens without extras. Any other type only dismisses.
                    switch (EnumUtil.getResourceTypeEnumByType(categories.get(position).getType())) {

                        case BROCHURE:
                            ARouter.getInstance()
                                    .build("/activity/ReleaseFileA")
                                    .withInt("type", Resource.BROCHURE.getValue())
                                    .navigation();
                            break;
                        case VIDEO:
                            ARouter.getInstance()
                                    .build("/activity/ReleaseVideoA")
                                    .navigation();
                            break;
                        case ARTICLE:
                            ARouter.getInstance()
                                    .build("/activity/releaseLinkA")
                                    .withInt("type", Resource.ARTICLE.getValue())
                                    .navigation();
                            break;
                        case POSTER:
                            ARouter.getInstance()
                                    .build("/activity/releasePosterA")
                                    .navigation();
                            break;
                        case FILE:
                            ARouter.getInstance()
                                    .build("/activity/ReleaseFileA")
                                    .withInt("type", Resource.FILE.getValue())
                                    .navigation();
                            break;
                        case COMPANY_CASE:
                            ARouter.getInstance()
                                    .build("/activity/releaseLinkA")
                                    .withInt("type", Resource.COMPANY_CASE.getValue())
                                    .navigation();
                            break;
                        case CIRCLE_FRIEND:
                            ARouter.getInstance()
                                    .build("/activity/ReleaseMaterialA")
                                    .navigation();
                            break;
                        default:
                            break;
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * banner 事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final BannerEvent event) {
        // Ignored while the fragment is inactive. Only FETCH_DATA_SUCCESS is handled, so other
        // banner events leave the carousel as it was.
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                // A non-empty list is mapped item by item, copying img into the banner image and
                // url into the target URL, then shown. A null or empty list hides the whole banner
                // frame.
                if (event.getBannerList() != null &&
                        !CollectionUtil.isEmpty(event.getBannerList().bannerList)) {
                    List<Banner> banners = new ArrayList<>();
                    for (BannerList.BannerItem bannerItem : event.getBannerList().bannerList) {
                        Banner banner = new Banner();
                        banner.setBannerImage(bannerItem.img);
                        banner.setTargetObjUrl(bannerItem.url);
                        banners.add(banner);
                    }
                    initBanner(banners);
                    flBanner.setVisibility(View.VISIBLE);
                } else {
                    flBanner.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 初始化banner
     */
    private void initBanner(final List<Banner> banners) {
        // Taps with an empty target are ignored. A target not starting with "http" is treated as
        // relative and prefixed with SERVER_H5, so "h5/x.do" becomes SERVER_H5 + "h5/x.do", while
        // absolute http or https URLs open unchanged.
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                String targetObjUrl = ((Banner) model).getTargetObjUrl();
                if (!TextUtils.isEmpty(targetObjUrl)) {
                    if (!targetObjUrl.startsWith("http")) {
                        targetObjUrl = AppConstants.SERVER_H5 + targetObjUrl;
                    }
                    WebUrlActivity.invoke(mContext, targetObjUrl, "");
                }
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Banner localBanner = (Banner) model;
                // default_img is used both while loading and when the load fails, so a slot never
                // stays blank.
                Glide.with(getActivity())
                        .load(localBanner.getBannerImage())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into((ImageView) view);
            }
        });
        // Each banner item is inflated from the rounded image layout; the model objects are the
        // Banner instances passed to loadBanner and the click handler.
        banner.setBannerData(R.layout.layout_radius_imageview, banners);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Serves the prebuilt page list by position instead of creating fragments on demand; the item
     * count is the list size.
     */
    class ViewPager2Adapter extends FragmentStateAdapter {
        List<Fragment> mFragments;

        public ViewPager2Adapter(@NonNull FragmentManager fm, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
            super(fm, lifecycle);
            mFragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the existing instance, so page state set through setFilter before attachment
            // is kept.
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final SpaceEvent event) {
        // While inactive, success and failure only clear spacing so a later onResume or card event
        // can request again; views are not touched.
        if (!isActive) {
            switch (event.getEvent()) {
                case FETCH_SPACE_SUCCESS:
                case FETCH_SPACE_FAILED:
                    spacing = false;
                    break;
                default:
                    break;
            }
            return;
        }
        switch (event.getEvent()) {
            case FETCH_SPACE_SUCCESS:
                spacing = false;
                // On success the local categories are replaced, the space is cached App-wide, and
                // the tabs and pages are rebuilt only when the company list is non-empty. An empty
                // list keeps the existing tabs.
                if (event.getSpace() != null) {
                    categories.clear();
                    categories.addAll(event.getSpace().getCompany());
                    App.getInstance().setSpace(event.getSpace());
                    if (!CollectionUtil.isEmpty(event.getSpace().company)) {
                        initMagicIndicator(event.getSpace().getCompany());
                        initFragments(event.getSpace().getCompany());
                    }
                }
                break;
            case FETCH_SPACE_FAILED:
                spacing = false;
                break;
            default:
                break;
        }
    }

    /**
     * 注册成功后
     * 获取卡片信息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RegisterEvent event) {
        // Runs even while inactive. After joining or switching, a logged-in user's card is fetched
        // again, and the handler below applies it.
        switch (event.getEvent()) {
            case JOIN_SUCCESS:
            case SWITCH_SUCCESS:
                if (loginUser != null ) {
                    getService().getCardManager().fetchCard();
                }
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final CardEvent event) {
        // Applies the fetched user. The edit prompt shows when improve is set, and a team under
        // audit swaps the content for the auditing view. Admins see release and team settings;
        // other users see release only with publish or task permission. Individual teams never see
        // team settings.
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                user = event.getUser();
                if (user.improve) {
                    rlEditInfo.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the edit prompt's space in the layout.
                    rlEditInfo.setVisibility(View.INVISIBLE);
                }
                App.getInstance().setUser(event.getUser());
                Team team = App.getInstance().getTeam();
                if (team != null) {
                    // 判断是否审核中
                    if (team.isAuditing()) {
                        rlAuditing.setVisibility(View.VISIBLE);
                        rlContent.setVisibility(View.GONE);
                    } else {
                        rlAuditing.setVisibility(View.GONE);
                        rlContent.setVisibility(View.VISIBLE);
                    }
                }
                if (user.getAdmin()) {
                    rlRelease.setVisibility(View.VISIBLE);
                    llTeamSetting.setVisibility(View.VISIBLE);
                } else {
                    llTeamSetting.setVisibility(View.GONE);
                    if (!user.getPublishPermission() && !user.getTaskPermission()) {
                        rlRelease.setVisibility(View.GONE);
                    } else {
                        rlRelease.setVisibility(View.VISIBLE);
                    }
                }

                /**
                 * 个人店铺 无团队管理
                 */
                if (team != null && team.isIndividual()) {
                    // Overrides the admin branch above, so an admin of an individual team still
                    // has no team setting entry.
                    llTeamSetting.setVisibility(View.GONE);
                }

                // Runs the same staleness check and single space request as onResume, now with the
                // updated user and cached space.
                if (loginUser != null) {
                    llHeader2.setVisibility(View.VISIBLE);
                    List<String> companyNames = new ArrayList<>();
                    if (App.getInstance().getSpace() == null ||
                            CollectionUtil.isEmpty(App.getInstance().getSpace().getCompany())) {
                    } else {
                        for (Space.Item item : App.getInstance().getSpace().getCompany()) {
                            companyNames.add(item.getName());
                        }
                    }

                    List<String> categoryNames = new ArrayList<>();
                    if (CollectionUtil.isEmpty(categories)) {
                    } else {
                        for (Space.Item item : categories) {
                            categoryNames.add(item.getName());
                        }
                    }

                    if (CollectionUtil.isEmpty(mFragments) ||
                            !StringUtil.checkDiffrent(companyNames, categoryNames) ||
                            (App.getInstance().getSpace() != null &&
                                    App.getInstance().getSpace().getCompany() != null &&
                                    App.getInstance().getSpace().getCompany().size() != mFragments.size())) {
                        if (!spacing) {
                            getService().getSpaceManager().space();
                            spacing = true;
                        }
                    }
                } else {
                    // Without a logged-in user, both header rows are hidden.
                    llHeader.setVisibility(View.GONE);
                    llHeader2.setVisibility(View.GONE);
                }

                break;
        }
    }


    /**
     * Filter grid cell: it shows the category name and its icon from ResourceUtil, and highlights
     * the cell whose type equals the current filter. Rows come from setNewData in initCategoryAll,
     * since the base class is given null.
     */
    class CategoryFilterAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        List<Category> categories = new ArrayList<>();

        public CategoryFilterAdapter(int layoutId, List<Category> datas) {
            super(layoutId, null);
            this.categories = datas;

        }

        @Override
        protected void convert(BaseViewHolder helper, final Category item) {
            helper.setText(R.id.tv_cate_name, item.getName());

            // Comparison is by type, not identity, because the popup rebuilds its Category objects
            // each time. For example, with a filter of type 2, the new item of type 2 still gets
            // the light blue background.
            if (filter != null && filter.getType() == item.getType()) {
                helper.getView(R.id.ll_category).setBackground(getResources().getDrawable(R.drawable.shape_corner_blue_light));
            } else {
                helper.getView(R.id.ll_category).setBackground(getResources().getDrawable(R.drawable.shape_corner_gray));
            }
            ImageView imageView = (ImageView) helper.getView(R.id.iv_cate_pic);
            imageView.setImageResource(ResourceUtil.getIcon(item.getType()));
        }
    }

    /**
     * Release grid cell: name and icon only, with no highlight; rows come from setNewData in
     * initCategoryAdd.
     */
    class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        List<Category> categories = new ArrayList<>();

        public CategoryAdapter(int layoutId, List<Category> datas) {
            super(layoutId, null);
            this.categories = datas;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Category item) {
            helper.setText(R.id.tv_cate_name, item.getName());
            ImageView imageView = (ImageView) helper.getView(R.id.iv_cate_pic);
            imageView.setImageResource(ResourceUtil.getIcon(item.getType()));
        }
    }
}
