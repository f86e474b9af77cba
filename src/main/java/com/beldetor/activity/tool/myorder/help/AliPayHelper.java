/*
 * Starts an Alipay payment on a background thread and posts the outcome back through an Android
 * Handler. The caller builds the helper with an Activity context, then calls alipayReq with a
 * signed order string. The worker wraps the SDK result map in AliPayResult and posts it with what
 * set to SDK_ALIPAY_FLAG, which the handler uses to tell this message apart.
 */
package com.beldetor.activity.tool.myorder.help;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * @ClassName: AliPayHelper
 * @Description 阿里支付工具类
 * <p>
 */
public class AliPayHelper {

    // 支付宝支付业务
    public static final int SDK_ALIPAY_FLAG = 2017;

    /**
     * Must be an Activity, since the worker casts it; any other Context throws ClassCastException
     * on the worker thread.
     */
    private Context mContext;

    public AliPayHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Activity调用
     */
    public void alipayReq(final String orderInfo, final Handler mHandler) {

        // With an empty or null order string the method returns after logging, and no message ever
        // reaches the handler.
        if (TextUtils.isEmpty(orderInfo)) {
            // 检测配置信息
            Log.i("alipay", "config error");
            return;
        }
        // 支付在子线程中执行，避免阻塞主线程
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask((Activity) mContext);
                // 调用支付接口，获取支付结果
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // Converts the SDK's key/value result into AliPayResult before it is handed on.
                AliPayResult aliPayResult = new AliPayResult(result);
                aliPayResult.getResult();
                // 支付状态码
                aliPayResult.getResultStatus();
                // The message is handled on the handler's own thread, so UI updates can be made
                // there.
                Message msg = new Message();
                msg.what = SDK_ALIPAY_FLAG;
                msg.obj = aliPayResult;
                mHandler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread payThread = new Thread(payRunnable);
        // A new thread is started on every call, with no guard against concurrent payments.
        payThread.start();
    }

}
