/*
 * Dictionary entry mapped to the data_type table through xUtils annotations, where each @Column
 * field is one column of a row. Entries are grouped by category, point to a parent entry through
 * parentKey, and carry three free tags, a sort number and a maintainable flag. The nested enum
 * names the known category codes, and its getName gives the stored code string rather than the
 * constant's own name.
 */
package com.beldetor.filter.entity.common;

import com.beldetor.library.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 数据字典实体
 */
@Table(name = "data_type")
public class DataType extends EntityBase {

    /**
     * 类型描述
     */
    @Column
    private String dataKey;

    /**
     * 父类型Key
     */
    @Column
    private String parentKey;

    /**
     * 分类
     */
    @Column
    private String category;

    /**
     * 类型值
     */
    @Column
    private String dataValue;

    /**
     * 类型标签1
     */
    @Column
    private String dataTag1;

    /**
     * 类型标签2
     */
    @Column
    private String dataTag2;

    /**
     * 类型标签3
     */
    @Column
    private String dataTag3;

    /**
     * 排序
     */
    @Column
    private Integer sequenceNumber;

    /**
     * 备注
     */
    @Column
    private String remark;

    /**
     * 是否可维护
     */
    @Column
    private int isMaintainable;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getDataTag1() {
        return dataTag1;
    }

    public void setDataTag1(String dataTag1) {
        this.dataTag1 = dataTag1;
    }

    public String getDataTag2() {
        return dataTag2;
    }

    public void setDataTag2(String dataTag2) {
        this.dataTag2 = dataTag2;
    }

    public String getDataTag3() {
        return dataTag3;
    }

    public void setDataTag3(String dataTag3) {
        this.dataTag3 = dataTag3;
    }

    /**
     * Boxed, so it is null when the column was never set; sorting by it must handle null.
     */
    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    public int getIsMaintainable() {
        return isMaintainable;
    }

    public void setIsMaintainable(int isMaintainable) {
        this.isMaintainable = isMaintainable;
    }

    /**
     * String fields print in quotes and null ones as the bare word null, which makes an unset
     * value easy to tell from one holding the text "null".
     */
    @Override
    public String toString() {
        return "DataType{" +
                "dataKey='" + dataKey + '\'' +
                ", parentKey='" + parentKey + '\'' +
                ", category='" + category + '\'' +
                ", dataValue='" + dataValue + '\'' +
                ", dataTag1='" + dataTag1 + '\'' +
                ", dataTag2='" + dataTag2 + '\'' +
                ", dataTag3='" + dataTag3 + '\'' +
                ", sequenceNumber=" + sequenceNumber +
                ", remark='" + remark + '\'' +
                ", isMaintainable=" + isMaintainable +
                '}';
    }

    /**
     * 数据字段分类
     */
    public enum DataTypeCategory {
        /**
         * Constant names and their codes often differ: INTENTIONLEVEL carries "IntentionLevel",
         * and FYSR, FYZC, SKLX and FKFS carry numeric codes such as "0801", so lookups must use
         * getName.
         */
        CGLY("CGLY"), // 采购来源员工等级
        ZZFW("ZZFW"), // 公司组织的部门 -- 组织服务
        INTENTIONLEVEL("IntentionLevel"), // 客户意向等级
        CUSTOMEROCCUPATION("CustomerOccupation"), // 客户职业
        XSFS("XSFS"), // 销售方式
        WLLY("WLLY"), // 订单来自
        FYSR("0801"), // 0801 分忧料件收入
        FYZC("07"), // 07 分忧料件支出
        SKLX("09"), // 09 收款类型
        FKFS("10"), // 10 付款方式
        ZTZT("ZTZT"), // 展厅状态
        KCLX("KCLX"),//库存类型
        BZZT("BZZT"),// 数据字典中库房的 保值状态
        GULX("GULX"),//数据字典中库房的 估值状态
        CZBG("CZBG"),//数据字典中库房的 车主报过
        XSLY("XSLY"),//数据字典表中 订单的 销售来源
        FQCP("FQCP"),//分期车品
        SALES_CLASS("SalesClass"),//数据字典中客户的班级
        FXYY("FXYY"),//放心预约
        CLCJZT("CLCJZT");//车辆拆检状态
        /**
         * This field sits beside the built-in Enum.name(); name() returns the constant name, for
         * example "SALES_CLASS", while getName returns "SalesClass".
         */
        private String name;

        DataTypeCategory(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
