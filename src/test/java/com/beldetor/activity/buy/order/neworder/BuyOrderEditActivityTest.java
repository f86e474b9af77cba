/*
 * Exercises BuyOrderEditActivity, started with an order id, its payStatus and four car ids,
 * against the fake backend's purchaseOrders rows. The form shows the purchase price in yuan, while
 * the backend keeps fldBuyPrice in 万, so the tests check the conversion both ways. An untouched
 * price with fractional digits must be written back exactly as stored. A settings row makes the
 * price required and is deleted after each test. The trade-in test walks the model picker, feeds
 * its result back by hand, and reopens the form to read the saved purchase type.
 */
package com.beldetor.activity.buy.order.neworder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.business.tool.carmodel.CarModelChoiceTest;
import com.beldetor.entity.AllSetting;
import com.beldetor.library.db.Databases;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Editing an order from the detail's ⋯ 编辑, with the purchase price set as required */
public class BuyOrderEditActivityTest extends SignedInScreenTest {

    /** The app's settings table outlives a test: the setting goes again */
    @After
    public void dropTheSetting() throws Exception {
        // Removes only the required-price key. The two tests that never save it leave nothing to
        // delete.
        Databases.create(ctx).delete(AllSetting.class, WhereBuilder.b("configKey", "=", "CGDDCaiGouJiaGeIsRequired"));
    }

    @Test
    public void editsTheOrderAndRefusesAnEmptyPrice() throws Exception {
        AllSetting required = new AllSetting();
        required.setConfigKey("CGDDCaiGouJiaGeIsRequired");
        required.setConfigValue("1");
        Databases.create(ctx).save(required);

        // The order to load is chosen by the int "id" extra. 未付款 is passed as its payStatus.
        BuyOrderEditActivity edit = start(BuyOrderEditActivity.class, new Intent().putExtra("id", 1)
                .putExtra("payStatus", "未付款").putExtra("carIds", new String[]{"1", "11", "111", "1111"}));
        awaitText(edit, "李四");
        awaitText(edit, "评估师：张三");
        // Car 1's mileage of 35000 is shown as 3.5万 at the end of the plate line.
        assertTrue(((TextView) edit.findViewById(R.id.tvPlate)).getText().toString().endsWith(" | 3.5万")); // car 1's 35000 公里
        // The stored 18.5万 is shown as 185000 yuan, that is 18.5 × 10000.
        assertEquals("185000", field(edit, "采购价格(元)").getText().toString()); // the order's 18.5万

        // With the setting at "1", an empty price must block the save. The stored fldBuyPrice
        // stays 18.5, and the toast is kept for the last assertion.
        field(edit, "采购价格(元)").setText("");
        edit.findViewById(R.id.tvTitleRight).performClick();
        assertEquals(18.5, backend.find("purchaseOrders", "fldCarID", 1).getDoubleValue("fldBuyPrice"), 0.001);
        String refused = ShadowToast.getTextOfLatestToast();

        field(edit, "采购价格(元)").setText("186000");
        field(edit, "车主姓名").setText("李四四");
        field(edit, "收款银行").setText("中国银行");
        edit.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("修改成功");
        JSONObject order = backend.find("purchaseOrders", "fldCarID", 1);
        // 186000 typed in yuan is stored as 186000 / 10000 = 18.6.
        assertEquals(18.6, order.getDoubleValue("fldBuyPrice"), 0.001); // kept in 万, as the list reads it
        assertEquals("李四四", order.getString("fldOwnerName"));
        assertEquals("中国银行", order.getString("receBank"));
        // The refusal toast is checked last, with its text in the failure message, so a wrong
        // toast shows what it said.
        assertEquals("refused: " + refused, true, refused != null && refused.contains("采购价格"));
    }
    @Test
    public void anUntouchedPriceWithFenIsSavedAsStored() throws Exception {
        // 18.56785万 displays as 185678.5 yuan. The 0.000001 tolerance below requires all five
        // decimals to come back unchanged on save.
        backend.find("purchaseOrders", "fldCarID", 1).put("fldBuyPrice", 18.56785);
        BuyOrderEditActivity edit = start(BuyOrderEditActivity.class, new Intent().putExtra("id", 1)
                .putExtra("payStatus", "未付款").putExtra("carIds", new String[]{"1", "11", "111", "1111"}));
        awaitText(edit, "李四");
        assertEquals("185678.5", field(edit, "采购价格(元)").getText().toString());
        edit.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("修改成功");
        assertEquals(18.56785, backend.find("purchaseOrders", "fldCarID", 1).getDoubleValue("fldBuyPrice"), 0.000001);
    }

    @Test
    public void aTradeInFillsThePayeeAndSavesTheTradeInModelPicked() throws Exception {
        BuyOrderEditActivity edit = start(BuyOrderEditActivity.class, new Intent().putExtra("id", 2)
                .putExtra("payStatus", "未付款").putExtra("carIds", new String[]{"2", "21", "211", "2111"}));
        awaitText(edit, "王五");
        // The bank is changed on the backend after the form has loaded. Seeing 交通银行 after the
        // trade-in pick therefore shows the payee was read again at that point.
        backend.find("purchaseOrders", "fldCarID", 2).put("receBank", "交通银行");
        field(edit, "收购类型").performClick();
        choose("置换");
        choose("以旧换新");
        // Picking 置换 and then 以旧换新 sets 是否抵充新车款 to 是 without further input.
        assertEquals("是", field(edit, "是否抵充新车款").getText().toString());
        awaitText(edit, "交通银行");

        edit.findViewById(R.id.tvTitleRight).performClick();
        // Without a trade-in model, the save is refused and purchaseTypeTwo stays unset on the
        // order.
        assertEquals("请输入完整置换车型", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.find("purchaseOrders", "fldCarID", 2).get("purchaseTypeTwo"));

        // the model picker, as the row starts it (result 115)
        field(edit, "置换车型").performClick();
        CarModelChoiceActivity picker = next(edit, CarModelChoiceActivity.class);
        CarModelChoiceTest.pick(picker, "选择品牌", "奥迪");
        CarModelChoiceTest.pick(picker, "奥迪", "A4L");
        CarModelChoiceTest.pick(picker, "A4L", "45 TFSI");
        // The picker's result is delivered to the form against the picker's own starting intent.
        shadowOf(edit).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(field(edit, "置换车型").getText().toString().contains("A4L"));
        edit.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("修改成功");
        JSONObject order = backend.find("purchaseOrders", "fldCarID", 2);
        // Picking 奥迪 A4L 45 TFSI stores model id "112" and the brand name on order 2.
        assertEquals("112", order.getString("replacModelId"));
        assertEquals("奥迪", order.getString("replacBrandName"));
        // opened again, the form reads back the purchase type saved
        edit = start(BuyOrderEditActivity.class, edit.getIntent());
        awaitText(edit, "王五");
        assertEquals("以旧换新", field(edit, "收购类型").getText().toString());
    }
}
