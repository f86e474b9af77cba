/*
 * Hosts a shop's pages in a web view and shows a share button in the title bar only on certain
 * pages. Each time a page title arrives, the current URL is checked against the start URL and a
 * few path fragments; on a match it becomes shareUrl and the button appears. Tapping the button
 * chooses a share flow from that URL: the logged-in account's mobile link, a car fetched by its
 * cid parameter and shared with its details, or the list page URL itself. A brand and series
 * picked in another screen are passed back into the page through a JavaScript call.
 */
package com.beldetor.activity.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.beldetor.R;
import com.beldetor.dto.FldCarIDRequest;
import com.beldetor.entity.car.CarDetail;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.beldetor.view.CommonShareDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;

public class SmallShopX5WebActivity extends CommonX5WebViewActivity implements View.OnClickListener {
	/**
	 * Start URL captured in setDefaultPararm; a page equal to it counts as the home page when
	 * sharing.
	 */
	private String url = "";
	private String shareUrl;
	private CarBrand carBrand;
	private CarSeries carSeries;
	
	private String tag = "";
	
	private ImageView ivAdd;
	private CarService carService;
	private CarDetail carDetail;
	private ProgressDialog progressDialog;
	
	protected void setDefaultPararm(){
		super.setDefaultPararm();
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		
		// shareUrl starts as the start URL, so the button works as a home-page share until a title
		// callback replaces it.
		url = getUrl();
		shareUrl = url;
		
		Intent intent =getIntent();
		if(intent.hasExtra("tag")){
			tag = intent.getStringExtra("tag");
		}
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		
		// The check uses the view's current URL rather than the title, so each new title after
		// navigation updates which share flow applies.
		String urls = view.getUrl();
		if(urls.equals(url)
				|| urls.contains("Home/index")
				|| urls.contains("Home/buycarlist")
				|| urls.contains("Home/buycardetail")){
			shareUrl = urls;
			
			ivAdd.setOnClickListener(this);
			ivAdd.setImageResource(R.mipmap.btn_share_while);
			ivAdd.setVisibility(View.VISIBLE);
		}else{
			// On other pages the button is hidden, and shareUrl keeps the last matching page.
			ivAdd.setVisibility(View.GONE);
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTitleBack:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				SmallShopX5WebActivity.this.finish();
			}
			break;
		case R.id.ivAdd:
			// The home checks come first, so the start URL is shared as the account's link even if
			// it also contains one of the other fragments.
			if (shareUrl.equals(url)
					|| shareUrl.contains("Home/index")) {
				Account account = LoginService
				.getCurrentUser(SmallShopX5WebActivity.this);
				// Without a logged-in account no dialog is opened.
				if (account != null) {
					Intent intent = new Intent(SmallShopX5WebActivity.this,
							CommonShareDialog.class);
					intent.putExtra("ShareType", "SmallShop");
					intent.putExtra("ShareUrl",
							Utils.toString(account.getMobileUrl()));
					intent.putExtra("title", getTitleTextView().getText().toString());
					startActivity(intent);
				}
				
			} else if (shareUrl.contains("Home/buycardetail")) {
				// The cid sits after a hash, so swapping the hash for an ampersand moves it into
				// the query: "Home/buycardetail?id=1#cid=12" becomes "...?id=1&cid=12" and cid
				// reads as "12".
				Uri uri = Uri.parse(shareUrl.replace("#", "&"));
				int carId = Integer.parseInt(uri.getQueryParameter("cid"));
				getCarDetail(carId);
			} else if(shareUrl.contains("Home/buycarlist")){
				Intent intent = new Intent(SmallShopX5WebActivity.this,
						CommonShareDialog.class);
				intent.putExtra("ShareType", "SmallShop");
				intent.putExtra("title", getTitleTextView().getText().toString());
				intent.putExtra("ShareUrl", shareUrl);
				startActivity(intent);
			}
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.silde_bottom_out);
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 carries a brand and series pick; for brand 3 "A" and series 7 "B" the
		// page receives fncarbrand('3,7','A\tB').
		if(resultCode==100 ){
			if (data != null) {
				if(data.hasExtra("carBrand")){
					carBrand = (CarBrand) data.getSerializableExtra("carBrand");
				}
				if(data.hasExtra("carSeries")){
					carSeries = (CarSeries) data.getSerializableExtra("carSeries");
				}
				
				String demandSelectValue = carBrand.getId()+","+carSeries.getId();
				String demandSelectValueName = carBrand.getName()+"\t"+carSeries.getName();
				
				webView.loadUrl("javascript:fncarbrand('" + demandSelectValue + "','" + demandSelectValueName + "')");
			}
		}
	}
	
	private void getCarDetail(final int carId){
	    // The service and progress dialog are created on first use and reused on later taps.
	    if(carService == null){
	    	carService = ServiceUtils.getService(SmallShopX5WebActivity.this, CarService.class);
	    }
	    if(progressDialog == null){
	    	progressDialog = Utils.createProgressDialog(SmallShopX5WebActivity.this, "加载中...");
	    }
	    progressDialog.show();
	    carService.getCarDetail(new FldCarIDRequest(carId), new BussinessCallBack<CarDetail>(){

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(SmallShopX5WebActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<CarDetail> response) {
				// A null or non-CarDetail result stops here with a toast and opens no dialog.
				if(response.result == null || !(response.result instanceof CarDetail)){
					Utils.toast(SmallShopX5WebActivity.this, "没有获取到车辆信息");
					return;
				}
				
				carDetail = response.result;
				
				Intent intent = new Intent(SmallShopX5WebActivity.this,
						CommonShareDialog.class);
				
				
				// Unlike the page-link flows, this one passes the whole CarDetail with ShareType
				// single and marks the origin in shareType2.
				intent.putExtra("CarId", carId).putExtra("CarDetail", carDetail).putExtra("ShareType", "single").putExtra("shareType2", "SmallShop");
				
				startActivity(intent);
				overridePendingTransition(R.anim.slide_bottom_in,
						R.anim.silde_bottom_out);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// The dialog shown in getCarDetail is closed in this callback rather than in
				// onSuccess or onBussinessException.
				progressDialog.dismiss();
			}
	    	
	    });
	}
}
