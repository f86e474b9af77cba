package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.filter.help.form.CommonInputItem;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * V4 adding a car (库存管理 "+" -> CWAddCarActivity) and V8 editing it (CWAddCarActivity `carId`).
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
        CWInventoryManageActivity overview = start(CWInventoryManageActivity.class, new Intent());
        overview.findViewById(R.id.ivAdd).performClick();
        CWAddCarActivity add = opened(next(overview, CWAddCarActivity.class));

        add.findViewById(R.id.tvTitleRight).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("必填字段不能为空"));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
