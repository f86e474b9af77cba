package com.beldetor.service.backlog;

import com.beldetor.dto.backlog.BuyClueRequest;
import com.beldetor.dto.backlog.FinanceRequest;
import com.beldetor.dto.backlog.HandleTransferRequest;
import com.beldetor.entity.backlog.FollowUpBuyCuleData;
import com.beldetor.entity.backlog.SaleValuation;
import com.beldetor.entity.backlog.WillHandleCarMoveData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 首页待办：各类待处理事项
 */
public interface BacklogService {

    /**
     * 按人员统计的待处理数（待处理、今日跟进、明日跟进、逾期），model.type 为待办类型 1~6
     */
    @Api("api/WillHandle/GetWillHandleUserList")
    void getWillHandleUserList(BuyClueRequest request, BussinessCallBack<List<FollowUpBuyCuleData>> callBack);

    /**
     * 待处理的移库（transferDirection 1 移入，2 移出）
     */
    @Api("api/WillHandle/GetWillHandleCarMoveList")
    void getWillHandleCarMoveList(HandleTransferRequest request, BussinessCallBack<List<WillHandleCarMoveData>> callBack);

    /**
     * 某人待处理的销售估价（selectType 为状态）
     */
    @Api("api/WillHandle/GetWillHandleSaleValuationList")
    void getWillHandleSaleValuationList(FinanceRequest request, BussinessCallBack<List<SaleValuation>> callBack);
}
