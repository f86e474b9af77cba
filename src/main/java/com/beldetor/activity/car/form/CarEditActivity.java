/*
 * Shows a car's editing hub: six rows, bound in order to the LinearLayout children of the body
 * layout, open the basic, info, standard config, options config, manual config and photo screens
 * for the car id from the launching intent. After layout, and again when a sub-screen returns
 * hasEdited true or an UPDATE_CARCONFIG_STATUS broadcast arrives, it fetches the car's per-page
 * status from CarService and rewrites each row's text and the four completion flags from the
 * reply. Those flags gate leaving: with the guider on, the pricing permission held and all four
 * pages complete, the user is offered the sales pricing screen; otherwise AppUtils.cancel handles
 * the exit using flag.
 */
package com.beldetor.activity.car.form;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.car.vehicle.CarPricingActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CarConfigWebFormActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.entity.car.CarInfoStatusDataModel;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑车辆信息
 */
@Deprecated
public class CarEditActivity extends BaseActivity {
    /**
     * Broadcast action registered in onCreate; each receipt re-fetches the status so the rows
     * reflect edits made on other screens.
     */
    public static final String UPDATE_CARCONFIG_STATUS = "update_carconfig_status";

    private String tag = "编辑车辆信息";

    private ImageView ivTitleBack;
    private TextView tvTitle;

    private LinearLayout layoutBody;


    /**
     * Order matters: index 0–5 matches the order of items and views, and updateViewByStatus
     * addresses rows by these same indices.
     */
    private final String[] itemNames = new String[] { "基础信息", "车辆信息", "标准配置", "选装及改装配置", "车辆配置(手动)", "车辆图片 " };
    /**
     * LinearLayout children of layoutBody in child order; the i-th one becomes the layout of the
     * i-th item.
     */
    private List<View> views = new ArrayList<View>();
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    /**
     * Scratch reference reused while building each row; only the list keeps them.
     */
    private CommonInputItem commonItem;


    private Account account;
    private CarService service;

    /**
     * Latest status list from the server, replaced on each successful fetch and read only by
     * updateViewByStatus.
     */
    private List<CarInfoStatusDataModel> carInfoStatusDataModels;

    /**
     * Stays 0 when no "id" extra is given; initCarInfoStatus then skips the fetch, so the rows
     * keep their initial text.
     */
    private int carId;

    /**
     * The four completion flags are set by onActivityResult and then overwritten from the server
     * reply; back() requires all four to be true.
     */
    private boolean hasEditedCarBasic = false;
    private boolean hasEditedCarInfo = false;
    private boolean hasEditedCarConfig = false;
    private boolean hasEditedCarPhoto = false;

