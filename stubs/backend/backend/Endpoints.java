package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server stand-in's one table: endpoint -> what it does on the stored records.
 */
class Endpoints {

    interface Operation {
        Object run(Backend backend, Backend.Call call) throws Backend.ApiError;
    }

    /** Fields every request carries (Networks adds them): never filters or record data */
    static final Set<String> COMMON_FIELDS = new HashSet<String>(Arrays.asList("sessionId", "sessionKey",
            "requestSource", "loginUserID", "clientIP", "endDeviceNumber", "cityName", "bundleID",
            "requestGroupID", "pageNo", "pageSize"));
    /** Fields never sent back */
    static final Set<String> HIDDEN_FIELDS = new HashSet<String>(Arrays.asList("password"));

    private static final Map<String, Operation> TABLE = new HashMap<String, Operation>();
    private static final Set<String> PUBLIC = new HashSet<String>();

    static {
        // start, session, settings and profile (SessionOps)
        open("apps/latest/com.beldetor", SessionOps.latestRelease());
        on("api/User/ChangePassword", SessionOps.changePassword());
        on("api/User/UploadUserAvatar", SessionOps.uploadAvatar());
        on("api/User/GetUserAvatarList", SessionOps.avatars());
        on("api/User/SetUserCurrentAvatar", SessionOps.setCurrentAvatar());
        on("api/User/DeleteUserAvatar", SessionOps.deleteAvatars());
        on("api/QRCodeLogin/QRCodeScan", SessionOps.qrCodeScan());
        // signing in
        open("api/User/CheckAndLogin", login());
        open("api/WebConfig/GetAllSettings", list("settings"));
        on("api/User/Relogin", relogin());
        on("api/User/GetInfoByUserId", get("users", "userId"));
        on("api/User/SetAuctivity", updateSignedInUser());
        on("api/User/AddAppDeviceInfo", create("devices", "id"));
        // offline HTML package (the zip itself is a file route of Backend)
        open("api/WebConfig/GetNewestHtmlPackage", latest("htmlPackages", "version"));
        // home, rankings, backlog, banner and search (HomeOps)
        on("api/WillHandle/GetAppIndexData", HomeOps.figures());
        on("api/WillHandle/GetPGSPMDetailData", HomeOps.ranking("purchaseNum"));
        on("api/WillHandle/GetSaleManPMDetailData", HomeOps.ranking("dealNum"));
        on("api/WillHandle/GetIndexList", HomeOps.backlogCounts());
        on("api/WillHandle/GetWillHandleUserList", HomeOps.backlogByUser());
        on("api/WillHandle/GetWillHandleCarMoveList", StockOps.pendingMoves());
        on("api/WillHandle/GetWillHandleSaleValuationList", list("saleValuations"));
        on("api/PublicData/GetIndexCarouselFigureAppList", list("banners"));
        on("api/PublicData/GetExpressRetrievalData", HomeOps.search());
        on("api/PublicData/MappingFilterKeyword", HomeOps.suggestions());
        // messages and push (MessageOps)
        on("api/PushMessage/GetPushMessageClass", MessageOps.classes());
        on("api/PushMessage/GetPushMessageListAPPV1", MessageOps.page());
        on("api/PushMessage/UpdatePushMessageReadStatusbyClass", MessageOps.readClass());
        on("api/PushMessage/ChangeMessageReadStatus", MessageOps.readOne());
        // purchase clues (ClueAssessOps)
        on("api/PotentialBuySellerV1/GetMobilePotentialSellerListV2", ClueAssessOps.clueList());
        on("api/PotentialBuySellerV1/PotentialSellerAddV1", ClueAssessOps.clueAdd());
        on("api/PotentialBuySellerV1/PotentialSellerUpdateV1", ClueAssessOps.clueUpdate());
        on("api/PotentialBuySellerV1/GetPotentialGuestSellerByPIDV1", ClueAssessOps.clueGet());
        on("api/PotentialBuySeller/PotentialSellerPaiFa", ClueAssessOps.clueHandOn());
        on("api/PotentialBuySeller/PotentialSellerDelete", ClueAssessOps.clueDelete());
        on("api/PotentialBuySeller/GetMobilePotentialLogSellerList", ClueAssessOps.clueLogs());
        on("api/PotentialBuySellerV1/AddVisitLogV1", ClueAssessOps.clueFollowUp());
        on("api/PotentialBuySeller/GetPotentialLogSellerByPID", ClueAssessOps.clueAuditLog());
        on("api/PotentialBuySeller/AuditPotentialSeller", ClueAssessOps.clueAudit());
        on("api/PublicData/GetFollowUpPeople", ClueAssessOps.followUpPeople());
        on("api/DataDic/GetDataDicByCategory", list("dataDics"));
        on("api/SalesOrderManager/GetPclass", list("purposeClasses"));
        on("api/PublicData/GetCustomerPClass", list("purposeClasses"));
        on("api/PublicCarData/GetListFirstCharValues", ClueAssessOps.carBrands());
        on("api/PublicCarData/GetCarSeriesByBrandIDAndCatalogIDMobile", ClueAssessOps.carSeries());
        on("api/PublicCarData/GetCarModelBySeriesIDAndYearMobile", ClueAssessOps.carModels());
        on("api/DataDic/GetAllPurchaseType", ClueAssessOps.purchaseTypes());
        on("api/DataDic/GetDataDicByCateAndParkey", list("dataDics"));
        // appraisal work orders (ClueAssessOps)
        on("api/TaskV1/GetMobiletTaskList", ClueAssessOps.taskList());
        on("api/TaskV1/GetTaskDetailByTaskIdV2", ClueAssessOps.taskDetail());
        on("api/TaskV1/GetMobileBaseV2ByTaskId", ClueAssessOps.taskForm());
        on("api/TaskV1/AddMobileBaseV2", ClueAssessOps.taskSave());
        on("api/TaskV1/UpdateMobileBaseV2", ClueAssessOps.taskSave());
        on("api/TaskV1/GetTaskAssessInfoByID", ClueAssessOps.taskLog());
        on("api/TaskV1/InsertTaskLogV2", ClueAssessOps.taskFollowUp());
        on("api/Task/WorkOrderAuditUpdate", ClueAssessOps.taskAudit());
        on("api/Task/WorkOrderPayoutUpdate", ClueAssessOps.taskPayout());
        on("api/Task/Delete", ClueAssessOps.taskDelete());
        on("api/Task/TaskPriceAdd", ClueAssessOps.priceAsk());
        on("api/TaskPrice/SaveTaskPrice", ClueAssessOps.priceSave());
        on("api/FinancialManagement/GetPriceHistoryRequest", ClueAssessOps.priceHistory());
        on("api/CarDetect/CarDetectResultRatings", ClueAssessOps.reportSubmit());
        on("api/TaskV1/GetAssessDetectionStatus", ClueAssessOps.detectionStatus());
        on("api/CarDetect/OnekeyProductionDetection", ClueAssessOps.onekeyDetection());
        on("api/TaskV1/GetTaskInformationByTaskId", ClueAssessOps.infoGet());
        on("api/TaskV1/UpdateTaskInformation", ClueAssessOps.infoSave());
        on("api/TaskV1/GetTaskConfigByTaskIdV1", ClueAssessOps.configGet());
        on("api/TaskV1/SaveTaskCarConfigV1", ClueAssessOps.configSave());
        on("api/EnquiryPrice/Create", ClueAssessOps.enquiry());
        on("api/TaskPrice/GetValuationAuditInfo", ClueAssessOps.priceReview());
        on("api/TaskPrice/UpdateValuationAuditInfo", ClueAssessOps.priceAudit());
        on("api/TaskV1/GetTaskProcedureInformation", ClueAssessOps.taskForm());
        on("api/TaskV1/SaveTaskProcedureInformation", ClueAssessOps.taskSave());
        on("api/CarConfig/GetCarModelConfigType", ClueAssessOps.modelField("modelID", "configType"));
        on("api/ResolveVIN/GetNewCarSalePrice", ClueAssessOps.modelField("modelID", "salePrice"));
        on("api/ResolveVIN/GetGuidePrice", ClueAssessOps.modelField("modelID", "guidePrice"));
        // stock: overview, list, add/edit, a car's detail and actions (StockOps)
        on("api/PublicData/GetMobileRegionListByUser", list("regions"));
        on("api/PublicData/GetSubsidiaryByUserAndRegion", list("stores"));
        on("api/CarMange/GetCarStorageModelList", StockOps.tiles());
        on("api/CarMange/MobileGetAllCarList", StockOps.list());
        on("api/CarMange/GetCarsDetail", StockOps.get());
        on("api/CarMange/GetCarMobile", StockOps.getForm());
        on("api/CarMange/GetCarProcedureInformation", StockOps.getForm());
        on("api/CarMange/SaveCarProcedureInformation", update(StockOps.CARS, "carId"));
        on("api/CarMange/AddCarMobile", StockOps.save(true));
        on("api/CarMange/UpdateCarMobile", StockOps.save(false));
        on("api/CarMange/EnterStorage", StockOps.enterStorage());
        on("api/UsedCarPublish/IsPublish", StockOps.publish());
        on("api/UsedCarPublish/CancelPublish", StockOps.cancelPublish());
        on("api/UsedCarPublish/IsRecommend", StockOps.toggle("fldIsRecommend", 0, 1));
        on("api/VehicleDetection/ConfirmLegalizeByCarId", StockOps.toggle("isLegalize", 0, 2));
        on("api/CarMange/CarQuickOut", StockOps.move("commonStatus", 1, 4, "车辆不在库"));
        on("api/CarMange/CarQuickEnter", StockOps.move("commonStatus", 4, 1, "车辆未出库"));
        on("api/CarMange/UpdateCarEntryStock", StockOps.move("waitEntryStock", 1, 0, "车辆无需确认入库"));
        on("api/Stock/AddStockOverDueRecord", create("stockOverDueRecords", "id"));
        on("api/CareShare/GetShareCareList", StockOps.shareList());
        on("api/Stock/ShortcutMoveStock", StockOps.shortcutMove());
        on("api/PublicData/GetSubsidiaryRegionByKeyword", StockOps.storesByKeyword());
        on("api/PublicData/GetUserListByButtonCode", StockOps.usersByButton());
        on("api/Stock/ApplicationMoveCar", StockOps.applyMove());
        on("api/Stock/GetMoveCarDetail", StockOps.moveDetail());
        on("api/Stock/OutMoveCar", StockOps.moveStep(true));
        on("api/Stock/EnterMoveCar", StockOps.moveStep(false));
        on("api/CarCost/Create", StockOps.applyCosts());
        on("api/Stock/GetAllCarReorganizeType", list("reorganizeTypes"));
        on("api/Stock/ApplicationReorganizeNew", StockOps.applyReorganize());
        on("api/Stock/GetCarReorganizeById", StockOps.reorganize());
        on("api/Stock/DealWithReorganize", StockOps.review());
        on("api/SalePrice/APPGetSalePriceDate", StockOps.salePriceOf());
        on("api/CarMange/GetCarSameInfo", StockOps.sameCars());
        on("api/SalePrice/SalePriceUpdateV1", StockOps.setSalePrice());
        on("api/CarMange/CreateOrder", StockOps.createOrder());
        on("api/CarMange/GetCarParameter", StockOps.getForm());
        on("api/Subsidiary/GetSubBankInfo", get("subBanks", "subID"));
        on("api/GongPingJia/GetPricingReportByID", StockOps.pricingReport());
        on("api/CarMange/SaveCarParameter", StockOps.saveParameters());
        // stock: the older four-step edit (CarEditActivity)
        on("api/CarMange/GetOnlyCarInfoStatus", StockOps.editStatus());
        on("api/CarMange/GetPCCarBasic", StockOps.getTab());
        on("api/CarMange/UpdateMaCarInfoFirstTab", StockOps.saveTab("1"));
        on("api/CarMange/GetPCCarInfo", StockOps.getTab());
        on("api/CarMange/UpdateMaCarInfoSecondTab", StockOps.saveTab("2"));
        on("api/CarMange/GetPCCarConfig", StockOps.getTab());
        on("api/CarMange/UpdateMaCarInfoThridTab", StockOps.saveTab("3"));
        on("api/CarMange/GetEditPicByCarId", StockOps.getForm());
        // a stock car's detail: its inspection, the older sync to listing platforms (ListingSyncOps)
        on("api/CarMange/GetAssessDetectionStatus", StockOps.detectionStatus());
        on("api/Car/GetPublishStatus", ListingSyncOps.platforms());
        on("api/Car/CarPublish", ListingSyncOps.publish());
        on("api/Car/TaoCheGetDealerList", ListingSyncOps.dealers());
        on("api/Car/CarPublishAnalogLogin", ListingSyncOps.analogLogin());
        // purchase orders
        on("api/ProcurementInfo/MobileGetProcurementInfoPageListV2", PurchaseOrderOps.listBy("purchaseOrders", "query",
                "regionID", "fldRegionId", "subID", "fldSubID"));
        on("api/ProcurementInfo/GetCarInfo", PurchaseOrderOps.orderInfo());
        on("api/ProcurementInfo/PurchaseAddOrUpdate", PurchaseOrderOps.updateBy("purchaseOrders", "fldCarID", "fldCarID"));
        on("api/ProcurementInfo/GetBankInfoByCarId", PurchaseOrderOps.bankInfo());
        on("api/ProcurementInfo/IsCanDeleteCar", PurchaseOrderOps.canDelete());
        on("api/ProcurementInfo/DeleteCar", PurchaseOrderOps.delete());
        on("api/ProcurementInfo/ApplyForPayment", PurchaseOrderOps.applyForPayment());
        on("api/PublicData/GetPayMentOrCollectionType", list("paymentTypes"));
        on("api/FinancialManagement/PayApproval", PurchaseOrderOps.payApproval());
        on("api/ProcurementInfo/ApplyForCarAssigned", PurchaseOrderOps.applyForTransfer());
        // finance: payments and collections
        on("api/FinancialManagement/MobileFinanceReceivablesListByPageV2", FinanceOps.list("Pay"));
        on("api/FinancialManagement/MobileFinanceSaleListByPageV2", FinanceOps.list("Sale"));
        on("api/FinancialManagement/GetFinance", FinanceOps.getFinance());
        on("api/SalesOrderManager/GetFinanceInfoByCarId", FinanceOps.detail());
        on("api/FinancialManagement/SavePay", FinanceOps.savePay());
        on("api/FinancialManagement/FinceReject", FinanceOps.reject());
        on("api/ProcurementInfo/ReturnCarApply", PurchaseOrderOps.returnCarApply());
        on("api/ProcurementInfo/GetCarInfoImg", PurchaseOrderOps.photos(false));
        on("api/ProcurementInfo/SaveCarInfoImg", PurchaseOrderOps.photos(true));
        on("api/PublicCarData/GetTransferVehicle", list("transferVehicles"));
        // stock car transfers: purchase booking and result, sale booking and result
        on("api/Transfer/UpdateTransferCase", TransferOps.step("purchaseOrders", "fldCarID", "purchaseTransfers", true));
        on("api/Transfer/GetPurchaseListTransfes", TransferOps.purchaseInfo());
        on("api/Transfer/HandleTransferCase", TransferOps.step("purchaseOrders", "fldCarID", "purchaseTransfers", false));
        on("api/CarMange/SaleTransferBooked", TransferOps.step(SaleOps.ORDERS, "carId", "saleTransfers", true));
        on("api/CarMange/SaleTransferHandle", TransferOps.step(SaleOps.ORDERS, "carId", "saleTransfers", false));
        on("api/SalesOrderManager/IsCanReturnCar", PurchaseOrderOps.canReturn());
        // finance: expense audits and car returns
        on("api/CarCost/GetAuditingList", list("carCosts"));
        on("api/CarCost/GetAuditingDetail", get("carCosts", "carCostID"));
        on("api/CarCost/Auditing", FinanceOps.auditCost());
        on("api/FinancialManagement/MobileGetFinancialRetirementVehiclesListV2", FinanceOps.returns());
        on("api/FinancialManagement/GetFinancialRetirementVehiclesDetail", PurchaseOrderOps.getBy("carReturns", "finaceId", "financeID"));
        on("api/FinancialManagement/RetirementVehiclesCreate", FinanceOps.settleReturn());
        // price centre
        on("api/Task/GetMobileEvaluateListV2", PriceCentreOps.valuations());
        on("api/CarMange/MobileGetSalesPriceListV2", PriceCentreOps.salePrices());
        on("api/HelpAssess/GetShareBuyHelpAssess", PriceCentreOps.shareHelpAssess());
        // sales leads (SaleOps)
        on("api/SalesOrderManager/GetMobilePotentialMarketList", SaleOps.listLeads());
        on("api/SalesOrderManager/MarketSellerAdd", SaleOps.saveLead(false));
        on("api/SalesOrderManager/PotentialBuyUpdateCarID", SaleOps.saveLead(true));
        on("api/SalesOrderManager/GetModelByPid", SaleOps.getLead());
        on("api/SalesOrderManager/DeleteMessage", SaleOps.deleteLead());
        on("api/SalesOrderManager/MarketUpdateValueTran", SaleOps.followUpLead());
        on("api/SalesOrderManager/GetPSMarketLogList", SaleOps.leadLogs());
        on("api/SalesOrderManager/MarketUpdatePayout", SaleOps.payoutLead());
        on("api/SalesOrderManager/AuditMarketValueTran", SaleOps.auditLead());
        // sales orders (SaleOps)
        on("api/FinancialManagement/GetMobileSettleMarketLists", SaleOps.listOrders());
        on("api/SalesOrderManager/MarketAddUpdateAppV1", SaleOps.saveOrder());
        on("api/SalesOrderManager/GetTurnoverModelByCarID", SaleOps.getOrder());
        on("api/SalesOrderManager/GetSalesOrderDetailByID", SaleOps.getOrder());
        on("api/SalesOrderManager/GetSelectCarListsAPP", SaleOps.carsToSell());
        on("api/SalesOrderManager/GetSelectCarLists", SaleOps.carsByIds());
        on("api/SalesOrderManager/ApplicationReceivableForMobile", SaleOps.applyForCollection());
        on("api/FinancialManagement/SaleApproval", SaleOps.approveCollection());
        on("api/SalesOrderManager/ReturnCarApply", SaleOps.applyForReturn());
        on("api/SalesOrderManager/DeleteSalesInfo", SaleOps.cancelOrder());
        on("api/CaseClosed/HandSelleCase", SaleOps.closeCase());
        on("api/SalesOrderManager/GetCarInstallmentPaymentByCarId", SaleOps.installmentAndInsurance());
        on("api/SalesOrderManager/SaveCarInstallmentPayment", SaleOps.saveCarForm("isChooseInstallmentPayment"));
        on("api/SalesOrderManager/SaveCarInsurance", SaleOps.saveCarForm("isChooseInsurance"));
        on("api/SalesOrderManager/SaveTurnoverImageByCarID", SaleOps.savePhotos());
        on("api/PotentialGuestBuy/PotentialGuestBuyDemandCarList", SaleOps.matchStock());
        on("api/PotentialGuestBuy/GetMobileClueList", SaleOps.listClues());
        on("api/PotentialGuestBuy/Create", SaleOps.saveClue(false));
        on("api/PotentialGuestBuy/Update", SaleOps.saveClue(true));
        on("api/PotentialGuestBuy/GetByID", get(SaleOps.CLUES, "pid"));
        on("api/PotentialGuestBuy/Delete", SaleOps.deleteOrPayoutClue(true));
        on("api/PotentialGuestBuy/Payout", SaleOps.deleteOrPayoutClue(false));
        on("api/PotentialGuestBuy/EditLog", SaleOps.followUpClue());
        on("api/PotentialGuestBuy/GetLastLog", SaleOps.lastClueLog());
        on("api/PotentialGuestBuy/AuditLog", SaleOps.auditClue());
        // shared stock, auctions and sync management (SharedStockOps)
        on("api/CareShare/GetCommonStockCarShare", SharedStockOps.share(true));
        on("api/CareShare/MarketingShareCare", SharedStockOps.share(false));
        on("api/CarMange/GetSyncCarModelList", SharedStockOps.syncList());
        on("api/CarMange/GetSyncCarTabCountByQuery", SharedStockOps.syncCount());
        on("api/CarMange/GetPublishStatusInfoByCarID", SharedStockOps.publishStatus());
        on("api/CarMange/GetSyncCarModelByCarID", SharedStockOps.syncCar());
        on("api/CarMange/CarPublishModelGetByID", SharedStockOps.retailModel());
        on("api/CarMange/CarPublishModelUpdate", SharedStockOps.retailModelUpdate());
        on("api/Car/GetPublishPlatformList", SharedStockOps.platforms());
        on("api/Car/PuhlisCarCreateTask", SharedStockOps.publishTask());
        on("api/PublicData/GetAllRegionAndSubsidiaryMobile", SharedStockOps.regionSubs());
        on("api/PublicData/GetPlageBelongPlace", SharedStockOps.plateBelongPlace());
        on("api/PublicData/CheckXGCS", SharedStockOps.checkXGCS());
        on("api/AllianceAuction/AllianceAuctionCarFP", SharedStockOps.auctionPost());
        on("api/AllianceAuction/GetMobileAllianceAuctionCarList", SharedStockOps.auctionList());
        on("api/AllianceAuction/GetAllianceAuctionMobileCarItemDetail", SharedStockOps.auctionDetail());
        on("api/AllianceAuction/UpdateAllanceAuctionStatus", SharedStockOps.auctionStatus());
        on("api/Auction/AppGetAuctionSession", SharedStockOps.sessionList());
        on("api/AuctionSession/AppAuctionSessionJoinCarInfo", SharedStockOps.sessionJoin());
        // marketing tools (MarketingOps)
        on("api/CareShare/GetMarketingShareCareList", MarketingOps.shareCareList());
        on("api/CareShare/GetShareLibraryVehicleList", MarketingOps.libraryList());
        on("api/BrokerUser/GetMyBrokerList", MarketingOps.brokerList());
        on("api/BrokerUser/AddBrokerUser", MarketingOps.brokerSave(true));
        on("api/BrokerUser/UpdateBrokerUser", MarketingOps.brokerSave(false));
        on("api/BrokerUser/GetBrokerUserById", get("brokers", "id"));
        on("api/Beauty/GetBeautyType", list("beautyTypes"));
        on("api/Beauty/GetBeautyBanner", list("beautyBanners"));
        // paid car reports, points, bills and logistics (PayOps)
        on("api/Pay/GetMemberShipByMemberShipID", PayOps.memberShip());
        on("api/Pay/GetCLZMemberShipByMemberShipID", PayOps.memberShip());
        on("api/Pay/GetWBQueryUseIntegralAndPrice", PayOps.queryPrice());
        on("api/Pay/GetUnionOrderStrByOrderNo", PayOps.unionOrder("2"));
        on("api/Pay/GetCLZCarHistoryUnionOrderStrByOrderNo", PayOps.unionOrder("1"));
        on("api/Pay/GetAliPayparmsByOrderNo", PayOps.aliPay("2"));
        on("api/Pay/GetCLZCarHistoryAliPayparmsByOrderNo", PayOps.aliPay("1"));
        on("api/Pay/GetOrderResultByOrderNo", PayOps.orderResult());
        on("api/Pay/GetProductOrderHistoryList", PayOps.spending());
        on("api/Pay/GetProductOrderCBSHistoryList", PayOps.history("2"));
        on("api/Pay/GetProductOrderAJWLHistoryList", PayOps.history("3"));
        on("api/Pay/GetPayMentOrderPageListAPP", PayOps.paidOrders());
        on("api/Pay/PointTrechargeCreateOrder", PayOps.topUp(true));
        on("api/Pay/AliPayPointTrechargeUnifiedOrderAPP", PayOps.topUp(false));
        on("api/Member/GetPointConsumeAndRecharge", PayOps.pointRecords());
        on("api/Member/GetMemberDepositOperaList", PayOps.deposits());
        // the share sheet (ShareOps)
        on("api/CareShare/GetShareCareSingle", ShareOps.single());
        on("api/CareShare/SetShareCare", ShareOps.use("shareId"));
        on("api/HelpAssess/ShareBuyHelpAssessCallBack", ShareOps.use("helpAssessID"));
        // shared pickers and forms: status picker, VIN, regions and stores (CommonOps)
        on("api/CarMange/GetCarBaseInfo", CommonOps.carBaseInfo());
        on("api/CarMange/CheckVinExists", CommonOps.checkVin());
        on("api/ResolveVIN/ResolveVIN", CommonOps.resolveVin());
        on("api/File/OCRDriving", CommonOps.ocrDriving());
        on("api/PublicData/GetAllRegionListMobile", list("regions"));
        on("api/PublicData/GetSubsidiaryByRegion", list("stores"));
        on("api/File/PostFormData", CommonOps.upload());
        on("api/PublicCarData/GetCarType", CommonOps.dictionary("carType"));
        on("api/PublicCarData/GetCarColor", CommonOps.dictionary("carColor"));
        on("api/CarMange/GetCarGearbox", CommonOps.dictionary("gearbox"));
        on("api/PublicData/GetProvince", list("provinces"));
        on("api/PublicData/GetCityByPID", list("cities"));
        on("api/PublicData/GetDistrictByCID", list("districts"));
        on("api/PublicCarData/GetEmissionStd", list("emissionStds"));
        on("api/PublicData/GetWarehouseRegionListByUserMobile", list("regions"));
        on("api/Warehouse/GetAllWarehouseByRegionId", list("warehouses"));
        on("api/PublicData/GetConfigChangeRecordThanLastTime", CommonOps.configChanges());
        // appraisal and car photos
        on("api/TaskV1/UpdatePicByTaskId", update(ClueAssessOps.TASKS, "taskId"));
        on("api/CarMange/UpdatePicByCarId", update(StockOps.CARS, "carId"));
    }

