package com.beldetor.activity.help.vin.service;

import com.beldetor.activity.help.vin.dto.VinParseRequest;
import com.beldetor.activity.help.vin.entity.DrivingLicense;
import com.beldetor.activity.help.vin.entity.VinCodeInfo;
import com.beldetor.filter.dto.common.CarCheckVinExistsRequest;
import com.beldetor.filter.dto.common.VinCodeRequest;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

/**
 * VIN码解析、重复校验及行驶证识别
 */
public interface VinService {

    /**
     * 解析VIN码得到车型
     */
    @Api("api/ResolveVIN/ResolveVIN")
    void vinCodeResolve(VinCodeRequest request, BussinessCallBack<VinCodeInfo> callback);

    /**
     * 校验VIN码是否已存在
     */
    @Api("api/CarMange/CheckVinExists")
    void vinCodeIsExisted(CarCheckVinExistsRequest request, BussinessCallBack<String> callback);

    /**
     * 识别行驶证图片
     */
    @Api("api/File/OCRDriving")
    void getDrivingLicenseInfo(VinParseRequest request, BussinessCallBack<DrivingLicense> callback);
}
