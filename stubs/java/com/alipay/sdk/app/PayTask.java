package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AliPay's PayTask. No payment is made: payV2 answers unpaid (resultStatus
 * 6001, cancelled by the user) unless a test's own call to setNextResult set the next answer.
 */
public class PayTask {
    private static Map<String, String> nextResult;
    private static String lastOrderInfo;

    /** The real SDK shows its pay screen over this activity; the stand-in shows none. */
    public PayTask(Activity activity) {
    }

    /** For tests: the answer of the next payV2 call only. */
    public static synchronized void setNextResult(String resultStatus, String result, String memo) {
        nextResult = new HashMap<String, String>();
        nextResult.put("resultStatus", resultStatus);
        nextResult.put("result", result);
        nextResult.put("memo", memo);
    }

    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            Map<String, String> answer = nextResult;
            nextResult = null;
            if (answer != null)
                return answer;
        }
        Map<String, String> unpaid = new HashMap<String, String>();
        unpaid.put("resultStatus", "6001");
        unpaid.put("result", "");
        unpaid.put("memo", "用户中途取消");
        return unpaid;
    }
}
