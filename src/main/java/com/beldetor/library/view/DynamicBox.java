package com.beldetor.library.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading / empty / error overlay over a content view. The content view is wrapped in a frame in
 * its own place; the overlay lies on top of it while the list has no rows. Tapping the empty or
 * error overlay calls the retry listener.
 */
public class DynamicBox {

    private LinearLayout overlay;
    private ProgressBar progressBar;
    private TextView tvMessage;

    public DynamicBox(Context context, View targetView, View.OnClickListener retryListener) {
        overlay = new LinearLayout(context);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        overlay.setClickable(true);
        overlay.setOnClickListener(retryListener);
        progressBar = new ProgressBar(context);
        overlay.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        overlay.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        overlay.setVisibility(View.GONE);

        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        }
    }

    /**
     * With rows the overlay hides. Without rows it shows the progress while loading, the error
     * after a failure, and the empty text otherwise.
     */
    public void show(int count, boolean isLoading, boolean isError) {
        if (count > 0) {
            overlay.setVisibility(View.GONE);
            return;
        }
        overlay.setVisibility(View.VISIBLE);
        // no retry while a load is running
        overlay.setClickable(!isLoading);
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            tvMessage.setText("加载中...");
        } else if (isError) {
            progressBar.setVisibility(View.GONE);
            tvMessage.setText("加载失败，点击重试");
        } else {
            progressBar.setVisibility(View.GONE);
            tvMessage.setText("暂无数据");
        }
    }

}
