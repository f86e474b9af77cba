/*
 * Data holder for home-page dashboard figures: lead, evaluation, deal, purchase and stock counts,
 * conversion and turnover rates, rankings, profit and stock funds. Fifteen of the eighteen values
 * are kept as strings exactly as received, and only average gross profit, gross profit and stock
 * funds are Float. Nothing here parses, checks or derives any value; every field is filled through
 * its setter and read back unchanged.
 */
package com.beldetor.filter.entity.common;

public class HomeChart {

    /**
     * Counts, rates and rankings are plain text, so a caller that needs arithmetic or comparison
     * must parse them first and decide how to treat null or non-numeric input.
     */
    private String arrivalSubNum; //评估接待线索数量
    private String assessmenterRank; //评估师等级
    /**
     * Boxed Float, unlike the string rate on the next line; it is null when never set, so unboxing
     * it into a float then throws NullPointerException.
     */
    private Float averageGrossProfit; //平均毛利
    private String averageGrossProfitRate; //平均毛利率
    private String dealNum; //交易量
    private String evaluationConversionRate; //评估接待转化率
    private String evaluationNum; //评估次数
    /**
     * Same null rule as averageGrossProfit: check before unboxing or formatting as a number.
     */
    private Float grossProfit; //毛利
    private String orderCount;//定金数量
    private String orderNoStorageCount;//未入库车辆订单数量
    private String purchaseNum; //收购量
    private String retailConversionRate; //零售线索转化率
    private String salesRanking; //零售排行
    private String saleAgeAvg; //车辆库龄
    /**
     * The third and last Float field, with the same null rule as the two profit fields.
     */
    private Float stockFunds; //库存资金
    private String stockNum; //库存量
    private String stockTurnoverRate; //库存周转率
    /**
     * Kept separate from stockNum; the two are stored independently and never reconciled here.
     */
    private String totalInventory; //移动端库存总量

    /**
     * Getters and setters come in a different order from the field list, so locate accessors by
     * name.
     */
    public String getSaleAgeAvg() {
        return saleAgeAvg;
    }

    public void setSaleAgeAvg(String saleAgeAvg) {
        this.saleAgeAvg = saleAgeAvg;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderNoStorageCount() {
        return orderNoStorageCount;
    }

    public void setOrderNoStorageCount(String orderNoStorageCount) {
        this.orderNoStorageCount = orderNoStorageCount;
    }

    public String getArrivalSubNum() {
        return arrivalSubNum;
    }

    public void setArrivalSubNum(String arrivalSubNum) {
        this.arrivalSubNum = arrivalSubNum;
    }

    public String getAssessmenterRank() {
        return assessmenterRank;
    }

    public void setAssessmenterRank(String assessmenterRank) {
        this.assessmenterRank = assessmenterRank;
    }

    public Float getAverageGrossProfit() {
        return averageGrossProfit;
    }

    public void setAverageGrossProfit(Float averageGrossProfit) {
        this.averageGrossProfit = averageGrossProfit;
    }

    public String getAverageGrossProfitRate() {
        return averageGrossProfitRate;
    }

    public void setAverageGrossProfitRate(String averageGrossProfitRate) {
        this.averageGrossProfitRate = averageGrossProfitRate;
    }

    public String getDealNum() {
        return dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }

    public String getEvaluationConversionRate() {
        return evaluationConversionRate;
    }

    public void setEvaluationConversionRate(String evaluationConversionRate) {
        this.evaluationConversionRate = evaluationConversionRate;
    }

    public String getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(String evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    public Float getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(Float grossProfit) {
        this.grossProfit = grossProfit;
    }

    public String getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(String purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public String getRetailConversionRate() {
        return retailConversionRate;
    }

    public void setRetailConversionRate(String retailConversionRate) {
        this.retailConversionRate = retailConversionRate;
    }

    public String getSalesRanking() {
        return salesRanking;
    }

    public void setSalesRanking(String salesRanking) {
        this.salesRanking = salesRanking;
    }

    public Float getStockFunds() {
        return stockFunds;
    }

    public void setStockFunds(Float stockFunds) {
        this.stockFunds = stockFunds;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getStockTurnoverRate() {
        return stockTurnoverRate;
    }

    public void setStockTurnoverRate(String stockTurnoverRate) {
        this.stockTurnoverRate = stockTurnoverRate;
    }

    public String getTotalInventory() {
        return totalInventory;
    }

    public void setTotalInventory(String totalInventory) {
        this.totalInventory = totalInventory;
    }
}
