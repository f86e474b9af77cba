/*
 * Shows a sales order's detail page in an X5 web view for the car id passed in the intent, and
 * builds the list of actions the user may take on that order. onCreate reads the current account
 * and the sales order service, then initLayout requests the order detail and loads the page URL,
 * whose flags come from the account's buy-price and gross-profit permissions. When the detail
 * arrives, checkoutActions rebuilds the action list from permission codes and order status fields.
 * Tapping ivOperation shows that list in a bottom dialog, and onItemClick runs the chosen entry.
 * Back navigation from the key or the header goes through goBack, and onRestart refreshes both the
 * page and the actions.
 */
package com.beldetor.activity.sale.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.dto.sale.IsCanReturnCarRequest;
import com.beldetor.dto.sale.SalesOrderDetailRequest;
import com.beldetor.entity.sale.SaleOrderDetail;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.service.sale.SalesOrderService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.local.impl.SellerManageModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售订单详情
 *
 */
public class SaleOrderDetailActivity extends BaseX5WebActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Logged-in user, read once in onCreate; initLayout reads its buy-price and gross-profit flags
     * again on each refresh.
     */
    private  Account account;

    /**
     * Car id from the "carId" extra; it stays 0 when the extra is absent. It feeds the detail
     * request, the page URL, every action intent and the delete request.
     */
    private int carId;

    private String [] names = new String[]{"申请财务收款","申请退车","编辑","取消订单","过户处理","过户预约","费用申请","结案处理"};
    private String [] codes = new String[]{"0405_btn56","0405_btn38","0405_btn02","0405_btn03","0208_btn14","0208_btn13","0209_btn39","0210_btn23"};
    /**
     * Entries shown in the bottom dialog. checkoutActions clears and refills it on each detail
     * response, and onItemClick looks entries up by the clicked grid position.
     */
    private List<DetailedAction> activitys = new ArrayList<>();

    /**
     * Marker stored as a DetailedAction's action; onItemClick compares an Integer action to it to
     * run delete instead of starting a screen.
     */
    private int DELETE = 1;

    private ImageView ivLeft, ivAdd, ivOperation;
    private TextView tvDetailBottom;

    /**
     * Shared by the load in getInfoById and by delete; each assigns a new dialog before showing
     * it, and each onFinish dismisses whatever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    private SalesOrderService salesOrderService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        account =  LoginService.getCurrentUser(this);
        salesOrderService = ServiceUtils.getService(this, SalesOrderService.class);

        ivOperation = (ImageView) this.findViewById(R.id.ivOperation);
        ivLeft = (ImageView) this.findViewById(R.id.ivLeft);
        ivAdd = (ImageView) this.findViewById(R.id.ivAdd);
        webView = (WebView) this.findViewById(R.id.wvDetail);
        // All three header icons start hidden; checkoutActions later shows ivOperation only when
        // at least one action was added.
        ivLeft.setVisibility(View.GONE);
        ivAdd.setVisibility(View.GONE);
        ivOperation.setVisibility(View.GONE);

        ivOperation.setOnClickListener(this);

        Intent intent = getIntent();
        // Without the extra, carId keeps its default of 0 and the page and requests are built with
        // that value.
        if (intent != null && intent.hasExtra("carId")) {
            carId = intent.getIntExtra("carId", 0);
        }

        // initWebView runs after webView is assigned above and before initLayout loads a URL into
        // it.
        initWebView();
        initLayout();

        // The header's back button uses the same goBack path as the back key, and it finishes
        // directly only when goBack returns false because something threw.
        new ActivityHeaderHelper(this).initHeader("销售订单明细", true, false, "", false, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goBack()) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through goBack first. The default handling runs only when
        // goBack returns false or another key is pressed.
        boolean result = keyCode == KeyEvent.KEYCODE_BACK && goBack();
        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Returns true when it has sent the web view back to a history entry with a different path or
     * has already finished the activity itself. Returns false when anything throws, so the caller
     * falls back to finish() or the default key handling.
     */
    private boolean goBack() {
        try {
            boolean result = false;

            if (webView.canGoBack()) {
                final WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();

                // Index 0 means there is no earlier entry, so the activity finishes instead of
                // navigating.
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    int backSteps = -1;
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
                    Uri curUri = Uri.parse(historyUrl);

                    // Scanning starts just before the current index and runs down to 0. For example,
                    // with 3 entries and current index 2 it checks indices 1 and 0. It stops at
                    // the first entry whose path differs from the current page's path.
                    for (int index = mWebBackForwardList.getCurrentIndex() - 1; index >= 0; index--) {
                        historyUrl = mWebBackForwardList.getItemAtIndex(index).getUrl();

                        Uri historyUri = Uri.parse(historyUrl);
                        // Only the paths are compared, so entries that differ just in query or
                        // fragment count as the same page and are skipped.
                        if (!((Utils.toString(historyUri.getPath())).equals(Utils.toString(curUri.getPath())))) {
                            backSteps = index;
                            break;
                        }
                    }

                    if (backSteps >= 0) {
                        // The offset is negative: with current index 3 and a differing path found
                        // at index 1, it moves back 2 entries in one step, past pages that share
                        // the current path.
                        webView.goBackOrForward(backSteps - mWebBackForwardList.getCurrentIndex());
                    } else {
                        // Every earlier entry has the current page's path, so there is no distinct
                        // page to return to.
                        finish();
                    }
                } else {
                    finish();
                }
                result = true;
            } else {
                finish();
                result = true;
            }
            return result;
        } catch (Exception Ex) {
            return false;
        }
    }

    /**
     * refresh web
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        // Dismisses and empties the bottom dialog and hides ivOperation, so old actions are not
        // offered while the new detail loads.
        clearActions();

        initLayout();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a screen started here, such as edit or refund, reloads the detail so
        // the actions match the changed status.
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.gridViewBottom:{
                // Position indexes activitys, the same list handed to the dialog in onClick, so
                // the two stay aligned only while the list is not rebuilt with the dialog open.
                Object target = activitys.get(position).getAction();
                if (target != null) {
                    if (target instanceof Class) {
                        // A Class action gets the car id under "Id"; Intent actions already carry
                        // their own extras from checkoutActions.
                        Intent intent = new Intent(this, (Class<?>) target);
                        intent.putExtra("Id", carId);
                        startActivityForResult(intent, 101);
                    } else if (target instanceof Intent) {
                        Intent intent = (Intent)target;
                        startActivityForResult(intent, 101);
                    } else if (target instanceof Integer) {
                        int type = (Integer)target;
                        if (type == DELETE) {
                            delete();
                        }
                    }
                }
                break;
            }
        }
    }

    private void clearActions(){
        // The dialog is a static field on DetailBottomActionDialog, so it may be null when no
        // dialog has been shown yet.
        if (DetailBottomActionDialog.bottomActionDialog != null) {
            DetailBottomActionDialog.bottomActionDialog.dismiss();
            DetailBottomActionDialog.bottomActionDialog.clear();
        }
        ivOperation.setVisibility(View.GONE);
    }

    private void initLayout() {
        // The detail request started next fills this view through checkoutActions.
        tvDetailBottom = (TextView) this.findViewById(R.id.tvDetailBottom);

        // The detail request is asynchronous; the page load below starts without waiting for it.
        getInfoById(carId);

        // Both flags go into the URL as "1" when the account has the permission and "0" otherwise.
        String hasPermissionOfCheckGrossProfit = "0";//毛利
        String hasPermissionOfCheckBuyPrice = "0";//采购价
        if(account.isCheckBuyPrice()){
            hasPermissionOfCheckBuyPrice  = "1";
        }
        if(account.isCheckGrossProfit()){
            hasPermissionOfCheckGrossProfit  = "1";
        }

        SellerManageModel sellerManageModel = new SellerManageModel(this);
        String url = sellerManageModel.getWorkSellerManageSalesOrderDetailHtmlURLWithCarID(Utils.toString(carId), hasPermissionOfCheckBuyPrice, hasPermissionOfCheckGrossProfit);

        webView.loadUrl(url);
    }

    /**
     * 删除
     */
    private void delete() {
        // Cancel does nothing; the request is sent only after the user confirms.
        Utils.fullAlert(this, "亲，你确定删除此销售订单吗", new Utils.AlertFullCallback() {
            @Override
            public void okAlert() {
                progressDialog = Utils.createNotCanceledDialog(SaleOrderDetailActivity.this, "删除中...");
                progressDialog.show();
                salesOrderService.deleteSaleOrder(new IsCanReturnCarRequest(String.valueOf(carId)), new BussinessCallBack<Integer>() {

                    @Override
                    public void onBussinessException(int errorCode, String message) {
                        // On a business error only a toast is shown, and the activity stays open.
                        Utils.toast(SaleOrderDetailActivity.this, message);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        // The result code picks the message: 1 already collected and must go
                        // through the return flow, 2 finance payment applied, 3 deleted, 4 return
                        // in progress, 5 return rejected; any other value or null shows failure.
                        // In every case the activity finishes after the alert is closed.
                        if(responseInfo.result != null){
                            if(responseInfo.result == 1){
                                Utils.alert(SaleOrderDetailActivity.this, "已收款，走退车流程", new Utils.AlertCallback() {
                                    @Override
                                    public void afterAlert() {
                                        finish();
                                    }
                                });
                            }else if(responseInfo.result == 2){
                                Utils.alert(SaleOrderDetailActivity.this, "已申请财务付款,不能删除", new Utils.AlertCallback() {
                                    @Override
                                    public void afterAlert() {
                                        finish();
                                    }
                                });
                            }else if(responseInfo.result == 3){
                                Utils.alert(SaleOrderDetailActivity.this, "删除成功", new Utils.AlertCallback() {
                                    @Override
                                    public void afterAlert() {
                                        finish();
                                    }
                                });
                            }else if(responseInfo.result == 4){
                                Utils.alert(SaleOrderDetailActivity.this, "正在退车中，不能删除", new Utils.AlertCallback() {
                                    @Override
                                    public void afterAlert() {
                                        finish();
                                    }
                                });
                            }else if(responseInfo.result == 5){
                                Utils.alert(SaleOrderDetailActivity.this, "申请退车被驳回，不能删除", new Utils.AlertCallback() {
                                    @Override
                                    public void afterAlert() {
                                        finish();
                                    }
                                });
                            }else{
                                Utils.alert(SaleOrderDetailActivity.this, "删除失败", new Utils.AlertCallback() {
                                    @Override
                                    public void afterAlert() {
                                        finish();
                                    }
                                });
                            }
                        }else{
                            Utils.alert(SaleOrderDetailActivity.this, "删除失败", new Utils.AlertCallback() {
                                @Override
                                public void afterAlert() {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after either outcome, so the deleting dialog is closed on success
                        // and on error alike.
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void cancelAlert() {
            }
        });
    }

    /**
     * 获取详情
     *
     * @param carId
     */
    private void getInfoById(int carId) {
        //show progress
        progressDialog = Utils.createNotCanceledDialog(SaleOrderDetailActivity.this, "加载中...");
        progressDialog.show();
        salesOrderService.getSalesOrderDetail(new SalesOrderDetailRequest(carId), new BussinessCallBack<SaleOrderDetail>() {

            @Override
            public void onBussinessException(int errorCode, String message) {
                // A load error ends the screen once the user closes the alert.
                Utils.alert(SaleOrderDetailActivity.this, message, new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResponseInfo<SaleOrderDetail> responseInfo) {
                // A null result builds no actions and leaves the list and the icon as clearActions
                // left them.
                if(responseInfo.result != null){
                    checkoutActions(responseInfo.result);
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
     * 显示所有的操作
     */
    private void checkoutActions(SaleOrderDetail privateSaleDetail) {
        // Clearing first keeps repeated refreshes from piling up duplicate entries.
        activitys.clear();

        // The payment button is hidden by default and shown only when rule 1 below matches.
        tvDetailBottom.setText("");
        tvDetailBottom.setVisibility(View.GONE);
        /*1.【申请财务收款】*/
        String applicationSellStatus = Utils.toString(privateSaleDetail.getApplicationSellStatus());
        // Rule 1 needs the permission, stock status "0", and a sell status that is empty or
        // contains 0, 3 or 7 as a substring, so "1,3" matches. It is skipped when transfer type is
        // 0 and a result creation time is set. It shows the bottom text button rather than adding
        // a list entry.
        if (PermissionUtils.hasPermission(this, "0405_btn56")
                && "0".equals(Utils.toString(privateSaleDetail.getStockStatus()))
                && (Utils.stringIsNullOrEmpty(applicationSellStatus)
                || applicationSellStatus.contains("0")
                || applicationSellStatus.contains("3")
                || applicationSellStatus.contains("7"))
                && !(privateSaleDetail.getTransferType() != null && privateSaleDetail.getTransferType() == 0
                && privateSaleDetail.getResultCreateTime() != null)) {
            tvDetailBottom.setText("申请收款");
            tvDetailBottom.setVisibility(View.VISIBLE);
            tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //申请收款
                    Intent intent = new Intent(SaleOrderDetailActivity.this, SaleOrderPaymentActivity.class);
                    // The payment screen receives the car id and the mode "sale".
                    intent.putExtra("carId", carId);
                    intent.putExtra("opt", "sale");
                    startActivity(intent);
                }
            });
        }

        /*2.【申请退车】
        申请退车状态包含2时没有【申请退车】*/
        if (PermissionUtils.hasPermission(this, "0405_btn38")
                && "0".equals(privateSaleDetail.getStockStatus())
                && privateSaleDetail.getAppointment() == null
                && (privateSaleDetail.getApplicationReturnStatus() == null
                || !privateSaleDetail.getApplicationReturnStatus().contains("2"))) {

            // Added only with stock status "0", no appointment, and a return status that is null
            // or lacks "2".
            activitys.add(new DetailedAction("申请退车", "0405_btn38",
                    new Intent(SaleOrderDetailActivity.this, SaleRefundCarActivity.class).putExtra("carId", carId),
                    R.mipmap.icon_shenqingtuiche));
        }
        /*3.【编辑】*/
        if (PermissionUtils.hasPermission(this, "0405_btn02")
                && (privateSaleDetail.getApplicationSellStatus() == null
                || !IsNullString.isNull(privateSaleDetail.getApplicationSellStatus()).contains("1,2"))) {
            
            // Hidden only when the sell status contains the substring "1,2"; the editor opens in
            // edit mode with the id and both status values, so it can apply its own restrictions.
            activitys.add(new DetailedAction("编辑", "0405_btn02",
                    new Intent(SaleOrderDetailActivity.this, AddSaleOrderActivity.class)
                            .putExtra("id", carId)
                            .putExtra("isEditing", true)
                            .putExtra("applicationSellStatus", privateSaleDetail.getApplicationSellStatus())
                            .putExtra("stockStatus", privateSaleDetail.getStockStatus()),
                    R.mipmap.icon_bianji));
        }
        /*4.【取消订单】
        库存状态为0或为空的车，且【能删除】字段为1才有取消权限*/
        if (PermissionUtils.hasPermission(this, "0405_btn03")
                && ("0".equals(privateSaleDetail.getStockStatus()) || privateSaleDetail.getStockStatus() == null)
                && privateSaleDetail.getIsCanDeleteOrder() == 1) {

            // Carries the DELETE marker instead of a screen, so choosing it runs delete after
            // confirmation.
            activitys.add(new DetailedAction("取消订单", "0405_btn03",
                    DELETE, R.mipmap.icon_cancel_order));
        }

        /*5.【收款申请审核】*/
        if (PermissionUtils.hasPermission(this, "0405_btn64")
                && "6".equals(Utils.toString(privateSaleDetail.getApplicationSellStatus()))) {

            // Shown only when the sell status is exactly "6" and the user has the review
            // permission.
            activitys.add(new DetailedAction("收款申请审核", "0405_btn64",
                    new Intent(SaleOrderDetailActivity.this, CWSaleOrderPaymentReviewActivity.class).putExtra("carId", carId),
                    R.mipmap.icon_saleorder_paymentreview));
        }

        // The icon is visible exactly when at least one entry was added above.
        ivOperation.setVisibility(activitys.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivOperation:{
                // Avoids opening an empty dialog when no action applies.
                if(activitys.size() > 0){
                    // Passing this as listener routes the dialog's item clicks back to
                    // onItemClick, which resolves them against the same list.
                    DetailBottomActionDialog.showBottomLayout(this, activitys, this);
                }

                break;
            }
        }
    }

}
