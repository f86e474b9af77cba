/*
 * Shows an assessment report web page in an X5 WebView and, for purchase-detect reports, lets the
 * user confirm the report on the server. onCreate reads the intent extras, picks one of three
 * header layouts, then loads the page through initLayout; onRefresh reloads the same url the same
 * way. The header's "提交" button goes through onClick and commitReport to confirmAssessReport,
 * which posts the task id and check type and closes the screen when the server answers with a
 * positive number.
 */
package com.beldetor.activity.buy.assess.newvb;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldetor.R;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.buy.assess.AssessNotifyPricingActivity;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;

/**
 * 功能描述：评估报告
 *
 */
public class AssessReportActivity extends BaseX5WebActivity implements View.OnClickListener {

	/**
	 * Stays empty when no "url" extra is passed; in that case initLayout is called with null.
	 */
	private String url ="";
    /**
     * Stays 0 without an "id" extra, and commitReport then sends nothing.
     */
    private int taskId;
    /**
     * Sent in the confirm request and passed on to AssessMoreInfoActivity.
     */
    private int carCheckedType;
    private boolean isPurchaseDetectReport; //判断是否购车评估
    /**
     * Only used when the page is not a purchase-detect report; it picks the header that has a
     * "评估检测" button.
     */
    private boolean isFollowStatus;

	private AssessWorkListService service;
    /**
     * Read only by showGuideDialogByResult, which forwards it to AssessNotifyPricingActivity.
     */
    private String[] carIds = null;
	               
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_report);

        service = ServiceUtils.getService(this, AssessWorkListService.class);
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("url")){
                url = intent.getStringExtra("url");
                // The report type comes from a substring of the URL. For example,
                // ".../PurchaseDetectReport?id=5" gives true.
                isPurchaseDetectReport = url.contains("PurchaseDetectReport");
            }
            if (intent.hasExtra("id")){
                taskId = intent.getIntExtra("id", 0);
            }
            if(intent.hasExtra("carIds")){
                carIds = intent.getStringArrayExtra("carIds");
            }
            if (intent.hasExtra("carCheckedType")){
                carCheckedType = intent.getIntExtra("carCheckedType", 0);
            }
            if (intent.hasExtra("isFollowStatus")){
                isFollowStatus = intent.getBooleanExtra("isFollowStatus", false);
            }
        }

        if(!isPurchaseDetectReport){
            if(!isFollowStatus){
                new ActivityHeaderHelper(this).initHeader("评估检测详情", true);
            }else {
                new ActivityHeaderHelper(this).initHeader("评估检测详情", true,"评估检测",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // taskId is sent as text, so 12 becomes "12", while carCheckedType stays
                        // an int. finish() removes this page, so Back does not return to it.
                        Intent intent = new Intent(AssessReportActivity.this, AssessMoreInfoActivity.class)
                                .putExtra("taskId",  taskId + "")
                                .putExtra("carCheckedType", carCheckedType);
                        startActivity(intent);
                        finish();
                    }
                });
            }

        }else {
            // Passing this as the listener sends the "提交" tap to onClick.
            new ActivityHeaderHelper(this)
                    .initHeader("评估检测报告", true, "提交", this);
        }

        // Both null and empty urls are passed on as null.
        if (Utils.stringIsNullOrEmpty(url)){
            initLayout(null);
        }else {
            initLayout(url);
        }

    }

    /**
     * The url parameter hides the field. initWebView runs after the view lookup and before
     * loadUrl, so its setup applies to the first load.
     */
    private void initLayout(String url) {
        webView = (WebView)findViewById(R.id.webviewDetail);
    	initWebView();
    	webView.loadUrl(url);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

	@Override
	public void onClick(View v) {
        // Every view id falls to default, so any click routed here submits the report.
        switch (v.getId()){
            default:
                commitReport();
                break;
        }
	}

    /**
     * 功能描述：确认检测报告
     */
    private void commitReport() {
        // Without a positive task id nothing is sent and no message is shown.
        if(taskId > 0) {
            confirmAssessReport();
        }
    }

    /**
     * 功能描述：确认检测报告
     */
    private void confirmAssessReport() {
        progressDialog.show();
        service.confirmAssessReport(
                new TaskIdRequest(carCheckedType, taskId),
                new BussinessCallBack<Integer>(){
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(AssessReportActivity.this, errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        // Only a non-null result greater than 0 counts as success. A null, 0 or
                        // negative result leaves the page open with no message.
                        if(responseInfo.result != null && responseInfo.result > 0){
                            Utils.toast(AssessReportActivity.this, "提交成功");
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismisses the dialog that was shown before the request started.
                        progressDialog.dismiss();
                    }
                });
    }

    private void showGuideDialogByResult(Integer result) {
        // Builds "亲,请求成功" for a positive result and "亲,请求失败" otherwise.
        String resultDesc = "亲,请求" + (result != null && result > 0 ? "成功" : "失败");
        if(result != null && result > 0){
            // The two-button prompt appears only when the guide is open and the user holds the
            // "0104_btn45" permission. Otherwise a plain alert closes the page once it is
            // dismissed.
            if (UserInfoUtils.hasOpenGuider(this)
                    && PermissionUtils.hasPermission(this, "0104_btn45")) {
                Utils.alertDialogCancel(AssessReportActivity.this
                        , resultDesc
                        , "是否现在立即进行通知估价操作？"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(AssessReportActivity.this, AssessNotifyPricingActivity.class);
                                intent.putExtra("taskId", taskId);
                                intent.putExtra("carIds", carIds);
                                startActivity(intent);
                                finish();
                            }
                        }
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(AssessReportActivity.this, MainActivity.class);
                                // NEW_TASK plus CLEAR_TASK empties the back stack, so MainActivity
                                // becomes the root and opens on tab 1.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("tabIndex", 1);
                                startActivity(intent);
                                finish();
                            }
                        });
            }else {
                Utils.alert(this, resultDesc, new Utils.AlertCallback() {

                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }
        }else {
            Utils.alert(this, resultDesc);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads the url kept from onCreate, repeating the view lookup and initWebView.
        initLayout(url);
    }
}
