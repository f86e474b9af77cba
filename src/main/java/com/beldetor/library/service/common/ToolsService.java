package com.beldetor.library.service.common;

import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.dto.CWShareCareRequest;

/**
 * 分享记录
 */
public interface ToolsService {
    /**
     * 记录一次分享（车源、海报等）
     */
    @Api("api/CareShare/SetShareCare")
    void setShareCare(CWShareCareRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 记录一次帮卖评估的分享
     */
    @Api("api/HelpAssess/ShareBuyHelpAssessCallBack")
    void shareBuyHelpAssessCallBack(CWShareCareRequest request, BussinessCallBack<Integer> callBack);
}
