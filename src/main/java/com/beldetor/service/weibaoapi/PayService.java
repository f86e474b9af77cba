package com.beldetor.service.weibaoapi;

import com.beldetor.activity.tool.myorder.dto.MemberShipRequest;
import com.beldetor.activity.tool.myorder.entity.CBSQueryByAliPay;
import com.beldetor.activity.tool.myorder.entity.MemberShip;
import com.beldetor.activity.tool.myorder.entity.WXUnifiedOrderResult;
import com.beldetor.activity.tool.myorder.help.AliPayPointTrechargeCreateOrderRequest;
import com.beldetor.activity.tool.myorder.help.PointConsumeAndRechargeRequest;
import com.beldetor.activity.tool.myorder.help.WXCreateOrderRequest;
import com.beldetor.activity.tool.myorder.help.WXPointTrechargeCreateOrderRequest;
import com.beldetor.activity.tool.myorder.weibao.dto.PaymentOrderPageListRequest;
import com.beldetor.activity.tool.myorder.weibao.entity.PayMentOrderPageList;
import com.beldetor.entity.common.CheckVINData;
import com.beldetor.entity.pay.PointConsumeAndRecharge;
import com.beldetor.entity.pay.WXCreatePayOrderAPPData;
import com.beldetor.filter.dto.common.VinCodeRequest;
import com.beldetor.filter.entity.common.VinCodeInfo;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 支付相关
 */
public interface PayService {

	/**
	 * VINCODE解析
	 * @param request
	 * @param callBack
	 */
	@Api("http://api.example/saaswebapi/api/ResolveVIN/ResolveVIN")
	void vincodeResolve(VinCodeRequest request, BussinessCallBack<VinCodeInfo> callBack);

	/**
	 * 拿到获取评估费用需要输入的VIN码和发动机后四位
	 * @param callBack
	 */
	@Api("http://api.example/saaswebapi/api/CBS/GetCBSRequiredEngineNo_Vin")
	void getCBSRequiredEngineNo(BussinessCallBack<CheckVINData> callBack);

	/**
	 * 创建订单
	 * @param request
	 * @param callBack
	 */
	@Api("http://api.example/saaswebapi/api/Pay/CreateOrder")
	void createOrder(WXCreateOrderRequest request, BussinessCallBack<WXCreatePayOrderAPPData> callBack);

	/**
	 * 固定积分内购充值微信支付统一下单接口
	 * @param request
	 * @param callBack
	 */
	@Api("http://api.example/saaswebapi/api/Pay/PointTrechargeCreateOrder")
	void pointTrechargeCreateOrder(WXPointTrechargeCreateOrderRequest request, BussinessCallBack<WXUnifiedOrderResult> callBack);

	/**
	 * 固定积分内购充值支付宝创建订单
	 * @param request
	 * @param callBack
	 */
	@Api("http://api.example/saaswebapi/api/Pay/AliPayPointTrechargeUnifiedOrderAPP")
	void aliPayPointTrechargeCreateOrder(AliPayPointTrechargeCreateOrderRequest request, BussinessCallBack<CBSQueryByAliPay> callBack);

	/**
	 * 根表会员ID获取会员信息
	 * @param request
	 * @param callBack
	 */
	@Api("http://api.example/saaswebapi/api/Pay/GetMemberShipByMemberShipID")
	void getMemberShipByMemberShipID(MemberShipRequest request, BussinessCallBack<MemberShip> callBack);

	/**
	 * 根据时间段的选择，查询出对应时段的订单信息列表
	 * @param request
	 * @param callBack
	 */
	@Api("http://api.example/saaswebapi/api/Pay/GetPayMentOrderPageListAPP")
	void getPaymentOrderPageList(PaymentOrderPageListRequest request, BussinessCallBack<List<PayMentOrderPageList>> callBack);

	/**
	 * 根据时间段获取用户的积分变化
	 * @param request
	 * @param callBack
	 */
	@Api("http://api.example/saaswebapi/api/Member/GetPointConsumeAndRecharge")
	void getPointConsumeAndRecharge(PointConsumeAndRechargeRequest request, BussinessCallBack<List<PointConsumeAndRecharge>> callBack);
}
