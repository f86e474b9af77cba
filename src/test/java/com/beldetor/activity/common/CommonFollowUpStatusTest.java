/*
 * Exercises CommonFollowUpStatusActivity, the screen that picks a follow-up status and returns it
 * to its caller with result 102. The first test seeds a task and opens the screen with that task
 * id. It checks that the price query opens CWCarPriceWebActivity with the task's model in the
 * url's carInfo parameter. It then walks the save checks: no status, then a deal with no price,
 * then a deal priced 18.5. The second test chooses a defeat, fills its log, reason and price gap,
 * and reads the returned AssessFollowUpRequest.
 */
package com.beldetor.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.business.tool.workbenchtools.CWCarPriceWebActivity;
import com.beldetor.dto.AssessFollowUpRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The status picker of a work order's follow-up: 价格查询 with the order's car, the checks of
 * 成交, and the status handed back (result 102).
 */
public class CommonFollowUpStatusTest extends SignedInScreenTest {

    @Test
    public void aDealNeedsItsPriceAndGoesBackWithIt() throws Exception {
        // The task's model names are the values the price query is expected to pass on, and taskId
        // 7 ties the task to the screen's extra.
        JSONObject task = new JSONObject();
        task.put("taskId", 7);
        task.put("brandName2", "奥迪");
        task.put("seriesName2", "A4L");
        task.put("modelName2", "2019款 40 TFSI 时尚型");
        task.put("modelID", 111);
        backend.table("tasks").add(task);
        CommonFollowUpStatusActivity screen = start(CommonFollowUpStatusActivity.class, new Intent()
                .putExtra("suggestPrice", 20f).putExtra("carIds", new String[]{}).putExtra("taskId", 7));
        // The main looper is run for about 1.5 s, so work posted while the screen opens has
        // finished before the price query is clicked.
        settle();

        assertTrue(findText(screen.findViewById(R.id.tvPriceQuery), "价格查询").isShown());
        screen.findViewById(R.id.tvPriceQuery).performClick();
        Intent price = shadowOf(screen).getNextStartedActivity();
        assertEquals(CWCarPriceWebActivity.class.getName(), price.getComponent().getClassName());
        String carInfo = Uri.parse(price.getStringExtra("url")).getQueryParameter("carInfo");
        // carInfo is decoded by Uri and must contain the modelName taken from the task's
        // modelName2.
        assertTrue(carInfo, carInfo.contains("\"modelName\":\"2019款 40 TFSI 时尚型\""));

        screen.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("你没有选择状态");
        ListView states = (ListView) screen.findViewById(R.id.listView);
        // Position 1 is the deal status, which the result later reports as status 4.
        states.performItemClick(null, 1, 1);
        screen.findViewById(R.id.tvTitleRight).performClick();
        // With a deal chosen, an empty price is refused with this toast.
        assertEquals("亲，成交价格不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.etPrice)).setText("18.5");
        screen.findViewById(R.id.tvTitleRight).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The status object carries the price as a float, while the price extra keeps the entered
        // text 18.5.
        assertEquals(102, shadow.getResultCode());
        AssessFollowUpRequest status = (AssessFollowUpRequest) shadow.getResultIntent().getSerializableExtra("status");
        assertEquals(4, status.getStatus());
        assertEquals(18.5f, status.getPurchareprice(), 0.001);
        assertEquals("18.5", shadow.getResultIntent().getStringExtra("price"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDefeatForThePriceGoesBackWithThePriceGap() throws Exception {
        CommonFollowUpStatusActivity screen = start(CommonFollowUpStatusActivity.class, new Intent());
        ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, 2, 2); // 战败
        ((com.beldetor.business.component.speech.SpecchEditTextInput) org.robolectric.util.ReflectionHelpers.getField(screen, "specchEditTextInput"))
                .getEtLog().setText("嫌贵");
        screen.findViewById(R.id.tvFailReason).performClick();
        confirm(); // the picker's first reason, 价格因素
        field(screen, "价格因素选择").performClick();
        choose("5-10万");
        screen.findViewById(R.id.tvTitleRight).performClick();
        AssessFollowUpRequest status = (AssessFollowUpRequest) shadowOf(screen).getResultIntent().getSerializableExtra("status");
        assertEquals(6, status.getStatus());
        assertEquals("价格因素", status.getDefeatReason());
        // Choosing 5-10万 reports differencePrice 1, alongside status 6 and the reason 价格因素.
        assertEquals(Integer.valueOf(1), status.getDifferencePrice());
    }

    private static void settle() throws Exception {
        // Runs for 1500 ms of wall time, idling the main looper and sleeping 20 ms each round, so
        // work posted back to the main thread in that time is run.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
