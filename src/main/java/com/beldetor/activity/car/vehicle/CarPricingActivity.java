/*
 * Lets the user set a car's sale pricing and submit it: the suggested sale method, sales hotline,
 * viewing address, fixed price, starting bid, reserve price and a spoken or typed description.
 * onCreate reads the intent extras and builds the form inputs into one ordered list. When a
 * positive car id is passed, it preloads any saved pricing and the car's base info. It then
 * fetches sale statistics for cars of the same brand and series. Saving walks the input list,
 * fills a CarPricingRequest by matching each input's label, and checks that the reserve price is
 * not below the starting bid before sending. The canLoadData flag blocks a second submit while one
 * is in flight, and the activity's single progress dialog is shared by every request.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.AddressInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.activity.help.form.ToDoInput;
import com.beldetor.backstage.SysApplication;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.business.tool.workbenchtools.CWCarPriceWebActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.business.tool.workbenchtools.entity.CarBaseInfo;
import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.car.CarBaseInfoRequest;
import com.beldetor.dto.car.CarPricingRequest;
import com.beldetor.dto.car.CarSameInfoRequest;
import com.beldetor.dto.pricecenter.PricingReportRequest;
import com.beldetor.entity.car.CarSameInfo;
import com.beldetor.entity.pricecenter.CarSalePriceV1;
import com.beldetor.entity.pricecenter.PricingReportResult;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.AmapLocationHelper;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.html.local.impl.CWCarDetectHtmlModel;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 销售定价
 */

