package com.beldetor.util.html.local;

/**
 * <p>
 * File：CWAuctionHtmlInterface.java
 * </p>
 * <p/>
 * <p/>
 * <p>
 * Title: 管理与拍卖相关的测Html页面管理
 * </p>
 */
public interface CWAuctionHtmlInterface {
    //获取天天拍卖明细
    public String getAllianceAuctionDetail(String pid);

}