    private static void on(String path, Operation op) {
        TABLE.put(path.toLowerCase(), op);
    }

    /** An endpoint that needs no session */
    private static void open(String path, Operation op) {
        on(path, op);
        PUBLIC.add(path.toLowerCase());
    }

    static Operation find(String path) {
        return TABLE.get(path.toLowerCase());
    }

    static boolean isPublic(String path) {
        return PUBLIC.contains(path.toLowerCase());
    }

    // ---------------------------------------------------------------- operations

    /** Checks userId and password; answers the account with a new session */
    static Operation login() {
        return new Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String userId = call.body.getString("userId");
                String password = call.body.getString("password");
                if (isEmpty(userId) || isEmpty(password))
                    throw new Backend.ApiError("用户名和密码不能为空");
                JSONObject user = backend.find("users", "userId", userId);
                if (user == null || !password.equals(user.getString("password")))
                    throw new Backend.ApiError("用户名或密码错误");
                return account(user, backend.openSession(userId));
            }
        };
    }

    /** The signed-in account again, with its session */
    static Operation relogin() {
        return new Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject user = backend.find("users", "userId", call.session.userId);
                if (user == null)
                    throw new Backend.ApiError("用户不存在");
                return account(user, call.session);
            }
        };
    }

    /** The record whose key equals the body's key */
    static Operation get(final String table, final String key) {
        return new Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject row = backend.find(table, key, call.body.get(key));
                if (row == null)
                    throw new Backend.ApiError("记录不存在");
                return view(row);
            }
        };
    }

    /** Filtered by the body's fields (keyWord: any text contains it), paged by pageNo/pageSize */
    static Operation list(final String table) {
        return new Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject row : backend.table(table)) {
                    if (matches(row, call.body))
                        found.add(view(row));
                }
                return page(call, found);
            }
        };
    }

    /** The rows of one page (the body's pageNo, from 1, and pageSize; none: all rows); totalCount is all rows */
    static List<JSONObject> page(Backend.Call call, List<JSONObject> rows) {
        call.totalCount = rows.size();
        int pageSize = call.body.getIntValue("pageSize");
        if (pageSize <= 0)
            return rows;
        int from = Math.min((Math.max(1, call.body.getIntValue("pageNo")) - 1) * pageSize, rows.size());
        return rows.subList(from, Math.min(from + pageSize, rows.size()));
    }

    /** Sorts by one field: numbers by value, other values by their text, missing ones first */
    static void sort(List<JSONObject> rows, final String field, final boolean desc) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return desc ? compareValues(b.get(field), a.get(field)) : compareValues(a.get(field), b.get(field));
            }
        });
    }

    static int compareValues(Object a, Object b) {
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** Whether a date (yyyy-MM-dd..., or with '/') lies in [from, to]; the start and end days count whole */
    static boolean between(String date, String from, String to) {
        if (isEmpty(from) && isEmpty(to))
            return true;
        if (isEmpty(date))
            return false;
        String day = date.replace('/', '-');
        return (isEmpty(from) || day.compareTo(from.replace('/', '-').substring(0, Math.min(10, from.length()))) >= 0)
                && (isEmpty(to) || day.substring(0, Math.min(10, day.length())).compareTo(to.replace('/', '-')) <= 0);
    }

    /** The record with the highest numeric field */
    static Operation latest(final String table, final String field) {
        return new Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject best = null;
                for (JSONObject row : backend.table(table)) {
                    if (best == null || row.getIntValue(field) > best.getIntValue(field))
                        best = row;
                }
                return best == null ? null : view(best);
            }
        };
    }

    /** Stores the body as a new record, numbering its key when the body has none; answers the key */
    static Operation create(final String table, final String key) {
        return new Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject row = data(call.body);
                if (isEmpty(row.getString(key)))
                    row.put(key, nextId(backend.table(table), key));
                if (call.session != null)
                    row.put("createUserId", call.session.userId);
                backend.table(table).add(row);
                return row.get(key);
            }
        };
    }

    /** Copies the body's fields onto the record whose key equals the body's key; answers 1 */
    static Operation update(final String table, final String key) {
        return new Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject row = backend.find(table, key, call.body.get(key));
                if (row == null)
                    throw new Backend.ApiError("记录不存在");
                row.putAll(data(call.body));
                return 1;
            }
        };
    }

    /** Copies the body's fields onto the signed-in user's record */
    static Operation updateSignedInUser() {
        return new Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject user = backend.find("users", "userId", call.session.userId);
                if (user == null)
                    throw new Backend.ApiError("用户不存在");
                user.putAll(data(call.body));
                return 1;
            }
        };
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject account(JSONObject user, Backend.Session session) {
        JSONObject account = view(user);
        account.put("sessionId", session.sessionId);
        account.put("sessionKey", session.sessionKey);
        return account;
    }

    /** A copy without the hidden fields */
    static JSONObject view(JSONObject row) {
        JSONObject copy = new JSONObject(true);
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!HIDDEN_FIELDS.contains(e.getKey()))
                copy.put(e.getKey(), e.getValue());
        }
        return copy;
    }

    /** The body less the common fields */
    static JSONObject data(JSONObject body) {
        JSONObject row = new JSONObject(true);
        for (Map.Entry<String, Object> e : body.entrySet()) {
            if (!COMMON_FIELDS.contains(e.getKey()))
                row.put(e.getKey(), e.getValue());
        }
        return row;
    }

    static boolean matches(JSONObject row, JSONObject filter) {
        for (Map.Entry<String, Object> e : filter.entrySet()) {
            String name = e.getKey();
            Object value = e.getValue();
            if (COMMON_FIELDS.contains(name) || value == null || isEmpty(String.valueOf(value)))
                continue;
            if (value instanceof JSONObject) {
                if (!matches(row, (JSONObject) value))
                    return false;
            } else if ("keyWord".equalsIgnoreCase(name)) {
                if (!containsText(row, String.valueOf(value)))
                    return false;
            } else if (row.containsKey(name) && !String.valueOf(value).equals(row.getString(name))) {
                return false;
            }
        }
        return true;
    }

    private static boolean containsText(JSONObject row, String text) {
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!HIDDEN_FIELDS.contains(e.getKey()) && e.getValue() instanceof String
                    && ((String) e.getValue()).contains(text))
                return true;
        }
        return false;
    }

    /** One more than the highest numeric key of the rows */
    static int nextId(List<JSONObject> rows, String key) {
        int max = 0;
        for (JSONObject row : rows) {
            try {
                max = Math.max(max, Integer.parseInt(row.getString(key)));
            } catch (Exception e) {
            }
        }
        return max + 1;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
