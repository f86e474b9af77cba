/*
 * Declares two lookups under the PublicData path. One fetches quick-search entries as a list of
 * ExpressRetrieval, and the other maps a keyword to a list of strings. Neither method returns a
 * value, so results come back only through the callback.
 */
package com.beldetor.service.common;

import com.beldetor.dto.common.ExpressRetrievalGetRequest;
import com.beldetor.dto.common.FilterKeywordGetRequest;
import com.beldetor.entity.common.ExpressRetrieval;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

public interface SearchService {
	/*
     * 获取快速搜索
     */
    @Api("api/PublicData/GetExpressRetrievalData")
    void getExpressRetrievalData(ExpressRetrievalGetRequest expressRetrievalRequest, BussinessCallBack<List<ExpressRetrieval>> callBack);
    
    /*
     * 根据关键字查找智能搜索条件
     */
    @Api("api/PublicData/MappingFilterKeyword")
    void mappingFilterKeyword(FilterKeywordGetRequest request, BussinessCallBack<List<String>> callBack);
}
