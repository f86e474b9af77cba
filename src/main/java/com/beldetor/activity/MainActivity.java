/*
 * Hosts five child activities (home, workbench, chart, message center and settings) in a tab bar
 * drawn from its own image and text views, and keeps that bar in step with the TabHost. onCreate
 * reads the logged-in account, binds views and builds the tabs. It then picks the start tab from
 * the launch intent and shows it through chooseTab, which recolors the bar and switches the
 * TabHost page. It also puts a hot-patch callback into a static field of SophixStubApplication,
 * runs version, patch and HTML checks, sets the push alias and handles a push message carried in
 * the intent. onRestart repeats the checks, the back key asks before leaving, and onDestroy
 * releases receivers and the shared callback.
 */
package com.beldetor.activity;

import android.Manifest;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.JPushHelper;
import com.beldetor.activity.help.ScreenSizeHelp;
import com.beldetor.backstage.SophixStubApplication;
import com.beldetor.backstage.SophixStubListener;
import com.beldetor.backstage.SysApplication;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.helper.h5upgrade.HtmlDownloadHelper;
import com.beldetor.library.helper.upgrade.UpgradeHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.message.MessageCenterActivity;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.jpush.JPushMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab indexes 0 to 4 are fixed by the order of the addTab calls in initTabHost. onClick,
 * onTabChanged and chooseTab all rely on that same order, so adding or moving a tab means changing
 * all three.
 */
public class MainActivity extends TabActivity implements View.OnClickListener {
    /**
     * 传入参数: tab页索引
     */
    public static final String TAB_INDEX_KEY = "tabIndex";

    //权限获取成功的广播ACTION
    public static final String ACTION_UPDATE_PERMISSION = "action_update_permission";

    /**
     * 传入参数: JPushMessage
     */
    public static final String JPUSH_MESSAGE_KEY = "jPushMessage";

    /**
     * Set in initTabHost. chooseTab calls setCurrentTab on it, so chooseTab must not run before
     * initTabHost.
     */
    private TabHost tabHost;
    private ImageView ivWorkbech;
    private ImageView ivChart;
    private ImageView ivSetting;
    private ImageView ivMessage;
    private ImageView ivHome;
    private TextView tvWorkbench;
    private TextView tvChart;
    private TextView tvSetting;
    private TextView tvMessage;
    private TextView tvHome;
    /**
     * Badge views, shown or hidden only through setHomePoint and setMessagePoint.
     */
    private TextView tvHomePoint;
    private TextView tvMessagePoint;
    private LinearLayout layoutTabHome;
    private LinearLayout layoutTabMessage;
    private LinearLayout layoutTabWorkbench;
    private LinearLayout layoutTabChart;
    private LinearLayout layoutTabSetting;
    /**
     * Reused scratch field: onCreate stores the launch intent here, initTabHost then overwrites it
     * with each tab's content intent, and onCreate reads getIntent again afterwards for the push
     * message.
     */
    private Intent intent;
    private PermissionUtils permissionUtils;

    /**
     * Start tab, defaulting to home. Only its value during onCreate matters, because onClick
     * passes indexes straight to chooseTab without updating it.
     */
    private int tabIndex = 0;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Created lazily on the UI thread by the patch callback, then reused for later callbacks.
     */
    private UpgradeHelper upgradeHelper;

    /**
     * Read once in onCreate; its voip value becomes the push alias.
     */
    private Account account;

    private boolean forceLogin;
    private JPushMessage jPushMessage;

    private PushAgent mPushAgent;

    private LocalBroadcastManager localBroadcastManager = null;
    /**
     * onDestroy unregisters this receiver and every entry of broadcastReceiverList from the local
     * broadcast manager, so a receiver registered there for this activity should go into one of
     * them.
     */
    private BroadcastReceiver refreshReceiver = null;

    /**
     * Keeps the instance this activity placed in the static SophixStubApplication field, so
     * onDestroy can tell whether that field still points to it.
     */
    private SophixStubListener sophixStubListener;

    //已注册的BroadcastReceiver
    private List<BroadcastReceiver> broadcastReceiverList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must come before the push alias step at the end of onCreate, which reads account.
        account = LoginService.getCurrentUser(this);

