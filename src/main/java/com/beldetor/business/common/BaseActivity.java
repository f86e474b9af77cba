/*
 * Base screen that ties LocalBroadcastManager and the touch stream together. The login receiver is
 * registered only while the screen is resumed. Receivers added through registerNewReceiver or
 * initRefreshReceiver are kept in a list and all removed in onDestroy. sendRefreshReceiver reaches
 * every live screen registered for ACTION_REFRESH, this one included. dispatchTouchEvent watches
 * each gesture for an edge swipe before passing it on.
 */
package com.beldetor.business.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;

import com.beldetor.activity.LoginActivity;
import com.beldetor.library.constant.ErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the app's screens: swipe-back, local receivers that go with the screen, the refresh
 * broadcast, and the return to LoginActivity when the server ends the session ("action_login").
 */
public class BaseActivity extends FragmentActivity {
    public static final String ACTION_LOGIN = "action_login";
    /** 数据有变动，各页面重新加载 */
    public static final String ACTION_REFRESH = "action_refresh";

    private boolean swipeBackEnable = true;
    private float downX, downY;
    private boolean swipeTracking = false;

    private List<BroadcastReceiver> newReceiverList = new ArrayList<BroadcastReceiver>();

    // Only the screen in front answers, so one LoginActivity is opened
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent login = new Intent(BaseActivity.this, LoginActivity.class);
            String kickoffText = intent.getStringExtra("kickoffText");
            // A broadcast without a kickoffText extra falls back to the session-expired message.
            login.putExtra("kickoffText", kickoffText != null ? kickoffText : ErrorCode.CWNetErrorCodeSessionExpired.getMessage());
            // CLEAR_TASK together with NEW_TASK drops every screen in the task, so pressing back
            // from the login screen cannot return here.
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(login);
            finish();
        }
    };

    /**
     * 收到刷新广播（sendRefreshReceiver）时由 receiver 重新加载，页面销毁时注销
     */
    public void initRefreshReceiver(BroadcastReceiver receiver) {
        registerNewReceiver(receiver, ACTION_REFRESH);
    }

    /**
     * 通知其它页面数据已变动
     */
    public void sendRefreshReceiver() {
        // A local broadcast stays inside this process, and the sending screen also receives it if
        // it registered for ACTION_REFRESH.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_REFRESH));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter(ACTION_LOGIN));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    /**
     * 是否允许右滑关闭页面
     */
    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
    }

    /**
     * 注册局部广播，页面销毁时注销
     */
    public void registerNewReceiver(BroadcastReceiver receiver, String... actions) {
        // A null receiver or an empty action list registers and records nothing.
        if (receiver == null || actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // Recorded here so onDestroy can unregister it; callers do not unregister it themselves.
        newReceiverList.add(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        for (BroadcastReceiver receiver : newReceiverList) {
            manager.unregisterReceiver(receiver);
        }
        newReceiverList.clear();
    }

    /**
     * 从左边缘向右滑过屏幕三分之一时关闭页面
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            int width = getWindow().getDecorView().getWidth();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // Tracking starts only for a touch in the leftmost twentieth of the window: on
                    // a 1080 px wide window, that means x below 54. A width of 0, as before
                    // layout, tracks nothing.
                    swipeTracking = width > 0 && downX < width / 20f;
                    break;
                case MotionEvent.ACTION_UP:
                    // Example on a 1080 px window: down at (30, 500) and up at (500, 600) give dx
                    // 470 > 360 and dy 100 < 470, so the screen closes. A mostly vertical drag
                    // fails the second test.
                    if (swipeTracking && ev.getX() - downX > width / 3f
                            && Math.abs(ev.getY() - downY) < ev.getX() - downX) {
                        swipeTracking = false;
                        finish();
                        // Returning true skips super, so the views never receive this up event.
                        return true;
                    }
                    swipeTracking = false;
                    break;
                default:
                    break;
            }
        }
        // Every other event, including the moves of a tracked swipe, still reaches the views.
        return super.dispatchTouchEvent(ev);
    }
}
