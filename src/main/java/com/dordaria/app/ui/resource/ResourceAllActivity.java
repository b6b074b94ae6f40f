/*
 * Shows resource categories as tabs, each backed by a ResourceListFragment, and returns the chosen
 * items to the caller. onCreate injects the route extras, binds the views, then calls initView,
 * which fills categories according to dealType. initIndicator and initFragments then build the tab
 * strip and the pager from that same list, so categories must be complete before either runs.
 * getSelectIds, getSelectBeans and setNum expose the shared selection and the done-button label to
 * other objects. onclickNext packs the selection into the result intent and finishes.
 */
package com.dordaria.app.ui.resource;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.fragment.ResourceListFragment;
import com.dordaria.app.util.Utils;
import com.lucode.hackware.magicindicator.MagicIndicator;
import com.lucode.hackware.magicindicator.ViewPagerHelper;
import com.lucode.hackware.magicindicator.buildins.UIUtil;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sdk.bean.resource.Category;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.Related;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.StringUtil;
import com.ui.widget.IconFontTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = RouterUrl.resourceAllA)
public class ResourceAllActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches, together with RESULT_OK, before posting its
     * delayed task.
     */
    public static final int REQUEST_REMOVE = 2305;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_menu)
    IconFontTextView tvMenu;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.rl_indicator)
    RelativeLayout rlIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * One entry per tab. Its size sets both the indicator count and the pager count, and entry i
     * pairs with mFragments entry i.
     */
    private List<Category> categories = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Injected from the "relateds" extra; in modes 2 and 3 it seeds the preselection in
     * initFragments.
     */
    List<Related> relateds;

    /**
     * Stays null unless initFragments runs in mode 2 or 3; onclickNext checks for null before
     * reading it.
     */
    private List<Long> selectIds;

    private List<Related> selectBeans;

    Material material;

    int type;

    /**
     * Injected mode that selects how categories and the preselection are built. Only 2, 3 and 4
     * produce tabs; any other value leaves categories empty.
     */
    int dealType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_resource_all);
        // Injection must come before initView, which branches on dealType and type. Binding must
        // come before onBack, setTitle and initView, which use the bound views.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        onBack(llLeft);
        setTitle(tvTitle, "素材");
        initView();
    }

    private void initView() {
        // Mode 2 builds tabs from a string array chosen by the resource type: PRODUCT and ARTICLE
        // each pick an array, and any other type leaves types empty, so no tabs.
        if (dealType == 2) {
            onNext(llRight, tvRightText, R.string.done);
            String[] types = new String[]{};
            switch (EnumUtil.getResourceTypeEnumByType(type)) {
                case PRODUCT:
                    types = getResources().getStringArray(R.array.LINK_PRODUCT_TYPE);
                    break;
                case ARTICLE:
                    types = getResources().getStringArray(R.array.LINK_NOPRODUCT_TYPE);
                    break;
                default:
                    break;
            }


            for (String typeStr : types) {
                Category bean = new Category();
                bean.setName(typeStr);
                // Both the id and the type of a category are set to the enum value looked up from
                // the tab's name.
                bean.setId(EnumUtil.getResourceTypeEnumByName(typeStr).getValue());
                bean.setType(EnumUtil.getResourceTypeEnumByName(typeStr).getValue());
                // POSTER and CIRCLE_FRIEND names are dropped, so they never become tabs in this
                // mode.
                if (EnumUtil.getResourceTypeEnumByName(typeStr).getValue() != Resource.POSTER.getValue() && EnumUtil.getResourceTypeEnumByName(typeStr).getValue() != Resource.CIRCLE_FRIEND.getValue()) {
                    categories.add(bean);
                }

            }

        } else if (dealType == 4) {
            // Mode 4 makes one tab per Resource constant in declaration order. A nonzero type
            // drops POSTER and CIRCLE_FRIEND; type 0 keeps all of them.
            Resource[] resources = Resource.values();
            for (Resource item : resources) {
                Category bean = new Category();
                bean.setName(item.getName());
                bean.setId(item.getValue());
                bean.setType(item.getValue());
                if (type != 0) {
                    if (item.getValue() != Resource.POSTER.getValue() && item.getValue() != Resource.CIRCLE_FRIEND.getValue())
                        categories.add(bean);
                } else {
                    categories.add(bean);
                }

            }
        } else if (dealType == 3) {
            // Mode 3 has a single "全部" tab carrying the passed type. The indicator row is hidden
            // because there is only one page.
            onNext(llRight, tvRightText, R.string.done);
            Category bean = new Category();
            bean.setName("全部");
            bean.setId(Integer.valueOf(type));
            bean.setType(Integer.valueOf(type));
            categories.add(bean);
            rlIndicator.setVisibility(View.GONE);
        }
        initIndicator();
        initFragments();
    }

    @Override
    public void onclickNext() {
        super.onclickNext();
        Intent intent = new Intent();
        StringBuilder ids = new StringBuilder();
        if (selectIds != null) {
            for (long i : selectIds) {
                ids.append(i + ",");
            }
        }
        intent.putExtra("ids", StringUtil.removeLast(ids.toString(), ","));
        intent.putExtra("dealType", dealType);
        intent.putExtra("type", type);
        // selectBeans is an ArrayList when initFragments sets it, which satisfies the Serializable
        // cast; otherwise it is null.
        intent.putExtra("materials", (Serializable) selectBeans);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their own widths instead of being stretched to fill
        // the strip.
        commonNavigator.setAdjustMode(false);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categories == null ? 0 : categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context, Utils.dip2px(mContext, 16));
                simplePagerTitleView.setText(categories.get(index).getName());
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_dark));
                // index is final so each title's click moves the pager to its own page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below, whatever the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE); // show divider
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 25));

        // Links the indicator to the pager so the highlighted title follows swipes as well as
        // clicks.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initFragments() {
        // Creates one fragment per category in the same order, which keeps tab i, page i and
        // fragment i aligned.
        for (int i = 0; i < categories.size(); i++) {
            Fragment fragment = ResourceListFragment.newInstance();
            if (dealType == 2) {
                // In mode 2 the preselection comes from relateds when that list is non-empty.
                // Otherwise only ids come from material's related materials, and selectBeans stays
                // empty. Both lists are recreated on every pass of the loop.
                selectIds = new ArrayList<>();
                selectBeans = new ArrayList<>();
                if (!CollectionUtil.isEmpty(relateds)) {
                    for (Related id : relateds) {
                        selectIds.add(Long.valueOf(id.getId()));
                        selectBeans.add(id);
                    }
                } else {
                    if (material != null && !CollectionUtil.isEmpty(material.getRelatedMaterials())) {
                        for (Material.RelatedMaterial bean : material.getRelatedMaterials()) {
                            selectIds.add(Long.valueOf(bean.getId()));
                        }
                    }
                }
                ((ResourceListFragment) fragment).setType(0, String.valueOf(categories.get(i).getType()), dealType);
            } else if (dealType == 3) {
                selectIds = new ArrayList<>();
                selectBeans = new ArrayList<>();
                if (!CollectionUtil.isEmpty(relateds)) {
                    for (Related id : relateds) {
                        selectIds.add(Long.valueOf(id.getId()));
                        selectBeans.add(id);
                    }
                }
                ((ResourceListFragment) fragment).setType(0, String.valueOf(categories.get(i).getType()), dealType);
            } else {
                ((ResourceListFragment) fragment).setType(0, String.valueOf(categories.get(i).getType()), dealType);
            }
            mFragments.add(fragment);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter reads categories for its count and mFragments for its pages, so both lists
        // must have the same length here.
        ResourcePagerAdapter embedPagerAdapter = new ResourcePagerAdapter(fragmentManager);
        viewPager.setAdapter(embedPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // In mode 4 with a nonzero type, the pager opens on the first tab of that type. For
        // example, type 3 with tab types [1, 2, 3] selects index 2. This must run after setAdapter
        // so the page exists.
        if (dealType == 4 && type != 0) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getType() == type) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is RESULT_CANCELED; cancelled or data-less results are ignored.
        if (resultCode == 0 || data == null) {
            return;
        }
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_REMOVE:
                        // The task runs on the thread's looper one second later and reads "tabId"
                        // and "type" from the returned data.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                long remoteId = data.getLongExtra("tabId", 0);
                                int type = data.getIntExtra("type", 0);
                            }
                        }, 1000);
                        break;
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    /**
     * Returns the live list rather than a copy; it is null before initFragments sets it.
     */
    public List<Long> getSelectIds() {
        return selectIds;
    }

    public List<Related> getSelectBeans() {
        return selectBeans;
    }

    /**
     * When material is present the label is plain "完成"; otherwise the count is appended, for
     * example num 3 gives "完成(3)".
     */
    public void setNum(int num) {
        if (material != null) {
            onNext(llRight, tvRightText, "完成");
        } else {
            onNext(llRight, tvRightText, "完成" + "(" + num + ")");
        }

    }


    /**
     * Serves the fragments prebuilt in mFragments by position instead of creating new ones in
     * getItem.
     */
    class ResourcePagerAdapter extends FragmentPagerAdapter {

        public ResourcePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
