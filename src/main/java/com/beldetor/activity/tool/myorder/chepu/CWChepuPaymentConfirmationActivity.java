/*
 * Runs a payment confirmation screen for a VIN query order: the caller supplies the order number,
 * VIN, price and brand data as intent extras, and the user's balance is fetched from the server.
 * The user picks one of three channels: balance, WeChat or Alipay. Each channel sends its own
 * server request through ChePuService. Balance pay finishes on the server. WeChat success arrives
 * later as a local broadcast, and Alipay success arrives as a Handler message. Every successful
 * path shows an alert and then finishes with RESULT_OK. The payProgressDialog and the disabled
 * commit button guard each request until its onFinish callback runs.
 */
package com.beldetor.activity.tool.myorder.chepu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.tool.myorder.chepu.service.ChePuService;
import com.beldetor.activity.tool.myorder.dto.MemberShipRequest;
import com.beldetor.activity.tool.myorder.entity.CBSQueryByAliPay;
import com.beldetor.activity.tool.myorder.entity.MemberShip;
import com.beldetor.activity.tool.myorder.entity.WXUnifiedOrderResult;
import com.beldetor.activity.tool.myorder.help.AliPayHelper;
import com.beldetor.activity.tool.myorder.help.AliPayResult;
import com.beldetor.activity.tool.myorder.help.WXUnionOrderStrByOrderNoRequest;
import com.beldetor.activity.tool.myorder.help.WeiXinPayHelper;
import com.beldetor.activity.tool.myorder.help.WeiXinPayReq;
import com.beldetor.activity.tool.myorder.weibao.dto.OrderResultByOrderNoRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.PreferenceHelper;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 类说明：确认支付页面（支持微信支付）
 */
public class CWChepuPaymentConfirmationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The refusal flag is only checked for the substring "wx"; if it contains it, the WeChat
     * channel is hidden and never preselected.
     */
    private String weixinAppId, anjiWeibaoPayNosupport;//微信appid，微保微信支付渠道拒绝标志
    /**
     * Set in onClick just before the confirmation dialog and read again inside okAlert, so the
     * channel is whatever was ticked when the button was tapped.
     */
    private EnumConst.PayChannel payChannel;//付款方式

    /**
     * Backed by the "beldetor_wx_pay" preference file; its "source" key tells wxReceiver whether a
     * WeChat result belongs to this screen.
     */
    private PreferenceHelper helper;
    private LinearLayout layoutAlipayPayChannel,llWeiXinBox;// 整个ll
    private CheckBox checkboxWeixin, checkboxAlipay, checkboxBalancePay;//checkbox 支持微信 、支付宝、余额支付
    /**
     * Shown while the membership balance is fetched; payProgressDialog covers the three payment
     * requests instead.
     */
    private ProgressDialog progressDialog = null;// 网络请求加载中对话框
    private ProgressDialog payProgressDialog = null;//网络请求支付对话框
    private TextView tvTitle, tvPoints, tvServicePrice, tvVinCode, tvBrandName;
    private ImageView ivTitleBack, ivBrandImg;
    private Button btnPaymentCommit;//立即支付
    private LinearLayout layoutBrand;
    //USER
    private Account userNameInfo;//当前账号信息

    /**
     * Stays null until getMemberShipByMemberShipID succeeds; onClick refuses to start any payment
     * while it is null, and balance and WeChat pay read its member id.
     */
    private MemberShip memberShip;//账号记录
    /**
     * Recomputed on every membership fetch; the balance row's click handler ignores taps while it
     * is false.
     */
    private boolean hasPoint = false;//余额是否足够支付

    //公共参数
    private String servicePriceNO, vin;// 支付的流水号 vin

    private String brandImg, brandName;// 品牌logo 描述

    private int brandId;

    //初始传递参数
    private float servicePrice;// 总价

    //服务本地訂單號
    private String orderNo;

    private DbUtils dbUtils;
    private AsyncImageLoader imageLoader;
    private ChePuService chePuService;

    /**
     * The receiver is registered and the source flag written before any payment can start, so a
     * WeChat result is never broadcast before this screen listens for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_chepu_payment_confirmation);
        //微信支付广播
        registerNewReceiver(wxReceiver, "code_wx_pay_callback");
        // Can already be set when the receiver created it first, so it is only built here if still
        // null.
        if (helper == null) helper = new PreferenceHelper(this, "beldetor_wx_pay");
        // The receiver below ignores any WeChat result unless this shared preference value is
        // exactly "weibao". Another screen that writes a different source into the same
        // "beldetor_wx_pay" file before the result arrives would make this screen drop the result.
        helper.setPrefString("source", "weibao");
        //首先加載資源和控件
        initLayout();
        //初始化数据
        init();
    }

    /**
     * Handles the commit button, the title back arrow and the three channel rows; each row click
     * ticks its own box, clears the other two and refreshes the button state.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnPaymentCommit) {//确认支付按钮

            // Cleared first so a channel chosen on an earlier tap cannot carry over when no box is
            // ticked now.
            payChannel = null;
            // Balance is tested first, so it wins when several boxes are ticked. Normally only one
            // box is ticked at a time.
            if (checkboxBalancePay.isChecked()) {
                payChannel = EnumConst.PayChannel.BALANCE_PAY;
            } else if (checkboxWeixin.isChecked()) {
                payChannel = EnumConst.PayChannel.WEIXIN_PAY;
            } else if (checkboxAlipay.isChecked()) {
                payChannel = EnumConst.PayChannel.ALIPAY;
            }

            if (payChannel == null) {
                Utils.toast(this, "请选择支付方式");
                return;
            }

            // Nothing is paid here; a fresh fetch is started and the user has to tap the button
            // again once it completes.
            if (memberShip == null) {
                Utils.alert(this, "会员信息为空");
                getMemberShipByMemberShipID();
                return;
            } else {
                // The payment request is only sent from okAlert; cancelling leaves the screen
                // unchanged.
                Utils.fullAlert(this, "亲，你确认支付吗？", new Utils.AlertFullCallback() {

                    @Override
                    public void okAlert() {
                        if (payChannel == EnumConst.PayChannel.BALANCE_PAY) {
                            checkToBalancePay();
                        } else if (payChannel == EnumConst.PayChannel.WEIXIN_PAY) {
                            checkToWeixinPay();
                        } else if (payChannel == EnumConst.PayChannel.ALIPAY) {
                            checkToAliPay();
                        }
                    }

                    @Override
                    public void cancelAlert() {

                    }
                });
            }

        } else if (view.getId() == R.id.ivTitleBack) {//返回按钮
            finish();
        } else if (view.getId() == R.id.layoutBalancePayChannel) {//余额点击事件
            //如果用户余额相同或大于当前订单金额，可以点击
            if (hasPoint) {
                checkboxBalancePay.setChecked(true);
                checkboxWeixin.setChecked(false);
                checkboxAlipay.setChecked(false);
                setPayLayout();
            }

        } else if (view.getId() == R.id.llWeiXinBox) {//微信点击
            checkboxBalancePay.setChecked(false);
            checkboxWeixin.setChecked(true);
            checkboxAlipay.setChecked(false);
            setPayLayout();
        } else if (view.getId() == R.id.layoutAlipayPayChannel) {//支付宝点击
            checkboxBalancePay.setChecked(false);
            checkboxWeixin.setChecked(false);
            checkboxAlipay.setChecked(true);
            setPayLayout();

        }
    }


    /**
     * Fetches the balance again whenever the screen returns from the stopped state, for example
     * after the WeChat or Alipay app was in front, so hasPoint and the preselected channel match
     * the current balance.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        getMemberShipByMemberShipID();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver that onCreate registered, so no broadcast reaches this screen after
        // it is destroyed.
        if (wxReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(wxReceiver);
    }

    /**
     * 初始化页面布局
     */
    private void initLayout() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("确认支付");
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleBack.setOnClickListener(this);
        checkboxBalancePay = (CheckBox) findViewById(R.id.checkboxBalancePay);
        llWeiXinBox = (LinearLayout) findViewById(R.id.llWeiXinBox);
        checkboxWeixin = (CheckBox) findViewById(R.id.checkboxWeixin);

        checkboxAlipay = (CheckBox) findViewById(R.id.checkboxAlipay);

        tvPoints = (TextView) findViewById(R.id.tvPoints);
        tvServicePrice = (TextView) findViewById(R.id.tvServicePrice);
        tvVinCode = (TextView) findViewById(R.id.tvVinCode);
        layoutBrand = (LinearLayout) findViewById(R.id.layoutBrand);
        ivBrandImg = (ImageView) findViewById(R.id.ivBrandImg);
        tvBrandName = (TextView) findViewById(R.id.tvBrandName);
        btnPaymentCommit = (Button) findViewById(R.id.btnPaymentCommit);
        btnPaymentCommit.setOnClickListener(this);

        findViewById(R.id.layoutBalancePayChannel).setOnClickListener(this);
        findViewById(R.id.llWeiXinBox).setOnClickListener(this);
        layoutAlipayPayChannel = (LinearLayout) findViewById(R.id.layoutAlipayPayChannel);
        layoutAlipayPayChannel.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void init() {
        // Neither dialog can be dismissed by the user, so each stays until its request's onFinish
        // dismisses it.
        progressDialog = Utils.createNotCanceledDialog(this, "查询余额中...");
        payProgressDialog = Utils.createNotCanceledDialog(this, "支付中");

        dbUtils = Databases.create(this);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(this);
        chePuService = ServiceUtils.getService(this, ChePuService.class);

        userNameInfo = LoginService.getCurrUser(this);

        //微信开放平台AppId
        weixinAppId = this.getString(R.string.weixin_app_id);
        //微保微信支付渠道拒绝标志
        anjiWeibaoPayNosupport = this.getString(R.string.anji_weibao_pay_nosupport);

        Intent intent = getIntent();
        brandImg = getIntent().getStringExtra("brandImg");
        brandName = getIntent().getStringExtra("brandName");
        brandId = Utils.toNumeric(intent.getStringExtra("brandId"));
        servicePriceNO = getIntent().getStringExtra("servicePriceNO");//流水号
        String servicePriceStr = getIntent().getStringExtra("servicePrice");//总价
        // The price is trimmed before validation and parsing, so an extra of " 12.5 " becomes 12.5
        // and appears on the price label and the commit button.
        if (Utils.stringIsValid(Utils.toString(servicePriceStr).trim())) {
            try {
                servicePrice = Float.parseFloat(Utils.toString(servicePriceStr).trim());//转换为浮点型数据
                tvServicePrice.setText(FloatUtils.formatFloatPrice(servicePrice) + "积分");//设置总价
                btnPaymentCommit.setText("确认支付（" + FloatUtils.formatFloatPrice(servicePrice) + "元）");//设置支付按钮上的文本
                //如果小于等于0，则隐藏微信和支付宝
                if (servicePrice <= 0) {
                    llWeiXinBox.setVisibility(View.GONE);
                    layoutAlipayPayChannel.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            servicePrice = 0f;
        }

        if (Utils.stringIsValid(brandName)) {// 品牌名称
            tvBrandName.setText(Utils.toString(brandName));
            layoutBrand.setVisibility(View.VISIBLE);
        }

        if (Utils.stringIsValid(brandImg)) {// 品牌logo
            layoutBrand.setVisibility(View.VISIBLE);
            imageLoader.loadDrawable(brandImg, new AsyncImageLoader.ImageCallback() {

                @Override
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                    if (imageDrawable != null) {
                        ivBrandImg.setVisibility(View.VISIBLE);
                        ivBrandImg.setImageDrawable(imageDrawable);
                    }
                }
            }, null);
        }

        // Both extras must be present; otherwise the user sees an alert and the screen closes once
        // it is dismissed, with no balance fetch.
        if (intent.hasExtra("vin") && intent.hasExtra("orderNo")) {
            vin = intent.getStringExtra("vin");// VIN
            orderNo = intent.getStringExtra("orderNo");// 本地訂單號
            tvVinCode.setText("本次查询VIN码：" + vin);//设置VIN码
            getMemberShipByMemberShipID();//获取用户余额信息
        } else {
            Utils.alert(this, "亲，查询条件不足，请返回~", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    finish();
                }
            });
        }
        //如果微信支付渠道没有被拒绝且微信开放平台AppId存在（微信支付有效）
        if (!Utils.stringIsNullOrEmpty(weixinAppId) && !Utils.isNull(anjiWeibaoPayNosupport).contains("wx")) {
            llWeiXinBox.setVisibility(View.VISIBLE);
        } else {
            llWeiXinBox.setVisibility(View.GONE);
        }
    }

    /**
     * 底部按钮的背景和是否置灰
     * 如果微信、支付宝、余额都没有选择的的话，底部按钮置灰
     */
    private void setPayLayout() {
        if (checkboxWeixin.isChecked() || checkboxAlipay.isChecked() || checkboxBalancePay.isChecked()) {
            btnPaymentCommit.setBackgroundColor(getResources().getColor(R.color.c_ff7b04));
            btnPaymentCommit.setEnabled(true);
        } else {
            btnPaymentCommit.setBackgroundColor(getResources().getColor(R.color.gray));
            btnPaymentCommit.setEnabled(false);
        }
    }

    /**
     * 余额支付
     */
    private void checkToBalancePay() {

        payProgressDialog.show();
        btnPaymentCommit.setEnabled(false);

        WXUnionOrderStrByOrderNoRequest request = new WXUnionOrderStrByOrderNoRequest();

        request.setMemberShipID(Utils.toString(memberShip.getMemberID()));
        request.setOrderNo(orderNo);
        request.setServicePriceNO(servicePriceNO);

        request.setOrderSorce(String.valueOf(userNameInfo.getGroupID()));

        // A UAT build with an empty app id sends the literal "APPID"; every other build sends the
        // configured app id, even when it is empty.
        if (Utils.isUatApp(this) && Utils.stringIsNullOrEmpty(this.getString(R.string.weixin_app_id))) {
            request.setAppid("APPID");
        } else {
            request.setAppid(this.getString(R.string.weixin_app_id));
        }
        //支付方式  1205余额支付 1202微信支付
        request.setPayType("1205");

        // A result with success 1 ends the screen with RESULT_OK once the alert is dismissed; 0
        // shows the server's error code and description; any other value shows nothing.
        chePuService.getGPJCarHistoryUnionOrderStrByOrderNo(request, new BussinessCallBack<WXUnifiedOrderResult>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWChepuPaymentConfirmationActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                WXUnifiedOrderResult result = responseInfo.result;
                if (result == null) {
                    Utils.alert(CWChepuPaymentConfirmationActivity.this, "支付失败");
                } else {
                    if (result.getSuccess() == 1) {
                        Utils.alert(CWChepuPaymentConfirmationActivity.this, "支付成功", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else if (result.getSuccess() == 0) {
                        Utils.alert(CWChepuPaymentConfirmationActivity.this, result.getErr_code() + "\t" + result.getErr_code_des());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                payProgressDialog.dismiss();
                btnPaymentCommit.setEnabled(true);
            }
        });
    }

    /**
     * 微信支付
     */
    private void checkToWeixinPay() {
        payProgressDialog.show();
        btnPaymentCommit.setEnabled(false);

        WXUnionOrderStrByOrderNoRequest request = new WXUnionOrderStrByOrderNoRequest();
        request.setMemberShipID(Utils.toString(memberShip.getMemberID()));
        request.setOrderNo(orderNo);
        request.setOrderSorce(String.valueOf(userNameInfo.getGroupID()));
        request.setAppid(this.getString(R.string.weixin_app_id));
        request.setServicePriceNO(servicePriceNO);
        //支付方式  1205余额支付 1202微信支付
        request.setPayType("1202");
        chePuService.getGPJCarHistoryUnionOrderStrByOrderNo(request, new BussinessCallBack<WXUnifiedOrderResult>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWChepuPaymentConfirmationActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                WXUnifiedOrderResult result = responseInfo.result;
                if (result == null) {//没有返回数据
                    Utils.alert(CWChepuPaymentConfirmationActivity.this, "支付失败");
                } else {
                    if (result.getSuccess() == 1) {//系统成功
                        callLocalWeixinPay(result);//微信支付
                    } else if (result.getSuccess() == 0) {//系统失败
                        Utils.alert(CWChepuPaymentConfirmationActivity.this, result.getErr_code() + "\t" + result.getErr_code_des());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                payProgressDialog.dismiss();
                btnPaymentCommit.setEnabled(true);
            }
        });
    }

    /**
     * 唤起微信接口
     *
     * @param result
     */
    private void callLocalWeixinPay(WXUnifiedOrderResult result) {

        WeiXinPayReq weiXinPayReq = new WeiXinPayReq();
        weiXinPayReq.setAppId(result.getAppid());
        weiXinPayReq.setNonceStr(result.getNonce_str());
        weiXinPayReq.setPackageValue(result.getPackageParms());
        weiXinPayReq.setPartnerId(result.getMch_id());
        weiXinPayReq.setPrepayId(result.getPrepay_id());
        weiXinPayReq.setSign(result.getSign());
        weiXinPayReq.setTimeStamp(result.getTimestamp());
        WeiXinPayHelper weiXinPayHelper = new WeiXinPayHelper(this, this.getString(R.string.weixin_app_id));
        boolean hasCalledWeixin = weiXinPayHelper.payReq(weiXinPayReq);
        if (hasCalledWeixin == false) {
            Utils.toast(this, "亲，调用微信支付失败~请重试");
        }
    }

    /**
     * 获取支付宝支付参数接口
     */
    private void checkToAliPay() {
        payProgressDialog.show();
        btnPaymentCommit.setEnabled(false);

        OrderResultByOrderNoRequest request = new OrderResultByOrderNoRequest();
        request.setLocalOrderNo(orderNo);// 本地流水号
        request.setServicePriceNO(servicePriceNO);// 服务 流水号

        chePuService.getGPJCarHistoryAliPayparmsByOrderNo(request, new BussinessCallBack<CBSQueryByAliPay>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWChepuPaymentConfirmationActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CBSQueryByAliPay> responseInfo) {
                CBSQueryByAliPay result = responseInfo.result;
                if (result == null) {
                    Utils.alert(CWChepuPaymentConfirmationActivity.this, "支付失败");
                } else {
                    // When isError is false, the returned order string is handed to the Alipay
                    // SDK; when it is true, the server's message is shown.
                    if (!result.isError()) {//业务成功
                        callLocalAlipay(result);//调用支付宝支付
                    } else if (result.isError()) {//业务失败
                        Utils.alert(CWChepuPaymentConfirmationActivity.this, result.getMessage());

                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                payProgressDialog.dismiss();
                btnPaymentCommit.setEnabled(true);
            }
        });
    }


    /**
     * 调用支付宝支付
     */
    private void callLocalAlipay(CBSQueryByAliPay result) {
        // The helper receives the handler below, and the Alipay outcome comes back to it as a
        // message instead of as a return value.
        AliPayHelper aliPayHelper = new AliPayHelper(this);
        aliPayHelper.alipayReq(result.getOrderStr(), handler);
    }

    /**
     * 支付宝支付结果回调
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only messages with what equal to SDK_ALIPAY_FLAG are handled, and msg.obj is expected to be
                // an AliPayResult. A null result or an unpaid one counts as a failure.
                case AliPayHelper.SDK_ALIPAY_FLAG:
                    AliPayResult payResult = (AliPayResult) msg.obj;
                    if (payResult != null && payResult.isHasPaid()) {
                        Utils.alert(CWChepuPaymentConfirmationActivity.this, "亲，支付宝支付成功", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        Utils.alert(CWChepuPaymentConfirmationActivity.this, "亲，支付宝支付失败");
                    }
                    break;
            }
        }
    };


    /**
     * 微信广播回调逻辑
     */
    private BroadcastReceiver wxReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (helper == null)
                helper = new PreferenceHelper(CWChepuPaymentConfirmationActivity.this, "beldetor_wx_pay");
            String source = helper.getPrefString("source", "");
            if (!"weibao".equals(source)) return;

            // Broadcasts with another action or without the result extra are ignored, so a missing
            // result is never shown as a failure.
            if (intent != null && "code_wx_pay_callback".equals(intent.getAction()) && intent.hasExtra("key_wx_pay_result")) {
                boolean success = intent.getBooleanExtra("key_wx_pay_result", false);
                if (success) {
                    Utils.alert(CWChepuPaymentConfirmationActivity.this, "亲，微信支付成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            CWChepuPaymentConfirmationActivity.this.setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    Utils.alert(CWChepuPaymentConfirmationActivity.this, "亲，微信支付失败");
                }
            }
        }

    };


    /**
     * 根据会员id获取会员实例信息
     */
    private void getMemberShipByMemberShipID() {
        if (userNameInfo == null) {
            Utils.toast(this, "用户为空");
            return;
        }
        if (Utils.stringIsNullOrEmpty(userNameInfo.getBeldetorPersonMerchantID())) {
            Utils.toast(this, "会员id为空");
            return;
        }

        progressDialog.show();
        // The balance box is unticked and disabled until the new balance is known, so a balance
        // choice based on an old fetch cannot be submitted meanwhile.
        checkboxBalancePay.setChecked(false);
        checkboxBalancePay.setEnabled(false);

        chePuService.getGPJMemberShipByMemberShipID(new MemberShipRequest(Utils.toString(userNameInfo.getBeldetorPersonMerchantID())), new BussinessCallBack<MemberShip>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWChepuPaymentConfirmationActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<MemberShip> responseInfo) {

                // A business error skips this callback, so memberShip and hasPoint then keep their
                // earlier values, while the balance box stays unticked and disabled.
                memberShip = responseInfo.result;
                if (memberShip != null) {
                    // Compares the current points with the price, e.g. 100 points against a price
                    // of 80 gives true, and 50 points gives false.
                    hasPoint = Utils.toNumeric(memberShip.getCurrentPoint()) >= Utils
                            .toNumeric(servicePrice);
                    tvPoints.setText("账户余额" + Utils.toNumeric(memberShip.getCurrentPoint()) + "分");
                } else {
                    hasPoint = false;
                    tvPoints.setText("余额不足");
                }

                // With enough balance, balance pay is ticked and enabled. Otherwise WeChat is
                // preferred when its app id is set and the refusal flag lacks "wx", and Alipay is
                // the fallback. A WeChat or Alipay box already ticked by the user is kept.
                if (hasPoint) {
                    checkboxBalancePay.setChecked(!checkboxWeixin.isChecked() && !checkboxAlipay.isChecked());
                    checkboxBalancePay.setEnabled(hasPoint);
                } else if (!checkboxWeixin.isChecked() && !checkboxAlipay.isChecked()) {
                    //判断渠道微信
                    if (Utils.stringIsValid(weixinAppId) && !Utils.isNull(anjiWeibaoPayNosupport).contains("wx") && !hasPoint) {
                        checkboxWeixin.setChecked(true);
                    } else {
                        checkboxAlipay.setChecked(true);
                    }
                }
                setPayLayout();
            }

            @Override
            public void onFinish() {
                // Runs after both success and business errors, so the loading dialog never stays
                // open after a fetch.
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
