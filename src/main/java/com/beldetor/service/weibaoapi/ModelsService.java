package com.beldetor.service.weibaoapi;

import com.beldetor.dto.weibao.common.IdentificationRequest;
import com.beldetor.dto.weibao.common.RecordRequest;
import com.beldetor.dto.weibao.common.ResolveVinRequest;
import com.beldetor.dto.weibao.common.TaskStrRequest;
import com.beldetor.entity.buy.AssessDrivingLicense;
import com.beldetor.entity.modles.RecordData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 评估Service
 */
public interface ModelsService {

	/**
	 * 解析VIN码【评估/车型拔号】
	 * @param request
	 * @param callBack
	 */
	@Api("api/CarModelNotWorry/CarModelNowWorryResolveVIN")
	void getResolveVIN(ResolveVinRequest request, final BussinessCallBack<Integer> callBack);

	/**
	 * 车型识别
	 * @param request
	 * @param callBack
	 */
	@Api("api/CarModelNotWorry/CarModelIdentification")
	void getCarModelIdentification(IdentificationRequest request, final BussinessCallBack<Integer> callBack);

	/**
	 * 中移动查询车型不担心记录
	 * @param request
	 * @param callBack
	 */
	@Api("api/CarModelNotWorry/GetMobilePageList")
	void getMobilePageList(RecordRequest request, final BussinessCallBack<List<RecordData>> callBack);

	/**
	 * 评估行驶证识别
	 * @param request
	 * @param callBack
	 */
	@Api("api/File/OCRDriving")
	void getAssessDrivingLicenseInfo(TaskStrRequest request, final BussinessCallBack<AssessDrivingLicense> callBack);
}
