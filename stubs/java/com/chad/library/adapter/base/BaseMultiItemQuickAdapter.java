/*
 * Maps each item's getItemType() value to a layout that addItemType put in a SparseIntArray; an
 * unregistered type throws IllegalStateException.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter: each item's
 * getItemType() picks the layout registered for it with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int index) {
        return mData.get(index).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0)
            throw new IllegalStateException("no layout added for item type " + viewType);
        return layout;
    }
}
