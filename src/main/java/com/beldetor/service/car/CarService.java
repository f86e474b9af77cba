package com.beldetor.service.car;

import com.beldetor.business.tool.carmodel.entity.CarModelsModel;
import com.beldetor.business.tool.workbenchtools.entity.CarBaseInfo;
import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.CarModelsGetModelsListRequest;
import com.beldetor.dto.FldCarIDRequest;
import com.beldetor.dto.IdRequest;
import com.beldetor.dto.YearModelListRequest;
import com.beldetor.dto.car.AddStockOverRecordRequest;
import com.beldetor.dto.car.AllianceAuctionCarFPRequest;
import com.beldetor.dto.car.CWInventoryRequest;
import com.beldetor.dto.car.CarBaseInfoRequest;
import com.beldetor.dto.car.CarBasicRequest;
import com.beldetor.dto.car.CarConfigRequest;
import com.beldetor.dto.car.CarInWarehouseRequest;
import com.beldetor.dto.car.CarInfoRequest;
import com.beldetor.dto.car.CarOutWarehouseRequest;
import com.beldetor.dto.car.CarPhotosRequest;
import com.beldetor.dto.car.CarPricingRequest;
import com.beldetor.dto.car.CarReceiverRequest;
import com.beldetor.dto.car.CarSameInfoRequest;
import com.beldetor.dto.car.CheckReorganizeRequest;
import com.beldetor.dto.car.CreateOrderRequest;
import com.beldetor.dto.car.DealReorganizeRequest;
import com.beldetor.dto.car.DealUnReorganizeRequest;
import com.beldetor.dto.car.ExpendApplyRequest;
import com.beldetor.dto.car.FldCarIdRequest;
import com.beldetor.dto.car.PicCarIdRequest;
import com.beldetor.dto.car.PublishCarRequest;
import com.beldetor.dto.car.PublishListRequest;
import com.beldetor.dto.car.PublishLoginRequest;
import com.beldetor.dto.car.ReorganizeApplyRequest;
import com.beldetor.dto.car.SubsidiaryRegionByKeywordRequest;
import com.beldetor.dto.car.TaoCheRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.dto.sale.CostExpendApplyRequest;
import com.beldetor.entity.CarYearModels;
import com.beldetor.entity.car.AssessDetection;
import com.beldetor.entity.car.CWInventoryData;
import com.beldetor.entity.car.CarBasic;
import com.beldetor.entity.car.CarBean;
import com.beldetor.entity.car.CarDetail;
import com.beldetor.entity.car.CarInfoStatusDataModel;
import com.beldetor.entity.car.CarPicInfo;
import com.beldetor.entity.car.CarReceiver;
import com.beldetor.entity.car.CarReorganize;
import com.beldetor.entity.car.CarSameInfo;
import com.beldetor.entity.car.PublishLoginData;
import com.beldetor.entity.car.PublishPlatform;
import com.beldetor.entity.car.TaoCheData;
import com.beldetor.entity.pricecenter.CarSalePriceV1;
import com.beldetor.entity.sale.ExpendApply;
import com.beldetor.filter.entity.common.SubsidiaryRegionByKeyword;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * desc: 车辆相关的底层网络请求中心
 */
public interface CarService {

    /**
     * 同步补录接口
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/AddCarMobile")
    void addCarMobile(CarBean request, BussinessCallBack<Integer> callBack);

    /**
     * 添加库龄处理记录
     * @param request
     * @param callBack
     */
    @Api("api/Stock/AddStockOverDueRecord")
    void addStockOverDueRecord(AddStockOverRecordRequest request, BussinessCallBack<Integer> callBack);

