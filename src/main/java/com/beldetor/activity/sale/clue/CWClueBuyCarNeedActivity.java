package com.beldetor.activity.sale.clue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.sale.workorder.SelectCarActivity;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebChromeClient;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * @describe 编辑客户需求
 * 
 */
public class CWClueBuyCarNeedActivity extends BaseX5WebActivity implements View.OnClickListener  {
	
	private String url = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_clue_buy_car_need);
		setSwipeBackEnable(false);
		
		Intent intent = getIntent();
		if(intent.hasExtra("url"))
			url = intent.getStringExtra("url");
		
		// webView is not declared here and is assigned before initWebView and loadUrl use it;
		// onClick, onBackPressed and onActivityResult all rely on this assignment having happened
		// in onCreate.
		webView = (WebView) this.findViewById(R.id.webviewDetail);
		initWebView(webView, new CarNeedsWebViewClient(this),
				new CWX5WebChromeClient(this));
		webView.loadUrl(url);
		
		new ActivityHeaderHelper(this).initHeader("客户需求", true, "保存",true,this);
	}
	
	@Override
	public void onClick(View v) {
		// Saving is done by the page's own save() function; the native side only triggers it, and
		// any result comes back through the custom URLs handled by CarNeedsWebViewClient.
		webView.loadUrl("javascript:save();");
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView's history, so the activity closes only when the page has no
		// earlier entry.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	
	/**
	 * Activity返回回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are told apart by result code, not request code: 100 is handled as a
		// brand/series pick and 113 as a car list.
		if (resultCode == 100) {
				if (data != null) {
					if (data.hasExtra("carBrand")) {
						carBrand = (CarBrand)data.getSerializableExtra("carBrand");
					}

					carSeries = null;
					if (data.hasExtra("carSeries")) {
						carSeries = (CarSeries) data.getSerializableExtra("carSeries");
					}
					
					String demandSelectValue = "";
					String demandSelectValueName = "";
					
					// carBrand is a field, so a brand from an earlier result remains when this
					// result lacks that extra; carSeries is cleared first. With a series, ids 3 and 17 give "3,17"
					// and the two names are joined by a space; without one, only the brand id and
					// name are sent.
					if(carSeries != null) {
						demandSelectValue = carBrand.getId() + "," + carSeries.getId();
						demandSelectValueName = carBrand.getName() + " " + carSeries.getName();
					} else {
						demandSelectValue = Utils.toString(carBrand.getId());
						demandSelectValueName = carBrand.getName();
					}
					
					// Builds a JavaScript object literal from the two strings, for example
					// {demandSelectValue:"3,17",demandSelectValueName:"<brand> <series>"}, and
					// passes it as the argument of fncarbrand.
					String demandSelectJs = "{demandSelectValue:\""+demandSelectValue+"\",demandSelectValueName:\""+demandSelectValueName+"\"}";
					if (webView != null) {
						webView.loadUrl("javascript:fncarbrand("+demandSelectJs+");");
					}
					
				}
		} else if(resultCode == 113){
			if (data != null) {
				@SuppressWarnings("unchecked")
				ArrayList<SaleWorkSelectCar> list =  (ArrayList<SaleWorkSelectCar>)data.getSerializableExtra("carList");
				// The selected cars are serialised with fastjson, and the JSON text is inlined
				// directly as the argument of getcarlistinfo.
				String carListStr = JSON.toJSONString(list); 
				webView.loadUrl("javascript:getcarlistinfo("+carListStr+");");
			}
		}
	}


	class CarNeedsWebViewClient extends CWX5WebViewClient {

		public CarNeedsWebViewClient(Context context) {
			super(context);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String getUrl) {
			// Each '%' is escaped to "%25" first, so the decode below turns it back into '%' and
			// percent-escapes survive unchanged; the net effect is mainly '+' becoming a space.
			// For example, "a%20b+c" becomes "a%2520b+c" and then decodes to "a%20b c".
			String decodeUrl = getUrl.replaceAll("%", "%25");
			try {
				decodeUrl = URLDecoder.decode(decodeUrl, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// Returning true keeps the WebView from loading the URL itself; only the non-"page"
			// branch hands the decision to the base client.
			boolean flag = true;
			
			if(decodeUrl.startsWith("beldetor://go?page")){
				int position = decodeUrl.indexOf("#");
				// A page link without '#' (or with '#' at index 0) opens nothing, and flag stays
				// true, so the link is swallowed.
				if(position <= 0) {
					decodeUrl.substring("beldetor://go?page=".length());
				} else {
					String page = decodeUrl.substring("beldetor://go?page=".length(), position); 
					
					if("customerdemandcarbrand".equals(page)){       //客户需求-选择的意向品牌车
						Intent intent=new Intent(CWClueBuyCarNeedActivity.this, CarModelChoiceActivity.class);
						intent.putExtra("needCompleted", false);        //是否需要补全车系车型
						intent.putExtra("needsCustomers", true);        //是否需要不限品牌、不限车系等按钮
						CWClueBuyCarNeedActivity.this.startActivityForResult(intent, 100);
					} else if("customerdemandfocuscar".equals(page)){       //客户需求-选择的重点关注车
						// Takes everything after "#caridlist=" and keeps only the part before the
						// first '&', so "A&B" sends "A" as the "val" extra.
						String val = decodeUrl.substring("beldetor://go?page=customerdemandfocuscar#caridlist=".length());
						String[] strs = val.split("&");
						Intent intent = new Intent(CWClueBuyCarNeedActivity.this, SelectCarActivity.class);
						intent.putExtra("type", "Sale");               //Sale-表示销售
						intent.putExtra("val", strs[0]);
						CWClueBuyCarNeedActivity.this.startActivityForResult(intent, 124); 
					}
				}
			} else {
				// For the back link, the refresh broadcast is sent before finish(), and the URL is
				// still passed on to the base client afterwards.
				if(decodeUrl.startsWith("beldetor://go?back")){
					sendRefreshReceiver();
					CWClueBuyCarNeedActivity.this.finish();
				}
				flag = super.shouldOverrideUrlLoading(view, decodeUrl);
			}
			
			return flag;
		}
	}
}
