/*
 * Native navigation targets for page requests; each method builds an Intent for one screen and
 * starts it. The car-action methods start a screen only when PermissionUtils grants a button code
 * and the CarDetail status fields allow it. They return true when a screen was started and false
 * otherwise. Methods using startActivityForResult require an Activity context and do nothing for
 * any other context; request codes 100 and 124 tell their results apart. The account is read once
 * at construction and used by goCarMovingApply.
 */
package com.beldetor.util.html;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.beldetor.activity.buy.order.OrderPaymentActivity;
import com.beldetor.activity.buy.order.neworder.BuyOrderEditActivity;
import com.beldetor.activity.car.vehicle.ApplyTransferActivity;
import com.beldetor.activity.car.vehicle.CarMovingApplyActivity;
import com.beldetor.activity.car.vehicle.CarMutiCheckActivity;
import com.beldetor.activity.car.vehicle.ReorganizeApplyActivity;
import com.beldetor.activity.common.AssessWebFormActivity;
import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.sale.clue.CWClueBuyCarNeedActivity;
import com.beldetor.activity.sale.clue.CWInventoryMatchActivity;
import com.beldetor.activity.sale.workorder.SelectCarActivity;
import com.beldetor.activity.tool.myorder.anjiwuliu.CWLogisticsActivity;
import com.beldetor.activity.treasure.CWMyIntegralActivity;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.entity.car.CarDetail;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.html.local.impl.WorkHtmlModel;
import com.tencent.smtt.sdk.WebView;

public class JSGoPage {
    private Context mContext;
    private WebView mWebView;
    /**
     * A snapshot of the logged-in user taken in the constructor. goBaoXian reads the current user
     * again instead of using it.
     */
    private Account account;

    public JSGoPage(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
        account = LoginService.getCurrUser(mContext);
    }

    protected void goBaoXian(String vin) {
        Account account = LoginService.getCurrUser(mContext);
        // The insurance page URL is built by WorkHtmlModel from the user's name, category, group,
        // region, sub and user ids plus the vin.
        String callback = new WorkHtmlModel(mContext).getBaoXian(account.getUserName(),
                account.getBusinessCategory(), Utils.toString(account.getGroupID()),
                account.getRegionId(), account.getSubId(), account.getUserId(), vin);
        Intent intent = new Intent(mContext, CommonX5WebActivity.class);
        intent.putExtra("url", callback);
        mContext.startActivity(intent);
    }

    protected void goVehicleRecheck(String url) {
        url = Utils.toString(url);
        if (!url.toLowerCase().startsWith("http")) {
            url = HtmlUtils.ASSETS_FILE + url;
        }
        Intent iReCheck = new Intent(mContext, AssessWebFormActivity.class);
        iReCheck.putExtra("url", url);
        mContext.startActivity(iReCheck);
    }

    protected void goWeiBaoQuery(final String val) {
        Intent intent = new Intent(mContext, CommonX5WebViewActivity.class);
        intent.putExtra("url", new WorkbenchHtmlModel(mContext).getWeiBaoUrl(Utils.toString(val)));
        intent.putExtra("isGoneTitle", true);
        mContext.startActivity(intent);
    }

    protected void goWeiXin(String val) {
        ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", Utils.toString(val));
        // The text is placed on the clipboard before the launch, so it is there even when WeChat
        // is not installed.
        myClipboard.setPrimaryClip(myClip);

        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Explicitly targets WeChat's launcher screen. NEW_TASK is added because the context
            // need not be an Activity.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Utils.toast(mContext, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    protected void goInventoryMatch(String pID, String SubID, String NoAttMatch) {
        // Nothing starts without a valid pID. SubID goes out as "selectType" and NoAttMatch as
        // "demandSelectID", each converted with Utils.toNumeric.
        if (Utils.stringIsValid(pID)) {
            Intent intent = new Intent(mContext, CWInventoryMatchActivity.class);
            intent.putExtra("pid", Utils.toNumeric(pID));
            intent.putExtra("selectType",Utils.toNumeric(SubID));
            intent.putExtra("demandSelectID",Utils.toNumeric(NoAttMatch));
            mContext.startActivity(intent);
        }
    }

