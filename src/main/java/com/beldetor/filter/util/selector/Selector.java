/*
 * Holds the state of one selection box: its label, dictionary code, editable flag, chosen text,
 * first-level items, and per-item child lists, plus unit, ranges and selector type. It has no
 * behaviour beyond null handling. Callers read and write the fields through accessors, and the two
 * checked positions start at -1, meaning nothing is chosen yet.
 */
package com.beldetor.filter.util.selector;

import java.util.ArrayList;
import java.util.List;

public class Selector<T, D> {
    private String name;
    private String code;
    private boolean canEdited = false;
    private String value;
    /**
     * Index into contents of the checked first-level item; -1 until one is set.
     */
    private int checkedPosition = -1;
    /**
     * Index within the child list of the checked first-level item; -1 until one is set.
     */
    private int childCheckedPosition = -1;
    // 显示区域内容
    private List<T> contents;
    /**
     * One inner list per entry of contents, in the same order; stays null when built without
     * childData.
     */
    private List<List<D>> childData;

    private String unit;
    private Object[] ranges;

    private SelectHelper.SelectorType type;


    /**
     * 创建一个选择器
     *
     * @param name      选择框名称
     * @param canEdited 是否可编辑
     * @param contents  当需要选择的内容时字符串，且只有一级时传入
     */
    public Selector(String name, boolean canEdited, List<T> contents, String code) {
        this.name = name;
        this.code = code;
        this.canEdited = canEdited;
        this.contents = contents;
        // Replacing null with an empty list lets add append without a null check, and the
        // three-argument constructor relies on this to start empty.
        if (this.contents == null)
            this.contents = new ArrayList<>();
    }

    /**
     * 创建一个选择器
     *
     * @param name      选择框名称
     * @param canEdited 是否可编辑
     * @param contents  当需要选择的内容时字符串，且只有一级时传入
     * @param childData 当有多级需要选择，childData为每一组一级数据的子级内容
     */
    public Selector(String name, boolean canEdited, List<T> contents, List<List<D>> childData, String code) {
        this.name = name;
        this.code = code;
        this.canEdited = canEdited;
        this.contents = contents;
        if (this.contents == null)
            this.contents = new ArrayList<>();
        // Stored as given, possibly null; getChildData shields readers from the null.
        this.childData = childData;
    }

    /**
     * 创建一个选择器
     *
     * @param name      选择框名称
     * @param canEdited 是否可编辑
     * @param code      字典编码
     */
    public Selector(String name, boolean canEdited, String code) {
        // Passes null contents, so the selector starts with an empty, growable list and no child
        // data.
        this(name, canEdited, null, code);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCanEdited() {
        return canEdited;
    }

    public void setCanEdited(boolean canEdited) {
        this.canEdited = canEdited;
    }

    public List<T> getContents() {
        return contents;
    }

    public void setContents(List<T> contents) {
        this.contents = contents;
    }

    public List<List<D>> getChildData() {
        // On null it returns a fresh empty list without storing it, so items added to that
        // returned list do not reach the field.
        return childData == null ? new ArrayList<List<D>>() : childData;
    }

    public void setChildData(List<List<D>> childData) {
        this.childData = childData;
    }


    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public int getChildCheckedPosition() {
        return childCheckedPosition;
    }

    public void setChildCheckedPosition(int childCheckedPosition) {
        this.childCheckedPosition = childCheckedPosition;
    }

    /**
     * Skips null items and returns this for chaining, e.g. selector.add(a).add(null).add(b) leaves
     * contents as [a, b].
     */
    public Selector add(T t) {
        if (t != null) {
            contents.add(t);
        }
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public SelectHelper.SelectorType getType() {
        return type;
    }

    public void setType(SelectHelper.SelectorType type) {
        this.type = type;
    }

    public Object[] getRanges() {
        return ranges;
    }

    public void setRanges(Object[] ranges) {
        this.ranges = ranges;
    }
}