        // Called before init, so the settings request starts before any view is bound.
        getConfigAllSettingDate();

        // Views must be bound here before chooseTab, setHomePoint or setMessagePoint touch them.
        init();
        layoutTabWorkbench.setOnClickListener(this);
        layoutTabChart.setOnClickListener(this);
        layoutTabSetting.setOnClickListener(this);
        layoutTabHome.setOnClickListener(this);
        layoutTabMessage.setOnClickListener(this);
        // Builds the five tabs; it has to precede chooseTab below, which calls
        // tabHost.setCurrentTab.
        initTabHost();
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_DUM_NORMAL);

        intent = getIntent();
        if (intent != null && intent.hasExtra(TAB_INDEX_KEY)) {
            // Any int is accepted, because chooseTab reduces it modulo 5; for example 7 opens the
            // chart tab.
            tabIndex = intent.getIntExtra(TAB_INDEX_KEY, 0);
        }

        // 补丁加载回调通知
        SophixStubApplication.sophixStubListener = sophixStubListener = new SophixStubListener() {

            // Called with each patch result once this object sits in the static field. That
            // assignment happens before queryAndLoadNewPatch further down, so a result from that
            // query reaches this activity.
            @Override
            public void handle(int mode, int code, String info, int handlePatchVersion) {
                // Logging, broadcasting and UI handling run as separate steps, so a failure in
                // logging or broadcasting does not stop the later ones. For mode 1, code 2,
                // version 3 and info "x", the remark reads "mode:1  code:2  handlePatchVersion:3
                // info:x".
                try {
                    String remark = "mode" + ":" + mode + "  " + "code" + ":"
                            + code + "  " + "handlePatchVersion" + ":" + handlePatchVersion + "  info:" + info;
                    UpgradeHelper.updateLog(remark, SysApplication.getInstance());
                } catch (Exception e) {}
                try {
                    Intent intent = new Intent()
                            .setAction("beldetor_ht_fix")
                            .putExtra("mode", mode)
                            .putExtra("code", code)
                            .putExtra("handlePatchVersion", handlePatchVersion)
                            .putExtra("info", info);
                    // Local broadcast "beldetor_ht_fix" carries mode, code, handlePatchVersion and
                    // info for in-app receivers.
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 补丁加载状态通知
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread through runOnUiThread and creates the shared
                        // UpgradeHelper on first use. This step sits outside any try block, so an
                        // exception from processByCode is not caught here.
                        if (upgradeHelper == null) {
                            upgradeHelper = new UpgradeHelper();
                        }
                        upgradeHelper.processByCode(MainActivity.this, code, info, handlePatchVersion);
                    }
                });
            }
        };

        // At creation, version and patch checks run only when starting on the home tab; onRestart
        // runs them whatever tab is shown.
        if (tabIndex == 0) {//主页才检查版本
            Utils.checkVersion(this, false);
            UpgradeHelper.queryAndLoadNewPatch(this);
        }

        // Uses the views bound in init and the TabHost built in initTabHost.
        chooseTab(tabIndex);

        requestPermission();

        intent = getIntent();
        if (intent != null && intent.hasExtra(JPUSH_MESSAGE_KEY)) {
            // The message goes straight to JPushHelper through this local variable; the
            // jPushMessage field is not set.
            JPushMessage jPushMessage = (JPushMessage) intent.getSerializableExtra(JPUSH_MESSAGE_KEY);

            JPushHelper pushHelper = new JPushHelper();
            pushHelper.initJPushMessage(MainActivity.this, jPushMessage);

        }
        // Push start and alias registration run on every onCreate, after the start tab is shown.
        mPushAgent = PushAgent.getInstance(this);
        //开启推送并设置注册的回调处理
        mPushAgent.onAppStart();
        // Alias is the current account's voip value under alias type "BeldeTor"; account comes from
        // LoginService in onCreate.
        mPushAgent.setAlias(account.getVoip(), "BeldeTor", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String s) {
                Log.i("MainActivity", (isSuccess ? "true" : "false") +" message:" + s);
            }
        });

        //初始化屏幕宽高
        ScreenSizeHelp.initScreenWidthHeight(this,layoutTabChart);
    }

    /**
     * Binds every tab bar view by id; each tab's ImageView and TextView pair is later recolored
     * together by chooseTab. It also starts the HTML resource check, which onRestart repeats.
     */
    private void init() {
        ivWorkbech = (ImageView) this.findViewById(R.id.ivWorkbech);
        ivChart = (ImageView) this.findViewById(R.id.ivChart);
        ivSetting = (ImageView) this.findViewById(R.id.ivSetting);
        ivMessage = (ImageView) this.findViewById(R.id.ivMessage);
        ivHome = (ImageView) this.findViewById(R.id.ivHome);
        tvWorkbench = (TextView) this.findViewById(R.id.tvWorkbench);
        tvChart = (TextView) this.findViewById(R.id.tvChart);
        tvSetting = (TextView) this.findViewById(R.id.tvSetting);
        tvMessage = (TextView) this.findViewById(R.id.tvMessage);
        tvHome = (TextView) this.findViewById(R.id.tvHome);
        tvHomePoint = (TextView) this.findViewById(R.id.tvHomePoint);
        tvMessagePoint = (TextView) this.findViewById(R.id.tvMessagePoint);
        layoutTabMessage = (LinearLayout) this.findViewById(R.id.layoutTabMessage);
        layoutTabHome = (LinearLayout) this.findViewById(R.id.layoutTabHome);
        layoutTabWorkbench = (LinearLayout) this.findViewById(R.id.layoutTabWorkbench);
        layoutTabChart = (LinearLayout) this.findViewById(R.id.layoutTabChart);
        layoutTabSetting = (LinearLayout) this.findViewById(R.id.layoutTabSetting);

        HtmlDownloadHelper htmlDownloadHelper = new HtmlDownloadHelper(this);
        htmlDownloadHelper.checkHtmlUpload();
    }


    /**
     * Asks for READ_PHONE_STATE through a PermissionUtils that is created once and reused, since
     * onRestart calls this again. All three callbacks are empty, so the outcome changes nothing in
     * this class.
     */
    private void requestPermission() {
        if(permissionUtils == null){
            permissionUtils = new PermissionUtils(this);
        }

        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE
        };

        permissionUtils.requestPermission(new PermissionCallback() {
            @Override
            public void cancel() {
                //用户点击拒绝权限
            }

            @Override
            public void agreed() {
                //用户同意权限
            }

            @Override
            public void denied() {
                //用户点击总是禁止弹窗
            }
        }, permissions);
    }

    /**
     * Public, so other code may run it again; here it runs once from onCreate, before init.
     */
    public void getConfigAllSettingDate() {
        AllSettingDataUtil allSettingDataUtil = new AllSettingDataUtil();
        allSettingDataUtil.getAllSettings(this, false, null);
    }

    /**
     * Maps each tab layout id to its index in initTabHost order; clicks on any other view do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layoutTabHome) {
            chooseTab(0);
        } else if (id == R.id.layoutTabWorkbench) {
            chooseTab(1);
        } else if (id == R.id.layoutTabChart) {
            chooseTab(2);
        } else if (id == R.id.layoutTabMessage) {
            chooseTab(3);
        } else if (id == R.id.layoutTabSetting) {
            chooseTab(4);
        }
    }

    private void initTabHost() {
        tabHost = getTabHost();
        tabHost.setup();

        // The home tab's class goes through AppCustomerUtils.check, so the activity shown at index
        // 0 may differ from HomeActivity. Its tag stays "HomeActivity" either way.
        intent = new Intent(this, AppCustomerUtils.check(HomeActivity.class));
        tabHost.addTab(tabHost
                .newTabSpec("HomeActivity")
                .setIndicator(getString(R.string.home))
                .setContent(intent));

        intent = new Intent(this, WorkbenchActivity.class);
        tabHost.addTab(tabHost
                .newTabSpec("WorkbenchActivity")
                .setIndicator(getString(R.string.work_bench))
                .setContent(intent));

        intent = new Intent(this, ChartActivity.class);
        tabHost.addTab(tabHost
                .newTabSpec("ChartActivity")
                .setIndicator(getString(R.string.chart))
                .setContent(intent));

        intent = new Intent(this, MessageCenterActivity.class);
        tabHost.addTab(tabHost
                .newTabSpec("MessageCenterActivity")
                .setIndicator(getString(R.string.message))
                .setContent(intent));

        intent = new Intent(this, SettingActivity.class);
        tabHost.addTab(tabHost
                .newTabSpec("SettingActivity")
                .setIndicator(getString(R.string.setting))
                .setContent(intent));
        // 选项卡切换监听
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            // Maps each tag given to newTabSpec back to its index and falls back to 0 for an
            // unknown tag. The strings here must match those tags exactly, or that tab switches to
            // home instead.
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("HomeActivity")) {
                    tabHost.setCurrentTab(0);
                } else if (tabId.equals("WorkbenchActivity")) {
                    tabHost.setCurrentTab(1);
                } else if (tabId.equals("ChartActivity")) {
                    tabHost.setCurrentTab(2);
                } else if (tabId.equals("MessageCenterActivity")) {
                    tabHost.setCurrentTab(3);
                } else if (tabId.equals("SettingActivity")) {
                    tabHost.setCurrentTab(4);
                } else {
                    tabHost.setCurrentTab(0);
                }

            }
        });
    }

    /**
     * Public entry for switching tabs. The remainder of tabNo by 5 picks which of the five icon
     * and label pairs gets the checked image and dark red text, while the others get the unchecked
     * image and middle gray. The same remainder is then passed to tabHost.setCurrentTab.
     */
    public void chooseTab(int tabNo) {
        // A negative tabNo gives a negative remainder; for example -1 % 5 is -1, which reaches the
        // default branch and leaves all icons as they were.
        switch (tabNo % 5) {
            case 0:
                ivHome.setImageResource(R.mipmap.icon_home_check);
                tvHome.setTextColor(getResources().getColor(R.color.dark_red));
                ivWorkbech.setImageResource(R.mipmap.icon_workbench_uncheck);
                tvWorkbench.setTextColor(getResources().getColor(
                        R.color.middle_gray));
                ivChart.setImageResource(R.mipmap.icon_chart_uncheck);
                tvChart.setTextColor(getResources()
                        .getColor(R.color.middle_gray));

                ivSetting.setImageResource(R.mipmap.icon_setting_uncheck);
                tvSetting.setTextColor(getResources().getColor(R.color.middle_gray));
                ivMessage.setImageResource(R.mipmap.icon_message_uncheck);
                tvMessage.setTextColor(getResources()
                        .getColor(R.color.middle_gray));
                break;
            case 1:
                ivHome.setImageResource(R.mipmap.icon_home_uncheck);
                tvHome.setTextColor(getResources().getColor(R.color.middle_gray));
                ivWorkbech.setImageResource(R.mipmap.icon_workbench_checked);
                tvWorkbench.setTextColor(getResources().getColor(
                        R.color.dark_red));
                ivChart.setImageResource(R.mipmap.icon_chart_uncheck);
                tvChart.setTextColor(getResources().getColor(
                        R.color.middle_gray));
                ivSetting.setImageResource(R.mipmap.icon_setting_uncheck);
                tvSetting.setTextColor(getResources().getColor(
                        R.color.middle_gray));
                ivMessage.setImageResource(R.mipmap.icon_message_uncheck);
                tvMessage.setTextColor(getResources().getColor(R.color.middle_gray));
                break;
            case 2:
                ivHome.setImageResource(R.mipmap.icon_home_uncheck);
                tvHome.setTextColor(getResources().getColor(R.color.middle_gray));
                ivChart.setImageResource(R.mipmap.icon_chart_checked);
                tvChart.setTextColor(getResources().getColor(R.color.dark_red));
                ivWorkbech.setImageResource(R.mipmap.icon_workbench_uncheck);
                tvWorkbench.setTextColor(getResources().getColor(R.color.middle_gray));
                ivSetting.setImageResource(R.mipmap.icon_setting_uncheck);
                tvSetting.setTextColor(getResources().getColor(R.color.middle_gray));
                ivMessage.setImageResource(R.mipmap.icon_message_uncheck);
                tvMessage.setTextColor(getResources().getColor(R.color.middle_gray));
                break;
            case 3:
                // Selecting the message tab sends the local broadcast "REFRESH_SYS_TOTAL" every
                // time, before the page switch at the end of this method.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("REFRESH_SYS_TOTAL"));
                ivHome.setImageResource(R.mipmap.icon_home_uncheck);
                tvHome.setTextColor(getResources().getColor(R.color.middle_gray));

                ivSetting.setImageResource(R.mipmap.icon_setting_uncheck);
                tvSetting.setTextColor(getResources().getColor(R.color.middle_gray));
                ivMessage.setImageResource(R.mipmap.icon_message_check);
                tvMessage.setTextColor(getResources().getColor(R.color.dark_red));

                ivWorkbech.setImageResource(R.mipmap.icon_workbench_uncheck);
                tvWorkbench.setTextColor(getResources().getColor(
                        R.color.middle_gray));
                ivChart.setImageResource(R.mipmap.icon_chart_uncheck);
                tvChart.setTextColor(getResources()
                        .getColor(R.color.middle_gray));
                break;
            case 4:
                ivHome.setImageResource(R.mipmap.icon_home_uncheck);
                tvHome.setTextColor(getResources().getColor(R.color.middle_gray));

                ivSetting.setImageResource(R.mipmap.icon_setting_checked);
                tvSetting.setTextColor(getResources().getColor(R.color.dark_red));

                ivWorkbech.setImageResource(R.mipmap.icon_workbench_uncheck);
                tvWorkbench.setTextColor(getResources().getColor(
                        R.color.middle_gray));
                ivChart.setImageResource(R.mipmap.icon_chart_uncheck);
                tvChart.setTextColor(getResources().getColor(
                        R.color.middle_gray));
                ivMessage.setImageResource(R.mipmap.icon_message_uncheck);
                tvMessage.setTextColor(getResources().getColor(R.color.middle_gray));
                break;

            default:
                break;
        }

        // Runs after the icons are set, for any remainder including the default case.
        tabHost.setCurrentTab(tabNo % 5);
    }


    /**
     * Shows the home badge when val is true. False uses GONE rather than INVISIBLE, so the hidden
     * badge takes no layout space.
     */
    public void setHomePoint(boolean val){
        if (val) {
            tvHomePoint.setVisibility(View.VISIBLE);
        } else {
            tvHomePoint.setVisibility(View.GONE);
        }
    }

    public void setMessagePoint(boolean val) {
        if (val) {
            tvMessagePoint.setVisibility(View.VISIBLE);
        } else {
            tvMessagePoint.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is handled here, and it is consumed whether the user
        // confirms or cancels, so the default back handling does not run for it. The up event and
        // all other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Utils.fullAlert(MainActivity.this,
                    "亲，你确定要退出吗？", new Utils.AlertFullCallback() {
                        @Override
                        public void okAlert() {
                            // On confirm, the BACKSTAGE app status is reported and analytics is
                            // told the process is ending. clearTrack then runs 800 ms later on a
                            // Handler bound to the current thread's looper.
                            CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), CommonNetworksHelper.AppStatus.BACKSTAGE);
                            MobclickAgent.onKillProcess(MainActivity.this);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.clearTrack(MainActivity.this);
                                }
                            }, 800);
                        }

                        @Override
                        public void cancelAlert() {

                        }
                    });

            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Runs each time the activity returns from being stopped. It repeats the permission, patch,
     * version and HTML checks from onCreate, without the home-tab condition.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestPermission();
        UpgradeHelper.queryAndLoadNewPatch(this);//每次回到首页 重新查询补丁
        Utils.checkVersion(this, false);

        HtmlDownloadHelper htmlDownloadHelper = new HtmlDownloadHelper(this);
        htmlDownloadHelper.checkHtmlUpload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Utils.listIsValid guards the loop over stored receivers, and each one is unregistered
        // from the same LocalBroadcastManager.
        if(Utils.listIsValid(broadcastReceiverList)){
            for(BroadcastReceiver broadcastReceiver : broadcastReceiverList){
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            }
        }
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }
        // Clears the static callback only if it is still this activity's; if a newer instance has
        // replaced it, that one is left in place.
        if (SophixStubApplication.sophixStubListener == sophixStubListener) {
            SophixStubApplication.sophixStubListener = null;
        }
    }

    /**
     * Paired with onPause so the analytics session covers the time this activity is in the
     * foreground; onCreate turned activity duration tracking off.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