    protected void goClueBuyCarNeed(String url) {
        // pID is everything after "…go?page=customerdemand#pid=", cut by length, so url must begin
        // with that exact text. For example "…#pid=42" opens ASSETS_FILE +
        // "Html/RetailManage/CustomerDemand.html?pid=42".
        String pID = url.substring((H5Protocol.getGoPage() + "customerdemand#pid=").length());
        String urlStr = HtmlUtils.ASSETS_FILE + "Html/RetailManage/CustomerDemand.html?pid=" + pID;
        Intent intent = new Intent(mContext, CWClueBuyCarNeedActivity.class);
        intent.putExtra("url", urlStr);
        mContext.startActivity(intent);
    }

    protected void goCarModelChoice() {
        if (mContext instanceof Activity) {
            Intent intent = new Intent(mContext, CarModelChoiceActivity.class);
            intent.putExtra("needCompleted", false);
            intent.putExtra("needsCustomers", true);
            ((Activity) mContext).startActivityForResult(intent, 100);
        }
    }

    protected void goSelectCar(String value) {
        if (mContext instanceof Activity) {
            Intent intent = new Intent(mContext, SelectCarActivity.class);
            intent.putExtra("type", "Sale");
            intent.putExtra("val", Utils.toString(value));
            ((Activity) mContext).startActivityForResult(intent, 124);
        }
    }

