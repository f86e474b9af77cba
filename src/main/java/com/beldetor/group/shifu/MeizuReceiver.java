package com.beldetor.group.shifu;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

/**
 * 魅族消息透传
 */
public class MeizuReceiver extends UmengMeizuPushReceiver {

}
