/*
 * Single-choice form row whose options are loaded when the row is tapped, mostly from
 * CommonService requests and otherwise from lists held in ValueConst, and shown in an AlertDialog
 * list. load dispatches on the NetworkInputType. Each request gets a ListCallBack that turns every
 * returned item into a name and a value; showChoice then opens the dialog, or, when naming is set,
 * only looks up the name of an id already on the control. A pick writes the value into the
 * control's tag and the name into its text, then fires the input callback. Warehouse and
 * purchase-type rows chain two requests, where the first pick starts the second load, and getValue
 * prefers the tag and falls back to the text.
 */
package com.beldetor.filter.help.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.dto.RegionSubRequest;
import com.beldetor.filter.dto.common.DataDicByCategory;
import com.beldetor.filter.dto.common.DataTypeRequest;
import com.beldetor.filter.dto.common.PaymentTypeRequest;
import com.beldetor.filter.dto.common.PurchaseDetailTypeRequest;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.WareHouseRegion;
import com.beldetor.filter.entity.common.Address;
import com.beldetor.filter.entity.common.BrandUnit;
import com.beldetor.filter.entity.common.CarColor;
import com.beldetor.filter.entity.common.CarGearbox;
import com.beldetor.filter.entity.common.CarReorganizeType;
import com.beldetor.filter.entity.common.CarType;
import com.beldetor.filter.entity.common.DataType;
import com.beldetor.filter.entity.common.Department;
import com.beldetor.filter.entity.common.EmissionStd;
import com.beldetor.filter.entity.common.PaymentType;
import com.beldetor.filter.entity.common.Position;
import com.beldetor.filter.entity.common.PurchaseDetailType;
import com.beldetor.filter.entity.common.PurchaseType;
import com.beldetor.filter.entity.common.PurposeClass;
import com.beldetor.filter.entity.common.WareHouse;
import com.beldetor.filter.entity.common.RegionSubInfo;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选项来自服务端（或本地缓存的大区门店）的单选表单项：文本为名称，Tag为id
 */
public class NetworkInput extends CommonInputItem {

    /**
     * Each constant decides how load fetches options and what the control's tag holds after a
     * pick; constants without their own case in load are mapped by dataCategory to a
     * data-dictionary category.
     */
    public enum NetworkInputType {
        ONLY_REGION_PICKER, // 大区（Tag：大区id）
        ONLY_STORE_PICKER, // 门店（Tag：门店id）
        REGION_PICKER, // 用户的大区门店（Tag："大区id,门店id"）
        /**
         * Uses the same user list as REGION_PICKER, but the tag becomes a "regionId,subId" string
         * rather than a CarRegionSub.
         */
        NEW_REGION_PICKER,
        /**
         * Handled exactly like REGION_PICKER in this class.
         */
        REGION_PICKER_USERID,
        ALL_REGION_PICKER, // 全部大区门店
        WAREHOUSE_PICKER, // 库房（参数：大区id）
        BRAND_UNIT_PICKER, // 品牌单位
        DEPARTMENT_PICKER, // 部门
        COLOR_PICKER, // 颜色
        /**
         * Loads the same car colour list as COLOR_PICKER.
         */
        COLOR_CHAIR,
        ADDRESS_PICKER, // 省份
        PURPOSE_CLASS_PICKER, // 意向级别（参数：级别类型）
        CAR_TYPE, // 车辆类型
        ORDER_PAYMENT_TYPE, // 订单付款类型（类型1）
        SALE_INCOMINGS_TYPE, // 销售回款收款方式（类型2）
        PAY_INCOMINGS_TYPE, // 付款方式（类型1）
        EMISSION_STD, // 排放标准
        CAR_GEAR_BOX, // 变速箱
        PURCHASE_TYPE, // 采购方式
        LOAN_TYPE, // 贷款类型
        XSFS_TYPE, // 销售方式
        WLLY_TYPE, // 订单来自
        FYSR_TYPE, // 费用收入
        DATA_TYPE, // 数据字典（参数：DataTypeCategory）
        DATA_DETAIL_TYPE, // 数据字典子项（参数：PurchaseDetailTypeRequest）
        POSITION, // 职位
        CARREORGANIZETYPE, // 整备项目
        CARINFO_STATE, // 展厅状态
        CARINFO_PURCHASING_CITY, // 限购城市
        CARINFO_KCLX, // 库存类型
        CARINFO_BZZT, // 保值状态
        CARINFO_GULX, // 估值状态
        XSLY, // 线索来源
        STAGING_PRODUCT, // 金融产品
        PLATE_TERRITORIAL, // 车牌归属
        CLUES_SOURCE // 线索来源
    }

