/*
 * A horizontal tab bar whose build methods remove the old tabs and rebuild the tabs and their
 * popups. A list tab first closes every popup, then opens its own under the bar, so at most one is
 * showing. List popups come from parallel name and action lists: a row dismisses the popup, then
 * runs its action, which hands a prebuilt value to the registered callback. The filter tab
 * delegates to SelectHelper. Callbacks are read at tap time, so they can be set before or after
 * building.
 */
package com.beldetor.filter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldetor.filter.entity.AscriptionDatas;
import com.beldetor.filter.entity.FollowUpTimes;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter bar of the clue, assess and order lists: an "归属" tab (whose records: all, mine, my
 * region, my store), a "排序" tab (by follow-up or create time) and a "筛选" tab that opens the
 * SelectHelper's filter panel. Each tab drops a popup under the bar; a pick goes to the list's
 * callback.
 */
public class DropDownMenu extends LinearLayout {

    /**
     * Which list the bar belongs to; it names the "mine" choice.
     */
    public enum AscriptionType {
        /**
         * Only BUY_ASSESS_LIST changes the label in createAscriptionWindow; every other value
         * gives "我跟进的".
         */
        BUY_CLUE_LIST, BUY_ASSESS_LIST, SALE_CLUE_LIST, SALE_WORKORDER_LIST
    }

    /**
     * This class sends only selectType 0 and 2.
     */
    public interface IAscriptionCallBack {
        /**
         * @param selectType 0 for all records, 1 for a follow status, 2 for one of dataType "1"
         *                   (follow user), "2" (region) or "3" (store)
         */
        void onClickAscription(int selectType, AscriptionDatas.Ascription ascription, String dataType);
    }

    public interface IFollowUpTimesCallBack {
        void onClickFollowUpTimes(FollowUpTimes followUpTimes);
    }

    public interface IFilterCallBack {
        void onClickFilter(SelectHelper selectHelper);
    }

    /**
     * Null when the bar has no "归属" tab, which is why isShowing and closeMenuByPopupWindows check
     * it.
     */
    private PopupWindow ascriptionWindow;
    private PopupWindow followUpTimesWindow;
    /**
     * Replaced with a new helper on every build of the bar.
     */
    private SelectHelper selectHelper;
    private IAscriptionCallBack ascriptionCallBack;
    private IFollowUpTimesCallBack followUpTimesCallBack;
    private IFilterCallBack filterCallBack;

    public DropDownMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnClickAscription(IAscriptionCallBack callBack) {
        ascriptionCallBack = callBack;
    }

    public void setOnClickFollowUpTimes(IFollowUpTimesCallBack callBack) {
        followUpTimesCallBack = callBack;
    }

    public void setOnClickFilter(IFilterCallBack callBack) {
        filterCallBack = callBack;
    }

    /**
     * Bar of the three tabs.
     */
    public void setDropDownMenuByPopupWindows(Activity activity, AscriptionType type, List<SelectHelper.SelectorType> selectorTypes) {
        removeAllViews();
        ascriptionWindow = createAscriptionWindow(activity, type);
        addTab(activity, "归属", ascriptionWindow);
        followUpTimesWindow = createFollowUpTimesWindow(activity);
        addTab(activity, "排序", followUpTimesWindow);
        addFilterTab(activity, selectorTypes);
    }

    /**
     * Bar of the sale orders: no "归属" tab.
     */
    public void setSaleOrderDropDownMenuByPopupWindows(Activity activity, List<SelectHelper.SelectorType> selectorTypes) {
        removeAllViews();
        // Cleared so that isShowing and closeMenuByPopupWindows ignore a popup left over from an
        // earlier build.
        ascriptionWindow = null;
        followUpTimesWindow = createFollowUpTimesWindow(activity);
        addTab(activity, "排序", followUpTimesWindow);
        addFilterTab(activity, selectorTypes);
    }

    public boolean isShowing() {
        return (ascriptionWindow != null && ascriptionWindow.isShowing())
                || (followUpTimesWindow != null && followUpTimesWindow.isShowing())
                || (selectHelper != null && selectHelper.window != null && selectHelper.window.isShowing());
    }

    public void closeMenuByPopupWindows() {
        if (ascriptionWindow != null) {
            ascriptionWindow.dismiss();
        }
        if (followUpTimesWindow != null) {
            followUpTimesWindow.dismiss();
        }
        if (selectHelper != null) {
            selectHelper.showOrDismiss(false);
        }
    }

