/*
 * Base adapter for DynamicGridView that holds items in its own list, copied from the constructor's
 * list, and notifies the grid after each change. Subclasses still supply getView. reorderItems is
 * the move DynamicGridView calls while a cell is dragged.
 */
package com.beldetor.library.view.dragsortgridview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a DynamicGridView: keeps its own copy of the items, which a drag reorders.
 * Every change refreshes the grid.
 */
public abstract class BaseDynamicGridAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is copied in, so later changes to it don't reach the grid; getItems hands
     * out this inner list itself, and edits through it send no notification.
     */
    private final List<T> items = new ArrayList<T>();
    private final int columnCount;

    protected BaseDynamicGridAdapter(Context context, List<T> items, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public Context getContext() {
        return context;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever a drag moves it.
        return position;
    }

    public void set(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void setRow(int position, T item) {
        items.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Moves the item at from to to, shifting those between.
     */
    public void reorderItems(int from, int to) {
        // Out-of-range indexes are ignored rather than throwing.
        if (from < 0 || from >= items.size() || to < 0 || to >= items.size()) {
            return;
        }
        // Remove, then insert: [A,B,C,D] with from 0 and to 2 gives [B,C,A,D].
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }
}
