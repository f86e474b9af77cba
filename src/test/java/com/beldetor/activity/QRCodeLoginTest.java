/*
 * Drives 扫一扫 on the workbench with a fake camera. scan encodes text as a QR bitmap, installs it as
 * SecondActivity's frame source, opens the scanner from the title menu, and hands the scanner's
 * result back to the workbench by hand. Each test then checks where the workbench goes: a PC
 * sign-in code leads to QRCodeLoginActivity, whose approval the Backend records in webLogins, and
 * a link leads to the web screen.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.library.view.qrcode.main.SecondActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * Workbench menu 扫一扫: the camera's frame holds a PC sign-in code, which the user approves.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeLoginTest {
    private Backend backend;
    private WorkbenchActivity workbench;

    @Before
    public void openWorkbench() throws Exception {
        // A new Backend server on port 8080 for each test, stopped after it.
        backend = new Backend().start(8080);
        MainActivity main = AppFlow.signInToMain("zhangsan", "123456");
        main.findViewById(R.id.layoutTabWorkbench).performClick();
        workbench = (WorkbenchActivity) main.getCurrentActivity();
        // getNextStartedActivity removes the intent it returns, so this loop empties the queue and
        // later reads see only what the scan starts.
        while (shadowOf(workbench).getNextStartedActivity() != null) {
            // the permission request MainActivity made
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
        // The frame source is static, so it is cleared here to keep one test's fake camera out of
        // the next test.
        SecondActivity.setFrameSource(null);
    }

    /** 扫一扫 with a camera that sees this text as a QR code: answers what the workbench opens */
    private Intent scan(String text) throws Exception {
        // ZXing's matrix is indexed as (x, y); the pixels are stored row by row at y * 200 + x,
        // black for set modules.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                pixels[y * 200 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        final Bitmap frame = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
        // Every frame is the same bitmap, so the decoder sees the code on each try.
        SecondActivity.setFrameSource(new SecondActivity.FrameSource() {
            @Override
            public Bitmap nextFrame() {
                return frame;
            }
        });
        workbench.findViewById(R.id.ivTitleRight).performClick();
        // The menu is the last popup window shown. The first child of its content holds the items,
        // and 扫一扫 is the last of them.
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        TextView item = (TextView) menu.getChildAt(menu.getChildCount() - 1);
        assertEquals("扫一扫", item.getText().toString());
        item.performClick();
        // The request code is kept so the scanner's result can be delivered to the workbench as
        // the system would.
        int requestCode = shadowOf(workbench).getNextStartedActivityForResult().requestCode;

        SecondActivity scanner = AppFlow.start(new Intent(workbench, SecondActivity.class));
        // Allows up to 100 rounds of 20 ms, about two seconds, for the scanner to decode a frame
        // and finish itself.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            AppFlow.settle(20);
        }
        assertTrue(scanner.isFinishing());
        shadowOf(workbench).callOnActivityResult(requestCode, shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
        return AppFlow.awaitNextStarted(workbench);
    }

    @Test
    public void aScannedPcCodeIsApprovedForTheUser() throws Exception {
        Intent next = scan("pc-login-0001");
        assertEquals(QRCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        QRCodeLoginActivity confirm = AppFlow.start(next);
        assertEquals("登录", ((TextView) confirm.findViewById(R.id.tvLogin)).getText().toString());
        assertEquals("取消", ((TextView) confirm.findViewById(R.id.tvCancelLogin)).getText().toString());
        confirm.findViewById(R.id.tvLogin).performClick();
        assertEquals("亲，登录成功！", shadowOf(AppFlow.awaitAlert()).getMessage().toString());
        assertEquals(1, backend.find("webLogins", "uuid", "pc-login-0001").getIntValue("status"));
        assertEquals("zhangsan", backend.find("webLogins", "uuid", "pc-login-0001").getString("userId"));

        // the same code again is refused; 取消 closes
        QRCodeLoginActivity again = AppFlow.start(next);
        again.findViewById(R.id.tvLogin).performClick();
        // The success alert from the first approval is still the latest alert, so awaitAlert would
        // return it at once. The pause lets the refusal's alert replace it first.
        AppFlow.settle(300);
        assertEquals("二维码已失效，请刷新后重新扫描", shadowOf(AppFlow.awaitAlert()).getMessage().toString());
        again.findViewById(R.id.tvCancelLogin).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aScannedLinkOpensInTheWebScreen() throws Exception {
        Intent next = scan("http://m.dealer-app.example/car/1");
        assertEquals(CommonX5WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.dealer-app.example/car/1", next.getStringExtra("url"));
    }
}
