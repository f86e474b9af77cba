package com.beldetor.service.buy;

import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.dto.AssessCheckRequest;
import com.beldetor.dto.AssessDistributeRequest;
import com.beldetor.dto.AssessFollowUpRequest;
import com.beldetor.dto.AssessWorkRequest;
import com.beldetor.dto.CommonDistributeRequest;
import com.beldetor.dto.DetectDistributeRequest;
import com.beldetor.dto.FldIdRequest;
import com.beldetor.dto.buy.AsessValuationPriceRequest;
import com.beldetor.dto.buy.AssessPricingRequest;
import com.beldetor.dto.buy.AssessTaskInfoRequest;
import com.beldetor.dto.buy.AssessTaskListRequest;
import com.beldetor.dto.buy.AssessWorkAddRequest;
import com.beldetor.dto.buy.AssessWorkPriceRequest;
import com.beldetor.dto.buy.assess.EnquiryPriceRequest;
import com.beldetor.dto.buy.assess.TaskIDRequest;
import com.beldetor.dto.buy.clue.ValuationAuditUpdateRequest;
import com.beldetor.dto.buy.newassess.TaskQueryRequest;
import com.beldetor.dto.common.FldTaskIDRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.dto.pricecenter.PriceQueryRequest;
import com.beldetor.dto.pricecenter.PricingReportRequest;
import com.beldetor.entity.AssessWork;
import com.beldetor.entity.DistributedWorker;
import com.beldetor.entity.backlog.ValuationAuditInfo;
import com.beldetor.entity.buy.AssessPricingHistroy;
import com.beldetor.entity.buy.AssessTaskInfo;
import com.beldetor.entity.buy.AssessTaskList;
import com.beldetor.entity.buy.AssessWorkFollowUpLog;
import com.beldetor.entity.buy.AssessWorkOrder;
import com.beldetor.entity.buy.AssessWorkPrice;
import com.beldetor.entity.pricecenter.PricingReportResult;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 种类:com.beldetor.service.buy<br>
 * 类描述：我的工作（评估）接口<br>
 */
public interface AssessWorkListService {

    /**
     * 获取评估列表
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/Task/GetMobiletTaskList")
    void getAssessList(AssessWorkRequest model, BussinessCallBack<List<AssessWork>> bussinessCallBack);

    /**
     * 根据任务编号获取评估工作单信息:基本信息、检测信息、任务信息
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/GetTaskDetailByTaskIdV2")
    void getAssessOrderById(TaskIdRequest model, BussinessCallBack<AssessWorkOrder> bussinessCallBack);

    /**
     * 根据任务编号获取托盘报价收益信息、买车价信息、上次购买价格dto
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/Task/GetMobiletPurchasePriceDetail")
    void getAssessOrderPriceById(AssessWorkPriceRequest model, BussinessCallBack<AssessWorkPrice> bussinessCallBack);

    /**
     * 新增跟进
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/InsertTaskLogV2")
    void assessFollowUp(AssessFollowUpRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 获取跟进记录
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/GetTaskAssessInfoByID")
    void getWorkLogList(TaskIDRequest model, BussinessCallBack<AssessWorkFollowUpLog> bussinessCallBack);

    /**
     * 评估项点检测报告结果评分
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/CarDetect/CarDetectResultRatings")
    void confirmAssessReport(TaskIdRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 重新分配，搜索负责人
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/Task/GetWorkOrderPayoutPeopleList")
    void searchAssessWorkers(CommonDistributeRequest model, BussinessCallBack<List<DistributedWorker>> bussinessCallBack);

    /**
     * 重新分配，确定
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/Task/WorkOrderPayoutUpdate")
    void assessDistribute(AssessDistributeRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 重新分配回收，确定
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/Task/WorkOrderJCPayoutUpdate")
    void detectDistribute(DetectDistributeRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 删除工作订单
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/Task/Delete")
    void deleteAssessWorkById(FldIdRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 评估审核，确定
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/Task/WorkOrderAuditUpdate")
    void assessCheck(AssessCheckRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 新增评估工作单，确定
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/Task/WorkOrderAdd")
    void assessAdding(AssessWorkAddRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 评估定价，确定
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/Task/TaskPriceAdd")
    void assessPricing(AssessPricingRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 评估定价记录
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/FinancialManagement/GetPriceHistoryRequest")
    void getAssessPricingHistroyByID(FldTaskIDRequest model, BussinessCallBack<List<AssessPricingHistroy>> bussinessCallBack);

    /**
     * 寄卖定价记录
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/ConsignSale/GetConsignSaleDetail")
    void getConsignSaleDetail(FldTaskIDRequest model, BussinessCallBack<List<AssessPricingHistroy>> bussinessCallBack);

    /**
     * 从外网获取评估订单
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/Task/GetMobileEvaluateListV2")
    void getEvaluateData(PriceQueryRequest model, BussinessCallBack<List<AssessWork>> bussinessCallBack);

    /**
     * 客户报价定价，确定
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskPrice/SaveTaskPrice")
    void assessValuationPricing(AsessValuationPriceRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 生成普通询价单
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/EnquiryPrice/Create")
    void createEnquiryPrice(EnquiryPriceRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 任务价格中心接口
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/GetMobiletTaskList")
    void getTaskData(TaskQueryRequest model, BussinessCallBack<List<AssessWork>> bussinessCallBack);

    /**
     * 任务审核列表
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskPrice/TaskPricePageQuery")
    void getTaskList(AssessTaskListRequest model, BussinessCallBack<List<AssessTaskList>> bussinessCallBack);

    /**
     * 任务审核详情
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskPrice/GetTaskInfoById")
    void getTaskInfoById(AssessTaskInfoRequest model, BussinessCallBack<AssessTaskInfo> bussinessCallBack);

    /**
     * 根据任务编号获取围观报告ID及路径
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/GongPingJia/GetPricingReportByID")
    void getPricingReportByID(PricingReportRequest model, BussinessCallBack<PricingReportResult> bussinessCallBack);

    /**
     * 获取任务审核信息
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskPrice/GetValuationAuditInfo")
    void getValuationAuditInfo(TaskIdRequest model, BussinessCallBack<List<ValuationAuditInfo>> bussinessCallBack);

    /**
     * 保存任务审核
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskPrice/UpdateValuationAuditInfo")
    void updateValuationAuditInfo(ValuationAuditUpdateRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 单车分享的分享信息
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/HelpAssess/GetShareBuyHelpAssess")
    void getShareBuyHelpAssess(TaskIdRequest model, BussinessCallBack<ShareSingleData> bussinessCallBack);
}
