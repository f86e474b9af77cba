package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.common.base.utils.SharedPreferencesUtils;
import com.beldetor.entity.car.CarBean;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.help.form.CommonInputItem;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * V4 adding a car (库存管理 "+" -> CWAddCarActivity), V8 editing it (CWAddCarActivity `carId`) and V6 its
 * technical parameters (CWVehicleParameterActivity).
 */
public class AddAndEditCarTest extends SignedInScreenTest {

    private static CommonInputItem item(CWAddCarActivity screen, String name) throws Exception {
        Field field = CWAddCarActivity.class.getDeclaredField("inputTypeHelper");
        field.setAccessible(true);
        InputTypeHelper form = (InputTypeHelper) field.get(screen);
        return form == null ? null : form.getCommonInputItem(name);
    }

    private static CWAddCarActivity opened(final CWAddCarActivity screen) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return item(screen, "收购类型") != null && findText(screen.getWindow().getDecorView(), "手续信息") != null;
            }
        });
        return screen;
    }

    @Test
    public void addsACarFromTheForm() throws Exception {
        new CommonInfoHelper(ctx).checkSelectorRegionSubs(false); // as LoginActivity does
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ValueConst.UserRegionSubInfos != null;
            }
        });
        CWInventoryManageActivity overview = openTile("库存管理", CWInventoryManageActivity.class);
        overview.findViewById(R.id.ivAdd).performClick();
        final CWAddCarActivity add = opened(next(overview, CWAddCarActivity.class));

        add.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("VIN*,收购类型,必填字段不能为空!", ShadowToast.getTextOfLatestToast());

        // the user's first store is filled in; VIN, the model from the picker, the purchase type
        assertEquals("华东大区\t上海浦东店", item(add, "大区专卖店").getCtrlView().getText().toString());
        item(add, "VIN*").getCtrlView().setText("LFV2A21K0K3000009");
        item(add, "车型名称").getCtrlView().performClick();
        CarBrand brand = new CarBrand();
        brand.setId(1);
        brand.setName("奥迪");
        CarSeries series = new CarSeries();
        series.setId(11);
        series.setGroupId("1");
        series.setName("A4L");
        CarModel model = new CarModel();
        model.setId(111);
        model.setYear(2019);
        model.setName("2019款 40TFSI 时尚型");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("carBrand", brand).putExtra("carSeries", series).putExtra("carModel", model));
        item(add, "收购类型").getCtrlView().performClick();
        choose("个人收购");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return item(add, "收购类型").getCtrlView().getTag() != null;
            }
        });
        // the photos as the photo screen leaves them
        SharedPreferencesUtils.putValue(add, CWAddCarActivity.PARENT_ACTIVITY_TYPE,
                "{\"pic1\":\"car/6/1.jpg\",\"pic2\":\"car/6/2.jpg\",\"pic3\":\"car/6/3.jpg\"}");

        add.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("新增成功");
        JSONObject car = backend.find("cars", "vin", "LFV2A21K0K3000009");
        assertEquals("101", car.getString("subID"));
        assertEquals("1", car.getString("purchaseType"));
        assertEquals("奥迪", car.getString("brandName"));
        assertEquals(0, car.getIntValue("commonStatus"));
    }

    @Test
    public void editsACarFromItsDetail() throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction("编辑");
        final CWAddCarActivity edit = opened(next(detail, CWAddCarActivity.class));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "沪A12345".equals(item(edit, "车牌").getCtrlView().getText().toString());
            }
        });
        assertEquals("个人收购", item(edit, "收购类型").getCtrlView().getText().toString());

        item(edit, "车牌").getCtrlView().setText("沪A54321");
        edit.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("修改成功");
        JSONObject car = backend.find("cars", "carId", 1);
        assertEquals("沪A54321", car.getString("plate"));
        assertEquals("LFV2A21K0K3000001", car.getString("vin"));
    }

    @Test
    public void savesAStoredCarsParameters() throws Exception {
        CarBean car = new CarBean(); // as the edit screen hands over the car it loaded
        car.setCarId(1);
        backend.find("cars", "carId", 1).put("PL", "2.0");
        final CWVehicleParameterActivity parameters = start(CWVehicleParameterActivity.class, new Intent().putExtra("CarBean", car));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2.0".equals(field(parameters, "排量").getText().toString());
            }
        });
        field(parameters, "发动机型号").setText("EA888");
        parameters.findViewById(R.id.tvTitleRight).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return parameters.isFinishing();
            }
        });
        assertEquals("EA888", backend.find("cars", "carId", 1).getString("FDJXH"));
        assertEquals(Activity.RESULT_OK, shadowOf(parameters).getResultCode());
    }
}
