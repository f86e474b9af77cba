package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * C8 applying to move a stock car to another store (detail 移库申请 -> ApplyTransferActivity), C9 sending
 * it out and C10 taking it in (CarMovingApplyActivity `type` out / in).
 */
public class StockWorkflowTest extends SignedInScreenTest {

    /** Starts the picker the field opens, lets the user pick row `row`, hands its answer back */
    private static void pick(Activity form, String field, int row, String search) throws Exception {
        field(form, field).performClick();
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        final Activity picker = start(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
        if (search != null) {
            ((EditText) picker.findViewById(R.id.etSeach)).setText(search);
            ((EditText) picker.findViewById(R.id.etSeach)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        final ListView list = (ListView) picker.findViewById(R.id.listView);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        list.performItemClick(null, row, row);
        picker.findViewById(R.id.tvTitleRight).performClick();
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** C8: applies to move car 1 to 杭州西湖店 */
    private void applyToMove() throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction("移库申请");
        ApplyTransferActivity apply = next(detail, ApplyTransferActivity.class);

        field(apply, "计划发车时间").setText("2026-12-20 09:00");
        field(apply, "计划到达时间").setText("2026-12-21 18:00");
        apply.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("请选择专卖店！");

        pick(apply, "专卖店", 0, "杭州");
        pick(apply, "接收人", 0, null);
        assertEquals("张三", field(apply, "接收人").getText().toString());
        apply.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("移库申请成功！");
        JSONObject car = backend.find("cars", "carId", 1);
        assertEquals("等待移库", car.getString("moveCarStatus"));
        assertEquals("102", car.getString("endFldSubID"));
        JSONObject move = backend.find("carMoves", "moveCarID", car.get("moveCarID"));
        assertEquals("zhangsan", move.getString("endSellManager"));
        assertEquals("2026-12-20 09:00", move.getString("pStartTime"));
    }

    /** The move screen that the detail's action opens */
    private CarMovingApplyActivity moveScreen(String action) throws Exception {
        VehicleDetailActivity detail = start(VehicleDetailActivity.class, new Intent().putExtra("id", 1));
        awaitText(detail, "车辆信息明细");
        detail.findViewById(R.id.ivAdd).performClick();
        tapAction(action);
        CarMovingApplyActivity screen = next(detail, CarMovingApplyActivity.class);
        awaitText(screen, "接收门店:杭州西湖店");
        return screen;
    }

    @Test
    public void movesACarToAnotherStore() throws Exception {
        applyToMove();

        CarMovingApplyActivity out = moveScreen("移库出库");
        out.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("押送人不能为空...");
        ((EditText) out.findViewById(R.id.etSender)).setText("李四");
        out.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("移库出库成功！");
        assertEquals("已出库", backend.find("cars", "carId", 1).getString("moveCarStatus"));

        CarMovingApplyActivity in = moveScreen("移库入库");
        ((CheckBox) in.findViewById(R.id.ivReceiveCheck)).setChecked(true);
        in.findViewById(R.id.tvTitleRight).performClick();
        awaitAlert("接受入库成功！");
        JSONObject car = backend.find("cars", "carId", 1);
        assertEquals("已入库", car.getString("moveCarStatus"));
        assertEquals("102", car.getString("subID"));
    }
}
