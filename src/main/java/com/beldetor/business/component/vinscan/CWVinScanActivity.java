package com.beldetor.business.component.vinscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;

/**
 * VIN识别：没有识别引擎时由用户录入17位VIN，确认后以 "recogResult" 返回
 */
public class CWVinScanActivity extends BaseActivity {
    private EditText etVin;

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

    private void confirm() {
        String vin = etVin.getText().toString().trim().toUpperCase();
        if ("".equals(vin)) {
            Utils.toast(this, "亲，VIN码不能为空哦~ ");
        } else if (!ValueConst.vincodePattern.matcher(vin).matches()) {
            Utils.toast(this, "亲，VIN码格式不对哦~ ");
        } else {
            setResult(Activity.RESULT_OK, new Intent().putExtra("recogResult", vin));
            finish();
        }
    }
}
