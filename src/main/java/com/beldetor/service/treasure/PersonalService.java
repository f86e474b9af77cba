package com.beldetor.service.treasure;

import com.beldetor.dto.treasure.BillRequest;
import com.beldetor.dto.treasure.DepositRequest;
import com.beldetor.dto.treasure.PersonRequest;
import com.beldetor.dto.treasure.UpdatePersonDataRequest;
import com.beldetor.dto.treasure.UpdatePwdRequest;
import com.beldetor.entity.treasure.BillData;
import com.beldetor.entity.treasure.PersonData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 财富服务
 */
public interface PersonalService {

    /**
     * 获取个人信息资料
     * @param request
     * @param callBack
     */
    @Api("http://api.example/saaswebapi/api/PersonMerchant/GetPersonById")
    void getPersonData(PersonRequest request, BussinessCallBack<PersonData> callBack);

    /**
     * 获取保证金总额
     * @param request
     * @param callBack
     */
    @Api("http://api.example/saaswebapi/api/Member/GetMemberDepositTotal")
    void getDepositTotal(DepositRequest request, BussinessCallBack<String> callBack);

    /**
     * 获取账单数据
     * @param request
     * @param callBack
     */
    @Api("http://api.example/saaswebapi/api/Member/GetMemberDepositOperaList")
    void getBillData(BillRequest request, BussinessCallBack<List<BillData>> callBack);

    /**
     * 修改密码
     * @param request
     * @param callBack
     */
    @Api("http://api.example/saaswebapi/api/PersonMerchant/ModifyPassword")
    void updatePassword(UpdatePwdRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 编辑个人信息
     * @param request
     * @param callBack
     */
    @Api("http://api.example/saaswebapi/api/PersonMerchant/UpdatePersonMerchanByID")
    void updatePersonData(UpdatePersonDataRequest request, BussinessCallBack<Integer> callBack);
}
