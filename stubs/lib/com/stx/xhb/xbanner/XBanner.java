// Stand-in for XBanner: a swipeable row of pages made from a layout, one per banner entry, filled by the adapter.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.List;

public class XBanner extends RelativeLayout {
    private final ViewPager pager;
    private OnItemClickListener itemClickListener;
    private XBannerAdapter loader;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Holds only a pager, with no auto-play, endless looping, indicator dots or title text, and
     * reads none of the library's layout attributes.
     */
    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void loadImage(XBannerAdapter mAdapter) {
        loader = mAdapter;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void setBannerData(final int layoutResId, final List<? extends BaseBannerInfo> models) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models == null ? 0 : models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
                final Object model = models.get(position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(XBanner.this, model, v, position);
                        }
                    }
                });
                if (loader != null) {
                    loader.loadBanner(XBanner.this, model, page, position);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}
