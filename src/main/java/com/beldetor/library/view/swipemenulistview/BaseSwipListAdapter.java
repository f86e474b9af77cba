package com.beldetor.library.view.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * Adapter of a SwipeMenuListView that can keep single rows from being swiped.
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
