/*
 * A generic adapter, built on BaseRecyclerAdapter, that keeps a list of items of type T and
 * inflates every row from one layout id. Subclasses implement convert to fill a CommonViewHolder
 * from the item at each position. Rows are bound in onBindViewHolder, which can also attach an
 * AdapterView-style click listener. The helper methods change the same list the caller passed in,
 * and most of them call notifyDataSetChanged; remove, and addData called with isRefesh false, do
 * not.
 */
package com.beldetor.library.view.xrefreshrecylerview.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

/**
 * @param <T>
 * @Description 针对RecyclerViewAdapter 的再一层封装 类似BaseAdapter，使用时只需要继承此类即可优先使用此类
 */
public abstract class RecyclerViewCommonAdapter<T> extends BaseRecyclerAdapter<CommonViewHolder> {
    /**
     * This is the caller's own list, with no copy made. The add methods need it to be modifiable.
     * getAdapterItemCount and onBindViewHolder also need it non-null, while size and getItem guard
     * against null.
     */
    protected List<T> mDatas;
    private AdapterView.OnItemClickListener onItemClickListener;
    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    protected int mLayoutId;

    public RecyclerViewCommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public CommonViewHolder getViewHolder(View view) {
        return new CommonViewHolder(mContext, view, false);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        CommonViewHolder viewHolder = CommonViewHolder.createViewHolders(mContext,
                parent, mLayoutId);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position, boolean isItem) {
        // The listener is read at bind time. If it is set after rows are bound, only rows bound
        // later get click handling. The captured position also goes stale if items shift without a
        // rebind.
        if (null != onItemClickListener) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id passed to the listener is the row view's id, not an item id.
                    onItemClickListener.onItemClick((AdapterView<?>) holder.getParent(),
                            holder.getConvertView(), position, holder.getConvertView().getId());
                }
            });
        }
        convert(holder, getmDatas().get(position), position);
    }

    @Override
    public int getAdapterItemCount() {
        return mDatas.size();
    }

    public void setOnItemClick(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<T> mData) {
        this.mDatas = mData;
        notifyDataSetChanged();
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * Returns null for a null list or an index outside the range 0 to size-1. By contrast,
     * onBindViewHolder uses a direct get.
     */
    public T getItem(int position) {
        return (mDatas != null && position >= 0 && position < mDatas.size()) ? mDatas.get(position) : null;
    }

    /**
     * A null argument is ignored, so nothing is added and no redraw happens.
     */
    public void addAllData(List<T> mData) {
        if (mData != null) {
            this.mDatas.addAll(mData);
            notifyDataSetChanged();
        }
    }

    public void addData(T mData) {
        addData(-1, mData,true);
    }

    /**
     * @param position 给指定位置加一条数据，-1 表示加到末尾
     * @param mData
     */
    public void addData(int position, T mData, boolean isRefesh) {
        if (mDatas != null) {
            if (position == -1) {
                this.mDatas.add(mData);
            } else {
                this.mDatas.add(position, mData);
            }
            if (isRefesh) {
                notifyDataSetChanged();
            }
        }
    }

    public int size() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Does not call notify, so the caller must refresh the view after removing.
     */
    public void remove(int location) {
        this.mDatas.remove(location);
    }

    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * @param viewHolder 有关view的填充工作 核心方法
     * @param mData      用于viewHolder处理的数据集
     * @param position   需要处理viewHolder 的位置
     */
    public abstract void convert(CommonViewHolder viewHolder, T mData, int position);
}
