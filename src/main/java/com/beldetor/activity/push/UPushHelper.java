/*
 * Turns the extra fields of a push message into an Intent for the screen the message points to, or
 * performs the action directly and returns null. A message is handled only when it has both "fb"
 * and "pid". "fb" picks the case in one switch, and "pid" becomes a record id for detail screens.
 * "vin", "msg" and "go" feed specific cases. Any message that passes the check first triggers a
 * system-message count refresh broadcast. The caller starts the returned intent. Codes with no
 * case, cases that act in place, and failed checks all return null.
 */
package com.beldetor.activity.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.beldetor.activity.MainActivity;
import com.beldetor.activity.auction.CWAuctionCarListActivity;
import com.beldetor.activity.buy.assess.AssessDetailActivity;
import com.beldetor.activity.buy.assess.CWAssessListActivity;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.buy.clue.BuyClueFormActivity;
import com.beldetor.activity.buy.clue.CWPurchaseClueListActivity;
import com.beldetor.activity.buy.clue.CluesDetailActivity;
import com.beldetor.activity.buy.order.CWOrderListActivity;
import com.beldetor.activity.buy.order.OrderDetailActivity;
import com.beldetor.activity.car.vehicle.CWVehicleListActivity;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.price.PriceCenterDetailActivity;
import com.beldetor.activity.price.PriceCenterListActivity;
import com.beldetor.activity.sale.clue.AddSaleClueActivity;
import com.beldetor.activity.sale.clue.CWSaleClueListActivity;
import com.beldetor.activity.sale.clue.CWSaleWorkListActivity;
import com.beldetor.activity.sale.clue.SaleClueDetailActivity;
import com.beldetor.activity.sale.order.AddSaleOrderActivity;
import com.beldetor.activity.sale.order.CWSaleOrderListActivity;
import com.beldetor.activity.sale.order.SaleOrderDetailActivity;
import com.beldetor.activity.sale.workorder.AddSaleWorkOrderActivity;
import com.beldetor.activity.sale.workorder.SaleWorkDetailActivity;
import com.beldetor.activity.tax.BuyPayDetailActivity;
import com.beldetor.activity.tax.FreeDetailActivity;
import com.beldetor.activity.tax.VehicleBackDetailActivity;
import com.beldetor.activity.tax.newtax.BuyPayActivity;
import com.beldetor.activity.tax.newtax.FreeActivity;
import com.beldetor.activity.tax.newtax.SalePayActivity;
import com.beldetor.activity.tax.newtax.VehicleBackActivity;
import com.beldetor.activity.tool.FinancialServiceActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.html.local.impl.UpdateMsgModel;
import com.beldetor.util.jpush.FunctionBlockCode;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class UPushHelper {
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS= "extras";

    /**
     * Entry for a UMessage object; a null context or message yields null without reading the
     * extras.
     */
    public static Intent initUPushMessage(Context context, UMessage msg){
        Intent intent = null;
        if(context != null && msg!=null)
            intent = initUPushMessage(context, msg.extra);
        return intent;
    }

    /**
     * 推送消息处理入口
     */
    public static Intent initUPushMessage(Context context, Map<String, String> extra){
        // Stays null unless a switch case builds a target, so a null result is what callers see
        // for unknown or in-place codes.
        Intent intent = null;
        //1，根据消息扩展字段不同，进行分类处理
        //FB=功能区块Id，PID=相关主键Id，MSG=推送的消息文字，
        // GO=直接跳转的目标地址，VIN=VIN码（若存在）

        //2，定义常用字段
        int fb;
        Integer pid = null;
        String targetUrl = "";
        String msg = "";
        String vin = "";
        boolean isMain = false;

        //3，参数判断，例如：只有含有两个：fb和pid字段的消息，才可能是合法的消息，并且进行跳转
        if(context == null || extra==null || (extra == null && extra.size()<=0))
            return intent;

        // Both keys are required even for codes that never read pid, so a message carrying only
        // "fb" is ignored and no refresh broadcast is sent.
        if(!extra.containsKey("fb") || !extra.containsKey("pid"))
            return intent;

        fb = Utils.toNumeric(extra.get("fb").trim());
        String strPID = extra.get("pid").trim();
        // A blank pid becomes null, so detail screens receive a null id. An Integer argument picks
        // the Serializable overload of putExtra, so the id is stored as an object, not an int.
        pid = Utils.stringIsNullOrEmpty(strPID)?null:Utils.toNumeric(strPID);

        //vin码：用于维保、保险信息查询结果
        if(extra.containsKey("vin")){
            vin = Utils.toString(extra.get("vin"));
        }

        //msg：消息文字，用于弹窗提示
        if(extra.containsKey("msg")){
            msg = Utils.toString(extra.get("msg"));
        }

        //go：目标网页地址
        if(extra.containsKey("go")){
            targetUrl = Utils.toString(extra.get("go"));
        }

        // Tab codes 0 to 3 switch tabs in place only when the context is MainActivity; from any
        // other context they return an intent to open it.
        isMain = (context instanceof MainActivity);

        //更新系统消息数
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("REFRESH_SYS_TOTAL"));

        // Example: fb "15" with pid "" gives pid null and returns an intent for
        // PriceCenterListActivity with int position 0.
        switch(fb){
            // Sends an email through Utils and returns null.
            case 97:
                // 发送邮件
                Utils.sendEmail(context);
                break;
            // Only shows an alert, and only when "msg" is valid; the result is null either way.
            case 98:
                // 弹出消息文字
                if(Utils.stringIsValid(msg))
                    Utils.alert(context, msg);
                break;
            // The release-notes page URL comes from UpdateMsgModel and is opened in the X5 web
            // activity.
            case 99:
                // 更新说明
                UpdateMsgModel updateMsgModel = new UpdateMsgModel(context);
                String url = updateMsgModel.getUpdateMsg();
                intent = new Intent(context, CommonX5WebActivity.class)
                        .putExtra("url", url);
                break;
            //服务号：保险信息查询结果
            case 107:
            // Builds the insurance result URL from the current account's fields plus vin, which is
            // "" when the message has no "vin". It relies on getCurrentUser returning an account.
            case 108:
                Account insureCurrUser = LoginService.getCurrentUser(context);
                String insureResultUrl = new WorkbenchHtmlModel(context)
                        .getBaoXianResult(
                                insureCurrUser.getUserName(),
                                insureCurrUser.getBusinessCategory(),
                                Utils.toString(insureCurrUser.getGroupID()),
                                insureCurrUser.getRegionId(),
                                insureCurrUser.getSubId(),
                                insureCurrUser.getUserId(),
                                vin);
                intent = new Intent(context, FinancialServiceActivity.class)
                        .putExtra("url", insureResultUrl)
                        .putExtra("tag", "保险信息查询结果");
                break;
            //服务号：维保信息查询结果
            case 101:
            // Same as the insurance case but for the maintenance result URL, which passes the
            // fixed "CJD" argument before the user id.
            case 102:
                Account weibaoCurrUser = LoginService.getCurrentUser(context);
                String weibaoResultUrl = new WorkbenchHtmlModel(context)
                        .getWeiBaoResult(
                                weibaoCurrUser.getUserName(),
                                weibaoCurrUser.getBusinessCategory(),
                                Utils.toString(weibaoCurrUser.getGroupID()),
                                weibaoCurrUser.getRegionId(),
                                weibaoCurrUser.getSubId(),
                                "CJD",
                                weibaoCurrUser.getUserId(),
                                vin);
                intent = new Intent(context, FinancialServiceActivity.class)
                        .putExtra("url", weibaoResultUrl)
                        .putExtra("tag", "维保信息查询结果");
                break;
            case 10001:
            // Opens the "go" address only when it is a valid string; otherwise the result stays
            // null.
            case 10002:
                if(Utils.stringIsValid(targetUrl))
                    intent = new Intent(context, CommonHasTitleViewX5WebActivity.class).putExtra("url", targetUrl);
                break;
            case 62:
                // 联盟拍卖列表
                intent = new Intent(context, CWAuctionCarListActivity.class).putExtra("allianceAuctionStatus", "5");
                break;
            case 4:
                // 新增采购线索
                intent = new Intent(context, AppCustomerUtils.check(BuyClueFormActivity.class));
                break;
            case 5:
                // 跳转采购任务
                intent = new Intent(context, CWPurchaseClueListActivity.class);
                break;
            // The purchase task list gets its tab as a string "position" extra ("2", "1" or "3" in
            // these cases), unlike the int used for the pricing screen.
            case 6:
                // 采购任务——预约、预选
                intent = new Intent(context, CWPurchaseClueListActivity.class).putExtra("position", "2");
                break;
            case 7:
                // 采购任务——看车
                intent = new Intent(context, CWPurchaseClueListActivity.class).putExtra("position", "1");
                break;
            case 8:
                // 采购任务——竞价
                intent = new Intent(context, CWPurchaseClueListActivity.class).putExtra("position", "3");
                break;
            case 9:
                // 采购任务详情
                intent = new Intent(context, CluesDetailActivity.class).putExtra("id", pid);
                break;

            case 10:
                // 跳转评估
                intent = new Intent(context, AssessFormActivity.class);
                break;
            case 11:
                // 跳转评估任务
                intent = new Intent(context, CWAssessListActivity.class);
                break;
            // The assessment list cases differ only in the string "followStatusVal" filter passed
            // to the same activity.
            case 12:
                // 评估任务——预约
                intent = new Intent(context, CWAssessListActivity.class).putExtra("followStatusVal", "2");
                break;
            case 13:
                // 评估任务——认领
                intent = new Intent(context, CWAssessListActivity.class).putExtra("followStatusVal", "0");
                break;
            case 14:
                // 评估任务——任为竞得
                intent = new Intent(context, CWAssessListActivity.class).putExtra("followStatusVal", "6");
                break;
            // Int position 0 makes PriceCenterListActivity open its first page, which is purchase
            // pricing when that permission exists.
            case 15:
                // 跳转定价
                intent = new Intent(context, PriceCenterListActivity.class).putExtra("position", 0);
                break;
            case 16:
                // 评估任务详情
                intent = new Intent(context, AssessDetailActivity.class).putExtra("fldId", pid);
                break;
            case 17:
                // 采购估价详情
                intent = new Intent(context, PriceCenterDetailActivity.class)
                        .putExtra("fldId", pid).putExtra("tag", "采购估价明细");
                break;
            case 18:
                // 跳转采车管理
                intent = new Intent(context, CWOrderListActivity.class);
                break;
            case 19:
                // 采车管理——待付款
                intent = new Intent(context, CWOrderListActivity.class).putExtra("payStatus", "0");
                break;
            case 20:
                // 采车管理——内部移车待审核
                intent = new Intent(context, CWVehicleListActivity.class).putExtra("purchaseTransferStatus", "3");
                break;
            case 21:
                // 采车管理详情
                intent = new Intent(context, OrderDetailActivity.class).putExtra("carId", pid);
                break;

            case 23:
                // 跳转车源
                intent = new Intent(context, CWVehicleListActivity.class);
                break;
            case 24:
                // 车源发布
                intent = new Intent(context, CWVehicleListActivity.class).putExtra("commonStatus", "1");
                break;
            case 28:
                // 车辆详情
                intent = new Intent(context, VehicleDetailActivity.class).putExtra("id", pid);
                break;

            // Position 1 targets the sales page, but PriceCenterListActivity takes it modulo its
            // page count, so 1 % 1 = 0 when sales is the only page.
            case 27:
                // 跳转销售定价
                intent = new Intent(context, PriceCenterListActivity.class).putExtra("position", 1);
                break;
            case 33:
                // 新增销售线索
                intent = new Intent(context, AddSaleClueActivity.class);
                break;
            case 34:
                // 销售线索列表  全部
                intent = new Intent(context, CWSaleClueListActivity.class);
                break;
            case 35:
                // 销售线索列表 - 待试乘试驾
                intent = new Intent(context, CWSaleClueListActivity.class).putExtra("followStatus", "2");
                break;
            case 36:
                // 销售线索列表 - 外邀外访
                intent = new Intent(context, CWSaleClueListActivity.class).putExtra("followStatus", "1");
                break;
            case 37:
                // 销售线索列表 - 订金锁车
                intent = new Intent(context, CWSaleClueListActivity.class).putExtra("followStatus", "3");
                break;
            case 38:
                // 销售线索详情
                intent = new Intent(context, SaleClueDetailActivity.class).putExtra("id", pid);
                break;
            case 39:
                // 新增销售工单
                intent = new Intent(context, AddSaleWorkOrderActivity.class);
                break;
            case 40:
                // 销售工单列表 - 全部
                intent = new Intent(context, CWSaleWorkListActivity.class);
                break;
            case 41:
                // 销售工单列表 - 待提车预评估
                intent = new Intent(context, CWSaleWorkListActivity.class).putExtra("followStatus", "8");
                break;
            case 42:
                // 销售工单列表 - 待入库预评估
                intent = new Intent(context, CWSaleWorkListActivity.class).putExtra("followStatus", "7");
                break;
            case 43:
                // 销售工单列表  买方预交税
                intent = new Intent(context, CWSaleWorkListActivity.class).putExtra("followStatus", "9");
                break;
            case 44:
                // 销售工单详情
                intent = new Intent(context, SaleWorkDetailActivity.class).putExtra("id", pid);
                break;
            case 45:
                // 新增销售订单
                intent = new Intent(context, AddSaleOrderActivity.class);
                break;
            case 46:
                // 销售订单列表
                intent = new Intent(context, CWSaleOrderListActivity.class);
                break;
            case 48:
                // 车源列表——按销售移交状态筛选
                intent = new Intent(context, CWVehicleListActivity.class).putExtra("salesTransferStatus", "2");
                break;
            // Unlike case 57, this opens the same list with an "auditStatus" of "1".
            case 47:
                // 免检评估列表
                intent = new Intent(context, FreeActivity.class).putExtra("auditStatus", "1");
                break;
            case 50:
                // 销售订单详情
                intent = new Intent(context, SaleOrderDetailActivity.class).putExtra("carId", pid);
                break;
            case 51:
                // 买方预交税
                intent = new Intent(context, BuyPayActivity.class);
                break;
            case 52:
                // 采车付款详情 —— 预交税
                intent = new Intent(context, BuyPayDetailActivity.class)
                        .putExtra("id", pid).putExtra("opt", "Pay");
                break;
            // Produces the same intent as case 52; only the code differs.
            case 60:
                // 买方移交详情   驳回
                intent = new Intent(context, BuyPayDetailActivity.class)
                        .putExtra("id", pid).putExtra("opt", "Pay");
                break;
            case 53:
                // 卖方付后款
                intent = new Intent(context, SalePayActivity.class);
                break;
            case 54:
                // 销售付款详情—— 售后款
                intent = new Intent(context, BuyPayDetailActivity.class)
                        .putExtra("id", pid).putExtra("opt", "Sale");
                break;
            // Produces the same intent as case 54; the "opt" value "Sale" is what separates these
            // from the purchase payment cases.
            case 61:
                // 卖方付款详情   驳回
                intent = new Intent(context, BuyPayDetailActivity.class)
                        .putExtra("id", pid).putExtra("opt", "Sale");
                break;
            case 55:
                // 卖方移交
                intent = new Intent(context, VehicleBackActivity.class);
                break;
            case 56:
                // 卖方移交详情
                intent = new Intent(context, VehicleBackDetailActivity.class).putExtra("pid", pid == null ? null : pid.toString());
                break;
            case 57:
                // 免检评估
                intent = new Intent(context, FreeActivity.class);
                break;
            case 58:
                // 免检评估明细
                intent = new Intent(context, FreeDetailActivity.class).putExtra("carId", pid == null ? null : pid.toString());
                break;
            // Codes 0 to 3 are compared with four FunctionBlockCode values to pick tabs 3, 0, 2 or
            // 4. If none matches, tabIndex stays -1: nothing happens in MainActivity, and from
            // elsewhere tab 0 is used.
            case 0:
            case 1:
            case 2:
            case 3:
                // 主界面标签页，未匹配时不在主界面内切换
                int tabIndex = -1;
                if (fb == FunctionBlockCode.FunctionBlockMessage.getCode()) {
                    tabIndex = 3;
                } else if (fb == FunctionBlockCode.FunctionBlockWorkHome.getCode()) {
                    tabIndex = 0;
                } else if (fb == FunctionBlockCode.FunctionBlockReportHome.getCode()) {
                    tabIndex = 2;
                } else if (fb == FunctionBlockCode.FunctionBlockMine.getCode()) {
                    tabIndex = 4;
                }
                // Example: a code equal to FunctionBlockMine gives tabIndex 4. Inside MainActivity
                // it calls chooseTab(4) and returns null; elsewhere it returns an intent with
                // "tabIndex" 4.
                if (isMain) {
                    if (tabIndex >= 0) {
                        ((MainActivity) context).chooseTab(tabIndex);
                    }
                } else {
                    intent = new Intent(context, MainActivity.class)
                            .putExtra("tabIndex", tabIndex >= 0 ? tabIndex : 0);
                }
                break;

            // Unknown codes return null, though the refresh broadcast has already been sent.
            default:
                break;
        }

        return intent;
    }
}
