/*
 * Posts stock car 1 to the auction through CWCarAuctionEditActivity and checks the auctionCars row
 * the fake backend keeps. The form's fields live in a private InputTypeHelper that is read by
 * reflection. The test waits until that helper exists and the plate's place has been looked up,
 * then checks the values copied from the car. Saving without a viewing address is refused, and
 * saving succeeds once one is entered. Finally the auction list is opened, and the test expects
 * today's posting date.
 */
package com.beldetor.activity.car.form;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.help.form.InputTypeHelper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Post a stock car to the alliance auction (the car detail's 发拍, carId): the form is filled
 * from the car, the plate's place looked up; no address is refused; then 发拍成功.
 */
public class AuctionPostTest extends SignedInScreenTest {

    @Test
    public void postsTheCarOnceItHasAnAddress() throws Exception {
        // Set before the screen starts, so the car the form loads already carries this inspection
        // expiry.
        backend.find("cars", "carId", 1).put("expiredNJ", "2027-05-01");
        final CWCarAuctionEditActivity edit = start(CWCarAuctionEditActivity.class, new Intent().putExtra("carId", 1));
        // A one-slot array lets the anonymous Callable hand the helper out, because it can only
        // capture final locals.
        final Object[] form = new Object[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                form[0] = field(edit);
                // The helper can still be null while the screen loads. "上海\t上海" (province and city
                // joined by a tab) appears only after the place lookup answers.
                return form[0] != null && "上海\t上海".equals(text((InputTypeHelper) form[0], "车牌所属地"));
            }
        });
        InputTypeHelper helper = (InputTypeHelper) form[0];
        assertEquals("LFV2A21K0K3000001", text(helper, "VIN"));
        assertEquals("沪A12345", text(helper, "车牌"));

        edit.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("请填写看车地址！", ShadowToast.getTextOfLatestToast());

        helper.getCommonInputItem("看车地址").getCtrlView().setText("上海市浦东新区张杨路1号");
        edit.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("发拍成功");
        JSONObject auction = backend.find("auctionCars", "fldCarID", 1);
        // The auction row takes the car's first photo, area code 310100, the entered address and
        // status 5.
        assertEquals("car/1/1.jpg", auction.getString("fldPic1"));
        assertEquals("310100", auction.getString("fldAreaID"));
        assertEquals("上海市浦东新区张杨路1号", auction.getString("fldCarAddress"));
        assertEquals(5, auction.getIntValue("status"));
        // the auction list (发拍车辆) shows it first, posted today
        android.app.Activity cars = start(com.beldetor.activity.auction.CWAuctionCarListActivity.class, new Intent().putExtra("type", "auction"));
        // The expected date is formatted from today's clock with the yyyy/MM/dd pattern, so the
        // check holds on any day it runs.
        awaitText(cars, "发拍日期:" + new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()));
    }

    private static Object field(CWCarAuctionEditActivity edit) throws Exception {
        // inputTypeHelper is private, so it is read by reflection. Renaming it makes
        // getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field field = CWCarAuctionEditActivity.class.getDeclaredField("inputTypeHelper");
        field.setAccessible(true);
        return field.get(edit);
    }

    private static String text(InputTypeHelper helper, String name) {
        // Finds the item by its label and reads the current text of its control view.
        return helper.getCommonInputItem(name).getCtrlView().getText().toString();
    }
}
