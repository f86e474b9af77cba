/*
 * Shows the vehicle information screen: onCreate sets the layout, finds the body container, reads
 * the "carChecked" flag from the intent, and builds a header titled with tag.
 */
package com.beldetor.activity.buy.assess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.library.helper.title.ActivityHeaderHelper;

import java.util.ArrayList;
import java.util.List;

public class CarCheckingActivity extends Activity {

    /**
     * Used as the header title.
     */
    private final String tag = "车辆信息";

    private LinearLayout layoutBody;
    private CommonInputItem commonItem;
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    private boolean carChecked = false;
    private List<View> views = new ArrayList<View>();
    /** 车辆信息名*/
    private String[] checkingNames = new String[]{"预约检测时间","事故等级","漆面及内饰等级",
            "评估时间","出厂日期","注册日期","商险日期","年审有效期","强限有效期"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_checking);

        layoutBody =(LinearLayout) findViewById(R.id.layoutBody);

        // A missing extra gives false, and any exception while reading it is only printed, so the
        // screen still opens.
        try {
            Intent intent = this.getIntent();
            this.carChecked = intent.getBooleanExtra("carChecked", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds the header with tag as its title.
        new ActivityHeaderHelper(this, true)
                .initHeader(tag, true);
    }
}
