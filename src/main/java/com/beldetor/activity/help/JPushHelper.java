/*
 * Routes a received push message to a screen. initJPushMessage reads a numeric code from getFb()
 * and first sends a local REFRESH_SYS_TOTAL broadcast. It then either selects a MainActivity tab
 * for codes 0–3, or starts the activity mapped to the code, passing list filters or the getPid()
 * record id as extras. The class holds no state: each call depends only on its arguments, plus the
 * logged-in account for codes 101, 102, 107 and 108. A code with no matching case does nothing
 * after the broadcast.
 */
package com.beldetor.activity.help;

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
import com.beldetor.util.jpush.JPushMessage;

public class JPushHelper {
	
	public void initJPushMessage(Context context, JPushMessage jPushMessage) {
		// A null message is ignored entirely, including the refresh broadcast.
		if (jPushMessage != null) {
			// This one value decides every branch below.
			int function = Utils.toNumeric(jPushMessage.getFb());

			// Tabs switch in place only when context is the MainActivity instance itself; any
			// other context starts MainActivity.
			boolean isMainActivity = (context instanceof MainActivity);
			int tabIndex = 0;
			
			// Sent for every non-null message before routing, so listeners refresh even when no
			// screen opens.
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("REFRESH_SYS_TOTAL"));
			
			//消息类型处理：工作台、消息、报表、我的
			if(function == 0 || function == 1 || function == 2 || function == 3){
				// Inside this branch the code is compared with FunctionBlockCode constants rather
				// than the literals 0–3. A code in 0–3 that matches none of them does nothing
				// inside MainActivity, but starts MainActivity with tabIndex 0 from anywhere else.
				if (isMainActivity) {//如果在主页
					// The tab mapping is message 3, workbench 0, report 2 and mine 4; no branch
					// selects tab 1.
					if (function == FunctionBlockCode.FunctionBlockMessage.getCode()) {//消息
						((MainActivity) context).chooseTab(3);
					} else if (function == FunctionBlockCode.FunctionBlockWorkHome.getCode()) {//工作台
						((MainActivity) context).chooseTab(0);
					} else if (function == FunctionBlockCode.FunctionBlockReportHome.getCode()) {//报表
						((MainActivity) context).chooseTab(2);
					} else if (function == FunctionBlockCode.FunctionBlockMine.getCode()) {//我的
						((MainActivity) context).chooseTab(4);
					}
				} else {//不在主页，就跳转到主页，并添加tab值给主页
					if (function == FunctionBlockCode.FunctionBlockMessage.getCode()) //消息
						tabIndex = 3;
					else if (function == FunctionBlockCode.FunctionBlockWorkHome.getCode()) //工作台
						tabIndex = 0;
					else if (function == FunctionBlockCode.FunctionBlockReportHome.getCode()) //报表
						tabIndex = 2;
					else if (function == FunctionBlockCode.FunctionBlockMine.getCode()) //我的
						tabIndex = 4;
					// The chosen index travels as the tabIndex extra; for example, the mine code
					// gives tabIndex 4.
					Intent intent = new Intent(context, MainActivity.class);
					intent.putExtra("tabIndex", tabIndex);
					context.startActivity(intent);
				}
			}else {
				// Each case outside 0–3 opens one screen. Several cases reuse the same list
				// activity with a different filter extra; for example, 6, 7 and 8 all open
				// CWPurchaseClueListActivity, with position "2", "1" and "3".
				switch (function) {
					case 4: //我要卖车
						// The target class goes through AppCustomerUtils.check before the intent
						// is built.
						context.startActivity(new Intent(context, AppCustomerUtils.<BuyClueFormActivity>check(BuyClueFormActivity.class)));
						break;
					case 5: //采购线索
						context.startActivity(new Intent(context, CWPurchaseClueListActivity.class));
						break;
					case 6: //回夜车
						{
							Intent intent = new Intent(context, CWPurchaseClueListActivity.class);
							intent.putExtra("position", "2");
							context.startActivity(intent);
						}
						break;
					case 7: //白班
						{
							Intent intent = new Intent(context, CWPurchaseClueListActivity.class);
							intent.putExtra("position", "1");
							context.startActivity(intent);
						}
						break;
					case 8: //白转夜
						{
							Intent intent = new Intent(context, CWPurchaseClueListActivity.class);
							intent.putExtra("position", "3");
							context.startActivity(intent);
						}
						break;
					case 9: //采购线索明细
						{
							Intent intent = new Intent(context, CluesDetailActivity.class);
							// Detail screens receive getPid() under a key that depends on the
							// screen: id here and in 28, 38 and 44; fldId in 16 and 17; carId in
							// 21 and 50.
							intent.putExtra("id", jPushMessage.getPid());
							context.startActivity(intent);
						}
						break;

					case 10: //我要买车
						context.startActivity(new Intent(context, AssessFormActivity.class));
						break;
					case 11: //采购估价
						context.startActivity(new Intent(context, CWAssessListActivity.class));
						break;
					case 12: //复检未付
						{
							Intent intent = new Intent(context, CWAssessListActivity.class);
							// Cases 12, 13 and 14 open the same assess list and differ only in
							// followStatusVal: "2", "0" and "6".
							intent.putExtra("followStatusVal", "2");
							context.startActivity(intent);
						}
						break;
					case 13: //采购未估价
						{
							Intent intent = new Intent(context, CWAssessListActivity.class);
							intent.putExtra("followStatusVal", "0");
							context.startActivity(intent);
						}
						break;
					case 14: //装车
						{
							Intent intent = new Intent(context, CWAssessListActivity.class);
							intent.putExtra("followStatusVal", "6");
							context.startActivity(intent);
						}
						break;
					case 15: //估价中心列表
						{
							Intent intent = new Intent(context, PriceCenterListActivity.class);
							// Here position is an int, unlike the string position extras used for
							// the clue list; case 27 opens the same list with 1.
							intent.putExtra("position", 0);
							context.startActivity(intent);
						}
						break;
					case 16: //采购估价明细
						{
							Intent intent = new Intent(context, AssessDetailActivity.class);
							intent.putExtra("fldId", jPushMessage.getPid());
							context.startActivity(intent);
						}
						break;
					case 17: //采购估价明细
						{
							// Case 17 carries the same fldId as 16 but opens
							// PriceCenterDetailActivity instead, and also adds a tag extra.
							Intent intent = new Intent(context, PriceCenterDetailActivity.class);
							intent.putExtra("fldId", jPushMessage.getPid());
							intent.putExtra("tag", "采购估价明细");
							context.startActivity(intent);
						}
						break;
					case 18: //采购订单列表
						context.startActivity(new Intent(context, CWOrderListActivity.class));
						break;
					case 19: //未付款
						{
							Intent intent = new Intent(context, CWOrderListActivity.class);
							intent.putExtra("payStatus", "0");
							context.startActivity(intent);
						}
						break;
					case 20: //未到港
						{
							// The vehicle list is filtered by a different key per case:
							// purchaseTransferStatus "3" here, commonStatus "1" in 24 and
							// salesTransferStatus "2" in 48, while 23 applies no filter.
							Intent intent = new Intent(context, CWVehicleListActivity.class);
							intent.putExtra("purchaseTransferStatus", "3");
							context.startActivity(intent);
						}
						break;
					case 21: //订单明细
						{
							Intent intent = new Intent(context, OrderDetailActivity.class);
							intent.putExtra("carId", jPushMessage.getPid());
							context.startActivity(intent);
						}
						break;
					case 23: //车源系统
						context.startActivity(new Intent(context, CWVehicleListActivity.class));
						break;
					case 24: //待审车源
						{
							Intent intent = new Intent(context, CWVehicleListActivity.class);
							intent.putExtra("commonStatus", "1");
							context.startActivity(intent);
						}
						break;
					case 27: //采购不估价
						{
							Intent intent = new Intent(context, PriceCenterListActivity.class);
							intent.putExtra("position", 1);
							context.startActivity(intent);
						}
						break;
					case 28: //车源明细
						{
							Intent intent = new Intent(context, VehicleDetailActivity.class);
							intent.putExtra("id", jPushMessage.getPid());
							context.startActivity(intent);
						}
						break;
						
					case 33: //新增线索
						context.startActivity(new Intent(context, AddSaleClueActivity.class));
						break;
					case 34: //所有线索
						context.startActivity(new Intent(context, CWSaleClueListActivity.class));
						break;
					case 35: //跟进
						{
							Intent intent = new Intent(context, CWSaleClueListActivity.class);
							// Cases 35, 36 and 37 open the sale clue list with followStatus "2",
							// "1" and "3".
							intent.putExtra("followStatus", "2");
							context.startActivity(intent);
						}
						break;
					case 36: //删除
						{
							Intent intent = new Intent(context, CWSaleClueListActivity.class);
							intent.putExtra("followStatus", "1");
							context.startActivity(intent);
						}
						break;
					case 37: //战败
						{
							Intent intent = new Intent(context, CWSaleClueListActivity.class);
							intent.putExtra("followStatus", "3");
							context.startActivity(intent);
						}
						break;
					case 38: //线索明细
						{
							Intent intent = new Intent(context, SaleClueDetailActivity.class);
							intent.putExtra("id", jPushMessage.getPid());
							context.startActivity(intent);
						}
						break;
						
					case 39: //录入工单
						context.startActivity(new Intent(context, AddSaleWorkOrderActivity.class));
						break;
					case 40: //所有工单
						context.startActivity(new Intent(context, CWSaleWorkListActivity.class));
						break;
					case 41: //生成
						{
							Intent intent = new Intent(context, CWSaleWorkListActivity.class);
							// Cases 41, 42 and 43 open the work list with followStatus "8", "7"
							// and "9", while 40 opens it unfiltered.
							intent.putExtra("followStatus", "8");
							context.startActivity(intent);
						}
						break;
					case 42: //废弃
						{
							Intent intent = new Intent(context, CWSaleWorkListActivity.class);
							intent.putExtra("followStatus", "7");
							context.startActivity(intent);
						}
						break;
					case 43: //生成销售订单
						{
							Intent intent = new Intent(context, CWSaleWorkListActivity.class);
							intent.putExtra("followStatus", "9");
							context.startActivity(intent);
						}
						break;
					case 44: //工单明细
						{
							Intent intent = new Intent(context, SaleWorkDetailActivity.class);
							intent.putExtra("id", jPushMessage.getPid());
							context.startActivity(intent);
						}
						break;
						
					case 45: //录入销售订单
						context.startActivity(new Intent(context, AddSaleOrderActivity.class));
						break;
					case 46: //所有销售订单
						context.startActivity(new Intent(context, CWSaleOrderListActivity.class));
						break;
					case 47: //去看免税车
						{
							// Case 47 passes auditStatus "1" to FreeActivity, while case 57 opens
							// the same screen with no extra.
							Intent intent = new Intent(context, FreeActivity.class);
							intent.putExtra("auditStatus", "1");
							context.startActivity(intent);
						}
						break;
					case 48: //在港已审核
						{
							Intent intent = new Intent(context, CWVehicleListActivity.class);
							intent.putExtra("salesTransferStatus", "2");
							context.startActivity(intent);
						}
						break;
					case 50: //订单明细
						{
							Intent intent = new Intent(context, SaleOrderDetailActivity.class);
							intent.putExtra("carId", jPushMessage.getPid());
							context.startActivity(intent);
						}
						break;
						
					case 51: //待支付税费
						{
							Intent intent = new Intent(context, BuyPayActivity.class);
							context.startActivity(intent);
						}
						break;
					case 52: //待审批税费
					case 60: //税费驳回到采购
						{
							// Codes 52 and 60 fall into one path and open BuyPayDetailActivity
							// with opt "Pay"; 54 and 61 open the same screen with opt "Sale".
							Intent intent = new Intent(context, BuyPayDetailActivity.class);
							intent.putExtra("id", jPushMessage.getPid());
							intent.putExtra("opt", "Pay");
							context.startActivity(intent);
						}
						break;
					case 53: //待退款
						{
							Intent intent = new Intent(context, SalePayActivity.class);
							context.startActivity(intent);
						}
						break;
					case 54: //待审批退款
					case 61: //退款驳回到销售
						{
							Intent intent = new Intent(context, BuyPayDetailActivity.class);
							intent.putExtra("id", jPushMessage.getPid());
							intent.putExtra("opt", "Sale");
							context.startActivity(intent);
						}
						break;
					case 55: //待退车
						{
							Intent intent = new Intent(context, VehicleBackActivity.class);
							context.startActivity(intent);
						}
						break;
					case 56: //已退车
						{
							Intent intent = new Intent(context, VehicleBackDetailActivity.class);
							// Cases 56 and 58 pass getPid() through String.valueOf, so their
							// screens receive a String, while the other detail cases put the value
							// as returned.
							intent.putExtra("pid", String.valueOf(jPushMessage.getPid()));
							context.startActivity(intent);
						}
						break;
					case 57: //免税车
						context.startActivity(new Intent(context, FreeActivity.class));
						break;
					case 58: //免税车明细
						{
							Intent intent = new Intent(context, FreeDetailActivity.class);
							intent.putExtra("carId", String.valueOf(jPushMessage.getPid()));
							context.startActivity(intent);
						}
						break;
					case 62: //拍卖车辆列表
						{
							Intent intent = new Intent(context, CWAuctionCarListActivity.class);
							intent.putExtra("allianceAuctionStatus", "5");
							context.startActivity(intent);
						}
						break;
						
					case 97: //邮件
						Utils.sendEmail(context);
						break;
					case 98: //弹出消息内容
						// The alert is shown only when Utils.stringIsValid accepts getMsg();
						// otherwise this code does nothing.
						if(Utils.stringIsValid(jPushMessage.getMsg()))
							Utils.alert(context, jPushMessage.getMsg());
						break;
					case 99: //打开更新信息网页
						{
							// The page address comes from UpdateMsgModel and is handed to the web
							// activity under the url key.
							String url = new UpdateMsgModel(context).getUpdateMsg();
							Intent intent = new Intent(context, CommonX5WebActivity.class);
							intent.putExtra("url", url);
							context.startActivity(intent);
						}
						break;
					case 101: //客服 || 维保系统通知、消息
					case 102:
						// Codes 101 and 102 build a result URL from the current account's fields
						// plus getVin(), with "CJD" as a fixed argument, and open
						// FinancialServiceActivity with that URL and a title tag.
						Account account = LoginService.getCurrentUser(context);
						String url = new WorkbenchHtmlModel(context).getWeiBaoResult(account.getUserName(), account.getBusinessCategory(), Utils.toString(account.getGroupID()),account.getRegionId(),account.getSubId(), "CJD", account.getUserId(), jPushMessage.getVin());
						context.startActivity(new Intent(context, FinancialServiceActivity.class).putExtra("url", url).putExtra("tag", "维保信息查询结果"));
						break;
					case 107: //客服 || 保险专员 通知、消息
					case 108:
						Account account1 = LoginService.getCurrentUser(context);
						// This assigns the url variable declared under case 101. That is legal
						// because all switch cases share one scope, and the variable is assigned
						// here before use.
						url = new WorkbenchHtmlModel(context).getBaoXianResult(account1.getUserName(), account1.getBusinessCategory(),Utils.toString(account1.getGroupID()),account1.getRegionId(),account1.getSubId(), account1.getUserId(), jPushMessage.getVin());
						context.startActivity(new Intent(context, FinancialServiceActivity.class).putExtra("url", url).putExtra("tag", "保险信息查询结果"));
						break;
					case 10001:
					case 10002:
						// Codes 10001 and 10002 open the getGo() value as a web page only when
						// Utils.stringIsValid accepts it.
						if (Utils.stringIsValid(jPushMessage.getGo())) {
							context.startActivity(new Intent(context, CommonHasTitleViewX5WebActivity.class).putExtra("url", jPushMessage.getGo()));
						}
						break;
				}
			}
			
		}
		
	}
	
}
