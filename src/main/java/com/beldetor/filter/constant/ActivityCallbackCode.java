/*
 * Holds integer codes grouped by screen area, such as sales follow-up, assessment, payments, to-do
 * items, car editing and car selection. Most codes are final instance fields, so reading them
 * needs an ActivityCallbackCode object. The group from SEARCH_REGIONAL_STORES to CAR_MORE_INFO is
 * static and can be read through the class name. Values are not unique: 1008, 121 and 124 each
 * belong to more than one name, so a received value alone cannot show which of those names was
 * meant.
 */
package com.beldetor.filter.constant;

/**
 * 回调标识
 */
public class ActivityCallbackCode {
	
	
	/*==========================================  base =================================*/
	//默认值的
	public final int DEFAULT_ACTIVITY_VALUE = 10001;
	
	/*==========================================  销售跟进  =================================*/
	//销售跟进选择车系型号
	public final int CHOOSE_CAR_MODEL = 100;
	//责任人
	public final int ASSESS_DETAIL = 101;
	//跟进状态
	public final int FOLLOWUP_STATUS = 102;
	
	/**
	 * The follow-up codes run from 100 to 104, and neither 103 nor 104 is used by any other name
	 * in this class.
	 */
	public final int CHOOSE_PIC_REQUEST = 103;//头像页面跳转
	
	public final int IMAGE_UPLOAD = 104;//图片上传
	
	/*==========================================  评估  =================================*/
	
	//一般评估
	public final int ASSESS_INFO = 1000;
	//车架号识别
	public final int CAR_FRAMEWORK = 1001;
	//车内部景详细检查(新评估)
	public final int CAR_INNER_DETECTION = 1002;
	//车身外观详细检查(新评估)
	public final int CAR_OUTER_DETECTION = 1003;
	//启动状态(新评估)
	public final int CAR_STARTUP_DETECTION = 1004;
	//漆面详细检查(新评估)
	public final int CAR_PAINT_DETECTION = 1005;
	//车身漆样检查(新评估)
	public final int CAR_ABRASION_DETECTION = 1006;
	
	/*==========================================  新评估  =================================*/
	
	//综合说明(完成里程,新评估)
	public final int COMPREHENSIVE_DESCRIPTION = 1007;
	//完成信息录入入库(代收购)
	public final int CONSIGNMENT_PURCHASING = 1008;
	//发起审核(代收购)
	public final int CONSIGNMENT_AUDIT = 1009;
	//搜索地区: 地区站
	public static final int SEARCH_REGIONAL_STORES = 1010;
	//是否分期:库存详情
	public static final int WHETHER_INSTALLMENT = 1011;
	//是否选择保险:库存详情
	public static final int WHETHER_CHOOSE_INSURANCE = 1012;
	//分享库存:库存详情
	public static final int SHARE_INVENTORY_DETAIL = 1013;
	//收车:我的竞拍
	public static final int PURCHASING_DISTRIBUTED_CLUES = 1014;
	//提手续:我的竞拍
	public static final int PROCEDURES_INFORMATION = 1015;
	//照片管理(在线代拍)
	public final static int PHOTO_MANAGEMENT = 1016;
	//跟进回访(在线代拍)
	public final static int FOLLOW＿UP＿PEOPLE = 1017;
	//车辆详情(在线代拍)
	public final static int CAR_MORE_INFO = 1018;
	
	//车辆手动配置(闪电开拍)
	public final int CAR_MANUAL_CONFIGURATION = 1019;
	//扫描车架号-车架号识别(闪电开拍)
	public final int VIN_SCANNING = 1020;
	//拍照评估-定级结果提交(闪电开拍)
	public final int BIDDING_SESSION = 1021;
	
	/*==========================================  新评估-车辆信息发布  =================================*/
	
	//更多平台账号绑定
	public final int MORE_PLATFORM_ACCOUNT_BINDINGS = 1008;
	
	/*==========================================  服务套餐提交  =================================*/
	
	//车谱支付充值
	public final int CHEPU_PAY = 1050;
	//微保支付充值
	public final int WEI_BAO_PAY = 1051;
	//爱交物流支付充值
	public final int AJWL_PAY = 1053;
	//照片预览
	public final int PHOTO_PREVIEW = 1054;
	
	
	/*==========================================  定车  =================================*/
	//定车
	public final int CAR_STANDARDCONFIG = 121;
	/**
	 * CAR_OPTIONSCONFIG and CAR_MANUALCONFIG both equal 121, as do CAR_STANDARDCONFIG and
	 * SELECT_CAR_FOllOWUP, so these four names share one value.
	 */
	public final int CAR_OPTIONSCONFIG = 121;
	public final int CAR_MANUALCONFIG = 121;
	
	/**
	 * The start and end date codes take 122 and 123, the next two values after the shared 121.
	 */
	public final int CAR_PLANSTARTDATETIME = 122;
	public final int CAR_PLANENDDATETIME = 123;
	
	/**
	 * Codes 105 to 108 fill the gap between the follow-up codes, which end at 104, and the to-do
	 * codes, which start at 109.
	 */
	public final int CAR_CONFIG = 105; 		//车配置
	public final int CAR_CHECK = 106; 		//车检查
	public final int USER_RECIPIENT = 107; 	//接收人识别
	public final int CAR_STATUS = 108; 		//车行驶状态
	/**
	 * This shares 124 with SELECT_CAR_LIST, so the value alone does not say which of the two names
	 * produced it.
	 */
	public final int HTML_CALLBACK = 124; 			//html 页面回调值 
	
	/*==========================================  代办事宜  =================================*/
	//选择联系人
	public final int CHOOSE_RECEIVER = 109; 
	//所属项目
	public final int CHOOSE_PROJECT = 110; 
	//编辑
	public final int EDIT_PROJECT = 111;
	//跟进
	public final int FOLLOW_UP = 112;
	
	/*==========================================  车源管理  =================================*/
	//选择车辆
	public final int SELECT_CAR = 113;
	
	
	/*==========================================  销售跟进  =================================*/
	public final int SALE_FOLLOW_UP = 114;
	
	
	
	/*==========================================  车辆编辑  =================================*/
	public final int CHANAGE_CAR = 115;
	/**
	 * The codes 116 to 119 follow CHANAGE_CAR at 115 in sequence, and each value belongs to only
	 * one name in this class.
	 */
	public final int TO_CAR_BASIC = 116;
	public final int TO_CAR_INFO = 117;
	public final int TO_CAR_CONFIG = 118;
	public final int TO_CAR_PHOTO = 119;
	
	
	//单个选择车辆
	public final int SELECT_CAR_ONLY_ONE = 120;
	//多个选择车辆
	public final int SELECT_CAR_FOllOWUP = 121;
	
	
	//多个选择车辆
	public final int SELECT_CAR_LIST = 124;
	
	/**
	 * 125 is the highest code below 1000, and 126 is the next value in that range that no name
	 * uses.
	 */
	public final int ZILIAO_PHOTOS = 125;
	
	
	
}
