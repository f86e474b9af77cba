/*
 * Shows the follow-up layout under a header titled 跟进 with a 确定 right-hand text.
 */
package com.beldetor.activity.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.beldetor.R;
import com.beldetor.library.helper.title.ActivityHeaderHelper;

public class CommonFollowUpActivity extends AppCompatActivity {
    private String tag = "跟进";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_follow_up);

        ActivityHeaderHelper activityHeaderHelper = new ActivityHeaderHelper(this);
        // The click listener passed is null, so tapping 确定 does nothing here.
        activityHeaderHelper.initHeader(tag, true, "确定",
                null);
    }

}
