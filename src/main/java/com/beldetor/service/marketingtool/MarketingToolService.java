package com.beldetor.service.marketingtool;

import com.beldetor.dto.marketingtool.AddBrokerUserRequest;
import com.beldetor.dto.marketingtool.BrokerUserGetRequest;
import com.beldetor.dto.marketingtool.MarketingShareCareRequest;
import com.beldetor.dto.marketingtool.MyBrokerGetRequest;
import com.beldetor.entity.marketingtool.AddBrokerUser;
import com.beldetor.entity.marketingtool.BrokerUserModel;
import com.beldetor.library.service.Api;
import com.beldetor.library.entity.PageRequest;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.markettool.entity.CWMTMarketingShareCare;
import com.beldetor.markettool.entity.CWMTVehicleData;

import java.util.List;

/**
 * 营销工具：经纪人帮卖的经纪人
 */
public interface MarketingToolService {

    /**
     * 我的经纪人列表（按关键字），返回 json 文本
     */
    @Api("api/BrokerUser/GetMyBrokerList")
    void getMyBrokerList(MyBrokerGetRequest request, BussinessCallBack<String> callBack);

    /**
     * 新增经纪人，返回新经纪人及其二维码
     */
    @Api("api/BrokerUser/AddBrokerUser")
    void addBrokerUser(AddBrokerUserRequest request, BussinessCallBack<AddBrokerUser> callBack);

    /**
     * 修改经纪人
     */
    @Api("api/BrokerUser/UpdateBrokerUser")
    void updateBrokerUser(AddBrokerUserRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 经纪人详情
     */
    @Api("api/BrokerUser/GetBrokerUserById")
    void getBrokerUserById(BrokerUserGetRequest request, BussinessCallBack<BrokerUserModel> callBack);

    /**
     * 可分享的在库车（美图分享、创意海报、多车分享），分页
     */
    @Api("api/CareShare/GetMarketingShareCareList")
    void getMarketingShareCareList(PageRequest request, BussinessCallBack<List<CWMTMarketingShareCare>> callBack);

    /**
     * 共享库的在库车（按 query 筛选），分页
     */
    @Api("api/CareShare/GetShareLibraryVehicleList")
    void getShareLibraryVehicleList(MarketingShareCareRequest request, BussinessCallBack<List<CWMTVehicleData>> callBack);
}
