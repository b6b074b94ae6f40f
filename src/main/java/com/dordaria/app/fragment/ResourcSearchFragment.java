/*
 * Builds a tabbed resource search screen: a ViewPager2 of MaterialFragment pages, one per space
 * item, with a tab strip above it, pull-to-refresh and load-more around it, and a popup grid for
 * picking a resource-type filter. A logged-in user gets tabs only after a space fetch answers
 * through onDataSynEvent; without a login a single local item with id 0 is used at once. Refresh,
 * load more, search, tab selection and filter changes all go to the MaterialFragment at the
 * pager's position, via setFilter(type string, searchName) and then refresh with the shared
 * refreshLayout. The filter field is the shared state: the popup writes it, and the page callback
 * and the grid's highlighting read it.
 */
package com.dordaria.app.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.util.ResourceUtil;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.sdk.bean.resource.Category;
import com.sdk.bean.resource.Space;
import com.sdk.event.resource.SpaceEvent;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResourcSearchFragment extends BaseFragment {

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Company items from the latest successful space fetch; cleared before each refill so entries
     * from earlier fetches don't pile up.
     */
    private List<Space.Item> categories = new ArrayList<>();
    /**
     * Pages in tab order; every callback indexes this list with the pager position, so its order
     * must match the tabs built from the same items.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private ViewPager2Adapter mViewPagerAdapter = null;
    /**
     * Window y coordinate of tvFilter, recorded on the first layout pass and passed to applyDim
     * when the popup opens; it stays 0 if the popup opens before that pass.
     */
    int y = 0;
    PopupWindow mPop;
    CategoryFilterAdapter mAdapter;
    private boolean spacing = false;
    /**
     * Sent as the second argument of every setFilter call, so the query carries over to whichever
     * page is shown next.
     */
    private String searchName = "";

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_material_search, container, false);
        // Fills the @BindView fields and wires the tv_filter click to onClick; the Unbinder is
        // kept so onDestroyView can release those views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The coordinates are read in a global layout callback because before layout the view has
        // no position yet.
        tvFilter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] outLocation = new int[2];
                tvFilter.getLocationInWindow(outLocation);// 获取在当前窗口内的绝对坐标，含透明状态栏高度
                int[] outLocationS = new int[2];
                tvFilter.getLocationOnScreen(outLocationS);// 获取在整个屏幕内的绝对坐标，含虚拟按键的偏移
                // The listener removes itself, so y holds the position from the first layout only.
                tvFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                y = outLocation[1];
            }
        });
        // With a login, tabs and pages are built later, when the space event arrives; without one
        // a single item with id 0 is built right away.
        if (loginUser != null) {
            getService().getSpaceManager().space();
        } else {
            Space.Item item = new Space.Item();
            item.setId(0L);
            item.setName("全部");
            List<Space.Item> items = new ArrayList<>();
            items.add(item);
            // The indicator goes first because it registers the page callback; any page selection
            // fired when initFragments sets the adapter then already reaches that callback.
            initMagicIndicator(items);
            initFragments(items);
        }
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // A pull reloads banners and the current page; the guards skip the page call before pages
        // exist or after the views are unbound.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getService().getDataManager().banner();
                if (!CollectionUtil.isEmpty(mFragments) && viewPager != null) {
                    ((MaterialFragment) mFragments.get(viewPager.getCurrentItem())).refresh(refreshLayout);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more only goes to the visible page; the other pages keep what they had.
                if (!CollectionUtil.isEmpty(mFragments) && viewPager != null) {
                    ((MaterialFragment) mFragments.get(viewPager.getCurrentItem())).loadMore(refreshLayout);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a login or logout while the screen was away shows or hides
        // the filter button.
        if (loginUser != null) {
            tvFilter.setVisibility(View.VISIBLE);
        } else {
            tvFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The popup is dismissed while tvFilter is still bound; its dismiss listener also clears
        // the dim, and the clearDim below covers the case where no popup was showing.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
        super.onDestroyView();
        // Nulls the bound views; a second unbind throws IllegalStateException.
        unbinder.unbind();
        clearDim();
    }

    public void search(String name) {
        // Only the current page is updated, and with an empty type; other pages get the new name
        // through onPageSelected. Pages must exist first, since an empty list makes the get throw.
        searchName = name;
        ((MaterialFragment) mFragments.get(viewPager.getCurrentItem())).setFilter("", searchName);
        ((MaterialFragment) mFragments.get(viewPager.getCurrentItem())).refresh(refreshLayout);
    }

    private void initFragments(List<Space.Item> items) {
        // A null or empty list returns early and keeps the previous pages and adapter.
        if (CollectionUtil.isEmpty(items))
            return;

        // The list is cleared in place, because the new adapter below gets this same instance.
        this.mFragments.clear();

        for (Space.Item item : items) {
            // One page per item, keyed by its id; when there is no login, the single page gets id
            // 0.
            MaterialFragment materialFragment = MaterialFragment.newInstance(item.getId(), true);
            mFragments.add(materialFragment);
        }
        mViewPagerAdapter = new ViewPager2Adapter(getChildFragmentManager(), getLifecycle(), mFragments);
        // Keeps one neighbouring page on each side alive, so a swipe to it doesn't recreate it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(mViewPagerAdapter);
    }

    /**
     * The picked category, or null for no type filter; set by a grid tap, cleared by tv_clear, and
     * read by onPageSelected and the grid's row highlighting.
     */
    Category filter;

    private void initMagicIndicator(List<Space.Item> items) {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs, so getTitleView is never asked for an index.
                return items == null ? 0 : items.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                final CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
                simplePagerTitleView.setContentView(R.layout.indicator_title_view);
                final LinearLayout ll_indicator = (LinearLayout) simplePagerTitleView.findViewById(R.id.ll_indicator);
                final TextView tv_recommend_label = (TextView) simplePagerTitleView.findViewById(R.id.tv_recommend_label);
                ImageView iv_tab_indicator = (ImageView) simplePagerTitleView.findViewById(R.id.iv_tab_indicator);
                // Tab i is labelled with item i's name, matching page i in mFragments.
                tv_recommend_label.setText(items.get(index).getName());
                ll_indicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only moves the pager; the indicator and the page reload follow
                        // from the pager callback.
                        viewPager.setCurrentItem(index);
                    }
                });
                simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Leaving turns the label normal and gray and entering turns it bold and
                        // dark; the size is 16sp in both, so only the weight and colour change.
                        tv_recommend_label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_recommend_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv_recommend_label.setTextColor(getResources().getColor(R.color.text_gray));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        tv_recommend_label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_recommend_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv_recommend_label.setTextColor(getResources().getColor(R.color.text_dark));
                    }
                });
                badgeTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is fixed at 25dp wide and 3dp tall with round ends; unlike those sizes,
                // the y offset is not passed through dip2px.
                indicator.setYOffset(20f);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.main_color));
                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);

        // The indicator follows the pager only through the events forwarded here.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                // With no filter, every selection resets the page to an empty type and reloads it,
                // even when the page was already unfiltered.
                if (filter == null)
                {
                    ((MaterialFragment)mFragments.get(position)).setFilter("", searchName);
                    ((MaterialFragment)mFragments.get(position)).refresh(refreshLayout);
                }
                else
                {
                    // With a filter, a reload happens only when the page's type differs. For
                    // example, with filter type 3, a page already holding "3" is left alone, while
                    // a page holding "" gets "3" and reloads.
                    if (mFragments.get(position) != null && !String.valueOf(filter.getType()).equals(((MaterialFragment)mFragments.get(position)).getFilter()))
                    {
                        ((MaterialFragment)mFragments.get(position)).setFilter(String.valueOf(filter.getType()), searchName);
                        ((MaterialFragment)mFragments.get(position)).refresh(refreshLayout);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    @OnClick({R.id.tv_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                // Opens the filter popup from the tv_filter tap.
                showPopMenu(null);
                break;
        }
    }

    public void showPopMenu(CharSequence[] charSequences) {
        // One Category per Resource constant, whose value serves as both id and type; this local
        // list hides the field of the same name.
        List<Category> categories = new ArrayList<>();
        for (Resource Resource : Resource.values()) {
            Category category = new Category();
            category.setName(Resource.getName());
            category.setId(Resource.getValue());
            category.setType(Resource.getValue());
            categories.add(category);
        }

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The null root means the inflated layout's root params are dropped; the popup sizes it
        // instead.
        ViewGroup menuView = (ViewGroup) layoutInflater.inflate(R.layout.layout_recyclerview_filter, null, true);
        // A focusable popup takes key and touch input while it is open.
        mPop = new PopupWindow(menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPop.setContentView(menuView);
        int screenWidth = Utils.getDisplayWidth(mContext);//宽度

        float margin = 20;

        int paading = Utils.dip2px(mContext, margin + 1);
        // The popup spans the full display width.
        mPop.setWidth(Utils.getDisplayWidth(mContext));

        // Three categories per row at 50dp a row, plus 60dp. For example, 7 resources give
        // ceil(7/3.0)=3 rows, so 3*50+60=210dp, converted to pixels.
        mPop.setHeight(Utils.dip2px(mContext, (float) ((float) (Math.ceil(categories.size() / 3.0)) * 50) + 60));

        mPop.setOutsideTouchable(true);
        mPop.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // With a background set, touches outside the popup dismiss it.
        mPop.setBackgroundDrawable(dw);
        // Drops the popup 1dp below the filter button.
        mPop.showAsDropDown(tvFilter, 0, Utils.dip2px(mContext, 1));
        applyDim(y, 0.2f);
        TextView tv_clear = (TextView) menuView.findViewById(R.id.tv_clear);
        // Every way the popup closes (outside tap, clear button, grid tap) runs this, so the dim
        // is always cleared.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                clearDim();
            }
        });
        RecyclerView rvList = (RecyclerView) menuView.findViewById(R.id.rv_list);
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing nulls the filter before the reload, so pages selected later take the
                // no-filter branch of onPageSelected too.
                filter = null;
                mPop.dismiss();
                // The dark text colour marks the filter as off; main_color marks it as on.
                tvFilter.setTextColor(getResources().getColor(R.color.text_dark));
                if (CollectionUtil.isEmpty(mFragments)) {
                    return;
                }
                ((MaterialFragment)mFragments.get(viewPager.getCurrentItem())).setFilter("", searchName);
                ((MaterialFragment)mFragments.get(viewPager.getCurrentItem())).refresh(refreshLayout);
            }
        });
        // A new adapter is built each time the popup opens.
        initCategoryAll(rvList, categories);
    }


    /**
     * Rows come from setNewData; the data passed to the constructor is only kept in the field, and
     * the base class starts with null.
     */
    class CategoryFilterAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        List<Category> categories = new ArrayList<>();

        public CategoryFilterAdapter(int layoutResId, List<Category> data) {
            super(layoutResId, null);
            this.categories = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Category item) {
            helper.setText(R.id.tv_cate_name, item.getName());
            // A row is highlighted when its type equals the picked filter's type; rows are drawn
            // again each time the popup opens, so the highlight follows the current filter.
            if (filter != null && filter.getType() == item.getType()) {
                helper.getView(R.id.ll_category).setBackground(getResources().getDrawable(R.drawable.shape_corner_blue_light));
            } else {
                helper.getView(R.id.ll_category).setBackground(getResources().getDrawable(R.drawable.shape_corner_gray));
            }
            ((ImageView) helper.getView(R.id.iv_cate_pic)).setImageResource(ResourceUtil.getIcon(item.getType()));
        }
    }

    private void initCategoryAll(final RecyclerView rvList, List<Category> categories) {
        mAdapter = new CategoryFilterAdapter(R.layout.item_category, categories);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        int spanCount = 3;
        int spacing = Utils.dip2px(mContext, 10);
        rvList.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        // A spacing decoration is added only when none is present, so running this twice on one
        // RecyclerView doesn't stack the gaps.
        if (rvList.getItemDecorationCount() > 0) {
            if (rvList.getItemDecorationAt(0) == null)
                rvList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        } else {
            rvList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        }

        mAdapter.setNewData(categories);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped category becomes the shared filter before the popup closes, so
                // onPageSelected applies it to pages selected later.
                filter = (Category) adapter.getItem(position);
                mPop.dismiss();
                tvFilter.setTextColor(getResources().getColor(R.color.main_color));
                // The filter stays stored even with no pages yet; it only skips applying it to a
                // page.
                if (CollectionUtil.isEmpty(mFragments)) {
                    return;
                }
                ((MaterialFragment)mFragments.get(viewPager.getCurrentItem())).setFilter(String.valueOf(filter.getType()), searchName);
                ((MaterialFragment)mFragments.get(viewPager.getCurrentItem())).refresh(refreshLayout);
            }
        });
    }


    /**
     * Hands out the already-built page instances from the list it was given instead of creating
     * new ones.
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
            // Returns the existing instance at that position, so the pager and mFragments refer to
            // the same page objects.
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final SpaceEvent event) {
        // Events arriving while isActive is false are dropped, so no tabs are rebuilt then.
        if (!isActive) return;
        switch (event.getEvent()) {
            case FETCH_SPACE_SUCCESS:
                spacing = false;
                // A null space leaves the tabs as they are. A space with no companies is still
                // stored app-wide, but the tabs are not rebuilt.
                if (event.getSpace() != null) {
                    categories.clear();
                    categories.addAll(event.getSpace().getCompany());
                    App.getInstance().setSpace(event.getSpace());
                    if (!CollectionUtil.isEmpty(event.getSpace().company)) {
                        initMagicIndicator(event.getSpace().getCompany());
                        // Both are rebuilt from the same list, so tab i and page i refer to the
                        // same company.
                        initFragments(event.getSpace().getCompany());
                    }
                }
                break;
            case FETCH_SPACE_FAILED:
                spacing = false;
                break;
        }
    }
}
