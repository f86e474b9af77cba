package com.beldetor.filter.service.common;

import com.beldetor.filter.dto.BrandRequest;
import com.beldetor.filter.dto.CarSeriesRequest;
import com.beldetor.filter.dto.RegionSubRequest;
import com.beldetor.filter.dto.UserIdRequest;
import com.beldetor.filter.dto.common.AreaIdRequest;
import com.beldetor.filter.dto.common.CWConfigChangeRequest;
import com.beldetor.filter.dto.common.CarBrandsRequest;
import com.beldetor.filter.dto.common.CarCheckVinExistsRequest;
import com.beldetor.filter.dto.common.CarMainBrandRequest;
import com.beldetor.filter.dto.common.CityIdRequest;
import com.beldetor.filter.dto.common.ClueClassRequest;
import com.beldetor.filter.dto.common.DataDicByCategory;
import com.beldetor.filter.dto.common.DataTypeRequest;
import com.beldetor.filter.dto.common.FollowUpPeopleRequest;
import com.beldetor.filter.dto.common.HomeBacklogRequest;
import com.beldetor.filter.dto.common.HomeChartRequest;
import com.beldetor.filter.dto.common.IndexPicRequest;
import com.beldetor.filter.dto.common.MainBrandRequest;
import com.beldetor.filter.dto.common.PaymentTypeRequest;
import com.beldetor.filter.dto.common.ProvinceIdRequest;
import com.beldetor.filter.dto.common.PurchaseDetailTypeRequest;
import com.beldetor.filter.dto.common.UserRegionSubRequest;
import com.beldetor.filter.dto.common.VinCodeRequest;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.WareHouseRegion;
import com.beldetor.filter.entity.common.Address;
import com.beldetor.filter.entity.common.BannerPic;
import com.beldetor.filter.entity.common.BrandUnit;
import com.beldetor.filter.entity.common.CWConfigChangeRecord;
import com.beldetor.filter.entity.common.CarBrandGroup;
import com.beldetor.filter.entity.common.CarColor;
import com.beldetor.filter.entity.common.CarGearbox;
import com.beldetor.filter.entity.common.CarMainBrand;
import com.beldetor.filter.entity.common.CarModelGroup;
import com.beldetor.filter.entity.common.CarReorganizeType;
import com.beldetor.filter.entity.common.CarSeriesGroup;
import com.beldetor.filter.entity.common.CarType;
import com.beldetor.filter.entity.common.DataType;
import com.beldetor.filter.entity.common.Department;
import com.beldetor.filter.entity.common.EmissionStd;
import com.beldetor.filter.entity.common.FollowUpPeople;
import com.beldetor.filter.entity.common.HomeChart;
import com.beldetor.filter.entity.common.HomeChartBacklog;
import com.beldetor.filter.entity.common.IndexPicList;
import com.beldetor.filter.entity.common.PaymentAmountType;
import com.beldetor.filter.entity.common.PaymentType;
import com.beldetor.filter.entity.common.Position;
import com.beldetor.filter.entity.common.ProvinceCityArea;
import com.beldetor.filter.entity.common.PurchaseDetailType;
import com.beldetor.filter.entity.common.PurchaseType;
import com.beldetor.filter.entity.common.PurposeClass;
import com.beldetor.filter.entity.common.RegionSubInfo;
import com.beldetor.filter.entity.common.VinCodeInfo;
import com.beldetor.filter.entity.common.WareHouse;
import com.beldetor.library.entity.FileUploadRequest;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 公共数据服务
 */
public interface CommonService {

	/**
	 * 根据用户账号返回大区，以及大区下的子公司
	 * 
	 * @param req
	 * @param callback
	 */
	@Api("api/PublicData/GetAllRegionAndSubsidiaryMobile")
	void getAllRegionAndSubs(UserIdRequest req,
						   BussinessCallBack<List<RegionSubInfo>> callback);

	/**
	 * 获得点击VIN编码是否存在
	 *
	 * @param req
	 * @param callback
	 */
	@Api("api/CarMange/CheckVinExists")
	void vincodeIsExisted(
			CarCheckVinExistsRequest req,
			BussinessCallBack<String> callback);

	/**
	 * 获得解析VIN编码请求
	 *
	 * @param req
	 * @param callback
	 */
	@Api("api/ResolveVIN/ResolveVIN")
	void vincodeResolve(
			VinCodeRequest req,
			BussinessCallBack<VinCodeInfo> callback);
	/**
	 * 获得所有大区列表
	 * 
	 * @param callback
	 */
	@Api("api/PublicData/GetAllRegionListMobile")
	void getCarRegions(BussinessCallBack<List<CarRegion>> callback);

