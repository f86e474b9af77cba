package com.beldetor.service.buy;

import com.beldetor.dto.buy.AssessWorkNewAddRequest;
import com.beldetor.dto.buy.AssessWorkNewEditRequest;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.dto.buy.assess.AssessConfig;
import com.beldetor.dto.buy.assess.AssessConfigUpdateRequest;
import com.beldetor.dto.buy.assess.AssessInfo;
import com.beldetor.dto.buy.assess.AssessInfoUpdateRequest;
import com.beldetor.dto.buy.assess.AssessPhoto;
import com.beldetor.dto.buy.assess.AssessPhotoUpdateRequest;
import com.beldetor.dto.buy.assess.EmissionStdRequest;
import com.beldetor.dto.buy.assess.NewCarSalePriceRequest;
import com.beldetor.dto.buy.assess.PlateBelongPlaceRequest;
import com.beldetor.dto.buy.assess.TaskIDRequest;
import com.beldetor.dto.car.CarModelConfigTypeRequest;
import com.beldetor.dto.common.CheckXGCSRequest;
import com.beldetor.dto.common.ProductionDetectionRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.dto.common.TaskStrRequest;
import com.beldetor.entity.buy.AssessDrivingLicense;
import com.beldetor.entity.buy.AssessWorkDetail;
import com.beldetor.entity.buy.AssessWorkDetails;
import com.beldetor.entity.buy.PlateBelongPlace;
import com.beldetor.entity.car.AssessDetection;
import com.beldetor.filter.entity.common.EmissionStd;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

/**
 * 种类:com.beldetor.service.buy<br>
 * 类描述：新增/修改评估工作单Service接口<br>
 */
public interface AssessWorkService {

    /**
     * 添加基础信息
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/AddTaskBaseInfo")
    void addAssessWork(AssessWorkNewAddRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 根据工作单ID获取基础信息
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/GetTaskBaseInfo")
    void getAssessWorkById(TaskIdRequest model, BussinessCallBack<AssessWorkDetail> bussinessCallBack);

    /**
     * 修改基础信息
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/UpdateTaskBaseInfo")
    void editAssessWork(AssessWorkNewEditRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 根据工作单ID获取工作单状态
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/GetTaskInformationByTaskId")
    void getAssessInfo(TaskIdRequest model, BussinessCallBack<AssessInfo> bussinessCallBack);

    /**
     * 修改工作单状态
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/UpdateTaskInformation")
    void saveAssessInfo(AssessInfoUpdateRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 获取评估工作单配置
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/GetTaskConfigByTaskIdV1")
    void getAssessConfig(TaskIDRequest model, BussinessCallBack<AssessConfig> bussinessCallBack);

    /**
     * 修改评估工作单配置
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/SaveTaskCarConfigV1")
    void saveAssessConfig(AssessConfigUpdateRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 评估工作单检测状态
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/GetAssessDetectionStatus")
    void getAssessDetectionStatus(TaskIdRequest model, BussinessCallBack<AssessDetection> bussinessCallBack);

    /**
     * 获取评估图片列表
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/GetEditPicByTaskId")
    void getAssessPhoto(TaskIdRequest model, BussinessCallBack<AssessPhoto> bussinessCallBack);

    /**
     * 评估图片更新
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/UpdatePicByTaskId")
    void saveAssessPhoto(AssessPhotoUpdateRequest model, BussinessCallBack<Integer> bussinessCallBack);


    /**
     * 添加受理、评估、检测信息
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/AddMobileBaseV2")
    void addMobileBaseV2(AssessWorkNewAddRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 根据工作单ID获取基础信息:受理、评估、检测
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/GetMobileBaseV2ByTaskId")
    void getMobileBaseV2ByTaskIdOld(TaskIdRequest model, BussinessCallBack<AssessWorkDetails> bussinessCallBack);

    /**
     * 修改基础信息:受理、评估、检测
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/UpdateMobileBaseV2")
    void updateMobileBaseV2(AssessWorkNewEditRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 根据工作单ID获取程序信息
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/GetTaskProcedureInformation")
    void getProcedureInformation(TaskIdRequest model, BussinessCallBack<AssessWorkNewFormRequest> bussinessCallBack);

    /**
     * 保存程序信息
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/SaveTaskProcedureInformation")
    void saveProcedureInformation(AssessWorkNewFormRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 根据工作单ID获取基础信息:受理、评估、检测
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/GetMobileBaseV2ByTaskId")
    void getMobileBaseV2ByTaskId(TaskIdRequest model, BussinessCallBack<AssessWorkNewFormRequest> bussinessCallBack);

    /**
     * 是信光车商
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/PublicData/CheckXGCS")
    void checkXGCS(CheckXGCSRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 一键生产检测
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/CarDetect/OnekeyProductionDetection")
    void getOnekeyProductionDetection(ProductionDetectionRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 添加受理、评估、检测信息
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/AddMobileBaseV2")
    void addMobileBaseV2(AssessWorkNewFormRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 修改基础信息:受理、评估、检测
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/TaskV1/UpdateMobileBaseV2")
    void updateMobileBaseV2(AssessWorkNewFormRequest model, BussinessCallBack<Integer> bussinessCallBack);

    /**
     * 行驶证识别
     *
     * @param taskStrRequest
     * @param bussinessCallBack
     */
    @Api("http://service.example/saaswebapi/api/File/OCRDriving")
    void getAssessDrivingLicenseInfo(TaskStrRequest taskStrRequest, BussinessCallBack<AssessDrivingLicense> bussinessCallBack);

    /**
     * 车辆专属参数获取
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/CarConfig/GetCarModelConfigType")
    void getCarModelConfigType(CarModelConfigTypeRequest model, BussinessCallBack<Integer> bussinessCallBack);


    /**
     * 获取排放标准
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("http://service.example/saaswebapi/api/PublicCarData/GetEmissionStdByWhere")
    void getEmissionStdByWhere(EmissionStdRequest model, BussinessCallBack<EmissionStd> bussinessCallBack);

    /**
     * 获取新车指导价
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/ResolveVIN/GetGuidePrice")
    void getGuidePrice(NewCarSalePriceRequest model, BussinessCallBack<Float> bussinessCallBack);

    /**
     * 获取新车含税零售价
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("api/ResolveVIN/GetNewCarSalePrice")
    void getNewCarSalePrice(NewCarSalePriceRequest model, BussinessCallBack<Float> bussinessCallBack);

    /**
     * 获取车牌归属地
     *
     * @param model
     * @param bussinessCallBack
     */
    @Api("http://service.example/saaswebapi/api/PublicData/GetPlageBelongPlace")
    void getPlageBelongPlace(PlateBelongPlaceRequest model, BussinessCallBack<PlateBelongPlace> bussinessCallBack);
}
