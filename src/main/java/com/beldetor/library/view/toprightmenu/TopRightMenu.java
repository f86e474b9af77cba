/*
 * Builds a PopupWindow of clickable text rows from the added MenuItems and shows it below an
 * anchor view, dimming the activity window while it is up. The setters only store settings;
 * getPopupWindow reads them and the item list once, on the first showAsDropDown, and caches the
 * window, so changes made after that have no effect. A tap on a row dismisses the popup, whose
 * dismiss listener restores the window's alpha, and then reports the row's index.
 */
package com.beldetor.library.view.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu that drops down under a title bar button: a list of rows with optional icons.
 * A tap on a row closes the menu and tells the listener the row's position.
 */
public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    private PopupWindow popupWindow;
    private final List<MenuItem> menuItems = new ArrayList<MenuItem>();
    /**
     * Passed to the PopupWindow as its size; both default to wrap content.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    /**
     * Applied only when it is nonzero and needAnimationStyle is true.
     */
    private int animationStyle = 0;
    private OnMenuItemClickListener onMenuItemClickListener;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu showIcon(boolean show) {
        this.showIcon = show;
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        this.dimBackground = dim;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean need) {
        this.needAnimationStyle = need;
        return this;
    }

    public TopRightMenu setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> items) {
        // Appends, so items keep the order they were added in, and that order gives the positions
        // passed to the listener.
        menuItems.addAll(items);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    private PopupWindow getPopupWindow() {
        if (popupWindow != null) {
            return popupWindow;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.DKGRAY);
        for (int i = 0; i < menuItems.size(); i++) {
            final int position = i;
            MenuItem item = menuItems.get(i);
            TextView row = new TextView(activity);
            row.setText(item.getText());
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Padding and row height are given in dp and turned into px with the screen density;
            // at density 3, for example, a row is 144 px tall.
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            row.setCompoundDrawablePadding((int) (8 * density));
            // An icon id of 0 means no icon, and showIcon false hides every icon.
            if (showIcon && item.getIcon() != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the listener runs.
                    dismiss();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
        ScrollView content = new ScrollView(activity);
        content.addView(list);
        // The popup is focusable, has a background set and allows outside touches, so a tap
        // outside the menu dismisses it.
        popupWindow = new PopupWindow(content, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (needAnimationStyle && animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // Restores full window opacity on every kind of dismissal, not only on row taps.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        return popupWindow;
    }

    public void showAsDropDown(View anchor) {
        getPopupWindow().showAsDropDown(anchor);
        if (dimBackground) {
            // Dims the whole activity window through its alpha attribute; the dismiss listener
            // sets it back to 1.
            setBackgroundAlpha(0.75f);
        }
    }

    public void dismiss() {
        // Does nothing before the first show or when the popup is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
