/*
 * Builds the common per-request parameters and reports device state to the server.
 * getCommonNetworksInfo makes a new CommonNetworksInfo on each call from the account LoginService
 * returns plus device values. addAppDeviceInfo posts the device number, app version and an
 * AppStatus value to api/User/AddAppDeviceInfo.
 */
package com.beldetor.library.helper;

import android.content.Context;

import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求的公共参数（来自保存的账号和本机）与设备状态上报
 */
public class CommonNetworksHelper {
    /** 请求来源：3 为 Android 客户端 */
    public static final String REQUEST_SOURCE = "3";

    /**
     * Each status is sent as its number: HAS_LOGINED as 1, UN_LOGINED as 2 and BACKSTAGE as 3.
     */
    public enum AppStatus {
        HAS_LOGINED(1), UN_LOGINED(2), BACKSTAGE(3);

        private final int value;

        AppStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static CommonNetworksInfo getCommonNetworksInfo(Context ctx) {
        CommonNetworksInfo info = new CommonNetworksInfo();
        // The account is read again on every call, so a login or logout shows up in the very next
        // request.
        Account account = LoginService.getCurrUser(ctx);
        if (account != null) {
            info.setSessionId(Utils.toString(account.getSessionId()));
            info.setSessionKey(Utils.toString(account.getSessionKey()));
            info.setLoginUserID(Utils.toString(account.getUserId()));
            info.setRequestGroupID(Utils.toString(account.getGroupID()));
        } else {
            info.setSessionId("");
            info.setSessionKey("");
            info.setLoginUserID("");
            info.setRequestGroupID("");
        }
        info.setRequestSource(REQUEST_SOURCE);
        info.setClientIP(DeviceUtils.getLocalHostIp());
        info.setEndDeviceNumber(DeviceUtils.getSecureDeviceUUID(ctx));
        // AmapLocationHelper returns an empty string here, so cityName is always empty.
        info.setCityName(AmapLocationHelper.getAmapLocationCity(ctx));
        info.setBundleID(DeviceUtils.getPackageName(ctx));
        return info;
    }

    /**
     * 上报本设备的状态（登录、退出、转入后台）
     */
    public static void addAppDeviceInfo(Context ctx, AppStatus status) {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("deviceNumber", DeviceUtils.getSecureDeviceUUID(ctx));
        request.put("appVersion", DeviceUtils.getCurrVersionName(ctx));
        request.put("appStatus", status.getValue());
        // Both callbacks are empty, so the result and any business error are dropped and callers
        // cannot learn whether the report arrived.
        Networks.send(ctx, HttpRequest.HttpMethod.POST, "api/User/AddAppDeviceInfo", request,
                new BussinessCallBack<String>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                    }
                });
    }
}
