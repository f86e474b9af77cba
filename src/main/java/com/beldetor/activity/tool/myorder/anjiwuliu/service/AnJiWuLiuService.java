/*
 * Declares the remote payment and logistics calls behind the order screens. Each method is bound
 * through @Api to one server endpoint under the same Pay path, and its result is handed to a
 * BussinessCallBack typed with the expected response rather than returned. The three pay methods
 * share the AJWLCreateOrderPay response type, and the history call yields a list of LogisticsData.
 */
package com.beldetor.activity.tool.myorder.anjiwuliu.service;

import com.beldetor.activity.tool.myorder.anjiwuliu.dto.LogisticsRequest;
import com.beldetor.activity.tool.myorder.anjiwuliu.entity.AJWLCreateOrderPay;
import com.beldetor.activity.tool.myorder.anjiwuliu.entity.LogisticsData;
import com.beldetor.dto.anjiwuliu.AJWLPayForAliPayRequest;
import com.beldetor.dto.anjiwuliu.AJWLPayForWxPayRequest;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * @ClassName: AnJiWuLiuService
 * @Description
 *
 * 安吉物流相关服务接口
 *
 */
public interface AnJiWuLiuService {

    /**
     * Callback receives the AJWLCreateOrderPay built for the Alipay route.
     */
    @Api("http://saas.example/saaswebapi/api/Pay/AJWLPayForAliPay")
    void ajwlPayForAliPay(AJWLPayForAliPayRequest request, BussinessCallBack<AJWLCreateOrderPay> callBack);

    /**
     * Same response type as the Alipay call, but takes the WeChat-specific request.
     */
    @Api("http://saas.example/saaswebapi/api/Pay/AJWLPayForWxPay")
    void ajwlPayForWxPay(AJWLPayForWxPayRequest request, BussinessCallBack<AJWLCreateOrderPay> callBack);

    /**
     * Takes the Alipay request type as its input, so point payment sends the same fields as the
     * Alipay call.
     */
    @Api("http://saas.example/saaswebapi/api/Pay/AJWLPayForPoint")
    void ajwlPayForPoint(AJWLPayForAliPayRequest request, BussinessCallBack<AJWLCreateOrderPay> callBack);

    /**
     * Callback receives a list, one LogisticsData per history entry.
     */
    @Api("http://saas.example/saaswebapi/api/Pay/GetProductOrderAJWLHistoryList")
    void getProductOrderAJWLHistoryList(LogisticsRequest request, BussinessCallBack<List<LogisticsData>> callBack);
}
