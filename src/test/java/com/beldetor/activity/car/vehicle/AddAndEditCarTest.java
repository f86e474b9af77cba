/*
 * Drives the car screens through Robolectric against the test backend: each test opens a screen,
 * fills or clicks its rows, and returns results from child screens by hand with receiveResult. It
 * then saves and reads the stored record from backend to check field codes and units. Rows of
 * CWAddCarActivity are reached through its private inputTypeHelper via item, and opened waits
 * until that form is built, so every form test goes through opened first. loadStores fills the
 * static ValueConst.UserRegionSubInfos that the add form reads for its store row. pickModel
 * supplies the brand picker's answer directly, which makes the configuration row usable. The steps
 * of the older CarEditActivity share saveStep, which saves a step and returns its result to the
 * edit.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.order.neworder.BuyOrderEditActivity;
import com.beldetor.activity.car.form.CarBasicActivity;
import com.beldetor.activity.car.form.CarEditActivity;
import com.beldetor.activity.car.form.CarInfoActivity;
import com.beldetor.activity.car.form.CarPhotoActivity;
import com.beldetor.activity.common.CarConfigWebFormActivity;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.business.tool.carmodel.CarModelChoiceTest;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * Adding a car (库存管理 "+" -> CWAddCarActivity) with its configuration (CWCarConfigurationActivity),
 * Editing it (CWAddCarActivity `carId`), the older four-step edit (CarEditActivity) and its
 * technical parameters (CWVehicleParameterActivity).
 */
public class AddAndEditCarTest extends SignedInScreenTest {

    /**
     * Reads the private inputTypeHelper field by reflection and looks the row up by its label
     * text. It returns null while the form is not built yet, so pollers such as opened can call it
     * before the form exists instead of failing.
     */
    private static CommonInputItem item(CWAddCarActivity screen, String name) throws Exception {
        Field field = CWAddCarActivity.class.getDeclaredField("inputTypeHelper");
        field.setAccessible(true);
        InputTypeHelper form = (InputTypeHelper) field.get(screen);
        return form == null ? null : form.getCommonInputItem(name);
    }

