/*
 * Declares three remote calls bound through @Api to server endpoints, each reporting its parsed
 * result to a BussinessCallBack. One returns Alipay parameters for an order number, one returns a
 * member's MemberShip record, and one returns a WeChat unified-order result. Callers typically
 * need the MemberShip data and an order number before requesting either payment payload.
 */
package com.beldetor.activity.tool.myorder.chepu.service;

import com.beldetor.activity.tool.myorder.dto.MemberShipRequest;
import com.beldetor.activity.tool.myorder.entity.CBSQueryByAliPay;
import com.beldetor.activity.tool.myorder.entity.MemberShip;
import com.beldetor.activity.tool.myorder.entity.WXUnifiedOrderResult;
import com.beldetor.activity.tool.myorder.help.WXUnionOrderStrByOrderNoRequest;
import com.beldetor.activity.tool.myorder.weibao.dto.OrderResultByOrderNoRequest;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

/**
 * @ClassName: ChePuService
 */
public interface ChePuService {

    /**
     * Keyed by order number, and yields the parameters the Alipay step consumes.
     */
    @Api("http://saas.example/saaswebapi/api/Pay/GetCLZCarHistoryAliPayparmsByOrderNo")
    void getGPJCarHistoryAliPayparmsByOrderNo(OrderResultByOrderNoRequest request, BussinessCallBack<CBSQueryByAliPay> callBack);

    @Api("http://saas.example/saaswebapi/api/Pay/GetCLZMemberShipByMemberShipID")
    void getGPJMemberShipByMemberShipID(MemberShipRequest request, BussinessCallBack<MemberShip> bussinessCallBack);

    /**
     * Request carries String fields only, including orderSorce and appid.
     */
    @Api("http://saas.example/saaswebapi/api/Pay/GetCLZCarHistoryUnionOrderStrByOrderNo")
    void getGPJCarHistoryUnionOrderStrByOrderNo(WXUnionOrderStrByOrderNoRequest wxUnionOrderStrByOrderNoRequest, BussinessCallBack<WXUnifiedOrderResult> callBack);

}
