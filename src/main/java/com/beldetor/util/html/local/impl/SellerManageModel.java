/*
 * Builds the addresses of retail-management H5 detail pages. Each method hands a relative path
 * template with %s placeholders, the caller's values and the stored Context to
 * HtmlUtils.formatHtmlUrl, and returns the result unchanged.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;

import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.SellerManageInterface;

/**
 * 零售管理相关H5页面地址
 */
public class SellerManageModel implements SellerManageInterface{

	private Context context;
	
	public SellerManageModel(Context context) {
		this.context = context;
	}
	 
	@Override
	public String getWorkSellerManageSalesClueDetailHtmlURLWithPID(String pid) {
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/RetailManage/RetailClueMingxi.html?pid=%s", pid);
		return urlStr;
	}
	
	@Override
	public String getWorkSellerManageSalesWorkOrderDetailHtmlURLWithPID(String pid) {
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/RetailManage/RetailSalesWorkOrderMingxi.html?pid=%s", pid);
		return urlStr;
	}
	
	@Override
	public String getWorkSellerManageSalesOrderDetailHtmlURLWithCarID(String pid, String isCheckBuyPrice, String isCheckGrossProfit) {
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/RetailManage/RetailSalesOrderMingxi.html?fldcarid=%s&isCheckBuyPrice=%s&isCheckGrossProfit=%s", pid, isCheckBuyPrice, isCheckGrossProfit);
		return urlStr;
	}
	
}
