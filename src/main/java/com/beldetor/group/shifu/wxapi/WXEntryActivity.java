/*
 * Reuses the Umeng WeChat callback activity as is, adding no members of its own.
 */
package com.beldetor.group.shifu.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
