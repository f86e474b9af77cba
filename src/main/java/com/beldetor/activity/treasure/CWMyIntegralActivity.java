/*
 * Shows the member's current points and lets them buy more through WeChat Pay or Alipay.
 * initLayout wires the views and the pay service, picks which payment options to show, and marks
 * WeChat results as belonging to this screen. getUserIntegral is called at start and again after
 * each successful payment. A payment first asks the pay service to create an order, then hands the
 * returned data to the matching SDK. Alipay results come back as a message to handler, and WeChat
 * results as a broadcast to wxReceiver. The order number returned by each create call is stored
 * and sent with the next order of the same kind.
 */
package com.beldetor.activity.treasure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.tool.myorder.dto.MemberShipRequest;
import com.beldetor.activity.tool.myorder.entity.CBSQueryByAliPay;
import com.beldetor.activity.tool.myorder.entity.MemberShip;
import com.beldetor.activity.tool.myorder.entity.WXUnifiedOrderResult;
import com.beldetor.activity.tool.myorder.help.AliPayHelper;
import com.beldetor.activity.tool.myorder.help.AliPayPointTrechargeCreateOrderRequest;
import com.beldetor.activity.tool.myorder.help.AliPayResult;
import com.beldetor.activity.tool.myorder.help.WXPointTrechargeCreateOrderRequest;
import com.beldetor.activity.tool.myorder.help.WeiXinPayHelper;
import com.beldetor.activity.tool.myorder.help.WeiXinPayReq;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.PreferenceHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.service.weibaoapi.PayService;
import com.lidroid.xutils.http.ResponseInfo;

