/*
 * Declares two ranking reads under the WillHandle path. One turns a SaleRankRequest into
 * SaleRankData, and the other turns an AppraiseRankRequest into AppraiseRankData, each delivered
 * through its callback.
 */
package com.beldetor.service.sale;

import com.beldetor.dto.AppraiseRankRequest;
import com.beldetor.dto.sale.SaleRankRequest;
import com.beldetor.entity.AppraiseRankData;
import com.beldetor.entity.sale.SaleRankData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

public interface SaleRankService {

	@Api("api/WillHandle/GetSaleManPMDetailData")
	void getSaleManPMDetailData(SaleRankRequest request, BussinessCallBack<SaleRankData> callBack); 
	
	@Api("api/WillHandle/GetPGSPMDetailData")
	void getPGSPMDetailData(AppraiseRankRequest request, BussinessCallBack<AppraiseRankData> callBack); 
	
}