    private TextView createTab(Context context, String text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels; for example, density 3 gives 30 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        // Zero width with weight 1 splits the bar evenly: thirds with three tabs, halves on the
        // sale order bar.
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    private void addTab(Context context, String text, final PopupWindow window) {
        createTab(context, text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before closing everything, since closeMenuByPopupWindows also dismisses
                // this window. Tapping an open tab closes it; tapping a closed one opens it alone.
                boolean show = !window.isShowing();
                closeMenuByPopupWindows();
                if (show) {
                    window.showAsDropDown(DropDownMenu.this);
                }
            }
        });
    }

    private void addFilterTab(Activity activity, List<SelectHelper.SelectorType> selectorTypes) {
        // The listener passed to SelectHelper reports the helper itself to filterCallBack, looked
        // up when it fires.
        selectHelper = new SelectHelper(activity, this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterCallBack != null) {
                    filterCallBack.onClickFilter(selectHelper);
                }
            }
        });
        // Every selector type is added before init(this) is called.
        for (SelectHelper.SelectorType selectorType : selectorTypes) {
            selectHelper.add(selectorType);
        }
        selectHelper.init(this);
        createTab(activity, "筛选").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on init having created selectHelper.window.
                boolean show = !selectHelper.window.isShowing();
                closeMenuByPopupWindows();
                selectHelper.showOrDismiss(show);
            }
        });
    }

    /**
     * names and actions are parallel; actions must hold at least as many entries as names.
     */
    private PopupWindow createListWindow(Context context, List<String> names, final List<Runnable> actions) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        final PopupWindow window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.size(); i++) {
            final Runnable action = actions.get(i);
            TextView row = new TextView(context);
            row.setText(names.get(i));
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the action runs, so a callback already sees the menu
                    // closed.
                    window.dismiss();
                    action.run();
                }
            });
            list.addView(row);
        }
        // The background drawable goes with outside-touchable so a tap outside dismisses the
        // popup; some platform versions ignore outside touches without one.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        // focusable: the touch that closes it from outside is not passed on to reopen it from its tab
        window.setFocusable(true);
        return window;
    }

    private PopupWindow createAscriptionWindow(Activity activity, AscriptionType type) {
        // With no logged-in account, the popup offers only "全部".
        Account account = LoginService.getCurrentUser(activity);
        List<String> names = new ArrayList<String>();
        List<Runnable> actions = new ArrayList<Runnable>();
        names.add("全部");
        // "全部" carries an empty key and a null dataType.
        actions.add(ascriptionAction(0, "", "全部", null));
        if (account != null) {
            String mine = type == AscriptionType.BUY_ASSESS_LIST ? "我评估的" : "我跟进的";
            names.add(mine);
            // The "mine" row is keyed by the user id with dataType "1".
            actions.add(ascriptionAction(2, account.getUserId(), mine, "1"));
            // The region and store rows appear only when their id is non-empty. For example, an
            // account with a region but no store gets three rows: 全部, mine and 本大区. The label
            // hides a null name, but the raw name, which may be null, goes into the value.
            if (account.getRegionId() != null && account.getRegionId().length() > 0) {
                names.add("本大区 " + nullToEmpty(account.getRegionName()));
                actions.add(ascriptionAction(2, account.getRegionId(), account.getRegionName(), "2"));
            }
            if (account.getSubId() != null && account.getSubId().length() > 0) {
                names.add("本门店 " + nullToEmpty(account.getSubName()));
                actions.add(ascriptionAction(2, account.getSubId(), account.getSubName(), "3"));
            }
        }
        return createListWindow(activity, names, actions);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private Runnable ascriptionAction(final int selectType, String key, String value, final String dataType) {
        // Built once, when the window is created, so every tap on the row passes the same object.
        final AscriptionDatas.Ascription ascription = new AscriptionDatas.Ascription();
        ascription.setDataKey(key);
        ascription.setDataValue(value);
        return new Runnable() {
            @Override
            public void run() {
                if (ascriptionCallBack != null) {
                    ascriptionCallBack.onClickAscription(selectType, ascription, dataType);
                }
            }
        };
    }

    /**
     * Sort choices: order name 2 is the follow-up time, 1 (the lists' default) the create time.
     */
    private PopupWindow createFollowUpTimesWindow(Context context) {
        List<String> names = new ArrayList<String>();
        List<Runnable> actions = new ArrayList<Runnable>();
        names.add("跟进时间(降序)");
        // Each FollowUpTimes is built once, so the callback receives the same instance on every
        // tap of that row.
        actions.add(followUpTimesAction(2, "desc"));
        names.add("跟进时间(升序)");
        actions.add(followUpTimesAction(2, "asc"));
        names.add("创建时间(降序)");
        actions.add(followUpTimesAction(1, "desc"));
        names.add("创建时间(升序)");
        actions.add(followUpTimesAction(1, "asc"));
        return createListWindow(context, names, actions);
    }

    private Runnable followUpTimesAction(int orderName, String orderStyle) {
        final FollowUpTimes followUpTimes = new FollowUpTimes();
        followUpTimes.setOrderName(orderName);
        followUpTimes.setOrderStyle(orderStyle);
        return new Runnable() {
            @Override
            public void run() {
                if (followUpTimesCallBack != null) {
                    followUpTimesCallBack.onClickFollowUpTimes(followUpTimes);
                }
            }
        };
    }
}
