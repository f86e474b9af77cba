/*
 * Declares account calls for login, re-login, device registration, permission lookup, QR-code scan
 * login and fetching web settings. userLogin and relogin deliver the same Account type, so one
 * BussinessCallBack<Account> instance fits both signatures. Each of the other calls has its own
 * result type.
 */
package com.beldetor.service.common;

import com.beldetor.dto.AuctivityRequest;
import com.beldetor.dto.LoginRequest;
import com.beldetor.dto.QRCodeScanRequest;
import com.beldetor.dto.UserReloginRequest;
import com.beldetor.entity.AllSetting;
import com.beldetor.entity.QRCodeScanLoginResult;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.filter.dto.UserIdRequest;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

public interface UserInfoService {
    /**
     * 用户登录
     *
     * @param request
     * @param callBack
     */
    @Api("api/User/CheckAndLogin")
    void userLogin(LoginRequest request, BussinessCallBack<Account> callBack);

    /**
     * 重新获取APP登录信息
     * @param request
     * @param callBack
     */
    @Api("api/User/Relogin")
    void relogin(UserReloginRequest request, BussinessCallBack<Account> callBack);

    /**
     * 注册新设备
     */
    @Api("api/User/SetAuctivity")
    void setAuctivity(AuctivityRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 获取用户权限
     */
    @Api("api/User/GetInfoByUserId")
    void getPermissions(UserIdRequest request, BussinessCallBack<TotalPermission> callBack);


    /**
     * Sits under a separate QRCodeLogin path and delivers a QRCodeScanLoginResult rather than an
     * Account.
     */
    @Api("api/QRCodeLogin/QRCodeScan")
	void qRCodeScan(QRCodeScanRequest request, BussinessCallBack<QRCodeScanLoginResult> callBack);
    
    /**
     * The request is typed as plain Object, so the signature places no constraint on what is
     * passed here.
     */
    @Api("api/WebConfig/GetAllSettings")
    void getAllSettings(Object request, BussinessCallBack<List<AllSetting>> callBack);
    
}