public class CarPricingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the header title text.
     */
    private final String tag = "销售定价";
    private int carId;//待定价车辆id
    /**
     * False from the moment a save request is sent until its onFinish runs. While it is false,
     * salePrice refuses to start another save.
     */
    private boolean canLoadData = true;

    private SpecchEditTextInput specchEditTextInput;
    private CarService carService;
    private Account account;
    /**
     * Rebuilt on each save attempt, so values from an earlier attempt never carry over.
     */
    private CarPricingRequest request;
    private Button btnReport;
    private LinearLayout layoutSaleType, layoutSaleTel, layoutSaleAddress, layoutSalePrice, layoutMinPrice, layoutCarPriceWeb, layoutIntro, layoutReservedPrice, layoutSeniorEvaluationReport;
    private CommonInputItem commonInputItemSaleType, commonInputItemSaleTel, commonInputItemSaleAddress, commonInputItemSalePrice, commonInputItemMinPrice, commonInputItemReservedPrice, commonInputItemCarPriceWeb, commonInputItemSeniorEvaluationReport;
    private TextView tvCarNum, tvPricing;
    private LinearLayout llCar;

    /**
     * Brand, series and model ids as strings, in that order when filled by setTextValue. It can
     * also arrive through the "carIds" extra.
     */
    private String[] carIds = null;
    private PricingReportResult reportResult;
    /**
     * Order matters. The sale type watcher reads items.get(0), and salePrice stops at the first
     * input that reports an error, in this order.
     */
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    private WorkbenchHtmlModel workbenchHtmlModel;//各种的链接地址
    /**
     * Stays null until getCarBaseInfo succeeds. The price lookup click passes it on as it stands,
     * even if it is still null.
     */
    private CarBaseInfo carBaseInfo;

    /**
     * Passed to AppUtils.cancel after a successful save.
     */
    private boolean flag = false;
    private String brandName;
    private String seriesName;

    /**
     * Set just before each report lookup. Every caller in this class uses carId with type 1.
     */
    private int businessID;
    private int businessType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //解决页面跳转到输入界面后，软键盘会默认弹出bug
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The soft input mode is set before super.onCreate so the keyboard stays hidden when the
        // form first shows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pricing);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("id")) {
                // When the extra is absent, carId stays 0. That skips the pricing and base-info
                // preload below.
                carId = getIntent().getIntExtra("id", 0);
            }

            if (intent.hasExtra("carIds")) {
                carIds = intent.getStringArrayExtra("carIds");
            }

            if (intent.hasExtra("flag")) {
                flag = intent.getBooleanExtra("flag", false);
            }

            if (intent.hasExtra("brandName")) {
                brandName = intent.getStringExtra("brandName");
            }
            if (intent.hasExtra("seriesName")) {
                seriesName = intent.getStringExtra("seriesName");
            }
        }

        // Created here so it is non-null. The "创建中..." and "加载中..." fallbacks in later methods
        // therefore run only if this dialog is null.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        carService = ServiceUtils.getService(this, CarService.class);
        account = LoginService.getCurrentUser(this);

        workbenchHtmlModel = new WorkbenchHtmlModel(this);

        // init must run before initLayout, because initLayout binds its inputs to the layouts that
        // init looks up.
        init();
        // Adds a "保存" header action with this activity as the listener. Any click it delivers
        // reaches onClick, which submits the form.
        new ActivityHeaderHelper(this, true).initHeader(tag, true, "保存",
                true, this);

        initLayout();

        if (carId > 0) {
            getSalePriceDetail();
            getCarBaseInfo();
        }

        // Runs whatever the carId is, using the brandName and seriesName extras, which may be
        // null.
        getCarSameInfo();

        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessID = carId;
                businessType = 1;
                // Looks up the pricing report for this car with business type 1.
                getPricingReportByID(businessID, businessType);
            }
        });
    }


    private void init() {
        btnReport = (Button) findViewById(R.id.btnReport);

        layoutSaleType = (LinearLayout) findViewById(R.id.layoutSaleType);
        layoutSaleTel = (LinearLayout) findViewById(R.id.layoutSaleTel);
        layoutSaleAddress = (LinearLayout) findViewById(R.id.layoutSaleAddress);
        layoutSalePrice = (LinearLayout) findViewById(R.id.layoutSalePrice);
        layoutMinPrice = (LinearLayout) findViewById(R.id.layoutMinPrice);
        layoutCarPriceWeb = (LinearLayout) findViewById(R.id.layoutCarPriceWeb);
        llCar = (LinearLayout) findViewById(R.id.llCar);
        layoutSeniorEvaluationReport= (LinearLayout) findViewById(R.id.layoutSeniorEvaluationReport);
        // Opens the same-vehicle page, built from the brand and series names, in a titled web
        // view.
        llCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同款车
                String urlSameVehicle = (new CWCarDetectHtmlModel(CarPricingActivity.this)).getGroupSameVehicle(brandName, seriesName, "1");
                Intent intent = new Intent(CarPricingActivity.this, CommonHasTitleViewX5WebActivity.class).putExtra("url", urlSameVehicle);
                startActivity(intent);
            }
        });
        tvCarNum = (TextView) findViewById(R.id.tvCarNum);
        tvPricing = (TextView) findViewById(R.id.tvPricing);

        layoutReservedPrice = (LinearLayout) findViewById(R.id.layoutReservedPrice);

        //定价描述
        layoutIntro = (LinearLayout) findViewById(R.id.layoutIntro);
        // The description field is built separately from the items list. Its text is read directly
        // in salePrice.
        specchEditTextInput = new SpecchEditTextInput("定价描述：", false);
        specchEditTextInput.setLinearLayout(layoutIntro);
        specchEditTextInput.initView(this);
    }

    /**
     * Each input is created, attached to its layout, initialised and appended to items. The label
     * given here is the key salePrice later matches on.
     */
    private void initLayout() {
        // Display labels come from sale_types and submitted ids from sale_types_value. The two
        // arrays pair up by position.
        commonInputItemSaleType = new SingleChoiceInput("建议销售方式", true, getResources().getStringArray(R.array.sale_types), getResources().getStringArray(R.array.sale_types_value));
        commonInputItemSaleType.setLayoutView(layoutSaleType);
        commonInputItemSaleType.initCtrlView(this);
        items.add(commonInputItemSaleType);

        commonInputItemSaleTel = new EditInput("销售热线", true, 15, 2);
        commonInputItemSaleTel.setLayoutView(layoutSaleTel);
        commonInputItemSaleTel.initCtrlView(this);
        items.add(commonInputItemSaleTel);

        commonInputItemSaleAddress = new AddressInput("看车地址", true);
        commonInputItemSaleAddress.setLayoutView(layoutSaleAddress);
        commonInputItemSaleAddress.initCtrlView(this);
        items.add(commonInputItemSaleAddress);

        // The label is the fixed_price string plus "(元)". salePrice rebuilds this same string to
        // recognise the input, so both places must stay in step.
        commonInputItemSalePrice = new EditInput(getResources().getString(R.string.fixed_price) + "(元)", true, 15, 2);
        commonInputItemSalePrice.setLayoutView(layoutSalePrice);
        commonInputItemSalePrice.initCtrlView(this);
        items.add(commonInputItemSalePrice);

        commonInputItemMinPrice = new EditInput("起拍价(元)", true, 15, 2);
        commonInputItemMinPrice.setLayoutView(layoutMinPrice);
        commonInputItemMinPrice.initCtrlView(this);
        items.add(commonInputItemMinPrice);

        commonInputItemReservedPrice = new EditInput(getResources().getString(R.string.reserve_price) + "(元)", true, 15, 2);
        commonInputItemReservedPrice.setLayoutView(layoutReservedPrice);
        commonInputItemReservedPrice.initCtrlView(this);
        items.add(commonInputItemReservedPrice);

        commonInputItemCarPriceWeb = new ToDoInput("价格查询", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current province and city come from the location helper when clicked, so
                // they reflect the latest fix at that moment.
                String curProvince = AmapLocationHelper.getAmapLocationProvince(SysApplication.getInstance());
                String curCity = AmapLocationHelper.getAmapLocationCity(SysApplication.getInstance());
                String url = workbenchHtmlModel.getCarPriceUrl(carBaseInfo, curProvince, curCity);

                Intent intent = new Intent(CarPricingActivity.this, CWCarPriceWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("carId", carId);
                intent.putExtra("userId", account.getUserId());
                intent.putExtra("isAssessNotifyPricing", true);
                startActivity(intent);
            }
        });
        commonInputItemCarPriceWeb.setLayoutView(layoutCarPriceWeb);
        commonInputItemCarPriceWeb.initCtrlView(this);
        items.add(commonInputItemCarPriceWeb);

        commonInputItemSeniorEvaluationReport = new ActivityInput( this,"高级评估报告", false, 0);
        commonInputItemSeniorEvaluationReport.setLayoutView(layoutSeniorEvaluationReport);
        commonInputItemSeniorEvaluationReport.initCtrlView(this);
        items.add(commonInputItemSeniorEvaluationReport);

        // Both the report row's layout and its control view start the same report lookup.
        commonInputItemSeniorEvaluationReport.getLayoutView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessID = carId;
                businessType = 1;
                getPricingReportByID(businessID, businessType);
            }
        });
        commonInputItemSeniorEvaluationReport.getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessID = carId;
                businessType = 1;
                getPricingReportByID(businessID, businessType);
            }
        });

        //未启用拍卖价时，起拍价是否必填随销售方式变化
        boolean auctionPrice = getResources().getBoolean(R.bool.sales_pricing_page_auction_price);
        // Only when the auction price flag is off does the starting bid's required state follow
        // the sale method.
        if (!auctionPrice) {
            items.get(0).getCtrlView().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text is ignored, so clearing the field keeps the previous required
                    // state. For example, "零售" makes the starting bid optional, and any other
                    // non-empty text makes it required.
                    if (Utils.stringIsValid(s.toString())) {
                        if ("零售".equals(s.toString())) {
                            //零售时起拍价非必填
                            commonInputItemMinPrice.updateNecessary(false);
                        } else {
                            commonInputItemMinPrice.updateNecessary(true);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Every view click routed here submits the form, whatever the view is.
        salePrice();
    }

    /**
     * 销售定价
     */
    private void salePrice() {
        // A save is already in flight. The user is told to wait, and nothing is sent.
        if (!canLoadData) {
            Utils.toast(this, "亲,正在请求中，请稍后...");
            return;
        }

        request = new CarPricingRequest();
        request.setFldCarId(carId);
        request.setCreateUser(account.getUserId());

        // An input returning ERROR ends the save at once, with canLoadData still true so the user
        // can retry. DEFAULT results are skipped, which leaves that request field unset.
        for (int i = 0; i < items.size(); i++) {
            CommonInputItem commonItem = items.get(i);
            InputResult value = commonItem.getValue(CarPricingActivity.this);
            if (value.getType() == EnumConst.ResultType.ERROR) {
                return;
            } else if (value.getType() != EnumConst.ResultType.DEFAULT) {
                if ("建议销售方式".equals(commonItem.getName())) {
                    // Sale type and the three prices are converted with Integer.parseInt on the
                    // result's string form. The hotline and address are kept as strings.
                    request.setFldSaleTypeId(Integer.parseInt(String.valueOf(value.getResult())));
                } else if ("销售热线".equals(commonItem.getName())) {
                    request.setFldContactTel(String.valueOf(value.getResult()));
                } else if ("看车地址".equals(commonItem.getName())) {
                    request.setFldCarAddress(String.valueOf(value.getResult()));
                }

                // The three price inputs are told apart only by their full labels, including the
                // resource strings.
                if ((getResources().getString(R.string.fixed_price) + "(元)").equals(commonItem.getName())) {
                    request.setFldSalesPrice(Integer.parseInt(String.valueOf(value.getResult())));
                } else if ("起拍价(元)".equals(commonItem.getName())) {
                    request.setFldMinPrice(Integer.parseInt(String.valueOf(value.getResult())));
                } else if ((getResources().getString(R.string.reserve_price) + "(元)").equals(commonItem.getName())) {
                    request.setFldReservedPrice(Integer.parseInt(String.valueOf(value.getResult())));
                }
            }
        }
        // An unset price counts as 0. For example, reserve 50000 with starting bid 60000 is
        // rejected, and an empty reserve with a starting bid of 1000 is also rejected, since 0 <
        // 1000.
        int fldReservedPrice = request.getFldReservedPrice() != null ? request.getFldReservedPrice() : 0;
        int fldMinPrice = request.getFldMinPrice() != null ? request.getFldMinPrice() : 0;
        if (fldReservedPrice < fldMinPrice) {
            Utils.toast(CarPricingActivity.this, "起拍价必须小于或等于保留价！");
            return;
        }
        // The description is taken raw from the speech input's text and is not validated.
        request.setRemark(specchEditTextInput.getEtLog().getText().toString());
        // Cleared right before sending. It is set back to true in commitRequest's onFinish, on
        // success and on failure alike.
        canLoadData = false;
        commitRequest();
    }

    private void commitRequest() {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "创建中...");
        }
        // The dialog stays up until onFinish, whether the server reports an error or success.
        progressDialog.show();

        carService.salePrice(request, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(CarPricingActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // On success, control passes to AppUtils.cancel with the flag extra and the "定价成功"
                // message.
                AppUtils.cancel(flag, CarPricingActivity.this, "定价成功", false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enabled here rather than in onSuccess, so a failed save can be retried.
                canLoadData = true;
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 一口价参考
     */
    private void getSalePriceDetail() {
        // Loads the saved pricing for carId. Server errors are ignored, and setTextValue accepts a
        // null result.
        carService.appGetSalePriceDate(new CarIDRequest(carId), new BussinessCallBack<CarSalePriceV1>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<CarSalePriceV1> responseInfo) {
                setTextValue(responseInfo.result);

            }
        });
    }

    private void getCarBaseInfo() {
        // The dialog is shown only if it is not already visible. onFinish dismisses it only if it
        // is showing. The same dialog is also driven by getCarSameInfo, which onCreate starts
        // right after, so whichever request finishes first closes it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        carService.getCarBaseInfo(new CarBaseInfoRequest(2, carId), new BussinessCallBack<CarBaseInfo>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(ResponseInfo<CarBaseInfo> responseInfo) {
                // A null response leaves carBaseInfo unchanged, so the price lookup may still
                // receive null.
                if (responseInfo != null && responseInfo.result != null) {
                    carBaseInfo = responseInfo.result;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fills the form from saved pricing. Does nothing when the result is null.
     */
    private void setTextValue(CarSalePriceV1 carSalePriceV1) {
        if (carSalePriceV1 != null) {
            // Replaces any carIds that came from the intent with the ids from the saved pricing.
            carIds = new String[3];
            carIds[0] = Utils.toString(carSalePriceV1.getBrandID());
            carIds[1] = Utils.toString(carSalePriceV1.getSeriesID());
            carIds[2] = Utils.toString(carSalePriceV1.getModelID());

            String[] saleTypeIds = getResources().getStringArray(R.array.sale_types_value);
            if (saleTypeIds != null && saleTypeIds.length > 0) {
                // Sorts the value array, finds the saved sale type id in it, and shows the
                // sale_types label at that same position. A negative binarySearch result means the
                // id was not found, and the sale method stays unselected.
                java.util.Arrays.sort(saleTypeIds);
                int index = Arrays.binarySearch(saleTypeIds, Utils.toString(carSalePriceV1.getSaleTypeId()));
                if (index >= 0) {
                    commonInputItemSaleType.setText(getResources().getStringArray(R.array.sale_types)[index]);
                    commonInputItemSaleType.initTextAndTag(CarPricingActivity.this);
                }
            }
            // The hotline is always written, even when the saved value is empty.
            commonInputItemSaleTel.setText(Utils.toString(carSalePriceV1.getContactTel()));
            commonInputItemSaleTel.initTextAndTag(CarPricingActivity.this);

            if (Utils.stringIsValid(carSalePriceV1.getCarAddress())) {
                // The saved address separates parts with "$". Each one is turned into a tab before
                // the address input receives it.
                commonInputItemSaleAddress.setText(carSalePriceV1.getCarAddress().replace("$", "\t"));
                commonInputItemSaleAddress.initTextAndTag(CarPricingActivity.this);
            }

            // A price of 0 or less leaves its field unfilled. initTextAndTag still runs for each
            // price field either way.
            if (carSalePriceV1.getSalesPrice() > 0) {
                commonInputItemSalePrice.setText(Utils.toString(carSalePriceV1.getSalesPrice()));
            }
            commonInputItemSalePrice.initTextAndTag(CarPricingActivity.this);

            if (carSalePriceV1.getMinPrice() > 0) {
                commonInputItemMinPrice.setText(Utils.toString(carSalePriceV1.getMinPrice()));
            }
            commonInputItemMinPrice.initTextAndTag(CarPricingActivity.this);

            if (carSalePriceV1.getReservedPrice() > 0) {
                commonInputItemReservedPrice.setText(Utils.toString(carSalePriceV1.getReservedPrice()));
            }
            commonInputItemReservedPrice.initTextAndTag(CarPricingActivity.this);
        }
    }

    /**
     * Fetches the pricing report for a business id and type, showing the shared dialog until
     * onFinish.
     */
    private void getPricingReportByID(int businessID, int businessType) {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(CarPricingActivity.this,
                    "创建中...");
        }
        progressDialog.show();
        AssessWorkListService assessWorkListService = ServiceUtils.getService(this,
                AssessWorkListService.class);

        PricingReportRequest reportReqest = new PricingReportRequest();
        reportReqest.setBusinessType(businessType);
        reportReqest.setBusinessID(businessID);
        assessWorkListService.getPricingReportByID(reportReqest, new BussinessCallBack<PricingReportResult>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarPricingActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<PricingReportResult> responseInfo) {
                // Kept in a field. A null result is reported to the user as a failed query.
                reportResult = responseInfo.result;
                if (reportResult == null) {
                    Utils.alert(CarPricingActivity.this, "查询公平价定价报告失败");
                } else {
                    // An isSuccess of 0 shows the server's message. Any other value opens the
                    // report URL in the X5 web activity.
                    if (reportResult.getIsSuccess() == 0) {
                        Utils.alert(CarPricingActivity.this,
                                reportResult.getReturnMessage());
                    } else {
                        Intent intent = new Intent(
                                CarPricingActivity.this,
                                CommonX5WebActivity.class);
                        intent.putExtra("url", reportResult.getReportUrl());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Queries cars in sell state 2 that match the brand and series names. The result fills the
     * price range and the selling and sold counts.
     */
    private void getCarSameInfo() {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.show();

        CarService assessWorkListService = ServiceUtils.getService(this, CarService.class);
        CarSameInfoRequest carSameInfoRequest = new CarSameInfoRequest();
        carSameInfoRequest.setBrandName(brandName);
        carSameInfoRequest.setSeriesName(seriesName);
        carSameInfoRequest.setSellState(2);
        assessWorkListService.getCarSameInfo(carSameInfoRequest, new BussinessCallBack<CarSameInfo>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarPricingActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CarSameInfo> responseInfo) {
                CarSameInfo carSameInfo = responseInfo.result;

                if (carSameInfo != null) {
                    // Shows the minimum and maximum buy prices, formatted by Utils.floatPrice,
                    // with a "万" unit suffix.
                    tvPricing.setText(Utils.floatPrice(carSameInfo.getMinfldBuyPrice()) + " - " + Utils.floatPrice(carSameInfo.getMaxfldBuyPrice()) + "万");
                    // Html.fromHtml renders the selling and sold counts in red inside one line of
                    // text.
                    tvCarNum.setText(Html.fromHtml("在售：" + "<font color='#d32f2f'>" + carSameInfo.getSelling() + "</font>" + "辆          " + "已售：" + "<font color='#d32f2f'>" + carSameInfo.getSelled() + "</font>" + "辆"));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the shared dialog, even if getCarBaseInfo is still running.
                progressDialog.dismiss();
            }
        });
    }




}
