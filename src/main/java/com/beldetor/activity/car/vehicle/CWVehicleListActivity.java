/*
 * Shows the current user's vehicles as a paged list that can be searched, filtered and sorted, and
 * lets the user share the list. initData reads Intent extras into fields, and the first loadData
 * call turns them into a single VehicleQuery. After that, the filter panel, search box and sort
 * menu change that same query object and start a refresh. Each load wraps the query in a reused
 * VehicleQueryRequest, works out the page number from the adapter size, and passes results to the
 * base class's fillAdapter and fillFinish. The share action sends the request from the last load,
 * so it shares with the filters that were last applied.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.newcar.VehicleListAdapter;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.dto.newcar.VehicleQuery;
import com.beldetor.dto.newcar.VehicleQueryRequest;
import com.beldetor.entity.newcar.VehicleData;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.library.view.toprightmenu.MenuItem;
import com.beldetor.library.view.toprightmenu.TopRightMenu;
import com.beldetor.markettool.CWMTBeautyShareActvity;
import com.beldetor.service.car.VehicleDetectionService;
import com.beldetor.view.CommonShareDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表
 */
public class CWVehicleListActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout llSort; //筛选
    private SelectHelper selectHelper;
    private LinearLayout llShareList; //分享按钮区域
    private TextView tvShareContent; //车辆总数
    private TextView tvShareList; //分享千牛圈
    private TextView tvShareMultiCarList; //朋友圈推广
    /**
     * These three default to "", so a missing extra reaches the query as an empty string rather
     * than null.
     */
    private String purchaseTransferStatus = ""; //采购过户状态
    private String commonStatus = ""; //库存状态
    private String salesTransferStatus = ""; //销售过户状态
    /**
     * publicStatus, publish2WEB and purchaseType stay null when their extras are absent, and
     * bindView uses that null to decide whether the share area is shown.
     */
    private String publicStatus;
    private String publish2WEB;
    private String purchaseType;
    /**
     * subId and regionId are only overwritten together, in initData, and seed the query's region
     * and sub filters on first load.
     */
    private String subId = "";
    private String regionId = "";

    private Account account;
    /**
     * One request object is reused by every load and by setShareCareList, so its page number and
     * size are those of the latest load.
     */
    private VehicleQueryRequest vehicleQueryRequest;
    /**
     * Built once in loadData and then changed in place; it holds all active filter, keyword and
     * sort state between loads.
     */
    private VehicleQuery vehicleQuery;
    private boolean isShowShareButton; //是否展示分享按钮，默认不展示
    private VehicleDetectionService vehicleDetectionService;
    private SearchEditText etSeach; //关键字搜索
    /**
     * Kept across loads, so a response without a TotalCountData tag leaves the last shown total in
     * place.
     */
    private String shareCount;
    private int shareId = 0;
    private String keyword = "";
    private TopRightMenu topRightMenu;
    private List<MenuItem> orderMenuItems;
    private String orderStyle = "desc"; //排序方向，"asc":升序，"desc":降序
    private int orderName = 1; //排序字段，1：采购日期，2：关注度
    private TextView tvFilterChildOrder;
    private ImageView ivAdd;

    /**
     * 设置布局文件id
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_vehicle_list;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Each extra replaces its field's default only when its key is present. initData has to
        // run before bindView, because bindView's first loadData builds the query from these
        // fields.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("purchaseTransferStatus")) {
                purchaseTransferStatus = intent.getStringExtra("purchaseTransferStatus");
            }
            if (intent.hasExtra("commonStatus")) {
                commonStatus = intent.getStringExtra("commonStatus");
            }
            if (intent.hasExtra("salesTransferStatus")) {
                salesTransferStatus = intent.getStringExtra("salesTransferStatus");
            }
            if (intent.hasExtra("publicStatus")) {
                publicStatus = intent.getStringExtra("publicStatus");
            }
            if (intent.hasExtra("publish2WEB")) {
                publish2WEB = intent.getStringExtra("publish2WEB");
            }
            if (intent.hasExtra("PurchaseType")) {
                purchaseType = intent.getStringExtra("PurchaseType");
            }
            // Both keys must be present. If only one is sent, neither subId nor regionId is taken
            // and both stay "".
            if (intent.hasExtra("subId") && intent.hasExtra("regionId")) {
                subId = intent.getStringExtra("subId");
                regionId = intent.getStringExtra("regionId");
            }
            if (intent.hasExtra("keyword")) {
                keyword = intent.getStringExtra("keyword");
            }
        }
    }

    /**
     * 初始化适配器
     */
    @Override
    protected void initAdapter() {
        // Starts empty. loadData pages data into it, and onItemClick indexes its data list by
        // position.
        adapter = new VehicleListAdapter(this, R.layout.item_vehicle_list, new ArrayList<VehicleData>());
    }

    @Override
    protected void bindView() {
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        tvShareContent = (TextView) findViewById(R.id.tvShareContent);
        tvShareMultiCarList = (TextView) findViewById(R.id.tvShareMultiCarList);
        tvShareList = (TextView) findViewById(R.id.tvShareList);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);
        llSort = (LinearLayout) findViewById(R.id.llSort);
        llShareList = (LinearLayout) findViewById(R.id.llShareList);
        tvFilterChildOrder = (TextView) findViewById(R.id.tvFilterChildOrder);

        tvShareList.setOnClickListener(this);
        tvShareMultiCarList.setOnClickListener(this);
        llShareList.setOnClickListener(this);

        // loadData reads account.getUserId() when it first builds the query, so a logged-in user
        // is expected here.
        account = LoginService.getCurrentUser(this);
        vehicleDetectionService = ServiceUtils.getService(this, VehicleDetectionService.class);

        // A keyword passed in is shown in the search box with the cursor at its end, and the first
        // load below also filters by it.
        if (Utils.stringIsValid(keyword)) {
            etSeach.setText(keyword);
            etSeach.setSelection(keyword.length());
        }

        // The first load runs before selectHelper exists. At this point the query is created from
        // the Intent values alone.
        loadData(FreshActionType.NONE);

        // Builds the filter panel inside llSort. This activity is passed as the listener, and its
        // onClick handles R.id.btnCommit, which bindView does not wire itself. The added types
        // match the cases in onClick's switch.
        selectHelper = new SelectHelper(this, llSort, this)
                .add(SelectHelper.SelectorType.KUCUN_SALE_TYPE)
                .add(SelectHelper.SelectorType.LIBRARY_AGE)
                .add(SelectHelper.SelectorType.KUCUN_STATUS)
                .add(SelectHelper.SelectorType.DINGJIA_STATUS)
                .add(SelectHelper.SelectorType.CAR_CERTIFICATION)
                .add(SelectHelper.SelectorType.ZHENGBEI)
                .add(SelectHelper.SelectorType.YIKU)
                .add(SelectHelper.SelectorType.CAIGOU_GUOHU)
                .add(SelectHelper.SelectorType.XIAOSHOU_GUOHU)
                .add(SelectHelper.SelectorType.KUCUN_FEIYONG_STATUS)
                .add(SelectHelper.SelectorType.JIEAN)
                .add(SelectHelper.SelectorType.BIDDING_STATUS)
                .add(SelectHelper.SelectorType.USER_REGION_SUB)
                .init(llSort);

        //仅在传入了相应的列表条件时才显示分享按钮
        if (publish2WEB != null || "1".equals(commonStatus) || "2".equals(commonStatus) || "4".equals(commonStatus) || publicStatus != null || purchaseType != null) {
            // The flag is also sent to the detail screen in onItemClick, so the share option
            // appears there only for these list conditions.
            isShowShareButton = true;
            llShareList.setVisibility(View.VISIBLE);
        } else {
            llShareList.setVisibility(View.GONE);
        }

        // Each item holds its label, the sort field (1 purchase date, 2 attention) and the
        // direction. showOrder's click handler reads these back.
        orderMenuItems = new ArrayList<MenuItem>();
        orderMenuItems.add(new MenuItem("采购日期(升序)", 1, "asc"));
        orderMenuItems.add(new MenuItem("采购日期(降序)", 1, "desc"));
        orderMenuItems.add(new MenuItem("按关注度(升序)", 2, "asc"));
        orderMenuItems.add(new MenuItem("按关注度(降序)", 2, "desc"));

        tvFilterChildOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrder(v);
            }
        });
    }

    @Override
    protected void setTitle() {
        // Replaces the header's right icon with the filter icon. Its click, set up below, toggles
        // the filter window.
        ivAdd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen));
        // The first listener copies the search box text into keyword and refreshes. The second
        // listener opens or closes the filter window depending on whether it is showing.
        new ActivitySearchHeaderHelper(this)
                .initHeader(true, true, "车牌/车型/评估师",
                        new SearchEditText.OnSearchClickListener() {
                            @Override
                            public void onSearchClick(View view) {
                                // keyword changes only when search is pressed. Typing alone does
                                // not affect later loads such as load-more or a sort change.
                                keyword = etSeach.getText().toString();
                                loadData(FreshActionType.REFRESH);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectHelper.showOrDismiss(!selectHelper.window.isShowing());
                            }
                        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself closes the filter panel before normal
        // handling.
        selectHelper.showOrDismiss(false);
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter window instead of leaving the screen. The dismiss below
        // runs in both cases.
        if(!selectHelper.window.isShowing()) {
            super.onBackPressed();
        }
        selectHelper.showOrDismiss(false);
    }

    @Override
    public void onClick(View v) {
        // On commit, every selector's current value is written into the shared vehicleQuery
        // according to its type. The panel is then closed and the list reloaded from page 1.
        if (v.getId() == R.id.btnCommit) {
            List<Selector> selectors = selectHelper.getSelectors();
            for (int i = 0; i < selectors.size(); i++) {
                switch (selectors.get(i).getType()) {
                    case KUCUN_SALE_TYPE:
                        vehicleQuery.setSalesType(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case LIBRARY_AGE:
                        // Both stock age bounds are cleared first so that an emptied range does
                        // not keep the last values. Each bound is set on its own when it is
                        // valid.
                        vehicleQuery.setStockAgeStart("");
                        vehicleQuery.setStockAgeEnd("");
                        // For example, ranges {"30","60"} set start 30 and end 60. Ranges
                        // {"30",""} set only the start, so the end stays cleared.
                        if (selectors.get(i).getRanges() != null && selectors.get(i).getRanges().length > 0 && Utils.stringIsValid(Utils.toString(selectors.get(i).getRanges()[0]))) {
                            vehicleQuery.setStockAgeStart(Utils.toString(selectors.get(i).getRanges()[0]));
                        }
                        if (selectors.get(i).getRanges() != null && selectors.get(i).getRanges().length > 1 && Utils.stringIsValid(Utils.toString(selectors.get(i).getRanges()[1]))) {
                            vehicleQuery.setStockAgeEnd(Utils.toString(selectors.get(i).getRanges()[1]));
                        }
                        break;
                    case KUCUN_STATUS:
                        vehicleQuery.setCommonStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case YIKU:
                        vehicleQuery.setMoveCarStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case DINGJIA_STATUS:
                        vehicleQuery.setPriceStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case ZHENGBEI:
                        vehicleQuery.setMaintenanceStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case CAIGOU_GUOHU:
                        vehicleQuery.setPurchaseTransferStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case XIAOSHOU_GUOHU:
                        vehicleQuery.setSalesTransferStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case KUCUN_FEIYONG_STATUS:
                        vehicleQuery.setCostPaidStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case JIEAN:
                        vehicleQuery.setStockStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case BIDDING_STATUS:
                        vehicleQuery.setAuctionSellStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case CAR_CERTIFICATION:
                        vehicleQuery.setIsLegalize(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case USER_REGION_SUB:
                        // The region/sub selector value is read as "region,sub". For example,
                        // "12,5" gives region 12 and sub 5, while "12" gives region 12 and an
                        // empty sub.
                        String str[] = selectHelper.computeNoEditedSelector(selectors.get(i)).toString().split(",");
                        vehicleQuery.setRegionID(IsNullString.isNull(str[0]));
                        if (str.length > 1) {
                            vehicleQuery.setSubID(IsNullString.isNull(str[1]));
                        } else {
                            vehicleQuery.setSubID("");
                        }
                        break;
                    default:
                }
            }

            selectHelper.showOrDismiss(false);

            // Clearing first makes the list show only the new filter's results, so stale rows
            // don't stay visible while the refresh is pending.
            adapter.clear();
            loadData(FreshActionType.REFRESH);
        } else if (v.getId() == R.id.tvShareList) {
            //设置分享千牛圈分享车辆的数据
            setShareCareList();
        } else if (v.getId() == R.id.tvShareMultiCarList) {
            // Opens the batch share screen with the ShareInfo extra. Unlike the other share
            // button, this one does not send the current list query.
            startActivity(new Intent(this, CWMTBeautyShareActvity.class).putExtra("ShareInfo", 4));
        }
    }

    /**
     * 项点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's data directly, and the car id from that row tells the
        // detail screen which vehicle to show.
        Intent intent = new Intent(this, VehicleDetailActivity.class)
                .putExtra("id", ((VehicleData) adapter.getmDatas().get(position)).getFldCarID()) //车辆id
                .putExtra("isShowShareButton", isShowShareButton);
        startActivity(intent);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData(final FreshActionType action) {
        // Each load without an explicit size asks for 10 rows.
        loadData(action, 10);
    }

    /**
     * 加载数据 数量由前台传递
     */
    @Override
    protected void loadData(final FreshActionType action, final int pageSize) {
        if (vehicleQueryRequest == null) {
            vehicleQueryRequest = new VehicleQueryRequest();
        }

        // The query is built only on the first call, so the Intent filters apply once. Later calls
        // keep whatever the filter commit has changed since then.
        if (vehicleQuery == null) {
            vehicleQuery = new VehicleQuery();
            vehicleQuery.setCurrentUserID(account.getUserId());
            vehicleQuery.setPurchaseTransferStatus(purchaseTransferStatus);
            vehicleQuery.setCommonStatus(commonStatus);
            vehicleQuery.setSalesTransferStatus(salesTransferStatus);
            vehicleQuery.setPublicStatus(publicStatus);
            vehicleQuery.setPublish2WEB(publish2WEB);
            vehicleQuery.setSubID(subId);
            vehicleQuery.setRegionID(regionId);
            // The purchase type filter is set only when a non-empty value was passed.
            if (!Utils.stringIsNullOrEmpty(purchaseType)) {
                vehicleQuery.setPurchaseType(purchaseType);
            }
        }

        if (action == FreshActionType.LOAD_MORE) {
            // The next page is based on the rows already shown, 10 per page. For example, 20 rows
            // give page 3, and 25 rows also give page 3 because of integer division.
            vehicleQueryRequest.setPageNo(adapter.size() / 10 + 1);
        } else {
            vehicleQueryRequest.setPageNo(1);
        }

        // Sort and keyword are copied into the query on every call, which is how a sort pick or
        // search takes effect. The keyword is trimmed, so surrounding spaces don't change the
        // search.
        vehicleQuery.setOrderName(orderName);
        vehicleQuery.setOrderStyle(orderStyle);
        vehicleQuery.setKeyWord(Utils.toString(keyword).trim());

        vehicleQueryRequest.setQuery(vehicleQuery);
        vehicleQueryRequest.setPageSize(pageSize);

        // Resets the end-of-list flag and shows the loading state, keeping the existing rows while
        // the request runs.
        noMoreData = false;
        box.show(adapter.size(), true, false);
        // The page number is held in a final local because vehicleQueryRequest is shared, and a
        // later loadData can change its page before this response arrives.
        final int pageNo = vehicleQueryRequest.getPageNo();
        vehicleDetectionService.getVehicleData(vehicleQueryRequest, new BussinessCallBack<List<VehicleData>>() {
            @Override
            public void onSuccess(ResponseInfo<List<VehicleData>> responseInfo) {
                // The page number is the one taken when the request was sent.
                fillAdapter(action, this, responseInfo, pageNo, pageSize);

                if (responseInfo.result != null) {
                    // The total is taken from the callback's user tag only when that tag is a
                    // TotalCountData. Otherwise the previous shareCount is kept.
                    if (getUserTag() != null && getUserTag() instanceof TotalCountData) {
                        shareCount = Utils.toString(((TotalCountData) getUserTag()).getTotalCount());
                    }
                    // Shows the total as "共N辆" with the number in red.
                    tvShareContent.setText(Html.fromHtml("共<font color='red'>" + Utils.toNumeric(shareCount) + "</font>辆"));
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a service error, the box shows its error state over the current rows and the
                // message is toasted.
                box.show(adapter.size(), false, true);
                Utils.toast(CWVehicleListActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Always runs after success or error, so the base class can finish the refresh or
                // load-more state for this page.
                fillFinish(pageNo);
            }
        });
    }

    /**
     * 设置分享千牛圈分享车辆的数据
     */
    private void setShareCareList() {
        // A single progress dialog is created on first share and reused afterwards.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        progressDialog.show();
        // Sends the request from the latest load, including its filters, keyword, sort, page
        // number and size. bindView's first load makes sure the request exists.
        vehicleDetectionService.getShareCareList(vehicleQueryRequest, new BussinessCallBack<ShareSingleData>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWVehicleListActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                // The share dialog opens only when the result reports an existing car value of 1.
                // Otherwise the dialog just closes with no message.
                if (responseInfo.result != null && responseInfo.result.getIsExistCar() == 1) {
                    startActivity(new Intent(CWVehicleListActivity.this, CommonShareDialog.class)
                            .putExtra("ShareSingleData", responseInfo.result)
                            .putExtra("ShareType", "list"));
                    // Makes the share screen slide in from the bottom and slide out the same way.
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing in onFinish closes the progress dialog after both success and error.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 分享结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The share SDK gets the result so its share callbacks can complete. Any exception
            // from it is printed, so it does not end this activity.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOrder(View view) {
        // The menu is built once and reused, so the items and click handler set here apply to
        // every later showing.
        if (topRightMenu == null) {
            // The menu height is twice the 100dp item height, and its width is a fixed 130dp.
            int itemHeight = DisplayUtil.dip2px(this, 100);//列表项高度
            int menuHeight = itemHeight * 2;
            int menuWidth = DisplayUtil.dip2px(this, 130);
            topRightMenu = new TopRightMenu(this)
                    .setHeight(menuHeight)
                    .setWidth(menuWidth)
                    .showIcon(false)
                    .dimBackground(true)
                    .needAnimationStyle(true)
                    .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                    .addMenuList(orderMenuItems)
                    .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                            // The chosen item's label becomes the sort button text, and its field
                            // and direction replace orderName and orderStyle. A refresh then
                            // applies them, because loadData copies both into the query on every
                            // call.
                            MenuItem menuItem = orderMenuItems.get(position);
                            if (menuItem != null) {
                                tvFilterChildOrder.setText(menuItem.getText());
                                orderName = Utils.toNumeric(menuItem.getObj());
                                orderStyle = Utils.toString(menuItem.getOrderStyle());

                                loadData(FreshActionType.REFRESH);
                            }
                        }
                    });
        }

        // The menu drops down below the tapped sort button.
        topRightMenu.showAsDropDown(view);
    }
}
