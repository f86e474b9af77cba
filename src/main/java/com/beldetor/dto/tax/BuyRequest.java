/*
 * Gathers the sort, keyword, payment-date, payment-status and scope values for a paged
 * purchase-fee listing, added to PageRequest. Every field is a String, the numeric status codes
 * included, and nothing is validated or parsed here. It can be filled through the all-field
 * constructor, or by setters after the no-arg constructor.
 */
package com.beldetor.dto.tax;

import com.beldetor.library.entity.PageRequest;

/** 上牌买车费用管理查询条件 */
public class BuyRequest extends PageRequest {
    /**
     * 排序名称(PayStatue状态名称、PlateTimes上牌次数、ApplicationPayTime付款日期、
     * HoldCheckForm持有单号、CarModel货源车型、PlateCode车牌号码、MortgageStatus按揭状态、
     * DealerName车商名称默认含上面两种是最后操作时间、其他为申请时间降序)
     * */
    private String orderName;
    /**
     * 排序方式（desc，asc）
     */
    private String orderStyle;
    /**
     * 模糊查询关键词
     */
    private String keyWord;
    /**
     * 付款时间
     */
    private String applicationPayTime;
    /**
     * 付款状态：0：全部，1：待支付，2：部分支付，3：已支付，4：支付经理审批,5：付款经理审批成功,6：付款经理审批失败，7：支付失败
     */
    private String payStatue;
    /**
     * 品牌众方ID 多选时，该内容存在时为内容以逗号间隔，如果为空的时候包含1,2内容
     */
    private String regionId;
    /**
     * 子下品牌车系，多选时为内容以逗号间隔 carBrand,frameBrand
     */
    private String subId;
    /**
     * 当前区域ID
     */
    private String currentRegionId;
    /**
     * 当前子公司ID
     */
    private String currentSubId;

    /**
     * Declaring the other constructor removes Java's implicit one, so this explicit no-arg
     * constructor keeps one available; all fields then start null.
     */
    public BuyRequest() {
    }

    /**
     * All nine parameters are Strings taken by position, so swapping two, such as regionId and
     * currentRegionId, still compiles and quietly stores values in the wrong fields.
     */
    public BuyRequest(String orderName, String orderStyle, String keyWord, String applicationPayTime,
                      String payStatue, String regionId, String subId, String currentRegionId, String currentSubId) {
        this.orderName = orderName;
        this.orderStyle = orderStyle;
        this.keyWord = keyWord;
        this.applicationPayTime = applicationPayTime;
        this.payStatue = payStatue;
        this.regionId = regionId;
        this.subId = subId;
        this.currentRegionId = currentRegionId;
        this.currentSubId = currentSubId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getApplicationPayTime() {
        return applicationPayTime;
    }

    public void setApplicationPayTime(String applicationPayTime) {
        this.applicationPayTime = applicationPayTime;
    }

    /**
     * Holds the status code as text, for example "3", so a caller comparing it with a number must
     * convert it first.
     */
    public String getPayStatue() {
        return payStatue;
    }

    public void setPayStatue(String payStatue) {
        this.payStatue = payStatue;
    }

    /**
     * regionId and subId are the filter choices and are kept apart from currentRegionId and
     * currentSubId; each pair is set and read separately, with no link between them.
     */
    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getCurrentRegionId() {
        return currentRegionId;
    }

    public void setCurrentRegionId(String currentRegionId) {
        this.currentRegionId = currentRegionId;
    }

    public String getCurrentSubId() {
        return currentSubId;
    }

    public void setCurrentSubId(String currentSubId) {
        this.currentSubId = currentSubId;
    }
}
