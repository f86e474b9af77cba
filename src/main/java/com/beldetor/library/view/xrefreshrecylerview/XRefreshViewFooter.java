package com.beldetor.library.view.xrefreshrecylerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The load-more row at the end of an XRefreshView's list: tells whether more can be loaded, is
 * loading, or all is loaded.
 */
public class XRefreshViewFooter extends LinearLayout {

    private TextView tvHint;

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        tvHint = new TextView(context);
        addView(tvHint);
        onStateReady();
    }

    void onStateReady() {
        tvHint.setText("上拉加载更多");
    }

    void onStateLoading() {
        tvHint.setText("正在加载...");
    }

    void onStateComplete() {
        tvHint.setText("没有更多数据了");
    }
}
