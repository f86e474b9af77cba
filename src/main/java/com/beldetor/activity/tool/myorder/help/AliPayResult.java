/*
 * Wraps the Map returned by the Alipay SDK into three fields and answers whether payment
 * succeeded.
 */
package com.beldetor.activity.tool.myorder.help;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 为 9000 时支付成功
 */
public class AliPayResult {
    public static final String STATUS_PAID = "9000";

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null, so isHasPaid then returns false.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * TextUtils.equals accepts null, so a missing status gives false; only the exact value of
     * STATUS_PAID gives true.
     */
    public boolean isHasPaid() {
        return TextUtils.equals(resultStatus, STATUS_PAID);
    }
}
