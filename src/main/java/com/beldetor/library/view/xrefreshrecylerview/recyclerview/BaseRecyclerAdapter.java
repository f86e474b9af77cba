/*
 * Wraps a subclass's rows with an optional header row in front and an optional load-more row at
 * the end, and maps RecyclerView positions to the subclass's own item positions. Header and
 * load-more rows get negative view types and a holder from getViewHolder around the stored view.
 * All other rows get type 0 and go to the three-argument onCreateViewHolder and onBindViewHolder.
 * Setting either view refreshes the whole list, since the row count changes.
 */
package com.beldetor.library.view.xrefreshrecylerview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter whose rows come from getAdapterItemCount, with a header view (when one is
 * set) as the first row and the load-more view (when one is set) as one more row at the end.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * These are negative so they never collide with type 0, which every ordinary row uses.
     */
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_HEADER = -2;

    private View customLoadMoreView;
    private View headerView;

    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    /**
     * Shows the view as the list's first row.
     */
    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    private boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    private boolean isFooter(int position) {
        // Example: with a header set and 3 items, the header is at 0, the items are at 1 to 3 and
        // the load-more row is at 4.
        return customLoadMoreView != null && position == getAdapterItemCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        return isFooter(position) ? TYPE_FOOTER : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getAdapterItemCount() + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER || viewType == TYPE_HEADER) {
            View view = viewType == TYPE_FOOTER ? customLoadMoreView : headerView;
            // A view can have only one parent, so it is detached from wherever it was last
            // attached before the new holder takes it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return getViewHolder(view);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Header and load-more rows have nothing to bind. Ordinary rows are shifted back by the
        // header, so with a header, position 1 reaches the subclass as 0.
        if (!isHeader(position) && !isFooter(position)) {
            onBindViewHolder(holder, position - getHeaderCount(), true);
        }
    }

    /**
     * Holder for the header or load-more view.
     */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();
}
