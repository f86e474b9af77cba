/*
 * Declares the asynchronous calls to a payment web API, each bound through an @Api annotation to
 * one endpoint URL, taking a request object and delivering its typed result to a BussinessCallBack
 * instead of returning it. The calls cover polling an order's payment result, fetching Alipay or
 * WeChat payment parameters for an order number, the points deduction for a VIN, the maintenance
 * history list, a membership's points record and a paged list of purchase orders.
 */
package com.beldetor.activity.tool.myorder.weibao.service;

import com.beldetor.activity.tool.myorder.dto.MemberShipRequest;
import com.beldetor.activity.tool.myorder.entity.CBSQueryByAliPay;
import com.beldetor.activity.tool.myorder.entity.MemberShip;
import com.beldetor.activity.tool.myorder.entity.WXUnifiedOrderResult;
import com.beldetor.activity.tool.myorder.help.WXUnionOrderStrByOrderNoRequest;
import com.beldetor.activity.tool.myorder.weibao.dto.HistoryRequest;
import com.beldetor.activity.tool.myorder.weibao.dto.OrderResultByOrderNoRequest;
import com.beldetor.activity.tool.myorder.weibao.dto.PaymentOrderPageListRequest;
import com.beldetor.activity.tool.myorder.weibao.entity.CBSMaintainceInquery;
import com.beldetor.activity.tool.myorder.weibao.entity.HistoryData;
import com.beldetor.activity.tool.myorder.weibao.entity.PayMentOrderPageList;
import com.beldetor.activity.tool.myorder.weibao.entity.WBQueryUseIntegralAndPrice;
import com.beldetor.dto.common.VinRequest;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * Every method returns void, so callers must act on the result inside the callback; list endpoints
 * hand back a List of entities rather than a single entity.
 */
public interface WeibaoService {
    //轮询查询是否支付成功
    @Api("http://saas.webservice.example/saaswebapi/api/Pay/GetOrderResultByOrderNo")
    void getOrderResultByOrderNo(OrderResultByOrderNoRequest dto, BussinessCallBack<CBSMaintainceInquery> callBack);

    //创建支付宝订单
    @Api("http://saas.webservice.example/saaswebapi/api/Pay/GetAliPayparmsByOrderNo")
    void getAliPayparmsByOrderNo(OrderResultByOrderNoRequest dto, BussinessCallBack<CBSQueryByAliPay> callBack);

    //创建微信支付订单
    @Api("http://saas.webservice.example/saaswebapi/api/Pay/GetUnionOrderStrByOrderNo")
    void getUnionOrderStrByOrderNo(WXUnionOrderStrByOrderNoRequest dto, BussinessCallBack<WXUnifiedOrderResult> callBack);

    //获取使用积分抵用的金钱信息
    @Api("http://saas.webservice.example/saaswebapi/api/Pay/GetWBQueryUseIntegralAndPrice")
    void getWBQueryUseIntegralAndPrice(VinRequest dto, BussinessCallBack<WBQueryUseIntegralAndPrice> callBack);

    /**
     * 获取历史维保列表
     */
    @Api("http://saas.webservice.example/saaswebapi/api/Pay/GetProductOrderCBSHistoryList")
    void getProductOrderCBSHistoryList(HistoryRequest dto, BussinessCallBack<List<HistoryData>> callBack);
    //查询积分和小猪币
    @Api("http://saas.webservice.example/saaswebapi/api/Pay/GetMemberShipByMemberShipID")
    void getMemberShipByMemberShipID(MemberShipRequest dto, BussinessCallBack<MemberShip> callBack);
    //获取购买订单列表
    @Api("http://saas.webservice.example/saaswebapi/api/Pay/GetPayMentOrderPageListAPP")
    void getPaymentOrderPageList(PaymentOrderPageListRequest dto, BussinessCallBack<List<PayMentOrderPageList>> callBack);
}