    /**
     * Passed to AppUtils.cancel to choose how this screen exits.
     */
    private boolean flag = false;
    /**
     * Empty array by default so the pricing intent has a value to forward when no "carIds" extra
     * arrived.
     */
    private String[] carIds = new String[0];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_edit);


        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("id")) {
                carId = getIntent().getIntExtra("id", 0);
            }

            if (intent.hasExtra("flag")) {
                flag = intent.getBooleanExtra("flag", false);
            }
            if (intent.hasExtra("carIds")) {
                carIds = intent.getStringArrayExtra("carIds");
            }
        }

        // initLayout calls account.getUserId(), so a current user must exist before this screen
        // opens.
        account = LoginService.getCurrentUser(this);

        service = ServiceUtils.getService(this, CarService.class);

        layoutBody = (LinearLayout) this.findViewById(R.id.layoutBody);

        ivTitleBack = (ImageView) this.findViewById(R.id.ivTitleBack);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);

        // Must run after carId is read and layoutBody is found, because each row's intent captures
        // carId when it is built.
        initLayout();

        tvTitle.setText("编辑车辆信息");

        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        registerNewReceiver(updateReceiver, UPDATE_CARCONFIG_STATUS);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back(){
        // All three conditions must hold; a single incomplete page sends the user straight to the
        // normal exit.
        if (UserInfoUtils.hasOpenGuider(this)
                && PermissionUtils.hasPermission(this, "0302_btn42")
                    && (hasEditedCarBasic && hasEditedCarInfo && hasEditedCarConfig && hasEditedCarPhoto)) {
            Utils.alertDialogCancel(this, "转入销售定价", "是否立即进行销售定价操作？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(CarEditActivity.this, CarPricingActivity.class);
                            intent.putExtra("id", carId);
                            // The pricing screen always receives flag true, whatever this screen's
                            // own flag is.
                            intent.putExtra("flag", true).putExtra("carIds", carIds);
                            startActivity(intent);
                            // Closing this screen means going back from pricing does not return
                            // here.
                            CarEditActivity.this.finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining behaves exactly like the case where the pricing condition
                            // is not met.
                            AppUtils.cancel(flag, CarEditActivity.this);
                        }
                    });
        } else {
            AppUtils.cancel(flag, CarEditActivity.this);
        }

    }

    /**
     * 初始化界面
     */
    @SuppressWarnings("unchecked")
    private void initLayout() {
        // Only LinearLayout children are collected; other child types are skipped and take no row.
        int count = layoutBody.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layoutBody.getChildAt(i);
            if (view instanceof LinearLayout) {
                views.add(view);
            }
        }

        // The last argument is the callback code; onActivityResult maps result codes 116, 117 and
        // 119 returned by these screens to the matching flags.
        commonItem = new ActivityInput(this, itemNames[0], false,
                new Intent(this, CarBasicActivity.class).putExtra("isEditing", true).putExtra("id", carId), 116);
        items.add(commonItem);

        commonItem = new ActivityInput(this, itemNames[1], false,
                new Intent(this, CarInfoActivity.class).putExtra("isEditing", true).putExtra("id", carId), 117);
        items.add(commonItem);

        // Config URLs start with empty car and model ids; updateViewByStatus rebuilds them with
        // real ids once the status reply supplies the model id.
        String url = new CWHtmlModel(this).getCarStandardConfig("", account.getUserId(), "", "1");
        commonItem = new ActivityInput(this, itemNames[2], false,
                new Intent(this, CarConfigWebFormActivity.class).putExtra("tag", "车辆标准配置").putExtra("type", "standarconfig").putExtra("url", url), 121);
        commonItem.setHint("");
        items.add(commonItem);

        url = new CWHtmlModel(this).getCarOptionsConfig("", account.getUserId(), "", "1");
        commonItem = new ActivityInput(this, itemNames[3], false,
                new Intent(this, CarConfigWebFormActivity.class).putExtra("tag", "车辆选装及改装配置").putExtra("type", "optionsconfig").putExtra("url", url), 121);
        items.add(commonItem);

        url = new CWHtmlModel(this).getCarManualConfig("", account.getUserId(), "", "1");
        commonItem = new ActivityInput(this, itemNames[4], false,
                new Intent(this, CarConfigWebFormActivity.class).putExtra("tag", "车辆手动配置").putExtra("type", "manualconfig").putExtra("url", url), 121);
        items.add(commonItem);

        commonItem = new ActivityInput(this, itemNames[5], false,
                new Intent(this, CarPhotoActivity.class).putExtra("isEditing", true).putExtra("id", carId), 119);
        items.add(commonItem);

        // Requires at least six collected views; with fewer, views.get throws for the later rows.
        int i = 0;
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(i++));
            item.initCtrlView(this);
        }

        // First status fetch; rows show their initial state until the reply arrives.
        initCarInfoStatus(carId);
    }

    /**
     * 接受从其他页面返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without hasEdited, or with it false, changes nothing and triggers no refresh.
        if (data != null && data.hasExtra("hasEdited")) {
            boolean hasEdited = data.getBooleanExtra("hasEdited", false);
            if (hasEdited) {
                // Matched against resultCode, so the sub-screen must return its code as the
                // result; any other code, such as 121, only triggers the refresh.
                if (resultCode == 116) {
                    hasEditedCarBasic = true;
                }else if (resultCode == 117) {
                    hasEditedCarInfo = true;
                }else if (resultCode == 118) {
                    hasEditedCarConfig = true;
                }else if (resultCode == 119) {
                    hasEditedCarPhoto = true;
                }

                // The refresh resets and re-reads all flags, so once the reply arrives the
                // server's status replaces the flag set just above.
                initCarInfoStatus(carId);
            }
        }
    }

    private void initCarInfoStatus(final int fldCarId) {
        // Ids of 0 or below skip the request entirely.
        if(fldCarId > 0){
            // Created lazily once and reused; it cannot be cancelled by the user while the request
            // runs.
            if(progressDialog == null)
                progressDialog = Utils.createNotCanceledDialog(this, "更新状态中...");
            progressDialog.show();

            service.getCarInfoStatus(new CarIdRequest(fldCarId), new BussinessCallBack<List<CarInfoStatusDataModel>>() {

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    // On a business error only a toast appears; rows and flags keep their previous
                    // values.
                    Utils.toast(CarEditActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<List<CarInfoStatusDataModel>> responseInfo) {
                    // A null result is treated as a missing car: after the alert the screen
                    // closes.
                    if (responseInfo.result != null) {
                        carInfoStatusDataModels = responseInfo.result;

                        updateViewByStatus();
                    }else{
                        Utils.alert(CarEditActivity.this, "没有获取到车辆明细信息", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {
                                CarEditActivity.this.finish();
                            }
                        });
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The dialog is dismissed here in onFinish rather than in each branch above.
                    progressDialog.dismiss();
                }

            });
        }
    }

    /**
     * 根据从服务中返回的数据更新界面
     */
    private void updateViewByStatus(){
        // Reset first so that any page missing from the reply counts as not done.
        hasEditedCarBasic = false;
        hasEditedCarInfo = false;
        hasEditedCarConfig = false;
        hasEditedCarPhoto = false;

        for (int i = 0; i < carInfoStatusDataModels.size(); i++) {
            // Page numbers "1"–"4" map to basic, info, config and photo; any other page number is
            // ignored.
            switch (carInfoStatusDataModels.get(i).getPageNo()) {
                case "1":
                    // Only a status id of "1" counts as complete; any other value, null included,
                    // does not.
                    hasEditedCarBasic = "1"
                            .equals(carInfoStatusDataModels.get(i).getStatusID());
                    items
                            .get(0)
                            .getCtrlView()
                            .setText(Utils.formatHtmlContent(hasEditedCarBasic));
                    break;
                case "2":
                    hasEditedCarInfo = "1"
                            .equals(carInfoStatusDataModels.get(i).getStatusID());
                    items
                            .get(1)
                            .getCtrlView()
                            .setText(Utils.formatHtmlContent(hasEditedCarInfo));
                    break;
                case "3":
                    hasEditedCarConfig = "1"
                            .equals(carInfoStatusDataModels.get(i).getStatusID());

                    String url;
                    // Config type "1" means standard plus options config: rows 2 and 3 are shown
                    // and row 4 hidden, with the completion text shown on row 3.
                    if ("1".equals(carInfoStatusDataModels.get(i).getConfigType())) {
                        items
                                .get(3)
                                .getCtrlView()
                                .setText(Utils.formatHtmlContent(hasEditedCarConfig));

                        // Rebuilds the intent with the real car id and the model id from the
                        // reply, replacing the placeholder built in initLayout.
                        url = new CWHtmlModel(this).getCarStandardConfig(Utils.toString(carId),
                                account.getUserId(), carInfoStatusDataModels.get(i).getModelID(), "1");
                        ((ActivityInput) items.get(2)).setIntent(new Intent(
                                this, CarConfigWebFormActivity.class)
                                .putExtra("tag", "车辆标准配置").putExtra("type", "standarconfig")
                                .putExtra("url", url));
                        ((ActivityInput) items.get(2)).setCallBackCode(121);

                        url = new CWHtmlModel(this).getCarOptionsConfig(Utils.toString(carId),
                                account.getUserId(), carInfoStatusDataModels.get(i).getModelID(), "1");
                        ((ActivityInput) items.get(3)).setIntent(new Intent(
                                this, CarConfigWebFormActivity.class)
                                .putExtra("tag", "车辆选装配置")
                                .putExtra("type", "optionsconfig")
                                .putExtra("url", url));
                        ((ActivityInput) items.get(3)).setCallBackCode(121);

                        items.get(2).getLayoutView().setVisibility(View.VISIBLE);
                        items.get(3).getLayoutView().setVisibility(View.VISIBLE);
                        items.get(4).getLayoutView().setVisibility(View.GONE);
                    } else {
                        items
                                .get(4)
                                .getCtrlView()
                                .setText(Utils.formatHtmlContent(hasEditedCarConfig));

                        // Same rebuilding as above, for the manual config page.
                        url = new CWHtmlModel(this).getCarManualConfig(Utils.toString(carId),
                                account.getUserId(), carInfoStatusDataModels.get(i).getModelID(), "1");
                        ((ActivityInput) items.get(4)).setIntent(new Intent(
                                this, CarConfigWebFormActivity.class)
                                .putExtra("tag", "车辆手动配置")
                                .putExtra("type", "manualconfig").putExtra("url", url));
                        ((ActivityInput) items.get(4)).setCallBackCode(121);

                        items.get(2).getLayoutView().setVisibility(View.GONE);
                        items.get(3).getLayoutView().setVisibility(View.GONE);
                        items.get(4).getLayoutView().setVisibility(View.VISIBLE);
                    }
                    break;
                // Photo page status fills row 5, the photo row.
                case "4":
                    hasEditedCarPhoto = "1"
                            .equals(carInfoStatusDataModels.get(i).getStatusID());
                    items
                            .get(5)
                            .getCtrlView()
                            .setText(Utils.formatHtmlContent(hasEditedCarPhoto));
                    break;
            }

        }
    }



    /**
     * 更新车辆配置状态的广播接收器
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Skips the refresh when the activity is closing, so no progress dialog is shown on a
            // screen that is going away.
            if (!CarEditActivity.this.isFinishing()) {
                initCarInfoStatus(carId);
            }
        }
    };
}
