/*
 * Builds the screen for creating or editing a sale order for one car: seventeen form inputs are
 * bound by position to the LinearLayout rows of layoutBody, alongside a swipe-deletable cost list,
 * a document-photo entry and a remark box. When an order id arrives in the intent, getCarMsg loads
 * the saved order and updateViewByData fills the car summary and every input; otherwise the car
 * comes from a picker whose result returns through onActivityResult. A text watcher on the
 * sales-type input shows and hides other inputs and switches whether they are required. save reads
 * the visible inputs by index into an AddSaleOrderRequest and sends it, and
 * showGuideDialogByResult then offers to go on to payment collection or closes the screen.
 */
package com.beldetor.activity.sale.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.activity.help.form.ToDoInput;
import com.beldetor.activity.sale.workorder.SelectCarActivity;
import com.beldetor.adapter.sale.AddOrderSaleCarAdapter;
import com.beldetor.adapter.sale.neworder.SaleOrderCostAdapter;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.sale.AddSaleOrderRequest;
import com.beldetor.dto.sale.SaveCarInsuranceRequest;
import com.beldetor.entity.CarInstallmentPaymentByCarId;
import com.beldetor.entity.sale.SaleOrderCarList;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.entity.sale.neworder.CarCostRecordCreateModel;
import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.DataType;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipemenulistview.SwipeMenu;
import com.beldetor.library.view.swipemenulistview.SwipeMenuCreator;
import com.beldetor.library.view.swipemenulistview.SwipeMenuItem;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.library.view.swipemenulistview.SwipeMenuNoScrollListView;
import com.beldetor.service.sale.SaleManageService;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the header's save button and the add-cost row, and as the item
 * listener for the cost list, so onClick and onItemClick both dispatch on the view id.
 */