    /**
     * APP集团集客逾期发平台
     * @param request
     * @param callBack
     */
    @Api("api/AllianceAuction/AllianceAuctionCarFP")
    void allianceAuctionCarFP(AllianceAuctionCarFPRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 获取车辆限价数据
     * @param request
     * @param callBack
     */
    @Api("api/SalePrice/APPGetSalePriceDate")
    void appGetSalePriceDate(CarIDRequest request, BussinessCallBack<CarSalePriceV1> callBack);

    /**
     * 车辆正常入库
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/CarQuickEnter")
    void carQuickEnter(CarIdRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 车辆正常出库
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/CarQuickOut")
    void carQuickOut(CarIdRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 业务中心,待处理重组列表-校验车辆网签状态
     * @param request
     * @param callBack
     */
    @Api("api/Stock/CheckReorganize")
    void checkReorganize(CheckReorganizeRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 资源采购, 生成订单
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/CreateOrder")
    void createOrder(CreateOrderRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 业务中心,待发车/待出库列表,撤销重组
     * @param request
     * @param callBack
     */
    @Api("api/Stock/DealUnReorganize")
    void dealUnReorganize(DealUnReorganizeRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 业务中心, 重组,处理重组列表
     * @param request
     * @param callBack
     */
    @Api("api/Stock/DealWithReorganize")
    void dealWithReorganize(DealReorganizeRequest request, BussinessCallBack<Integer> callBack);

    /**
     * APP车辆入库
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/EnterStorage")
    void enterStorage(CarIdRequest request, BussinessCallBack<String> callBack);

    /**
     * 业务中心-待入库列表-入库
     * @param request
     * @param callBack
     */
    @Api("api/Stock/EnterMoveCar")
    void enterWarehouse(CarInWarehouseRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 业务中心, 重组,重组申请
     * @param request
     * @param callBack
     */
    @Api("api/Stock/ApplicationReorganizeNew")
    void reorganizeApply(ReorganizeApplyRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 获取车辆配置信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetCarParameter")
    void getCarParameter(CarIdRequest request, BussinessCallBack<CarBean> callBack);

    /**
     * 获取车辆手续信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetCarProcedureInformation")
    void getCarProcedureInformation(CarIdRequest request, BussinessCallBack<CarBean> callBack);

    /**
     * 获取车辆详细信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetCarsDetail")
    void getCarDetail(FldCarIDRequest request, BussinessCallBack<CarDetail> callBack);

    /**
     * 获取相同车源信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetCarSameInfo")
    void getCarSameInfo(CarSameInfoRequest request, BussinessCallBack<CarSameInfo> callBack);

    /**
     * 获取车辆照片信息,(老接口)
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetEditPicByCarId")
    void getEditPicByCarId(CarIdRequest request, BussinessCallBack<CarPicInfo> callBack);

    /**
     * 获取展示车辆照片信息,(新接口)
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetPCCarPic")
    void getCarPhotos(FldCarIdRequest request, BussinessCallBack<CarBasic> callBack);

    /**
     * 获取车辆基本信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetCarBaseInfo")
    void getCarBaseInfo(CarBaseInfoRequest request, BussinessCallBack<CarBaseInfo> callBack);

    /**
     * 获取车辆基本信息(新接口)
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetPCCarInfo")
    void getCarInfo(FldCarIdRequest request, BussinessCallBack<CarBasic> callBack);

    /**
     * 获取展示车辆配置(新接口)
     *
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetPCCarConfig")
    void getCarConfig(FldCarIdRequest request, BussinessCallBack<CarBasic> callBack);

    /**
     * 获取展示车辆基本资料(新接口)
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetPCCarBasic")
    void getCarBasic(FldCarIdRequest request, BussinessCallBack<CarBasic> callBack);

    /**
     * 获取封面
     * @param callBack
     */
    @Api("api/CarMange/GetDetailUrl")
    void getShareDetailUrl(BussinessCallBack<String> callBack);

    /**
     * 获取车辆移动照片存储基础信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetCarStorageModelList")
    void getCarStorageModelList(CWInventoryRequest request, BussinessCallBack<List<CWInventoryData>> callBack);

    /**
     * 获取车辆信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetOnlyCarInfoStatus")
    void getCarInfoStatus(CarIdRequest request, BussinessCallBack<List<CarInfoStatusDataModel>> callBack);

    /**
     * 获取移动车辆基本信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetCarMobile")
    void getCarMobile(CarIdRequest request, BussinessCallBack<CarBean> callBack);

    /**
     * 获取淘车数据
     * @param request
     * @param callBack
     */
    @Api("http://webservice.saas-vendor.example/saaswebapi/api/Car/TaoCheGetDealerList")
    void getTaoCheGetDealerList(TaoCheRequest request, BussinessCallBack<TaoCheData> callBack);

    /**
     * 业务中心, 出库,撤销出场
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/UpdateCarEntryStock")
    void updateCarEntryStock(CarIdRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 业务中心, 出库,出库
     * @param request
     * @param callBack
     */
    @Api("api/Stock/OutMoveCar")
    void outWarehouse(CarOutWarehouseRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 业务中心, 移动出库
     * @param request
     * @param callBack
     */
    @Api("api/Stock/ShortcutMoveStock")
    void shortcutMoveStock(ShortcutMoveStockRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 保存车辆配置
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/SaveCarParameter")
    void saveCarParameter(CarBean request, BussinessCallBack<Integer> callBack);

    /**
     * 更新车辆手续资料(保存 非完成)
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/SaveCarProcedureInformation")
    void saveCarProcedureInformation(CarBean request, BussinessCallBack<Integer> callBack);

    /**
     * 车辆手续、补录----同步车源
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/UpdateCarMobile")
    void updateCarMobile(CarBean request, BussinessCallBack<Integer> callBack);

    /**
     * 更新车辆信息第一个Tab中的卖点库
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/UpdateMaCarInfoFirstTab")
    void updateCarBasic(CarBasicRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 更新车辆信息第二个Tab中的配置信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/UpdateMaCarInfoSecondTab")
    void updateCarInfo(CarInfoRequest request, BussinessCallBack<String> callBack);

    /**
     * 更新车辆信息第三个Tab中的状况信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/UpdateMaCarInfoThridTab")
    void updateCarConfig(CarConfigRequest request, BussinessCallBack<String> callBack);

    /**
     * 更新第零个Tab中的车辆照片信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/UpdateCarPicInfo")
    void updateCarPhotos(CarPhotosRequest request, BussinessCallBack<Integer> callBack);


    /**
     * 根据车辆ID更新照片
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/UpdatePicByCarId")
    void updatePicByCarId(PicCarIdRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 车辆详情-车辆推荐
     * @param request
     * @param callBack
     */
    @Api("api/UsedCarPublish/IsRecommend")
    void recommend(CarIDRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 车辆详情-收车信息
     * @param request
     * @param callBack
     */
    @Api("api/PublicData/GetUserListByButtonCode")
    void getReceivers(CarReceiverRequest request, BussinessCallBack<List<CarReceiver>> callBack);

    /**
     * 更新限价数据
     * @param request
     * @param callBack
     */
    @Api("api/SalePrice/SalePriceUpdateV1")
    void salePrice(CarPricingRequest request, BussinessCallBack<Integer> callBack);

    /**
     * APP申请费用
     * @param request
     * @param callBack
     */
    @Api("api/CarCost/Create")
    void expendApply(ExpendApplyRequest request, BussinessCallBack<Integer> callBack);

    /**
     * APP获取申请费用列表
     * @param request
     * @param callBack
     */
    @Api("api/CarCost/GetCarCostDetailList")
    void getApplyListById(CostExpendApplyRequest request, BussinessCallBack<List<ExpendApply>> callBack);

    /**
     * 获取车辆估检状态
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetAssessDetectionStatus")
    void getAssessDetectionStatus(CarIdRequest request, BussinessCallBack<AssessDetection> callBack);

    /**
     * 根据关键字获取所属公司
     * @param request
     * @param callBack
     */
    @Api("api/PublicData/GetSubsidiaryRegionByKeyword")
    void getSubsidiaryRegionByKeyword(SubsidiaryRegionByKeywordRequest request, BussinessCallBack<List<SubsidiaryRegionByKeyword>> callBack);

    /**
     * 车辆模糊查询接口
     * @param request
     * @param callBack
     */
    @Api("api/PublicData/GetCarModelsModelListAPP")
    void getCarYearModelListAPP(CarModelsGetModelsListRequest request, BussinessCallBack<CarModelsModel> callBack);

    /**
     * 获取车辆款式年份列表
     * @param request
     * @param callBack
     */
    @Api("api/PublicData/GetCarYearModelListAPP")
    void getCarYearModelListAPP(YearModelListRequest request, BussinessCallBack<List<CarYearModels>> callBack);

    /**
     * 车辆补录管理获取重组详情
     * @param request
     * @param callBack
     */
    @Api("api/Stock/GetCarReorganizeById")
    void getCarReorganizeById(IdRequest request, BussinessCallBack<CarReorganize> callBack);

    /**
     * 车辆补录管理获取登录参数
     * @param request
     * @param callBack
     */
    @Api("http://webservice.saas-vendor.example/saaswebapi/api/Car/CarPublishAnalogLogin")
    void getPublishLogin(PublishLoginRequest request, BussinessCallBack<PublishLoginData> callBack);

    /**
     * 车辆补录管理获取上线状态表
     * @param request
     * @param callBack
     */
    @Api("http://webservice.saas-vendor.example/saaswebapi/api/Car/GetPublishStatus")
    void getPublishList(PublishListRequest request, BussinessCallBack<List<PublishPlatform>> callBack);

    /**
     * 车辆补录管理发布车辆
     * @param request
     * @param callBack
     */
    @Api("http://webservice.saas-vendor.example/saaswebapi/api/Car/CarPublish")
    void setIsPublish(PublishCarRequest request, BussinessCallBack<Integer> callBack);
}
