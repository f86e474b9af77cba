/*
 * Feeds an ExpandableListView from two parallel lists: group holds one row per group, and child
 * holds that group's child rows at the same index. The list widget asks for counts and rows, then
 * calls getGroupView and getChildView. Those reuse convertView or inflate the stored layout id,
 * then pass the row to the abstract fill methods a subclass supplies. addRow and addRows append to
 * both lists together so the indexes stay paired, and clear empties both.
 */
package com.beldetor.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractBaseExpandableAdapter<T, D> extends BaseExpandableListAdapter {
	private Context mContext;

	private int groupViewResourceId;
	private int childViewResourceId;
    private List<T> group;
    private List<List<D>> child;
	
    /**
     * Starts with empty lists, but both layout ids stay 0; only the five-argument constructor sets
     * the ids that the view methods inflate.
     */
    public AbstractBaseExpandableAdapter(Context context) {
        mContext = context;
        this.group = new ArrayList<T>();
        this.child = new ArrayList<List<D>>();
    }

    /**
     * Keeps the caller's lists by reference, so clear, addRow and addRows change those same lists,
     * and outside changes show up here.
     */
    public AbstractBaseExpandableAdapter(Context context, List<T> group, List<List<D>> child) {
        mContext = context;
        this.group = group;
        this.child = child;
    }

    public AbstractBaseExpandableAdapter(Context context, int groupViewResourceId, int childViewResourceId, List<T> group, List<List<D>> child) {
        mContext = context;
        this.groupViewResourceId = groupViewResourceId;
        this.childViewResourceId = childViewResourceId;
        this.group = group;
        this.child = child;
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports 0 when child is empty or Utils.listIsValid rejects that group's list. For
        // example, with child holding lists of sizes 2 and 4, group 1 yields 4.
        return child.size() > 0 && Utils.listIsValid(child.get(groupPosition)) ? child.get(groupPosition).size() : 0;
    }

    @Override
    public T getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public D getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses only childPosition, so the first child of every group shares id 0, which is
        // acceptable because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(groupViewResourceId, parent, false);
        }

        T row = getGroup(groupPosition);
        
        fillGroupInView(groupPosition, v, row);
        
        return v;
    }

    protected abstract void fillGroupInView(int groupPosition, View v,
			T row);

	@Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,ViewGroup parent) 
    {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(childViewResourceId, parent, false);
        }

        D row = getChild(groupPosition, childPosition);
        
        // Receives only childPosition, not the group index, so a subclass that needs the group
        // must get it from the row itself.
        fillChildInView(childPosition, v, row);
        
        return v;
    }

	protected abstract void fillChildInView(int childPosition, View v,
			D row);

	@Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

	/**
     * Удалить все строки
     */
    public void clear() {
        group.clear();
        // Both lists are cleared together to keep group i paired with child i. None of these
        // mutators calls notifyDataSetChanged, so callers must call it themselves.
        child.clear();
    }

    /**
     * Добавить строку в адаптер
     * @param row
     */
    public void addRow(T row, List<D> groupedRows) {
        group.add(row);
        child.add(groupedRows);
    }

    /**
     * Добавить строки в адаптер
     * @param rows
     */
    public void addRows(Collection<T> rows, Collection<List<D>> groupedRows) {
        group.addAll(rows);
        child.addAll(groupedRows);
    }
}