	/**
	 * 获得省份列表
	 * 
	 * @param callback
	 */
	@Api("api/PublicData/GetProvince")
	void getProvinces(BussinessCallBack<List<Address>> callback);

	/**
	 * 获得省市联动列表
	 * 
	 * @param callback
	 */
	@Api("api/PublicData/GetProvinceAndCityAndAreaList")
	void getProvinceAndCityAndAreaList(
			BussinessCallBack<List<ProvinceCityArea>> callback);

	/**
	 * 获得区域列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicData/GetDistrictByCID")
	void getAreas(CityIdRequest request, BussinessCallBack<List<Address>> callback);

	/**
	 * 获得城市列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicData/GetCityByPID")
	void getCitys(ProvinceIdRequest request, BussinessCallBack<List<Address>> callback);

	/**
	 * 获得街道列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicData/GetStreetByCID")
	void getStreets(AreaIdRequest request, BussinessCallBack<List<Address>> callback);

	/**
	 * 获得数据字典
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/DataDic/GetDataDicByCategory")
	void getDataType(DataTypeRequest request, BussinessCallBack<List<DataType>> callback);

	/**
	 * 获得品牌集团列表
	 * 
	 * @param callback
	 */
	@Api("http://platform.example/saaswebapi/api/PublicCarData/GetListFirstCharValues")
	void getCarBrands(BussinessCallBack<List<CarBrandGroup>> callback);

	/**
	 * 获得品牌集团列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("http://platform.example/saaswebapi/api/PublicCarData/GetListFirstCharValuesZH")
	void getCarBrandsShenLong(CarBrandsRequest request,
							  BussinessCallBack<List<CarBrandGroup>> callback);

	/**
	 * 获得厂商集团列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("http://platform.example/saaswebapi/api/PublicCarData/GetListFirstCharValuesZH")
	void getMainBrands(MainBrandRequest request,
			BussinessCallBack<List<CarBrandGroup>> callback);

	/**
	 * 获得品牌子品牌列表(一级、二级)
	 * 
	 * @param callback
	 */
	@Api("api/PublicData/GetSubBrandList")
	void getBrandUnits(BussinessCallBack<List<BrandUnit>> callback);

	/**
	 * 获得车型系列组列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicCarData/GetCarSeriesByBrandIDAndCatalogIDMobile")
	void getCarSeries(BrandRequest request,
			BussinessCallBack<List<CarSeriesGroup>> callback);

	/**
	 * 获得车型组列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicCarData/GetCarModelBySeriesIDAndYearMobile")
	void getCarModels(CarSeriesRequest request,
			BussinessCallBack<List<CarModelGroup>> callback);

	/**
	 * 获得购车用途列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicData/GetCustomerPClass")
	void getPurposeLevel(ClueClassRequest request,
			BussinessCallBack<List<PurposeClass>> callback);

	/**
	 * 获得跟进人列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicData/GetFollowUpPeople")
	void getFollowUpPeople(FollowUpPeopleRequest request,
			BussinessCallBack<List<FollowUpPeople>> callback);

	/**
	 * 获得所有车型列表
	 * 
	 * @param callback
	 */
	@Api("api/PublicCarData/GetCarType")
	void getCarTypes(BussinessCallBack<List<CarType>> callback);

	/**
	 * 获得车辆颜色列表
	 * 
	 * @param callback
	 */
	@Api("api/PublicCarData/GetCarColor")
	void getCarColors(BussinessCallBack<List<CarColor>> callback);

	/**
	 * 获得变速箱列表
	 * 
	 * @param callback
	 */
	@Api("api/CarMange/GetCarGearbox")
	void getCarGearbox(BussinessCallBack<List<CarGearbox>> callback);

	/**
	 * 获得排放标准列表
	 * 
	 * @param callback
	 */
	@Api("api/PublicCarData/GetEmissionStd")
	void getEmissionStds(BussinessCallBack<List<EmissionStd>> callback);

	/**
	 * 获得购车类型列表
	 * 
	 * @param callback
	 */
	@Api("api/DataDic/GetAllPurchaseType")
	void getPurchaseType(BussinessCallBack<List<PurchaseType>> callback);

	/**
	 * 获得详细购车类型列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/DataDic/GetDataDicByCateAndParkey")
	void getPurchaseDetailType(PurchaseDetailTypeRequest request,
			BussinessCallBack<List<PurchaseDetailType>> callback);

	/**
	 * 获得付款类型列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicData/GetPayMentOrCollectionType")
	void getPaymentTypes(PaymentTypeRequest request,
			BussinessCallBack<List<PaymentType>> callback);

	/**
	 * 获得付款或收款类型列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicData/GetPayMentOrCollectionType")
	void getPayMentOrCollectionType(PaymentTypeRequest request,
			BussinessCallBack<List<PaymentAmountType>> callback);

	/**
	 * 根据大区获得仓库列表
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("api/Warehouse/GetAllWarehouseByRegionId")
	void getWareHouses(RegionSubRequest request, BussinessCallBack<List<WareHouse>> callback);

	/**
	 * 获得部门列表
	 * 
	 * @param callback
	 */
	@Api("api/PublicData/GetDepartmentList")
	void getDepartments(BussinessCallBack<List<Department>> callback);

