/*
 * Holds one sort option: its type, the field code sent with the request, and the current
 * direction. The type's default direction decides which way the direction starts.
 */
package com.beldetor.util.sorter;

/**
 * 列表的一个排序项
 */
public class Sorter {

    public enum SortStatus {
        ASC, DESC
    }

    /**
     * 排序项类型：名称及默认方向（null 表示不分升降，如“默认”和“筛选”）
     */
    public enum SorterType {
        DEFAULT("默认", null),
        PRICE("价格", SortStatus.ASC),
        CAR_YEAR("车龄", SortStatus.ASC),
        LI_CHENG("里程", SortStatus.ASC),
        SELECT("筛选", null);

        private String name;
        /**
         * Null for DEFAULT and SELECT, which SortHelper treats as having no direction to toggle
         * and no arrow to show.
         */
        private SortStatus defaultSort;

        SorterType(String name, SortStatus defaultSort) {
            this.name = name;
            this.defaultSort = defaultSort;
        }

        public String getName() {
            return name;
        }

        public SortStatus getDefaultSort() {
            return defaultSort;
        }
    }

    private SorterType type;
    private String code;// 传给服务端的排序字段
    private boolean asc;

    public Sorter(SorterType type, String code) {
        this.type = type;
        this.code = code;
        // A null default and an ASC default both start ascending; only a DESC default, which none
        // of the listed types has, starts descending.
        this.asc = type.getDefaultSort() != SortStatus.DESC;
    }

    public SorterType getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public SortStatus getDefaultSort() {
        return type.getDefaultSort();
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }
}