public class AddSaleOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout layoutBody;
    /**
     * Order matters: save, the sales-type watcher and updateViewByData all reach inputs by fixed
     * index (0 car pick, 2 sales type, 3 commission, 6/7 dealer and phone, 8/9 customer and phone,
     * 10 region, 12 to 16 loan, warranty, insurance and decoration), so inserting or moving an
     * entry shifts every one of those indexes.
     */
    private List<CommonInputItem> items = new ArrayList<>();
    /**
     * Filled with the LinearLayout children of layoutBody in layout order; entry i becomes the row
     * of items entry i, so the layout must hold at least as many LinearLayout rows as there are
     * items.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Scratch reference reused while building and filling inputs; it holds no lasting meaning
     * between calls.
     */
    private CommonInputItem commonItem;
    private Account account;
    private DbUtils dbUtils;
    private SaleOrderCarList saleOrderItem;
    private AddSaleOrderRequest request;
    /**
     * Order id passed in the intent; a value above 0 switches the screen to loading and editing an
     * existing order and hides the car picker.
     */
    private int id;
    private boolean isEditing = false;//是新增还是编辑
    /**
     * Car id sent with the order; it is set by the picker result or by the loaded order, and save
     * refuses to submit while it is still 0.
     */
    private int carId;
    /**
     * Picker selection echoed back into the picker intent so reopening it shows the current
     * choice; stays -1 until a result carries selectId.
     */
    private int selectId = -1;
    private LinearLayout layoutAddCost;
    private LinearLayout layoutSaleOrderZiliaoPics;
    /**
     * Request code for the single-cost screen, used both for adding a row from layoutAddCost and
     * for editing a row from onItemClick (which passes the literal 100).
     */
    public final int ACTION_ADD_COST = 100;
    private SwipeMenuNoScrollListView listViewCosts;
    private SaleOrderCostAdapter carCostAdapter;
    private ImageView ivPic;
    private TextView tvBrand;
    private TextView tvPlate;
    private TextView tvSaleRegionName;
    private TextView tvVin;
    private TextView tvPrice;
    private String applicationSellStatus;
    private String stockStatus;
    private TextView tvState;
    private LinearLayout llCar;
    private TextView tvLine;
    /**
     * Passed as the "type" extra to SelectCarActivity, both when the picker input is built and
     * when its extras are replaced after a selection.
     */
    private String carSelectParameter = "saleorder";
    /**
     * Upload status of the document photos, from the loaded order or the photo screen; 1 is shown
     * as done and is what showGuideDialogByResult checks when photos are required.
     */
    private int updateLoadImgStatus;
    /**
     * Read from the intent and only handed on to AppUtils.cancel when the screen closes after
     * saving.
     */
    private boolean flag=false;
    private SaleOrderManageService soService;
    private LinearLayout layoutLog;
    private SpecchEditTextInput specchEditTextInput;

    //是否强制校验资料图片上传,初始值false
    private boolean isNecessaryOfZiliaoPhotos = false;
    private CommonInputItem ziliaoInputItem;//资料图片上传WidgetInputItem
    /**
     * Three slots in fixed order: owner certificate front, owner certificate back, sale agreement;
     * save copies them into the request by these indexes and the photo screen receives and returns
     * the same array.
     */
    private String[] ziliaoPhotos = new String[3];//上传的资料图片(车主身份证正面、车主身份证反面、销售协议)
    private ListView lvCarList;

    /**
     * Backing list of lvCarList; it holds at most the one car shown, since each fill clears it
     * before adding.
     */
    private List<SaleWorkSelectCar> saleWorkSelectCars = new ArrayList<>();
    private AddOrderSaleCarAdapter adapter;
    /**
     * Summary of the chosen or loaded car, filled field by field from picker extras or the loaded
     * order before being placed in saleWorkSelectCars.
     */
    private SaleWorkSelectCar saleWorkSelectCar;
    private AsyncImageLoader imageLoader;
    private AllSettingDataUtil allSettingDataUtil;//设置工具
    private ScrollView scrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_saleorder);
        saleWorkSelectCar = new SaleWorkSelectCar();
        account = LoginService.getCurrentUser(this);
        dbUtils = Databases.create(this);
        soService = ServiceUtils.getService(this, SaleOrderManageService.class);
        allSettingDataUtil = new AllSettingDataUtil(this);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(this);
        // init must run before initLayout, because initLayout reads layoutBody and the intent
        // fields that init sets; the speech input is attached after so it can use layoutLog found
        // in init.
        init();
        initLayout();
        specchEditTextInput = new SpecchEditTextInput("成交说明：", false);
        specchEditTextInput.setLinearLayout(layoutLog);
        specchEditTextInput.initView(this);
        adapter = new AddOrderSaleCarAdapter(this, R.layout.item_add_order_sale_car, saleWorkSelectCars);
        lvCarList.setAdapter(adapter);
    }

    private void init() {
        lvCarList = (ListView) findViewById(R.id.lvCarList);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        ivPic = (ImageView)findViewById(R.id.ivPic);
        tvBrand = (TextView)findViewById(R.id.tvBrand);
        tvPlate = (TextView)findViewById(R.id.tvPlate);
        tvSaleRegionName  =(TextView)findViewById(R.id.tvSaleRegionName);
        tvVin =(TextView)findViewById(R.id.tvVin);
        tvPrice  =(TextView)findViewById(R.id.tvPrice);
        tvState  =(TextView)findViewById(R.id.tvState);
        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
        llCar = (LinearLayout)findViewById(R.id.llCar);
        tvLine = (TextView)findViewById(R.id.tvLine);
        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
        // Extras are read only when present, so absent keys keep the field defaults: id 0 (new
        // order), isEditing false, status strings null and flag false.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("id")) {
                id = intent.getIntExtra("id", 0);
            }
            if (intent.hasExtra("isEditing")) {
                isEditing = intent.getBooleanExtra("isEditing", false);
            }
            if (intent.hasExtra("applicationSellStatus")) {
                applicationSellStatus = intent.getStringExtra("applicationSellStatus");
            }
            if (intent.hasExtra("stockStatus")) {
                stockStatus = intent.getStringExtra("stockStatus");
            }
            if (intent.hasExtra("flag")) {
                flag = intent.getBooleanExtra("flag", false);
            }
        }
        layoutAddCost = (LinearLayout) findViewById(R.id.layoutAddCost);
        layoutAddCost.setOnClickListener(this);
        listViewCosts = (SwipeMenuNoScrollListView)findViewById(R.id.listViewCosts);
        //添加Header
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_sale_order_cost, null);
        // The header row occupies list position 0, so every cost row sits one position above its
        // adapter index; onItemClick and the cost result handler subtract 1 for this.
        listViewCosts.addHeaderView(headerView);
        carCostAdapter = new SaleOrderCostAdapter(this);
        listViewCosts.setAdapter(carCostAdapter);
        listViewCosts.setOnItemClickListener(this);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each swipe menu gets one delete item, 50dp wide, which is why the click handler
            // below only handles index 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(50));
                // set a icon
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listViewCosts.setMenuCreator(creator);

        // step 2. listener item click event
        listViewCosts.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the single delete item; the row is removed from the adapter and the
                // list redrawn, and returning false closes the menu.
                switch (index) {
                    case 0:
                        carCostAdapter.remove(position);
                        carCostAdapter.notifyDataSetChanged();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // 触摸费用列表时禁止ScrollView拦截事件，抬起时恢复
        listViewCosts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving the ScrollView is told not to intercept, so
                // horizontal swipes and scrolling reach the cost list; the hold is released only
                // on ACTION_UP, and returning false lets the list handle the event as well.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }else{
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Converts density-independent pixels to device pixels and truncates; for example 50dp on a
     * screen with density 2.0 gives 100 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    private void initLayout() {
        //初始化项目views
        int count = layoutBody.getChildCount();
        // Only LinearLayout children are collected, so other child views such as dividers do not
        // shift the index pairing with items.
        for (int i = 0; i < count; i++) {
            View view = layoutBody.getChildAt(i);
            if (view instanceof LinearLayout) {
                views.add(view);
            }
        }


        // When editing, the picker input is built without an intent, since the car is fixed by the
        // loaded order and the row is hidden further down.
        if(id>0){
            commonItem = new ActivityInput(this, "车辆挑选", true, null, 113);
        }else{
            Intent intent = new Intent(this, SelectCarActivity.class).putExtra("type", carSelectParameter);
            commonItem = new ActivityInput(this, "车辆挑选", true, intent, 113);
        }
        items.add(commonItem);

        commonItem = new SingleChoiceInput("过户方式", true, ValueConst.CHANGE_NAME, new String[]{"0", "1"});
        items.add(commonItem);

        commonItem = new NetworkInput("销售方式", true, NetworkInput.NetworkInputType.XSFS_TYPE);
        items.add(commonItem);

        commonItem = new EditInput("网拍佣金(元)", true, 15, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        items.add(commonItem);

        commonItem = new DateInput("销售日期", true);
        items.add(commonItem);

        commonItem = new EditInput("成交金额(元)", true, 15, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        items.add(commonItem);

        commonItem = new EditInput("成交商户", true, 15);
        items.add(commonItem);

        commonItem = new EditInput("商户联系电话", true, 15, InputType.TYPE_CLASS_PHONE, new Pattern[]{ValueConst.mobilePattern});
        items.add(commonItem);

        commonItem = new EditInput("客户姓名", true, 15);
        items.add(commonItem);

        commonItem = new EditInput("联系电话", true, 15, InputType.TYPE_CLASS_PHONE, new Pattern[]{ValueConst.mobilePattern});
        items.add(commonItem);

        commonItem = new NetworkInput("大区专卖店", true, NetworkInput.NetworkInputType.NEW_REGION_PICKER);
        items.add(commonItem);

        //是否分期-活动
        commonItem = new ActivityInput(this, "是否分期", false, new Intent(this, CWWhetherInstallmentActivity.class), 1011);
        items.add(commonItem);


        //贷款
        commonItem = new NetworkInput("贷款", allSettingDataUtil.requiredDetermine2("XSDDDaiKuanIsRequired"), NetworkInput.NetworkInputType.LOAN_TYPE);
        items.add(commonItem);

        //延保
        commonItem = new SingleChoiceInput("延保", allSettingDataUtil.requiredDetermine2("XSDDYanBaoIsRequired"), ValueConst.WHETHER, false);
        items.add(commonItem);
        //保险
        commonItem = new SingleChoiceInput("保险", allSettingDataUtil.requiredDetermine2("XSDDBaoXianIsRequired"), ValueConst.WHETHER, false);
        items.add(commonItem);

        //是否选择保险-活动
        commonItem = new ActivityInput(this, "是否选择保险", false,new Intent(this, CWWhetherInstallmentActivity.class), 1012);
        items.add(commonItem);

        //装饰
        commonItem = new SingleChoiceInput("装饰", allSettingDataUtil.requiredDetermine2("XSDDZhuangShiIsRequired"), ValueConst.WHETHER, false);
        items.add(commonItem);



        //初始化项目样式和事件
        int i = 0;
        // Binds each input to the row at the same index in views and lets it set up its own
        // control view; a layout with fewer rows than inputs would fail here with an index error.
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(i));
            item.initCtrlView(this);
            i++;
        }
        //编辑时不显示车辆挑选，新增时显示
        items.get(0).getLayoutView().setVisibility(id > 0 ? View.GONE : View.VISIBLE);
        //客户姓名、联系电话默认隐藏
        items.get(8).getLayoutView().setVisibility(View.GONE);
        // Customer name and phone start hidden; the sales-type watcher turns them on only for the
        // sales types it treats as retail.
        items.get(9).getLayoutView().setVisibility(View.GONE);

        /********************销售方式不同，显示不同输入框 begin ************************/
        //初始化成交商户、商户联系电话，手机号输入框
        items.get(2).getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Defaults cover no selection or an unrecognised type: dealer rows 6 and 7 shown
                // and required, customer rows 8 and 9 hidden, commission shown. A parent key "17"
                // or data key starting with "17" keeps these defaults and makes commission
                // required; "16" (for example data key "1602") swaps to the customer rows, hides
                // commission and makes rows 12 to 16 required.
                boolean show1 = false;
                boolean show2 = true;
                boolean isPiShou = true;
                if (s != null) {
                    Object tag = items.get(2).getCtrlView().getTag();
                    if (tag != null && tag instanceof DataType) {
                        DataType dataType = (DataType) tag;
                        // The selected DataType is read from the control's tag, not from the text,
                        // so the decision follows the tag set by the picker or by
                        // updateViewByData.
                        if ("17".equals(dataType.getParentKey()) || Utils.toString(dataType.getDataKey()).startsWith("17")) {
                            show1 = false;
                            show2 = true;
                            items.get(3).updateNecessary(true);
                        } else if ("16".equals(dataType.getParentKey()) || Utils.toString(dataType.getDataKey()).startsWith("16")) {
                            show1 = true;
                            isPiShou = false;
                            show2 = false;
                            items.get(3).updateNecessary(false);
                        } else {
                            // Any other sales type keeps the defaults with commission optional.
                            items.get(3).updateNecessary(false);
                        }
                    }
                }
                // Visibility and the required flag are switched together, so hidden rows never
                // block save's validation and save skips them entirely.
                items.get(6).getLayoutView().setVisibility(show2 ? View.VISIBLE : View.GONE);
                items.get(7).getLayoutView().setVisibility(show2 ? View.VISIBLE : View.GONE);
                items.get(6).updateNecessary(show2);
                items.get(7).updateNecessary(show2);

                items.get(8).getLayoutView().setVisibility(show1 ? View.VISIBLE : View.GONE);
                items.get(9).getLayoutView().setVisibility(show1 ? View.VISIBLE : View.GONE);
                items.get(8).updateNecessary(show1);
                items.get(9).updateNecessary(show1);

                //批售显示网拍佣金
                items.get(3).getLayoutView().setVisibility(isPiShou ? View.VISIBLE : View.GONE);
                //批售不需要这3项
                items.get(12).updateNecessary(!isPiShou);//贷款
                // Loan, warranty, insurance and decoration are required exactly when isPiShou is
                // false, the "16" case; index 15 is left untouched.
                items.get(13).updateNecessary(!isPiShou);//延保
                items.get(14).updateNecessary(!isPiShou);//保险
                // Same result as !isPiShou, written as a conditional.
                items.get(16).updateNecessary(isPiShou ? false : true);//装饰
            }
        });
        //分佣先隐藏
        items.get(3).getLayoutView().setVisibility(View.GONE);
        /********************销售方式不同，显示不同输入框 end ************************/


        /********************隐藏手机号 begin ************************/
        if (getResources().getBoolean(R.bool.hidden_sale_order_edit_phone)) {//隐藏手机号
            // The resource flag hides the dealer phone row at startup only; later sales-type
            // changes set row 7's visibility again from show2.
            items.get(7).getLayoutView().setVisibility(View.GONE);
        }
        /********************隐藏手机号 end ************************/

        /********************资料图片上传 begin ************************/
        layoutSaleOrderZiliaoPics = (LinearLayout) findViewById(R.id.layoutSaleOrderZiliaoPics);
        // The photo entry is bound to its own layout, outside items, so save's loop does not read
        // it; its required flag starts from isNecessaryOfZiliaoPhotos.
        ziliaoInputItem = new ToDoInput("资料图片上传", isNecessaryOfZiliaoPhotos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order id as carId, editing mode whenever an order id is set, and the
                // current photo array, so the photo screen can show what is already chosen; it
                // answers with result code 125.
                Intent intent = new Intent(AddSaleOrderActivity.this, SaleOrderPhotosActivity.class)
                        .putExtra("carId", id)
                        .putExtra("isEditing", id > 0)
                        .putExtra("ziliaoPhotos", ziliaoPhotos);
                startActivityForResult(intent, 125);
            }
        });
        ziliaoInputItem.setLayoutView(layoutSaleOrderZiliaoPics);
        ziliaoInputItem.initCtrlView(this);
        // Starts in the not-done state; onActivityResult and updateViewByData switch it according
        // to the photos or the upload status.
        ziliaoInputItem.getCtrlView().setText(Utils.formatHtmlContent(false));//否
        /********************资料图片上传 end ************************/
        //按配置显示是否分期、是否选择保险
        boolean whetherChooseInstallment = getResources().getBoolean(R.bool.add_edit_sale_order_page_whether_choose_installment);
        boolean whetherChooseInsurance = getResources().getBoolean(R.bool.add_edit_sale_order_page_whether_choose_insurance);
        // Resource flags decide whether the installment row (11) and insurance-choice row (15)
        // appear; hidden rows are skipped by save.
        if (!whetherChooseInstallment) {
            items.get(11).getLayoutView().setVisibility(View.GONE);
        }
        //是否选择保险-活动,必须选择车辆后才可以进入
        if (!whetherChooseInsurance) {
            items.get(15).getLayoutView().setVisibility(View.GONE);
        }
        // These click listeners replace the default launching of the rows, so the screens open
        // only after a car is chosen and receive that carId rather than the order id.
        items.get(11).getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carId > 0) {
                    startActivity(new Intent(AddSaleOrderActivity.this, CWWhetherInstallmentActivity.class).putExtra("id", carId));

                } else {
                    Utils.toast(AddSaleOrderActivity.this, "请选择车辆！");
                }
            }
        });
        items.get(15).getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carId > 0) {
                    startActivity(new Intent(AddSaleOrderActivity.this, CWWhetherInsuranceActivity.class).putExtra("id", carId));

                } else {
                    Utils.toast(AddSaleOrderActivity.this, "请选择车辆！");
                }
            }
        });


        // Editing loads the existing order and titles the header for editing; a new order instead
        // pre-fills the region row from the local database.
        if (Utils.toNumeric(id) > 0) {
            getCarMsg();
            new ActivityHeaderHelper(this, true).initHeader("编辑销售订单", true, "保存", true, this);
        } else {

            try {
                // Takes the first stored region for the current user, then the first sub-store of
                // that region; both must exist for the region row to be pre-filled, and a database
                // error only prints the stack trace.
                CarRegion region = (CarRegion) dbUtils.findFirst(Selector.from(CarRegion.class).where("userId", "=", account.getUserId()));
                if (region != null) {
                    CarRegionSub sub = (CarRegionSub) dbUtils.findFirst(Selector.from(CarRegionSub.class).where("userId", "=", account.getUserId()).and("regionId", "=", region.getRegionId()));
                    if (sub != null) {
                        commonItem = items.get(10);
                        // The visible text is region and store names separated by a tab, while the
                        // tag is "regionId,subId", the form that save splits apart.
                        commonItem.setText(Utils.toString(region.getRegionName()) + "\t" + Utils.toString(sub.getSubName()));
                        commonItem.setInitTag(Utils.toString(region.getRegionId()) + "," + Utils.toString(sub.getSubId()));
                        commonItem.initTextAndTag(this);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            new ActivityHeaderHelper(this, true).initHeader("新建销售订单", true, "保存", true, this);
        }
    }

    @Override
    public void onClick(View v) {
        // tvTitleRight is the header's save button set up by ActivityHeaderHelper with this
        // activity as listener.
        if (v.getId() == R.id.tvTitleRight) {
            save();
        } else if (v.getId() == R.id.layoutAddCost) {
            Intent intent = new Intent(AddSaleOrderActivity.this, SaleOrderSingleCostActivity.class);
            // Hands the adapter's category data to the cost screen; no position extra is sent, so
            // the result comes back as a new row.
            intent.putExtra("carCostCatagorys", carCostAdapter.carCostCatagorys);
            startActivityForResult(intent, ACTION_ADD_COST);
        }
    }

    /**
     * Builds and submits the order request. Inputs are read in index order and any visible,
     * non-activity input returning ERROR stops the save at once; a missing car, or required photos
     * that are absent, also stop it before any network call.
     */
    private void save() {
        request = new AddSaleOrderRequest();
        // The operation depends on the isEditing extra: "update" sends the order id as CarID,
        // "Add" starts transfer fee, other fee and commission at "0".
        if (isEditing) {
            request.setOpt("update");
            request.setCarID(Utils.toString(id));
        } else {
            request.setOpt("Add");

            request.setTransferFee("0");
            request.setOtherFee("0");
            request.setCommission("0");
        }

        for (int i = 0; i < items.size(); i++) {

            commonItem = items.get(i);
            // Hidden rows are never read, so their stale values and required flags cannot affect
            // the request.
            if (commonItem.getLayoutView().getVisibility() == View.VISIBLE) {

                InputResult result = commonItem.getValue(this);
                // Activity inputs skip ERROR and DEFAULT checks; index 0 instead takes carId from
                // the picker result, and indexes 11 and 15 have no case below.
                if (!(commonItem instanceof ActivityInput)) {
                    if (result.getType() == EnumConst.ResultType.ERROR) {
                        return;
                    } else if (result.getType() == EnumConst.ResultType.DEFAULT) {
                        continue;
                    }
                }

                // Cases mirror the fixed item order; a DEFAULT result skips its case, which for
                // index 3 leaves the "0" commission set for new orders.
                switch (i) {
                    case 0:
                        request.setCarID(Utils.toString(carId));
                        break;
                    case 1:
                        request.setTransferType(String.valueOf(result.getResult()));
                        break;
                    case 2:
                        // When the chosen type has no parent key and the loaded order had one, the
                        // order's original first sales type is kept instead of an empty value.
                        DataType dataType = (DataType) result.getResult();
                        request.setFirstSalesType(dataType.getParentKey());
                        if (Utils.stringIsNullOrEmpty(dataType.getParentKey())
                                && saleOrderItem != null
                                && Utils.stringIsValid(saleOrderItem.getFirstSalesType())) {//上级销售方式为空，使用原有的
                            request.setFirstSalesType(saleOrderItem.getFirstSalesType());
                        }
                        request.setSalesType(dataType.getDataKey());
                        break;
                    case 3:
                        request.setCommission(Utils.toString(result.getResult()));
                        break;
                    case 4:
                        request.setSaleDate(String.valueOf(result.getResult()));
                        break;
                    case 5:
                        request.setSaleMoney(String.valueOf(result.getResult()));
                        break;
                    case 6:
                        request.setDealerID(String.valueOf(result.getResult()));
                        break;
                    case 7:
                        request.setDealerTel(String.valueOf(result.getResult()));
                        break;
                    case 8:
                        // Rows 8 and 9 write the same request fields as rows 6 and 7; the watcher
                        // shows only one pair at a time, so only the visible pair reaches the
                        // request.
                        request.setDealerID(String.valueOf(result.getResult()));
                        break;
                    case 9:
                        request.setDealerTel(String.valueOf(result.getResult()));
                        break;
                    case 10:
                        // Splits the "regionId,subId" tag; for example "12,34" gives region 12 and
                        // store 34, and "12" alone gives region 12 and an empty store.
                        String[] tag = String.valueOf(result.getResult()).split(",");
                        request.setSaleRegionId(tag.length > 0 ? tag[0] : "");
                        request.setSaleSubId(tag.length > 1 ? tag[1] : "");
                        break;
                    case 12:
                        request.setLoan(String.valueOf(result.getResult()));//贷款
                        break;
                    case 13:
                        request.setExtendInsurance(String.valueOf(result.getResult()));//延保
                        break;
                    case 14:
                        request.setInsurance(String.valueOf(result.getResult()));//保险
                        break;
                    case 16:
                        request.setDecorate(String.valueOf(result.getResult()));//装饰
                        break;
                }


            }

        }

        // Checked after the loop, so a missing car is reported only when no visible input failed
        // first; when editing, carId comes from the loaded order.
        if (carId == 0) {
            Utils.alert(this, "请选择车辆！");
            return;
        }

        request.setCreater(account.getUserId());

        //设置费用列表
        List<CarCostRecordCreateModel> costs = new ArrayList<>();
        // Each cost row shown in the list is converted to a create model, so the request always
        // carries the full current list, including an empty one.
        List<CarCostRecordDetailDataModel> carCosts = carCostAdapter.getData();
        for (CarCostRecordDetailDataModel cost : carCosts) {
            costs.add(new CarCostRecordCreateModel(cost));
        }
        request.setCarCostRecordList(costs);

        //设置资料图片状态
        if (ziliaoPhotos != null && ziliaoPhotos.length == 3) {
            // Indexes 0, 1 and 2 map to the two owner certificate sides and the sale agreement,
            // matching the order used by the photo screen.
            request.setPic_CarOwnerCertificate1(ziliaoPhotos[0]);
            request.setPic_CarOwnerCertificate2(ziliaoPhotos[1]);
            request.setPic_SellAgreement(ziliaoPhotos[2]);//请求参数为Pic_SellAgreement
        }
        // When photos are required, the certificate front and the sale agreement must be present;
        // the certificate back is not checked.
        if (isNecessaryOfZiliaoPhotos && (!Utils.stringIsValid(request.getPic_CarOwnerCertificate1()) || !Utils.stringIsValid(request.getPic_SellAgreement()))) {
            Utils.toast(this, "亲，请完成资料图片上传");
            return;
        }

        // The remark comes straight from the speech input's text box, sent even when empty.
        request.setCommitRemark(specchEditTextInput.getEtLog().getText().toString());

        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.show();
        // The dialog is dismissed in onFinish; business errors are shown as a toast, and a success
        // response's integer result is passed on to decide what happens next.
        soService.addUpdateSaleOrder(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(AddSaleOrderActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Edit mode here is judged by the order id, not by the isEditing extra used for
                // the request's operation.
                showGuideDialogByResult(Utils.toNumeric(id) > 0, responseInfo.result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();

            }
        });
    }


    /**
     * Results are routed mostly by result code: 113 for the car picker, ACTION_ADD_COST with
     * RESULT_OK for a cost row, 125 for photos, and 1011/1012 for the two activity rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Car-picker results are recognised by result code 113 alone; the picker intent is
        // refreshed even when data is null.
        if (resultCode == 113) {
            if (data != null) {
                tvLine.setVisibility(View.VISIBLE);//显示线
                if (data.hasExtra("selectId")) {
                    // The picker row text switches to the one-car label only when a selection id
                    // comes back.
                    selectId = data.getIntExtra("selectId", 0);
                    items.get(0).getCtrlView().setText("已挑选车辆(1)");
                    saleWorkSelectCar.setFldCarID(selectId);
                }
                if (data.hasExtra("carId")) {
                    carId = data.getIntExtra("carId", 0);
                    saleWorkSelectCar.setFldCarID(carId);
                }
                if (data.hasExtra("brand")) {
                    tvBrand.setText(data.getStringExtra("brand"));
                    saleWorkSelectCar.setFldCarName(data.getStringExtra("brand"));
                }
                if (data.hasExtra("plate")) {
                    tvPlate.setText(data.getStringExtra("plate"));
                    saleWorkSelectCar.setFldPlate(data.getStringExtra("plate"));
                }
                if (data.hasExtra("FldSubName")) {
                    tvSaleRegionName.setText(data.getStringExtra("FldSubName"));
                    saleWorkSelectCar.setFldSubName(data.getStringExtra("FldSubName"));
                }
                if (data.hasExtra("vin")) {
                    tvVin.setText(data.getStringExtra("vin"));
                    saleWorkSelectCar.setFldVin(data.getStringExtra("vin"));
                }
                if (data.hasExtra("fldReservedPrice")) {
                    // The reserved price is shown only with that permission; otherwise it is
                    // masked, though the value is still stored in saleWorkSelectCar.
                    if (PermissionUtils.checkPermission(this, "10001_btn82")) {
                        tvPrice.setText(Html.fromHtml("保留价：<font color='red'>" + Utils.floatPrice(data.getStringExtra("fldReservedPrice")) + "万</font>"));
                    } else {
                        tvPrice.setText("保留价：******");
                    }
                    // Integer.parseInt expects a plain whole-number string; anything else throws
                    // NumberFormatException out of this handler.
                    saleWorkSelectCar.setFldReservedPrice(Integer.parseInt(data.getStringExtra("fldReservedPrice")));
                }

                if (data.hasExtra("realStatus")) {
                    setState(data.getStringExtra("realStatus"));
                    saleWorkSelectCar.setRealStatus(data.getStringExtra("realStatus"));
                }

                if (data.hasExtra("FldPic1")) {
                    saleWorkSelectCar.setFldPic1(data.getStringExtra("FldPic1"));

                    if (data.getStringExtra("FldPic1") != null && !data.getStringExtra("FldPic1").equals("")) {
                        String imgUrl;
                        // Values starting with "http" in any case are used as full URLs; anything
                        // else is appended to the base image path from resources.
                        if(Utils.stringIsValid(data.getStringExtra("FldPic1")) && data.getStringExtra("FldPic1").toLowerCase().startsWith("http"))//带http的是完整地址
                        {
                            imgUrl = data.getStringExtra("FldPic1");
                        }else{
                            imgUrl = getResources().getString(R.string.image_mobile_path) + data.getStringExtra("FldPic1");
                        }
                        ivPic.setTag(imgUrl);
                        imageLoader.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {

                            @Override
                            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                                // The view's tag holds the URL of the latest request, so a slower
                                // load for an earlier URL is discarded instead of replacing the
                                // newer image.
                                if (imageDrawable != null
                                        && imageUrl.equals(ivPic.getTag())) {
                                    ivPic.setImageDrawable(imageDrawable);
                                }
                            }

                        }, getResources().getDrawable(R.mipmap.icon_logo_photo));
                    } else {
                        ivPic.setImageDrawable(getResources().getDrawable(R.mipmap.icon_logo_photo));
                    }

                }
                // A full SaleWorkSelectCar extra replaces the list content, superseding the
                // summary object assembled from the individual extras above.
                if (data.hasExtra("SaleWorkSelectCar")) {
                    saleWorkSelectCars.clear();
                    SaleWorkSelectCar saleWorkSelectCar1 = (SaleWorkSelectCar) data.getSerializableExtra("SaleWorkSelectCar");
                    saleWorkSelectCars.add(saleWorkSelectCar1);
                }
                adapter.notifyDataSetChanged();
            }
            //更新选择车辆需要的值
            commonItem = items.get(0);
            // Replaces all extras of the stored picker intent with the current selectId and type,
            // so reopening the picker starts from the current choice.
            if (commonItem instanceof ActivityInput) {
                ActivityInput selectCarInput = (ActivityInput) commonItem;
                Bundle bundle = new Bundle();
                bundle.putInt("selectId", selectId);
                bundle.putString("type", carSelectParameter);
                selectCarInput.getIntent().replaceExtras(bundle);
            }
        } else if (requestCode == ACTION_ADD_COST && resultCode == RESULT_OK) {
            // Without a position extra the cost is appended; with one it replaces an existing row.
            if (data != null && data.hasExtra("car_cost")) {
                int position = -1;
                if (data.hasExtra("position")) {
                    position = data.getIntExtra("position", -1);
                }
                CarCostRecordDetailDataModel cost = (CarCostRecordDetailDataModel) data.getSerializableExtra("car_cost");
                if (cost != null) {
                    if (position >= 0) {
                        // The position is a list position counting the header row, so 1 is
                        // subtracted; tapping the first cost row sends position 1 and updates
                        // adapter index 0.
                        carCostAdapter.setRow(cost, position - 1);
                    } else {
                        carCostAdapter.addRow(cost);
                    }
                    carCostAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 125 && resultCode == requestCode && data != null) {

            // The done label is set when at least one of the three photo paths is valid; a
            // returned status below may then override it.
            if (data.hasExtra("ziliaoPhotos")) {
                ziliaoPhotos = data.getStringArrayExtra("ziliaoPhotos");
                if (ziliaoPhotos != null) {
                    if (Utils.stringIsValid(ziliaoPhotos[0]) || Utils.stringIsValid(ziliaoPhotos[1]) || Utils.stringIsValid(ziliaoPhotos[2])) {
                        ziliaoInputItem.getCtrlView().setText(Utils.formatHtmlContent(true));
                    }
                }
            }
            if(data.hasExtra("updateLoadImgStatus")){
                updateLoadImgStatus=data.getIntExtra("updateLoadImgStatus",0);
                // Status 1 shows done and any other value shows not done, whatever the photo array
                // holds.
                ziliaoInputItem.getCtrlView().setText(Utils.formatHtmlContent(1==updateLoadImgStatus));
            }

        }else if(resultCode == requestCode && requestCode == 1011 && data != null){
            getIntent().getIntExtra("IsChooseInstallmentPaymen",0);
        }else if(resultCode == requestCode && requestCode == 1012 && data !=null){
            getIntent().getIntExtra("IsChooseInsurance",0);
        }
    }

    //获取车辆是否分期、是否选择保险
    private void getInstallmentInsuranceInfo() {
        // Fetches, for the current carId, whether installment and insurance were chosen, and shows
        // yes for "1" and no for anything else in rows 11 and 15. progressDialog must already
        // exist, since it is shown here without being created first.
        progressDialog.show();
        ServiceUtils.getService(this, SaleManageService.class).getCarInstallmentPaymentByCarId(new CarInstallmentPaymentByCarId(carId), new BussinessCallBack<SaveCarInsuranceRequest>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<SaveCarInsuranceRequest> responseInfo) {
                if (responseInfo.result != null) {

                    if ("1".equals(responseInfo.result.getIsChooseInstallmentPayment())) {
                        items.get(11).getCtrlView().setText("是");
                    } else {
                        items.get(11).getCtrlView().setText("否");
                    }
                    if ("1".equals(responseInfo.result.getIsChooseInsurance())) {
                        items.get(15).getCtrlView().setText("是");
                    } else {
                        items.get(15).getCtrlView().setText("否");
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the saved order for id and passes it to updateViewByData; errors only show a toast and
     * leave the form empty, so carId stays 0 and save will refuse.
     */
    private void getCarMsg() {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.show();
        soService.getUpdateCarList(new CarIDRequest(id), new BussinessCallBack<SaleOrderCarList>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(AddSaleOrderActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<SaleOrderCarList> responseInfo) {
                // Kept in a field so save can fall back to the order's first sales type.
                saleOrderItem = responseInfo.result;
                updateViewByData(saleOrderItem);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fills the form from a loaded order; a null order changes nothing. The car summary is filled
     * only when editing, while the inputs are always filled.
     */
    private void updateViewByData(SaleOrderCarList item) {
        if (item != null) {
            if (Utils.toNumeric(id) > 0) {
                saleWorkSelectCar.setIsSaled(item.getRealStatus());
                // The sale type id on the summary is 1 only when the first sales type name matches
                // that exact string, and 0 otherwise.
                if ("批售".equals(item.getFirstSalesTypeName())) {
                    saleWorkSelectCar.setFldSaleTypeID(1);
                } else {
                    saleWorkSelectCar.setFldSaleTypeID(0);
                }
                saleWorkSelectCar.setFldPic1(item.getPic1());
                saleWorkSelectCar.setFldCarName(item.getCarName());
                saleWorkSelectCar.setFldPlate(item.getPlate());
                saleWorkSelectCar.setFldVin(item.getVin());
                saleWorkSelectCar.setFldSalesPrice(item.getFldSalesPrice());
                // The reserved price must be a whole-number string; parseInt throws on anything
                // else.
                saleWorkSelectCar.setFldReservedPrice(Integer.parseInt(item.getReservedPrice()));
                saleWorkSelectCar.setFldSubName(item.getSubName());
                saleWorkSelectCars.clear();
                saleWorkSelectCars.add(saleWorkSelectCar);
                adapter.notifyDataSetChanged();
                tvLine.setVisibility(View.VISIBLE);
                tvBrand.setText(item.getCarName());
                tvVin.setText(item.getVin());
                tvPlate.setText(item.getPlate());
                tvSaleRegionName.setText(item.getSubName());
                if (PermissionUtils.checkPermission(this, "10001_btn82")) {
                    tvPrice.setText(Html.fromHtml("保留价：<font color='red'>" + Utils.floatPrice(item.getReservedPrice()) + "万</font>"));
                } else {
                    tvPrice.setText("保留价：******");
                }
                setState(item.getRealStatus());
                // Image handling matches the picker path, except that the "http" check here is
                // case-sensitive.
                if (item.getPic1() != null && !item.getPic1().equals("")) {
                    String imgUrl;
                    if(item.getPic1().startsWith("http")){
                        imgUrl = item.getPic1();
                    }else{
                        imgUrl = getResources().getString(R.string.image_mobile_path) + item.getPic1();
                    }
                    ivPic.setTag(imgUrl);
                    imageLoader.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {

                        @Override
                        public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                            if (imageDrawable != null
                                    && imageUrl.equals(ivPic.getTag())) {
                                ivPic.setImageDrawable(imageDrawable);
                            }
                        }
                    }, getResources().getDrawable(R.mipmap.icon_logo_photo));
                } else {
                    ivPic.setImageDrawable(getResources().getDrawable(R.mipmap.icon_logo_photo));
                }
            }

            //车辆选择
            commonItem = items.get(0);
            commonItem.getCtrlView().setText("已挑选车辆");
            // carId comes from the order, not from the picker, which stays hidden while editing.
            carId = Utils.toNumeric(item.getFldCarID());


            commonItem = items.get(1);
            commonItem.setInitTag(item.getTransferType());
            commonItem.setText(item.getTransferTypeName());
            commonItem.initTextAndTag(this);

            // The sales type is restored only when all four keys and names are valid, since the
            // watcher and save depend on both parent and data keys in the tag.
            if (Utils.paramsAllIsValid(item.getFirstSalesType(), item.getFirstSalesTypeName(), item.getSalesType(), item.getSalesTypeName())) {
                DataType dataType = new DataType();
                dataType.setDataKey(item.getSalesType());
                dataType.setParentKey(item.getFirstSalesType());
                dataType.setDataValue(item.getSalesTypeName());
                commonItem = items.get(2);
                commonItem.setText(dataType.getDataValue());
                commonItem.setInitTag(dataType);
                commonItem.initTextAndTag(this);
            }

            commonItem = items.get(3);
            commonItem.setText(Utils.toString(item.getCommission()));
            commonItem.initTextAndTag(this);

            commonItem = items.get(4);
            commonItem.setText(Utils.formatDateString(item.getSaleDate()));
            commonItem.initTextAndTag(this);

            commonItem = items.get(5);
            commonItem.setText(Utils.toString(item.getSaleMoney()));
            commonItem.initTextAndTag(this);

            commonItem = items.get(6);
            // Dealer and customer rows receive the same stored values, because save writes both
            // pairs into the same request fields; the pair left visible by the sales type is the
            // one that will be saved.
            commonItem.setText(Utils.toString(item.getDealerId()));
            commonItem.initTextAndTag(this);

            commonItem = items.get(7);
            commonItem.setText(Utils.toString(item.getDealerTel()));
            commonItem.initTextAndTag(this);

            commonItem = items.get(8);
            commonItem.setText(Utils.toString(item.getDealerId()));
            commonItem.initTextAndTag(this);

            commonItem = items.get(9);
            commonItem.setText(Utils.toString(item.getDealerTel()));
            commonItem.initTextAndTag(this);

            // The region row is restored only when ids and names are all valid, using the same
            // "regionId,subId" tag form as the local pre-fill.
            if (Utils.paramsAllIsValid(item.getSaleRegionId(), item.getSaleRegionName(), item.getSaleSubId(), item.getSaleSubName())) {
                commonItem = items.get(10);
                commonItem.setText(Utils.toString(item.getSaleRegionName()) + "\t" + Utils.toString(item.getSaleSubName()));
                commonItem.setInitTag(Utils.toString(item.getSaleRegionId()) + "," + Utils.toString(item.getSaleSubId()));
                commonItem.initTextAndTag(this);
            }

            //贷款
            if (Utils.stringIsValid(item.getLoan())) {
                // Optional choices are restored only when the order holds a valid value for them,
                // so empty ones keep their default state.
                commonItem = items.get(12);
                commonItem.setInitTag(item.getLoan());
                commonItem.setText(item.getLoanName());
                commonItem.initTextAndTag(this);
            }

            //延保
            if (Utils.stringIsValid(item.getExtendInsurance())) {
                commonItem = items.get(13);
                commonItem.setInitTag(item.getExtendInsurance());
                commonItem.setText(item.getExtendInsuranceName());
                commonItem.initTextAndTag(this);
            }

            //保险
            if (Utils.stringIsValid(item.getInsurance())) {
                commonItem = items.get(14);
                commonItem.setInitTag(item.getInsurance());
                commonItem.setText(item.getInsuranceName());
                commonItem.initTextAndTag(this);

            }

            //装饰
            if (Utils.stringIsValid(item.getDecorate())) {
                commonItem = items.get(16);
                commonItem.setInitTag(item.getDecorate());
                commonItem.setText(item.getDecorateName());
                commonItem.initTextAndTag(this);
            }

            //成交说明
            specchEditTextInput.getEtLog().setText(item.getCommitRemark());

            //费用信息
            updateCostsListViewByData(item.getCarCostRecordDetailList());

            // The array is filled in place, keeping the three-slot order that save and the photo
            // screen rely on.
            ziliaoPhotos[0] = item.getPic_CarOwnerCertificate1();//车主身份证正面//接口返回参数为Pic_CarOwnerCertificate1
            ziliaoPhotos[1] = item.getPic_CarOwnerCertificate2();//车主身份证反面//接口返回参数为Pic_CarOwnerCertificate2
            ziliaoPhotos[2] = item.getPic_SellAgreement();//销售协议
            updateLoadImgStatus = item.getUpdateLoadImgStatus();//资料图片上传状态
            // The stored status, not the photo paths, decides the initial done label when editing.
            ziliaoInputItem.getCtrlView().setText(Utils.formatHtmlContent(updateLoadImgStatus == 1));//资料图片是否上传完成

        }
    }


    /**
     * Hides the badge for an invalid status; otherwise colours it by keyword. The rejected check
     * runs first because its text also contains a character from the success list: for example
     * "已驳回" turns dark red, while "已成交" turns green.
     */
    private void setState(String realStatus) {
        if (!Utils.stringIsValid(realStatus)) {
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(realStatus);
            if (realStatus.contains("已驳回")) {
                tvState.setTextColor(getResources().getColor(R.color.dark_red));
            } else if (realStatus.contains("成功") || realStatus.contains("通过") || realStatus.contains("成交") || realStatus.contains("已") || realStatus.contains("完成") || realStatus.contains("1")) {
                tvState.setTextColor(getResources().getColor(R.color.font_color_green));
            } else {
                tvState.setTextColor(getResources().getColor(R.color.dark_red));
            }
        }
    }

    /**
     * The isEditing parameter is the id-based flag passed by save, hiding the field of the same
     * name. Success means a non-null result greater than 0; failure only shows a toast.
     */
    private void showGuideDialogByResult(boolean isEditing,final Integer result) {
        final boolean isSuccess = result == null || result <= 0 ? false : true;
        final String  resultDesc = "亲," + (isEditing ? "编辑" : "新增") + (isSuccess ? "成功" : "失败");
        if (isSuccess) {//提示是否进行申请财务收款
            if(id>0){//如果是编辑
                // When editing with required photos not fully uploaded, only an alert is shown and
                // the screen stays open.
                if(isNecessaryOfZiliaoPhotos && updateLoadImgStatus!=1){//是否开启资料图片上传，如果开启，看资料图片上传结果
                    Utils.alert(this, "亲，资料图片没有上传完成哦~");
                    return;
                }
            }

            // The payment prompt needs the guide setting on and the permission; new orders always
            // qualify, edited ones only when stockStatus is "0" and the sell application status is
            // "3" or empty.
            if(UserInfoUtils.hasOpenGuider(AddSaleOrderActivity.this) && PermissionUtils.hasPermission(AddSaleOrderActivity.this, "0405_btn56") &&
                    (
                            (!isEditing)  //新增时直接显示申请财务收款的提示框

                                    ||
                                            (//编辑时：stockStatus为0，且申请售卖状态为3或空，才显示申请财务收款的提示框
                                    isEditing && "0".equals(Utils.toString(stockStatus))
                                            && ("3".equals(Utils.toString(applicationSellStatus))
                                            || !Utils.stringIsValid(applicationSellStatus))
                                    )
                    )) {
                Utils.alertDialogCancel(this, resultDesc, "是否现在立即进行申请财务收款操作？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The saved result is passed on as the carId of the payment screen, and
                        // this screen finishes so back navigation does not return to the form.
                        Intent intent = new Intent(AddSaleOrderActivity.this , SaleOrderPaymentActivity.class);
                        intent.putExtra("carId", result);
                        intent.putExtra("opt", "sale");
                        intent.putExtra("flag", true);
                        startActivity(intent);
                        AddSaleOrderActivity.this.finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the prompt uses the same close path as when no prompt is
                        // shown, with the result message and flag.
                        AppUtils.cancel(flag, AddSaleOrderActivity.this, resultDesc);
                    }
                });
            }else {
                AppUtils.cancel(flag, this, resultDesc, false);
            }
        } else {
            Utils.toast( this, resultDesc);
        }
    }

    /**
     * A null list is treated as empty, so the adapter is always cleared and reloaded before
     * redrawing.
     */
    private void updateCostsListViewByData(List<CarCostRecordDetailDataModel> datas) {
        List<CarCostRecordDetailDataModel> dataList = datas == null ? new ArrayList<CarCostRecordDetailDataModel>() : datas;
        carCostAdapter.clear();
        carCostAdapter.addRows(dataList);
        carCostAdapter.notifyDataSetChanged();
    }

    /**
     * Position 0 is the header row and is ignored; a tapped cost row opens the cost screen with
     * its list position and the row at position - 1, and the result is applied as an edit in
     * onActivityResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listViewCosts:
                if (position > 0) {
                    Intent intent = new Intent(AddSaleOrderActivity.this, SaleOrderSingleCostActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("car_cost", carCostAdapter.getItem(position - 1));
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }
}
