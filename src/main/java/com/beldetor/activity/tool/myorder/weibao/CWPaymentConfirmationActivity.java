/*
 * Shows a confirmation screen for a VIN query order and lets the user pay it with merchant points,
 * WeChat Pay or Alipay. Creation reads the VIN, order number, price and brand from the launching
 * intent. It then fetches the price rule for the VIN and, once that call finishes, the merchant's
 * membership record; together these decide whether the points checkbox is enabled. The commit
 * button opens a confirmation dialog and dispatches to one of three payment paths according to the
 * checked box. Points and WeChat both request a signed order string from the service with
 * different pay types, while Alipay hands its order string to the SDK and gets its result back
 * through the handler; the WeChat outcome arrives as a broadcast gated by a shared preference tag.
 */
package com.beldetor.activity.tool.myorder.weibao;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.beldetor.activity.tool.myorder.help.AliPayResult;
import com.beldetor.activity.tool.myorder.help.WXUnionOrderStrByOrderNoRequest;
import com.beldetor.activity.tool.myorder.help.WeiXinPayHelper;
import com.beldetor.activity.tool.myorder.help.WeiXinPayReq;
import com.beldetor.activity.tool.myorder.weibao.dto.OrderResultByOrderNoRequest;
import com.beldetor.activity.tool.myorder.weibao.entity.WBQueryUseIntegralAndPrice;
import com.beldetor.activity.tool.myorder.weibao.service.WeibaoService;
import com.beldetor.dto.common.VinRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.PreferenceHelper;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * The three checkboxes behave as one radio group through onCheckedChanged, and the commit button's
 * state follows whether any of them is checked.
 */
