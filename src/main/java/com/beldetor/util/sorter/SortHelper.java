/*
 * Builds a one-row GridView of sort options from the Sorter entries added through the chained add
 * calls, and reports each tap to the listener. init must come after every add, because it fixes
 * the column count and creates the grid; gridView stays null until then. The click handler and
 * SorterAdapter share checkedPos. The handler updates it and flips the tapped Sorter's direction,
 * then refreshes the adapter, which draws the checked item in the highlight color with an arrow
 * for its direction.
 */
package com.beldetor.util.sorter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表上方的排序栏：点一项按它排序，再点同一项切换升降序
 */
public class SortHelper {

    /**
     * Called on every tap after the grid has been refreshed, with the tapped Sorter already in its
     * new direction. init's handler calls it without a null check, so the listener passed in must
     * not be null.
     */
    public interface OnItemSortListener {
        void sort(Sorter sorter, int position);
    }

    public GridView gridView;

    private Activity activity;
    private OnItemSortListener listener;
    private List<Sorter> sorters = new ArrayList<Sorter>();
    /**
     * Index of the highlighted item; it starts at 0, so the first added sorter is highlighted
     * before any tap.
     */
    private int checkedPos = 0;

    public SortHelper(Activity activity, OnItemSortListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public SortHelper add(Sorter.SorterType type, String code) {
        sorters.add(new Sorter(type, code));
        return this;
    }

    public SortHelper add(Sorter.SorterType type) {
        return add(type, null);
    }

    public SortHelper init() {
        gridView = new GridView(activity);
        gridView.setNumColumns(sorters.size());
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final SorterAdapter adapter = new SorterAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sorter sorter = sorters.get(position);
                // The direction flips only on a second tap of the already checked item, and only
                // if that item has a direction. For example, with PRICE at 1 and checkedPos 0, the
                // first tap keeps it ascending and checks it, and the next tap makes it
                // descending. A sorter keeps its direction while another item is checked in
                // between.
                if (position == checkedPos && sorter.getDefaultSort() != null) {
                    sorter.setAsc(!sorter.isAsc());
                }
                // SELECT items are reported but never become checked, so the highlight stays on
                // the last real sort.
                if (sorter.getType() != Sorter.SorterType.SELECT) {
                    checkedPos = position;
                }
                adapter.notifyDataSetChanged();
                listener.sort(sorter, position);
            }
        });
        return this;
    }

    private class SorterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sorters.size();
        }

        @Override
        public Object getItem(int position) {
            return sorters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = convertView == null ? new TextView(activity) : (TextView) convertView;
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 20, 0, 20);
            Sorter sorter = sorters.get(position);
            String text = sorter.getType().getName();
            if (position == checkedPos && sorter.getDefaultSort() != null) {
                text += sorter.isAsc() ? "↑" : "↓";
            }
            textView.setText(text);
            textView.setTextColor(position == checkedPos ? Color.parseColor("#2196f3") : Color.parseColor("#333333"));
            return textView;
        }
    }
}
