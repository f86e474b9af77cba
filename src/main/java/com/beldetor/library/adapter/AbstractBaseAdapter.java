/*
 * Backs an adapter view with an in-memory list and one row layout: getCount and getItem read the
 * list, and getView reuses or inflates a row and hands it, with its item, to the subclass's
 * fillInView. The mutators change only the list and never call notifyDataSetChanged, so the caller
 * must notify after changing rows.
 */
package com.beldetor.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over one row layout: each row is inflated from viewResourceId and filled by
 * fillInView.
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {
    private Context mContext;
    private int viewResourceId;
    /**
     * The caller's list itself when one is given, so outside changes show after the next notify.
     */
    private List<T> data;

    public AbstractBaseAdapter(Context context, int viewResourceId, List<T> data) {
        mContext = context;
        this.viewResourceId = viewResourceId;
        // A null list is replaced by an empty ArrayList, so data is never null and every method
        // can use it without checks.
        this.data = data != null ? data : new ArrayList<T>();
    }

    public AbstractBaseAdapter(Context context, int viewResourceId) {
        this(context, viewResourceId, null);
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Returns the same list object as getData, not a copy.
     */
    public List<T> getItems() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it shifts for every later row whenever a row is inserted or
        // removed.
        return position;
    }

    public void addRows(Collection<? extends T> rows) {
        // A null collection is ignored rather than throwing.
        if (rows != null) {
            data.addAll(rows);
        }
    }

    public void addRow(T row) {
        data.add(row);
    }

    public void addFirstRow(T row) {
        data.add(0, row);
    }

    public void add(int position, T row) {
        data.add(position, row);
    }

    public void remove(int position) {
        data.remove(position);
    }

    public void setRow(T row, int position) {
        data.set(position, row);
    }

    public void clear() {
        data.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent with attachToRoot false, so the row gets the parent's layout
            // params while the list view itself does the attaching.
            convertView = LayoutInflater.from(mContext).inflate(viewResourceId, parent, false);
        }
        // Runs for new and recycled rows alike, so fillInView must set every view state it
        // touches, or values from another row stay visible.
        fillInView(position, convertView, getItem(position));
        return convertView;
    }

    /**
     * Binds row data to the row view, which may be a recycled one.
     */
    protected abstract void fillInView(int position, View convertView, T row);
}
