/*
 * Handles two push broadcasts. A custom message is re-sent as a local broadcast carrying the raw
 * message and extras. An opened notification starts MainActivity with the extras parsed into a
 * JPushMessage. Any other action is ignored.
 */
package com.beldetor.util.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.common.CommonX5WebViewActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送接收：自定义消息转为应用内广播 MESSAGE_RECEIVED_ACTION（由当前页面弹窗并处理），
 * 点开通知则打开主界面，由主界面按 jPushMessage 跳转
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent msgIntent = new Intent(CommonX5WebViewActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(CommonX5WebViewActivity.KEY_MESSAGE, message);
            msgIntent.putExtra(CommonX5WebViewActivity.KEY_EXTRAS, extras);
            // A local broadcast stays inside this app's process and reaches only receivers
            // registered with LocalBroadcastManager.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // A receiver's context is not an Activity, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            Intent main = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Blank or missing extras start MainActivity with no message extra.
            if (!ExampleUtil.isEmpty(extras))
                main.putExtra(MainActivity.JPUSH_MESSAGE_KEY, JSON.parseObject(extras, JPushMessage.class));
            context.startActivity(main);
        }
    }
}
