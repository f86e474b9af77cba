package com.beldetor.activity.help.vin;

import static org.junit.Assert.assertEquals;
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
 * The VIN of the add-car form, parsed when the VIN keyboard's 完成 is pressed: an empty VIN is
 * refused, a known one fills brand, series and model from the stored models (one of several matches is
 * picked from their series, and a later single match replaces it); leaving the VIN of a
 * stored car in the appraisal form warns of the duplicate; the scanner refuses a VIN typed wrong
 * and reads the VIN's barcode from the camera back into the appraisal form; the licence picture is
 * read into it (api/File/OCRDriving), a picture of no licence is refused.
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

    /** The VIN field's own keyboard opens when the field is touched, and its 关闭键盘 closes it */
    public static void closesTheKeyboard(android.app.Activity screen, TextView vin) {
        vin.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        TextView close = (TextView) screen.findViewById(R.id.tvCloseKeyboard);
        assertTrue(close.isShown() && "关闭键盘".equals(close.getText().toString()));
        close.performClick();
        assertTrue(!screen.findViewById(R.id.keyboardView).isShown());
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
        closesTheKeyboard(add, form(add).getCommonInputItem("VIN*").getCtrlView());
        done(add);
        awaitToast("亲，VIN码不能为空哦~ ");

        // a VIN of several models asks for one; a VIN of one model after it fills that model
        final TextView model = form(add).getCommonInputItem("车型名称").getCtrlView();
        form(add).getCommonInputItem("VIN*").getCtrlView().setText("LFV2B21K0K3000009");
        done(add);
        awaitToast("解析成功");
        assertTrue(model.getText().toString(), model.getText().toString().contains("为您匹配到多款车型请选择"));
        // its row opens the picker on the models of the matched series
        model.performClick();
        Intent open = org.robolectric.Shadows.shadowOf(add).getNextStartedActivity();
        com.beldetor.business.tool.carmodel.CarModelChoiceActivity picker = (com.beldetor.business.tool.carmodel.CarModelChoiceActivity) org.robolectric.Robolectric
                .buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(android.app.Activity.class), open).setup().get();
        com.beldetor.business.tool.carmodel.CarModelChoiceTest.pick(picker, "A4L", "45 TFSI");
        assertEquals(112, ((com.beldetor.filter.entity.common.CarModel) org.robolectric.Shadows.shadowOf(picker).getResultIntent()
                .getSerializableExtra("carModel")).getId());
        form(add).getCommonInputItem("VIN*").getCtrlView().setText("LFV2A21K0K3000009");
        done(add);
        awaitToast("解析成功");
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
        closesTheKeyboard(assess, vin);
        vin.setText("LFV2A21K0K3000001");
        vin.getOnFocusChangeListener().onFocusChange(vin, false);
        awaitToast("VIN码在数据库中已经存在，请重新输入");
    }

    /** The camera sees the VIN's barcode (Code 39, as on the door pillar) */
    private static void cameraSees(String vin) throws Exception {
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.oned.Code39Writer()
                .encode(vin, com.google.zxing.BarcodeFormat.CODE_39, 600, 120);
        int[] pixels = new int[600 * 120];
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 600; x++)
                pixels[y * 600 + x] = matrix.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE;
        }
        final android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(pixels, 600, 120, android.graphics.Bitmap.Config.ARGB_8888);
        com.beldetor.library.view.qrcode.main.SecondActivity.setFrameSource(new com.beldetor.library.view.qrcode.main.SecondActivity.FrameSource() {
            @Override
            public android.graphics.Bitmap nextFrame() {
                return frame;
            }
        });
    }

    @Test
    public void theScannerAndTheLicenceFillTheAppraisalForm() throws Exception {
        final AssessFormActivity assess = start(AssessFormActivity.class, new Intent());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return form(assess) != null && form(assess).getCommonInputItem("VIN") != null;
            }
        });
        // the VIN row's scan button: a VIN typed wrong is refused; then the camera sees the barcode
        form(assess).getCommonInputItem("VIN").getLayoutView().findViewById(R.id.tvNecessary).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = org.robolectric.Shadows.shadowOf(assess).getNextStartedActivityForResult();
        assertEquals(1020, scan.requestCode);
        com.beldetor.business.component.vinscan.CWVinScanActivity scanner = org.robolectric.Robolectric
                .buildActivity(com.beldetor.business.component.vinscan.CWVinScanActivity.class, scan.intent).setup().get();
        ((TextView) scanner.findViewById(R.id.etVin)).setText("LFV2A21K0K30");
        scanner.findViewById(R.id.tvTitleRight).performClick();
        awaitToast("亲，VIN码格式不对哦~ ");
        cameraSees("LFV2A21K0K3000009");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(scanner.isFinishing());
        org.robolectric.Shadows.shadowOf(assess).receiveResult(scan.intent, org.robolectric.Shadows.shadowOf(scanner).getResultCode(),
                org.robolectric.Shadows.shadowOf(scanner).getResultIntent());
        assertEquals("LFV2A21K0K3000009", form(assess).getCommonInputItem("VIN").getCtrlView().getText().toString());
        awaitToast("解析成功");

        // the licence picture from the photo screen is read (api/File/OCRDriving) into the form
        backend.table("drivingLicences").add(com.alibaba.fastjson.JSONObject.parseObject("{image:'Assess/licence.jpg',"
                + "vehicleType:'小型轿车',name:'王五',cardno:'沪B12345',useCharacte:'非营运',registerDate:'2019-05-10',vin:'LFV2A21K0K3000001'}"));
        ((android.view.View) org.robolectric.util.ReflectionHelpers.getField(assess, "ivVehiclePhoto")).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult photos = org.robolectric.Shadows.shadowOf(assess).getNextStartedActivityForResult();
        org.robolectric.Shadows.shadowOf(assess).receiveResult(photos.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("DrivingLicense", "Assess/licence.jpg"));
        final TextView customer = form(assess).getCommonInputItem("客户姓名").getCtrlView();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王五".equals(customer.getText().toString());
            }
        });
        assertEquals("沪B12345", form(assess).getCommonInputItem("车牌").getCtrlView().getText().toString());
        assertEquals("LFV2A21K0K3000001", form(assess).getCommonInputItem("VIN").getCtrlView().getText().toString());

        // a picture that holds no licence
        org.robolectric.Shadows.shadowOf(assess).receiveResult(photos.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("DrivingLicense", "Assess/car.jpg"));
        awaitToast("未识别到行驶证信息");
    }
}