    protected void goLogistics() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            Intent intent = new Intent(mContext, CWLogisticsActivity.class);
            intent.putExtra("flags", true);
            activity.startActivity(intent);
            // The current activity finishes after starting the logistics screen, so back does not
            // return to this page.
            activity.finish();
        }
    }

    protected void goRecharge() {
        Utils.startActivity(mContext, CWMyIntegralActivity.class);
    }


    //0105_btn02
    protected boolean goEditPurchaseOrder(int purchaseId, CarDetail carDetail) {
        //修改采购订单
        if (PermissionUtils.hasPermission(mContext, "0105_btn02") && carDetail.getPurchaseStatusID() == 0) {
            // carDetail is read only after the permission check passes, because && stops at the
            // first false. The order is editable only while its purchase status is 0.
            Intent intent = new Intent(mContext, BuyOrderEditActivity.class);
            intent.putExtra("id", purchaseId);
            if (carDetail.getPurchasePayStatusID() == 0) {
                intent.putExtra("payStatus", "未付款");//0未付款
            } else {
                intent.putExtra("payStatus", "已付款");//非0已付款
            }
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    //0105_btn11
    protected boolean goApplicationPayment(int carId, CarDetail carDetail) {
        //申请付款
        if (PermissionUtils.hasPermission(mContext, "0105_btn11")
                && carDetail.getPurchasePayStatusID() == 0) {
            // Offered only while the payment status is 0 (unpaid). opt "Pay" and turnoverID 1 are
            // fixed for this entry.
            Intent intent = new Intent(mContext, OrderPaymentActivity.class);
            intent.putExtra("carId", carId);
            intent.putExtra("opt", "Pay");
            intent.putExtra("turnoverID", 1);
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    //0203_btn02
    protected boolean goMutiCheckReorganizeManager(int carId, CarDetail carDetail) {
        //多点检测车管
        if (PermissionUtils.hasPermission(mContext, "0203_btn02") && carDetail.getReorganizeStatusID() == 1) {
            // Uses getReorganizeStatusID() == 1 and type REORGANIZE. The sale check below uses
            // getReorganizeStatus() == 2 and type DETECT with the same screen, so the type name is
            // what sets the two apart.
            Intent intent = new Intent(mContext, CarMutiCheckActivity.class);
            intent.putExtra("id", carDetail.getCarReorganizeID());//检测记录ID
            intent.putExtra("cid", carDetail.getFldCarID());//车辆ID
            intent.putExtra("type", EnumConst.CarCheckType.REORGANIZE.name());
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    //0203_btn53
    protected boolean goMutiCheckSaleManager(int carId, CarDetail carDetail) {
        //多点检测销售
        if (PermissionUtils.hasPermission(mContext, "0203_btn53") && carDetail.getReorganizeStatus() == 2) {//重组状态 2 待销售检测
            Intent intent = new Intent(mContext, CarMutiCheckActivity.class);
            intent.putExtra("id", carDetail.getCarReorganizeID());//检测记录ID
            intent.putExtra("cid", carDetail.getFldCarID());//车辆ID
            intent.putExtra("type", EnumConst.CarCheckType.DETECT.name());
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }


    //0201_btn16
    protected boolean goReorganizeApply(int carId, CarDetail carDetail) {
        //重组立项申请
        if (PermissionUtils.hasPermission(mContext, "0201_btn16") && (carDetail.getReorganizeStatus() == 3 || carDetail.getReorganizeStatus() == 0 || carDetail.getReorganizeStatus() == 9) && carDetail.getCommonStatus() == 1) {
            // Allowed only when the reorganize status is 3, 0 or 9 and the common status is 1, on
            // top of the permission.
            Intent intent = new Intent(mContext, ReorganizeApplyActivity.class);
            intent.putExtra("id", carId);
            intent.putExtra("subId", carDetail.getFldSubID());
            intent.putExtra("regionId", carDetail.getFldRegionId());
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    //0202_btn19
    protected boolean goCarMovingApply(int carId, CarDetail carDetail) {
        String moveCarStatus = Utils.toString(carDetail.getMoveCarStatus());
        //移库申请
        if (PermissionUtils.hasPermission(mContext, "0202_btn19")
                && Utils.stringIsValid(moveCarStatus)
                && Utils.toString(moveCarStatus).contains("等待移库")
                && (account.getUserStoreManageType() == 1
                || (account.getUserStoreManageType() == 2 && (account.getUserManageRegionID() != null && account.getUserManageRegionID().contains(IsNullString.isNull(carDetail.getStartFldRegionID()))))
                || (account.getUserStoreManageType() == 3 && (account.getUserManageSubID() != null && account.getUserManageSubID().contains(IsNullString.isNull(carDetail.getStartFldSubID())))))) {

            // Requires the permission and a move status containing "等待移库". Store-manage type 1
            // passes on its own. Type 2 needs the user's managed region ids to contain the car's
            // start region, and type 3 needs the managed sub ids to contain the car's start sub.
            // Any other type is refused.
            Intent intent = new Intent(mContext, CarMovingApplyActivity.class);
            intent.putExtra("id", carDetail.getMoveCarID());//移库申请ID
            intent.putExtra("type", "out");//移出
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    //0201_btn15
    protected boolean goApplyTransfer(int carId, CarDetail carDetail) {
        String moveCarStatus = Utils.toString(carDetail.getMoveCarStatus());
        //申请调拨
        if (PermissionUtils.hasPermission(mContext, "0201_btn15")
                && (Utils.stringIsNullOrEmpty(moveCarStatus)
                || "未申请".equals(moveCarStatus)
                || moveCarStatus.contains("已入库")
                || moveCarStatus.contains("失败"))) {
            // A transfer may be requested when the move status is empty, "未申请", contains "已入库", or
            // contains "失败". Any other status, such as a pending move, returns false.
            Intent intent = new Intent(mContext, ApplyTransferActivity.class);
            intent.putExtra("id", carId);
            intent.putExtra("subId", carDetail.getFldSubID());
            intent.putExtra("regionId", carDetail.getFldRegionId());
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }
}
