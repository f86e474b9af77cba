package com.beldetor.activity.marketingtool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beldetor.R;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.markettool.help.CWMTActivityHeaderHelper;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.beldetor.view.CommonShareDialog;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CWMTAgentSellingActvity extends BaseX5WebActivity {

	private String tag;
	private ImageView ivAdd;
	private String currentDate;
    private int id_2;
	private Account account;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_mt_activity_agent_selling);
		progressDialog = Utils.createProgressDialog(this, "加载中...");
		tag = "经纪人帮卖";
		webView = (WebView) findViewById(R.id.wvDetail);
		
		
		account=LoginService.getCurrentUser(this);
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		ivAdd.setVisibility(View.VISIBLE);
		ivAdd.setImageResource(R.mipmap.btn_agent_book);
		ivAdd.setBackgroundColor(Color.TRANSPARENT);
		ivAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						CWMTAgentSellingActvity.this,
						CWMTMyAgentUserListActivity.class));
			}
		}); 
		String url = new CWHtmlModel(this).getAgentHelpSell();
		webView.loadUrl(url);
		
		initLayout();
		
        // Set after initLayout so that this client, and not any client set earlier, handles the
        // page's links.
        webView.setWebViewClient(new DetailWebViewClient(CWMTAgentSellingActvity.this));
	}

	/**
	 * 初始化页面布局
	 */
	private void initLayout() {
		//初始化网页
		initWebView();
		
		//初始化标题
		CWMTActivityHeaderHelper headerHelper = new CWMTActivityHeaderHelper(
				this);
		headerHelper.initHeader(tag, true, false,
				"", false, null,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// goBack returns true when it has already called finish() or navigated back
						// in web history. On false the activity is finished here.
						if(!goBack()) finish();
					}
				});
	}

	/**
	 * 处理网页回退，没有可回退的网页时直接关闭页面
	 */
	private boolean goBack() {
		// Returns true when this method finished the activity itself or navigated back to an entry
		// with a different path. Returns false when webView is null, or on any exception.
		boolean result = false;
		try{
			if(webView != null){
				if (webView.canGoBack() ) {
					WebBackForwardList mWebBackForwardList = webView.copyBackForwardList(); // 获得历史记录列表
					if (mWebBackForwardList.getCurrentIndex() > 0) { // 历史记录中比当前索引值大，则大于0的历史记录可以退回
						String firstUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl(); //获取当前显示页面的url
						Uri firstPageUri = Uri.parse(firstUrl);
						int canBackIndex = -1;
						// Scans downward from current index minus one to 0 for an entry whose
						// path differs from the current page. Only paths are compared, so query or
						// fragment changes count as the same page. With 4 entries and current
						// index 3, indices 2, 1 and 0 are checked.
						for (int index = mWebBackForwardList.getCurrentIndex() - 1; index >= 0; index--) {
							Uri backUrlUri = Uri.parse(mWebBackForwardList.getItemAtIndex(index).getUrl());
							if (!Utils.toString(backUrlUri.getPath()).equals(Utils.toString(firstPageUri.getPath()))) {//跳转的不是同一个页面，可以进行返回操作
								canBackIndex = index;
								break;
							}
						}
						if (canBackIndex >= 0) {
							webView.goBackOrForward(canBackIndex - mWebBackForwardList.getCurrentIndex());
							result = true;
						}else{//不存在网页跳转，则直接返回上一页面
							finish();
							result = true;
						}
					}else{//mWebBackForwardList.getCurrentIndex() <= 0时，说明没有了历史记录，则直接返回上一页面
						finish();
						result = true;
					}
				} else {
					//不能返回的话，
					finish();
					result = true;
				}

			}
		}catch (Exception exception){
			// The caller treats false as "not finished" and finishes the activity itself.
			result = false;
		}

		return result;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Repeats the onCreate loading steps, reloading the same URL and installing the link
		// client again.
		String url = new CWHtmlModel(this).getAgentHelpSell();
		webView.loadUrl(url);
		initLayout();

		webView.setWebViewClient(new DetailWebViewClient(CWMTAgentSellingActvity.this));
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	class DetailWebViewClient extends CWX5WebViewClient {
		public DetailWebViewClient(Context context){
			super(context);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			/*自定义url跳转方法*/
			url = url.replaceAll("%", "%25");
			try {
				// UTF-8 is a charset every Java platform must support. If this ever failed, url
				// would keep its %25 escapes.
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (url.startsWith("beldetor://gopage?page=") || url.startsWith("beldetor://go?page=")) {
				// Turning '#' into '&' makes parameters written after a fragment readable as query
				// parameters. For example, "?page=MyBrokerStatistics#brokerUserId=7" yields
				// brokerUserId 7.
				Uri uri = Uri.parse(url.replace("#", "&"));
				String params = uri.getQueryParameter("page");
				if ("loginAddress".equals(params)) {
					AllSettingDataUtil allSettingDataUtil = new AllSettingDataUtil(CWMTAgentSellingActvity.this);
					String buyHelpAssessLoginUrl = allSettingDataUtil.readDetermine(CWMTAgentSellingActvity.this, "BrokerLoginUrl");
					// Appended with '?', so the stored BrokerLoginUrl must not carry a query
					// string of its own.
					buyHelpAssessLoginUrl += "?groupid=" + account.getGroupID();

					startActivity(new Intent(CWMTAgentSellingActvity.this, CommonShareDialog.class).
							putExtra("ShareType", "loginAddress").
							putExtra("buyHelpAssessLoginUrl", buyHelpAssessLoginUrl));

					// Must follow startActivity directly to apply to the dialog just started.
					CWMTAgentSellingActvity.this.overridePendingTransition(R.anim.anim_slide_from_bottom, R.anim.anim_slide_to_top);
				} else if ("MyBrokerStatistics".equals(params)) {//经纪人详情
					String brokerUserId = uri.getQueryParameter("brokerUserId");
					String brokerUserName = uri.getQueryParameter("brokerUserName");

					Intent intent = new Intent(CWMTAgentSellingActvity.this,CWMTUserAgentSellingDetailActvity.class);
					intent.putExtra("brokerUserName", brokerUserName);
					intent.putExtra("brokerUserId", brokerUserId);
					startActivity(intent);

				}
			}

			// Handled beldetor links are still passed to the base client with the decoded URL, and
			// its return value is used.
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

}
