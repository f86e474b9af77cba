/*
 * Declares three alliance-auction calls. Each pairs a request model with a BussinessCallBack typed
 * to its result, and @Api tags it with its endpoint path. The methods return void, so results
 * reach callers only through the callback.
 */
package com.beldetor.service.auction;

import com.beldetor.dto.auction.CWAllianceAuctionRequest;
import com.beldetor.dto.auction.CWAuctionListRequest;
import com.beldetor.dto.auction.CWUpdateAllanceAuctionRequest;
import com.beldetor.entity.auction.CWAllianceAuctionData;
import com.beldetor.entity.auction.CWAuctionData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * The callback results are a list of auction cars, a single car's detail, and an Integer for the
 * status update.
 */
public interface AuctionService {
    /**
     * 移动端联盟拍获取拍卖车辆列表
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/AllianceAuction/GetMobileAllianceAuctionCarList")
    void getMobileAllianceAuctionCarList(CWAuctionListRequest model, BussinessCallBack<List<CWAuctionData>> bussinessCallBack);

    /**
     * 查询拍卖车详情接口
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/AllianceAuction/GetAllianceAuctionMobileCarItemDetail")
    void getAllianceAuctionMobileCarItemDetail(CWAllianceAuctionRequest model, BussinessCallBack<CWAllianceAuctionData> bussinessCallBack);

    /**
     * 修改拍卖车表状态
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/AllianceAuction/UpdateAllanceAuctionStatus")
    void updateAllanceAuctionStatus(CWUpdateAllanceAuctionRequest model, BussinessCallBack<Integer> bussinessCallBack);
}
