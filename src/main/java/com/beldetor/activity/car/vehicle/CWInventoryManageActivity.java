/*
 * Shows a grid of inventory categories with their car counts, filtered by region and store, and
 * opens the vehicle list for a tapped category. onCreate wires the views in initUI, then
 * getCarData sends the current regionId and subId to CarService, and setTextVal rebuilds the
 * shared blocks list that the adapter displays. Picking a region resets the store and reloads,
 * picking a store reloads, and returning to the screen reloads as well. Each tapped item passes
 * its key value and the current filter ids on to the next screen.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.car.CWInventoryAdapter;
import com.beldetor.dto.car.CWInventoryRequest;
import com.beldetor.dto.common.InventoryManageDTO;
import com.beldetor.entity.car.CWInventoryData;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存管理Activity界面
 *
 */
public class CWInventoryManageActivity extends BaseActivity {

    private CarService service;

    /**
     * Backing list handed to the adapter; setTextVal clears and refills this same instance, so it
     * must not be reassigned or the grid stops seeing updates.
     */
    private List<InventoryManageDTO> blocks = new ArrayList<InventoryManageDTO>();
    /**
     * Created lazily once and reused; every load overwrites its region and store ids before
     * sending.
     */
    private CWInventoryRequest request;
    private CWInventoryAdapter adapter;
    private GridView gridViewManage;
    private TextView tvReginName;
    private TextView tvSubName;

    private Account account;

    private ImageView ivAdd; //新车入库

    /**
     * Both ids start empty and are sent as they are in the first load, before the user picks
     * anything.
     */
    private String subId = "";
    private String regionId = "";


    /**
     * Takes the car count of the row whose title type is Publish2WEB; a load without such a row
     * keeps the previous value.
     */
    private int shareCount = 0; //共享数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_inventory_manage);

        initUI();
        // First load runs with the initial empty region and store ids.
        getCarData();

        new ActivityHeaderHelper(this).initHeader("库存管理", true);
    }

    private void initUI() {
        account = LoginService.getCurrentUser(this);
        gridViewManage = (GridView) findViewById(R.id.gridViewManage);
        tvReginName = (TextView) findViewById(R.id.tvReginName);
        tvSubName = (TextView) findViewById(R.id.tvSubName);

        //新增入库
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        // The add button is shown only when the user holds permission key "0201_btn01"; otherwise
        // it is removed from layout.
        if (PermissionUtils.hasPermission(this, "0201_btn01")) {
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setImageResource(R.mipmap.icon_add_right);
            // Colour 0 is fully transparent ARGB, which clears any background behind the icon.
            ivAdd.setBackgroundColor(0);
        } else {
            ivAdd.setVisibility(View.GONE);
        }


        service = ServiceUtils.getService(this, CarService.class);
        // The region picker fills tvReginName; the watcher below reads the chosen id back from
        // that view's tag.
        SelectorHelper.onlyRegionChoiceDialog(this, true, account.getUserId(), tvReginName);

        adapter = new CWInventoryAdapter(this, R.layout.item_inventory_manage, blocks);
        gridViewManage.setAdapter(adapter);

        tvReginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A concrete region (not empty, not "全国") gets a store picker bound to that
                // region, and the store selection is reset.
                if (!"".equals(s.toString()) && !"全国".equals(s.toString())) {
                    SelectorHelper.onlyStoreChoiceDialog(CWInventoryManageActivity.this, true, account.getUserId(), Utils.toString(tvReginName.getTag()), tvSubName);
                    regionId = Utils.toString(tvReginName.getTag());
                    // Resetting to the placeholder fires the store watcher, which ignores "门店", so
                    // no second load starts from here.
                    tvSubName.setText("门店");
                    subId = "";
                } else if ("全国".equals(s.toString())) {
                    regionId = Utils.toString(tvReginName.getTag());
                    tvSubName.setText("门店");
                    subId = "";
                    tvSubName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.toast(CWInventoryManageActivity.this, "请选择大区");
                        }
                    });
                }

                // Reloads on every region text change; for empty text regionId is left unchanged.
                getCarData();
            }
        });


        //新车入库
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWInventoryManageActivity.this, CWAddCarActivity.class);
                startActivity(intent);
            }
        });

        tvSubName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Skips empty text and the placeholder, so only a real store choice updates subId
                // and reloads.
                if (!"".equals(s.toString()) && !"门店".equals(s.toString())) {
                    subId = Utils.toString(tvSubName.getTag());

                    getCarData();
                }
            }
        });
    }

    /**
     * 获取库存信息
     */
    private void getCarData() {

        // The dialog is built once and reused by later loads, including those from onRestart.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(CWInventoryManageActivity.this, "加载中...");
        }

        if (request == null) {
            request = new CWInventoryRequest();
        }
        request.setRegionID(regionId);
        request.setSubID(subId);
        progressDialog.show();


        service.getCarStorageModelList(request, new BussinessCallBack<List<CWInventoryData>>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(CWInventoryManageActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWInventoryData>> responseInfo) {
                // A null result leaves the grid showing the previous data.
                if (responseInfo.result != null) {
                    setTextVal(responseInfo.result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the dialog that was shown just before the request.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Maps each server row to a grid item that targets CWVehicleListActivity, carrying title,
     * null-guarded title type, car count and key value as text.
     */
    private void setTextVal(List<CWInventoryData> data) {

        blocks.clear();

        for (int i = 0; i < data.size(); i++) {
            blocks.add(
                    new InventoryManageDTO(Utils.toString(data.get(i).getTitleName()),
                            CWVehicleListActivity.class,
                            IsNullString.isNull(data.get(i).getTitleType()),
                            Utils.toString(data.get(i).getCarNum()),
                            Utils.toString(data.get(i).getKeyValue())));

            if ("Publish2WEB".equals(data.get(i).getTitleType())) {
                shareCount = data.get(i).getCarNum();//共享件数
            }
        }
        adapter.notifyDataSetChanged();


        // The listener is set again after each load and reads the item from the adapter, so it
        // always matches the list currently shown.
        gridViewManage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InventoryManageDTO inventory = adapter.getItem(position);
                // Items without a target screen do nothing when tapped.
                if (inventory.getaClass() == null){
                    return;
                }
                Intent intent = new Intent(CWInventoryManageActivity.this, inventory.getaClass());
                // The extra's key depends on the title type; for PurchaseType a key value "4" is
                // sent as "04", any other value unchanged.
                if ("PublicStatus".equals(inventory.getTitleType())) {
                    intent.putExtra("publicStatus", inventory.getKeyValue());
                } else if ("Publish2WEB".equals(inventory.getTitleType())) {
                    intent.putExtra("publish2WEB", inventory.getKeyValue());
                } else if ("CommonStatus".equals(inventory.getTitleType())) {
                    intent.putExtra("commonStatus", inventory.getKeyValue());
                } else if("PurchaseType".equals(inventory.getTitleType().trim())) {
                    intent.putExtra("PurchaseType",("4".equals(inventory.getKeyValue())) ? "0"+inventory.getKeyValue():inventory.getKeyValue());
                }
                // Passes the current filters so the opened list matches the counts shown here.
                intent.putExtra("subId", subId);
                intent.putExtra("regionId", regionId);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when coming back, so counts reflect changes made on other screens such as adding
        // a car.
        getCarData();
    }
}
