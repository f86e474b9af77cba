/*
 * Builds the dealer workbench screen shown inside a tab host: a header with the user's name, store
 * and portrait, a grid of business modules filtered by permission, a fixed grid of web-based
 * tools, and a top-right menu with create and scan actions. onCreate loads the current Account,
 * binds the views and then fills both grids. A layout listener later sizes the grid items from the
 * tools grid's height, and a permission broadcast rebuilds the module grid. Click handlers in both
 * grids and in the menu share the intent field when they launch screens. Scan results come back
 * through onActivityResult and open either a web page or a login confirmation screen.
 */
package com.beldetor.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.auction.CWAuctionCarListActivity;
import com.beldetor.activity.buy.assess.CWAssessListActivity;
import com.beldetor.activity.buy.clue.BuyClueFormActivity;
import com.beldetor.activity.buy.clue.CWPurchaseClueListActivity;
import com.beldetor.activity.buy.order.CWOrderListActivity;
import com.beldetor.activity.car.share.ShareInventoryActivity;
import com.beldetor.activity.car.vehicle.CWInventoryManageActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.activity.common.SearchActivity;
import com.beldetor.activity.common.SmallShopX5WebActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.price.PriceCenterListActivity;
import com.beldetor.activity.sale.clue.CWAddSaleClueActivity;
import com.beldetor.activity.sale.clue.CWSaleWorkListActivity;
import com.beldetor.activity.sale.order.CWSaleOrderListActivity;
import com.beldetor.activity.syncmanager.SynchronousListActivity;
import com.beldetor.activity.tax.newtax.BuyPayActivity;
import com.beldetor.activity.tax.newtax.FreeActivity;
import com.beldetor.activity.tax.newtax.SalePayActivity;
import com.beldetor.activity.tax.newtax.VehicleBackActivity;
import com.beldetor.activity.tool.FinancialServiceActivity;
import com.beldetor.adapter.UtilityToolsAdapter;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.dto.UtilityToolDTO;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CircleTextImageView;
import com.beldetor.library.view.NoScrollGridView;
import com.beldetor.library.view.qrcode.main.SecondActivity;
import com.beldetor.library.view.toprightmenu.MenuItem;
import com.beldetor.library.view.toprightmenu.TopRightMenu;
import com.beldetor.activity.marketingtool.CWMTMarketingToolActivity;
import com.beldetor.markettool.help.CWMTConstant;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.html.local.impl.WorkHtmlModel;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchActivity extends BaseActivity {


    /**
     * Logged-in user, read in onCreate and read again in onRestart only if still null. It may be
     * null, so every use below checks it or substitutes a default.
     */
    private Account account;

    /**
     * Shared by several click handlers; each overwrites it with a fresh Intent just before
     * starting the target screen.
     */
    private Intent intent;
    private TextView tvName, tvStore;
    private CircleTextImageView ivHeadPic;
    private ImageView ivTitleRight;

    /**
     * The module grid is fed by buyAdapter and is rebuilt whenever permissions change. The tools
     * grid is fed by toolsAdapter and is built once.
     */
    private NoScrollGridView gridViewBuyBlock, gridViewTools;
    private UtilityToolsAdapter buyAdapter, toolsAdapter;
    /**
     * Request code passed when the scan menu item is started; onActivityResult only handles
     * results that carry this code.
     */
    public static final int REQUEST_CODE = 111;//二维码


    /**
     * Set on the first global layout pass, once the item heights are applied. initBuyBlock reads
     * it so that a rebuilt module adapter still gets the height that the listener will not set
     * again.
     */
    private boolean hasGetParams = false;


    /**
     * Handles the permission-update broadcast. It rebuilds the module grid against the current
     * permissions and closes the top-right menu if one exists, ignoring any exception thrown while
     * dismissing it.
     */
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initBuyBlock();

            try {
                if (mTopRightMenu != null) {
                    mTopRightMenu.dismiss();
                }
            } catch (Exception e) {

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workbench);

        setSwipeBackEnable(false);

        // Registers permissionReceiver for the permission-update action; onDestroy unregisters it.
        initUpdatePermissionsBroadcast();

        account = LoginService.getCurrentUser(WorkbenchActivity.this);

        // When either shared region list in ValueConst is not valid, fetches the region and sub
        // lists through CommonInfoHelper so the selectors have data.
        if (!Utils.listIsValid(ValueConst.AllRegionSubInfos) || !Utils.listIsValid(ValueConst.UserRegionSubInfos)) {
            new CommonInfoHelper(this).checkSelectorRegionSubs(true);
        }

        // Binds the view fields. The listener setup and every init step below use these fields, so
        // this call must come first.
        init();

        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopRightMenu(ivTitleRight);
            }
        });


        initHeaderAndViewPager();

        // Runs before initUtilityTools so that buyAdapter already exists when the layout listener
        // registered there resizes both adapters.
        initBuyBlock();

        initUtilityTools();

        setHeadPic();

        // Name and store are set only here and are not refreshed in onRestart. The store line
        // shows the region and sub names separated by a tab.
        if (account != null) {
            tvName.setText(IsNullString.isNull(account.getUserName()));
            tvStore.setText(IsNullString.isNull(account.getRegionName()) + "\t"
                    + IsNullString.isNull(account.getSubName()));
        }

        // Processes the push tab message action only when the parent TabActivity currently shows
        // this activity, so only the visible tab reacts. The parent is cast to TabActivity without
        // a check, so this activity must be hosted inside one.
        registerNewReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent != null) {
                    String action = intent.getAction();
                    if ("com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION".equals(action) && WorkbenchActivity.class.getName().equals(
                            ((TabActivity) WorkbenchActivity.this.getParent()).getCurrentActivity().getComponentName()
                                    .getClassName()

                    )) {
                        processJPush(intent);
                    }
                }
            }
        }, "com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION");
    }

    private void init() {
        gridViewBuyBlock = (NoScrollGridView) findViewById(R.id.gridViewBuyBlock);
        gridViewTools = (NoScrollGridView) findViewById(R.id.gridViewTools);
        ivTitleRight = (ImageView) findViewById(R.id.ivTitleRight);
        tvName = (TextView) findViewById(R.id.tvName);
        ivHeadPic = (CircleTextImageView) findViewById(R.id.ivHeadPic);
        tvStore = (TextView) findViewById(R.id.tvStore);
    }

    /**
     * Shows the shop link in the title bar only when the account has a valid mobile URL, which is
     * captured once here for the click handler. The search box acts as a button that opens
     * SearchActivity rather than taking input.
     */
    private void initHeaderAndViewPager() {
        final TextView tvTitleBack = (TextView) this.findViewById(R.id.tvTitleBack);
        tvTitleBack.setVisibility(View.VISIBLE);

        final String shopUrl = account == null ? null : account.getMobileUrl();

        if (Utils.stringIsValid(shopUrl)) {
            tvTitleBack.setVisibility(View.VISIBLE);
        } else {
            tvTitleBack.setVisibility(View.GONE);
        }

        tvTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(WorkbenchActivity.this, SmallShopX5WebActivity.class);
                intent.putExtra("url", shopUrl);
                startActivity(intent);
            }
        });


        EditText etSeach = (EditText) findViewById(R.id.etSeach);
        etSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(WorkbenchActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the fixed tools grid. Each entry carries either a ready Intent, where two entries
     * also hide the web title through isGoneTitle, or a target class plus a URL from
     * WorkbenchHtmlModel.
     */
    private void initUtilityTools() {
        List<UtilityToolDTO> tools = new ArrayList<UtilityToolDTO>();


        tools.add(new UtilityToolDTO("金融服务", R.mipmap.icon_financial_service, CommonX5WebViewActivity.class, new WorkbenchHtmlModel(this).getJinRong()));
        tools.add(new UtilityToolDTO("延保服务", R.mipmap.icon_yanbao, CommonX5WebViewActivity.class, new WorkbenchHtmlModel(this).getYanBao()));
        tools.add(new UtilityToolDTO("汽车物流", R.mipmap.icon_cars_logistics, new Intent(this, CommonX5WebViewActivity.class).putExtra("isGoneTitle", true).putExtra("url", new WorkbenchHtmlModel(this).getWeiBaoUrl("", "2"))));
        tools.add(new UtilityToolDTO("车价查询", R.mipmap.icon_cars_price, CommonX5WebViewActivity.class, new WorkbenchHtmlModel(this).getCarPriceUrl()));
        tools.add(new UtilityToolDTO("违章查询", R.mipmap.icon_cars_traffic, CommonX5WebViewActivity.class, new WorkbenchHtmlModel(this).getWorkBenchViolationQuery()));
        tools.add(new UtilityToolDTO("限迁查询", R.mipmap.icon_migrate, CommonX5WebViewActivity.class, new WorkbenchHtmlModel(this).getXianQian()));
        tools.add(new UtilityToolDTO("维保查询", R.mipmap.icon_aftersale, new Intent(this, CommonX5WebViewActivity.class).putExtra("isGoneTitle", true).putExtra("url", new WorkbenchHtmlModel(this).getWeiBaoUrl())));

        // Stays empty when there is no account; the click handler then skips this entry because
        // its URL is not valid.
        String url = "";
        if (account != null) {
            url = new WorkbenchHtmlModel(this).getCheWuTong(Utils.toString(account.getGroupID()), Utils.isNull(account.getUserId()));
        }
        tools.add(new UtilityToolDTO("车务通", R.mipmap.icon_chewutong, CommonX5WebViewActivity.class, url));

        //手动添加多余空白以填满3列
        int lost = (tools.size() % 3 == 0 ? 0 : 3 - tools.size() % 3);
        // Pads the list to a multiple of three columns with blank entries. For example, 8 tools
        // give 8 % 3 = 2, so 3 - 2 = 1 blank makes 9 cells in three full rows. Blank entries have
        // no class and no intent, so clicks on them do nothing.
        for (int i = 0; i < lost; i++) {
            tools.add(new UtilityToolDTO("", 0, null, ""));
        }

        toolsAdapter = new UtilityToolsAdapter(this, R.layout.layout_utility_tools, tools);
        gridViewTools.setAdapter(toolsAdapter);

        autoToolsViewParams();

        // A prebuilt Intent is started as is. Otherwise the entry needs both a class and a valid
        // URL, and the URL is passed in the url extra.
        gridViewTools.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                UtilityToolDTO tool = toolsAdapter.getItem(position);
                if (tool.getIntent() != null) {
                    startActivity(tool.getIntent());
                } else if (tool.getClazz() != null && Utils.stringIsValid(tool.getUrl())) {
                    intent = new Intent(WorkbenchActivity.this, tool.getClazz());
                    intent.putExtra("url", tool.getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    private void autoToolsViewParams() {
        //只获取一次参数
        ViewTreeObserver viewTreeObserver = gridViewTools.getViewTreeObserver();
        // The listener stays registered, but the hasGetParams flag limits the work to the first
        // layout pass, which runs once the tools grid has a real height.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (hasGetParams == false) {
                    hasGetParams = true;
                    // Both heights come from the tools grid's height. Module items get height / 2
                    // in integer division, then rounded; tool items get (height - 3 * density) / 2
                    // in float. For a height of 301 px at density 3, modules get 150 and tools get
                    // round(146.0) = 146.
                    float density = getResources().getDisplayMetrics().density;
                    int toolsHeight = gridViewTools.getHeight();

                    //设置每项高度
                    buyAdapter.setItemHeight(Math.round(toolsHeight / 2));
                    toolsAdapter.setItemHeight(Math.round((toolsHeight - 3 * density) / 2));
                }
            }
        });
    }

    /**
     * 顺便获权限
     */
    private void initBuyBlock() {
        // Each block is added only if PermissionUtils.checkPermission passes for its
        // label-and-code array, and the order of the checks sets the grid order. The last
        // constructor argument is stored as the entry's url and is later sent as the type extra.
        List<UtilityToolDTO> blocks = new ArrayList<UtilityToolDTO>();
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"采购线索", "0101", "0102"})) {
            blocks.add(new UtilityToolDTO("采购线索", R.mipmap.work_caigou_clues, CWPurchaseClueListActivity.class, null));
        }
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"评估工单", "0103", "0104"})) {
            blocks.add(new UtilityToolDTO("评估工单", R.mipmap.work_caigou_pinggu, CWAssessListActivity.class, null));
        }
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"采购订单", "0105", "0107"})) {
            blocks.add(new UtilityToolDTO("采购订单", R.mipmap.work_caigou_order, CWOrderListActivity.class, null));
        }
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"定价中心", "03"})) {
            blocks.add(new UtilityToolDTO("定价中心", R.mipmap.work_price_icon, PriceCenterListActivity.class, null));
        }
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"库存管理", "0201"})) {
            blocks.add(new UtilityToolDTO("库存管理", R.mipmap.work_car_manage, CWInventoryManageActivity.class, null));
        }
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"共享库存", "0207"})) {
            blocks.add(new UtilityToolDTO("共享库存", R.mipmap.share_inventory, ShareInventoryActivity.class, null));
        }
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"销售线索", "0403", "0404"})) {
            blocks.add(new UtilityToolDTO("销售线索", R.mipmap.work_sales_clues, CWSaleWorkListActivity.class, null));
        }
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"销售订单", "0405", "0406", "0407"})) {
            blocks.add(new UtilityToolDTO("销售订单", R.mipmap.work_sales_order, CWSaleOrderListActivity.class, null));
        }
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"收购付款", "0601"})) {
            blocks.add(new UtilityToolDTO("收购付款", R.mipmap.work_finance_buy, BuyPayActivity.class, "pay"));
        }
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"销售收款", "0602"})) {
            blocks.add(new UtilityToolDTO("销售收款", R.mipmap.work_finance_sale, SalePayActivity.class, "sale"));
        }
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"费用审核", "0604"})) {
            blocks.add(new UtilityToolDTO("费用审核", R.mipmap.work_finance_cost, FreeActivity.class, "free"));
        }
        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"退车审核", "0603"})) {
            blocks.add(new UtilityToolDTO("退车审核", R.mipmap.work_finance_returncar, VehicleBackActivity.class, "vehicle"));
        }
        // Its URL comes from WorkHtmlModel using the user id, or an empty id when there is no
        // account. The click handler passes it as url because the target is
        // FinancialServiceActivity.
        if (PermissionUtils.checkPermission(this, new String[]{"我的分享", "0201"})) {
            String url = new WorkHtmlModel(this).getMyShare(account == null ? "" : Utils.isNull(account.getUserId()));
            blocks.add(new UtilityToolDTO("我的分享", R.mipmap.work_share, FinancialServiceActivity.class, url));
        }

        //此处规则开启所有权限
        blocks.add(new UtilityToolDTO("营销工具", R.mipmap.icon_marketing_tool, CWMTMarketingToolActivity.class, null));


        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"同步管理", "0204"})) {
            blocks.add(new UtilityToolDTO("同步管理", R.mipmap.icon_synchronous, SynchronousListActivity.class, null));
        }

        if (PermissionUtils.checkPermission(WorkbenchActivity.this, new String[]{"发拍车辆", "0510"})) {
            blocks.add(new UtilityToolDTO("发拍车辆", R.mipmap.work_auction, CWAuctionCarListActivity.class, "auction"));
        }

        // Pads the list to a multiple of four columns. For example, 14 blocks give 14 % 4 = 2, so
        // 4 - 2 = 2 blanks make 16 cells.
        int lost = (blocks.size() % 4 == 0 ? 0 : 4 - blocks.size() % 4);
        for (int i = 0; i < lost; i++) {
            blocks.add(new UtilityToolDTO("", 0, null, ""));
        }

        buyAdapter = new UtilityToolsAdapter(this, R.layout.layout_utility_tools, blocks);
        // Once the first layout has passed, the listener will not run again, so a rebuilt adapter
        // gets its height here using the same formula.
        if (hasGetParams) {
            buyAdapter.setItemHeight(Math.round(gridViewTools.getHeight() / 2));
        }
        gridViewBuyBlock.setAdapter(buyAdapter);

        gridViewBuyBlock.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                UtilityToolDTO tool = buyAdapter.getItem(position);
                // Blank padding cells have no class and are ignored.
                if (tool.getClazz() != null) {
                    intent = new Intent(WorkbenchActivity.this, tool.getClazz());
                    // Before the marketing tool opens, stores a login URL in the static
                    // CWMTConstant field. The URL is the BrokerLoginUrl setting plus a groupid
                    // query, with 0 when there is no account; for example, setting X and group 12
                    // give X?groupid=12.
                    if (tool.getClazz() == CWMTMarketingToolActivity.class) {
                        final AllSettingDataUtil allSettingDataUtil = new AllSettingDataUtil(WorkbenchActivity.this);
                        String buyHelpAssessLoginUrl = allSettingDataUtil.readDetermine(WorkbenchActivity.this, "BrokerLoginUrl");
                        CWMTConstant.buyHelpAssessLoginUrl = buyHelpAssessLoginUrl + "?groupid=" + (account == null ? "0" : account.getGroupID());
                    }
                    if (tool.getClazz() == FinancialServiceActivity.class) {
                        intent.putExtra("url", tool.getUrl());
                    }

                    if (Utils.stringIsValid(tool.getTag())) {
                        intent.putExtra("tag", tool.getTag());
                    }
                    // The type extra is always set from the entry's url field. For finance blocks
                    // it carries the strings given at construction, such as pay or sale; for most
                    // other modules it is null.
                    intent.putExtra("type", tool.getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Opens the dealer site in the web activity. Builds whose package name contains uat get the
     * first address, and all other builds get the second.
     */
    public void onClickBoard(View view) {
        switch (view.getId()) {
            case R.id.tv_beldetor_cars:
                intent = new Intent(this, CommonX5WebActivity.class);
                if (getPackageName().contains("uat")) {
                    intent.putExtra("url", "http://m-uat.dealer-app.example/");
                } else {
                    intent.putExtra("url", "http://m.dealer-app.example");
                }
                startActivity(intent);
                break;
        }
    }

    private TopRightMenu mTopRightMenu;

    /**
     * The first two items depend on button permissions, and the scan item is always added.
     * menuHeight reserves room for three 50 dp rows, which is the most the list can hold.
     */
    protected void showTopRightMenu(View view) {
        //自定义点击事件
        final List<MenuItem> menuItems = new ArrayList<>();
        if (PermissionUtils.hasPermission(this, "0101_btn01")) {
            menuItems.add(new MenuItem(R.mipmap.icon_key, "新建采购线索", new Intent(this, AppCustomerUtils.check(BuyClueFormActivity.class))));
        }
        if (PermissionUtils.hasPermission(this, "0403_btn01")) {
            menuItems.add(new MenuItem(R.mipmap.icon_group, "新增销售客户", new Intent(this, CWAddSaleClueActivity.class)));
        }
        menuItems.add(new MenuItem(R.mipmap.icon_scan, "扫一扫", new Intent(this, SecondActivity.class)));

        int itemHeight = DisplayUtil.dip2px(this, 50);
        int menuHeight = itemHeight * 3;
        int menuWidth = DisplayUtil.dip2px(this, 150);

        // The menu is built on the first call only, using the parent activity as its context.
        // Later calls reuse it, with the item list and click listener captured at that time, and
        // simply show it again below the anchor view.
        if (mTopRightMenu == null) {
            mTopRightMenu = new TopRightMenu(getParent());

            mTopRightMenu
                    .setHeight(menuHeight)     //总高度
                    .setWidth(menuWidth)      //总宽度
                    .showIcon(true)     //显示菜单图标
                    .dimBackground(true)           //背景变暗
                    .needAnimationStyle(true)   //显示动画
                    .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                    .addMenuList(menuItems)
                    .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                            MenuItem menuItem = menuItems.get(position);
                            Object obj = menuItem.getObj();
                            // The scan item is recognised by its text and started for a result, so
                            // that onActivityResult receives the decoded content. Other items are
                            // started normally.
                            if ("扫一扫".equals(menuItem.getText())) {
                                if (obj instanceof Intent) {
                                    startActivityForResult((Intent) obj, REQUEST_CODE);
                                }
                            } else {
                                if (obj instanceof Intent) {
                                    startActivity((Intent) obj);
                                }
                            }
                        }
                    });
        }
        mTopRightMenu.showAsDropDown(view);
    }

    //接收修改权限广播
    private void initUpdatePermissionsBroadcast() {
        // Uses the Utils helper to link the action_update_permission action to permissionReceiver.
        Utils.registerNewReceiver(this, permissionReceiver, "action_update_permission");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases only permissionReceiver here. The push receiver was registered through
        // registerNewReceiver instead.
        if (permissionReceiver != null)
            Utils.unregisterReceiver(this, permissionReceiver);
    }

    private AsyncImageLoader imageLoader = null;

    /**
     * Shows the user name inside the circular view as a placeholder, then loads the portrait
     * asynchronously. Only a non-null drawable replaces the placeholder, and it also clears the
     * text.
     */
    private void setHeadPic() {

        String portraitUrl = "";

        if (account != null) {
            ivHeadPic.setText(Utils.isNull(account.getUserName()));
            portraitUrl = Utils.isNull(account.getPortrait());
        }

        imageLoader = AsyncImageLoaderFactory.getImageLoader(this);
        imageLoader.loadDrawable(portraitUrl, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                if (imageDrawable != null) {
                    ivHeadPic.setImageDrawable(imageDrawable);
                    ivHeadPic.setText("");
                }
            }
        }, null);
    }

    @Override
    protected void onRestart() {
        // Reloads the account only if it was null, then refreshes the portrait each time the
        // activity is restarted.
        super.onRestart();

        if (account == null) {
            account = LoginService.getCurrentUser(WorkbenchActivity.this);
        }

        setHeadPic();
    }

    /**
     * 处理二维码返回内容
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles only results from the scan request. result_type 1 means decoded text, 2 means a
        // scanned image could not be parsed, and any other value is ignored.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getInt("result_type") == 1) {
                    //返回的是扫描结果
                    String result = Utils.toString(bundle.getString("result_string"));
                    // The scheme check is case-insensitive. Web addresses open in the web
                    // activity, and any other text goes to QRCodeLoginActivity under the result
                    // extra.
                    if (result.toLowerCase().startsWith("http://") || result.toLowerCase().startsWith("https://")) {
                        Intent intent = new Intent(this, CommonX5WebActivity.class);
                        intent.putExtra("url", result);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, QRCodeLoginActivity.class);
                        intent.putExtra("result", result);
                        startActivity(intent);
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    //返回是是二维码图片的解析
                    Utils.toast(this, "解析二维码失败");
                }
            }
        }
    }
}
