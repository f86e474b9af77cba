/*
 * Drives the deprecated form for entering or editing a car's basic information, split over two
 * ViewPager pages: the main form and a "more car information" page. onCreate builds both pages by
 * binding one CommonInputItem to each LinearLayout row in layout order, then, when an id is
 * passed, fetches the saved record and fills the rows through updateItemsView and
 * updateMoreItemsView. Choosing a car model or receiving a model config type decides whether the
 * "more" row and page take part in saving. The header's right button either returns from the
 * "more" page or runs saveOrUpdate, which collects changed values into a CarInfoRequest and
 * submits it with commitRequest. On success the activity either opens CarBasicConfigActivity for
 * the next step or returns a result to its caller, depending on isEditing.
 */
package com.beldetor.activity.car.form;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.MultiChoiceInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.activity.help.form.ToDoInput;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.dto.car.CarInfoRequest;
import com.beldetor.dto.car.CarModelConfigTypeRequest;
import com.beldetor.dto.car.FldCarIdRequest;
import com.beldetor.entity.car.CarBasic;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.entity.common.VinCodeInfo;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.library.adapter.ViewPagerAdapter;
import com.beldetor.library.db.Databases;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.StringUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.customkeyboardview.tools.LettersDigitKeyboardUtil;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 车辆基本信息的动态表单
 */
@Deprecated
public class CarInfoActivity extends BaseActivity  implements View.OnClickListener {
    /**
     * Header title, written back into tvTitle whenever the user leaves the "more" page.
     */
    private String tag = "车辆信息";
    /**
     * ctrl: viewPager
     */
    private ViewPager viewPager;
    /**
     * Keeps the outer RelativeLayout, not just the form, because the custom VIN keyboard views
     * (llKeyboard, keyboardView, tvCloseKeyboard) are looked up from it in initBaseLayout.
     */
    private RelativeLayout layoutBody;//layoutBodyForm的父控件，用于获取键盘
    /**
     * Main form container; its LinearLayout children, in order, become the rows bound to items.
     */
    private LinearLayout layoutBodyForm;
    /**
     * Root of the second ViewPager page.
     */
    private LinearLayout layoutBodyMore;
    /**
     * "More" form container; its LinearLayout children, in order, become the rows bound to
     * moreItems.
     */
    private LinearLayout layoutBodyMoreForm;

    /**
     * Database helper created in onCreate.
     */
    private DbUtils dbUtils;
    /**
     * Car id from the "id" extra; 0 means a new car, and any value above 0 triggers getCarInfoById
     * and is sent as the request's car id.
     */
    private int id_2;// 车辆Id
    /**
     * Rebuilt on every saveOrUpdate, so values from an aborted save never leak into the next one.
     */
    private CarInfoRequest request;// 保存请求
    /**
     * Stays null until getCarInfoById succeeds; updateItemsView and updateMoreItemsView only fill
     * rows once it is set.
     */
    private CarBasic carInfo;// 获取到的车辆基本信息

    /**
     * Used for both loading (getCarInfo) and saving (updateCarInfo) the car record.
     */
    private CarService service;// 车辆服务接口
    /**
     * Created lazily and shared by loading and saving, so whichever of the two runs first decides
     * whether it can be cancelled.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Right header text: "保存" when editing, "下一步" when creating; restored when leaving the "more"
     * page.
     */
    private String rightButtonText;

    private boolean canLoad = true;

    /**
     * Scratch reference reused by every method while building or filling rows; it holds no lasting
     * meaning between calls.
     */
    private CommonInputItem commonItem;

    /**
     * Labels for the main rows; the position of each label has to match the row order in the
     * layout, the index used by items.get(...) and the switch cases in saveOrUpdate. The VIN
     * entry's HTML marker is part of the name string, and initBaseLayout finds the VIN item by
     * comparing against exactly this string.
     */
    private final String[] itemNames = {"车辆状态",//车辆状态
            "VIN<font color='red'>*</font>",//车辆识别代号
            "采购车型",//车型：品牌、车系、车型
            "品牌型号",//车型型号
            "发动机号",//发动机号
            "首次上牌日期",//首次上牌日期
            "表显里程(公里)",//当前公里数
            "码表是否改动 ",//是否更换过码表
            "出厂日期",//出厂日期
            "现车身颜色（主）",//车身颜色
            "车身颜色（副）",//车身颜色
            "车身颜色变更",//车身颜色是否改变
            "座椅颜色",//座椅颜色
            "随车工具",//随车工具是否齐
            "钥匙数量",//钥匙原厂数量
            "车辆使用说明",//车辆使用说明手册
            "车辆保养手册",//车辆保养手册
            "更多车辆信息"//点击进入更多车辆信息表单
    };
    /**
     * Labels for the "more" rows; as with itemNames, the array index is the moreItems index and
     * the saveOrUpdate switch case, so inserting an entry shifts every later field.
     */
    private final String[] itemMoreNames = {"车身类别",//车身类别
            "变速箱类型",//变速箱类型
            "排量",//排量
            "装备质量(KG)",//装备质量
            "车身形式",//车身形式
            "车门数",//车门数
            "发动机型号",//发动机型号
            "发动机功率(kw)",//发动机功率
            "汽缸形式",//汽缸形式
            "发动机缸数",//发动机缸数
            "发动机喷射类型",//发动机喷射类型
            "转速(R)",//转速
            "燃油类型",//燃油类型
            "变速器类型",//变速器类型
            "档位数",//档位数
            "驱动形式",//驱动形式
            "安全气囊",//安全气囊
            "组装厂"//组装厂
    };

