/*
 * Declares the sales-order calls. They cover reading and changing a sale's car, submitting
 * salesperson entries and follow-ups, assigning followers, creating and deleting work orders,
 * listing settlements, transfers, payments and costs, and reading or saving a car's turnover
 * images and detail. Each method is void and passes its result only to the BussinessCallBack it is
 * given. Most paths sit under SalesOrderManager. The cost, transfer and payment lists sit under
 * CarMange, and one settlement list sits under FinancialManagement.
 */
package com.beldetor.service.sale;

import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.CluesDistributedListRequest;
import com.beldetor.dto.car.SelectCarRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.AddSaleOrderRequest;
import com.beldetor.dto.sale.AddWorkOrderRequest;
import com.beldetor.dto.sale.ApplyCostRequest;
import com.beldetor.dto.sale.DeleteRequest;
import com.beldetor.dto.sale.EditSaleWorkRequest;
import com.beldetor.dto.sale.LogListRequest;
import com.beldetor.dto.sale.OrderCaseRequest;
import com.beldetor.dto.sale.OrderRequest;
import com.beldetor.dto.sale.OrderTransferRequest;
import com.beldetor.dto.sale.PayoutRequest;
import com.beldetor.dto.sale.SaleOrderRequest;
import com.beldetor.dto.sale.SaleWorkAuditRequest;
import com.beldetor.dto.sale.SaleWorkSelectCarRequest;
import com.beldetor.dto.sale.SelectCarListRequest;
import com.beldetor.dto.sale.neworder.SaleSettleQueryRequest;
import com.beldetor.dto.sale.neworder.SaveSaleOrderImgRequest;
import com.beldetor.dto.sale.newwork.SaleWorkQueryRequest;
import com.beldetor.entity.sale.DistributedList;
import com.beldetor.entity.sale.Order;
import com.beldetor.entity.sale.OrderApplyCost;
import com.beldetor.entity.sale.OrderCase;
import com.beldetor.entity.sale.OrderTransfer;
import com.beldetor.entity.sale.SaleOrder;
import com.beldetor.entity.sale.SaleOrderCarList;
import com.beldetor.entity.sale.SaleOrderDetail;
import com.beldetor.entity.sale.SaleWorkAuditLog;
import com.beldetor.entity.sale.SaleWorkByIdCarMsg;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.entity.sale.neworder.SaleOrderData;
import com.beldetor.entity.sale.neworder.SaleZliaoImageInfo;
import com.beldetor.entity.sale.neworder.SaveSaleOrderResult;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * Several path strings here also appear in SalesOrderService: MarketUpdatePayout on setPayout,
 * GetPSMarketLogList on getLogList, and GetSalesOrderDetailByID on getSalesOrderDetailByID. In
 * each case the other interface binds the same string to a differently typed request. Editing one
 * of these paths therefore means editing two annotations.
 */
