/*
 * Wraps the WeChat IWXAPI. The constructor creates it and registers the app ID, so payReq needs no
 * separate setup step. payReq then copies a WeiXinPayReq into a PayReq and sends it.
 */
package com.beldetor.activity.tool.myorder.help;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：注册应用并调起支付；结果由 wxapi.WXPayEntryActivity 广播回来
 */
public class WeiXinPayHelper {
    private IWXAPI msgApi;

    public WeiXinPayHelper(Context context, String appId) {
        msgApi = WXAPIFactory.createWXAPI(context, appId);
        msgApi.registerApp(appId);
    }

    public IWXAPI getMsgApi() {
        return msgApi;
    }

    public boolean payReq(WeiXinPayReq weiXinPayReq) {
        PayReq req = new PayReq();
        req.appId = weiXinPayReq.getAppId();
        req.partnerId = weiXinPayReq.getPartnerId();
        req.prepayId = weiXinPayReq.getPrepayId();
        req.packageValue = weiXinPayReq.getPackageValue();
        req.nonceStr = weiXinPayReq.getNonceStr();
        req.timeStamp = weiXinPayReq.getTimeStamp();
        req.sign = weiXinPayReq.getSign();
        // Returns sendReq's boolean, which reports only whether the request went out, not whether
        // payment succeeded.
        return msgApi.sendReq(req);
    }
}