	// viewpager切换的view
    private List<View> views = new ArrayList<View>(), moreViews = new ArrayList<View>();

    /**
     * Parallel lists: items.get(i) is bound to views.get(i), and moreItems.get(i) to
     * moreViews.get(i), so each list needs at least as many layout rows as there are items, or get
     * throws IndexOutOfBoundsException.
     */
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>(), moreItems = new ArrayList<CommonInputItem>();

    /**
     * Becomes true once the user leaves the "more" page through the header button; it only drives
     * the "已录入" label.
     */
    private boolean moreHasWritten = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the system keyboard does not pop up when the form first
        // gets focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 隐藏键盘
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_info);
        // Databases.create is given this activity as its context.
        dbUtils = Databases.create(CarInfoActivity.this);
        service = ServiceUtils.getService(this, CarService.class);

        // Has to run before initBaseLayout and initMoreLayout, which read layoutBodyForm and
        // layoutBodyMoreForm.
        initViewPager();

		//初始化数据
        Intent intent = getIntent();
        // Each extra is read only when present, so id_2 stays 0 and isEditing stays false if the
        // caller leaves them out.
        if (intent != null) {
            if (intent.hasExtra("id"))
                id_2 = getIntent().getIntExtra("id", 0);
            if (intent.hasExtra("isEditing"))
                isEditing = intent.getBooleanExtra("isEditing", false);
        }

        // Computed after isEditing is read, because the header and later the "more" page restore
        // this text.
        rightButtonText = isEditing ? "保存" : "下一步";

        // Both layouts are built with null, so neither is filled here; values arrive later through
        // getCarInfoById.
        initBaseLayout(null);// 初始化基础表单
        initMoreLayout(null);// 初始化更多表单

		//如果id大于0，则从服务器获取车辆信息，否则初始化顶栏
        if (id_2 > 0) {
            // Both branches set the same header; only the branch for an existing car (id above 0)
            // also loads the record from the server.
            tag = "车辆信息";
            new ActivityHeaderHelper(this).initHeader(tag, true, rightButtonText, true, this);// 初始化头部
            getCarInfoById(id_2);// 从服务器获取车辆信息
        } else {
            tag = "车辆信息";
            new ActivityHeaderHelper(this).initHeader(tag, true, rightButtonText, true, this);// 初始化头部
        }
    }


    /**
     * The adapter receives the two page roots in order, so page 0 is the main form and page 1 is
     * the "more" form; the rest of the code relies on those indexes.
     */
    private void initViewPager() {
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        layoutBody = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_car_info, null);
        layoutBodyForm = (LinearLayout) layoutBody.findViewById(R.id.layoutBody);
        layoutBodyMore = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_car_more_info, null);
        layoutBodyMoreForm = (LinearLayout) layoutBodyMore.findViewById(R.id.layoutBodyMore);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(layoutBody, layoutBodyMore);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Collects only LinearLayout children as rows, so other child views in the "more" layout are
     * skipped and do not shift the row indexes.
     */
    private void initMoreLayout(CarBasic carInfo) {
        int count = layoutBodyMoreForm.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layoutBodyMoreForm.getChildAt(i);
            if (v instanceof LinearLayout) {
                moreViews.add(v);
            }
        }

        // The first two rows are network pickers; rows 0, 1 and 2 are the only "more" rows built
        // as required.
        commonItem = new NetworkInput(itemMoreNames[0], true, NetworkInput.NetworkInputType.CAR_TYPE);//车身类别
        moreItems.add(commonItem);
        commonItem = new NetworkInput(itemMoreNames[1], true, NetworkInput.NetworkInputType.CAR_GEAR_BOX);//变速箱类型
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[2], true, 5, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//排量
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[3], false, 50, InputType.TYPE_CLASS_NUMBER);//装备质量
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[4], false, 50, InputType.TYPE_CLASS_TEXT);//车身形式
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[5], false, 50, InputType.TYPE_CLASS_NUMBER);//车门数
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[6], false, 50, InputType.TYPE_CLASS_TEXT);//发动机型号
        moreItems.add(commonItem);
        // Whether engine power is required comes from a boolean resource rather than a constant.
        commonItem = new EditInput(itemMoreNames[7], getResources().getBoolean(R.bool.car_info_fdjgl_kw_neccessary), 50, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//发动机功率
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[8], false, 50, InputType.TYPE_CLASS_TEXT);//汽缸形式
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[9], false, 50, InputType.TYPE_CLASS_NUMBER);//发动机缸数
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[10], false, 50, InputType.TYPE_CLASS_TEXT);//发动机喷射类型
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[11], false, 50, InputType.TYPE_CLASS_NUMBER);//转速
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[12], false, 50, InputType.TYPE_CLASS_TEXT);//燃油类型
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[13], false, 50, InputType.TYPE_CLASS_TEXT);//变速器类型
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[14], false, 50, InputType.TYPE_CLASS_NUMBER);//档位数
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[15], false, 50, InputType.TYPE_CLASS_TEXT);//驱动形式
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[16], false, 50, InputType.TYPE_CLASS_TEXT);//安全气囊
        moreItems.add(commonItem);
        commonItem = new EditInput(itemMoreNames[17], false, 50, InputType.TYPE_CLASS_TEXT);//组装厂
        moreItems.add(commonItem);

        // Binds each item to the row at the same index and creates its control view; this has to
        // happen before any setText or getCtrlView call on the item.
        int i = 0;
        for (CommonInputItem item : moreItems) {
            item.setLayoutView(moreViews.get(i));
            item.initCtrlView(CarInfoActivity.this);
            i++;
        }

        // Does nothing while the carInfo field is still null, as it is during onCreate.
        updateMoreItemsView(carInfo);
    }

	/**
	 * 更新"更多车辆信息"表单
	 */
    private void updateMoreItemsView(CarBasic carInfo) {
        // Runs only after the carInfo field is set by getCarInfoById. Rows 0 and 1 are pickers
        // seeded through an initial tag (the stored id) and row 2 through text. Rows 3 to 17 get
        // text written straight into their control views.
        if (this.carInfo != null) {
            commonItem = moreItems.get(0);
            commonItem.setInitTag(carInfo.getCarTypeId());//车身类别Id
            commonItem.initTextAndTag(this);

            commonItem = moreItems.get(1);
            commonItem.setInitTag(carInfo.getBsx());//变速箱类型BSX
            commonItem.initTextAndTag(this);

            commonItem = moreItems.get(2);
            commonItem.setText(carInfo.getDisplacement());//排量
            commonItem.initTextAndTag(this);

            moreItems.get(3).getCtrlView().setText(carInfo.getEquipmentWeight());//装备质量
            moreItems.get(4).getCtrlView().setText(carInfo.getBodyStyle());//车身形式
            moreItems.get(5).getCtrlView().setText(carInfo.getDoorNumber());//车门数
            moreItems.get(6).getCtrlView().setText(carInfo.getEngineType());//发动机型号
            // Engine power is a number on the record and goes through Utils.toString before being
            // shown.
            moreItems.get(7).getCtrlView().setText(Utils.toString(carInfo.getFdjgl()));//发动机功率
            moreItems.get(8).getCtrlView().setText(carInfo.getCylinderForm());//汽缸形式
            moreItems.get(9).getCtrlView().setText(carInfo.getEngineCylinderNumber());//发动机缸数
            moreItems.get(10).getCtrlView().setText(carInfo.getEngineJetType());//发动机喷射类型
            moreItems.get(11).getCtrlView().setText(carInfo.getPowerSpeed());//转速
            moreItems.get(12).getCtrlView().setText(carInfo.getFuelType());//燃油类型
            moreItems.get(13).getCtrlView().setText(carInfo.getTransmissionType());//变速器类型
            moreItems.get(14).getCtrlView().setText(carInfo.getGearBox());//档位数
            moreItems.get(15).getCtrlView().setText(carInfo.getDriveForm());//驱动形式
            moreItems.get(16).getCtrlView().setText(carInfo.getAirBag());//安全气囊
            moreItems.get(17).getCtrlView().setText(carInfo.getAssemblyPlant());//组装厂
        }
    }

    /**
     * Builds the main form: binds the 18 items to layout rows, hooks the VIN item to its decoder
     * callback, sets up the custom VIN keyboard, then fills values and hides the "more" row when
     * no record is given.
     */
    private void initBaseLayout(CarBasic carInfo) {
        int count = layoutBodyForm.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layoutBodyForm.getChildAt(i);
            if (v instanceof LinearLayout) {
                views.add(v);
            }
        }

        // Row 0 (car state) is an optional network picker.
        commonItem = new NetworkInput(itemNames[0], false, NetworkInput.NetworkInputType.CARINFO_STATE);//车辆状态
        items.add(commonItem);

        // The VIN item is required, limited to 17 characters and checked against
        // ValueConst.vincodePattern.
        commonItem = new EditInput(itemNames[1], true, true, 17, new Pattern[]{ValueConst.vincodePattern});//VIN
        items.add(commonItem);

        // Opens CarModelChoiceActivity with request code 100; onActivityResult only accepts
        // results carrying that code.
        commonItem = new ActivityInput(this, itemNames[2],
                true, new Intent(this, CarModelChoiceActivity.class), 100);//采购车型
        items.add(commonItem);

        // Whether the model number and engine number are required comes from boolean resources.
        commonItem = new EditInput(itemNames[3], getResources().getBoolean(R.bool.necessary_clxh), 20);//品牌型号
        items.add(commonItem);

        commonItem = new EditInput(itemNames[4], getResources().getBoolean(R.bool.necessary_fdjh), 20);//发动机号
        items.add(commonItem);

        commonItem = new DateInput(itemNames[5], true);//首次上牌日期
        items.add(commonItem);

        // Mileage accepts decimals here; saveOrUpdate truncates it to a whole number.
        commonItem = new EditInput(itemNames[6], true, 10, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//表显里程
        items.add(commonItem);

        // Odometer-changed uses ValueConst.WHETHER2, while colour-changed at row 11 uses
        // ValueConst.WHETHER.
        commonItem = new SingleChoiceInput(itemNames[7], false, ValueConst.WHETHER2, false);//码表是否改动
        items.add(commonItem);

        commonItem = new DateInput(itemNames[8], true);//出厂日期
        items.add(commonItem);

        commonItem = new NetworkInput(itemNames[9], getResources().getBoolean(R.bool.necessary_carinfo_carcolor), NetworkInput.NetworkInputType.COLOR_PICKER);//现车身颜色（主）
        items.add(commonItem);

        commonItem = new MultiChoiceInput(itemNames[10], false, MultiChoiceInput.MultiInputType.COLOR_MULTI_PICKER);//现车身颜色（副）
        items.add(commonItem);

        commonItem = new SingleChoiceInput(itemNames[11], true, ValueConst.WHETHER, false);//车身颜色是否改变
        items.add(commonItem);

        commonItem = new NetworkInput(itemNames[12], false, NetworkInput.NetworkInputType.COLOR_PICKER);//座椅颜色
        items.add(commonItem);

		// Rows 13, 15 and 16 share one set of button labels and values from resources; only their
		// required flag differs.
		commonItem = new SingleChoiceInput(itemNames[13],
                getResources().getBoolean(R.bool.necessary_carinfo_suiche),
                getResources().getStringArray(R.array.common_single_select_button),
                getResources().getStringArray(R.array.common_single_select_button_value));//随车工具是否齐
        items.add(commonItem);

        commonItem = new EditInput(itemNames[14], true, 10, InputType.TYPE_CLASS_NUMBER);//钥匙数量
        items.add(commonItem);

		commonItem = new SingleChoiceInput(itemNames[15],
                getResources().getBoolean(R.bool.necessary_carinfo_shuoming),
                getResources().getStringArray(R.array.common_single_select_button),
                getResources().getStringArray(R.array.common_single_select_button_value));//车辆使用说明手册
        items.add(commonItem);

		commonItem = new SingleChoiceInput(itemNames[16],
                getResources().getBoolean(R.bool.necessary_carinfo_baoyang),
                getResources().getStringArray(R.array.common_single_select_button),
                getResources().getStringArray(R.array.common_single_select_button_value));//车辆保养手册
        items.add(commonItem);

		// The last row opens the "more" page. Its click handler swaps the header to "更多车辆信息"/"保存"
		// and rebinds the back arrow so that it returns to page 0 instead of leaving.
		commonItem = new ToDoInput(itemNames[17], false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) CarInfoActivity.this.findViewById(R.id.tvTitle))
                                .setText("更多车辆信息");// 头部设置
                        ((TextView) CarInfoActivity.this.findViewById(R.id.tvTitleRight))
                                .setText("保存");// 头部设置

                        ImageView ivTitleBack = (ImageView) CarInfoActivity.this.findViewById(R.id.ivTitleBack);

                        // While the "more" page is open the back arrow only restores the header
                        // and goes back to page 0; onClick later rebinds it to finish the
                        // activity.
                        ivTitleBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((TextView) CarInfoActivity.this.findViewById(R.id.tvTitle))
                                        .setText(tag);// 头部设置
                                ((TextView) CarInfoActivity.this.findViewById(R.id.tvTitleRight))
                                        .setText(rightButtonText);// 头部设置

                                viewPager.setCurrentItem(0);
                            }
                        });

                        viewPager.setCurrentItem(1);
                    }
                });//更多车辆信息
        items.add(commonItem);
        // Rows are bound by position, so reordering items without reordering the layout rows
        // mismatches labels and controls.
        int i = 0;
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(i));
            item.initCtrlView(CarInfoActivity.this);

            //VIN输入项：识别结果返回后填充相关表单
            if (itemNames[1].equals(item.getName())) {
                // Only the VIN item gets this hook; when decoding returns a result, initByVinCode
                // fills "more" rows from it.
                initVinCodeConfig(id_2,
                        2,
                        item,
                        new CommonInfoHelper.CommonCallback<VinCodeInfo>() {

                            @Override
                            public void report(ResponseInfo<VinCodeInfo> result) {
                                initByVinCode(result.result);
                            }
                        });
            }

            i++;
        }

		//初始化VIN输入用的自定义键盘
        final LinearLayout llKeyboard = (LinearLayout) layoutBody.findViewById(R.id.llKeyboard);
        final TextView tvCloseKeyboard = (TextView) layoutBody.findViewById(R.id.tvCloseKeyboard);
        final KeyboardView keyboardView = (KeyboardView) layoutBody.findViewById(R.id.keyboardView);
        // Row 1 is the VIN item, and its control view is cast to EditText.
        final EditText etVinInput = (EditText) items.get(1).getCtrlView();
        LinearLayout llVinParent = (LinearLayout) etVinInput.getParent();
        // Lets the VIN row's container take focus, including in touch mode.
        llVinParent.setFocusable(true);
        llVinParent.setFocusableInTouchMode(true);

        final LettersDigitKeyboardUtil lettersDigitKeyboardUtil = new LettersDigitKeyboardUtil(this, llKeyboard, tvCloseKeyboard, keyboardView, etVinInput);

        tvCloseKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lettersDigitKeyboardUtil.hideKeyboard();
            }
        });
        // Losing focus hides the custom keyboard; gaining focus first hides the system keyboard
        // and then shows the custom one after 500 ms.
        etVinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    lettersDigitKeyboardUtil.hideKeyboard();
                } else {
                    // If InputMethodManager fails, the stack trace is printed and the keyboard
                    // util's own hideSoftInputMethod is used to hide the system keyboard.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etVinInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        lettersDigitKeyboardUtil.hideSoftInputMethod(etVinInput);
                    }

                    //延迟显示自定义键盘
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lettersDigitKeyboardUtil.showKeyboard();
                        }
                    }, 500);
                }
            }
        });
        // Each touch hides the system keyboard and schedules the custom keyboard again after 500
        // ms.
        etVinInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lettersDigitKeyboardUtil.hideSoftInputMethod(etVinInput);
                //延迟显示自定义键盘
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lettersDigitKeyboardUtil.showKeyboard();
                    }
                }, 500);
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally (focus, cursor).
                return false;
            }
        });

        // No-op during onCreate because the carInfo field is still null then.
        updateItemsView(carInfo);

        //默认隐藏"更多车辆信息"
        if (carInfo == null) {
            // onCreate always passes null, so the "more" row starts hidden until
            // getCarModelConfigType receives config type 3.
            items.get(17).getLayoutView().setVisibility(View.GONE);
        }
    }

    /**
     * 初始化各表单项的值
     */
    private void updateItemsView(CarBasic carInfo) {
        // Fills the main rows from the fetched record; each row is given either text or an initial
        // tag, then initTextAndTag redraws it.
        if (this.carInfo != null) {
            commonItem = items.get(0);
            commonItem.setInitTag(carInfo.getOnTheWayStatus());
            commonItem.initTextAndTag(this);

            commonItem = items.get(1);
            commonItem.setText(carInfo.getVin());
            commonItem.initTextAndTag(this);

            // The car model row is filled only when brand, series and model names all pass
            // Utils.stringIsFormat; otherwise it keeps whatever it showed before.
            if (Utils.stringIsFormat(carInfo.getBrandName()) && Utils.stringIsFormat(carInfo.getSeriesName()) && Utils.stringIsFormat(carInfo.getModelName())) {//车型
                commonItem = items.get(2);

                otherType = carInfo.getOtherType();
                // otherType 1 builds brand, series and model with id 0 from the record's "other"
                // names; any other value uses the stored ids and names. Either way getYear must
                // hold a whole number, or Integer.valueOf throws NumberFormatException.
                if (otherType == 1) {
                    carBrand = new CarBrand(0, carInfo.getOtherBrand());
                    carSeries = new CarSeries(0, carInfo.getOtherSeries(), Utils.toString(carInfo.getCatalogId()));
                    carModel = new CarModel(0, carInfo.getOtherModel(), Integer.valueOf(carInfo.getYear()));
                } else {
                    carBrand = new CarBrand(carInfo.getBrandId(), carInfo.getBrandName());
                    carSeries = new CarSeries(carInfo.getSeriesId(), carInfo.getSeriesName(), Utils.toString(carInfo.getCatalogId()));
                    carModel = new CarModel(carInfo.getModelId(), carInfo.getModelName(), Integer.valueOf(carInfo.getYear()));
                }

                updateCarModelChecking(commonItem);
            }

            // Runs even when the car model row was skipped above, and decides whether the "more"
            // row is shown.
            getCarModelConfigType(Utils.toNumeric(carInfo.getModelId()));

            commonItem = items.get(3);
            commonItem.setText(carInfo.getClxh());
            commonItem.initTextAndTag(this);

            commonItem = items.get(4);
            commonItem.setText(carInfo.getFdjh());
            commonItem.initTextAndTag(this);

            // Only the part before the first space is kept, so a stored date with a time part
            // shows as the date alone.
            if (Utils.stringIsValid(carInfo.getPlateFirstDate())) {
                commonItem = items.get(5);
                commonItem.setText(carInfo.getPlateFirstDate().split(" ")[0]);
                commonItem.initTextAndTag(this);
            }

            commonItem = items.get(6);
            commonItem.setText(Utils.toString(carInfo.getKm()));
            commonItem.initTextAndTag(this);

            commonItem = items.get(7);
            commonItem.setInitTag(Utils.toString(carInfo.getStopwatchIsChanage()));
            commonItem.initTextAndTag(this);

            commonItem = items.get(8);
            commonItem.setText(Utils.formatDateString(carInfo.getProdDate()));
            commonItem.initTextAndTag(this);

            commonItem = items.get(9);
            commonItem.setText(carInfo.getColorName());
            commonItem.setInitTag(carInfo.getColorId());
            commonItem.initTextAndTag(this);

            // Secondary colours are stored separated by "/" and shown separated by ",", e.g. "3/7"
            // becomes "3,7"; both name and id strings are converted.
            if (!TextUtils.isEmpty(carInfo.getAssistCarColor())) {
                commonItem = items.get(10);
                commonItem.setText(carInfo.getAssistCarColorName().replaceAll("/", ","));
                commonItem.setInitTag(carInfo.getAssistCarColor().replaceAll("/", ","));
                commonItem.initTextAndTag(this);
            }

            commonItem = items.get(11);
            commonItem.setInitTag(carInfo.getColor_Change());
            commonItem.initTextAndTag(this);

            commonItem = items.get(12);
            commonItem.setText(carInfo.getChairColorIdName());
            commonItem.setInitTag(carInfo.getChairColorId());
            commonItem.initTextAndTag(this);

            //随车工具是否齐全
            commonItem = items.get(13);
            commonItem.setInitTag(carInfo.getScgj());
            commonItem.initTextAndTag(this);

            commonItem = items.get(14);
            commonItem.setText(Utils.toString(carInfo.getYcysCount()));
            commonItem.initTextAndTag(this);


            //车辆使用说明手册
            commonItem = items.get(15);
            commonItem.setInitTag(carInfo.getSysms());
            commonItem.initTextAndTag(this);

            //车辆保养手册
            commonItem = items.get(16);
            commonItem.setInitTag(carInfo.getClbysc());
            commonItem.initTextAndTag(this);
        }
    }

    /**
     * Copies VIN-decoded values into "more" rows 0, 1, 2, 5 and 9. Each row gets the decoded text
     * and a null initial tag before initTextAndTag redraws it, then the car model row is checked
     * again.
     */
    private void initByVinCode(VinCodeInfo vinCodeInfo) {
        commonItem = moreItems.get(0);
        commonItem.setText(vinCodeInfo.getVehicleType());
        commonItem.setInitTag(null);
        commonItem.initTextAndTag(this);

        commonItem = moreItems.get(1);
        commonItem.setText(vinCodeInfo.getTransmissionType());
        commonItem.setInitTag(null);
        commonItem.initTextAndTag(this);

        commonItem = moreItems.get(2);
        commonItem.setText(vinCodeInfo.getDisplacement());
        commonItem.setInitTag(null);
        commonItem.initTextAndTag(this);

        commonItem = moreItems.get(5);
        commonItem.setText(vinCodeInfo.getDoorNumber());
        commonItem.setInitTag(null);
        commonItem.initTextAndTag(this);

        commonItem = moreItems.get(9);
        commonItem.setText(vinCodeInfo.getEngineCylinderNumber());
        commonItem.setInitTag(null);
        commonItem.initTextAndTag(this);

        updateCarModelChecking(items.get(2));
    }

    /**
     * Handles the header's right button; its effect depends on which page is showing.
     */
    @Override
    public void onClick(View v) {
        // On the "more" page the button acts as "save and go back": it returns to page 0, restores
        // the header and points the back arrow at finish again.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);

            ((TextView) CarInfoActivity.this.findViewById(R.id.tvTitle))
                    .setText(tag);// 头部设置
            ((TextView) CarInfoActivity.this.findViewById(R.id.tvTitleRight))
                    .setText(rightButtonText);// 头部设置

            ImageView ivTitleBack = (ImageView) CarInfoActivity.this.findViewById(R.id.ivTitleBack);

            ivTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarInfoActivity.this.finish();
                }
            });

            // The flag is set just before the label is built, so the label always reads "已录入"
            // here.
            moreHasWritten = true;
            items.get(items.size() - 1).getCtrlView()
                    .setText(Html.fromHtml("<font color='black'>" + (moreHasWritten ? "已录入" : "未录入") + "</font>"));
        } else {
            // On the main page the button saves.
            saveOrUpdate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the "more" page returns to the main page and restores the header; returning true
        // consumes the key so the activity stays open. Any other key, or back on page 0, is passed
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(0);

                ((TextView) CarInfoActivity.this.findViewById(R.id.tvTitle))
                        .setText(tag);// 头部设置
                ((TextView) CarInfoActivity.this.findViewById(R.id.tvTitleRight))
                        .setText(rightButtonText);// 头部设置

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Read from the "isEditing" extra; chooses the right header text and what happens after a
     * successful save.
     */
    private boolean isEditing = false;

    /**
     * 保存或修改
     */
    private void saveOrUpdate() {
        // Rows are read in index order, and the first row that reports ERROR aborts the whole save
        // before any request is sent.
        InputResult value;
        request = new CarInfoRequest(id_2);

        for (int i = 0; i < items.size(); i++) {
            commonItem = items.get(i);
            value = commonItem.getValue(this);

            if (!(commonItem instanceof ActivityInput)) {
                if (commonItem instanceof ToDoInput) {//更多车辆信息
                    continue;
                }
                if (value.getType() == EnumConst.ResultType.ERROR) {//表单校验错误
                    return;
                }
                if (value.getType() == EnumConst.ResultType.DEFAULT) {//表单值无变化
                    continue;
                }
            }

            switch (i) {
                case 0://车辆状态
                    request.setOnTheWayStatus(String.valueOf(value.getResult()));
                    break;
                case 1://VIN
                    request.setVin(String.valueOf(value.getResult()));
                    break;
                case 2://车型
                    // The car model row is validated by carInfoIsCorrect instead of its
                    // InputResult, and a false value stops the save with a toast.
                    if (!carInfoIsCorrect) {
                        Utils.toast(this, "请输入完整车型");
                        return;
                    }

                    request.setOtherType(otherType);
                    // For otherType 1 all four ids are sent as 0 and only the names and year
                    // identify the model; otherwise ids come from the chosen brand, series and
                    // model, with the catalog id taken from the series' group id.
                    if (otherType == 1) {
                        request.setBrandId(0);
                        request.setSeriesId(0);
                        request.setModelId(0);
                        request.setCatalogId(0);
                        request.setBrandName(carBrand.getName());
                        request.setYear(carModel.getYear());
                        request.setSeriesName(carSeries.getName());
                        request.setModelName(carModel.getName());
                    } else {
                        request.setBrandId(carBrand.getId());
                        request.setSeriesId(carSeries.getId());
                        request.setModelId(carModel.getId());
                        request.setCatalogId(Utils.toNumeric(carSeries.getGroupId()));
                        request.setBrandName(carBrand.getName());
                        request.setYear(carModel.getYear());
                        request.setSeriesName(carSeries.getName());
                        request.setModelName(carModel.getName());
                    }
                    break;
                case 3://车型型号
                    request.setClxh(String.valueOf(value.getResult()));
                    break;
                case 4://发动机号
                    request.setFdjh(String.valueOf(value.getResult()));
                    break;
                case 5://首次上牌日期
                    request.setPlateFirstDate(String.valueOf(value.getResult()));
                    break;
                case 6://表显里程(公里)
                    // Mileage is parsed as a double and truncated, e.g. "12345.6" becomes 12345.
                    request.setKm((int) Double.parseDouble(String.valueOf(value.getResult())));
                    break;
                case 7://码表是否改动
                    request.setStopwatchIsChanage(String.valueOf(value.getResult()));
                    break;
                case 8://出厂日期
                    request.setProdDate(String.valueOf(value.getResult()));
                    break;
                case 9://现车身颜色（主）
                    // The main colour and colour-changed results must be integer strings or
                    // Integer.parseInt throws; seat colour, tools and manual use Utils.toInteger
                    // instead.
                    request.setColorId(Integer.parseInt(String.valueOf(value.getResult())));
                    break;
                case 10://现车身颜色（副）
                    request.setAssistCarColor(String.valueOf(value.getResult()));
                    break;
                case 11://车身颜色变更
                    request.setColor_Change(Integer.parseInt(String.valueOf(value.getResult())));
                    break;
                case 12://座椅颜色
                    request.setChairColorId(Utils.toInteger(value.getResult()));
                    break;
                case 13://随车工具
                    request.setScgj(Utils.toInteger(value.getResult()));
                    break;
                case 14://随车钥匙数量
                    // Keys above 0 set the has-keys flag to 1, otherwise 0; e.g. "2" gives flag 1
                    // and count 2, "0" gives flag 0 and count 0.
                    Integer ycysCount = Integer.parseInt(String.valueOf(value.getResult()));
                    if (ycysCount == null || ycysCount <= 0) {
                        request.setYcys(0);
                    } else {
                        request.setYcys(1);
                    }

                    request.setYcysCount(Integer.parseInt(String.valueOf(value.getResult())));
                    break;
                case 15://车辆使用说明
                    request.setSYSMS(String.valueOf(value.getResult()));
                    break;
                case 16://车辆保养手册
                    request.setClbysc(Integer.parseInt(String.valueOf(value.getResult())));
                    break;
            }
        }


        // "More" fields are sent only while the "more" row is visible, which happens only after
        // config type 3 arrives; otherwise they are left out of the request.
        if (items.get(17).getLayoutView().getVisibility() == View.VISIBLE) {
            for (int i = 0; i < moreItems.size(); i++) {
                commonItem = moreItems.get(i);
                value = commonItem.getValue(this);

                // Same rules as the main rows: ERROR aborts the save and DEFAULT leaves the field
                // unset.
                if (value.getType() == EnumConst.ResultType.ERROR) {//表单校验错误
                    return;
                }
                if (value.getType() == EnumConst.ResultType.DEFAULT) {//表单值无变化
                    continue;
                }

                switch (i) {
                    case 0://车身类别
                        request.setCarTypeId(String.valueOf(value.getResult()));
                        break;
                    case 1://变速箱类型
                        // Gearbox type has to be an integer string; engine power goes through
                        // Utils.toFloat.
                        request.setBSX(Integer.parseInt(String.valueOf(value.getResult())));
                        break;
                    case 2://排量
                        request.setDisplacement(String.valueOf(value.getResult()));
                        break;
                    case 3://装备质量
                        request.setEquipmentWeight(String.valueOf(value.getResult()));
                        break;
                    case 4://车身形式
                        request.setBodyStyle(String.valueOf(value.getResult()));
                        break;
                    case 5://车门数
                        request.setDoorNumber(String.valueOf(value.getResult()));
                        break;
                    case 6://发动机型号
                        request.setEngineType(String.valueOf(value.getResult()));
                        break;
                    case 7://发动机功率
                        request.setFdjgl(Utils.toFloat(value.getResult()));
                        break;
                    case 8://汽缸形式
                        request.setCylinderForm(String.valueOf(value.getResult()));
                        break;
                    case 9://发动机缸数
                        request.setEngineCylinderNumber(String.valueOf(value.getResult()));
                        break;
                    case 10://发动机喷射类型
                        request.setEngineJetType(String.valueOf(value.getResult()));
                        break;
                    case 11://转速
                        request.setPowerSpeed(String.valueOf(value.getResult()));
                        break;
                    case 12://燃油类型
                        request.setFuelType(String.valueOf(value.getResult()));
                        break;
                    case 13://变速器类型
                        request.setTransmissionType(String.valueOf(value.getResult()));
                        break;
                    case 14://档位数
                        request.setGearBox(String.valueOf(value.getResult()));
                        break;
                    case 15://驱动形式
                        request.setDriveForm(String.valueOf(value.getResult()));
                        break;
                    case 16://安全气囊
                        request.setAirBag(String.valueOf(value.getResult()));
                        break;
                    case 17://组装厂
                        request.setAssemblyPlant(String.valueOf(value.getResult()));
                        break;
                }
            }
        }

        // Reached only when no row reported ERROR and the car model check passed.
        commitRequest(request);
    }

    /**
     * 向服务器发送修改请求
     */
    private void commitRequest(final CarInfoRequest request) {
        // Shows the shared progress dialog; onFinish dismisses it whether the call succeeded or
        // not.
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.show();
        service.updateCarInfo(request, new BussinessCallBack<String>() {

            @Override
            public void onBussinessException(int errorCode, String message) {
                Utils.alert(CarInfoActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response is reduced to a number by StringUtils.getResultCode; 0 or less is
                // treated as failure, a positive value as the saved car's id.
                final int carIdResult = StringUtils.getResultCode(responseInfo.result);
                if (carIdResult <= 0) {
                    // The request's car id decides the wording: above 0 means an update, otherwise
                    // an insert.
                    Utils.alert(CarInfoActivity.this, request.getCarId() > 0 ? "修改失败" : "新增失败!");
                } else {
                    Utils.alert(CarInfoActivity.this, request.getCarId() > 0 ? "修改成功" : "新增成功!", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            // When creating, the next screen gets the existing id if there is one,
                            // else the id returned by the server; e.g. a new car with id_2 0 and a
                            // returned 57 opens CarBasicConfigActivity with id 57.
                            if (!isEditing) {//继续下一步操作
                                CarInfoActivity.this.finish();
                                Intent intent = new Intent(CarInfoActivity.this, CarBasicConfigActivity.class);
                                intent.putExtra("id", request.getCarId() > 0 ? request.getCarId() : carIdResult);

                                CarInfoActivity.this.startActivity(intent);
                            } else {//编辑后返回
                                // When editing, result code 117 with "hasEdited" true tells the
                                // caller that the record changed.
                                setResult(117, new Intent().putExtra("hasEdited", true));

                                CarInfoActivity.this.finish();
                            }
                            // Runs after either branch, once the success alert is closed.
                            sendRefreshReceiver();
                        }
                    });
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
     * 根据id从服务器获取车辆信息并初始化表单
     */
    private void getCarInfoById(int id) {
        // Uses a dialog that cannot be cancelled when this is the first to create it; the
        // reference is then reused for saving.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        progressDialog.show();
        service.getCarInfo(new FldCarIdRequest(id), new BussinessCallBack<CarBasic>() {

            @Override
            public void onBussinessException(int errorCode, String message) {
                Utils.alert(CarInfoActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<CarBasic> responseInfo) {
                // A missing record shows "该车信息不存在" and closes the activity once the alert is
                // dismissed.
                if (responseInfo.result == null) {
                    Utils.alert(CarInfoActivity.this, "该车信息不存在", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            CarInfoActivity.this.finish();
                        }
                    });
                } else {
                    // The field has to be assigned before the two update calls, because both only
                    // fill rows while the field is non-null.
                    carInfo = responseInfo.result;
                    updateItemsView(carInfo);
                    updateMoreItemsView(carInfo);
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
     * Handles the car model picker's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Needs both request code and result code 100 and a non-null Intent; each extra replaces
        // the current value only when present, so missing keys keep the earlier choice.
        if (data != null && requestCode == 100 && resultCode == 100) {
            if (data.hasExtra("carBrand")) {
                carBrand = (CarBrand) data.getSerializableExtra("carBrand");
            }
            if (data.hasExtra("carSeries")) {
                carSeries = (CarSeries) data.getSerializableExtra("carSeries");
            }
            if (data.hasExtra("carModel")) {
                carModel = (CarModel) data.getSerializableExtra("carModel");
            }
            if (data.hasExtra("otherType")) {
                otherType = data.getIntExtra("otherType", 0);
            }

            // After a new model is picked, the "more" row is hidden until getCarModelConfigType
            // decides again; 0 is sent when no model is set.
            updateCarModelChecking(items.get(2));
            items.get(17).getLayoutView().setVisibility(View.GONE);

            getCarModelConfigType(carModel != null ? carModel.getId() : 0);
        }
    }


    /**
     * Asks the server for the model's config type. A value of 3 shows the "more" row and so
     * includes its fields in saving; any other value hides it and refills the "more" rows from the
     * record, which does nothing before a record is loaded. A null result leaves visibility as it
     * was, and errors are shown as a toast.
     */
    protected void getCarModelConfigType(int fldModelId) {
        AssessWorkService assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);
        assessWorkService.getCarModelConfigType(new CarModelConfigTypeRequest(fldModelId), new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String message) {
                Utils.toast(CarInfoActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                if (response.result != null) {
                    int configType = response.result;

                    items.get(17).getLayoutView().setVisibility(configType == 3 ? View.VISIBLE : View.GONE);//显示或隐藏更多车辆信息

                    if (configType != 3) {
                        updateMoreItemsView(carInfo);//更新更多车辆表单信息
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
