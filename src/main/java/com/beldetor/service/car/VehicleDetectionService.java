package com.beldetor.service.car;

import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.dto.ApplyForRequest;
import com.beldetor.dto.IdRequest;
import com.beldetor.dto.car.CJLegalizeByCarIdRequest;
import com.beldetor.dto.car.CancelPublishRequest;
import com.beldetor.dto.car.CommonStockCarShareRequest;
import com.beldetor.dto.car.ConfirmLegalizeRequest;
import com.beldetor.dto.car.DetectionRequest;
import com.beldetor.dto.car.GetUserListRequest;
import com.beldetor.dto.car.MoveCarApplicationRequest;
import com.beldetor.dto.car.MoveCarRequest;
import com.beldetor.dto.car.PublishRequest;
import com.beldetor.dto.car.ShareCareSingleRequest;
import com.beldetor.dto.car.VehicleDetectionInfoRequest;
import com.beldetor.dto.car.VehicleRequest;
import com.beldetor.dto.newcar.CarAuctionSessionJoinCarInfoRequest;
import com.beldetor.dto.newcar.CarAuctionSessionsRequest;
import com.beldetor.dto.newcar.VehicleQueryRequest;
import com.beldetor.dto.pricecenter.SalePriceQueryRequest;
import com.beldetor.entity.car.MoveCarMsg;
import com.beldetor.entity.car.UserList;
import com.beldetor.entity.car.Vehicle;
import com.beldetor.entity.car.VehicleDetection;
import com.beldetor.entity.car.VehicleDetectionInfo;
import com.beldetor.entity.newcar.CarAuctionSession;
import com.beldetor.entity.newcar.VehicleData;
import com.beldetor.entity.pricecenter.SalePriceData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * desc: 底层信息中心
 */
public interface VehicleDetectionService {

    /**
     * 获取车辆列表
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/MobileGetAllCarList")
    void getVehicleData(VehicleQueryRequest request, BussinessCallBack<List<VehicleData>> callBack);

    /**
     * 获取定位车辆列表请求
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/MobileGetAllCarInfo")
    void getAllCarList(VehicleRequest request, BussinessCallBack<List<Vehicle>> callBack);

    /**
     * 获取车辆详细信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetCarsDetail")
    void getVehicleDetectionInfo(VehicleDetectionInfoRequest request, BussinessCallBack<VehicleDetectionInfo> callBack);

    /**
     * 待估检列表
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/GetMobileCarsList")
    void getDetectionList(DetectionRequest request, BussinessCallBack<List<VehicleDetection>> callBack);

    /**
     * 申请分车
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/ApplyForCarAssigned")
    void applyChangeName(ApplyForRequest request, BussinessCallBack<String> callBack);

    /**
     * 获取收车员工
     * @param request
     * @param callBack
     */
    @Api("api/PublicData/GetUserListByButtonCode")
    void getUserList(GetUserListRequest request, BussinessCallBack<List<UserList>> callBack);

    /**
     * 实时估检获取法务信息
     * @param request
     * @param callBack
     */
    @Api("api/VehicleDetection/CJLegalizeByCarId")
    void confirmCJLegalizeByCarId(CJLegalizeByCarIdRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 估检确认法务
     * @param request
     * @param callBack
     */
    @Api("api/VehicleDetection/ConfirmLegalizeByCarId")
    void confirmLegalizeByCarId(ConfirmLegalizeRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 申请调车
     * @param request
     * @param callBack
     */
    @Api("api/Stock/ApplicationMoveCar")
    void moveCar(MoveCarApplicationRequest request, BussinessCallBack<String> callBack);

    /**
     * 调车网点信息
     * @param request
     * @param callBack
     */
    @Api("api/Stock/GetInitInfoMoveCar")
    void getMoveCarMsg(MoveCarRequest request, BussinessCallBack<MoveCarMsg> callBack);

    /**
     * 车辆详情--获取各平台的价格信息
     * @param request
     * @param callBack
     */
    @Api("api/CarMange/MobileGetSalesPriceListV2")
    void getSalePriceData(SalePriceQueryRequest request, BussinessCallBack<List<SalePriceData>> callBack);

    /**
     * 获取调车详情
     * @param request
     * @param callBack
     */
    @Api("api/Stock/GetMoveCarDetail")
    void getMoveCarInfo(IdRequest request, BussinessCallBack<MoveCarMsg> callBack);

    /**
     * 获取分享库存数据
     * @param request
     * @param callBack
     */
    @Api("api/CareShare/GetCommonStockCarShare")
    void getCommonStockCarShare(CommonStockCarShareRequest request, BussinessCallBack<ShareSingleData> callBack);

    /**
     * 发布车辆
     * @param request
     * @param callBack
     */
    @Api("api/UsedCarPublish/IsPublish")
    void publishCar(PublishRequest request, BussinessCallBack<String> callBack);


    /**
     * 撤销车辆发布
     * @param request
     * @param callBack
     */
    @Api("api/UsedCarPublish/CancelPublish")
    void cancelPublish(CancelPublishRequest request, BussinessCallBack<String> callBack);

    /**
     * CarAuction模块 车辆加入拍卖会
     * @param request
     * @param callBack
     */
    @Api("api/AuctionSession/AppAuctionSessionJoinCarInfo")
    void auctionSessionJoinCarInfo(CarAuctionSessionJoinCarInfoRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 获取拍卖会列表
     * @param request
     * @param callBack
     */
    @Api("api/Auction/AppGetAuctionSession")
    void getAuctionSession(CarAuctionSessionsRequest request, BussinessCallBack<List<CarAuctionSession>> callBack);

    /**
     * 获取销售人员的分享车源
     * @param request
     * @param callBack
     */
    @Api("api/CareShare/GetShareCareList")
    void getShareCareList(VehicleQueryRequest request, BussinessCallBack<ShareSingleData> callBack);

    /**
     * 分享车源单个车源信息
     * @param request
     * @param callBack
     */
    @Api("api/CareShare/GetShareCareSingle")
    void getShareCareSingle(ShareCareSingleRequest request, BussinessCallBack<ShareSingleData> callBack);

    /**
     * 营销分享车源信息
     * @param request
     * @param callBack
     */
    @Api("api/CareShare/MarketingShareCare")
    void getMarketingShareCare(ShareCareSingleRequest request, BussinessCallBack<ShareSingleData> callBack);



}
