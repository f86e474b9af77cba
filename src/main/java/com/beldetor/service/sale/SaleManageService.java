/*
 * Declares calls for potential-buyer sale clues. They cover listing clues in two forms, reading
 * one by id, creating, updating and deleting clues, assigning followers, logging follow-ups and
 * audits, matching stock, and reading or saving a car's installment and insurance data. Every
 * method is void and hands its result to its BussinessCallBack. Payout and Delete report a String,
 * and the other writes report an Integer.
 */
package com.beldetor.service.sale;

import com.beldetor.dto.CluesDistributedListRequest;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.AddSaleClueRequest;
import com.beldetor.dto.sale.FollowUpRequest;
import com.beldetor.dto.sale.SaleAuditRequest;
import com.beldetor.dto.sale.SaleClueRequest;
import com.beldetor.dto.sale.SaleDistributedRequest;
import com.beldetor.dto.sale.SaveCarInsuranceRequest;
import com.beldetor.dto.sale.clue.CWInventoryMatchRequest;
import com.beldetor.dto.sale.clue.DeleteDataByIdRequest;
import com.beldetor.dto.sale.clue.SaleRequest;
import com.beldetor.entity.CarInstallmentPaymentByCarId;
import com.beldetor.entity.sale.DistributedList;
import com.beldetor.entity.sale.InventoryMatchData;
import com.beldetor.entity.sale.SaleAuditLog;
import com.beldetor.entity.sale.SaleClue;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

public interface SaleManageService {

	/**
	 * getSaleClueData and getSaleClueList both yield List<SaleClue>. They differ only in request
	 * type and path, GetMobileClueList versus PageQuery.
	 */
	@Api("api/PotentialGuestBuy/GetMobileClueList")
	void getSaleClueData(SaleRequest request, BussinessCallBack<List<SaleClue>> callBack);

	@Api("api/PotentialGuestBuy/PageQuery")
	void getSaleClueList(SaleClueRequest request, BussinessCallBack<List<SaleClue>> callBack);

	@Api("api/PotentialGuestBuy/GetByID")
	void getByIdMsg(PidRequest request, BussinessCallBack<SaleClue> callBack);

	@Api("api/PotentialGuestBuy/Payout")
	void setDistributed(SaleDistributedRequest request, BussinessCallBack<String> callBack);

	/**
	 * updateById and addSaleClue share AddSaleClueRequest. Only the Update or Create path
	 * separates the two calls.
	 */
	@Api("api/PotentialGuestBuy/Update")
	void updateById(AddSaleClueRequest request, BussinessCallBack<Integer> callBack);

	@Api("api/PotentialGuestBuy/Create")
	void addSaleClue(AddSaleClueRequest request, BussinessCallBack<Integer> callBack);

	@Api("api/PotentialGuestBuy/EditLog")
	void addLog(FollowUpRequest request, BussinessCallBack<Integer>callBack);

	@Api("api/PotentialGuestBuy/AuditLog")
	void setAuditLog(SaleAuditRequest request, BussinessCallBack<Integer> callBack);

	@Api("api/PotentialBuySeller/GetFollowUpPeople")
	void getFollowPeople(CluesDistributedListRequest request, BussinessCallBack<List<DistributedList>> callBack);

	@Api("api/PotentialGuestBuy/Delete")
	void deleteSaleClue(DeleteDataByIdRequest request, BussinessCallBack<String> callBack);
	
	/**
	 * Takes the same SaleDistributedRequest as setDistributed, but delivers a single SaleAuditLog
	 * from the GetLastLog path.
	 */
	@Api("api/PotentialGuestBuy/GetLastLog")
	void getLastLog(SaleDistributedRequest request, BussinessCallBack<SaleAuditLog> callBack);
	
	@Api("api/PotentialGuestBuy/PotentialGuestBuyDemandCarList")
	void getInventoryMatchData(CWInventoryMatchRequest request, BussinessCallBack<List<InventoryMatchData>> callBack);
	
	/**
	 * The request here is the entity type CarInstallmentPaymentByCarId. The result is a
	 * SaveCarInsuranceRequest, the type that saveCarInstallmentPayment and saveCarInsurance
	 * accept, so a loaded result can be passed straight to either save call.
	 */
	@Api("api/SalesOrderManager/GetCarInstallmentPaymentByCarId")
	void getCarInstallmentPaymentByCarId(CarInstallmentPaymentByCarId request, BussinessCallBack<SaveCarInsuranceRequest> callBack);
	
	@Api("api/SalesOrderManager/SaveCarInstallmentPayment")
	void saveCarInstallmentPayment(SaveCarInsuranceRequest request, BussinessCallBack<Integer> callBack);
	
	@Api("api/SalesOrderManager/SaveCarInsurance")
	void saveCarInsurance(SaveCarInsuranceRequest request, BussinessCallBack<Integer> callBack);
}