public interface SaleOrderManageService {
    /**
     * 修改车辆信息
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/PotentialBuyUpdateCarID")
    void updateByIdCarMsg(EditSaleWorkRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 获取车辆信息
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/GetModelByPid")
    void getByIdCarMsg(PidRequest request, BussinessCallBack<SaleWorkByIdCarMsg> callBack);


    /**
     * 提交销售专员信息
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/MarketAddUpdateAppV1")
    void addUpdateSaleOrder(AddSaleOrderRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 获取销售打款信息列表
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/GetSettleMarketLists")
    void getOrderMsg(OrderRequest request, BussinessCallBack<List<Order>> callBack);

    /**
     * 申请波出列表
     *
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetRetailCostExpendList")
    void getSaleApplyCost(ApplyCostRequest request, BussinessCallBack<List<OrderApplyCost>> callBack);

    /**
     * 转入方案列表
     *
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetSaleTransferPageList")
    void getTransferList(OrderTransferRequest request, BussinessCallBack<List<OrderTransfer>> callBack);

    /**
     * 打款列表
     *
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetSettleTransferCasePageList")
    void getCaseList(OrderCaseRequest request, BussinessCallBack<List<OrderCase>> callBack);

    /**
     * 获取销售意向信息
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/GetPotentialMarketList")
    void getSaleOrderMsg(SaleOrderRequest request, BussinessCallBack<List<SaleOrder>> callBack);

    /**
     * 获取跟进信息
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/GetPSMarketLogList")
    void getLogList(LogListRequest request, BussinessCallBack<List<SaleWorkAuditLog>> callBack);

    /**
     * 获取分配跟进人列表
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/GetFollowUpPeopleForSalesOrder")
    void getUserList(CluesDistributedListRequest request, BussinessCallBack<List<DistributedList>> callBack);

    /**
     * 获取车辆信息
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/GetSelectCarListsTop")
    void getCarMsg(SaleWorkSelectCarRequest request, BussinessCallBack<List<SaleWorkSelectCar>> callBack);

    /**
     * 获取车辆列表
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/GetSelectCarLists")
    void getCarList(SelectCarListRequest request, BussinessCallBack<List<SaleWorkSelectCar>> callBack);

    /**
     * 提交销售专员跟进信息
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/AuditMarketValueTran")
    void setWorkAuditLog(SaleWorkAuditRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 提交销售专员分配跟进人
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/MarketUpdatePayout")
    void setPayout(PayoutRequest request, BussinessCallBack<String> callBack);

    /**
     * 创建工单
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/MarketSellerAdd")
    void addWorkOrder(AddWorkOrderRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 删除工单
     *
     * @param request
     * @param callBack
     */
    @Api("api/SalesOrderManager/DeleteMessage")
    void deleteMsg(DeleteRequest request, BussinessCallBack<String> callBack);

    /**
     * getCarMsg, getCarList and this method all deliver List<SaleWorkSelectCar>. They differ by
     * request type and by path: GetSelectCarListsTop, GetSelectCarLists and this APP-suffixed one.
     * This one takes SelectCarRequest from the car package.
     */
    @Api("api/SalesOrderManager/GetSelectCarListsAPP")
    void getSelectCarData(SelectCarRequest request, BussinessCallBack<List<SaleWorkSelectCar>> callBack);

    /**
     * Delivers the same List<SaleOrder> as getSaleOrderMsg, but through the
     * GetMobilePotentialMarketList path with a SaleWorkQueryRequest from the newwork package.
     */
    @Api("api/SalesOrderManager/GetMobilePotentialMarketList")
    void getSaleWorkData(SaleWorkQueryRequest request, BussinessCallBack<List<SaleOrder>> callBack);

    /**
     *获取销售展示图片
     */
    @Api("api/SalesOrderManager/GetTurnoverImageByCarID")
    void getSaleOrderCarInfoImg(CarIdRequest request, BussinessCallBack<SaleZliaoImageInfo> callBack);
    /**
     * getOrderMsg lists Order items from GetSettleMarketLists. This method instead takes a
     * SaleSettleQueryRequest and yields SaleOrderData from the FinancialManagement path.
     */
    @Api("api/FinancialManagement/GetMobileSettleMarketLists")
    void getOrderData(SaleSettleQueryRequest request, BussinessCallBack<List<SaleOrderData>> callBack);

    /**
     * Takes CarIDRequest from com.beldetor.dto, while getSaleOrderCarInfoImg above takes
     * CarIdRequest from dto.common; the names differ only in case and are separate classes.
     */
    @Api("api/SalesOrderManager/GetTurnoverModelByCarID")
    void getUpdateCarList(CarIDRequest request, BussinessCallBack<SaleOrderCarList> callBack);

    /**
     * Pairs by path with getSaleOrderCarInfoImg: SaveTurnoverImageByCarID against
     * GetTurnoverImageByCarID. The outcome comes back as a SaveSaleOrderResult rather than the
     * plain Integer most writes here use.
     */
    @Api("api/SalesOrderManager/SaveTurnoverImageByCarID")
    void saveSaleOrderCarInfoImg(SaveSaleOrderImgRequest request, BussinessCallBack<SaveSaleOrderResult> callBack);

    /**
     * SalesOrderService.getSalesOrderDetail carries the same path and the same SaleOrderDetail
     * result type. This binding is keyed by CarIDRequest instead of SalesOrderDetailRequest.
     */
    @Api("api/SalesOrderManager/GetSalesOrderDetailByID")
    void getSalesOrderDetailByID(CarIDRequest request, BussinessCallBack<SaleOrderDetail> callBack);

}
