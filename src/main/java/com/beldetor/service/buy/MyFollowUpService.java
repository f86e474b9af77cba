package com.beldetor.service.buy;

import com.beldetor.dto.FollowUpRequest;
import com.beldetor.dto.buy.ClueFollowRequest;
import com.beldetor.dto.buy.ClueLogListRequest;
import com.beldetor.entity.MyFollowUp;
import com.beldetor.entity.buy.ClueLogList;
import com.beldetor.entity.sale.SaleAuditLog;
import com.beldetor.filter.dto.common.ClueClassRequest;
import com.beldetor.filter.entity.common.PurposeClass;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 种类:com.beldetor.service.buy<br>
 * 类描述：我的跟进接口<br>
 *
 */
public interface MyFollowUpService {

    /**
     * 获取我的跟进列表
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySeller/MobileGetMyFollowUp")
    void followUp(FollowUpRequest model, BussinessCallBack<List<MyFollowUp>> callback);

    /**
     * 新增跟进记录
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySellerV1/AddVisitLogV1")
    void setLogInsert(ClueFollowRequest model, BussinessCallBack<Integer> callback);

    /**
     * 意向度
     *
     * @param model
     * @param callback
     */
    @Api("api/SalesOrderManager/GetPclass")
    void getLevel(ClueClassRequest model, BussinessCallBack<List<PurposeClass>> callback);

    /**
     * 获取跟进记录列表
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySeller/GetMobilePotentialLogSellerList")
    void getClueLogList(ClueLogListRequest model, BussinessCallBack<List<ClueLogList>> callback);

    /**
     * 审核标志
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialGuestBuy/GetTodayLog")
    void getTodayLog(FollowUpRequest model, BussinessCallBack<SaleAuditLog> callback);
}
