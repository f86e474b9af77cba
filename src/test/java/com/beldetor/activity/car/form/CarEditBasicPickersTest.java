package com.beldetor.activity.car.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The older four-step edit (CarEditActivity): its 基础信息 step (CarBasicActivity) filled through
 * the pickers the server lists, then the pricing offer once the four steps are done.
 */
public class CarEditBasicPickersTest extends SignedInScreenTest {

    @Test
    public void savesTheBasicStepThroughItsPickers() throws Exception {
        ctx.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isOpenGuide", true).commit(); // 设置: 引导
        // info and configuration saved, photos stored; the basic step's own fields but no emission, certificate or warehouse
        backend.find("cars", "carId", 1).putAll(JSONObject.parseObject("{fldCarInfoStatus:'2,3',plate:'浙B12345',useType:1,"
                + "ownersType:1,gzs:1,expiredNJ:'2027-05-01',expiredBX:'2027-05-01',buyDate:'2026-01-01',"
                + "buyMan:'张三',ownerName:'李四'}"));
        final CarEditActivity edit = start(CarEditActivity.class,
                new Intent().putExtra("id", 1).putExtra("flag", false).putExtra("carIds", new String[]{"1"}));
        awaitText(edit, "未完成");
        field(edit, "基础信息").performClick();
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        final CarBasicActivity basic = start(CarBasicActivity.class, request);
        awaitText(basic, "浙江\t宁波"); // the plate's place
        basic.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，排放标准不能为空哦~", ShadowToast.getTextOfLatestToast().trim());

        // the place picker's provinces and cities; picking asks the plate's place again, which agrees
        field(basic, "车牌所属地").performClick();
        choose("浙江");
        choose("宁波");
        field(basic, "排放标准").performClick();
        choose("国五");
        field(basic, "办证状态").performClick();
        choose("已办证");
        field(basic, "存放地").performClick();
        choose("华东大区");
        choose("杭州库");
        basic.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("修改成功");
        confirm();
        shadowOf(edit).receiveResult(request, shadowOf(basic).getResultCode(), shadowOf(basic).getResultIntent());
        JSONObject car = backend.find("cars", "carId", 1);
        assertEquals("330200|2|1|2", car.getString("cityId") + "|" + car.getString("emissionStdId") + "|" + car.getString("certificateStatus") + "|" + car.getString("wareHouseId"));
        CarBasicActivity again = start(CarBasicActivity.class, request);
        awaitText(again, "华东大区\t杭州库"); // opened again, the warehouse by name
        awaitText(again, "国五"); // and the emission standard and certificate status by the ids stored
        awaitText(again, "已办证");

        com.beldetor.activity.car.vehicle.AddAndEditCarTest.awaitPricingOffer(edit); // all four done
    }

    @Test
    public void savesTheBasicStepOfACarWithoutPlate() throws Exception {
        backend.find("cars", "carId", 1).putAll(JSONObject.parseObject("{plate:'无',useType:1,ownersType:1,gzs:1,"
                + "emissionStdId:2,certificateStatus:1,wareHouseId:2,expiredNJ:'2027-05-01',expiredBX:'2027-05-01',"
                + "buyDate:'2026-01-01',buyMan:'张三',ownerName:'李四'}"));
        CarBasicActivity basic = start(CarBasicActivity.class, new Intent().putExtra("id", 1));
        awaitText(basic, "国五");
        basic.findViewById(R.id.tvTitleRight).performClick(); // no place: nothing to send for it
        awaitAlert("修改成功");
    }
}
