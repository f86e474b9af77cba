/*
 * Walks the user from brand to series to model in one list and returns the choice with
 * RESULT_CODE. Brands come from the local database or the service; series and models come from the
 * service. Each loader flattens the grouped response and passes it to show, which refills the
 * adapter labels and the parallel rows list and records the step. onItemClick uses the row object
 * to load the next level or finish through choose, and onBackPressed uses step to reload the
 * previous level. The needCompleted, needsCustomers and isMutilCar extras change where the walk
 * starts and stops.
 */
package com.beldetor.business.tool.carmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.filter.dto.BrandRequest;
import com.beldetor.filter.dto.CarSeriesRequest;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarBrandGroup;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarModelGroup;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.entity.common.CarSeriesGroup;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.db.Databases;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择：品牌 → 车系 → 车款，返回结果码 RESULT_CODE 及 carBrand、carSeries、carModel、otherType。
 * extras: needCompleted（默认true，false 时选到车系即返回），needsCustomers（加"不限品牌""不限车系"），
 * isMutilCar 与 carBrand、carSeries（VIN码匹配到多款车型时从该车系的车款选起）
 */
public class CarModelChoiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Result code that choose passes to setResult; callers compare against it rather than
     * RESULT_OK.
     */
    public static final int RESULT_CODE = 100;
    public static final String UNLIMITED_BRAND = "不限品牌";
    public static final String UNLIMITED_SERIES = "不限车系";

    /**
     * Levels recorded in step by show; onBackPressed reads step to decide which level to reload.
     */
    private static final int STEP_BRAND = 0;
    private static final int STEP_SERIES = 1;
    private static final int STEP_MODEL = 2;

    /**
     * When false, picking a series finishes without loading models.
     */
    private boolean needCompleted = true;
    /**
     * When true, show puts an unlimited row at the top of the brand and series lists.
     */
    private boolean needsCustomers = false;

    private int step = STEP_BRAND;
    private ArrayAdapter<String> adapter;
    /**
     * Holds the real objects behind the adapter's labels at the same positions. This lets
     * onItemClick map a tapped position back to a brand, series, model or unlimited string.
     */
    private List<Object> rows = new ArrayList<Object>();
    private CommonService service;

    /**
     * Kept across steps: loadSeries and choose read the brand picked earlier, and loadModels reads
     * the chosen series.
     */
    private CarBrand carBrand;
    private CarSeries carSeries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_car_model_choice);
        needCompleted = getIntent().getBooleanExtra("needCompleted", true);
        needsCustomers = getIntent().getBooleanExtra("needsCustomers", false);
        service = ServiceUtils.getService(this, CommonService.class);

        ListView lvList = (ListView) findViewById(R.id.lvList);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(this);
        new ActivityHeaderHelper(this).initHeader("选择品牌", true, null, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without a carSeries extra, isMutilCar is ignored and the walk starts from brands.
        if (getIntent().getBooleanExtra("isMutilCar", false) && getIntent().getSerializableExtra("carSeries") != null) {
            // 一个VIN码匹配到多款车型：直接从其车系的车款中选
            carBrand = (CarBrand) getIntent().getSerializableExtra("carBrand");
            carSeries = (CarSeries) getIntent().getSerializableExtra("carSeries");
            loadModels();
        } else {
            loadBrands();
        }
    }

    /**
     * step is set only when data arrives, so until a request answers, back presses act on the
     * level still on screen.
     */
    private void show(int step, String title, List<?> items, String unlimited) {
        this.step = step;
        rows.clear();
        adapter.clear();
        // Model lists pass null and so never get this row. For example, a brand list with
        // needsCustomers gives rows [UNLIMITED_BRAND, brand1, brand2], and position 0 maps to the
        // string.
        if (needsCustomers && unlimited != null) {
            rows.add(unlimited);
            adapter.add(unlimited);
        }
        for (Object item : items) {
            rows.add(item);
            adapter.add(label(item));
        }
        adapter.notifyDataSetChanged();
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * A brand label is its group name and name joined by a tab. A model label is its year, a
     * suffix and a tab, followed by the name. Anything else falls back to Utils.toString.
     */
    private static String label(Object item) {
        if (item instanceof CarBrand) {
            CarBrand brand = (CarBrand) item;
            return Utils.toString(brand.getGroupName()) + "\t" + Utils.toString(brand.getName());
        } else if (item instanceof CarSeries) {
            return Utils.toString(((CarSeries) item).getName());
        } else if (item instanceof CarModel) {
            CarModel model = (CarModel) item;
            return model.getYear() + "款\t" + Utils.toString(model.getName());
        }
        return Utils.toString(item);
    }

    /**
     * 品牌先取本地库，没有时从服务端取并存下
     */
    private void loadBrands() {
        // Brands from the database are shown as saved; each had its group name set before saving,
        // so the labels still show the group.
        final DbUtils db = Databases.create(this);
        List<CarBrand> brands = null;
        try {
            brands = db.findAll(CarBrand.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty list, or a database read that threw, falls through to the service.
        if (Utils.listIsValid(brands)) {
            show(STEP_BRAND, "选择品牌", brands, UNLIMITED_BRAND);
            return;
        }
        // Uses the progressDialog field inherited from BaseActivity; the series and model loads
        // show none.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        progressDialog.show();
        service.getCarBrands(new BussinessCallBack<List<CarBrandGroup>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarModelChoiceActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CarBrandGroup>> responseInfo) {
                List<CarBrand> all = new ArrayList<CarBrand>();
                if (responseInfo.result != null) {
                    for (CarBrandGroup group : responseInfo.result) {
                        // Groups without a list are skipped.
                        if (group.getList() == null) {
                            continue;
                        }
                        for (CarBrand brand : group.getList()) {
                            // Copies the group's name onto each brand, so the flat list and the
                            // copies saved in the database can still label brands by group.
                            brand.setGroupName(group.getGroupName());
                            all.add(brand);
                        }
                    }
                }
                try {
                    // A save failure is only logged, and the fetched list is shown anyway.
                    db.saveAll(all);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                show(STEP_BRAND, "选择品牌", all, UNLIMITED_BRAND);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    private void loadSeries() {
        BrandRequest request = new BrandRequest();
        // Uses the brand chosen in onItemClick or passed in through the extras.
        request.setBrandID(carBrand.getId());
        service.getCarSeries(request, new BussinessCallBack<List<CarSeriesGroup>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarModelChoiceActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CarSeriesGroup>> responseInfo) {
                List<CarSeries> all = new ArrayList<CarSeries>();
                if (responseInfo.result != null) {
                    for (CarSeriesGroup group : responseInfo.result) {
                        if (group.getList() != null) {
                            all.addAll(group.getList());
                        }
                    }
                }
                show(STEP_SERIES, Utils.toString(carBrand.getName()), all, UNLIMITED_SERIES);
            }
        });
    }

    private void loadModels() {
        CarSeriesRequest request = new CarSeriesRequest();
        request.setSeriesID(carSeries.getId());
        service.getCarModels(request, new BussinessCallBack<List<CarModelGroup>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarModelChoiceActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CarModelGroup>> responseInfo) {
                List<CarModel> all = new ArrayList<CarModel>();
                if (responseInfo.result != null) {
                    for (CarModelGroup group : responseInfo.result) {
                        if (group.getList() != null) {
                            all.addAll(group.getList());
                        }
                    }
                }
                // Passing null means no unlimited row at model level; step becomes STEP_MODEL.
                show(STEP_MODEL, Utils.toString(carSeries.getName()), all, null);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // rows and the adapter share positions, so this is the object behind the tapped label.
        Object row = rows.get(position);
        if (row instanceof CarBrand) {
            carBrand = (CarBrand) row;
            loadSeries();
        } else if (row instanceof CarSeries) {
            carSeries = (CarSeries) row;
            // For example, with needCompleted false, tapping a series returns the brand and series
            // with no carModel extra.
            if (needCompleted) {
                loadModels();
            } else {
                choose(carBrand, carSeries, null);
            }
        } else if (row instanceof CarModel) {
            choose(carBrand, carSeries, (CarModel) row);
        } else if (UNLIMITED_BRAND.equals(row)) {
            // An unlimited brand implies an unlimited series; both are built with id 0 and
            // returned at once.
            choose(new CarBrand(0, UNLIMITED_BRAND), new CarSeries(0, UNLIMITED_SERIES, ""), null);
        } else if (UNLIMITED_SERIES.equals(row)) {
            // Keeps the chosen brand but returns an unlimited series with id 0.
            choose(carBrand, new CarSeries(0, UNLIMITED_SERIES, ""), null);
        }
    }

    private void choose(CarBrand brand, CarSeries series, CarModel model) {
        Intent data = new Intent();
        data.putExtra("carBrand", brand);
        data.putExtra("carSeries", series);
        // carModel is left out, rather than put as null, when the walk stops above model level.
        if (model != null) {
            data.putExtra("carModel", model);
        }
        // otherType is 0 on every result from this screen.
        data.putExtra("otherType", 0);
        setResult(RESULT_CODE, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Going back reloads the previous level from the service, or brands from the cache,
        // instead of reusing the old list.
        if (step == STEP_MODEL) {
            loadSeries();
        } else if (step == STEP_SERIES) {
            loadBrands();
        } else {
            super.onBackPressed();
        }
    }
}
