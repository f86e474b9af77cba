/*
 * Names the pages that a push message or personal-center entry can lead to. Each constant pairs a
 * fixed integer code with a Chinese display name. The codes are unique but not contiguous, and
 * from the sales-clue group onward they differ from ordinal().
 */
package com.beldetor.util.jpush;

/**
 * 个人中心、推送消息配置用code
 * 每个枚举值表示一个页面。
 * */
public enum FunctionBlockCode {
	
	/**
	 * Every display name is padded with a space on each side, so comparing it with unpadded text
	 * needs a trim.
	 */
	FunctionBlockMessage(0, " 通知中心 "),	//通知中心
	FunctionBlockWorkHome(1, " 工作台首页 "),  //工作台首页
	FunctionBlockReportHome(2, " 报表首页 "),  //报表首页 
 	FunctionBlockMine(3, " 个人中心 "),	//个人中心
 	
 	//采购
 	FunctionBlockPurchaseCluesAdd(4, " 采购线索新增 "),                                //采购线索新增
 	FunctionBlockPurchaseCluesAllList(5, " 所有采购线索列表 "),                        //所有采购线索列表      
 	FunctionBlockPurchaseCluesMyFollowList(6, " 我的跟进线索列表 "),                   //我的跟进线索列表     
 	FunctionBlockPurchaseCluesDistributedList(7, " 待派发线索列表 "),                   //待派发线索列表      
 	FunctionBlockPurchaseCluesAuditedList(8, " 待审核线索列表 "),                      //待审核线索列表     
    FunctionBlockPurchaseCluesDetail(9, " 采购线索明细 "),                         //采购线索明细    	
    FunctionBlockTaskWorkOrderAdd(10, " 评估工单新增 "),                                   //评估工单新增       
    FunctionBlockTaskWorkOrderAllList(11, " 所有评估工单列表 "),                        //所有评估工单列表    
    FunctionBlockTaskWorkOrderMyFollowList(12, " 我跟进的评估工单列表 "),                //我跟进的评估工单列表
    FunctionBlockTaskWorkOrderDistributedList(13, " 待派发评估工单列表 "),               //待派发评估工单列表  
    FunctionBlockTaskWorkOrderAuditedList(14, " 待审核评估工单列表 "),                //待审核评估工单列表 
    FunctionBlockPurchasePriceList(15, " 采购估价列表 "),                              //采购估价列表  
    FunctionBlockTaskWorkOrderDetail(16, " 评估工单明细 "),                              //评估工单明细
    FunctionBlockPurchasePriceDetail(17, " 采购估价明细 "),                            //采购估价明细   
    FunctionBlockPurchaseOrderAllList(18, " 所有采购订单列表 "),                        //所有采购订单列表  
    FunctionBlockPurchaseOrderAppliedList(19, " 待申请采购订单列表 "),                   //待申请采购订单列表
    FunctionBlockTransferManageList(20, " 过户管理列表 "),                                //过户管理列表
    FunctionBlockPurchaseOrderDetail(21, " 采购订单明细 "),                              //采购订单明细
    FunctionBlockCarManageAdd(22, " 车辆录入 "),                                         //车辆录入
    FunctionBlockCarManageAllList(23, " 所有车辆列表 "),                             //所有车辆列表
    FunctionBlockCarManageInLibraryList(24, " 在库车辆列表 "),                          //在库车辆列表
    FunctionBlockCarManageMoveLibraryList(25, " 移库车辆列表 "),                        //移库车辆列表
    FunctionBlockCarManageServicingList(26, " 整备车辆列表 "),                          //整备车辆列表
    FunctionBlockSalesPriceList(27, " 销售定价列表 "),                                   //销售定价列表
    FunctionBlockCarManageDetail(28, " 车辆信息明细 "),                                  //车辆信息明细
    
