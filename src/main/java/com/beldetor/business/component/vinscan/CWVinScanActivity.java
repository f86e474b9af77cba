/*
 * Fills in a VIN, either from camera frames or by hand, and returns it once it matches
 * ValueConst.vincodePattern. While the activity is resumed, scanTask polls SecondActivity for a
 * frame and decodes it. On a matching result it writes the VIN into etVin and calls confirm; the
 * header button calls confirm for typed input. onResume and onPause start and stop the polling
 * through the scanning flag and the handler.
 */
package com.beldetor.business.component.vinscan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.qrcode.main.SecondActivity;

/**
 * VIN识别：相机画面里的VIN条码（zxing 识别）或用户录入的17位VIN，确认后以 "recogResult" 返回。
 * 相机是设备：画面来自 SecondActivity.setFrameSource 给的画面源（默认没有，只能录入）。
 */
public class CWVinScanActivity extends BaseActivity {
    private EditText etVin;
    private final Handler handler = new Handler();
    /**
     * Read by scanTask, so a run that was already queued does nothing once the activity is paused.
     */
    private boolean scanning = false;

    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                return;
            }
            Bitmap frame = SecondActivity.nextFrame();
            String text = frame == null ? null : SecondActivity.decode(frame);
            // Normalised the same way as in confirm, so a match here also passes confirm and the
            // activity finishes.
            if (text != null && ValueConst.vincodePattern.matcher(text.trim().toUpperCase()).matches()) {
                etVin.setText(text.trim().toUpperCase());
                confirm();
            } else {
                // With no frame, no decoded text or no valid VIN, the task tries again after 300
                // ms; the loop stops only on a match or on pause.
                handler.postDelayed(this, 300);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_vin_scan);
        etVin = (EditText) findViewById(R.id.etVin);
        new ActivityHeaderHelper(this).initHeader("VIN识别", true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanning = true;
        handler.post(scanTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanning = false;
        // Also drops the next queued run, so polling does not continue while paused.
        handler.removeCallbacks(scanTask);
    }

    private void confirm() {
        String vin = etVin.getText().toString().trim().toUpperCase();
        if ("".equals(vin)) {
            Utils.toast(this, "亲，VIN码不能为空哦~ ");
        } else if (!ValueConst.vincodePattern.matcher(vin).matches()) {
            Utils.toast(this, "亲，VIN码格式不对哦~ ");
        } else {
            // The caller reads the trimmed, upper-cased VIN from the recogResult extra.
            setResult(Activity.RESULT_OK, new Intent().putExtra("recogResult", vin));
            finish();
        }
    }
}
