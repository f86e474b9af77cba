/*
 * Audits one car preparation record. onCreate reads the record ID, car ID and check type from the
 * extras, loads the record, and shows the car name and its items as text rows. The items list is
 * the working copy, and showItems rebuilds the display strings from it. Outside DETECT, a tapped
 * item is edited in CarReorganizeItemActivity and written back in onActivityResult. Confirm or
 * reject sends the required audit opinion, a status code and the whole item list, including local
 * edits, in one DealReorganizeRequest. On success the screen sends the refresh broadcast and
 * finishes.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.IdRequest;
import com.beldetor.dto.car.DealReorganizeRequest;
import com.beldetor.entity.car.CarReorganize;
import com.beldetor.entity.car.CarReorganizeItem;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 整备审核、销售经理审核（extras: id 整备记录ID, cid 车辆ID, type 为 EnumConst.CarCheckType 的名称）：
 * 看整备记录和项目（整备审核时可点项目改费用、工时、负责人），填审核意见后通过或驳回
 */
public class CarMutiCheckActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String AUDIT_STATUS_PASS = "1";
    public static final String AUDIT_STATUS_REJECT = "2";
    /**
     * Used both as the request code and as the result code that onActivityResult expects, so the
     * item screen must finish with this same value.
     */
    private static final int REQUEST_CODE_ITEM = 111;

    private CarService service;
    private SpecchEditTextInput specchEditTextInput;
    private Account account;
    /**
     * Both IDs stay 0 when their extra is missing. id selects the record to load and is sent with
     * carId in the audit request.
     */
    private int id = 0;
    private int carId = 0;
    /**
     * Only DETECT changes behaviour: it sets the manager title and disables item editing. Any
     * other value, including this default, keeps the preparation audit; the value is also sent
     * with the audit.
     */
    private String checkType = EnumConst.CarCheckType.REORGANIZE.name();

    private TextView tvCarName;
    private ArrayAdapter<String> itemAdapter;
    /**
     * Runs parallel to the rows of itemAdapter: showItems adds one string per item in order, so a
     * list position indexes this list directly.
     */
    private List<CarReorganizeItem> items = new ArrayList<CarReorganizeItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_car_muti_check);

        account = LoginService.getCurrentUser(this);
        service = ServiceUtils.getService(this, CarService.class);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", 0);
            carId = intent.getIntExtra("cid", 0);
            if (intent.hasExtra("type")) {
                checkType = intent.getStringExtra("type");
            }
        }

        tvCarName = (TextView) findViewById(R.id.tvCarName);
        ListView lvItems = (ListView) findViewById(R.id.lvItems);
        itemAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvItems.setAdapter(itemAdapter);
        lvItems.setOnItemClickListener(this);

        specchEditTextInput = new SpecchEditTextInput("", false); //审核意见
        specchEditTextInput.setLinearLayout((LinearLayout) findViewById(R.id.layoutLog));
        specchEditTextInput.initView(this);
        specchEditTextInput.getEtLog().setHint("请输入审核意见");

        // Must exist before loadReorganize below, which shows it.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中..");
        ((TextView) findViewById(R.id.tvConfirm)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvRejected)).setOnClickListener(this);
        new ActivityHeaderHelper(this).initHeader(isDetect() ? "销售经理审核" : "整备审核", true);
        loadReorganize();
    }

    private boolean isDetect() {
        return EnumConst.CarCheckType.DETECT.name().equals(checkType);
    }

    private void loadReorganize() {
        progressDialog.show();
        service.getCarReorganizeById(new IdRequest(id), new BussinessCallBack<CarReorganize>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarMutiCheckActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CarReorganize> responseInfo) {
                CarReorganize reorganize = responseInfo.result;
                // An empty response leaves the previous car name and items as they were.
                if (reorganize == null) {
                    return;
                }
                tvCarName.setText(Utils.toString(reorganize.getFldCarName()) + "\t" + Utils.toString(reorganize.getFldPlate()));
                items.clear();
                if (reorganize.getCarReorganizeItemList() != null) {
                    items.addAll(reorganize.getCarReorganizeItemList());
                }
                showItems();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Clears and refills the adapter from items: each item becomes its type and name on the first
     * line, and cost, hours and worker on the second. Call this after every change to items.
     */
    private void showItems() {
        itemAdapter.clear();
        for (CarReorganizeItem item : items) {
            itemAdapter.add(Utils.toString(item.getTermType()) + "\t" + Utils.toString(item.getTermName())
                    + "\n费用(元)：" + Utils.toString(item.getCost()) + "\t工时(h)：" + Utils.toString(item.getWorkingHours())
                    + "\t负责人：" + Utils.toString(item.getWorker()));
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * 整备审核时点项目去修改
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // In DETECT mode taps are ignored, so the manager audit cannot change items.
        if (!isDetect()) {
            startActivityForResult(new Intent(this, CarReorganizeItemActivity.class)
                    .putExtra("carReorganizeItem", items.get(position))
                    .putExtra("position", position), REQUEST_CODE_ITEM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ITEM && resultCode == REQUEST_CODE_ITEM && data != null) {
            int position = data.getIntExtra("position", -1);
            CarReorganizeItem item = (CarReorganizeItem) data.getSerializableExtra("carReorganizeItem");
            // A missing position (-1) or one outside the list is ignored. With 3 items, position 2
            // replaces the last one and the list is redrawn.
            if (item != null && position >= 0 && position < items.size()) {
                items.set(position, item);
                showItems();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvConfirm) {
            audit(AUDIT_STATUS_PASS, "审核通过！");
        } else if (view.getId() == R.id.tvRejected) {
            audit(AUDIT_STATUS_REJECT, "驳回成功！");
        }
    }

    private void audit(String auditStatus, final String doneText) {
        String auditLog = specchEditTextInput.getEtLog().getText().toString().trim();
        // The text is trimmed first, so an opinion of only spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(auditLog)) {
            Utils.toast(this, "请填写审核意见！");
            return;
        }
        DealReorganizeRequest request = new DealReorganizeRequest();
        request.setId(id);
        request.setCarId(carId);
        request.setCheckType(checkType);
        request.setAuditLog(auditLog);
        request.setAuditStatus(auditStatus);
        request.setOperator(account.getUserId());
        // The full list goes with the audit, so edits made through onActivityResult reach the
        // server only here.
        request.setCarReorganizeItemList(items);
        progressDialog.show();
        service.dealWithReorganize(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarMutiCheckActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.toast(CarMutiCheckActivity.this, doneText);
                sendRefreshReceiver();
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }
}
