/*
 * Lays a header above the child content view and moves it by its top margin to show
 * pull-to-refresh. Load more starts either from a RecyclerView scroll listener reaching the end or
 * from an upward pull released far enough. onInterceptTouchEvent decides from the raw drag which
 * pull, if any, begins, and onTouchEvent then moves the header and acts on release. The refreshing
 * and loadingMore flags block new pulls until stopRefresh's delayed reset or
 * stopLoadMore/setLoadComplete clears them, and the footer of a BaseRecyclerAdapter is kept in
 * step with these calls.
 */
package com.beldetor.library.view.xrefreshrecylerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.library.view.xrefreshrecylerview.recyclerview.BaseRecyclerAdapter;

/**
 * Pull-to-refresh frame around a RecyclerView: pulling the list down past its top refreshes,
 * pulling it up past its end (or, with auto load, scrolling to the end) loads more. The state of
 * the load-more row follows stopLoadMore and setLoadComplete.
 */
public class XRefreshView extends LinearLayout {

    /**
     * onRefresh() and onRefresh(true) are both called for each refresh, and onLoadMore is always
     * called with false. onRelease gets the vertical drag from the down point, positive downward,
     * and onHeaderMove gets the shown fraction and the shown pixels of the header.
     */
    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }

    /**
     * The kind of pull the current gesture became; the intercept sets it and release clears it.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private TextView headerView;
    private View contentView;
    private int headerHeight;
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * The last raw y seen, so each move adds only its own step to the header margin.
     */
    private float lastY;
    private int pullState = PULL_NONE;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean loadComplete = false;
    /**
     * Off by default, so no load more starts until it is enabled.
     */
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    /**
     * A pull-up load needs this too; it is off by default, while auto load is on by default.
     */
    private boolean releaseToLoadMore = false;
    private boolean recyclerViewPullUp = true;
    private boolean pullUpWhenLoadCompleted = false;
    private boolean moveForHorizontal = false;
    /**
     * Milliseconds the header stays shown after stopRefresh before it hides.
     */
    private long pinnedTime = 0;
    private XRefreshViewListener listener;

    public XRefreshView(Context context) {
        super(context);
        init();
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // 50 dp in px; it is also the distance an upward pull must exceed to load more.
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        headerView = new TextView(getContext());
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A negative margin equal to the header's height hides it above the top; 0 shows it fully,
        // and positive values push it further down together with the content.
        params.topMargin = -headerHeight;
        addView(headerView, 0, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header was added at index 0 in the constructor, so the first inflated child is at
        // index 1 and becomes the content. A view built without inflation leaves contentView null,
        // and every pull is ignored.
        if (getChildCount() > 1) {
            contentView = getChildAt(1);
        }
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 means scrolling toward the end, and canScrollVertically(1) being
                    // false means the end is reached.
                    if (autoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void enableReleaseToLoadMore(boolean enable) {
        releaseToLoadMore = enable;
    }

    public void enableRecyclerViewPullUp(boolean enable) {
        recyclerViewPullUp = enable;
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
        pullUpWhenLoadCompleted = enable;
    }

    /**
     * Shows the header as refreshing and tells the listener, as a pull would.
     */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        // A margin of 0 shows the whole header without a pull.
        setHeaderTopMargin(0);
        headerView.setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /**
     * Ends a refresh; the header stays pinned for the pinned time, then goes.
     */
    public void stopRefresh(boolean success) {
        headerView.setText(success ? "刷新完成" : "刷新失败");
        // refreshing stays true until this runs, so pulls and startRefresh stay blocked during the
        // pinned time.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                headerView.setText("下拉刷新");
                setHeaderTopMargin(-headerHeight);
            }
        }, pinnedTime);
    }

    private void startLoadMore() {
        // Each guard stops a load from starting: loading is disabled, a load is already running, a
        // refresh is running, everything is loaded, or there is no listener to tell.
        if (!pullLoadEnable || loadingMore || refreshing || loadComplete || listener == null) {
            return;
        }
        loadingMore = true;
        // The footer is optional; without one, the loading flag is still kept.
        XRefreshViewFooter footer = getFooter();
        if (footer != null) {
            footer.onStateLoading();
        }
        listener.onLoadMore(false);
    }

    public void stopLoadMore() {
        // Must be called after each load, because until then loadingMore blocks further loads and
        // every pull gesture.
        loadingMore = false;
        XRefreshViewFooter footer = getFooter();
        if (footer != null) {
            footer.onStateReady();
        }
    }

    /**
     * With complete set no more loads start, and the load-more row says that all is loaded.
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        // Also ends a load in progress, so it can stand in for stopLoadMore.
        loadingMore = false;
        XRefreshViewFooter footer = getFooter();
        if (footer != null) {
            if (complete) {
                footer.onStateComplete();
            } else {
                footer.onStateReady();
            }
        }
    }

    private XRefreshViewFooter getFooter() {
        if (contentView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) contentView).getAdapter();
            if (adapter instanceof BaseRecyclerAdapter) {
                View view = ((BaseRecyclerAdapter) adapter).getCustomLoadMoreView();
                if (view instanceof XRefreshViewFooter) {
                    return (XRefreshViewFooter) view;
                }
            }
        }
        return null;
    }

    private boolean canPullUp() {
        // With loadComplete set, a pull up can still start if pullUpWhenLoadCompleted is on, but
        // startLoadMore then refuses to load.
        return pullLoadEnable && recyclerViewPullUp && releaseToLoadMore
                && (!loadComplete || pullUpWhenLoadCompleted);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore || contentView == null) {
            return false;
        }
        // Raw screen y doesn't shift when the header margin pushes the content down, so drag
        // distances stay true.
        float y = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = y;
                lastY = y;
                pullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - downY;
                // a sideways drag stays with the list's rows
                if (moveForHorizontal && Math.abs(ev.getRawX() - downX) > Math.abs(dy)) {
                    return false;
                }
                // canScrollVertically(-1) being false means the content is at its top.
                if (dy > touchSlop && !contentView.canScrollVertically(-1)) {
                    pullState = PULL_DOWN;
                    lastY = y;
                    // Returning true takes the rest of the gesture from the content, and
                    // onTouchEvent handles it.
                    return true;
                }
                if (dy < -touchSlop && canPullUp() && !contentView.canScrollVertically(1)) {
                    pullState = PULL_UP;
                    lastY = y;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullState == PULL_NONE) {
            return super.onTouchEvent(event);
        }
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Halving the step makes the header move at half the finger's speed. With a 100 px
                // header, steps adding up to 120 px take the margin from -100 to -40, with
                // fraction 0.6 and offset 60; a 200 px pull reaches 0, and releasing there
                // refreshes.
                int delta = (int) ((y - lastY) / 2);
                lastY = y;
                if (pullState == PULL_DOWN) {
                    // Clamped so the header can be pulled at most one header height below fully
                    // shown.
                    int margin = Math.max(-headerHeight, Math.min(getHeaderTopMargin() + delta, headerHeight));
                    setHeaderTopMargin(margin);
                    headerView.setText(margin >= 0 ? "松开刷新" : "下拉刷新");
                    if (listener != null) {
                        listener.onHeaderMove((double) (margin + headerHeight) / headerHeight, margin + headerHeight);
                    }
                }
                // Pull-up moves are consumed but move nothing.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onRelease(y - downY);
                }
                if (pullState == PULL_DOWN) {
                    if (getHeaderTopMargin() >= 0) {
                        // Clearing the flag lets startRefresh, which returns early while
                        // refreshing, carry out its steps.
                        refreshing = false;
                        startRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (downY - y > headerHeight) {
                    startLoadMore();
                }
                pullState = PULL_NONE;
                return true;
        }
        return true;
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
    }
}
