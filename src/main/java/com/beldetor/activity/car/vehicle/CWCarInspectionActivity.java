/*
 * Shows the vehicle inspection checklist of an assessment order: six rows, each opening a web form
 * for one inspection area and showing a done or not-done marker loaded from the server. onCreate
 * reads the assessment and task ids, sets a header whose right button opens the purchase detection
 * report, starts the status request, then builds the rows. The rows sit in items in a fixed order,
 * which updateViewByData relies on to pair each row with its status field. An action_refresh
 * broadcast closes the screen.
 */
package com.beldetor.activity.car.vehicle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.AssessWebFormActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.entity.buy.AssessWorkDetails;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆检测
 */
public class CWCarInspectionActivity extends BaseActivity implements View.OnClickListener {
    private Account account;
    private DbUtils dbUtils;
    private AssessWorkService service;

    /**
     * Used for the form and report URLs, while taskId is the value the status request is sent
     * with; both default to 0 when the extra is missing.
     */
    private int assessId;
    private int taskId;

    private CommonInputItem commonItem;
    private LinearLayout layoutBodyMore;

    private List<CommonInputItem> items = new ArrayList<>();
    private List<View> views = new ArrayList<>();

    /**
     * Index i labels the i-th row built in initLayout, so this order has to match the order of the
     * URL builders there.
     */
    private String[] itemNames = new String[]{"结构检测", "外部检测", "内部检测", "原地启动", "全车漆面检测", "全车磨损检测"};
    private AssessWorkDetails assessWorkDetails;
    /**
     * Sent to every form as its isEditing extra; nothing here changes it from false.
     */
    private boolean isEditing = false;

