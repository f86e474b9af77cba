package com.beldetor.activity.help.vin;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.SignedInScreenTest;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.car.vehicle.CWAddCarActivity;
import com.beldetor.activity.help.form.InputTypeHelper;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * W6: the VIN of the add-car form, parsed when the VIN keyboard's 完成 is pressed: an empty VIN is
 * refused, a known one fills brand, series and model from the stored models; leaving the VIN of a
 * stored car in the appraisal form warns of the duplicate.
 */
public class VinParseTest extends SignedInScreenTest {

    private static InputTypeHelper form(android.app.Activity screen) throws Exception {
        Field field = screen.getClass().getDeclaredField("inputTypeHelper");
        field.setAccessible(true);
        return (InputTypeHelper) field.get(screen);
    }

    /** The VIN keyboard's 完成 key */
    private static void done(CWAddCarActivity screen) throws Exception {
        KeyboardView keyboard = (KeyboardView) screen.findViewById(R.id.keyboardView);
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(Keyboard.KEYCODE_DONE, null);
    }

    @Test
    public void theVinFillsTheModelAndAnEmptyOneIsRefused() throws Exception {
        final CWAddCarActivity add = start(CWAddCarActivity.class, new Intent());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return form(add) != null && form(add).getCommonInputItem("VIN*") != null;
            }
        });
        done(add);
        awaitToast("亲，VIN码不能为空哦~ ");

        form(add).getCommonInputItem("VIN*").getCtrlView().setText("LFV2A21K0K3000009");
        done(add);
        awaitToast("解析成功");
        final TextView model = form(add).getCommonInputItem("车型名称").getCtrlView();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return model.getText().toString().contains("2019款 40 TFSI 时尚型");
            }
        });
        assertTrue(model.getText().toString().contains("奥迪"));
        assertTrue(model.getText().toString().contains("A4L"));
    }

    @Test
    public void leavingTheVinOfAStoredCarWarnsOfTheDuplicate() throws Exception {
        final AssessFormActivity assess = start(AssessFormActivity.class, new Intent());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return form(assess) != null && form(assess).getCommonInputItem("VIN") != null;
            }
        });
        TextView vin = form(assess).getCommonInputItem("VIN").getCtrlView();
        vin.setText("LFV2A21K0K3000001");
        vin.getOnFocusChangeListener().onFocusChange(vin, false);
        awaitToast("VIN码在数据库中已经存在，请重新输入");
    }
}
