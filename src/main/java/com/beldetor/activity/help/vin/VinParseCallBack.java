package com.beldetor.activity.help.vin;

import com.lidroid.xutils.http.ResponseInfo;

/**
 * VIN码/行驶证解析结果回调，失败时 result 为 null
 */
public interface VinParseCallBack<T> {

    void report(ResponseInfo<T> callBack);
}