    /**
     * Passed to every form URL builder; it stays 1 here.
     */
    private int carCheckedType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_car_inspection);

        this.service = ServiceUtils.getService(this, AssessWorkService.class);
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        this.dbUtils = Databases.create(this);
        this.account = LoginService.getCurrentUser(this);

        // bindLayout only starts the status request; the rows that its result writes into are
        // created by initLayout.
        bindLayout();
        initLayout();

        // An action_refresh broadcast finishes this screen rather than reloading its data.
        initRefreshReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("action_refresh".equals(action)) {
                        CWCarInspectionActivity.this.finish();
                    }
                }
            }
        });

    }

    private void bindLayout() {
        Intent intent = this.getIntent();
        if (intent.hasExtra("id")) {
            assessId = intent.getIntExtra("id", 0);
        }
        if (intent.hasExtra("taskId")) {
            taskId = intent.getIntExtra("taskId", 0);
        }

        ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this, true);
        // The header's right-hand button is routed to this activity's onClick.
        headerHelper.initHeader("车辆检测", true, "下一步", true, this);

        loadData(taskId, false);
    }

    private void initLayout() {
        layoutBodyMore = (LinearLayout) findViewById(R.id.layoutBodyMore);

        int childCount;
        items.clear();
        views.clear();
        // Only LinearLayout children of layoutBodyMore count as row views, in layout order; at
        // least six are needed, because each of the six items below takes views.get(i).
        childCount = layoutBodyMore.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = layoutBodyMore.getChildAt(i);
                if (view instanceof LinearLayout) {
                    views.add(view);
                }
            }
        }

        String url;
        url = new CWHtmlModel(this).getWorkTaskFrameworkManageHtmlURLWithTaskId(Utils.toString(assessId), carCheckedType);
        // Each row carries its own request code; the codes are not in row order, as the external
        // row uses 1003 and the internal row 1002.
        commonItem = new ActivityInput(this, itemNames[0], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", assessId).putExtra("isEditing", isEditing).putExtra("url", url), 1001);
        items.add(commonItem);
        url = new CWHtmlModel(this).getWorkTaskExternalTestingManageHtmlURLWithTaskId(Utils.toString(assessId), carCheckedType);
        commonItem = new ActivityInput(this, itemNames[1], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", assessId).putExtra("isEditing", isEditing).putExtra("url", url), 1003);
        items.add(commonItem);
        url = new CWHtmlModel(this).getWorkTaskInsideTestingManageHtmlURLWithTaskId(Utils.toString(assessId), carCheckedType);
        commonItem = new ActivityInput(this, itemNames[2], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", assessId).putExtra("isEditing", isEditing).putExtra("url", url), 1002);
        items.add(commonItem);
        url = new CWHtmlModel(this).getWorkTaskInPlaceStartManageHtmlURLWithTaskId(Utils.toString(assessId), carCheckedType);
        commonItem = new ActivityInput(this, itemNames[3], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", assessId).putExtra("isEditing", isEditing).putExtra("url", url), 1004);
        items.add(commonItem);
        url = new CWHtmlModel(this).getWorkTaskWholeCarPaintTestingManageHtmlURLWithTaskId(Utils.toString(assessId), carCheckedType);
        commonItem = new ActivityInput(this, itemNames[4], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", assessId).putExtra("isEditing", isEditing).putExtra("url", url), 1005);
        items.add(commonItem);
        url = new CWHtmlModel(this).getWorkTaskWholeCarAbrasionTestingManageHtmlURLWithTaskId(Utils.toString(assessId), carCheckedType);
        commonItem = new ActivityInput(this, itemNames[5], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", assessId).putExtra("isEditing", isEditing).putExtra("url", url), 1006);
        items.add(commonItem);

        int i = 0;
        // Binds items to row views by position, so the first LinearLayout child becomes the
        // structure row, the second the external row, and so on.
        for (CommonInputItem commonInputItem : items) {
            commonInputItem.setLayoutView(views.get(i));
            commonInputItem.initCtrlView(this);
            i++;
        }

        // Shows every row as not done until the server data arrives.
        updateViewByData(null);
    }

    private void loadData(int id, final boolean onlyUpdateStatus) {
        progressDialog.show();
        service.getMobileBaseV2ByTaskIdOld(new TaskIdRequest(id), new BussinessCallBack<AssessWorkDetails>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.alert(CWCarInspectionActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<AssessWorkDetails> responseInfo) {
                assessWorkDetails = responseInfo.result;
                // A null result or a task id of 0 or less counts as not loaded and only raises an
                // alert, leaving the rows as they were.
                if (assessWorkDetails != null && assessWorkDetails.getTaskID() > 0) {
                    CWCarInspectionActivity.this.updateViewByData(assessWorkDetails, onlyUpdateStatus);
                } else {
                    Utils.alert(CWCarInspectionActivity.this, "没有加载到评估工单信息");
                }
            }

            @Override
            public void onFinish() {
                // The progress dialog is dismissed here for both successful and failed requests.
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    private void updateViewByData(AssessWorkDetails assessWorkDetail) {
        updateViewByData(assessWorkDetail, false);
    }

    private void updateViewByData(AssessWorkDetails assessWorkDetail, boolean onlyUpdateStatus) {
        // Each status is converted to a number and compared with 1, so only 1 marks a row done;
        // null details, as before loading, mark all six rows not done.
        commonItem = items.get(0);
        commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getFdStatus()))));
        commonItem = items.get(1);
        commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getOdStatus()))));
        commonItem = items.get(2);
        commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getIdStatus()))));
        commonItem = items.get(3);
        // The in-place start row is driven by getLocalStart rather than a field ending in Status.
        commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getLocalStart()))));
        commonItem = items.get(4);
        commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getFaceStatus()))));
        commonItem = items.get(5);
        commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getWearStatus()))));
    }

    @Override
    public void onClick(View v) {
        // The report URL always uses type 1, whatever carCheckedType holds, and the report is
        // opened without waiting for a result.
        String url = new CWHtmlModel(this).getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(Utils.toString(assessId), 1);

        Intent intent = new Intent(CWCarInspectionActivity.this, CWCarReportActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
