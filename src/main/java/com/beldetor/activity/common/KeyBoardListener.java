/*
 * Keeps an activity's content view as tall as the window's visible area, so when the soft keyboard
 * shrinks that area the layout shrinks with it. assistActivity builds an instance that registers
 * itself as a global-layout listener on the first child of android.R.id.content. Each layout pass
 * then calls resize, which compares the visible height with the last height applied and with
 * minHeight.
 */
package com.beldetor.activity.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时把页面内容缩到可见区域，输入框不被键盘挡住；可见高度不足 minHeight 时不缩
 */
public class KeyBoardListener {
    private View content;
    private int minHeight;
    /**
     * Last height applied, starting at 0, so a layout pass only touches the layout params when the
     * visible height has moved.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity, int minHeight) {
        new KeyBoardListener(activity, minHeight);
    }

    private KeyBoardListener(Activity activity, int minHeight) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame == null ? null : frame.getChildAt(0);
        this.minHeight = minHeight;
        // With no content child, no listener is registered and the instance is simply dropped.
        if (content == null) {
            return;
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect rect = new Rect();
        content.getWindowVisibleDisplayFrame(rect);
        // Example: a visible frame with top 72 and bottom 1272 gives 1200, and the content is set
        // to 1200 px tall if that exceeds minHeight.
        int usableHeight = rect.bottom - rect.top;
        if (usableHeight != usableHeightPrevious && usableHeight > minHeight) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            if (params != null) {
                params.height = usableHeight;
                content.requestLayout();
            }
            usableHeightPrevious = usableHeight;
        }
    }
}
