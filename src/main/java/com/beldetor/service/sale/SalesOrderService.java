/*
 * Declares sales-order calls covering order detail, receivable applications, payment types, car
 * info, transfers, returns, deletion, follow-ups and hand-sell case closing. Each method is void
 * and passes its result to its BussinessCallBack, and most of them report an Integer. Paths spread
 * across SalesOrderManager, PublicData, ProcurementInfo, Transfer, CarMange, PublicCarData and
 * CaseClosed.
 */
package com.beldetor.service.sale;

import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.buy.PayNameRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.dto.sale.CarReturnApplyRequest;
import com.beldetor.dto.sale.HandSelleRequest;
import com.beldetor.dto.sale.IsCanReturnCarRequest;
import com.beldetor.dto.sale.ReceiverPaymentRequest;
import com.beldetor.dto.sale.ReceiverPaymentTotalRequest;
import com.beldetor.dto.sale.SaleOrderInfosRequest;
import com.beldetor.dto.sale.SaleOrderPayoutRequest;
import com.beldetor.dto.sale.SaleWorkFollowUpRequest;
import com.beldetor.dto.sale.SalesOrderDeleteRequest;
import com.beldetor.dto.sale.SalesOrderDetailRequest;
import com.beldetor.dto.sale.SalesWorkFollowUpInfoRequest;
import com.beldetor.dto.sale.TransferBookedRequest;
import com.beldetor.dto.sale.TransferHandleRequest;
import com.beldetor.dto.sale.TransferInfoRequest;
import com.beldetor.dto.sale.UpdateSaleOrderRequest;
import com.beldetor.entity.OrderInfo;
import com.beldetor.entity.OrderPayType;
import com.beldetor.entity.common.VehicleStation;
import com.beldetor.entity.sale.ReturnCarMsg;
import com.beldetor.entity.sale.SaleOrderDetail;
import com.beldetor.entity.sale.SaleOrderFollowUpInfo;
import com.beldetor.entity.sale.SaleOrderInfo;
import com.beldetor.entity.sale.SaleOrderTransferInfo;
import com.beldetor.entity.sale.SaleTransfer;
import com.beldetor.entity.sale.TransferInfo;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

public interface SalesOrderService {

	/**
	 * deleteSaleOrder is overloaded. Passing an IsCanReturnCarRequest selects this DeleteSalesInfo
	 * binding, and passing a SalesOrderDeleteRequest selects the IsCanDeleteCar binding further
	 * down. The compile-time type of the argument decides which path is tagged.
	 */
	@Api("api/SalesOrderManager/DeleteSalesInfo")
	void deleteSaleOrder(IsCanReturnCarRequest request, BussinessCallBack<Integer> callBack);

	@Api("api/SalesOrderManager/GetSalesOrderDetailByID")
    void getSalesOrderDetail(SalesOrderDetailRequest request, BussinessCallBack<SaleOrderDetail> callBack);

    @Api("api/SalesOrderManager/ApplicationReceivable")
    void applyReceivePayment(ReceiverPaymentRequest request, BussinessCallBack<Integer> callBack);

    /**
     * Differs from applyReceivePayment only by its ForMobile path and its
     * ReceiverPaymentTotalRequest type. Both report an Integer.
     */
    @Api("api/SalesOrderManager/ApplicationReceivableForMobile")
    void applyTotalReceivePayment(ReceiverPaymentTotalRequest request, BussinessCallBack<Integer> callBack);

    @Api("api/PublicData/GetPayMentOrCollectionType")
    void getPaymengtTypes(PayNameRequest request, BussinessCallBack<List<OrderPayType>> callBack);

    @Api("api/SalesOrderManager/GetListCar")
    void getSaleOrderInfos(SaleOrderInfosRequest request, BussinessCallBack<List<SaleOrderInfo>> callBack);

    @Api("api/ProcurementInfo/GetCarInfo")
    void getCarInfo(CarIdRequest request,BussinessCallBack<OrderInfo> callBack);

	@Api("api/Transfer/GetPuchaseDetails")
	void getTransferInfo(TransferInfoRequest request, BussinessCallBack<List<TransferInfo>> callBack);

	/**
	 * Shares the MarketUpdatePayout path with SaleOrderManageService.setPayout. It takes a
	 * SaleOrderPayoutRequest and reports an Integer, where setPayout reports a String.
	 */
	@Api("api/SalesOrderManager/MarketUpdatePayout")
    void payoutSaleOrder(SaleOrderPayoutRequest request,BussinessCallBack<Integer> callBack);

	/**
	 * IsCanReturnCarRequest also types selectIsCanReturn and the first deleteSaleOrder, so one
	 * instance built for a car fits all three signatures.
	 */
	@Api("api/SalesOrderManager/GetQurCarlistModel")
	void getReturnCarMsg(IsCanReturnCarRequest request,BussinessCallBack<ReturnCarMsg> callBack);

	@Api("api/SalesOrderManager/IsCanReturnCar")
	void selectIsCanReturn(IsCanReturnCarRequest request,BussinessCallBack<Integer>callBack);

	@Api("api/SalesOrderManager/ReturnCarApply")
	void applyReturnCar(CarReturnApplyRequest request,BussinessCallBack<Integer>callBack);

	@Api("api/SalesOrderManager/IsCanDeleteCar")
	void deleteSaleOrder(SalesOrderDeleteRequest request,BussinessCallBack<Integer>callBack);

	/**
	 * Bound to the same GetPSMarketLogList path as getLogList in SaleOrderManageService. Here it
	 * is typed to deliver List<SaleOrderFollowUpInfo> instead of List<SaleWorkAuditLog>.
	 */
	@Api("api/SalesOrderManager/GetPSMarketLogList")
	void getSalesFollowUpInfo(SalesWorkFollowUpInfoRequest request,BussinessCallBack<List<SaleOrderFollowUpInfo>> callBack);

	@Api("api/SalesOrderManager/MarketUpdateValueTran")
	void setSaleWorkFollowUp(SaleWorkFollowUpRequest request,BussinessCallBack<Integer>callBack);

	/**
	 * getVehicleStations and saleTransferDetail take the dto-package CarIDRequest. getCarInfo
	 * above takes the dto.common CarIdRequest instead.
	 */
	@Api("api/PublicCarData/GetTransferVehicle")
	void getVehicleStations(CarIDRequest request,BussinessCallBack<List<VehicleStation>> callBack);

	@Api("api/CarMange/SaleTransferBooked")
	void saleTransferBooked(TransferBookedRequest request,BussinessCallBack<Integer>callBack);

	/**
	 * Reads transfers through an UpdateSaleOrderRequest and delivers them as List<SaleTransfer>.
	 */
	@Api("api/CarMange/GetSaleTransferByCarId")
	void getSaleTransfer(UpdateSaleOrderRequest request,BussinessCallBack<List<SaleTransfer>> callBack);

	@Api("api/CaseClosed/HandSelleCase")
	void setHandSell(HandSelleRequest request,BussinessCallBack<Integer>callBack);

	@Api("api/Transfer/GetPurchaseListTransfes")
	void saleTransferDetail(CarIDRequest request,BussinessCallBack<List<SaleOrderTransferInfo>> callBack);

	/**
	 * Shares the CarMange path prefix with saleTransferBooked, and both report an Integer through
	 * the callback.
	 */
	@Api("api/CarMange/SaleTransferHandle")
	void saleTransferHandle(TransferHandleRequest request,BussinessCallBack<Integer>callBack);
	

}