public class CWMyIntegralActivity extends BaseActivity
        implements View.OnClickListener {

    private TextView tvBack, tvDetail,
            tvIntegral, tvSum;
    private EditText etPrice;
    private ImageView ivFifty, ivOneHundred, ivTwoHundred, ivFiveHundred;
    private CheckBox cbWeixin, cbZhiFuBao;
    private TextView tvPay;

    /**
     * Current login account; its merchant ID is used as the membership ID for both the points
     * query and the top-up orders.
     */
    private Account userNameInfo;
    private PayService payService;
    /**
     * Built on the first points query and reused by later refreshes, so the membership ID is fixed
     * at that moment.
     */
    private MemberShipRequest request;

    private LinearLayout llWeiXin, llZhiFuBao;

    /**
     * Local order number from the last successful WeChat order creation; it is null until then and
     * is sent with every later WeChat order.
     */
    private String weixinOrderNo;
    private PreferenceHelper helper;

    /**
     * Created while the activity is being constructed, so it is bound to the main looper and can
     * update the UI straight from handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what == SDK_ALIPAY_FLAG is handled; any other message from the handler given to
                // alipayReq is ignored.
                case AliPayHelper.SDK_ALIPAY_FLAG: // 支付宝支付结果
                    AliPayResult payResult = (AliPayResult) msg.obj;
                    // A null result is treated like a failed payment, so the user still gets an
                    // alert.
                    if (payResult != null && payResult.isHasPaid()) {
                        Utils.alert(CWMyIntegralActivity.this, "亲，支付宝支付成功",
                                new Utils.AlertCallback() {
                                    @Override
                                    public void afterAlert() {
                                        // The points are reloaded only after the user dismisses
                                        // the success alert, so the new balance comes from the
                                        // server.
                                        getUserIntegral();
                                    }
                                });
                    } else {
                        Utils.alert(CWMyIntegralActivity.this, "亲，支付宝支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private String alipayOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.cw_activity_my_integarl);

        // Registered before any payment can start, so a WeChat result cannot arrive before
        // wxReceiver is listening.
        registerNewReceiver(wxReceiver, "code_wx_pay_callback");

        initLayout();

        tvBack.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        ivFifty.setOnClickListener(this);
        ivOneHundred.setOnClickListener(this);
        ivTwoHundred.setOnClickListener(this);
        ivFiveHundred.setOnClickListener(this);
        llWeiXin.setOnClickListener(this);
        llZhiFuBao.setOnClickListener(this);
        tvPay.setOnClickListener(this);

        // Mirrors the typed amount into tvSum; for example, tapping the 100 tile sets etPrice to
        // "100", tvSum shows "100" and the cursor moves to position 3.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() != null) {
                    tvSum.setText(s.toString());
                    etPrice.setSelection(s.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The first points load runs after initLayout, because it needs payService, userNameInfo
        // and progressDialog.
        getUserIntegral();
    }

    private void initLayout() {
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvDetail = (TextView) findViewById(R.id.tvDetail);

        tvIntegral = (TextView) findViewById(R.id.tvIntegral);

        tvSum = (TextView) findViewById(R.id.tvSum);

        etPrice = (EditText) findViewById(R.id.etPrice);
        ivFifty = (ImageView) findViewById(R.id.ivFifty);
        ivOneHundred = (ImageView) findViewById(R.id.ivOneHundred);
        ivTwoHundred = (ImageView) findViewById(R.id.ivTwoHundred);
        ivFiveHundred = (ImageView) findViewById(R.id.ivFiveHundred);

        cbWeixin = (CheckBox) findViewById(R.id.cbWeixin);
        cbZhiFuBao = (CheckBox) findViewById(R.id.cbZhiFuBao);
        tvPay = (TextView) findViewById(R.id.tvPay);

        llWeiXin = (LinearLayout) findViewById(R.id.llWeiXin);
        llZhiFuBao = (LinearLayout) findViewById(R.id.llZhiFuBao);

        // The pay service, the current user and the dialog are all set here and used by every
        // later request, so initLayout must run before any click or query.
        payService = ServiceUtils.getService(this, PayService.class);
        userNameInfo = LoginService.getCurrentUser(this);

        // WeChat is the default method; Alipay starts unchecked even if it is shown, so the user
        // must tap its row to use it.
        cbWeixin.setChecked(true);

        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        //不支持的在线支付方式
        String payNosupport = getString(R.string.anji_weibao_pay_nosupport);
        // The WeChat row is hidden if the configured string of unsupported methods contains "wx",
        // or if the WeChat app is not installed on the device.
        if (Utils.isNull(payNosupport).contains("wx")
                || !new WeiXinPayHelper(this, getString(R.string.weixin_app_id)).getMsgApi().isWXAppInstalled()) {
            llWeiXin.setVisibility(View.GONE);
            cbWeixin.setChecked(false);
        }

        if (Utils.isNull(payNosupport).contains("alipay")) {
            llZhiFuBao.setVisibility(View.GONE);
            cbZhiFuBao.setChecked(false);
        }

        // wxReceiver may have created the helper already, so it is created here only if missing.
        if (helper == null) {
            helper = new PreferenceHelper(this, "beldetor_wx_pay");
        }

        // The WeChat result broadcast is only acted on while this stored value is "jifen".
        // Whichever code last wrote "source" in "beldetor_wx_pay" decides whether wxReceiver
        // reacts.
        helper.setPrefString("source", "jifen");
    }

    private void getUserIntegral() {
        // Without a merchant ID there is no membership to query, so it stops before the dialog is
        // shown.
        if (userNameInfo.getBeldetorPersonMerchantID() == null) {
            Utils.toast(this, "商户id为空");
            return;
        }

        if (request == null) {
            request = new MemberShipRequest(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
        }
        // Dismissed in onFinish, so the dialog closes on both success and business error.
        progressDialog.show();
        payService.getMemberShipByMemberShipID(request, new BussinessCallBack<MemberShip>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWMyIntegralActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<MemberShip> responseInfo) {
                // A null result leaves the old points text unchanged.
                if (responseInfo.result != null) {
                    setTextVal(responseInfo.result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    private void setTextVal(MemberShip result) {
        if (result != null) {
            // The value goes through Utils.isNullInteger before the "分" suffix is added.
            tvIntegral.setText(Utils.isNullInteger(result.getCurrentPoint()) + "分");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvBack) {
            onBackPressed();
        } else if (id == R.id.tvDetail) {
            startActivity(new Intent(CWMyIntegralActivity.this, CWIntegralDetailActivity.class));
        } else if (id == R.id.ivFifty) {
            // The preset tiles only set the input text; the TextWatcher then copies the value to
            // tvSum.
            etPrice.setText("50");
        } else if (id == R.id.ivOneHundred) {
            etPrice.setText("100");
        } else if (id == R.id.ivTwoHundred) {
            etPrice.setText("200");
        } else if (id == R.id.ivFiveHundred) {
            etPrice.setText("500");
        } else if (id == R.id.llWeiXin) {
            // The row taps keep at most one method checked, so only one branch of the pay check
            // below can run.
            cbZhiFuBao.setChecked(false);
            cbWeixin.setChecked(true);
        } else if (id == R.id.llZhiFuBao) {
            cbWeixin.setChecked(false);
            cbZhiFuBao.setChecked(true);
        } else if (id == R.id.tvPay) {
            // Only an empty amount is rejected here; if both methods are somehow checked, WeChat
            // is tried first.
            if (TextUtils.isEmpty(etPrice.getText())) {
                Utils.toast(CWMyIntegralActivity.this, "请输入充值金额");
            } else if (cbWeixin.isChecked()) {
                weiXinPay();
            } else if (cbZhiFuBao.isChecked()) {
                aliPay();
            } else {
                Utils.toast(CWMyIntegralActivity.this, "请选择支付方式！");
            }
        }
    }

    private void weiXinPay() {
        WXPointTrechargeCreateOrderRequest wxRequest = new WXPointTrechargeCreateOrderRequest();
        wxRequest.setMemberShipID(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
        // The amount text is parsed into an integer total_fee; "200" becomes 200.
        wxRequest.setTotal_fee(Integer.parseInt(etPrice.getText().toString().trim()));
        // Sends the order number kept from the previous WeChat order, so repeat payments in one
        // session carry the same local number.
        wxRequest.setOrderNo(Utils.isNull(weixinOrderNo));
        wxRequest.setOrderSorce(userNameInfo.getGroupID());
        wxRequest.setAppid(getResources().getString(R.string.weixin_app_id));
        progressDialog.show();
        payService.pointTrechargeCreateOrder(wxRequest, new BussinessCallBack<WXUnifiedOrderResult>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWMyIntegralActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                WXUnifiedOrderResult result = responseInfo.result;
                if (result == null) {
                    Utils.alert(CWMyIntegralActivity.this, "支付失败");
                    return;
                }
                // A success value of 1 launches the WeChat client, and 0 shows the server's error
                // code and description; any other value gets no response.
                if (result.getSuccess() == 1) {//下单成功
                    callLocalWeixinPay(result);
                } else if (result.getSuccess() == 0) {//下单失败
                    Utils.alert(CWMyIntegralActivity.this, result.getErr_code() + "\t" + result.getErr_code_des());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

        });
    }

    /**
     * Copies the server's order fields into a WeiXinPayReq and passes it to
     * WeiXinPayHelper.payReq; the result comes back later through wxReceiver, not from this call.
     */
    private void callLocalWeixinPay(WXUnifiedOrderResult result) {
        // Stored before the client opens, so the next WeChat order sends this number.
        weixinOrderNo = result.getLocalOrderNo();//统一下单入库返回的订单号，支付后的回调会需要此参数查询出结果
        WeiXinPayReq weiXinPayReq = new WeiXinPayReq();
        weiXinPayReq.setAppId(result.getAppid());
        weiXinPayReq.setNonceStr(result.getNonce_str());
        weiXinPayReq.setPackageValue(result.getPackageParms());
        weiXinPayReq.setPartnerId(result.getMch_id());
        weiXinPayReq.setPrepayId(result.getPrepay_id());
        weiXinPayReq.setSign(result.getSign());
        weiXinPayReq.setTimeStamp(result.getTimestamp());
        WeiXinPayHelper weiXinPayHelper = new WeiXinPayHelper(CWMyIntegralActivity.this, getString(R.string.weixin_app_id));
        weiXinPayHelper.payReq(weiXinPayReq);
    }

    /**
     * Same order flow as weiXinPay, but the amount goes through Utils.toInteger and the app ID is
     * not set on the request.
     */
    private void aliPay() {
        AliPayPointTrechargeCreateOrderRequest aliPay = new AliPayPointTrechargeCreateOrderRequest();
        aliPay.setTotal_fee(Utils.toInteger(etPrice.getText().toString().trim()));
        // Sends the local order number saved by the last Alipay order creation.
        aliPay.setOrderNo(Utils.isNull(alipayOrderNo));
        aliPay.setMemberShipID(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
        aliPay.setOrderSorce(userNameInfo.getGroupID());
        progressDialog.show();
        payService.aliPayPointTrechargeCreateOrder(aliPay, new BussinessCallBack<CBSQueryByAliPay>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWMyIntegralActivity.this, errorMessage);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<CBSQueryByAliPay> responseInfo) {
                if (responseInfo.result != null) {
                    // Saved even when no order string comes back, so the next Alipay request
                    // carries this number.
                    alipayOrderNo = Utils.isNull(responseInfo.result.getLocalOrderNo());
                    // The SDK is called only when an order string exists; if it is missing,
                    // nothing more is shown after the dialog closes.
                    if (responseInfo.result.getOrderStr() != null) {
                        AliPayHelper aliPayHelper = new AliPayHelper(CWMyIntegralActivity.this);
                        // The SDK reports back by sending a message with what == SDK_ALIPAY_FLAG
                        // to handler.
                        aliPayHelper.alipayReq(responseInfo.result.getOrderStr(), handler);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Reacts to WeChat payment result broadcasts and shows success or failure the same way as the
     * Alipay path.
     */
    private BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Creates the helper if missing, because it is needed to read the "source" flag.
            if (helper == null) {
                helper = new PreferenceHelper(CWMyIntegralActivity.this, "beldetor_wx_pay");
            }
            String source = helper.getPrefString("source", "");
            // Broadcasts are ignored unless the shared "source" value is still "jifen".
            if (!"jifen".equals(source)) return;

            if (intent != null) {
                String action = intent.getAction();
                // Both the action and the result extra are required; a broadcast without the extra
                // is ignored and does not count as a failure.
                if ("code_wx_pay_callback".equals(action) && intent.hasExtra("key_wx_pay_result")) {
                    boolean isSuccess = intent.getBooleanExtra("key_wx_pay_result", false);
                    if (isSuccess) {
                        Utils.alert(CWMyIntegralActivity.this, "亲，微信支付成功", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {
                                getUserIntegral();
                            }
                        });
                    } else {
                        Utils.alert(CWMyIntegralActivity.this, "亲，微信支付失败");
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered from LocalBroadcastManager so no result arrives after the screen is gone.
        if (wxReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxReceiver);
        }
    }

}
