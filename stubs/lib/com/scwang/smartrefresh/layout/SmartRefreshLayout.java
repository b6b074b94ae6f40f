// Stand-in for SmartRefreshLayout 1.x: pull the content down to refresh, pull it up at its end to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiListener;
    private boolean enableRefresh = true, enableLoadMore, manualLoadMore;
    private RefreshState state = RefreshState.None;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int size, slop;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads none of the library's srl layout attributes, so every setting comes only from the
     * setter calls.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        size = (int) (60 * getResources().getDisplayMetrics().density);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The default header is the same three-dot view as the footer, not the library's own
        // default header.
        header = new Header(context);
        place(header.getView(), Gravity.TOP);
        setRefreshFooter(new BallPulseFooter(context));
    }

    private void place(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, size, gravity));
    }

    /**
     * Any child other than the built-in header and footer counts as content, so a header or footer
     * declared in the layout is not picked up as one, unlike in the library.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                return child;
            }
        }
        return null;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        place(footer.getView(), Gravity.BOTTOM);
        return this;
    }

    /** Starts a refresh as a pull past the header would; returns false when one can't start now. */
    public boolean autoRefresh() {
        if (!enableRefresh || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        // Moves the content down at once, where the library animates the header open.
        show(header.getView(), size);
        setState(RefreshState.Refreshing);
        if (multiListener != null) {
            multiListener.onHeaderStartAnimator(header, size, size * 3);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiListener != null) {
            multiListener.onRefresh(this);
        }
        return true;
    }

    /** Starts loading more as a pull past the footer would; returns false when loading can't start now. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        show(footer.getView(), -size);
        setState(RefreshState.Loading);
        if (multiListener != null) {
            multiListener.onFooterStartAnimator(footer, size, size * 3);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiListener != null) {
            multiListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Closes at once, where the library waits briefly and animates the header shut.
        if (state == RefreshState.Refreshing) {
            if (multiListener != null) {
                multiListener.onHeaderFinish(header, true);
            }
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            if (multiListener != null) {
                multiListener.onFooterFinish(footer, true);
            }
            reset();
        }
        return this;
    }

    private void show(View spinner, float offset) {
        spinner.setVisibility(VISIBLE);
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private void reset() {
        show(header.getView(), 0);
        header.getView().setVisibility(GONE);
        footer.getView().setVisibility(GONE);
        // Goes straight back to None, so onStateChanged never sees the release or finish states
        // the library reports.
        setState(RefreshState.None);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (multiListener != null && old != newState) {
            multiListener.onStateChanged(this, old, newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None && content() != null) {
            float dy = e.getY() - downY;
            if (dy > slop) {
                return enableRefresh && !content().canScrollVertically(-1);
            }
            if (dy < -slop) {
                // Loading starts only from a pull here; the stub never loads by itself when the
                // content reaches its end, as the library does by default.
                return enableLoadMore && !content().canScrollVertically(1);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float offset = (e.getY() - downY) / 2;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (offset > 0 && enableRefresh && state.ordinal() <= RefreshState.ReleaseToRefresh.ordinal()) {
                    show(header.getView(), offset);
                    setState(offset >= size ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    if (multiListener != null) {
                        multiListener.onHeaderMoving(header, true, offset / size, (int) offset, size, size * 3);
                    }
                } else if (offset < 0 && enableLoadMore && (state == RefreshState.None || state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad)) {
                    show(footer.getView(), offset);
                    setState(-offset >= size ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    if (multiListener != null) {
                        multiListener.onFooterMoving(footer, true, -offset / size, (int) -offset, size, size * 3);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    if (multiListener != null) {
                        multiListener.onHeaderReleased(header, size, size * 3);
                    }
                    autoRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    if (multiListener != null) {
                        multiListener.onFooterReleased(footer, size, size * 3);
                    }
                    autoLoadMore();
                } else if (state != RefreshState.Refreshing && state != RefreshState.Loading) {
                    reset();
                }
                return true;
        }
        return super.onTouchEvent(e);
    }

    private static class Header extends BallPulseFooter implements RefreshHeader {
        Header(Context context) {
            super(context);
        }
    }
}
