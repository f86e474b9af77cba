package com.beldetor.activity.tax;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.dto.tax.VehicleDetailRequest;
import com.beldetor.entity.tax.VehicleDetail;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.tax.TaxService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.local.impl.FinancialManagementModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows a vehicle-return audit page in an X5 web view and, when the user is allowed, a bottom
 * button that opens TaxCarBackActivity.
 */
public class VehicleBackDetailActivity extends BaseX5WebActivity {
    private String pid;
    private String finaceId;
    private TextView tvDetailBottom;
    private TaxService taxService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_pay_detail);
        // This must run first, because initLayout and goBack both use webView and tvDetailBottom.
        this.init();
        Intent intent = getIntent();
        if (intent != null)
            if (intent.hasExtra("pid")) pid = intent.getStringExtra("pid");
        if (intent != null)
            if (intent.hasExtra("finaceId")) finaceId = intent.getStringExtra("finaceId");

        taxService = ServiceUtils.getService(VehicleBackDetailActivity.this, TaxService.class);

        // Without a finance ID the page still loads, but the action button stays hidden because an
        // empty status never equals "未处理".
        if (finaceId != null) getVehicleDetailById(finaceId);
        else initLayout("", "");

        ActivityHeaderHelper activityHeaderHelper = new ActivityHeaderHelper(this);
        activityHeaderHelper.initHeader("退车审核明细", true, false, "", false, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goBack already finishes the activity or navigates back when it returns true, so
                // this only covers the false case.
                if (!goBack()) finish();
            }
        });
    }

    /**
     * 判断按键行为
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This runs goBack only for the back key, and the key reaches default handling when goBack
        // returns false or is not called.
        boolean handled = keyCode == KeyEvent.KEYCODE_BACK && goBack();
        if(!handled) handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    /**
     * Returns true after finishing the activity or navigating back. False leaves the decision to the caller, which is
     * also what happens after any exception.
     */
    private boolean goBack() {
        try {
            // Check if there is some history:
            if (webView.canGoBack()) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    Uri currentUri = Uri.parse(mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl());
                    // For example, a current index of 3 gives an offset of 2, so
                    // indices 2, 1 and 0 are compared by path with the current page.
                    int offset = mWebBackForwardList.getCurrentIndex() - 1;
                    int step = -1;
                    for(int i = offset; i >= 0;i--){
                        Uri nextUri = Uri.parse(mWebBackForwardList.getItemAtIndex(i).getUrl());
                        if(!Utils.toString(nextUri.getPath()).equals(Utils.toString(currentUri.getPath()))){
                            step = i;
                            break;
                        }
                    }
                    // If an entry with a different path is found, the web view goes back to it.
                    // If every entry shares the path, the activity closes here.
                    if (step >= 0) {
                        webView.goBackOrForward(step - mWebBackForwardList.getCurrentIndex());
                        return true;
                    } else {
                        finish();
                        return true;
                    }
                }else {
                    finish();
                    return true;
                }
            } else {
                finish();
                return true;
            }
        } catch (Exception e){

        }
        return false;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // This hides the button on every restart, and it shows again only if initLayout runs
        // again.
        clearActions();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onRefresh();
    }

    //清空所有的操作按钮
    private void clearActions() {
        tvDetailBottom.setVisibility(View.GONE);
    }

    /**
     * 初始化组件
     */
    private void init() {
        tvDetailBottom = (TextView) findViewById(R.id.tvDetailBottom);
        webView = (WebView) findViewById(R.id.wvDetail);
    }

    private void initLayout(final String applyType, String dataStatus) {
        initWebView();

        // Both the page load and the button depend on pid, but the URL itself is built from
        // finaceId.
        if (pid != null) {
            FinancialManagementModel financialManagementModel = new FinancialManagementModel(this);
            webView.loadUrl(financialManagementModel.getFinancialManagementBackCarAuditDetailHtmlURLWithFinanceID(finaceId));
            // The button needs the "0603_btn05" permission and the status "未处理"; both are
            // required.
            if (PermissionUtils.hasPermission(this, "0603_btn05") && "未处理".equals(dataStatus)) {
                tvDetailBottom.setText("退车处理");
                tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(VehicleBackDetailActivity.this, TaxCarBackActivity.class)
                                .putExtra("pid", pid)
                                .putExtra("applyType", applyType)
                                .putExtra("finaceId", finaceId));
                    }
                });
                tvDetailBottom.setVisibility(View.VISIBLE);
            }
        }
    }


    private void getVehicleDetailById(String id) {
        if (progressDialog == null)
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        VehicleDetailRequest vehicleDetailRequest = new VehicleDetailRequest();
        vehicleDetailRequest.setFinanceID(id);

        progressDialog.show();

        taxService.getVehicleDetail(vehicleDetailRequest, new BussinessCallBack<VehicleDetail>() {
            @Override
            public void onSuccess(ResponseInfo<VehicleDetail> responseInfo) {
                if (responseInfo.result != null)
                    initLayout(IsNullString.isNull(responseInfo.result.getApplyType()), IsNullString.isNull(responseInfo.result.getDataStatus()));
                else initLayout("", "");
            }

            // On a business error the message is shown and the page still loads, without the
            // action button.
            @Override
            public void onBussinessException(int errorno, String errormsg) {
                Utils.toast(VehicleBackDetailActivity.this, errormsg);
                initLayout("", "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This closes the dialog shown before the request; the same dialog object is
                // reused on later calls.
                progressDialog.dismiss();
            }
        });
    }
}