    private NetworkInputType type;
    /**
     * Extra request arguments by position; read through param so a missing or short array yields
     * null.
     */
    private Object[] params;
    private Object naming; // 只回填了id时按列表取名称（initTextAndTag），不弹出单选

    public NetworkInput(String name, Boolean necessary, NetworkInputType type, Object... params) {
        super(name, necessary);
        this.type = type;
        // Kept as passed; with no varargs it is an empty array, so param returns null.
        this.params = params;
    }

    /**
     * Leaves params null, so types that need an argument must receive it through setParams.
     */
    public NetworkInput(String name, boolean htmlOfName, Boolean necessary, NetworkInputType type) {
        super(name, necessary, htmlOfName);
        this.type = type;
    }

    public NetworkInput(String name, boolean htmlOfName, Boolean necessary, int addressType, NetworkInputType type) {
        super(name, necessary, htmlOfName);
        this.type = type;
    }

    /**
     * Takes effect at the next load, for example the PurchaseDetailTypeRequest a DATA_DETAIL_TYPE
     * row needs before it can load.
     */
    public void setParams(Object[] params) {
        this.params = params;
    }

    private Object param(int index) {
        // Example: with params {3}, param(0) is 3 and param(1) is null.
        return params != null && params.length > index ? params[index] : null;
    }

    /**
     * A purchase type read back as its tag alone (BuyOrderEditActivity, AssessFollowUpActivity) shows its name; an id
     * alone (CarBasicActivity's 排放标准) shows its name from the list
     */
    @Override
    public void initTextAndTag(Context context) {
        // The base call runs first, so the tag and text checked below are the values just written.
        super.initTextAndTag(context);
        // Acts only when the control exists, shows no text and holds a tag, that is, a stored
        // value came back without its name.
        if (getCtrlView() == null || Utils.stringIsValid(getText()) || !Utils.objectIsValid(getCtrlView().getTag()))
            return;
        // A PurchaseDetailType tag carries its own name, so no request is needed.
        if (getCtrlView().getTag() instanceof PurchaseDetailType)
            getCtrlView().setText(((PurchaseDetailType) getCtrlView().getTag()).getDataValue());
        else if (!type.name().contains("REGION") && type != NetworkInputType.ONLY_STORE_PICKER && type != NetworkInputType.WAREHOUSE_PICKER && type != NetworkInputType.DATA_DETAIL_TYPE) {
            naming = getCtrlView().getTag();
            // For service-backed types the name appears only when the response arrives, and if no
            // option id matches, the text stays empty.
            load(context);
        }
    }

    @Override
    public InputResult getValue(Context context) {
        // Text is re-read from the control and trimmed into the item before the checks.
        setText(getCtrlView().getText().toString().trim());
        // a stored id without its name (a record read back, e.g. CarBasicActivity's 排放标准) stands
        if (!Utils.stringIsValid(getText()) && !Utils.objectIsValid(getCtrlView().getTag())) {
            if (isNecessary()) {
                return emptyResult(context);
            }
            return new InputResult(EnumConst.ResultType.DEFAULT);
        }
        // 选中的值在Tag里；只回填了文本时取文本
        Object tag = getCtrlView().getTag();
        // Example: after picking a brand unit the result is its id from the tag; a row given text
        // but no tag returns the text instead.
        return new InputResult(EnumConst.ResultType.NORMAL, Utils.objectIsValid(tag) ? tag : getText());
    }

