package com.beldetor.library.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SwipeMenuListView that is as tall as all its rows, for use inside a scroll view.
 */
public class SwipeMenuNoScrollListView extends SwipeMenuListView {

    public SwipeMenuNoScrollListView(Context context) {
        super(context);
    }

    public SwipeMenuNoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
