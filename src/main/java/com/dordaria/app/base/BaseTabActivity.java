/*
 * Hosts a title bar over a TabLayout and a ViewPager. A subclass calls initTabs instead of
 * setContentView, passing a title, the tab titles and one fragment per page. initTabs inflates the
 * layout, binds the fields, then pairs the tabs with the pager.
 */
package com.dordaria.app.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordaria.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 标题栏加分页的宿主: 每页一个 fragment, 只有一页时不显示标签
 */
public class BaseTabActivity extends BaseActivity {

    @BindView(R.id.ll_left)
    public LinearLayout llLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_right)
    public LinearLayout llRight;
    @BindView(R.id.tv_right_text)
    public TextView tvRightText;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    /**
     * titles must be at least as long as fragments, since getPageTitle indexes it by the same
     * position. With zero or one fragment the tab strip is hidden and only the page shows.
     */
    public void initTabs(String title, final String[] titles, final Fragment... fragments) {
        setContentView(R.layout.activity_tab);
        ButterKnife.bind(this);
        onBack(llLeft);
        setTitle(tvTitle, title);
        // The legacy adapter calls setUserVisibleHint, which several of the hosted fragments load on.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to come
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        if (fragments.length < 2) {
            tabLayout.setVisibility(View.GONE);
        }
    }
}
