/*
 * Moves the header bar, the child and the footer bar together by changing only the header's top
 * margin: -barHeight hides the header, 0 shows it fully, and -2 * barHeight lifts the child by one
 * bar so the footer shows. onInterceptTouchEvent takes over a drag beyond the touch slop when the
 * child is at its top (pull down) or its bottom (pull up) and a matching listener is set.
 * onTouchEvent then follows the finger at half speed and, on release, either starts a refresh or
 * snaps back. While refreshing, no touch is taken until revert.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around one scrolling child (list, grid or scroll view): pulling the child down
 * past its top shows the header and refreshes, pulling it up past its bottom shows the footer and
 * loads more. revert puts both back once the load is done.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * What a load was started for: NONE for a first or retried load, REFRESH for the header,
     * LOAD_MORE for the footer.
     */
    public enum FreshActionType {
        NONE, REFRESH, LOAD_MORE
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * Direction of the drag this layout has taken over; with PULL_NONE, onTouchEvent passes
     * touches to the superclass.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private TextView headerView;
    private TextView footerView;
    private View contentView;
    private int barHeight;
    private int touchSlop;
    private float lastY;
    private float downY;
    private int pullState = PULL_NONE;
    /**
     * True from the start of a refresh or load until revert; blocks new pulls.
     */
    private boolean refreshing = false;
    private boolean canPullFooter = true;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // A 50dp bar, e.g. 100 pixels at density 2; the header starts with a negative margin of
        // that size so it sits above the visible area.
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        headerView = createBar("下拉刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        params.topMargin = -barHeight;
        addView(headerView, 0, params);
    }

    private TextView createBar(String text) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setText(text);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // header first, then the layout's own child, then the footer
        if (getChildCount() > 1) {
            // With no inflated child, contentView stays null and both edge checks treat the layout
            // as being at its top and bottom.
            contentView = getChildAt(1);
        }
        footerView = createBar("上拉加载更多");
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        onFooterRefreshListener = listener;
    }

    public void setCanPullFooter(boolean canPullFooter) {
        this.canPullFooter = canPullFooter;
    }

    private boolean contentAtTop() {
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        return contentView == null || !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        // Raw screen y, so moving the layout by its margin does not shift the measured drag.
        float y = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                pullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - downY;
                // The pull down wins when both could apply, e.g. a child too short to scroll is at
                // its top and bottom at once.
                if (dy > touchSlop && onHeaderRefreshListener != null && contentAtTop()) {
                    pullState = PULL_DOWN;
                    lastY = y;
                    return true;
                }
                if (dy < -touchSlop && canPullFooter && onFooterRefreshListener != null && contentAtBottom()) {
                    // The footer is made here when onFinishInflate never ran, as for a layout
                    // built in code.
                    if (footerView == null) {
                        footerView = createBar("上拉加载更多");
                        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
                    }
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
        if (refreshing || pullState == PULL_NONE) {
            return super.onTouchEvent(event);
        }
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, so a 40-pixel move shifts the bars by 20.
                int delta = (int) ((y - lastY) / 2);
                lastY = y;
                int margin = getHeaderTopMargin() + delta;
                if (pullState == PULL_DOWN) {
                    // Margin kept between -barHeight and barHeight; at 0 or more the header is
                    // fully out and release refreshes.
                    margin = Math.max(-barHeight, Math.min(margin, barHeight));
                    headerView.setText(margin >= 0 ? "松开刷新" : "下拉刷新");
                } else {
                    // Margin kept between -3 * barHeight and -barHeight; at -2 * barHeight or less
                    // the footer is fully out and release loads.
                    margin = Math.min(-barHeight, Math.max(margin, -barHeight * 3));
                    footerView.setText(margin <= -barHeight * 2 ? "松开加载" : "上拉加载更多");
                }
                setHeaderTopMargin(margin);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int top = getHeaderTopMargin();
                if (pullState == PULL_DOWN && top >= 0) {
                    headerRefreshing();
                } else if (pullState == PULL_UP && top <= -barHeight * 2) {
                    footerRefreshing();
                } else {
                    // A pull that is too short puts everything back with the header hidden.
                    setHeaderTopMargin(-barHeight);
                }
                pullState = PULL_NONE;
                return true;
        }
        return true;
    }

    /**
     * Shows the header as refreshing and tells the header listener.
     */
    private void headerRefreshing() {
        refreshing = true;
        // Holds the header fully in view while the refresh runs.
        setHeaderTopMargin(0);
        headerView.setText("正在刷新...");
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    /**
     * Shows the footer as loading and tells the footer listener.
     */
    private void footerRefreshing() {
        refreshing = true;
        // Holds the footer fully in view while the load runs.
        setHeaderTopMargin(-barHeight * 2);
        footerView.setText("正在加载...");
        if (onFooterRefreshListener != null) {
            onFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /**
     * Ends a refresh or load: header and footer go back out of sight.
     */
    public void revert(FreshActionType action) {
        // Clearing refreshing lets the next drag be intercepted again.
        refreshing = false;
        pullState = PULL_NONE;
        headerView.setText("下拉刷新");
        if (footerView != null) {
            footerView.setText("上拉加载更多");
        }
        setHeaderTopMargin(-barHeight);
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        // Setting the params back makes the layout remeasure with the new margin.
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
    }
}
