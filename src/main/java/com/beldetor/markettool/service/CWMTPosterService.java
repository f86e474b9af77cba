package com.beldetor.markettool.service;

import com.beldetor.common.base.network.entity.APIResponseList;
import com.beldetor.library.service.Api;
import com.beldetor.markettool.entity.CWMTBeautyBannerData;
import com.beldetor.markettool.entity.CWMTBeautyData;

import io.reactivex.Observable;

/**
 * 精美图片模板与海报
 */
public interface CWMTPosterService {

    /**
     * 模板分类及各分类的模板（type: normal）
     */
    @Api("api/Beauty/GetBeautyType")
    Observable<APIResponseList<CWMTBeautyData>> getBeautyType(@Api("type") String type);

    /**
     * 模板商城顶部的横幅
     */
    @Api("api/Beauty/GetBeautyBanner")
    Observable<APIResponseList<CWMTBeautyBannerData>> getBeautyBanner(@Api("type") String type);
}
