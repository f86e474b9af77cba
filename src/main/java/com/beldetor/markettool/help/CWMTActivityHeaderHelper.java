/*
 * Title-bar helper that behaves the same as ActivityHeaderHelper, adding only a constructor that
 * passes the activity through.
 */
package com.beldetor.markettool.help;

import android.app.Activity;

import com.beldetor.library.helper.title.ActivityHeaderHelper;

/**
 * 营销工具页面的标题栏，与 ActivityHeaderHelper 相同
 */
public class CWMTActivityHeaderHelper extends ActivityHeaderHelper {

    public CWMTActivityHeaderHelper(Activity activity) {
        super(activity);
    }
}
