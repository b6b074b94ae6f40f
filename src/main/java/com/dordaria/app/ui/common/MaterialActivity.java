/*
 * Shows material resources as swipeable tabs: one per Resource value, preceded by an "all" tab
 * with type 0. onCreate builds the items list before initIndicator and initFragments, both of
 * which read it, so tab i, items entry i and fragment i always match. Each fragment receives its
 * category type as a string together with spaceId, which, like the title, is taken from the launch
 * intent by ARouter injection.
 */
package com.dordaria.app.ui.common;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Context;
import android.os.Bundle;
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
import com.dordaria.app.fragment.MaterialMyFragment;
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
import com.sdk.type.Resource;
import com.ui.widget.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材管理
 */
@Route(path = RouterUrl.MaterialA)
public class MaterialActivity extends BaseActivity {


    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.tv_menu)
    IconFontTextView tvMenu;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;


    /**
     * One category per tab in display order, with index 0 the "all" entry; read by both adapters
     * and initFragments.
     */
    private List<Category> items = new ArrayList<>();
    private FragmentPagerAdapter mPagerAdapter = null;

    /**
     * Filled in the same order as items, so MyPagerAdapter can index it with a tab position.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_content)
    LinearLayout llContent;



    /**
     * Filled from the "title" extra by ARouter injection, which writes the field directly and so
     * needs it non-private.
     */
    String title;


    /**
     * Filled from the "spaceId" long extra; stays 0 when the extra is missing.
     */
    long spaceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_resource_all);
        // Injection must come before setTitle and initFragments below, since both read the
        // injected title and spaceId.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);

        setTitle(tvTitle, title);
        onBack(llLeft);


        //获取分类
        for (Resource resource : Resource.values()) {
            Category category = new Category();
            category.setType(resource.getValue());
            category.setName(resource.getName());
            items.add(category);
        }
        Category category = new Category();
        category.setType(0);
        category.setName("全部");
        // Inserted at index 0 so "all" is the first tab; with N Resource values the list holds N +
        // 1 entries.
        items.add(0, category);
        initIndicator();
        initFragments();
    }




    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // With adjust mode off, titles keep their own width and the strip scrolls instead of
        // sharing the screen width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context, Utils.dip2px(mContext, 16));
                simplePagerTitleView.setText(items.get(index).getName());
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_dark));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title changes the page; the indicator follows through the
                        // ViewPagerHelper binding made below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width set next, not at the
                // width of the title text.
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
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(mContext, 35));
        // Forwards the pager's scroll and selection callbacks to the indicator so the underline
        // and title colors track swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Serves the fragments prebuilt in initFragments instead of creating them on demand.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Equals mFragments.size() because initFragments adds exactly one fragment per item.
            return items.size();
        }


        @Override
        public Fragment getItem(int position) {
            // The list holds one instance per position; FragmentPagerAdapter calls getItem only
            // when it has no fragment stored for that position.
            return mFragments.get(position);
        }

    }

    private void initFragments() {
        for (Category category : items) {
            MaterialMyFragment fragment = MaterialMyFragment.newInstance();
            // The category type is passed as text, for example "0" for the all tab, together with
            // the injected spaceId.
            fragment.setType(0, String.valueOf(category.getType()), spaceId);
            mFragments.add(fragment);
        }
        FragmentManager fm = getSupportFragmentManager();
        mPagerAdapter = new MyPagerAdapter(fm);
        // The adapter is attached only after mFragments is complete, so every position getCount
        // reports can be served.
        viewPager.setAdapter(mPagerAdapter);
    }

}
