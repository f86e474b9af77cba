package com.beldetor.service.vehiclesync;

import com.beldetor.dto.vehiclesync.CarModelRequest;
import com.beldetor.dto.vehiclesync.PlatformInfoRequest;
import com.beldetor.dto.vehiclesync.PublishPlatformListRequest;
import com.beldetor.dto.vehiclesync.PublishSuccessCountByGroupIDRequest;
import com.beldetor.dto.vehiclesync.PuhlisCarCreateTaskRequest;
import com.beldetor.dto.vehiclesync.SyncCarModelListRequest;
import com.beldetor.entity.vehiclesync.CarPublishRetailModel;
import com.beldetor.entity.vehiclesync.PlatformInfo;
import com.beldetor.entity.vehiclesync.PublishCarStateInfo;
import com.beldetor.entity.vehiclesync.PublishPlatformList;
import com.beldetor.entity.vehiclesync.PuhlisCarCreateTask;
import com.beldetor.entity.vehiclesync.SyncCarModel;
import com.beldetor.entity.vehiclesync.SyncCarTabCount;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 车辆同步Service
 */
public interface VehicleSyncService {

	/**
	 * 根据车辆ID拉取发布平台信息列表
	 * @param request
	 * @param callBack
	 */
	@Api("http://api.example/saaswebapi/api/Car/GetPublishPlatformList")
	void getPublishPlatformList(PublishPlatformListRequest request, final BussinessCallBack<List<PublishPlatformList>> callBack);

	/**
	 * 获取发布平台信息列表
	 * @param request
	 * @param callBack
	 */
	@Api("http://api.example/saaswebapi/api/PublishPlatformInfo/GetPublishPlatformInfoList")
	void getPublishPlatformInfo(PlatformInfoRequest request, final BussinessCallBack<List<PlatformInfo>> callBack);

	/**
	 * 定时任务查询车辆发布状态
	 * @param request
	 * @param callBack
	 */
	@Api("api/CarMange/GetPublishStatusInfoByCarID")
	void getPublishStatusInfoByCarID(CarModelRequest request, final BussinessCallBack<PublishCarStateInfo> callBack);

	/**
	 * 获取车辆自动同步信息
	 * @param request
	 * @param callBack
	 */
	@Api("api/CarMange/GetSyncCarModelByCarID")
	void getSyncCarModelByCarID(CarModelRequest request, final BussinessCallBack<SyncCarModel> callBack);

	/**
	 * 获取零售车辆自动同步信息-分页查询
	 * @param request
	 * @param callBack
	 */
	@Api("api/CarMange/GetSyncCarModelList")
	void getSyncCarModelList(SyncCarModelListRequest request, final BussinessCallBack<List<SyncCarModel>> callBack);

	/**
	 * 根据QueryType查询车辆情况个数分布
	 * @param request
	 * @param callBack
	 */
	@Api("api/CarMange/GetSyncCarTabCountByQuery")
	void getPublishSuccessCountByGroupID(PublishSuccessCountByGroupIDRequest request, final BussinessCallBack<SyncCarTabCount> callBack);

	/**
	 * 获取车辆同步设置信息
	 * @param request
	 * @param callBack
	 */
	@Api("api/CarMange/CarPublishModelGetByID")
	void getCarPublishRetailModelGetByID(CarModelRequest request, final BussinessCallBack<CarPublishRetailModel> callBack);

	/**
	 * 获取所有平台车辆亮点配置信息
	 * @param request
	 * @param callBack
	 */
	@Api("api/PublicData/GetBrightSpotConfiguration")
	void getBrightSpotConfiguration(CarModelRequest request, final BussinessCallBack<String> callBack);

	/**
	 * 保存车辆同步设置
	 * @param request
	 * @param callBack
	 */
	@Api("api/CarMange/CarPublishModelUpdate")
	void updateCarPublishRetailModel(CarPublishRetailModel request, final BussinessCallBack<Integer> callBack);

	/**
	 * 发布车辆到指定的发布平台
	 * @param request
	 * @param callBack
	 */
	@Api("http://api.example/saaswebapi/api/Car/PuhlisCarCreateTask")
	void puhlisCarCreateTask(PuhlisCarCreateTaskRequest request, final BussinessCallBack<List<PuhlisCarCreateTask>> callBack);
}
