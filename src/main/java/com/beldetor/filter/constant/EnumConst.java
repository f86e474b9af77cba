/*
 * Groups small nested enums, referenced as EnumConst.ResultType and similar; the outer class has
 * no fields or methods of its own.
 */
package com.beldetor.filter.constant;

/**
 * 枚举常量
 */
public class EnumConst {

    /**
     * 表单项取值结果类型：NORMAL 有值，DEFAULT 非必填且为空，EMPTY 必填但为空，ERROR 校验失败
     */
    public enum ResultType {
        /**
         * Declaration order fixes ordinal(), so inserting a constant shifts the ordinals of those
         * after it.
         */
        NORMAL, DEFAULT, EMPTY, ERROR
    }

    /**
     * 地址选择的级别
     */
    public enum AddressType {
        /**
         * In declaration order, ordinal() runs from PROVINCE 0 to STREET 3.
         */
        PROVINCE, CITY, AREA, STREET
    }

    /**
     * 用户所属区域/门店的级别
     */
    public enum RegionStoreLevel {
        ONLY_REGION, ONLY_STORE, REGION_STORE
    }

    /**
     * 车辆审核类型：整备、检测
     */
    public enum CarCheckType {
        REORGANIZE, DETECT
    }

    /**
     * 审核类型
     */
    public enum CheckingType {
        ASSESS
    }

    /**
     * 分配类型
     */
    public enum DistributeType {
        CLUE, ASSESS
    }

    /**
     * 表单输入动作类型
     */
    public enum InputActionType {
        ACTIVITY, DIALOG
    }

    /**
     * 支付渠道
     */
    public enum PayChannel {
        BALANCE_PAY, WEIXIN_PAY, ALIPAY
    }

    /**
     * 搜索页状态：历史、联想、搜索结果
     */
    public enum SearchStatus {
        HISTROY, THINKING, SEARCH
    }
}
