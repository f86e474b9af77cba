/*
 * Sets up a shared title bar in an Activity by view id. The shorter initHeader overloads fill in
 * defaults and end in the six-argument one, and the seven-argument one adds the right icon on top.
 * The default back action goes through goBack, which reads needAskingCancelling at click time, so
 * changing the flag after initHeader still takes effect.
 */
package com.beldetor.library.helper.title;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.beldetor.library.R;

/**
 * Fills the title bar that an activity's layout includes: back arrow (ivTitleBack), title
 * (tvTitle), right text button (tvTitleRight inside ll_right) and the right icon (ivTitleRight).
 * A form screen is built with needAskingCancelling, and then back asks before leaving.
 */
public class ActivityHeaderHelper {

    private Activity activity;
    private boolean needAskingCancelling = false;

    public ActivityHeaderHelper(Activity activity) {
        this.activity = activity;
    }

    public ActivityHeaderHelper(Activity activity, boolean needAskingCancelling) {
        this.activity = activity;
        this.needAskingCancelling = needAskingCancelling;
    }

    public void setNeedAskingCancelling(boolean needAskingCancelling) {
        this.needAskingCancelling = needAskingCancelling;
    }

    /**
     * Hides the right button and keeps the default back action.
     */
    public void initHeader(String title, boolean showBack) {
        initHeader(title, showBack, null, false, null, null);
    }

    public void initHeader(String title, boolean showBack, String rightText, View.OnClickListener rightListener) {
        initHeader(title, showBack, rightText, true, rightListener, null);
    }

    public void initHeader(String title, boolean showBack, String rightText, boolean showRight, View.OnClickListener rightListener) {
        initHeader(title, showBack, rightText, showRight, rightListener, null);
    }

    /**
     * Shows the right text and swaps in a custom back action.
     */
    public void initHeader(String title, boolean showBack, String rightText, View.OnClickListener rightListener, View.OnClickListener backListener) {
        initHeader(title, showBack, rightText, true, rightListener, backListener);
    }

    /**
     * @param showRight    shows the right text (tvTitleRight) with the right listener
     * @param backListener replaces the default back action when not null
     */
    public void initHeader(String title, boolean showBack, String rightText, boolean showRight,
                           View.OnClickListener rightListener, View.OnClickListener backListener) {
        // Each view is looked up and skipped when the layout lacks it, so title bars that omit
        // parts still work.
        TextView tvTitle = (TextView) activity.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }

        View ivTitleBack = activity.findViewById(R.id.ivTitleBack);
        if (ivTitleBack != null) {
            ivTitleBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
            // A non-null backListener fully replaces goBack, so needAskingCancelling has no effect
            // on the back arrow then.
            ivTitleBack.setOnClickListener(backListener != null ? backListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

        View llRight = activity.findViewById(R.id.ll_right);
        TextView tvTitleRight = (TextView) activity.findViewById(R.id.tvTitleRight);
        if (tvTitleRight != null) {
            // A null rightText becomes empty. The listener is removed while hidden, so one from an
            // earlier initHeader call does not stay attached.
            tvTitleRight.setText(rightText == null ? "" : rightText);
            tvTitleRight.setVisibility(showRight ? View.VISIBLE : View.GONE);
            tvTitleRight.setOnClickListener(showRight ? rightListener : null);
        }
        if (llRight != null) {
            // ll_right follows showRight too, so hiding the text also hides its container.
            llRight.setVisibility(showRight ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param showRightImage shows the right icon (ivTitleRight) with the right listener
     */
    public void initHeader(String title, boolean showBack, boolean showRightImage, String rightText, boolean showRight,
                           View.OnClickListener rightListener, View.OnClickListener backListener) {
        // Runs the full setup first; ivTitleRight then shares rightListener with the right text,
        // so both call the same handler when shown.
        initHeader(title, showBack, rightText, showRight, rightListener, backListener);
        View ivTitleRight = activity.findViewById(R.id.ivTitleRight);
        if (ivTitleRight != null) {
            ivTitleRight.setVisibility(showRightImage ? View.VISIBLE : View.GONE);
            ivTitleRight.setOnClickListener(showRightImage ? rightListener : null);
        }
    }

    private void goBack() {
        // Without the flag, back finishes at once. With it, the dialog's confirm finishes and
        // cancel only closes the dialog, leaving the screen open.
        if (!needAskingCancelling) {
            activity.finish();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("确定放弃本次编辑吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
