/*
 * Shared base activity that adds VIN entry, car-model summary display and push-message handling to
 * its parent activity. initVinCodeConfig wires a VIN field in two ways: when the field loses focus
 * the VIN is checked against the server for duplicates, and a tap on the field's label resolves
 * the VIN remotely. parseVinResult then fills the protected carBrand, carSeries, carModel and
 * otherType fields, and updateCarModelChecking turns those fields into an HTML summary and a
 * completeness flag. onCreate registers a local-broadcast receiver for push messages, and
 * onDestroy unregisters every receiver kept in broadcastReceiverList. When this page is on top,
 * processJPush shows an alert and marks the message read. A private routine can also empty local
 * database tables and delete the cache directory.
 */
package com.beldetor.activity.common;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.HomeActivity;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.help.JPushHelper;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.backstage.SysApplication;
import com.beldetor.dto.message.ReadStatusRequest;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.dto.common.CarCheckVinExistsRequest;
import com.beldetor.filter.dto.common.VinCodeRequest;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.entity.common.VinCodeInfo;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.db.Databases;
import com.beldetor.library.helper.upgrade.UpgradeHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.FileUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.message.MessageService;
import com.beldetor.service.weibaoapi.PayService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.jpush.ExampleUtil;
import com.beldetor.util.jpush.JPushMessage;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends com.beldetor.business.common.BaseActivity {
    private UpgradeHelper upgradeHelper = new UpgradeHelper();
    /**
     * Receivers this activity registered with localBroadcastManager. onDestroy walks this list to
     * unregister them, so a receiver registered anywhere else must also be added here to be
     * released.
     */
    private List<BroadcastReceiver> broadcastReceiverList = new ArrayList<BroadcastReceiver>();

    /**
     * The brand, series and model below are filled by parseVinResult from a resolved VIN and read
     * by updateCarModelChecking.
     */
    protected CarSeries carSeries;
    protected CarBrand carBrand;
    protected CarModel carModel;
    /**
     * 0 means the model was matched in the catalogue and carries positive ids; 1 means an
     * off-catalogue model known only by names, built with zero ids.
     */
    protected int otherType = 0;

    /**
     * Buffer that updateCarModelChecking rebuilds on every call. It holds tab-separated names, and
     * any part failing validation is wrapped in a red font tag for Html.fromHtml.
     */
    protected StringBuffer carinfoDesc = new StringBuffer();
    /**
     * Result of the last updateCarModelChecking call; stays false until the first call.
     */
    protected boolean carInfoIsCorrect = false;
    protected String otherCarModel;


    public BaseActivity() {
    }


    /**
     * Registration runs after super.onCreate. registerIMKickOffReceiver is an empty hook that
     * subclasses can override.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessageReceiver();
        registerIMKickOffReceiver();
    }

    public void registerIMKickOffReceiver() {
    }

    /**
     * Relies on localBroadcastManager having been created by registerMessageReceiver during
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BroadcastReceiver item : broadcastReceiverList) {
            localBroadcastManager.unregisterReceiver(item);
        }
    }

    /**
     * initVinCodeConfig declares a local dialog with the same name, which shadows this field, so
     * this field is not the dialog shown while a VIN is parsed.
     */
    public ProgressDialog progressDialog;

    /**
     * 清空本地数据表及缓存目录
     * @param isClearAll 是否全部清空（包括一些基础信息：账号、权限、品牌）
     */
    private void clearCache(boolean isClearAll) {
        // Lists every table in the local database, skips system tables and names containing
        // beldetor or yuntongxun, and empties the rest.
        SQLiteDatabase db = Databases.create(SysApplication.getInstance()).getDatabase();
        // sqlite_master describes the schema; the type='table' filter returns only table names, in
        // alphabetical order.
        Cursor cursor = db.rawQuery(
                "select name from sqlite_master where type='table' order by name",
                null);

        List<String> tables = new ArrayList<String>();
        while (cursor.moveToNext()) {
            //遍历出表名
            String name = cursor.getString(0);

            // The android and sqlite prefixes cover platform bookkeeping tables such as
            // android_metadata and sqlite_sequence.
            if (name.startsWith("android") || name.startsWith("sqlite") || name.contains("beldetor") || name.contains("yuntongxun"))
                continue;

            Log.i("System.out", name);

            // With isClearAll false, the account, car_brand and user_permission tables are kept.
            // With true, only the name filter above applies, so user_permission is emptied too.
            if (!isClearAll) {
                //保留账号、品牌、权限表
                if (name.equals("account") || name.equals("car_brand") || name.equals("user_permission"))
                    continue;

                tables.add(name);
            } else {
                tables.add(name);
            }
        }
        // Table names are collected first and deleted afterwards. DELETE removes the rows but
        // keeps each table's schema. Any exception ends this loop and is caught, so the directory
        // removal below still runs.
        try {
            for (String name : tables) {
                db.execSQL("DELETE FROM  " + name);

                // Resets the static permission set at the same time as its table, so the two stay
                // in step.
                if ("user_permission".equals(name)) {
                    PermissionUtils.totalPermission = null;
                }
            }
        } catch (Exception ex) {
        }

        // The whole directory tree under PathConst.rootPath is removed whatever the value of
        // isClearAll.
        FileUtils.deleteDirectory(new File(PathConst.rootPath));

        new CommonInfoHelper(SysApplication.getInstance()).checkSelectorRegionSubs(false);

    }


    /**
     * Turns the item's tvNecessary label into a white-on-border "解析" button and adds a duplicate
     * check when the field loses focus. A single non-cancelable dialog is created here and reused
     * on every tap; parseVinCode shows it and dismisses it. carID and type go into the
     * duplicate-check request.
     */
    protected void initVinCodeConfig(final int carID, final int type, final CommonInputItem item, final CommonInfoHelper.CommonCallback<VinCodeInfo> callBack) {

        final ProgressDialog progressDialog = Utils.createNotCanceledDialog(this, "vin码解析中...");

        //解析事件
        View layoutView = item.getLayoutView();
        // updateCarModelChecking later rewrites this label's text and visibility, but the click
        // listener and styling set here stay in place.
        TextView tvNecessary = (TextView) layoutView.findViewById(R.id.tvNecessary);
        tvNecessary.setVisibility(View.VISIBLE);
        tvNecessary.setPadding(15, 10, 15, 10);
        tvNecessary.setText("解析");
        tvNecessary.setTextColor(getResources().getColor(R.color.pure_white));
        tvNecessary.setBackgroundResource(R.drawable.tv_border);
        tvNecessary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseVinCode(carID, type, item, callBack, progressDialog);
            }
        });

        //vincode校验
        item.getCtrlView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    vinCodeIsExisted(carID, type, item.getCtrlView().getText().toString().trim());
                }
            }
        });
    }


    /**
     * Validates locally first: an empty string or a pattern mismatch only shows a toast and makes
     * no request. A duplicate only produces a warning; the field is neither cleared nor blocked,
     * and business errors are ignored.
     */
    private void vinCodeIsExisted(final int carID, final int type, final String vincode) {
        if ("".equals(vincode)) {
            Utils.toast(this, "亲，VIN码不能为空哦~ ");
        } else if (!ValueConst.vincodePattern.matcher(vincode).matches()) {
            Utils.toast(this, "亲，VIN码格式不对哦~ ");
        } else {
            final CommonService service = ServiceUtils.getService(this, CommonService.class);
            CarCheckVinExistsRequest requestBody = new CarCheckVinExistsRequest(carID, type, vincode);
            service.vincodeIsExisted(requestBody, new BussinessCallBack<String>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The reply is read as raw JSON. Only a code above zero means the VIN is
                    // already stored: {"code":1} shows a toast, and {"code":0} only logs. A
                    // missing code or unparsable text changes nothing.
                    if (Utils.stringIsValid(responseInfo.result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.has("code")) {
                                int code = jsonObject.getInt("code");
                                if (code > 0) {
                                    Utils.toast(BaseActivity.this, "VIN码在数据库中已经存在，请重新输入");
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
    }


    /**
     * Validation runs on the upper-cased text, but the request sends the trimmed text in the case
     * it was typed. The dialog may be null, as the four-argument overload passes, and then no
     * progress is shown.
     */
    private void parseVinCode(int carID, final int type, final CommonInputItem item, final CommonInfoHelper.CommonCallback<VinCodeInfo> callBack, final ProgressDialog progressDialog) {

        String vincode = item.getCtrlView().getText().toString().trim().toUpperCase();

        if ("".equals(vincode)) {
            Utils.toast(this, "亲，VIN码不能为空哦~ ");
        } else if (!ValueConst.vincodePattern.matcher(vincode).matches()) {
            Utils.toast(this, "亲，VIN码格式不对哦~ ");
        } else {

            CommonService service = ServiceUtils.getService(this, CommonService.class);

            if (progressDialog != null) {
                progressDialog.show();
            }
            VinCodeRequest request = new VinCodeRequest();
            request.setVin(item.getCtrlView().getText().toString().trim());
            request.setIp(DeviceUtils.getLocalHostIp());
            service.vincodeResolve(request, new BussinessCallBack<VinCodeInfo>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(BaseActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<VinCodeInfo> responseInfo) {

                    VinCodeInfo vinCodeInfo = responseInfo.result;
                    // A result that fastjson serializes to "{}" has no non-null properties and is
                    // treated as a failed parse, just like a null result.
                    if (vinCodeInfo != null && !"{}".equals(JSON.toJSONString(vinCodeInfo))) {
                        // The car fields are only updated when a callback is supplied. Without
                        // one, the success toast still appears but the fields keep their old
                        // values.
                        if (callBack != null) {
                            parseVinResult(vinCodeInfo);
                            callBack.report(new ResponseInfo<VinCodeInfo>(null, vinCodeInfo, false));
                        }
                        Utils.toast(BaseActivity.this, "解析成功");
                    } else {
                        Utils.toast(BaseActivity.this, "解析失败");
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    //无论成功失败，都关闭进度框
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Chooses the catalogue branch only when modelID is numeric and above zero. For example,
     * "1234" gives otherType 0 and keeps the brand, series and model ids, while "0", "" or
     * non-numeric text gives otherType 1 with every id set to 0. The year is converted with
     * Utils.toNumeric in both branches.
     */
    protected void parseVinResult(VinCodeInfo vinCodeInfo) {
        //车款ID无效时按非库内车型处理
        if (Utils.isNumeric(vinCodeInfo.getModelID())) {
            int modelId = Integer.parseInt(vinCodeInfo.getModelID());
            otherType = modelId > 0 ? 0 : 1;
        } else {
            otherType = 1;
        }
        if (otherType == 1) {
            carBrand = new CarBrand(0, vinCodeInfo.getBrandName());
            carSeries = new CarSeries(0, vinCodeInfo.getCarSession(), vinCodeInfo.getCatalogID());
            carModel = new CarModel(0, vinCodeInfo.getModelName(), Utils.toNumeric(vinCodeInfo.getYear()));
        } else {
            carBrand = new CarBrand(Utils.toNumeric(vinCodeInfo.getBrandID()), vinCodeInfo.getBrandName());
            carSeries = new CarSeries(Utils.toNumeric(vinCodeInfo.getSeriesID()), vinCodeInfo.getCarSession(), vinCodeInfo.getCatalogID());
            carModel = new CarModel(Utils.toNumeric(vinCodeInfo.getModelID()), vinCodeInfo.getModelName(), Utils.toNumeric(vinCodeInfo.getYear()));
        }
    }


    /**
     * Same flow as the private overload, but it reads a plain TextView, takes no carID or type,
     * and resolves the VIN through PayService instead of CommonService.
     */
    public void parseVinCode(final TextView view, final CommonInfoHelper.CommonCallback<VinCodeInfo> callBack, final ProgressDialog progressDialog) {

        String vincode = view.getText().toString().trim().toUpperCase();

        if ("".equals(vincode)) {
            Utils.toast(this, "亲，VIN码不能为空哦~ ");
        } else if (!ValueConst.vincodePattern.matcher(vincode).matches()) {
            Utils.toast(this, "亲，VIN码格式不对哦~ ");
        } else {

            PayService payService = ServiceUtils.getService(this, PayService.class);

            if (progressDialog != null) {
                progressDialog.show();
            }
            VinCodeRequest request = new VinCodeRequest();
            request.setVin(view.getText().toString().trim());
            request.setIp(DeviceUtils.getLocalHostIp());
            payService.vincodeResolve(request, new BussinessCallBack<VinCodeInfo>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(BaseActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<VinCodeInfo> responseInfo) {

                    if (responseInfo.result != null && !"{}".equals(JSON.toJSONString(responseInfo.result))) {
                        if (callBack != null) {
                            parseVinResult(responseInfo.result);
                            callBack.report(new ResponseInfo<VinCodeInfo>(null, responseInfo.result, false));
                        }
                        Utils.toast(BaseActivity.this, "解析成功");
                    } else {
                        Utils.toast(BaseActivity.this, "解析失败");
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    //无论成功失败，都关闭进度框
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Runs the same parse without a progress dialog.
     */
    protected void parseVinCode(int carID, int type, CommonInputItem item, final CommonInfoHelper.CommonCallback<VinCodeInfo> callBack) {
        parseVinCode(carID, type, item, callBack, null);
    }


    public void updateCarModelChecking(final CommonInputItem item) {
        updateCarModelChecking(item, true);
    }


    /**
     * Copies the current car fields into an ActivityInput's intent, rebuilds carinfoDesc and
     * carInfoIsCorrect from those fields, and then writes the label and the field. When
     * needCompleted is false, a missing part resets the flag to true, but a part shown in red
     * still sets it to false.
     */
    public void updateCarModelChecking(final CommonInputItem item, boolean needCompleted) {

        TextView tvNecessary = (TextView) item.getLayoutView().findViewById(R.id.tvNecessary);
        // Allows the field to wrap, since the tab-separated summary can exceed one line.
        item.getCtrlView().setSingleLine(false);

        if (item != null) {

            if (item instanceof ActivityInput) {
                ActivityInput activityInput = (ActivityInput) item;
                Intent intent = activityInput.getIntent();

                if (intent != null) {
                    intent.removeExtra("carBrand");
                    intent.removeExtra("carSeries");
                    intent.removeExtra("carModel");
                    intent.removeExtra("otherType");

                    intent.putExtra("carBrand", carBrand);
                    intent.putExtra("carSeries", carSeries);
                    intent.putExtra("carModel", carModel);
                    intent.putExtra("otherType", otherType);
                }
            }
        }

        // The flag starts true and each failing part may clear it, so it ends as whatever the last
        // failing part set. For example, with needCompleted false, a red brand followed by a
        // missing series leaves it true.
        carInfoIsCorrect = true;
        carinfoDesc.setLength(0);


        // Off-catalogue models are judged only by their names and year; ids are not checked
        // because they are zero.
        if (otherType == 1) {

            //品牌
            if (carBrand != null && Utils.stringIsValid(carBrand.getName())) {
                carinfoDesc.append(Utils.toString(carBrand.getName()));
            } else {
                carInfoIsCorrect = false;
                if (!needCompleted) carInfoIsCorrect = true;
            }

            //车系
            if (carSeries != null && Utils.stringIsValid(carSeries.getName())) {
                carinfoDesc.append("\t");
                carinfoDesc.append(Utils.toString(carSeries.getName()));
            } else {
                carInfoIsCorrect = false;
                if (!needCompleted) carInfoIsCorrect = true;
            }

            //年款
            boolean modelHasYear = false;
            if (carModel != null && Utils.stringIsValid(carModel.getName())) {
                carinfoDesc.append("\t");
                // If the name already contains the year text, the name is shown alone; otherwise
                // the year is prefixed. For example, year 2015 with the name "2015款 1.6L" is shown
                // as is, while the name "1.6L" becomes "2015\t1.6L".
                modelHasYear = carModel.getName() != null && carModel.getName().contains(carModel.getYear() + "");
                // A year of zero or below keeps the text but shows it in red and marks the car
                // info incomplete.
                if (carModel.getYear() <= 0) {
                    carInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + (modelHasYear ? Utils.toString(carModel.getName()) : (carModel.getYear() + "\t" + Utils.toString(carModel.getName()))) + "</font>");
                } else {
                    carinfoDesc.append((modelHasYear ? Utils.toString(carModel.getName()) : (carModel.getYear() + "\t" + Utils.toString(carModel.getName()))));
                }
            } else {
                carInfoIsCorrect = false;
                if (!needCompleted) carInfoIsCorrect = true;
            }

        } else {
            //品牌
            if (carBrand != null && Utils.stringIsValid(carBrand.getName())) {
                // In the catalogue branch a brand counts as valid only with a positive id;
                // otherwise its name is shown in red.
                if (carBrand.getId() <= 0) {
                    carInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + Utils.toString(carBrand.getName()) + "</font>");
                } else {

                    carinfoDesc.append(Utils.toString(carBrand.getName()));
                }
            } else {
                carInfoIsCorrect = false;
                if (!needCompleted) carInfoIsCorrect = true;
            }

            //车系
            if (carSeries != null && Utils.stringIsValid(carSeries.getName())) {
                carinfoDesc.append("\t");

                // A series needs both a non-empty group id and a positive id to be shown normally.
                if (Utils.stringIsValid(carSeries.getGroupId()) && carSeries.getId() > 0) {
                    carinfoDesc.append(Utils.toString(carSeries.getName()));
                } else {
                    carInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + Utils.toString(carSeries.getName()) + "</font>");

                }
            } else {
                carInfoIsCorrect = false;
                if (!needCompleted) carInfoIsCorrect = true;
            }


            //年款
            boolean modelHasYear = false;
            if (carModel != null && Utils.stringIsValid(carModel.getName())) {
                carinfoDesc.append("\t");
                modelHasYear = carModel.getName() != null && carModel.getName().contains(carModel.getYear() + "");
                // A model needs both a positive year and a positive id; failing either one turns
                // it red.
                if (carModel.getYear() <= 0 || carModel.getId() <= 0) {
                    carInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + (modelHasYear ? Utils.toString(carModel.getName()) : (carModel.getYear() + "\t" + Utils.toString(carModel.getName()))) + "</font>");
                } else {
                    carinfoDesc.append((modelHasYear ? Utils.toString(carModel.getName()) : (carModel.getYear() + "\t" + Utils.toString(carModel.getName()))));
                }
            } else {
                carInfoIsCorrect = false;
                if (!needCompleted) carInfoIsCorrect = true;
            }

        }

        // The label is always made visible. Required items get "*", and incomplete info adds a
        // prompt after two tabs.
        if (carInfoIsCorrect) {
            tvNecessary.setVisibility(View.VISIBLE);
            tvNecessary.setText(item.isNecessary() ? "*" : "");
        } else {
            tvNecessary.setVisibility(View.VISIBLE);
            tvNecessary.setText((item.isNecessary() ? "*" : "") + "\t\t请选择完整车型");
        }

        // Html.fromHtml turns the font tags into red spans inside the field.
        item.getCtrlView().setText(Html.fromHtml(carinfoDesc.toString()));
    }


    /**
     * 判断当前点击的是否是EditText控件
     *
     * @param v  点击的View
     * @param ev MotionEvent对象
     * @return
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // Returns true only when v is an EditText and the touch lies outside its bounds in window
        // coordinates. For example, with left 100 and width 200, x 150 returns false and x 350
        // returns true. The inequalities are strict, so a touch exactly on an edge counts as
        // outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /*
    * 隐藏软键盘
    * @param token
    */
    private void hideSoftInput(IBinder token) {
        // A null token does nothing. HIDE_NOT_ALWAYS leaves the keyboard open if the user opened
        // it explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * The receiver created by registerMessageReceiver; a new one replaces this reference on each
     * call.
     */
    public MessageReceiver mMessageReceiver;

    public BroadcastReceiver refreshReceiver;
    /**
     * Created lazily by registerMessageReceiver and used again by onDestroy and by the receiver to
     * re-broadcast messages.
     */
    public LocalBroadcastManager localBroadcastManager;


    /**
     * 接收推送消息广播，当前页面在前台时进行处理
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            String runActivityClassName = cn.getClassName();


            // When another activity is on top, the broadcast is dropped. The one exception is when
            // this instance is HomeActivity and MainActivity is on top: a pass-through message is
            // then re-sent under the Tab action with the same message and extras.
            if (!runActivityClassName.equals(getComponentName().getClassName())) {
                //如果是MainActivity时，后续需要重新判断是否是HomeActivity
                if (runActivityClassName.equals(MainActivity.class.getName()) && HomeActivity.class.getName().equals(getComponentName().getClassName())) {
                    if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {//透传
                        String messge = intent.getStringExtra("message");
                        String extras = intent.getStringExtra("extras");

                        //Tab_MESSAGE_RECEIVED_ACTION
                        Intent msgIntent = new Intent("com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION");
                        msgIntent.putExtra("message", messge);
                        msgIntent.putExtra("extras", extras);
                        localBroadcastManager.sendBroadcast(msgIntent);
                        return;
                    }
                }
                return;
            }


            // Even when it is on top, this page must also pass Utils.isForeground before the
            // message is handled.
            if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction()) && Utils.isForeground(BaseActivity.this)) {
                processJPush(intent);
            }
        }
    }

    /**
     * Branches on the "action" extra. For a notification-opened action, the extras are parsed and
     * the message is marked read and handed to JPushHelper straight away. Otherwise, when there is
     * message text, an alert shows it, and OK does the same work. Failing both, the alert text is
     * taken from the parsed message's content. Cancel sends nothing.
     */
    public void processJPush(Intent intent) {

        final String messge = intent.getStringExtra("message");
        final String extras = intent.getStringExtra("extras");
        String action = intent.getStringExtra("action");

        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            if (!ExampleUtil.isEmpty(extras)) {
                JPushMessage message = JSON.parseObject(extras, JPushMessage.class);
                readMessage(message.getMsgID());
                JPushHelper jPushHelper = new JPushHelper();
                jPushHelper.initJPushMessage(BaseActivity.this, message);
            }
            return;
        } else {//透传
            if (Utils.stringIsValid(messge)) {
                // This alert is given the application context, while the extras-only alert below
                // uses the activity.
                Utils.fullJPushMsgAlert(SysApplication.getInstance(), messge, new Utils.AlertFullCallback() {
                    @Override
                    public void okAlert() {
                        if (!ExampleUtil.isEmpty(extras)) {
                            JPushMessage message = JSON.parseObject(extras, JPushMessage.class);
                            readMessage(message.getMsgID());
                            JPushHelper jPushHelper = new JPushHelper();
                            jPushHelper.initJPushMessage(BaseActivity.this, message);
                        }
                    }

                    @Override
                    public void cancelAlert() {
                    }
                });
            } else {
                if (!ExampleUtil.isEmpty(extras)) {
                    final JPushMessage message = JSON.parseObject(extras, JPushMessage.class);
                    if (message != null) {
                        String messageContent = message.getMsg();
                        Utils.fullJPushMsgAlert(BaseActivity.this, messageContent, new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
                                //标记为已读
                                readMessage(message.getMsgID());

                                JPushHelper jPushHelper = new JPushHelper();
                                jPushHelper.initJPushMessage(BaseActivity.this, message);
                            }

                            @Override
                            public void cancelAlert() {

                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Created on the first readMessage call and reused afterwards.
     */
    private MessageService messageService;


    /**
     * Sends the read-status request and ignores both the result and any business error.
     */
    private void readMessage(String messageID) {
        if (messageService == null)
            messageService = ServiceUtils.getService(this, MessageService.class);

        ReadStatusRequest readStatusRequest = new ReadStatusRequest();
        readStatusRequest.setMessageID(messageID);
        messageService.setReadStatus(readStatusRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {

            }
        });
    }


    /**
     * Each call builds a new receiver, registers it and adds it to broadcastReceiverList. Calling
     * it twice leaves two receivers active until onDestroy unregisters both.
     */
    public void registerMessageReceiver() {
        if (localBroadcastManager == null)
            localBroadcastManager = LocalBroadcastManager.getInstance(this);

        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        localBroadcastManager.registerReceiver(mMessageReceiver, filter);
        broadcastReceiverList.add(mMessageReceiver);
    }


}
