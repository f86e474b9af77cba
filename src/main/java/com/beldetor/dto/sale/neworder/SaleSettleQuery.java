package com.beldetor.dto.sale.neworder;

/** 结算查询条件 */
public class SaleSettleQuery {

    /**
     * 当前选择用户ID
     */
    private String currentUserID;

    /**
     * 排序名称(传零或NULL时默认创建时间)
     * OrderID	 订单ID
     * OrderTime	 下单日期（时间）
     * OrderUserName	 下单人员（后端管理）（姓名）
     * BuyerCode 	 买家编号（销售编号）
     * CarBrand	车品牌
     * CarSeries 车系列
     * CarModel 车型
     * BuyerDealerCode	买家车商代码
     * BuyerDealerName	买家车商名称
     * SalerCode	销售编号
     * SalerDealerCode	卖家车商代码
     * SalerDealerName	卖家车商名称
     * OrderQuantity	订单数量
     * VehiclePrice	 车款（元）
     * HandlePrice	 手续费（元）
     * TransactionAmount	 成交金额（元）
     * TransactionDate 	成交日期（时间）
     * TransactionUserName 	成交人员（姓名）
     * Status		成交状态名称
     */
    private Integer orderName;

    /**
     * 排序方式（desc，asc）
     */
    private String orderStyle;

    /**
     * 模糊查询关键词
     */
    private String keyWord;

    /**
     * 品牌车系，多选时为内容以逗号间隔 carBrand,frameBrand
     */
    private String subID;

    /**
     * 品牌车系
     */
    private String brandName;

    /**
     * 支付状态:成交、部分支付、待支付、失败
     * 0:全部
     * 3：结束
     * 4、待付款
     * 5、部分付款
     */
    private String payStatus;
    /**
     * 品牌众方ID 多选时，该内容存在时为内容以逗号间隔，如果为空的时候包含1,2内容
     */
    private String regionID;

    /**
     * brandName sits beside subID, but the two are set independently and neither is derived from
     * the other here.
     */
    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * This is a boxed Integer, so null can be sent. A primitive int would turn a missing value
     * into 0.
     */
    public Integer getOrderName() {
        return orderName;
    }

    public void setOrderName(Integer orderName) {
        this.orderName = orderName;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    /**
     * payStatus is a String. The numeric codes in the field comment are not checked or converted
     * here.
     */
    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }
}
