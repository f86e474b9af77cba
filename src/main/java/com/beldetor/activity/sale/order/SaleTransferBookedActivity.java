/*
 * Reuses the transfer appointment form of OrderAppointmentActivity and changes only its title and
 * where it submits. The form's TransferRequest goes to SalesOrderService.saleTransferBooked, and
 * that call's Integer result is handed back to the form's String callback.
 */
package com.beldetor.activity.sale.order;

import com.alibaba.fastjson.JSON;
import com.beldetor.activity.buy.order.OrderAppointmentActivity;
import com.beldetor.dto.buy.TransferRequest;
import com.beldetor.dto.sale.TransferBookedRequest;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.service.sale.SalesOrderService;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 销售过户预约（extra: carId）：与采购过户预约同一张表，提交到销售过户预约
 */
public class SaleTransferBookedActivity extends OrderAppointmentActivity {

    @Override
    protected String getAppointmentTitle() {
        return "销售过户预约";
    }

    @Override
    protected void submit(TransferRequest request, final BussinessCallBack<String> callBack) {
        // Copied through a JSON round trip, so fields with matching names carry over and the rest
        // keep TransferBookedRequest's defaults.
        TransferBookedRequest booked = JSON.parseObject(JSON.toJSONString(request), TransferBookedRequest.class);
        ServiceUtils.getService(this, SalesOrderService.class).saleTransferBooked(booked, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                callBack.onBussinessException(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // The number becomes its decimal string, e.g. 42 becomes "42", and a null result
                // becomes "null".
                callBack.onSuccess(new ResponseInfo<String>(null, String.valueOf(responseInfo.result), false));
            }

            @Override
            public void onFinish() {
                // Forwarded so the form's own onFinish runs for this call too.
                super.onFinish();
                callBack.onFinish();
            }
        });
    }
}