public class CWPaymentConfirmationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	private TextView tvTitle;
	private ImageView ivTitleBack;
	private LinearLayout layoutBalancePayChannel;
	private LinearLayout layoutWeixinPayChannel;
	private LinearLayout layoutAlipayPayChannel;
	private CheckBox checkboxBalancePay;
	private CheckBox checkboxWeixin;
	private CheckBox checkboxAlipay;
	
	private TextView tvPoints;
	private TextView tvServicePrice;
	private TextView tvVinCode;
	private LinearLayout layoutBrand;
	private ImageView ivBrandImg;
	private TextView tvBrandName;
	
	private Button btnPaymentCommit;
	
	/**
	 * Filled only when the intent carries both the vin and orderNo extras; the lookup and payment
	 * requests below are built from these two values.
	 */
	private String vin;
	private String orderNo;
	/**
	 * Used only for display; the balance check compares against prices fetched in the callbacks,
	 * not this value.
	 */
	private String servicePrice;//服务费值
    private int brandId;

	private boolean isVinForm;//是否是由VIN查询界面跳转过来的
	private boolean isFromWBQuery;//是否是由唯爆查询界面跳转过来的
	
	private boolean callbackShowResult;//是否在返回时显示结果
    /**
     * progressDialog covers the rule-then-membership lookup chain and is closed by
     * getMemberShipByMemberShipID, while payProgressDialog covers a single payment request.
     */
    private ProgressDialog progressDialog;
    private ProgressDialog payProgressDialog;
    private DbUtils dbUtils;
    private AsyncImageLoader imageLoader;
    private Account userNameInfo;
    
    private WeibaoService payService;
    /**
     * Chosen on each commit press and read again inside the confirmation dialog's okAlert, so the
     * dialog acts on the latest press.
     */
    private EnumConst.PayChannel payChannel;
    
    private WBQueryUseIntegralAndPrice wbQueryUseIntegralAndPrice;//定义用于返回商家的扣费规则
    /**
     * Must be non-null before any payment: onClick refuses to continue without it, and the points
     * and WeChat requests read its member id.
     */
    private MemberShip memberShip;//定义用于返回商家当前可用的积分和欠费后的标签状态
    /**
     * Preference store whose source key tags which screen started a WeChat payment; onCreate
     * writes the tag and wxReceiver checks it.
     */
    private PreferenceHelper helper; 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_cw_payment_confirmation);
		
		// Subscribes to the WeChat pay callback action; onDestroy unregisters the same receiver
		// through LocalBroadcastManager.
		registerNewReceiver(wxReceiver, "code_wx_pay_callback");
		
		// Writing the tag here means wxReceiver reacts only while the stored source equals this
		// screen's value.
		if(helper == null){
			helper = new PreferenceHelper(this, "beldetor_wx_pay");
		}
    	helper.setPrefString("source", "weibao");

		
		// Views must be bound before init, which writes to tvVinCode, layoutBrand, tvBrandName and
		// tvServicePrice.
		initLayout();
        init();
	}
	
	private void initLayout() {
		layoutBalancePayChannel = (LinearLayout)findViewById(R.id.layoutBalancePayChannel);
		layoutWeixinPayChannel = (LinearLayout)findViewById(R.id.layoutWeixinPayChannel);
		layoutAlipayPayChannel = (LinearLayout)findViewById(R.id.layoutAlipayPayChannel);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("支付确认");
		ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
		ivTitleBack.setOnClickListener(this);

		checkboxBalancePay = (CheckBox)findViewById(R.id.checkboxBalancePay);
		checkboxBalancePay.setOnCheckedChangeListener(this);

		checkboxWeixin = (CheckBox)findViewById(R.id.checkboxWeixin);
		checkboxWeixin.setOnCheckedChangeListener(this);

		checkboxAlipay = (CheckBox)findViewById(R.id.checkboxAlipay);
		checkboxAlipay.setOnCheckedChangeListener(this);

		tvPoints = (TextView) findViewById(R.id.tvPoints);
		tvServicePrice = (TextView) findViewById(R.id.tvServicePrice);
		tvVinCode = (TextView) findViewById(R.id.tvVinCode);
		
		layoutBrand = (LinearLayout)findViewById(R.id.layoutBrand);
		ivBrandImg = (ImageView)findViewById(R.id.ivBrandImg);
		tvBrandName = (TextView)findViewById(R.id.tvBrandName);
		
		btnPaymentCommit = (Button) findViewById(R.id.btnPaymentCommit);
		btnPaymentCommit.setOnClickListener(this);
		
		//隐藏支用不了的支付方式
		String anjiWeibaoPayNosupport = getString(R.string.anji_weibao_pay_nosupport);
	    // WeChat is hidden when the config string lists wx or the WeChat app is not installed.
	    // Because the listener is already attached, checking it here also unchecks the other two
	    // boxes.
	    if(Utils.isNull(anjiWeibaoPayNosupport).contains("wx") || 
				!(new WeiXinPayHelper(this, getString(R.string.weixin_app_id))).getMsgApi().isWXAppInstalled()){
	    	layoutWeixinPayChannel.setVisibility(View.GONE);
	    	checkboxWeixin.setChecked(false);
	    }
	    else{
	    	checkboxWeixin.setChecked(true);
	    }
	    
	    // Unlike the WeChat branch, the Alipay and points branches hide the checkbox as well but
	    // leave its checked state unchanged.
	    if(Utils.isNull(anjiWeibaoPayNosupport).contains("alipay")){
	    	layoutAlipayPayChannel.setVisibility(View.GONE);
	    	checkboxAlipay.setVisibility(View.GONE);
	    }
	    
	    if(Utils.isNull(anjiWeibaoPayNosupport).contains("jifen")){
	    	layoutBalancePayChannel.setVisibility(View.GONE);
	    	checkboxBalancePay.setVisibility(View.GONE);
	    }
	    
	}
	
	/**
	 * Reads the intent extras and shows the VIN and brand. The balance lookup starts only when
	 * both vin and orderNo are present; otherwise an alert is shown and the screen finishes once
	 * it is dismissed.
	 */
	private void init() {
		progressDialog = Utils.createNotCanceledDialog(this, "查询余额中...");
		payProgressDialog = Utils.createNotCanceledDialog(this, "支付中");
		dbUtils = Databases.create(this);
		imageLoader = AsyncImageLoaderFactory.getImageLoader(this);
		payService = ServiceUtils.getService(this, WeibaoService.class);
		userNameInfo = LoginService.getCurrentUser(this);
		
		Intent intent = getIntent();
		if(intent != null && intent.hasExtra("isVinForm")){
			isVinForm = intent.getBooleanExtra("isVinForm", false);
		}
		if(intent != null && intent.hasExtra("isFromWBQuery")){
			isFromWBQuery = intent.getBooleanExtra("isFromWBQuery", false);
		}
		if(intent != null && intent.hasExtra("servicePrice")){
			servicePrice = intent.getStringExtra("servicePrice");
		}
		
        // Parsed from a string extra; when positive, it selects the CarBrand row whose name and
        // image replace the intent's brandName.
        int brandId = Utils.toNumeric(intent.getStringExtra("brandId"));
        
		String brandName = intent.getStringExtra("brandName");
        if(Utils.stringIsValid(brandName)){
        	layoutBrand.setVisibility(View.VISIBLE);
            tvBrandName.setText(Utils.toString(brandName));
        }
		
	    if(intent.hasExtra("vin") && intent.hasExtra("orderNo")){
	        vin = intent.getStringExtra("vin");
	        orderNo = intent.getStringExtra("orderNo");
	    	tvVinCode.setText("本次查询VIN码：" + vin);
	    	
	        if (brandId > 0) {
	            try {
	    			CarBrand carBrand = dbUtils.findFirst(Selector.from(CarBrand.class).where("id", "=", Utils.toString(brandId)));
	    			if(carBrand != null){
	    		    	layoutBrand.setVisibility(View.VISIBLE);
	    		        tvBrandName.setText(Utils.toString(carBrand.getName()));
	    				// The image view is made visible only after a drawable actually loads, so
	    				// a failed load leaves it in its layout state.
	    				imageLoader.loadDrawable(carBrand.getImgUrl(), new AsyncImageLoader.ImageCallback() {
	    					@Override
	    					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
	    						if(imageDrawable != null){
	    							ivBrandImg.setVisibility(View.VISIBLE);
	    							ivBrandImg.setImageDrawable(imageDrawable);
	    						}
	    					}
	    				}, null);
	    			}
	    		} catch (DbException e1) {
	    			e1.printStackTrace();
	    		}
	        }
	        
	        // Starts the two-step lookup that ends in the points-box decision.
	        getWBQueryUseIntegralAndPrice();
		}
	    else {
	    	Utils.alert(this, "亲，查询条件不足，请返回~", new Utils.AlertCallback() {
				@Override
				public void afterAlert() {
					finish();
				}
			});
	    }
	    
	    tvServicePrice.setText(servicePrice + "积分");
	}
	
	//获取指定查询扣费规则
	private void getWBQueryUseIntegralAndPrice() {
        // Points pay is unchecked and disabled before the request, so it cannot be picked until
        // getMemberShipByMemberShipID finds the balance sufficient. A failed or empty response
        // keeps the previous rule object. onFinish chains into the membership lookup, so the two
        // requests run in sequence and the dialog shown here is closed there.
        progressDialog.show();
		checkboxBalancePay.setChecked(false);
		checkboxBalancePay.setEnabled(false);	

		payService.getWBQueryUseIntegralAndPrice(new VinRequest(vin), new BussinessCallBack<WBQueryUseIntegralAndPrice>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CWPaymentConfirmationActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<WBQueryUseIntegralAndPrice> responseInfo) {
				if(responseInfo.result != null){
					wbQueryUseIntegralAndPrice = responseInfo.result;
				}
			}

	        @Override
	        public void onFinish(){
	            super.onFinish();
	            
	            //根据查询扣费接口获取的价格与当前积分对比，实现余额支付是否可用的逻辑
	            getMemberShipByMemberShipID();
	        }
		});
	}
	
	
	@Override
	public void onBackPressed() {
		// Back goes through closeActivity, so leaving a screen opened from the query view reopens
		// the history list.
		closeActivity();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPaymentCommit){
				// Cleared so a channel from an earlier press is not reused. Boxes are checked in
				// the order points, WeChat, Alipay, and onCheckedChanged keeps only one of them
				// checked.
				payChannel = null;
				if(checkboxBalancePay.isChecked()){
					payChannel = EnumConst.PayChannel.BALANCE_PAY;
				}
				else if(checkboxWeixin.isChecked()){
					payChannel = EnumConst.PayChannel.WEIXIN_PAY;
				}
				else if(checkboxAlipay.isChecked()){
					payChannel = EnumConst.PayChannel.ALIPAY;
				}
				
				if(payChannel == null){
					Utils.toast(this, "请选择支付方式");
					return;
				}
				
				// Without the membership record no payment request can be built, so the alert is
				// shown and the whole lookup chain is rerun instead.
				if(memberShip == null){
					Utils.alert(this, "商户信息为空");
					getWBQueryUseIntegralAndPrice();
					return;
				}
				
				Utils.fullAlert(this, "亲，你确认支付吗？", new Utils.AlertFullCallback() {
					@Override
					public void okAlert() {
						if(payChannel == EnumConst.PayChannel.BALANCE_PAY){
							checkToBalancePay();
						}
						else if(payChannel == EnumConst.PayChannel.WEIXIN_PAY){
							checkToWeixinPay();
						}
						else if(payChannel == EnumConst.PayChannel.ALIPAY){
							checkToAliPay();
						}
					}
					@Override
					public void cancelAlert() {
					}
				});
		}
		else if(v.getId() == R.id.ivTitleBack){
			closeActivity();
		}
	}

	private void closeActivity() {
		// Returning to the history list happens only when the caller set isFromWBQuery; in every
		// case this screen finishes.
		if(isFromWBQuery){
			Intent intent = new Intent(this, CWWeibaoHistoryActivity.class);
			startActivity(intent);
		}
		
		finish();
	}
	
	private void checkToBalancePay() {
		// The button stays disabled while the request runs so the order cannot be submitted twice;
		// onFinish dismisses the dialog and re-enables it.
		payProgressDialog.show();
		btnPaymentCommit.setEnabled(false);
		
		WXUnionOrderStrByOrderNoRequest request = new WXUnionOrderStrByOrderNoRequest();
		// The request carries the member id from the membership record, the order number, the
		// user's group id as the order source, and the WeChat app id.
		request.setMemberShipID(Utils.toString(memberShip.getMemberID()));
		request.setOrderNo(orderNo);
		request.setOrderSorce(Utils.toString(userNameInfo.getGroupID()));
		request.setAppid(getString(R.string.weixin_app_id));
		request.setPayType("1205");//获取签名使用的支付类型：积分支付
		payService.getUnionOrderStrByOrderNo(request, new BussinessCallBack<WXUnifiedOrderResult>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CWPaymentConfirmationActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
				WXUnifiedOrderResult result = responseInfo.result;
				if(result == null){
					Utils.alert(CWPaymentConfirmationActivity.this, "支付失败");
				}
				else if(result.getSuccess() == 1){
					Utils.alert(CWPaymentConfirmationActivity.this, "支付成功", new Utils.AlertCallback() {	
						@Override
						public void afterAlert() {
							if(!isVinForm){
								setResult(RESULT_OK);
								finish();
							}
							else {
								setResult(RESULT_OK);
							}
						}
					});
				}
				else if(result.getSuccess() == 0){
					Utils.alert(CWPaymentConfirmationActivity.this, result.getErr_code() + "\t" + result.getErr_code_des());
				}
			}

	        @Override
	        public void onFinish(){
	            super.onFinish();
	            payProgressDialog.dismiss();
	        	btnPaymentCommit.setEnabled(true);
	        }
		});
	}

	private void checkToWeixinPay() {
		// Uses the same order-string request as points pay with a different pay type. On success
		// the signed fields go to the WeChat app, and the payment outcome comes later through
		// wxReceiver rather than this callback.
		payProgressDialog.show();
		btnPaymentCommit.setEnabled(false);
		
		WXUnionOrderStrByOrderNoRequest request = new WXUnionOrderStrByOrderNoRequest();
		request.setMemberShipID(Utils.toString(memberShip.getMemberID()));
		request.setOrderNo(orderNo);
		request.setOrderSorce(Utils.toString(userNameInfo.getGroupID()));
		request.setAppid(getString(R.string.weixin_app_id));
		request.setPayType("1202");//获取签名使用的支付类型：微信APP支付
		payService.getUnionOrderStrByOrderNo(request, new BussinessCallBack<WXUnifiedOrderResult>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CWPaymentConfirmationActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
				WXUnifiedOrderResult result = responseInfo.result;
				if(result == null){
					Utils.alert(CWPaymentConfirmationActivity.this, "支付失败");
				}
				else if(result.getSuccess() == 1){
					//调微信支付
					callLocalWeixinPay(result);
				}
				else if(result.getSuccess() == 0){
					Utils.alert(CWPaymentConfirmationActivity.this, result.getErr_code() + "\t" + result.getErr_code_des());
				}
			}

	        @Override
	        public void onFinish(){
	            super.onFinish();
	            payProgressDialog.dismiss();
	        	btnPaymentCommit.setEnabled(true);
	        }
		});
	}

	//调微信支付
	private void callLocalWeixinPay(WXUnifiedOrderResult result) {
		// Copies the server's signed unified-order fields one-to-one onto the WeChat pay request;
		// a false return from payReq only shows a retry toast.
		WeiXinPayReq weiXinPayReq = new WeiXinPayReq();
		weiXinPayReq.setAppId(result.getAppid());
		weiXinPayReq.setNonceStr(result.getNonce_str());
		weiXinPayReq.setPackageValue(result.getPackageParms());
		weiXinPayReq.setPartnerId(result.getMch_id());
		weiXinPayReq.setPrepayId(result.getPrepay_id());
		weiXinPayReq.setSign(result.getSign());
		weiXinPayReq.setTimeStamp(result.getTimestamp());
		WeiXinPayHelper weiXinPayHelper = new WeiXinPayHelper(this, getString(R.string.weixin_app_id));
		boolean hasCalledWeixin = weiXinPayHelper.payReq(weiXinPayReq);
		if(!hasCalledWeixin){
			Utils.toast(this, "亲，调用微信支付失败~请重试");
		}
	}
	
	private void checkToAliPay() {
		// Fetches the Alipay order string by local order number alone; no membership fields are
		// sent, although onClick still requires memberShip before getting here.
		payProgressDialog.show();
		btnPaymentCommit.setEnabled(false);
		
		OrderResultByOrderNoRequest request = new OrderResultByOrderNoRequest();
		request.setLocalOrderNo(orderNo);
		payService.getAliPayparmsByOrderNo(request, new BussinessCallBack<CBSQueryByAliPay>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CWPaymentConfirmationActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<CBSQueryByAliPay> responseInfo) {
				CBSQueryByAliPay result = responseInfo.result;
				if(result == null){
					Utils.alert(CWPaymentConfirmationActivity.this, "支付失败");
				}
				else if(!result.isError()){
					//调支付宝支付
					callLocalAlipay(result);
				}
				else if(result.isError()){
					Utils.alert(CWPaymentConfirmationActivity.this, result.getMessage());
				}
			}

	        @Override
	        public void onFinish(){
	            super.onFinish();
	            payProgressDialog.dismiss();
	        	btnPaymentCommit.setEnabled(true);
	        }
		});
	}
	
	private void callLocalAlipay(CBSQueryByAliPay result) {
		AliPayHelper aliPayHelper = new AliPayHelper(this);
		// The SDK outcome comes back as a message to handler, where the paid flag decides between
		// the success and failure alerts.
		aliPayHelper.alipayReq(result.getOrderStr(), handler);
	}

	
	/**
	 * Created with the activity on the main thread, so Alipay results are handled on the UI
	 * thread; only messages with what SDK_ALIPAY_FLAG are treated as an Alipay result.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			//支付宝支付结果
			if (msg.what == AliPayHelper.SDK_ALIPAY_FLAG) {
				// A null result or one not marked paid is reported as a failure. On success, both
				// branches set RESULT_OK and finish.
				AliPayResult payResult = (AliPayResult) msg.obj;

				if (payResult != null&& payResult.isHasPaid()) {
					Utils.alert(CWPaymentConfirmationActivity.this, "亲，支付宝支付成功", new Utils.AlertCallback() {
						@Override
						public void afterAlert() {
							if(!isVinForm){
								setResult(RESULT_OK);
								finish();
							}
							else {
								setResult(RESULT_OK);
								finish();
							}
						}
					});
				} else {
					Utils.alert(CWPaymentConfirmationActivity.this, "亲，支付宝支付失败");
				}
			}
		}
	};


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the other boxes re-enters this listener with isChecked false, which only
		// refreshes the button. For example, checking Alipay while WeChat is on turns WeChat off,
		// but unchecking a box never checks another.
		if(isChecked){
			if(buttonView.getId() == R.id.checkboxBalancePay){
				checkboxWeixin.setChecked(!isChecked);	
				checkboxAlipay.setChecked(!isChecked);	
			}
			else if(buttonView.getId() == R.id.checkboxWeixin){
				checkboxAlipay.setChecked(!isChecked);	
				checkboxBalancePay.setChecked(!isChecked);	
			}
			else if(buttonView.getId() == R.id.checkboxAlipay){
				checkboxWeixin.setChecked(!isChecked);	
				checkboxBalancePay.setChecked(!isChecked);
			}
		}
		
		// The commit button is dark red and enabled only while some box is checked, and gray and
		// disabled otherwise.
		if(checkboxWeixin.isChecked() || checkboxAlipay.isChecked() || checkboxBalancePay.isChecked()){
			btnPaymentCommit.setBackgroundColor(getResources().getColor(R.color.dark_red));
			btnPaymentCommit.setEnabled(true);
		}
		else {
			btnPaymentCommit.setBackgroundColor(getResources().getColor(R.color.gray));
			btnPaymentCommit.setEnabled(false);
		}
	}

	
	@Override
	protected void onRestart() {
		// Refetches the price rule and balance whenever the activity comes back from the stopped
		// state, which also reruns the points-box decision.
		super.onRestart();
		
		getWBQueryUseIntegralAndPrice();
	}
	
	//获取商家积分的查询
	private void getMemberShipByMemberShipID() {
		// Each early return closes progressDialog itself, because the request's onFinish that
		// normally does so is never reached.
		if(userNameInfo == null){
			Utils.toast(this, "用户为空");
			progressDialog.dismiss();
			return;
		}
		if(userNameInfo.getBeldetorPersonMerchantID() == null){
			Utils.toast(this, "商户id为空");
			progressDialog.dismiss();
			return;
		}
		payService.getMemberShipByMemberShipID(new MemberShipRequest(Utils.toString(userNameInfo.getBeldetorPersonMerchantID())), new BussinessCallBack<MemberShip>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CWPaymentConfirmationActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<MemberShip> responseInfo) {
				// The price compared with current points comes from the fetched rule when present,
				// otherwise from the membership record. For example, 50 points against a price of
				// 30 gives isOver true and shows 50; against a price of 80 it shows 50 followed by
				// the low-balance note.
				memberShip = responseInfo.result;
				
				boolean isOver;
				if(memberShip != null){
					if(wbQueryUseIntegralAndPrice != null){//扣费规则以查询扣费规则中的服务价格进行判定
						if(Utils.toNumeric(memberShip.getCurrentPoint()) >= Utils.toNumeric(wbQueryUseIntegralAndPrice.getServicePrice())){
							isOver = true;
						} else{
							isOver = false;
						}	
					}
					else {//扣费规则为空时以后台指定商户的服务价格为准
						if(Utils.toNumeric(memberShip.getCurrentPoint()) >= Utils.toNumeric(memberShip.getServicePrice())){
							isOver = true;
						} else{
							isOver = false;
						}						
					}
					
					tvPoints.setText(Utils.toNumeric(memberShip.getCurrentPoint()) + (isOver ? "" : "\t余额不足"));
				}
				else {
					isOver = false;
					
					tvPoints.setText("余额不足");
				}
				
				//根据当前余额是否足够设置余额支付是否可以使用
				checkboxBalancePay.setChecked(isOver);
				checkboxBalancePay.setEnabled(isOver);
				if(!isOver && layoutWeixinPayChannel.getVisibility() == View.VISIBLE){
					checkboxWeixin.setChecked(true);
				}
			}

	        @Override
	        public void onFinish() {
	            super.onFinish();
	            
	            progressDialog.dismiss();
	        }
		});
	}
	
	
	private BroadcastReceiver wxReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only when the preference tag matches this screen and the intent has the
			// pay-result extra; a missing extra is ignored, and a false value shows a failure
			// alert. On success, both branches set RESULT_OK and finish.
			if(helper == null){
				helper = new PreferenceHelper(CWPaymentConfirmationActivity.this, "beldetor_wx_pay");
			}
			String val = helper.getPrefString("source", "");

			if("weibao".equals(val)){
				if(intent != null && "code_wx_pay_callback".equals(intent.getAction()) 
						&& intent.hasExtra("key_wx_pay_result")){
					boolean isSuccess = intent.getBooleanExtra("key_wx_pay_result", false);
					if (isSuccess) {
						Utils.alert(CWPaymentConfirmationActivity.this, "亲，微信支付成功", new Utils.AlertCallback() {
							@Override
							public void afterAlert() {
								if(!isVinForm){
									CWPaymentConfirmationActivity.this.setResult(RESULT_OK);
									finish();
								}
								else {
									CWPaymentConfirmationActivity.this.setResult(RESULT_OK);
									finish();
								}
							}
						});
					} else {
			            Utils.alert(CWPaymentConfirmationActivity.this, "亲，微信支付失败");
					}
				}
			}
		}
	};
	
	
	@Override
	protected void onDestroy() {
		// Unregisters the WeChat receiver, so pay callbacks no longer reach this activity after it
		// is destroyed.
		super.onDestroy();
		
		if(wxReceiver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(wxReceiver);
		}
	}
}
