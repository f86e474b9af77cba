package com.beldetor.util.html.local;

/**
 * <p/>
 * <p>
 * <p>
 * Title: 关于销售管理的页面跳转js方法
 * </p>
 */
public interface SellerManageInterface {
    //页面跳转   销售线索的详情列表
    public String getWorkSellerManageSalesClueDetailHtmlURLWithPID(String pid);

    //页面跳转   销售工作单的详情
    public String getWorkSellerManageSalesWorkOrderDetailHtmlURLWithPID(String pid);

    //页面跳转   销售订单的详情列表
    public String getWorkSellerManageSalesOrderDetailHtmlURLWithCarID(String bookpriceid, String detailstype, String soid);
}
