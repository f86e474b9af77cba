/*
 * Connects a form's VIN input field to a remote VIN resolve service, a server-side duplicate-VIN
 * check and a driving-licence image lookup. A parse call resolves the VIN and sorts the result
 * into otherType. It then rebuilds the public carBrand, carSeries and carModel fields before it
 * reports to the caller's VinParseCallBack. updateCarModelChecking reads those fields and
 * otherType to render an HTML description into the input and set its label. For ActivityInput
 * items it also copies the values into the item's Intent. That order matters:
 * updateCarModelChecking shows whatever the last parse stored, so it should run from the parse
 * callback. isMutilCar links the network-mode parse button to the one-time launch of the model
 * selection screen.
 */
package com.beldetor.activity.help.vin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.filter.dto.common.CarCheckVinExistsRequest;
import com.beldetor.filter.dto.common.VinCodeRequest;
import com.beldetor.activity.help.vin.dto.VinParseRequest;
import com.beldetor.activity.help.vin.entity.DrivingLicense;
import com.beldetor.activity.help.vin.entity.VinCodeInfo;
import com.beldetor.activity.help.vin.service.VinService;
import com.beldetor.business.component.vinscan.CWVinScanActivity;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public class VinParseHelper {

    /**
     * Set true only by the parse button that initNetVinCodeConfig installs, and reset by the
     * two-argument parseVinCode. updateCarModelChecking launches the selection screen for multiple
     * matches only while this is true, then clears it, so one button press opens that screen at
     * most once.
     */
    private boolean isMutilCar;
    private Account account;
    private Context mContext;
    private ProgressDialog progressDialog;
    /**
     * Result class of the last resolve. 1 means the model id is non-numeric or at most 0. 2 means
     * a positive model id with modelCount above 1, and only the CommonInputItem overload sets it.
     * 0 means any other positive model id. It chooses both how the car objects are built and how
     * updateCarModelChecking renders them.
     */
    public int otherType = 0;
    /**
     * Recomputed by every updateCarModelChecking call: it starts true and any missing or
     * unresolved part turns it false, unless needCompleted is false and the part is merely
     * missing.
     */
    public boolean carInfoIsCorrect = false;
    /**
     * Reused buffer holding HTML text with tab-separated parts. updateCarModelChecking clears it
     * at the start of each call, so it only ever describes the latest render.
     */
    public StringBuffer carInfoDesc = new StringBuffer();

    /**
     * Rebuilt on a successful resolve, but only when a callback was given and the result is
     * non-null. Otherwise they keep the previous values.
     */
    public CarBrand carBrand;
    public CarSeries carSeries;
    public CarModel carModel;

    private VinService service;

    /**
     * The account is read once here, and getDrivingLicenseInfo later takes its merchant and group
     * ids from it. The shared progress dialog is created up front and later calls only change its
     * message.
     */
    public VinParseHelper(@Nullable Context context) {
        mContext = context;
        account = LoginService.getCurrentUser(mContext);
        service = ServiceUtils.getService(context, VinService.class);
        progressDialog = Utils.createNotCanceledDialog(context, "加载中...");
    }

    /**
     * Only dispatches on isLocalParse: true sets up the scan button, false sets up the parse
     * button. Both variants install the same duplicate check on focus loss.
     */
    public void initVinCodeConfig(final int carId, final int type, boolean isLocalParse,
                                  final CommonInputItem item, final VinParseCallBack<VinCodeInfo> callBack) {
        if (isLocalParse) {
            initLocalVinCodeConfig(carId, type, item, callBack);
        } else {
            initNetVinCodeConfig(carId, type, item, callBack);
        }
    }

    /**
     * Turns the item's required-marker label into a white-on-border parse button. Pressing it
     * parses with the shared dialog and marks the parse as button-triggered.
     */
    public void initNetVinCodeConfig(final int carId, final int type,
                                     final CommonInputItem item, final VinParseCallBack<VinCodeInfo> callBack) {
        // Recreates the dialog only when the field is null; otherwise it reuses the instance from
        // the constructor and just swaps in the parsing message.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(mContext, "vin码解析中...");
        } else {
            progressDialog.setMessage("vin码解析中...");
        }
        View layoutView = item.getLayoutView();
        TextView tvNecessary = (TextView) layoutView.findViewById(R.id.tvNecessary);
        tvNecessary.setVisibility(View.VISIBLE);
        tvNecessary.setPadding(15, 5, 15, 5);
        tvNecessary.setText("解析");
        tvNecessary.setTextColor(mContext.getResources().getColor(R.color.pure_white));
        tvNecessary.setBackgroundResource(R.drawable.tv_border);
        tvNecessary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before parsing so that a later updateCarModelChecking sees a
                // button-triggered parse and may open the multi-model selection screen.
                isMutilCar = true;
                parseVinCode(item, callBack, progressDialog);
            }
        });
        // The duplicate check runs when the field loses focus, not on each edit. The text is
        // trimmed but not uppercased, so vinCodeExists matches the pattern against the text as
        // typed.
        item.getCtrlView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    vinCodeExists(carId, type, item.getCtrlView().getText().toString().trim());
                }
            }
        });
    }

    /**
     * Turns the label into an icon-only button that opens the VIN scanner. mContext must be an
     * Activity because of the cast, and the scan result goes to that Activity's onActivityResult
     * under request code 1020, not to this helper.
     */
    public void initLocalVinCodeConfig(final int carId, final int type,
                                       final CommonInputItem item, final VinParseCallBack<VinCodeInfo> callBack) {
        View layoutView = item.getLayoutView();
        TextView tvNecessary = (TextView) layoutView.findViewById(R.id.tvNecessary);
        tvNecessary.setVisibility(View.VISIBLE);
        tvNecessary.setPadding(0, 10, 0, 10);
        tvNecessary.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.cw_btn_recognition, 0);
        // Empty text leaves only the right-hand drawable visible on the label.
        tvNecessary.setText("");
        tvNecessary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开Vin码扫描页面
                ((Activity) mContext).startActivityForResult(new Intent(mContext, CWVinScanActivity.class), 1020);
            }
        });
        item.getCtrlView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    vinCodeExists(carId, type, item.getCtrlView().getText().toString().trim());
                }
            }
        });
    }

    //vin码解析
    public void parseVinCode(CommonInputItem item, final VinParseCallBack<VinCodeInfo> callBack) {
        // Resetting isMutilCar means a multi-model result parsed this way never auto-opens the
        // selection screen. The null dialog means no progress is shown.
        isMutilCar = false;
        parseVinCode(item, callBack, null);
    }

    /**
     * Validates, resolves and classifies the VIN, then stores the car objects before reporting.
     * Each failure path reports a ResponseInfo with a null result, so callers must check result
     * before using it.
     */
    public void parseVinCode(CommonInputItem item, final VinParseCallBack<VinCodeInfo> callBack,
                             final ProgressDialog progressDialog) {
        // Uppercasing is only for the empty and pattern checks: " abc " becomes "ABC" for
        // matching, but the request below still sends the trimmed text in its original case.
        final String vinCode = item.getCtrlView().getText().toString().trim().toUpperCase();
        // On either validation failure it only shows a toast. The service is not called and the
        // callback is never invoked.
        if (Utils.stringIsNullOrEmpty(vinCode)) {
            Utils.toast(mContext, "亲，VIN码不能为空哦~ ");
        } else if (!ValueConst.vincodePattern.matcher(vinCode).matches()) {
            Utils.toast(mContext, "亲，VIN码格式不对哦~ ");
        } else {
            // The dialog is optional, and onFinish dismisses the same instance captured here.
            if (progressDialog != null) {
                progressDialog.show();
            }
            VinCodeRequest request = new VinCodeRequest();
            request.setVin(item.getCtrlView().getText().toString().trim());
            request.setIp(DeviceUtils.getLocalHostIp());
            service.vinCodeResolve(request, new BussinessCallBack<VinCodeInfo>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    // Shows the server's message, then reports a failed response with a null
                    // result so the caller's flow still continues.
                    Utils.toast(mContext, errorMessage);
                    if (callBack != null) {
                        callBack.report(new ResponseInfo<VinCodeInfo>(null, null, false));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (callBack != null) {
                        callBack.report(new ResponseInfo<VinCodeInfo>(null, null, false));
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<VinCodeInfo> response) {
                    // A result that serializes to an empty JSON object only changes the toast to
                    // the failure text. The callback still receives the response, and a non-null
                    // result still rebuilds the car objects.
                    if (response.result == null || JSON.toJSONString(response.result).equals("{}")) {
                        Utils.toast(mContext, "解析失败");
                    } else {
                        Utils.toast(mContext, "解析成功");
                    }
                    if (callBack != null) {
                        // Example: modelID "123" with modelCount 3 gives otherType 2, and with
                        // modelCount 1 gives 0. Modelids "0" and "-5" give 1, and so does any id
                        // that Utils.isNumeric rejects.
                        if (response.result != null) {
                            int modelCount = response.result.getModelCount();
                            if (Utils.isNumeric(response.result.getModelID())) {
                                int modelId = Integer.parseInt(response.result.getModelID());
                                if (modelId <= 0) {
                                    otherType = 1;  //车型不存在
                                } else {
                                    if (modelCount > 1) {
                                        otherType = 2;  //匹配到多个车型
                                    } else {
                                        otherType = 0;
                                    }
                                }
                            } else {
                                otherType = 1;  //车型不存在
                            }

                            switch (otherType) {
                                // For a missing model, every id is forced to 0 so rendering uses
                                // names only. The catalog id and the numeric year are still kept.
                                case 1: {
                                    //车型不存在的
                                    carBrand = new CarBrand(0, response.result.getBrandName());
                                    carSeries = new CarSeries(0, response.result.getCarSession(), response.result.getCatalogID());
                                    carModel = new CarModel(0, response.result.getModelName(), Utils.toNumeric(response.result.getYear()));
                                }
                                break;
                                // Built the same way as case 0. The two differ only later, when
                                // updateCarModelChecking renders a prompt to choose among several
                                // models.
                                case 2: {
                                    //匹配到多个车型的
                                    carBrand = new CarBrand(Utils.toNumeric(response.result.getBrandID()), response.result.getBrandName());
                                    carSeries = new CarSeries(Utils.toNumeric(response.result.getSeriesID()), response.result.getCarSession(), response.result.getCatalogID());
                                    carModel = new CarModel(Utils.toNumeric(response.result.getModelID()), response.result.getModelName(), Utils.toNumeric(response.result.getYear()));
                                }
                                break;
                                case 0: {
                                    carBrand = new CarBrand(Utils.toNumeric(response.result.getBrandID()), response.result.getBrandName());
                                    carSeries = new CarSeries(Utils.toNumeric(response.result.getSeriesID()), response.result.getCarSession(), response.result.getCatalogID());
                                    carModel = new CarModel(Utils.toNumeric(response.result.getModelID()), response.result.getModelName(), Utils.toNumeric(response.result.getYear()));
                                }
                            }
                        }
                        // Reported after the fields are set, so a callback that calls
                        // updateCarModelChecking renders this response and not the previous one.
                        callBack.report(response);
                    }
                }

                @Override
                public void onFinish() {
                    // Dismisses the dialog in one place instead of in each outcome handler.
                    super.onFinish();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Same validation and request as the CommonInputItem overload, but it ignores modelCount, so
     * otherType can only be 0 or 1 here. It does not touch isMutilCar.
     */
    public void parseVinCode(TextView view, final VinParseCallBack<VinCodeInfo> callBack, final ProgressDialog progressDialog) {
        final String vinCode = view.getText().toString().trim().toUpperCase();
        if (Utils.stringIsNullOrEmpty(vinCode)) {
            Utils.toast(mContext, "亲，VIN码不能为空哦~ ");
        } else if (!ValueConst.vincodePattern.matcher(vinCode).matches()) {
            Utils.toast(mContext, "亲，VIN码格式不对哦~ ");
        } else {
            if (progressDialog != null) {
                progressDialog.show();
            }
            VinCodeRequest request = new VinCodeRequest();
            request.setVin(view.getText().toString().trim());
            request.setIp(DeviceUtils.getLocalHostIp());
            service.vinCodeResolve(request, new BussinessCallBack<VinCodeInfo>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(mContext, errorMessage);
                    if (callBack != null) {
                        callBack.report(new ResponseInfo<VinCodeInfo>(null, null, false));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (callBack != null) {
                        callBack.report(new ResponseInfo<VinCodeInfo>(null, null, false));
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<VinCodeInfo> response) {
                    if (response.result == null || JSON.toJSONString(response.result).equals("{}")) {
                        Utils.toast(mContext, "解析失败");
                    } else {
                        Utils.toast(mContext, "解析成功");
                    }
                    if (callBack != null) {
                        if (response.result != null) {
                            // Example: modelID "42" gives otherType 0 with full ids. Modelids "0"
                            // and "x" give 1.
                            if (Utils.isNumeric(response.result.getModelID())) {
                                int modelId = Integer.parseInt(response.result.getModelID());
                                if (modelId <= 0) {
                                    otherType = 1;  //车型不存在
                                } else {
                                    otherType = 0;
                                }
                            } else {
                                otherType = 1;  //车型不存在
                            }

                            // A missing model gets zero ids and names only. Every other result
                            // keeps the numeric ids from the response.
                            if (otherType == 1) {
                                //车型不存在的
                                carBrand = new CarBrand(0, response.result.getBrandName());
                                carSeries = new CarSeries(0, response.result.getCarSession(), response.result.getCatalogID());
                                carModel = new CarModel(0, response.result.getModelName(), Utils.toNumeric(response.result.getYear()));
                            } else {
                                carBrand = new CarBrand(Utils.toNumeric(response.result.getBrandID()), response.result.getBrandName());
                                carSeries = new CarSeries(Utils.toNumeric(response.result.getSeriesID()), response.result.getCarSession(), response.result.getCatalogID());
                                carModel = new CarModel(Utils.toNumeric(response.result.getModelID()), response.result.getModelName(), Utils.toNumeric(response.result.getYear()));
                            }
                        }
                        // Reported after the fields are rebuilt, matching the other overload.
                        callBack.report(response);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    //根据行驶证图片获取行驶证信息
    public void getDrivingLicenseInfo(String imgUrl, final VinParseCallBack<DrivingLicense> callBack) {
        // Reuses the shared dialog from the constructor. The net-mode config can also have
        // replaced this instance.
        if (progressDialog != null) {
            progressDialog.setMessage("VIN码解析中...");
            progressDialog.show();
        }

        VinParseRequest vinParseRequest = new VinParseRequest();
        vinParseRequest.setPath(imgUrl);
        vinParseRequest.setOperationalSource("2");
        // The merchant and group ids come from the account captured at construction and go through
        // Utils.toNumeric before being sent.
        vinParseRequest.setOperationalPersonMerchantID(Utils.toNumeric(account.getBeldetorPersonMerchantID()));
        vinParseRequest.setGroupID(Utils.toNumeric(account.getGroupID()));
        service.getDrivingLicenseInfo(vinParseRequest, new BussinessCallBack<DrivingLicense>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                if (callBack != null) {
                    callBack.report(new ResponseInfo<DrivingLicense>(null, null, false));
                }
                Utils.toast(mContext, errorMessage);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Unlike the VIN resolve callbacks, this one also runs the base class's failure
                // handling before reporting the failure.
                super.onFailure(error, msg);
                if (callBack != null) {
                    callBack.report(new ResponseInfo<DrivingLicense>(null, null, false));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<DrivingLicense> response) {
                if (callBack != null) {
                    callBack.report(response);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Uses the strict mode, where any missing brand, series or model marks the car info as
     * incomplete.
     */
    public void updateCarModelChecking(CommonInputItem item) {
        updateCarModelChecking(item, true);
    }

    /**
     * Renders the stored car objects into the item's input as HTML and flags unresolved parts in
     * red. needCompleted false tolerates missing parts but not red ones. For example, with brand
     * and series set and the model null under otherType 0, strict mode gives false while lenient
     * mode stays true.
     */
    public void updateCarModelChecking(CommonInputItem item, boolean needCompleted) {
        TextView tvNecessary = (TextView) item.getLayoutView().findViewById(R.id.tvNecessary);
        // Multi-line input lets the tab-separated brand, series and model text wrap.
        item.getCtrlView().setSingleLine(false);
        Intent intent = null;

        // Only ActivityInput items carry an Intent. Old extras are removed first, so an isMutilCar
        // flag from an earlier multi-model result does not persist, because this call adds it
        // again only in the multi-model branch.
        if (item != null && item instanceof ActivityInput) {
            ActivityInput activityInput = (ActivityInput) item;
            intent = activityInput.getIntent();
            if (intent != null) {
                intent.removeExtra("carBrand");
                intent.removeExtra("carSeries");
                intent.removeExtra("carModel");
                intent.removeExtra("isMutilCar");
                intent.removeExtra("otherType");

                intent.putExtra("carBrand", carBrand);
                intent.putExtra("carSeries", carSeries);
                intent.putExtra("carModel", carModel);
                intent.putExtra("otherType", otherType);
            }
        }

        carInfoIsCorrect = true;
        // Cleared so that text from the previous render is never appended to.
        carInfoDesc.setLength(0);//清空
        // The model was not found, so the ids are all 0 and are not checked. Only names and the
        // model year decide correctness here.
        if (otherType == 1) {
            if (carBrand != null && Utils.stringIsValid(carBrand.getName())) {
                carInfoDesc.append(Utils.toString(carBrand.getName()));
            } else {
                carInfoIsCorrect = false;
                if (!needCompleted) {
                    carInfoIsCorrect = true;
                }
            }
            if (carSeries != null && Utils.stringIsValid(carSeries.getName())) {
                carInfoDesc.append("\t").append(Utils.toString(carSeries.getName()));
            } else {
                carInfoIsCorrect = false;
                if (!needCompleted) {
                    carInfoIsCorrect = true;
                }
            }
            if (carModel != null && Utils.stringIsValid(carModel.getName())) {
                carInfoDesc.append("\t");
                // Avoids printing the year twice. Name "2018 1.5L" with year 2018 renders the name
                // alone. Name "1.5L" with year 2018 renders "2018", a tab, then "1.5L".
                boolean modelHasYear = carModel.getName() != null && carModel.getName().contains("" + carModel.getYear());
                // A year of 0 or less paints the model red, and even lenient mode still marks the
                // info incorrect.
                if (carModel.getYear() <= 0) {
                    carInfoIsCorrect = false;
                    carInfoDesc.append("<font color='red'>").append(modelHasYear ? Utils.toString(carModel.getName()) : carModel.getYear() + "\t" + Utils.toString(carModel.getName())).append("</font>");
                } else {
                    carInfoDesc.append(modelHasYear ? Utils.toString(carModel.getName()) : carModel.getYear() + "\t" + Utils.toString(carModel.getName()));
                }
            } else {
                carInfoIsCorrect = false;
                if (!needCompleted) {
                    carInfoIsCorrect = true;
                }
            }
        } else {
            // The ids matter here: a named brand with id 0 or less is shown in red and counts as
            // incorrect.
            if (carBrand != null && Utils.stringIsValid(carBrand.getName())) {
                if (carBrand.getId() <= 0) {
                    carInfoIsCorrect = false;
                    carInfoDesc.append("<font color='red'>" + Utils.toString(carBrand.getName()) + "</font>");
                } else {
                    carInfoDesc.append(Utils.toString(carBrand.getName()));
                }
            } else {
                carInfoIsCorrect = false;
                if (!needCompleted) {
                    carInfoIsCorrect = true;
                }
            }
            if (carSeries != null && Utils.stringIsValid(carSeries.getName())) {
                carInfoDesc.append("\t");
                // A series needs both a valid group id and a positive id. Otherwise its name is
                // shown in red.
                if (Utils.stringIsValid(carSeries.getGroupId()) && carSeries.getId() > 0) {
                    carInfoDesc.append(Utils.toString(carSeries.getName()));
                } else {
                    carInfoIsCorrect = false;
                    carInfoDesc.append("<font color='red'>" + Utils.toString(carSeries.getName()) + "</font>");
                }
            } else {
                carInfoIsCorrect = false;
                if (!needCompleted) {
                    carInfoIsCorrect = true;
                }
            }
            // A single match: the model also needs a positive id, besides a positive year, to
            // render without red.
            if (otherType == 0) {
                if (carModel != null && Utils.stringIsValid(carModel.getName())) {
                    carInfoDesc.append("\t");
                    boolean modelHasYear = carModel.getName() != null && carModel.getName().contains("" + carModel.getYear());
                    if (carModel.getYear() <= 0 || carModel.getId() <= 0) {
                        carInfoIsCorrect = false;
                        carInfoDesc.append("<font color='red'>").append(modelHasYear ? Utils.toString(carModel.getName()) : carModel.getYear() + "\t" + Utils.toString(carModel.getName())).append("</font>");
                    } else {
                        carInfoDesc.append(modelHasYear ? Utils.toString(carModel.getName()) : carModel.getYear() + "\t" + Utils.toString(carModel.getName()));
                    }
                } else {
                    carInfoIsCorrect = false;
                    if (!needCompleted) {
                        carInfoIsCorrect = true;
                    }
                }
            } else if (otherType == 2) {
                carInfoDesc.append("\t");
                boolean modelHasYear = carModel.getName() != null && carModel.getName().contains("" + carModel.getYear());
                if (carModel.getYear() <= 0 || carModel.getId() <= 0) {
                    carInfoIsCorrect = false;
                    carInfoDesc.append("<font color='red'>").append(modelHasYear ? Utils.toString(carModel.getName()) : carModel.getYear() + "\t" + Utils.toString(carModel.getName())).append("</font>");
                } else {
                    if (intent != null) {
                        intent.putExtra("isMutilCar", true);
                        if (isMutilCar) {
                            ((Activity) mContext).startActivityForResult(intent, 100);
                            isMutilCar = false;
                        }
                    }

                    // The whole description, including brand and series, is replaced by the
                    // choose-a-model prompt. carInfoIsCorrect keeps whatever the brand and series
                    // checks left it as.
                    carInfoDesc.delete(0, carInfoDesc.length());
                    carInfoDesc.append("<font color='red'>为您匹配到多款车型请选择</font>");
                }
            }
        }

        // The label is always visible. It shows an asterisk for required items, and incomplete
        // info adds the prompt to choose a full model.
        if (carInfoIsCorrect) {
            //显示必填信息
            tvNecessary.setVisibility(View.VISIBLE);
            tvNecessary.setText(item.isNecessary() ? "*" : "");
        } else {
            tvNecessary.setVisibility(View.VISIBLE);
            tvNecessary.setText((item.isNecessary() ? "*" : "") + "\t\t请选择完整车型");
        }
        // Html.fromHtml turns the red font tags into styled text, so the input shows markup
        // results rather than raw tags.
        item.getCtrlView().setText(Html.fromHtml(carInfoDesc.toString()));
    }

    /**
     * Returns quietly for empty input and shows a toast for a malformed VIN. Only a well-formed
     * VIN is sent to the server, along with the car id and type.
     */
    private void vinCodeExists(int carId, int type, String vinCode) {
        if (Utils.stringIsNullOrEmpty(vinCode)) {
            return;
        }
        if (Utils.stringIsValid(vinCode) && !ValueConst.vincodePattern.matcher(vinCode).matches()) {
            Utils.toast(mContext, "亲，VIN码格式不对哦~ ");
            return;
        }
        // Business errors are ignored here. The String result is expected to be a JSON object, and
        // any code above 0 means the VIN is already stored.
        service.vinCodeIsExisted(new CarCheckVinExistsRequest(carId, type, vinCode), new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                if (Utils.stringIsValid(response.result)) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(response.result);
                        // A missing code key does nothing. Malformed JSON is caught below, so a
                        // bad response never reaches the user.
                        if (jsonObject.containsKey("code")) {
                            int code = jsonObject.getIntValue("code");
                            if (code > 0) {//vin码存在
                                Utils.toast(mContext, "VIN码在数据库中已经存在，请重新输入");
                            } else {
                                Log.i("vin检查情况:", "可以录入");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Offers a two-item chooser. Item 0 opens the scanner under request code 1020, as in local
     * mode. Item 1 runs the two-argument parse, which shows no progress dialog and never
     * auto-opens the selection screen.
     */
    private void selectVinParseType(final CommonInputItem item, final VinParseCallBack<VinCodeInfo> callBack) {
        new AlertDialog.Builder(mContext).setItems(new String[]{"扫描", "解析"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://扫描
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, CWVinScanActivity.class), 1020);
                        break;
                    case 1://解析
                        parseVinCode(item, callBack);
                        break;
                }
            }
        }).create().show();
    }

}
