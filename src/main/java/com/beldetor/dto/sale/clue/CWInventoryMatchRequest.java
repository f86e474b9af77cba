/*
 * Carries the input for one paged inventory match: a mode flag, two integer keys and a nested
 * criteria object, added to what PageRequest supplies. Everything is plain state with no checks,
 * so a caller sets what it needs and the code that reads the request interprets it. The nested
 * QueryWhere keeps every filter and sort value as text, which leaves parsing, range checks and
 * list splitting to the code that consumes it.
 */
package com.beldetor.dto.sale.clue;

import com.beldetor.library.entity.PageRequest;

/** 精准采购和寻车匹配数据请求对象 */
public class CWInventoryMatchRequest extends PageRequest {

    /**
     * 预留标识（0：精准采购，1:寻车匹配）
     */
    private int selectType;
    /**
     * 零售配置表主键ID
     */
    private int pid;
    /**
     * 求购计划车主键ID
     */
    private int demandSelectID;
    /**
     * 查询字段
     */
    private QueryWhere queryWhere;

    /**
     * A request that never had this set reads 0, which is the first of the two documented modes,
     * so leaving the flag out still selects a mode.
     */
    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * A primitive int with no checks, so it defaults to 0 when never set and any value, negative
     * included, is accepted.
     */
    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * Like pid, this is a primitive int, so a missing key cannot be told apart from an explicit 0.
     */
    public int getDemandSelectID() {
        return demandSelectID;
    }

    public void setDemandSelectID(int demandSelectID) {
        this.demandSelectID = demandSelectID;
    }

    /**
     * Returns the stored object itself, so edits made through it change this request. It is null
     * until setQueryWhere is called, so callers must check it before reading any filter.
     */
    public QueryWhere getQueryWhere() {
        return queryWhere;
    }

    public void setQueryWhere(QueryWhere queryWhere) {
        this.queryWhere = queryWhere;
    }

    /**
     * Holds the filters and the sort choice only as strings. Multi-value fields stay as one
     * comma-joined string such as "1,2". Bounds such as strKM "3" and endKM "8" are never
     * compared, so a start above its end passes through unchanged. Every field starts null.
     */
    public static class QueryWhere {
        /**
         * 子下品牌车系，多选时为内容以逗号间隔 carBrand,frameBrand
         */
        private String subID;
        /**
         * 品牌众方ID 多选时，该内容存在时为内容以逗号间隔，如果为空的时候包含1,2内容
         */
        private String regionID;
        /**
         * 排序名称(PreferentialCarPrice标准车、EmissionStdName排放标准、CFValue强制险、BJValue保交强、KMValue保险、YLValue商业险、TopSalePrice最低收)
         */
        private String orderName;
        /**
         * 排序方式（desc，asc）
         */
        private String orderType;
        /**
         * 车辆类型（0：普通车，1：营运车，2：新能源）
         */
        private String carTypeID;
        /**
         * 颜色ID值 如 白色 b颜色首字母
         */
        private String colorID;
        /**
         * 开始车龄
         */
        private String strYear;
        /**
         * 结束车龄
         */
        private String endYear;
        /**
         * 开始里程(万公里)
         */
        private String strKM;
        /**
         * 结束里程
         */
        private String endKM;
        /**
         * 排放标准ID
         */
        private String emissionStdID;

        public String getSubID() {
            return subID;
        }

        public void setSubID(String subID) {
            this.subID = subID;
        }

        public String getRegionID() {
            return regionID;
        }

        public void setRegionID(String regionID) {
            this.regionID = regionID;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getCarTypeID() {
            return carTypeID;
        }

        public void setCarTypeID(String carTypeID) {
            this.carTypeID = carTypeID;
        }

        public String getColorID() {
            return colorID;
        }

        public void setColorID(String colorID) {
            this.colorID = colorID;
        }

        public String getStrYear() {
            return strYear;
        }

        public void setStrYear(String strYear) {
            this.strYear = strYear;
        }

        public String getEndYear() {
            return endYear;
        }

        public void setEndYear(String endYear) {
            this.endYear = endYear;
        }

        public String getStrKM() {
            return strKM;
        }

        public void setStrKM(String strKM) {
            this.strKM = strKM;
        }

        public String getEndKM() {
            return endKM;
        }

        public void setEndKM(String endKM) {
            this.endKM = endKM;
        }

        public String getEmissionStdID() {
            return emissionStdID;
        }

        public void setEmissionStdID(String emissionStdID) {
            this.emissionStdID = emissionStdID;
        }
    }
}
