/*
 * Receives the WeChat payment result through the Umeng callback activity, rebroadcasts it as a
 * success flag over LocalBroadcastManager, and then closes itself.
 */
package com.beldetor.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXPayEntryActivity extends WXCallbackActivity {
    /**
     * Extra key whose boolean value is true when the SDK reported errCode 0.
     */
    public static final String KEY_WX_PAY_RESULT = "key_wx_pay_result";
    public static final String CODE_WX_PAY_CALLBACK = "code_wx_pay_callback";

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;

	private LocalBroadcastManager localBroadcastManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		// Only payment responses are rebroadcast and finish the activity; any other response type
		// leaves it open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
		    if (localBroadcastManager == null) {
		        // Created lazily on the first payment response and reused afterward.
		        localBroadcastManager = LocalBroadcastManager.getInstance(WXPayEntryActivity.this);
            }
            localBroadcastManager.sendBroadcast(new Intent(CODE_WX_PAY_CALLBACK)
                    .putExtra(KEY_WX_PAY_RESULT,resp.errCode == 0));
            finish();
		}
	}

}
