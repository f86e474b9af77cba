/*
 * Car price web screen whose title comes from the brandName and seriesName extras.
 */
package com.beldetor.business.tool.workbenchtools;

import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;

/**
 * 车价查询页（extras: url；taskId 或 carId、userId、brandName、seriesName 随链接带入）
 */
public class CWCarPriceWebActivity extends CommonX5WebActivity {

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();
        String brandName = getIntent().getStringExtra("brandName");
        String seriesName = getIntent().getStringExtra("seriesName");
        // Either name alone is enough for the named title. For example, brand X and series Y give
        // "X Y", and neither gives the generic title.
        if (Utils.stringIsValid(brandName) || Utils.stringIsValid(seriesName)) {
            setDefaultTitle(Utils.toString(brandName) + " " + Utils.toString(seriesName));
        } else {
            setDefaultTitle("车价查询");
        }
    }
}