    @Override
    public void initListener(final Context context) {
        // Every tap reloads the options; nothing is cached between taps.
        getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any pending name lookup so this load opens the dialog instead of only
                // filling in a name.
                naming = null;
                load(context);
            }
        });
    }

    /**
     * 按类型取选项，取到后弹出单选
     */
    private void load(final Context context) {
        // The cases below differ only in which request they send and how each item maps to a shown
        // name and a stored value.
        CommonService service = ServiceUtils.getService(context, CommonService.class);
        switch (type) {
            case REGION_PICKER:
            case NEW_REGION_PICKER:
            case REGION_PICKER_USERID:
                // The region cases pass lists held in ValueConst to SelectorHelper instead of
                // calling the service.
                chooseRegionSub(context, ValueConst.UserRegionSubInfos);
                break;
            case ALL_REGION_PICKER:
                chooseRegionSub(context, ValueConst.AllRegionSubInfos);
                break;
            case ONLY_REGION_PICKER:
            // Both single-level pickers use the user's list; chooseRegionSub decides which level
            // is kept.
            case ONLY_STORE_PICKER:
                chooseRegionSub(context, ValueConst.UserRegionSubInfos);
                break;
            case WAREHOUSE_PICKER:
                chooseWareHouse(context, service);
                break;
            case BRAND_UNIT_PICKER:
                service.getBrandUnits(new ListCallBack<BrandUnit>(context) {
                    @Override
                    void add(BrandUnit item) {
                        option(item.getName(), item.getId());
                    }
                });
                break;
            case DEPARTMENT_PICKER:
                service.getDepartments(new ListCallBack<Department>(context) {
                    @Override
                    void add(Department item) {
                        option(item.getName(), item.getId());
                    }
                });
                break;
            case COLOR_PICKER:
            case COLOR_CHAIR:
                service.getCarColors(new ListCallBack<CarColor>(context) {
                    @Override
                    void add(CarColor item) {
                        option(item.getName(), item.getId());
                    }
                });
                break;
            case PURPOSE_CLASS_PICKER:
                // The first param, converted through Utils.toNumeric, selects the level type; this
                // helper does not use ListCallBack, so the name and id lists are built here.
                new CommonInfoHelper(context).getPurposeClasses(Utils.toNumeric(Utils.toString(param(0))),
                        new CommonInfoHelper.CommonCallback<List<PurposeClass>>() {
                            @Override
                            public void report(ResponseInfo<List<PurposeClass>> responseInfo) {
                                List<String> names = new ArrayList<String>();
                                List<Object> ids = new ArrayList<Object>();
                                // A null response or result still reaches showChoice with empty
                                // lists, which on a normal tap shows a toast instead of a dialog.
                                if (responseInfo != null && responseInfo.result != null) {
                                    for (PurposeClass item : responseInfo.result) {
                                        names.add(item.getpClassType());
                                        ids.add(item.getpClassID());
                                    }
                                }
                                showChoice(context, names, ids);
                            }
                        });
                break;
            case CAR_TYPE:
                service.getCarTypes(new ListCallBack<CarType>(context) {
                    @Override
                    void add(CarType item) {
                        option(item.getName(), item.getId());
                    }
                });
                break;
            case ORDER_PAYMENT_TYPE:
            case SALE_INCOMINGS_TYPE:
            case PAY_INCOMINGS_TYPE:
                // Sales receipts request payment category 2; order payments and payment receipts
                // both request category 1.
                service.getPaymentTypes(new PaymentTypeRequest(type == NetworkInputType.SALE_INCOMINGS_TYPE ? 2 : 1),
                        new ListCallBack<PaymentType>(context) {
                            @Override
                            void add(PaymentType item) {
                                option(item.getName(), item.getId());
                            }
                        });
                break;
            case EMISSION_STD:
                service.getEmissionStds(new ListCallBack<EmissionStd>(context) {
                    @Override
                    void add(EmissionStd item) {
                        option(item.getName(), item.getId());
                    }
                });
                break;
            case CAR_GEAR_BOX:
                service.getCarGearbox(new ListCallBack<CarGearbox>(context) {
                    @Override
                    void add(CarGearbox item) {
                        option(item.getName(), item.getId());
                    }
                });
                break;
            case PURCHASE_TYPE:
                choosePurchaseType(context, service);
                break;
            case POSITION:
                // Dictionary rows: the shown name is the data value and the stored value is the
                // data key.
                service.getPosition(new DataDicByCategory("Position"), new ListCallBack<Position>(context) {
                    @Override
                    void add(Position item) {
                        option(item.getDataValue(), item.getDataKey());
                    }
                });
                break;
            case CARREORGANIZETYPE:
                service.getAllCarReorganizeType(new ListCallBack<CarReorganizeType>(context) {
                    @Override
                    void add(CarReorganizeType item) {
                        option(item.getName(), item.getId());
                    }

                    // Replaces the local CarReorganizeType table with the response first, then
                    // builds the dialog through the parent's onSuccess.
                    @Override
                    public void onSuccess(ResponseInfo<List<CarReorganizeType>> responseInfo) {
                        // 按服务端id存入本地库，选中后页面按id读取费用和工时
                        try {
                            DbUtils db = Databases.create(context);
                            // The table is cleared before saving, so rows missing from the new
                            // response do not remain; a database error is only printed, and the
                            // dialog still opens.
                            db.deleteAll(CarReorganizeType.class);
                            // deleteAll has already run at this point, so an empty or null result
                            // leaves the table empty.
                            if (responseInfo.result != null) {
                                for (CarReorganizeType type : responseInfo.result) {
                                    db.saveOrUpdate(type);
                                }
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        super.onSuccess(responseInfo);
                    }
                });
                break;
            case CARINFO_PURCHASING_CITY:
                List<String> names = new ArrayList<String>();
                List<Object> ids = new ArrayList<Object>();
                // Fixed local options: the two ValueConst arrays are paired by index, so entry i's
                // name goes with value i.
                for (int i = 0; i < ValueConst.CARINFO_PURCHASING_CITY.length; i++) {
                    names.add(ValueConst.CARINFO_PURCHASING_CITY[i]);
                    ids.add(ValueConst.CARINFO_PURCHASING_CITY_VALUES[i]);
                }
                showChoice(context, names, ids);
                break;
            case DATA_DETAIL_TYPE:
                // Without a PurchaseDetailTypeRequest as the first param, nothing is loaded and a
                // toast asks the user to choose the previous item first.
                if (!(param(0) instanceof PurchaseDetailTypeRequest)) {
                    Utils.toast(context, "请先选择上一项");
                    return;
                }
                service.getDataDetailType((PurchaseDetailTypeRequest) param(0), new DataTypeCallBack(context));
                break;
            case ADDRESS_PICKER:
                service.getProvinces(new ListCallBack<Address>(context) {
                    @Override
                    void add(Address item) {
                        option(item.getName(), item.getId());
                    }
                });
                break;
            default:
                // Types without their own case are treated as data-dictionary lists; if
                // dataCategory returns null, the tap does nothing.
                String category = dataCategory();
                if (category == null) {
                    return;
                }
                service.getDataType(new DataTypeRequest(category), new DataTypeCallBack(context));
                break;
        }
    }

    /**
     * 数据字典类选项的分类（按分类的枚举名请求，与 DataTypeRequest、PurchaseDetailTypeRequest 的其它调用一致）
     */
    private String dataCategory() {
        // Example: XSFS_TYPE requests category "XSFS"; DATA_TYPE takes the category from param(0),
        // as the enum constant's name or else through Utils.toString.
        switch (type) {
            case DATA_TYPE:
                return param(0) instanceof DataType.DataTypeCategory
                        ? ((DataType.DataTypeCategory) param(0)).name() : Utils.toString(param(0));
            case XSFS_TYPE:
                return DataType.DataTypeCategory.XSFS.name();
            case WLLY_TYPE:
                return DataType.DataTypeCategory.WLLY.name();
            case FYSR_TYPE:
                return DataType.DataTypeCategory.FYSR.name();
            case CARINFO_STATE:
                return DataType.DataTypeCategory.ZTZT.name();
            case CARINFO_KCLX:
                return DataType.DataTypeCategory.KCLX.name();
            case CARINFO_BZZT:
                return DataType.DataTypeCategory.BZZT.name();
            case CARINFO_GULX:
                return DataType.DataTypeCategory.GULX.name();
            case XSLY:
            case CLUES_SOURCE:
                return DataType.DataTypeCategory.XSLY.name();
            case STAGING_PRODUCT:
                return DataType.DataTypeCategory.FQCP.name();
            // These two request fixed category strings instead of DataTypeCategory names.
            case LOAN_TYPE:
                return "DKLX";
            case PLATE_TERRITORIAL:
                return "CPGS";
            default:
                return null;
        }
    }

    /**
     * 大区门店两级选择，Tag为CarRegionSub；只选大区时Tag为大区id，只选门店时为门店id
     */
    private void chooseRegionSub(final Context context, List<RegionSubInfo> infos) {
        // The boolean is false only for ONLY_REGION_PICKER, which keeps just the region from the
        // result.
        SelectorHelper.regionSubChoice(context, infos, type != NetworkInputType.ONLY_REGION_PICKER,
                new SelectorHelper.RegionSubCallback() {
                    @Override
                    public void chosen(CarRegionSub regionSub) {
                        if (type == NetworkInputType.ONLY_REGION_PICKER) {
                            getCtrlView().setTag(regionSub.getRegionId());
                            getCtrlView().setText(regionSub.getRegionName());
                        } else if (type == NetworkInputType.ONLY_STORE_PICKER) {
                            getCtrlView().setTag(regionSub.getSubId());
                            getCtrlView().setText(regionSub.getSubName());
                        } else if (type == NetworkInputType.REGION_PICKER || type == NetworkInputType.REGION_PICKER_USERID) {
                            // Stamps the current user's id on the CarRegionSub before storing it;
                            // with no logged-in account the id is empty.
                            regionSub.setUserId(Utils.toString(getCurrentUserId(context)));
                            getCtrlView().setTag(regionSub);
                            getCtrlView().setText(regionSub.getRegionName() + "\t" + regionSub.getSubName());
                        } else {
                            // The remaining types, NEW_REGION_PICKER and ALL_REGION_PICKER, store
                            // a string such as "12,34" for region 12 and store 34.
                            getCtrlView().setTag(regionSub.getRegionId() + "," + regionSub.getSubId());
                            getCtrlView().setText(regionSub.getRegionName() + "\t" + regionSub.getSubName());
                        }
                        if (getInputCallBack() != null) getInputCallBack().clickCallBack();
                    }
                });
    }

    private static String getCurrentUserId(Context context) {
        Account account = LoginService.getCurrentUser(context);
        return account == null ? "" : account.getUserId();
    }

    /**
     * 库房：先选库房大区，再选库房；Tag为WareHouse
     */
    private void chooseWareHouse(final Context context, final CommonService service) {
        // Two-step choice: the first list's value is the region id, and the overridden chosen uses
        // it to request that region's warehouses instead of writing to the control.
        service.getWareHouseRegions(new ListCallBack<WareHouseRegion>(context) {
            @Override
            void add(WareHouseRegion item) {
                option(item.getRegionName(), item.getRegionId());
            }

            @Override
            void chosen(final String regionName, Object regionId) {
                service.getWareHouses(new RegionSubRequest(Utils.toString(regionId)), new ListCallBack<WareHouse>(context) {
                    @Override
                    void add(WareHouse item) {
                        // The whole WareHouse object is the value, so the tag holds it rather than
                        // an id.
                        option(item.getWarehouseName(), item);
                    }

                    @Override
                    void chosen(String name, Object wareHouse) {
                        getCtrlView().setTag(wareHouse);
                        // The text joins both steps, with the region name and the warehouse name
                        // separated by a tab.
                        getCtrlView().setText(regionName + "\t" + name);
                        if (getInputCallBack() != null) getInputCallBack().clickCallBack();
                    }
                });
            }
        });
    }

    /**
     * 采购方式：先选方式，再选明细；Tag为PurchaseDetailType
     */
    private void choosePurchaseType(final Context context, final CommonService service) {
        service.getPurchaseType(new ListCallBack<PurchaseType>(context) {
            @Override
            void add(PurchaseType item) {
                // The whole PurchaseType is the value, so its category and key can build the
                // detail request.
                option(item.getDataValue(), item);
            }

            @Override
            void chosen(final String typeName, Object value) {
                final PurchaseType purchaseType = (PurchaseType) value;
                service.getPurchaseDetailType(new PurchaseDetailTypeRequest(purchaseType.getCategory(), purchaseType.getDataKey()),
                        new ListCallBack<PurchaseDetailType>(context) {
                            @Override
                            void add(PurchaseDetailType item) {
                                // A detail without a parent key gets the chosen type's key, so the
                                // stored detail links back to its type.
                                if (!Utils.stringIsValid(item.getParentKey())) {
                                    item.setParentKey(purchaseType.getDataKey());
                                }
                                option(item.getDataValue(), item);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<List<PurchaseDetailType>> responseInfo) {
                                // When the type has no details, a PurchaseDetailType built from
                                // the type's own key and name is chosen directly and no second
                                // dialog opens.
                                if (responseInfo.result == null || responseInfo.result.isEmpty()) {// 没有明细时取方式本身
                                    chosen(typeName, new PurchaseDetailType(purchaseType.getDataKey(), purchaseType.getDataKey(), typeName));
                                    return;
                                }
                                super.onSuccess(responseInfo);
                            }
                        });
            }
        });
    }

    private void showChoice(Context context, final List<String> names, final List<Object> ids) {
        showChoice(context, names, ids, null);
    }

    /**
     * The callback, when given, receives the pick instead of the default control write; this is
     * how the two-step pickers continue.
     */
    private void showChoice(Context context, final List<String> names, final List<Object> ids, final ListCallBack<?> callBack) {
        // Name-lookup mode set by initTextAndTag: ids are compared as strings, so a tag 5 matches
        // an option id "5"; with several matches the last one wins, and naming is cleared in
        // either case.
        if (naming != null) {
            for (int i = 0; i < ids.size(); i++) {
                if (String.valueOf(naming).equals(String.valueOf(ids.get(i))))
                    getCtrlView().setText(names.get(i));
            }
            naming = null;
            return;
        }
        // An empty list shows a toast naming the row and leaves the control unchanged.
        if (names.isEmpty()) {
            Utils.toast(context, "暂无可选的" + getClearHtmlName());
            return;
        }
        // The dialog title is the row name without HTML tags, and each item position indexes both
        // lists.
        new AlertDialog.Builder(context).setTitle(getClearHtmlName())
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.chosen(names.get(which), ids.get(which));
                            return;
                        }
                        // Paths without a ListCallBack, such as purpose classes and purchasing
                        // cities, write the control here.
                        getCtrlView().setTag(ids.get(which));
                        getCtrlView().setText(names.get(which));
                        if (getInputCallBack() != null) getInputCallBack().clickCallBack();
                    }
                }).show();
    }

    /**
     * 列表回调：逐项转成选项后弹出单选
     */
    private abstract class ListCallBack<T> extends BussinessCallBack<List<T>> {
        /**
         * Options gather in these per-instance lists, so each load builds a new callback; reusing
         * one would append the same options again.
         */
        private Context context;
        private List<String> names = new ArrayList<String>();
        private List<Object> ids = new ArrayList<Object>();

        ListCallBack(Context context) {
            this.context = context;
        }

        /**
         * The type Networks parses the answer to: a list of this callback's T, whatever subclass
         * (anonymous or named) carries it
         */
        @Override
        public Type getGenericType() {
            return listOf(getClass(), ListCallBack.class);
        }

        abstract void add(T item);

        /**
         * 选中一项；默认写入控件
         */
        void chosen(String name, Object id) {
            // The default pick writes the value to the tag and the name to the text, then fires
            // the row callback; the first steps of the warehouse and purchase-type pickers
            // override this.
            getCtrlView().setTag(id);
            getCtrlView().setText(name);
            if (getInputCallBack() != null) getInputCallBack().clickCallBack();
        }

        void option(String name, Object id) {
            // Names pass through Utils.toString before they are shown, and ids are kept as given,
            // so positions in both lists stay paired.
            names.add(Utils.toString(name));
            ids.add(id);
        }

        @Override
        public void onBussinessException(int errorCode, String errorMessage) {
            // The service's error message is shown as a toast.
            Utils.toast(context, errorMessage);
        }

        @Override
        public void onSuccess(ResponseInfo<List<T>> responseInfo) {
            // Each item is mapped through the subclass's add; a null result still calls
            // showChoice, which then reports that no options exist.
            if (responseInfo.result != null) {
                for (T item : responseInfo.result) {
                    add(item);
                }
            }
            // Passing this as the callback routes the pick to chosen, so subclasses can override
            // what a pick does.
            showChoice(context, names, ids, this);
        }
    }

    /**
     * Shared by DATA_DETAIL_TYPE and the dictionary categories from dataCategory; the stored value
     * is the data key, except for XSFS_TYPE, which keeps the whole DataType.
     */
    private class DataTypeCallBack extends ListCallBack<DataType> {
        DataTypeCallBack(Context context) {
            super(context);
        }

        @Override
        void add(DataType item) {
            // 销售方式按上级Key分组，AddSaleOrderActivity读取整个DataType
            option(item.getDataValue(), type == NetworkInputType.XSFS_TYPE ? item : item.getDataKey());
        }
    }
}
