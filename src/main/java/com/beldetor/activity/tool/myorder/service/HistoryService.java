/*
 * Declares one remote call that fetches product order history for a request and hands the result
 * to the supplied callback.
 */
package com.beldetor.activity.tool.myorder.service;

import com.beldetor.activity.tool.myorder.dto.MyHistoryRequest;
import com.beldetor.activity.tool.myorder.entity.MyHistoryData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

public interface HistoryService {
	/**
	 * The annotation maps this method to its endpoint address.
	 */
	@Api("http://api.example/saaswebapi/api/Pay/GetProductOrderHistoryList")
	void getProductOrderHistoryList(MyHistoryRequest request, BussinessCallBack<MyHistoryData> callBack);
}