    //销售线索与销售工单
    FunctionBlockSalesCluesAdd(33, " 销售线索新增 "),                                           //销售线索新增
    FunctionBlockSalesCluesAllList(34, " 所有销售线索列表 "),                                   //所有销售线索列表
    FunctionBlockSalesCluesMyFollowList(35, " 我跟进的销售线索列表 "),                          //我跟进的销售线索列表
    FunctionBlockSalesCluesDestributedList(36, " 待派发销售线索列表 "),                        //待派发销售线索列表
    FunctionBlockSalesCluesAuditedList(37, " 待审核销售线索列表 "),                              //待审核销售线索列表
    FunctionBlockSalesCluesDetail(38, " 销售线索明细 "),                                      //销售线索明细
    FunctionBlockSalesWorkOrderAdd(39, " 销售工单新增 "),                                    //销售工单新增
    FunctionBlockSalesWorkOrderAllList(40, " 所有销售工单列表 "),                             //所有销售工单列表
    FunctionBlockSalesWorkOrderMyFollowList(41, " 我跟进的销售工单列表 "),                     //我跟进的销售工单列表
    FunctionBlockSalesWorkOrderDestributedList(42, " 待派发销售工单列表 "),                    //待派发销售工单列表
    FunctionBlockSalesWorkOrderAuditedList(43, " 待审核销售工单列表 "),                        //待审核销售工单列表
    FunctionBlockSalesWorkOrderDetail(44, " 销售工单明细 "),                                 //销售工单明细
    
    //销售订单
    FunctionBlockSalesOrderAdd(45, " 销售订单新增 "),                                              //销售订单新增
    FunctionBlockSalesOrderAllList(46, " 所有销售订单列表 "),                                      //所有销售订单列表
    FunctionBlockSalesOrderCostApplicationList(47, " 费用申请列表 "),                               //费用申请列表
    /**
     * Its display name is identical to that of FunctionBlockTransferManageList (code 20), so a
     * name alone cannot identify a constant. Only the code or the constant itself can.
     */
    FunctionBlockSalesOrderTransferManageList(48, " 过户管理列表 "),                               //过户管理列表
    FunctionBlockSalesOrderClosedManageList(49, " 结案管理列表 "),                                   //结案管理列表
    FunctionBlockSalesOrderDetail(50, " 销售订单明细 "),                                          //销售订单明细
    
    //财务
    FunctionBlockFinancialPurchasePaymentList(51, " 收购付款列表 "),                                 //收购付款列表
    FunctionBlockFinancialPurchasePaymentDetail(52, " 收购付款明细 "),                                 //收购付款明细
    FunctionBlockFinancialSalesReceiptsList(53, " 销售收款列表 "),                                   //销售收款列表
    FunctionBlockFinancialSalesReceiptsDetail(54, " 销售收款明细 "),                                 //销售收款明细
    FunctionBlockFinancialBackCarAuditList(55, " 退车审核列表 "),                                     //退车审核列表
    FunctionBlockFinancialBackCarAuditDetail(56, " 退车审核明细 "),                                   //退车审核明细
    FunctionBlockFinancialCostAuditList(57, " 费用审核列表 "),                                      //费用审核列表
    FunctionBlockFinancialCostAuditDetail(58, " 费用审核明细 "),                                    //费用审核明细
    
 	/**
 	 * Codes jump from 58 to 97. This constant's ordinal is 55, which shows how far ordinal and
 	 * code have drifted apart.
 	 */
 	FunctionBlockFeedBack(97, " 用户反馈 "),//用户反馈
 	FunctionBlockEvent(98, " 活动 "),	//活动
 	FunctionBlockAppUpdate(99, " 应用更新 "),	//应用更新
 	
 	FunctionBlockChat(100, " 聊天消息 "),	//聊天消息
 	
 	/**
 	 * This name carries two trailing spaces instead of one.
 	 */
 	FunctionBlockCJDMaintenanceSearchHistory(101," 车鉴定维保信息查询历史页面  "),     //车鉴定维保信息查询历史页面
 	FunctionBlockCJDMaintenanceSearchRestult(102," 车鉴定维保信息查询结果明细页面 "),     //车鉴定维保信息查询结果明细页面

 	/**
 	 * Codes jump from 102 to 107, and nothing uses 103 to 106.
 	 */
 	FunctionBlockDSLLInsuranceSearchHistory(107," 大圣来了保险信息查询历史页面 "),    //大圣来保险查询历史页面
	FunctionBlockDSLLInsuranceSearchResult(108," 大圣来了保险信息查询结果页面 ");     //大圣来保险查询结果页面

	
	/**
	 * Both fields are assigned only by the constructor and have no setters, so each constant's
	 * code and name never change.
	 */
	private int code;
	private String name;

	FunctionBlockCode(int code, String name) {
		this.code = code;
		this.name = name;
	}
	
	/**
	 * 获取值
	 */
	public int getCode(){
		return code;
	}
	
	/**
	 * 获取描述
	 */
	public String getName(){
		return name;
	}
	
}
