/*
 * Holds one inflated row and caches its child views by id, so findViewById runs once for each id
 * that finds a view. setText builds on that cache and returns the holder for chaining.
 * createViewHolders inflates the layout and records the parent the row was made for.
 */
package com.beldetor.library.view.xrefreshrecylerview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Holder for one row of a RecyclerViewCommonAdapter; finds the row's views by id once and keeps
 * them.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * A lookup that finds nothing stores null, which reads back as a miss, so that id is searched
     * again on each call.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final Context context;
    private final View convertView;
    private ViewGroup parent;

    public CommonViewHolder(Context context, View itemView, boolean isItem) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    public static CommonViewHolder createViewHolders(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(context, itemView, true);
        // Only this factory sets parent; holders built with the constructor keep it null.
        holder.parent = parent;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The AdapterView this row was created for: null for a RecyclerView's rows and the load-more row.
     */
    public AdapterView<?> getParent() {
        return parent instanceof AdapterView ? (AdapterView<?>) parent : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the result is used, for example setText on an id that is not a TextView.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
