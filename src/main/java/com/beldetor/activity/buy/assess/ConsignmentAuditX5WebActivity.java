/*
 * Shows the consignment audit page in an X5 WebView. onCreate finds the title views and the web
 * view, reads the task id, and builds the page URL from the current user's id and that task id
 * through CWHtmlModel. initLayout then prepares the web view, loads the URL and wires the title
 * buttons. Back steps through the web history before closing the screen, and the right-hand button
 * calls the page's save() script.
 */
package com.beldetor.activity.buy.assess;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.tencent.smtt.sdk.WebView;

/**
 * 委托寄卖 - 审核
 */
public class ConsignmentAuditX5WebActivity extends BaseX5WebActivity implements View.OnClickListener {

	private String url = "";
	private String taskId = "";

	private ImageView ivTitleBack;
	private TextView tvTitle, tvTitleRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consignment_audit_web);
		ivTitleBack = findViewById(R.id.ivTitleBack);
		tvTitle = findViewById(R.id.tvTitle);
		tvTitleRight = findViewById(R.id.tvTitleRight);

		// Assigns the web view field used by the base class; it must be set before initLayout
		// loads the URL.
		webView = findViewById(R.id.webviewDetail);

		// Null when the intent has no "taskId" extra.
		taskId = getIntent().getStringExtra("taskId");

		Account account = LoginService.getCurrentUser(this);
		CWHtmlModel cwHtmlModel = new CWHtmlModel(ConsignmentAuditX5WebActivity.this);
		url = cwHtmlModel.getConsignmentAuditHtmlURL(account.getUserId(), taskId);

		initLayout(url);
	}

	private void initLayout(String url) {
		// The web view is set up before the first URL is loaded.
		initWebView();

		webView.loadUrl(url);
		tvTitleRight.setText("保存");
		tvTitle.setText("寄售审核");

		tvTitleRight.setOnClickListener(this);
		ivTitleBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.ivTitleBack) {
			// Walks back through pages opened inside the web view, and closes the activity only
			// when there is no history left.
			if (webView.canGoBack())
				webView.goBack();
			else
				finish();
		} else if (id == R.id.tvTitleRight) {
			//提交数据
			String showStatusFunctionString = "javascript:save();";
			// Loading a javascript: URL runs the page's save() function; the page itself handles
			// the submission.
			webView.loadUrl(showStatusFunctionString);
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Refreshing reloads the current page of the web view.
		webView.reload();
	}
}