	/**
	 * 获得首页轮播图片
	 * 
	 * @param request
	 * @param callback
	 */
	@Api("http://platform.example/saaswebapi/api/PublicData/GetIndexCarouselFigureAppList")
	void getIndexPicList(IndexPicRequest request,
						 BussinessCallBack<List<IndexPicList>> callback);

	/**
	 * 上传单个文件
	 * 
	 * @param fileUploadRequest
	 * @param callback
	 */
	@Api("api/File/Upload")
	void uploadFile(FileUploadRequest fileUploadRequest,
			BussinessCallBack<String> callback);

	/**
	 * 根据组织id获取子公司信息
	 * 
	 * @param carMainBrandRequest
	 * @param callback
	 */
	@Api("api/PublicData/GetSubsidiaryNameById")
	void getSubsidiaryNameById(CarMainBrandRequest carMainBrandRequest,
			BussinessCallBack<CarMainBrand> callback);

	/**
	 * 获取所有车辆调整类别
	 * 
	 * @param callback
	 */
	@Api("api/Stock/GetAllCarReorganizeType")
	void getAllCarReorganizeType(
			BussinessCallBack<List<CarReorganizeType>> callback);

	/**
	 * 获取上次之后的配置变更记录
	 * 
	 * @param cwConfigChangeRequest
	 * @param callback
	 */
	@Api("api/PublicData/GetConfigChangeRecordThanLastTime")
	void getConfigChangeRecordThanLastTime(
			CWConfigChangeRequest cwConfigChangeRequest,
			BussinessCallBack<List<CWConfigChangeRecord>> callback);

	/**
	 * 车源列表和拍卖场次列表下的banner广告图
	 * 
	 * @param callback
	 */
	@Api("http://partner.example:9009/siteapi/api/WebAPPCar/GetLBTPicList")
	void getBannerPic(BussinessCallBack<List<BannerPic>> callback);

	/**
	 * 获得职位列表
	 *
	 * @param request
	 * @param callback
	 */
	@Api("api/DataDic/GetDataDicByCategory")
	void getPosition(DataDicByCategory request, BussinessCallBack<List<Position>> callback);

	/**
	 * 首页更多车辆的预处理分类以及在指定状态下的车辆数量
	 *
	 * @param request
	 * @param callback
	 */
	@Api("api/WillHandle/GetIndexList")
	void getIndexChartData(HomeBacklogRequest request, BussinessCallBack<List<HomeChartBacklog>> callback);

	/**
	 * 获取首页车辆数据
	 *
	 * @param request
	 * @param callback
	 */
	@Api("api/WillHandle/GetAppIndexData")
	void getHomeChartData(HomeChartRequest request, BussinessCallBack<HomeChart> callback);

	/**
	 * 获得仓库所属大区
	 *
	 * @param callback
	 */
	@Api("api/PublicData/GetWarehouseRegionListByUserMobile")
	void getWareHouseRegions(BussinessCallBack<List<WareHouseRegion>> callback);

	/**
	 * 获得我的子公司所在的大区
	 *
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicData/GetMobileRegionListByUser")
	void getCarRegionsByUser(UserIdRequest request, BussinessCallBack<List<CarRegion>> callback);

	/**
	 * 根据大区ID获取子公司
	 *
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicData/GetSubsidiaryByRegion")
	void getCarRegionSubs(RegionSubRequest request,
                          BussinessCallBack<List<CarRegionSub>> callback);

	/**
	 * 获得数据字典（获得排放水平、付款方式、车辆变更状态、车辆变更类型、使用性质、车牌类型、车辆程度、事故类型、即将操作事件等）
	 *
	 * @param req
	 * @param callback
	 */
	@Api("api/DataDic/GetDataDicByCateAndParkey")
	void getDataDetailType(
			PurchaseDetailTypeRequest req,
			BussinessCallBack<List<DataType>> callback);

	/**
	 * 根据用户和大区ID获取子公司
	 *
	 * @param request
	 * @param callback
	 */
	@Api("api/PublicData/GetSubsidiaryByUserAndRegion")
	void getCarRegionSubsByUser(UserRegionSubRequest request,
						 BussinessCallBack<List<CarRegionSub>> callback);


}
