/*
 * Transfer-appointment form for one car. It binds seven input items, by position, to the
 * LinearLayout rows of layoutBody, leaving out the layoutCheck row. It fetches the vehicle
 * stations to fill the second item's choices. When the header submit is pressed, it reads each
 * item in the order of itemNames into a TransferRequest, adds the outsourcing checkbox, and sends
 * it through submit. getAppointmentTitle and submit are protected and not final, so a subclass can
 * change the title and the service call while reusing the form.
 */
package com.beldetor.activity.buy.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.buy.TransferRequest;
import com.beldetor.entity.common.VehicleStation;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.OrderService;
import com.beldetor.service.sale.SalesOrderService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class OrderAppointmentActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout layoutBody;
    private CheckBox cbCheck;

    /**
     * Stays 0 when the intent has no carId; it is sent both to the station lookup and to the
     * transfer request.
     */
    private int carId;
    private OrderService orderService;
    private SalesOrderService salesOrderService;

    /**
     * A new request is built on each submit.
     */
    private TransferRequest transferRequest;
    private ProgressDialog progressDialog = null;

    /**
     * Holds the form rows in layout order; items are matched to these rows by index.
     */
    private List<View> views = new ArrayList<>();
    private List<CommonInputItem> items = new ArrayList<>();
    /**
     * Holds each item as it is created, so after initLayout it points to the last one built.
     */
    private CommonInputItem commonItem;

    /**
     * This order sets each item's index, which onClick's switch uses to pick the request field.
     */
    private final String[] itemNames = new String[]{"过户类型", "过户车管所", "新车主姓名", "办证联系人", "手机号", "预约时间", "车辆迁入地"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_appointment);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("carId")) {
            carId = intent.getIntExtra("carId", 0);
        }

        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
        cbCheck = (CheckBox) findViewById(R.id.cbCheck);
        orderService = ServiceUtils.getService(this, OrderService.class);
        salesOrderService = ServiceUtils.getService(this, SalesOrderService.class);

        ActivityHeaderHelper helper = new ActivityHeaderHelper(this, true);
        // The header's "提交" button uses this activity as its click listener, which makes it the
        // form submit.
        helper.initHeader(getAppointmentTitle(), true, "提交", true, this);

        initLayout();
    }

    private void initLayout() {
        // Only direct LinearLayout children count as rows, and the layoutCheck row is left out.
        // The layout must therefore supply at least seven such rows, in the same order as
        // itemNames, or views.get below throws.
        int count = layoutBody.getChildCount();
        for (int i = 0; i < count; i++) {
            if (layoutBody.getChildAt(i) instanceof LinearLayout) {
                if (layoutBody.getChildAt(i).getId() != R.id.layoutCheck) {
                    views.add(layoutBody.getChildAt(i));
                }
            }
        }

        commonItem = new NetworkInput(itemNames[0], Boolean.valueOf(true), NetworkInput.NetworkInputType.CARINFO_GULX);
        items.add(commonItem);
        // The station item starts with a single "无" placeholder whose value is null, and it keeps
        // that placeholder until the station list arrives.
        commonItem = new SingleChoiceInput(itemNames[1], Boolean.valueOf(true), new String[]{"无"}, new Integer[]{null});
        items.add(commonItem);
        commonItem = new EditInput(itemNames[2], Boolean.valueOf(true), 20);
        items.add(commonItem);
        commonItem = new EditInput(itemNames[3], Boolean.valueOf(true), 20);
        items.add(commonItem);
        commonItem = new EditInput(itemNames[4], Boolean.valueOf(true), 20, 3, new Pattern[]{ValueConst.mobilePattern});
        items.add(commonItem);
        commonItem = new DateInput(itemNames[5], Boolean.valueOf(true));
        items.add(commonItem);
        // The last item, 车辆迁入地, is the only optional one.
        commonItem = new EditInput(itemNames[6], Boolean.valueOf(false), 30);
        items.add(commonItem);

        int j = 0;
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(j));
            item.initCtrlView(OrderAppointmentActivity.this);
            j++;
        }
        // The station list is requested as soon as the form is built, using the second item's
        // control view.
        vehicleStationsChioceDialog(OrderAppointmentActivity.this, items.get(1).getCtrlView());
    }

    public void vehicleStationsChioceDialog(final Context ctx, final TextView view) {
        // The station field is made clickable but not focusable, so it works as a picker rather
        // than a text field.
        view.setClickable(true);
        view.setFocusable(false);
        salesOrderService.getVehicleStations(new CarIDRequest(carId), new BussinessCallBack<List<VehicleStation>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(OrderAppointmentActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<VehicleStation>> responseInfo) {
                List<VehicleStation> vehicleStations = responseInfo.result;
                // If the list is empty or not valid, the station item keeps the "无" placeholder.
                if (Utils.listIsValid(vehicleStations)) {
                    String[] items = new String[vehicleStations.size()];
                    Integer[] values = new Integer[vehicleStations.size()];
                    int i = 0;
                    for (VehicleStation vehicleStation : vehicleStations) {
                        items[i] = vehicleStation.getFldName();
                        values[i] = vehicleStation.getFldID();
                        i++;
                    }

                    // Qualified with the activity because the local items array shadows the field.
                    // Storing the names and ids lets the item report the chosen station on submit.
                    SingleChoiceInput singleChoiceInput = (SingleChoiceInput) OrderAppointmentActivity.this.items.get(1);
                    singleChoiceInput.setItems(items);
                    singleChoiceInput.setValues(values);

                    // The names, ids and the station text view are handed to
                    // SelectorHelper.singleChoiceDialog.
                    SelectorHelper.singleChoiceDialog(ctx, items, values, view);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        transferRequest = new TransferRequest();
        Account account = LoginService.getCurrUser(this);
        transferRequest.setFldCarID(carId);
        // The request always carries the car id and the current user's id as creator.
        transferRequest.setCreator(account.getUserId());

        InputResult result;
        int i = 0;
        for (CommonInputItem item : items) {
            result = items.get(i).getValue(this);
            if (!(commonItem instanceof ActivityInput)) {
                if (result.getType() == EnumConst.ResultType.ERROR) {
                    return;
                } else if (result.getType() == EnumConst.ResultType.DEFAULT) {
                    continue;
                }
            }

            //得到用户需要的数据，存储到model里面
            switch (i) {
                case 0:
                    transferRequest.setTransferType(String.valueOf(result.getResult()));
                    break;
                case 1:
                    String str = String.valueOf(result.getResult());
                    // A "无" value means the station list never loaded, so submitting stops with an
                    // alert.
                    if ("无".equals(str)) {
                        Utils.alert(this, "亲，没有获取到车管所数据");
                        return;
                    }
                    transferRequest.setTransferVehicle(String.valueOf(result.getResult()));
                    break;
                case 2:
                    transferRequest.setNewOwner(String.valueOf(result.getResult()));
                    break;
                case 3:
                    transferRequest.setContactName(String.valueOf(result.getResult()));
                    break;
                case 4:
                    transferRequest.setTel(String.valueOf(result.getResult()));
                    break;
                case 5:
                    transferRequest.setAppointment(String.valueOf(result.getResult()));
                    break;
                case 6:
                    transferRequest.setNewAddress(String.valueOf(result.getResult()));
                    break;
                default:
                    break;
            }
            i++;
        }
        // The outsourcing checkbox is sent as the string "1" when checked and "0" when not.
        transferRequest.setIsOutsourcing(cbCheck.isChecked() ? "1" : "0");

        // The non-cancellable dialog is created once and reused on later submits.
        if (progressDialog == null)
            progressDialog = Utils.createNotCanceledDialog(this, "过户预约中...");
        progressDialog.show();
        submit(transferRequest, new BussinessCallBack<String>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a business error the form stays open with its values, so it can be submitted
                // again.
                Utils.toast(OrderAppointmentActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // On success a toast is shown and the screen closes.
                Utils.toast(OrderAppointmentActivity.this, "过户预约成功！");
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is dismissed after both success and error.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * This default is the purchase title; a subclass can return a different one.
     */
    protected String getAppointmentTitle() {
        return "采购过户预约";
    }

    protected void submit(TransferRequest request, BussinessCallBack<String> callBack) {
        // By default the request is sent through OrderService.changeName.
        orderService.changeName(request, callBack);
    }
}
