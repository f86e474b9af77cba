/*
 * Shows a list of items as swipeable pages in a ViewPager, with an optional row of dot images over
 * the bottom centre marking the current page. setPages stores the holder creator and data and
 * installs a new adapter, which builds each page on demand from a fresh holder. Dots are made one
 * per item, so setPageIndicator called before setPages makes none, and setPages then rebuilds them
 * from the saved ids. A page-change listener repaints the dots for swipes and automatic turns
 * alike. startTurning and stopTurning share the turning flag and the posted turnTask.
 */
package com.beldetor.library.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.beldetor.library.view.convenientbanner.holder.Holder;
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages that turns by itself: a ViewPager over the data, with a row of page dots at the
 * bottom. Each page's view comes from a holder made by the creator.
 */
public class ConvenientBanner<T> extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * A null list from setPages becomes empty, so getCount returns 0; the adapter reads this field
     * live, so its size is the page count.
     */
    private List<T> datas = new ArrayList<T>();
    private CBViewHolderCreator creator;
    /**
     * Kept so setPages can rebuild the dots for new data; index 0 is the plain dot, index 1 the
     * current one.
     */
    private int[] indicatorIds;
    private final List<ImageView> dots = new ArrayList<ImageView>();
    private OnItemClickListener onItemClickListener;
    private long turningTime;
    private boolean turning = false;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Checking the flag on each run ends a chain whose task fires after stopTurning; with
            // fewer than two pages the chain ends without reposting.
            if (turning && datas.size() > 1) {
                // With 3 pages, page 2 gives (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size(), true);
                postDelayed(turnTask, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 8 dp in pixels; at density 2.0 the dots sit 16 px above the bottom edge.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.datas = datas != null ? datas : new ArrayList<T>();
        viewPager.setAdapter(new BannerPagerAdapter());
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * @param pageIndicatorIds drawable of a dot, then of the current page's dot
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        indicatorIds = pageIndicatorIds;
        // Old dots are cleared first, so repeated calls, as from setPages, don't pile up dots.
        indicatorLayout.removeAllViews();
        dots.clear();
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        // Paints the dots at once for the page already shown, rather than waiting for the next
        // page change.
        updateIndicator(viewPager.getCurrentItem());
        return this;
    }

    private void updateIndicator(int current) {
        // With no ids, or fewer than two, the dots stay blank.
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            // Current 1 of 3 dots gives plain, current, plain.
            dots.get(i).setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime ms, from the last page back to the first.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Clearing a running chain first keeps two calls from doubling the turn rate.
        stopTurning();
        turning = true;
        turningTime = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder for every page, never reused; the raw creator result is cast to the
            // banner's item type.
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set after the pages exist still gets
                    // clicks, with the position captured when the page was built.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
