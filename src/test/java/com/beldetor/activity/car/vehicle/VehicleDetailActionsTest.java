package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.library.view.DetailBottomActionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * C1 a stock car's detail (VehicleDetailActivity `id`) and its action grid; C3 move into stock,
 * C4 online / offline.
 */
public class VehicleDetailActionsTest extends SignedInScreenTest {

    /** The detail as the list opens it, once its actions are built */
    private VehicleDetailActivity open(int carId) throws Exception {
        final VehicleDetailActivity detail = start(VehicleDetailActivity.class,
                new Intent().putExtra("id", carId).putExtra("isShowShareButton", true));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.ivAdd).getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    /** The names in the action grid the settings icon opens */
    private static List<String> actions(VehicleDetailActivity detail) {
        detail.findViewById(R.id.ivAdd).performClick();
        List<String> names = new ArrayList<String>();
        for (int i = 0; DetailBottomActionDialog.getDetailActionByPosition(i) != null; i++)
            names.add(DetailBottomActionDialog.getDetailActionByPosition(i).getName());
        return names;
    }

    private static void tap(VehicleDetailActivity detail, String name) {
        int position = actions(detail).indexOf(name);
        assertTrue(name + " not offered", position >= 0);
        GridView grid = (GridView) DetailBottomActionDialog.bottomActionDialog.findViewById(R.id.gridViewBottom);
        grid.performItemClick(null, position, position);
    }

    /** Waits for the alert with this message and answers it with its positive button */
    private static void answer(final String message) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int field(int carId, String name) {
        return backend.find("cars", "carId", carId).getIntValue(name);
    }

    @Test
    public void movesANewCarIntoStock() throws Exception {
        VehicleDetailActivity detail = open(2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivLeft).getVisibility());
        tap(detail, "转入库存");
        answer("转入库存成功");
        assertEquals(1, field(2, "commonStatus"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void putsAPricedCarOnlineAndTakesItOffline() throws Exception {
        final VehicleDetailActivity detail = open(1);
        tap(detail, "上架");
        answer("亲，你确定上架吗?");
        answer("上架成功");
        assertEquals(1, field(1, "fldPublish2WEB"));

        // reloaded: online now, so 下架 is offered
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return actions(detail).contains("下架");
            }
        });
        tap(detail, "下架");
        answer("亲，你确定下架吗?");
        awaitToast("已下架");
        assertEquals(0, field(1, "fldPublish2WEB"));
    }

    @Test
    public void anUnpricedCarCannotGoOnline() throws Exception {
        List<String> names = actions(open(4));
        assertTrue(names.contains("销售定价"));
        assertFalse(names.contains("上架"));
    }
}
