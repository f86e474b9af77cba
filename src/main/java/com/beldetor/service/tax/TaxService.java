package com.beldetor.service.tax;

import com.beldetor.dto.tax.AuditDetailRequest;
import com.beldetor.dto.tax.BuyRequest;
import com.beldetor.dto.tax.BuySaleDetailRequest;
import com.beldetor.dto.tax.CarBackRequest;
import com.beldetor.dto.tax.FinanceRequest;
import com.beldetor.dto.tax.FinceRejectRequest;
import com.beldetor.dto.tax.FreeAuditRequest;
import com.beldetor.dto.tax.FreeDetailRequest;
import com.beldetor.dto.tax.FreeRequest;
import com.beldetor.dto.tax.OrderPaymentReviewRequest;
import com.beldetor.dto.tax.PayManageRequest;
import com.beldetor.dto.tax.RetirementVehiclesRequest;
import com.beldetor.dto.tax.VehicleDetailRequest;
import com.beldetor.dto.tax.newtax.AuditDataRequest;
import com.beldetor.dto.tax.newtax.BuyPayQueryRequest;
import com.beldetor.dto.tax.newtax.CarBackQueryRequest;
import com.beldetor.entity.tax.AuditDetail;
import com.beldetor.entity.tax.BuySaleDetail;
import com.beldetor.entity.tax.FreeDetail;
import com.beldetor.entity.tax.TaxBuy;
import com.beldetor.entity.tax.TaxBuyFinance;
import com.beldetor.entity.tax.TaxFree;
import com.beldetor.entity.tax.TaxFreeData;
import com.beldetor.entity.tax.TaxVehicles;
import com.beldetor.entity.tax.VehicleDetail;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 税费办理Service
 */
public interface TaxService {

    /**
     * 我的买车评估财税费用申请
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/FreeCheck")
    void setFree(FreeRequest request,BussinessCallBack<Integer> callBack);

    /**
     * 销售评估财税费用免检申请审核
     * @param request
     * @param callBack
     */
    @Api("api/CarCost/Auditing")
    void setFreeAudit(FreeAuditRequest request,BussinessCallBack<Integer> callBack);

    /**
     * 车辆报价审核的财税费用
     * @param request
     * @param callBack
     */
    @Api("api/CarCost/GetAuditingList")
    void getAuditData(AuditDataRequest request, final BussinessCallBack<List<TaxFreeData>> callBack);

    /**
     * 财税费用评估直接拿车登记
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/RetirementVehiclesCreate")
    void setCarBack(CarBackRequest request,BussinessCallBack<Integer> callBack);

    /**
     * 财税费用评估登记查询
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/MobileGetFreeCheckListV2")
    void getFreeData(CarBackQueryRequest request, final BussinessCallBack<List<TaxFree>> callBack);

    /**
     * 免检申请管理列表
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/GetFreeCheckList")
    void getFreeList(RetirementVehiclesRequest request, final BussinessCallBack<List<TaxFree>> callBack);

    /**
     * 银行存款/现金领款单审核管理列表查询
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/FinanceReceivablesListByPage")
    void getBuyList(BuyRequest request, final BussinessCallBack<List<TaxBuy>> callBack);

    /**
     * 当前在途归档车按状态查询统计
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/GetFinancialRetirementVehiclesList")
    void getVehiclesList(RetirementVehiclesRequest request, final BussinessCallBack<List<TaxVehicles>> callBack);

    /**
     * 银行存款/现金付款单审核管理列表查询
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/FinanceSaleListByPage")
    void getSaleList(BuyRequest request, final BussinessCallBack<List<TaxBuy>> callBack);

    /**
     * 我的结算查询
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/GetFinance")
    void getFinance(FinanceRequest request, final BussinessCallBack<TaxBuyFinance> callBack);

    /**
     * 查看车辆基本资料
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/GetFinancialRetirementVehiclesDetail")
    void getVehicleDetail(VehicleDetailRequest request, final BussinessCallBack<VehicleDetail> callBack);

    /**
     * 根据车辆ID查看车辆销售成本明细
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/GetFinanceInfoByCarId")
    void getBuySaleDetail(BuySaleDetailRequest request, final BussinessCallBack<BuySaleDetail> callBack);

    /**
     * 根据车归档ID查看按车辆归档信息
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/GetFreeCheckDetail")
    void getFreeDeatil(FreeDetailRequest request, final BussinessCallBack<FreeDetail> callBack);

    /**
     * 查看财税费用评估明细
     * @param request
     * @param callBack
     */
    @Api("api/CarCost/GetAuditingDetail")
    void getAuditingDetail(AuditDetailRequest request, final BussinessCallBack<AuditDetail> callBack);

    /**
     * 设置财务应收单或者应付单审核通过或拒绝
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/PayApproval")
    void payApproval(OrderPaymentReviewRequest request,BussinessCallBack<Integer> callBack);

    /**
     * 设置财务应收单或者应付单审核通过或拒绝
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/SaleApproval")
    void saleApproval(OrderPaymentReviewRequest request,BussinessCallBack<Integer> callBack);

    /**
     * 销售管理被拒绝的报价单撤销到门店
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/FinceReject")
    void setFinceReject(FinceRejectRequest request,BussinessCallBack<Integer> callBack);

    /**
     * 应收单/应付单查询
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/MobileFinanceReceivablesListByPageV2")
    void getBuyPayData(BuyPayQueryRequest request, final BussinessCallBack<List<TaxBuy>> callBack);

    /**
     * 付款单/收款单查询
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/MobileFinanceSaleListByPageV2")
    void getSalePayData(BuyPayQueryRequest request, final BussinessCallBack<List<TaxBuy>> callBack);

    /**
     * 保存代垫审核款项
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/SavePay")
    void setSavePay(PayManageRequest request,BussinessCallBack<Integer> callBack);

    /**
     * 查询我的归档
     * @param request
     * @param callBack
     */
    @Api("api/FinancialManagement/MobileGetFinancialRetirementVehiclesListV2")
    void getCarBackData(CarBackQueryRequest request, final BussinessCallBack<List<TaxVehicles>> callBack);

}
