/*
 * Builds the auction detail page address by passing a fixed template, the car id and the stored
 * Context to HtmlUtils.formatHtmlUrl.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;

import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.CWAuctionHtmlInterface;

/**
 * <p/>
 * <p>
 * <p>
 * Title: 管理与拍卖相关的HTML页面管理
 * </p>
 */
public class CWAuctionHtmlModel implements CWAuctionHtmlInterface {

    private Context context;

    public CWAuctionHtmlModel(Context context) {
        this.context = context;
    }

    /*天天拍卖明细*/
    @Override
    public String getAllianceAuctionDetail(String carId) {
        // The interface calls this argument pid, but here it fills the carId query slot.
        String key = "Html/AllianceAuctionDetail/AllianceAuctionDetail.html?carId=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, carId);
        return urlStr;
    }

}