    /**
     * Waits until the 收购类型 row exists and the 手续信息 text is in the window's view tree, which both
     * the add form and the edit opened from the detail reach once built. Returns the same screen
     * so callers can chain it onto next(...).
     */
    private static CWAddCarActivity opened(final CWAddCarActivity screen) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return item(screen, "收购类型") != null && findText(screen.getWindow().getDecorView(), "手续信息") != null;
            }
        });
        return screen;
    }

    /** The user's stores, as LoginActivity loads them */
    private void loadStores() throws Exception {
        // Loads the stores, then waits for the static ValueConst.UserRegionSubInfos to be set.
        // That value is shared by every screen in the process, and the add form's 大区专卖店 row is
        // expected to be filled from it.
        new CommonInfoHelper(ctx).checkSelectorRegionSubs(false);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ValueConst.UserRegionSubInfos != null;
            }
        });
    }

    /** The model as the brand picker (result 100) hands it back */
    private static void pickModel(final CWAddCarActivity add) throws Exception {
        // Clicking the model row starts the brand picker for result; its intent is taken back
        // below instead of running the picker.
        item(add, "车型名称").getCtrlView().performClick();
        CarBrand brand = new CarBrand();
        brand.setId(1);
        brand.setName("奥迪");
        CarSeries series = new CarSeries();
        series.setId(12);
        series.setGroupId("1");
        series.setName("Q5L");
        CarModel model = new CarModel();
        model.setId(121);
        model.setYear(2021);
        model.setName("2021款 40 TFSI 荣享进取型");
        // Feeds RESULT_OK to the form under the picker's own request intent, with brand 1, series
        // 12 and model 121; modelId=121 later appears in the configuration page's URL.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("carBrand", brand).putExtra("carSeries", series).putExtra("carModel", model));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The answer is handled asynchronously, so this polls the private
                // lastCarModelConfigType until it reads 2 before callers touch the configuration
                // row.
                return (Integer) ReflectionHelpers.getField(add, "lastCarModelConfigType") == 2; // the model's level
            }
        });
    }

    @Test
    public void addsACarFromTheForm() throws Exception {
        // Must run before the form opens, so the first store is there to be filled into 大区专卖店.
        loadStores();
        CWInventoryManageActivity overview = openTile("库存管理", CWInventoryManageActivity.class);
        overview.findViewById(R.id.ivAdd).performClick();
        final CWAddCarActivity add = opened(next(overview, CWAddCarActivity.class));

        // Saving the empty form is refused: the toast names the two empty required rows, VIN* and
        // 收购类型, joined by commas.
        add.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("VIN*,收购类型,必填字段不能为空!", ShadowToast.getTextOfLatestToast());

        // the user's first store is filled in; VIN, the model from the picker, the purchase type
        assertEquals("华东大区\t上海浦东店", item(add, "大区专卖店").getCtrlView().getText().toString());
        item(add, "VIN*").getCtrlView().setText("LFV2A21K0K3000009");
        // Asking for the configuration before a model is picked only toasts; pickModel is what
        // makes the row usable.
        item(add, "车辆配置").getCtrlView().performClick();
        assertEquals("请先选择车辆！", ShadowToast.getTextOfLatestToast());
        pickModel(add);
        // The configuration page; the options ticked there come back to the form
        item(add, "车辆配置").getCtrlView().performClick();
        // The configuration screen is started by hand with the exact intent the form sent, so its
        // result can be returned under that same request afterwards.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        CWCarConfigurationActivity config = start(CWCarConfigurationActivity.class, request);
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) config.findViewById(R.id.wvDetail)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("CarConfig.html?businessId=0&modelId=121&businessType=1"));
        // Plays the page's save link: config and isCheck are parallel comma lists, so 7 pairs with
        // 1 and 8 with 0, which is the carConfigItemList asserted after saving.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "beldetor://saveback?config=7,8&isCheck=1,0");
        shadowOf(add).receiveResult(request, shadowOf(config).getResultCode(), shadowOf(config).getResultIntent());
        // The row switches to 已完成 once the returned result is handled.
        assertEquals("已完成", item(add, "车辆配置").getCtrlView().getText().toString());
        // a trade-in offsets the new car: the store's bank account becomes the payee
        item(add, "收购类型").getCtrlView().performClick();
        // The purchase type is a two-level choice: 置换 first, then its sub-type 以旧换新.
        choose("置换");
        choose("以旧换新");
        // The payee rows are filled asynchronously from the store's bank account, so the bank row
        // is polled before the payee name is asserted.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "招商银行上海浦东支行".equals(item(add, "收款银行").getCtrlView().getText().toString());
            }
        });
        assertEquals("上海浦东店", item(add, "收款人").getCtrlView().getText().toString());
        // Switched back to 个人收购, the saved purchaseType is "1".
        item(add, "收购类型").getCtrlView().performClick();
        choose("个人收购");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "个人收购".equals(item(add, "收购类型").getCtrlView().getText().toString());
            }
        });
        // the photos as the photo screen leaves them
        SharedPreferencesUtils.putValue(add, CWAddCarActivity.PARENT_ACTIVITY_TYPE,
                "{\"pic1\":\"car/6/1.jpg\",\"pic2\":\"car/6/2.jpg\",\"pic3\":\"car/6/3.jpg\"}");
        ((InputTypeHelper) ReflectionHelpers.getField(add, "inputTypeHelper")).getMoveView("更多信息").performClick();
        item(add, "客车类型").getCtrlView().performClick();
        choose("小型");
        // Typing the plate fills its place row asynchronously, here 浙江\t宁波 from the 浙B prefix.
        item(add, "车牌").getCtrlView().setText("浙B12345");
        awaitText(add, "浙江\t宁波"); // the plate's place

        // Saving with every required row filled ends in the 新增成功 alert.
        add.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("新增成功");
        // backend.find returns the stored record whose vin matches, so the assertions below see
        // what the form sent.
        JSONObject car = backend.find("cars", "vin", "LFV2A21K0K3000009");
        assertEquals("1", car.getString("busType")); // the code of the older edit's 客车类型 (KCLX)
        assertEquals("101", car.getString("subID"));
        assertEquals("1", car.getString("purchaseType"));
        assertEquals("奥迪", car.getString("brandName"));
        // A newly added car is stored with commonStatus 0.
        assertEquals(0, car.getIntValue("commonStatus"));
        assertEquals("[{\"carConfigItemID\":\"7\",\"isChecked\":\"1\"},{\"carConfigItemID\":\"8\",\"isChecked\":\"0\"}]",
                car.getString("carConfigItemList"));

        // the older edit's 基础信息 saves it (its 客车类型 is a number); the rows the form has not
        car.putAll(JSONObject.parseObject("{useType:1,ownersType:1,emissionStdId:3,gzs:1,certificateStatus:1,expiredNJ:'2027-05-01',"
                + "expiredBX:'2027-05-01',buyDate:'2026-01-01',buyMan:'张三',ownerName:'李四',wareHouseId:1}"));
        // The older edit opens with the new car's id, flag false and a one-element carIds array;
        // 已完成 showing marks its step rows as loaded.
        CarEditActivity edit = start(CarEditActivity.class, new Intent().putExtra("id", car.getIntValue("carId"))
                .putExtra("flag", false).putExtra("carIds", new String[]{car.getString("carId")}));
        awaitText(edit, "已完成");
        // 基础信息 starts its step for result; the step, started with that intent, shows 小型 read from
        // busType "1".
        field(edit, "基础信息").performClick();
        request = shadowOf(edit).getNextStartedActivityForResult().intent;
        CarBasicActivity basic = start(CarBasicActivity.class, request);
        awaitText(basic, "小型");
        saveStep(edit, request, basic);
        // After the step saves, busType is still "1", so the add form and the older step agree on
        // the code.
        assertEquals("1", backend.find("cars", "carId", car.get("carId")).getString("busType"));
    }

    @Test
    public void keepsThePurchaseRowsOnTheCarAndItsOrder() throws Exception {
        loadStores();
        CWInventoryManageActivity overview = openTile("库存管理", CWInventoryManageActivity.class);
        overview.findViewById(R.id.ivAdd).performClick();
        final CWAddCarActivity add = opened(next(overview, CWAddCarActivity.class));
        assertEquals(null, item(add, "采购价格（元）").getText()); // the price row's starting text: no date
        item(add, "VIN*").getCtrlView().setText("LFV2A21K0K3000010");
        pickModel(add);
        // a trade-in shows the subsidy row; its model from the picker (result 115)
        item(add, "收购类型").getCtrlView().performClick();
        choose("置换");
        choose("以旧换新");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "上海浦东店".equals(item(add, "收款人").getCtrlView().getText().toString());
            }
        });
        // 置换车型 runs the real model picker, three levels deep through CarModelChoiceTest.pick. Its
        // result is returned under picker.getIntent(), the intent it was started with.
        item(add, "置换车型").getCtrlView().performClick();
        CarModelChoiceActivity picker = next(add, CarModelChoiceActivity.class);
        CarModelChoiceTest.pick(picker, "选择品牌", "奥迪");
        CarModelChoiceTest.pick(picker, "奥迪", "A4L");
        CarModelChoiceTest.pick(picker, "A4L", "45 TFSI");
        shadowOf(add).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // These values come back later in the stored records, the order screen and the list row.
        item(add, "表显里程(公里)").getCtrlView().setText("150000");
        item(add, "采购价格（元）").getCtrlView().setText("185000");
        item(add, "厂商置换补贴(元)").getCtrlView().setText("3000");
        item(add, "车主姓名").getCtrlView().setText("赵六");
        // The payee rows prefilled from the store are overwritten with the owner's own account,
        // which both records must then hold.
        item(add, "收款人").getCtrlView().setText("赵六");
        item(add, "收款账号").getCtrlView().setText("6217000000000006");
        item(add, "收款银行").getCtrlView().setText("中国银行");
        SharedPreferencesUtils.putValue(add, CWAddCarActivity.PARENT_ACTIVITY_TYPE, "{\"pic1\":\"car/6/1.jpg\"}");
        add.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("新增成功");

        JSONObject car = backend.find("cars", "vin", "LFV2A21K0K3000010");
        JSONObject order = backend.find("purchaseOrders", "fldCarID", car.get("carId"));
        // The car keeps the price in yuan and the order in units of 10,000: 185000 / 10000 = 18.5.
        assertEquals(185000, car.getDoubleValue("fldBuyPrice"), 0.001);
        assertEquals(18.5, order.getDoubleValue("fldBuyPrice"), 0.001); // the order keeps 万
        // Joins the five trade-in and payee fields with | so that one assertion checks the car and
        // the order hold the same values.
        for (JSONObject stored : new JSONObject[]{car, order}) {
            assertEquals("3000|赵六|赵六|6217000000000006|中国银行", stored.getString("replacSubsidy") + "|" + stored.getString("fldOwnerName")
                    + "|" + stored.getString("receiver") + "|" + stored.getString("receAccounts") + "|" + stored.getString("receBank"));
        }
        // the order screen, as the car's detail opens it
        BuyOrderEditActivity edit = start(BuyOrderEditActivity.class, new Intent().putExtra("id", car.getIntValue("carId"))
                .putExtra("payStatus", "未付款"));
        // The order screen is opened by car id; the bank text showing means its data has loaded.
        awaitText(edit, "中国银行");
        // The order's 18.5 is shown back in yuan as 185000. The label is written with ASCII
        // brackets, unlike the add form's full-width ones, and labels must match exactly.
        assertEquals("185000", field(edit, "采购价格(元)").getText().toString());
        assertEquals("3000", field(edit, "厂商置换补贴（元）").getText().toString());
        // the purchase type and the trade-in are the order's too: the form shows the trade-in rows
        assertEquals("以旧换新", field(edit, "收购类型").getText().toString());
        assertTrue(field(edit, "厂商置换补贴（元）").isShown());
        assertTrue(field(edit, "置换车型").isShown());
        assertTrue(field(edit, "置换车型").getText().toString().contains("A4L"));
        assertEquals("赵六", field(edit, "车主姓名").getText().toString());
        // The order form's label is 收款帐户, not the add form's 收款账号.
        assertEquals("6217000000000006", field(edit, "收款帐户").getText().toString());
        // the list row reads the mileage in 万公里; the purchase transfer names the user who added the car as its buyer
        CWVehicleListActivity list = start(CWVehicleListActivity.class, new Intent());
        // 共7辆 is the list total once loaded; it depends on how many cars the backend holds after
        // this add.
        awaitText(list, "共7辆");
        // The mileage of 150000 km is shown as 150000 / 10000 = 15 万公里, after a leading " | "
        // separator.
        assertEquals(" | 15万公里", ((android.widget.TextView) list.findViewById(R.id.tvKm)).getText().toString());
        assertEquals("评估师：张三", ((android.widget.TextView) list.findViewById(R.id.tvUserName)).getText().toString());
        // The transfer process screen, opened by car id, names the same user as the purchase
        // salesperson.
        awaitText(start(CWCarTransferProcessActivity.class, new Intent().putExtra("id", car.getIntValue("carId"))), "收购业务员：张三");
    }

    @Test
    public void editsACarFromItsDetail() throws Exception {
        // These province and area ids are what the form reads back as 上海\t上海 in 车牌所属地.
        backend.find("cars", "carId", 1).putAll(JSONObject.parseObject("{provinceID:'310000',areaID:'310100'}")); // the plate's place
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        // 编辑 from the action grid opens the same add form, loaded with car 1.
        tapAction("编辑");
        final CWAddCarActivity edit = opened(next(detail, CWAddCarActivity.class));
        // The form is built before the car's values arrive, so the stored plate is polled for
        // first.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "沪A12345".equals(item(edit, "车牌").getCtrlView().getText().toString());
            }
        });
        assertEquals("上海\t上海", item(edit, "车牌所属地").getCtrlView().getText().toString());
        assertEquals("个人收购", item(edit, "收购类型").getCtrlView().getText().toString());
        // The order's price in units of 10,000 comes back multiplied: 18.5 × 10000 shows as
        // 185000.0.
        assertEquals("185000.0|李四", item(edit, "采购价格（元）").getCtrlView().getText() + "|" // the order's 18.5万 (a Float)
                + item(edit, "车主姓名").getCtrlView().getText());
        assertEquals("已完成", item(edit, "车辆配置").getCtrlView().getText().toString());

        // Only the plate changes; the VIN and region checks below show that the untouched rows are
        // sent back unchanged.
        item(edit, "车牌").getCtrlView().setText("沪A54321");
        edit.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("修改成功");
        JSONObject car = backend.find("cars", "carId", 1);
        assertEquals("沪A54321", car.getString("plate"));
        assertEquals("LFV2A21K0K3000001", car.getString("vin"));
        assertEquals("1", car.getString("regionId")); // the store's region, read back by its id
    }

    @Test
    public void savesAStoredCarsParameters() throws Exception {
        // Only carId is set on the CarBean; the stored PL of 2.0 appearing in 排量 shows that the
        // screen loads the rest from the backend by that id.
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
        field(parameters, "车身类别").performClick();
        // Choices are stored as codes: SUV becomes carTypeId "2" and 自动 becomes BSX "2".
        choose("SUV");
        field(parameters, "变速箱类型").performClick();
        choose("自动");
        parameters.findViewById(R.id.tvTitleRight).performClick();
        // Saving finishes the screen asynchronously, so isFinishing is polled before the stored
        // fields and RESULT_OK are checked.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return parameters.isFinishing();
            }
        });
        assertEquals("EA888", backend.find("cars", "carId", 1).getString("FDJXH"));
        assertEquals("2", backend.find("cars", "carId", 1).getString("carTypeId"));
        assertEquals("2", backend.find("cars", "carId", 1).getString("BSX"));
        assertEquals(Activity.RESULT_OK, shadowOf(parameters).getResultCode());
    }

    /** Starts the step a row of the older edit opens, lets it save, hands its answer back */
    /** All four steps done: leaving the edit offers to price the car */
    public static void awaitPricingOffer(final CarEditActivity edit) throws Exception {
        // Polls until no 未完成 text remains anywhere in the edit's view tree, meaning every step row
        // reads done, then presses back. Only then is the 销售定价 question expected as an alert;
        // callers confirm it themselves.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(edit.getWindow().getDecorView(), "未完成") == null;
            }
        });
        edit.onBackPressed();
        awaitAlert("是否立即进行销售定价操作？");
    }

    /**
     * Clicks the step's save, waits for 修改成功 and confirms it. Only then does it copy the step's
     * result code and intent into the edit under the request that started the step, so the edit
     * handles them as a returning result.
     */
    private static void saveStep(CarEditActivity edit, Intent request, Activity step) throws Exception {
        step.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("修改成功");
        confirm();
        shadowOf(edit).receiveResult(request, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
    }

    @Test
    public void editsACarInTheOlderFourSteps() throws Exception {
        // Written with commit() so the flag is stored before the edit starts.
        ctx.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isOpenGuide", true).commit(); // 设置: 引导
        JSONObject stored = backend.find("cars", "carId", 1);
        // An empty fldCarInfoStatus leaves the steps 未完成. It is set to "1,2,3" just before the
        // last page is left, so the reload shows every step done.
        stored.put("fldCarInfoStatus", ""); // no page saved yet; the first tabs left these:
        stored.putAll(JSONObject.parseObject("{ownersType:1,emissionStdId:3,gzs:1,certificateStatus:1,expiredNJ:'2027-05-01',"
                + "expiredBX:'2027-05-01',buyDate:'2026-01-01',buyMan:'张三',ownerName:'李四',wareHouseId:1,"
                + "warehouseName:'浦东库',wareRegionId:1,wareRegionName:'华东大区',fdjh:'EA888',prodDate:'2019-03-01',"
                + "colorId:1,colorName:'白色',color_Change:1,ycysCount:2,sysms:1,onTheWayStatus:'0'}"));
        // carIds holds a second id, 4, which the pricing screen receives at the end.
        final CarEditActivity edit = start(CarEditActivity.class,
                new Intent().putExtra("id", 1).putExtra("flag", false).putExtra("carIds", new String[]{"1", "4"}));
        awaitText(edit, "未完成");
        // The photo row's label ends in a space and must be matched exactly; it reads 已完成 even
        // with no step status saved.
        assertEquals("已完成", field(edit, "车辆图片 ").getText().toString());
        // the configuration rows by the model's type, their pages for this car and model
        field(edit, "标准配置").performClick();
        // The 标准配置 page URL carries car 1, the signed-in user and model 111.
        assertTrue(shadowOf(edit).getNextStartedActivityForResult().intent.getStringExtra("url")
                .contains("CarStandardConfig.html?businessId=1&userId=zhangsan&modelId=111"));

        field(edit, "基础信息").performClick();
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        final CarBasicActivity basic = start(CarBasicActivity.class, request);
        awaitText(basic, "沪A12345");
        field(basic, "车牌").setText("沪A54321");
        // Saving without 使用性质 is refused by toast; the toast text is trimmed before comparing.
        basic.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，使用性质不能为空哦~", ShadowToast.getTextOfLatestToast().trim());
        // 非营运 is stored as useType 1.
        field(basic, "使用性质").performClick();
        choose("非营运");
        saveStep(edit, request, basic);
        assertEquals("沪A54321", backend.find("cars", "carId", 1).getString("plate"));
        assertEquals(1, backend.find("cars", "carId", 1).getIntValue("useType"));

        field(edit, "车辆信息").performClick();
        request = shadowOf(edit).getNextStartedActivityForResult().intent;
        final CarInfoActivity info = start(CarInfoActivity.class, request);
        // The stored mileage of 35000 showing means the step has loaded.
        awaitText(info, "35000");
        com.beldetor.activity.help.vin.VinParseTest.closesTheKeyboard(info, field(info, "VIN*"));
        field(info, "表显里程(公里)").setText("36000");
        field(info, "车辆使用说明").performClick();
        choose("否");
        saveStep(edit, request, info);
        assertEquals(36000, backend.find("cars", "carId", 1).getIntValue("km"));
        CarInfoActivity again = start(CarInfoActivity.class, request); // read back: the answer saved, the colour by its id
        awaitText(again, "36000");
        awaitText(again, "已在厂"); // 车辆状态 by its stored code
        // The stored colorName is 白色, yet colorId 1 is shown as 黑色, so the colour row is filled
        // from the id, not the name.
        assertEquals("否|黑色", field(again, "车辆使用说明").getText() + "|" + field(again, "现车身颜色（主）").getText());

        field(edit, "车辆图片 ").performClick();
        request = shadowOf(edit).getNextStartedActivityForResult().intent;
        final CarPhotoActivity photos = start(CarPhotoActivity.class, request);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The private adapter field is set once the photo step has its data, which is what
                // the upload check waits for.
                return ReflectionHelpers.getField(photos, "adapter") != null;
            }
        });
        assertTrue(findText(photos.findViewById(R.id.tvImagesUpload), "上传").isShown());
        saveStep(edit, request, photos);
        // Fourteen | separators join 15 empty slots: no photo was added, yet saving still writes
        // every slot.
        assertEquals("||||||||||||||", backend.find("cars", "carId", 1).getString("picVariable")); // 15 empty slots

        // the configuration page saves itself; leaving it reloads the rows
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The edit reloads its rows after the photo step, so the config row is clicked
                // only once its progress dialog has closed.
                return !((android.app.Dialog) ReflectionHelpers.getField(edit, "progressDialog")).isShowing();
            }
        });
        field(edit, "标准配置").performClick();
        CarConfigWebFormActivity config = start(CarConfigWebFormActivity.class, shadowOf(edit).getNextStartedActivityForResult().intent);
        // The backend is given the finished status before the page's back link fires, since the
        // edit reloads its rows when the page closes.
        backend.find("cars", "carId", 1).put("fldCarInfoStatus", "1,2,3");
        android.webkit.WebView web = webView(config.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "beldetor://go?back");

        awaitPricingOffer(edit);
        // Confirming the pricing offer starts CarPricingActivity with the car id and the whole
        // carIds array.
        confirm();
        Intent pricing = shadowOf(edit).getNextStartedActivity();
        assertEquals(CarPricingActivity.class.getName(), pricing.getComponent().getClassName());
        assertEquals(1, pricing.getIntExtra("id", 0));
        assertEquals("4", pricing.getStringArrayExtra("carIds")[1]);
    }
}
