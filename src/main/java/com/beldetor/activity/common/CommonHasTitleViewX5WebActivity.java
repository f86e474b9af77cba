/*
 * Shows a web page with a title and a save button whose look depends on the "type" extra, and runs
 * the page's own save() script when the right button is tapped. For type 1007, leaving the screen
 * returns result code 1007 to the caller.
 */
package com.beldetor.activity.common;

import android.content.Intent;
import android.view.View;

/**
 * 带标题的网页
 *
 */
public class CommonHasTitleViewX5WebActivity extends CommonX5WebViewActivity {
    private String tag;
    private int type;
    private boolean isShowRightBtn = true;

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();

        // The type defaults to 0, which leads to the URL check in the final branch.
        type = getIntent().getIntExtra("type", 0);
        isShowRightBtn = getIntent().getBooleanExtra("isShowRightBtn", true);

        // Only types 1008 and 1009 set a title. Every other type passes the tag on as it was left.
        if (type == 1007) {
            // title and right button stay as they are for this type
        } else if (type == 1008) {
            tag = "寄售采购";
        } else if (type == 1009) {
            tag = "寄售审核";
            getRightTextView().setVisibility(View.GONE);
        } else if (type == 1013) {
            getRightTextView().setVisibility(View.VISIBLE);
        } else {
            if (getUrl().contains("GroupSameVehicle")) {
                getRightTextView().setVisibility(View.GONE);
            }
        }
        setDefaultTitle(tag);

        if (isShowRightBtn) {
            // The save text is applied after the type branches, so a type that hid the right view
            // does not get it shown again.
            setRightText("保存");
        }
    }

    @Override
    protected void onRightOnClick(View v) {
        super.onRightOnClick(v);
        if (isShowRightBtn) {
            // The save itself is done by the page's save() function; this activity stores nothing.
            webView.loadUrl("javascript:save();");
        }
    }

    /********************************************************************** 设置回传值  ******************************************************************/

    private void setBackData() {
        setResult(1007, new Intent());
    }

    /********************************************************************** 生命周期 ******************************************************************/
    @Override
    public void finish() {
        // The result is set before super.finish, so the caller receives code 1007 for this type.
        if (type == 1007) {
            setBackData();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (type == 1007) {
            setBackData();
        }

    }

}
