/*
 * Builds the filter selectors shown in a drop-down popup and turns the user's picks back into
 * request parameters. Callers chain add(...) calls. Each call turns a SelectorType into a Selector
 * whose options come from the local database, from string-array resources or from the region lists
 * held in ValueConst. Then init() hands the collected list, the anchor view and the click listener
 * to a SelectorPopupWindow, and showOrDismiss() toggles that window. After a pick,
 * computeNoEditedSelector maps a list selector's checked position to the value to send, and
 * computeEditedSelector reads a range selector's two bounds as floats. The selector list and the
 * window are shared state, so every add call must come before init.
 */
package com.beldetor.filter.util.selector;

import android.app.Activity;
import android.view.View;

import com.beldetor.filter.R;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.common.BaseRegion;
import com.beldetor.filter.entity.common.BaseRegionSub;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarHexColor;
import com.beldetor.filter.entity.common.CarSelectorModel;
import com.beldetor.filter.entity.common.RegionSubInfo;
import com.beldetor.filter.entity.common.SubIdList;
import com.beldetor.library.db.Databases;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 条件筛选辅助类
 */
public class SelectHelper {
    /**
     * Each constant carries three things: a display label; a flag that is true when the selector
     * is a from/to range the user can edit rather than a pick list; and a default request
     * parameter code. Range codes join the two parameter names with '|', for example
     * carAge_From|carAge_To. Many constants carry an empty code, so callers pass their own code to
     * add(SelectorType, String).
     */
    public enum SelectorType {
        CAR_BRAND("品牌", false, "fldBrandID"),//品牌
        CAR_MODEL("车型", false, "fldModelID"),//车型
        CAR_STATUS("车辆状态", false, "carStatus"),//车辆状态
        CAR_COLOR("车身颜色", false, "fldColorID"),//车身颜色
        PAIFANG("排放标准", false, "fldEmissionStdID"),//排放标准
        /**
         * Range constants such as this one are built with canEdited true. computeNoEditedSelector
         * returns an empty string for them, and add gives them a display unit, here 年.
         */
        CAR_YEAR("车龄", true, "carAge_From|carAge_To"),//车龄
        LI_CHENG("里程", true, "fldKM_From|fldKM_To"),//里程
        SALE_PRICE("销售价格", true, "priceAreaStart|priceAreaOver"),//销售价格
        PRICE_STATUS("销售定价状态", false, "pricestatus"),//定价状态
        JIANCE_STATUS("检测状态", false, "detectStatus"),//检测状态
        FABU_STATUS("发布状态", false, "fldPublish2WEB"),//发布状态
        DINGJIA_STATUS("销售定价状态", false, "pricingStatus"),//定价状态
        YUSUAN_STATUS("预算", true, "guestBurgetMin|guestBurgetMax"),//预算
        FOLLOW_STATUS("跟进状态", false, "accessNewStatus"),//跟进状态
        CUSTOMER_FOLLOW_STATUS("跟进状态", false, "customerStatus"),//客户跟进状态
        SALEWORK_FOLLOW_STATUS("跟进状态", false, "saleWorkFollowStatus"),//销售工作量跟进状态
        SALECLUE_FOLLOW_STATUS("跟进状态", false, "saleClueFollowStatus"),//销售线索跟进状态
        PAY_STATUS("付款状态", false, "payStatus"),//订单付款状态
        ORDER_STATUS("订单状态", false, "dataStatus"),//订单状态
        /**
         * From REGION_STORE down to CERTIFICATION_TYPE every constant except PURCHASE_CLASS has an
         * empty code. add(SelectorType, String) keeps that empty code unless the caller passes one
         * that Utils.stringIsValid accepts.
         */
        REGION_STORE("店铺", false, ""),//店铺
        PURCHASE_FOLLOWUP("采购跟进状态", false, ""),//采购跟进状态
        PURCHASE_CLASS("客户意向", false, "pClass"),//客户意向
        PRING_CENTER("采购估价状态", false, ""),//采购估价状态
        PRING_STATUS("估价状态", false, ""),//估价状态
        ASSESS_TASK_TYPE("工单类型", false, ""),//工单类型
        SHOUGOU_PAY_STATUS("收购付款状态", false, ""),//收购付款状态
        JIEQING_STATUS("结清状态", false, ""),//结清状态
        TUICHE_STATUS("退车方式", false, ""),//退车方式
        SHENHE_STATUS("审核状态", false, ""),//审核状态
        RETAIL_FOLLOWUP("零售跟进状态", false, ""),//零售跟进状态
        SHOUKUANG("收款状态", false, ""),//收款状态
        SALEORDER_SHOUKUANG("收款状态", false, ""),//销售订单收款状态
        SALEORDER_AUDIT_STATUS("审核状态", false, ""),//销售订单审核状态
        KUCUN("库存状态", false, ""),//库存状态
        KUCUN_STATUS("库存状态", false, ""),//库存状态
        ZHENGBEI("整备状态", false, ""),//整备状态
        YIKU("移库状态", false, ""),//移库状态
        CAIGOU_GUOHU("采购过户状态", false, ""),//采购过户状态
        XIAOSHOU_GUOHU("销售过户状态", false, ""),//销售过户状态
        FEIYONG("费用状态", false, ""),//费用状态
        KUCUN_FEIYONG_STATUS("费用状态", false, ""),//库存费用状态
        JIEAN("结案状态", false, ""),//结案状态
        SALE_TYPE("销售方式", false, ""),//销售方式
        KUCUN_SALE_TYPE("建议销售方式", false, ""),//库存建议销售方式
        LIBRARY_AGE("库龄", true, ""),//库龄
        REGION_SUB("大区门店", false, ""),//大区门店
        USER_REGION_SUB("大区门店", false, ""),//大区门店
        USERREGIONSUBINFOS_COMMON("大区门店", false, ""),//大区门店
        CAR_CERTIFICATION("车辆认证状态", false, ""),//车辆认证状态
        BIDDING_STATUS("竞拍状态", false, ""),//车辆竞拍状态
        DETECTION_ORDER_STATUS("检测状态", false, ""),//检测状态
        FOLLOW_DATES("跟进日期", true, ""),//跟进日期
        CREATE_DATES("创建日期", true, ""),//创建日期
        CHANGE_DATES("过户日期", true, ""),//过户日期
        AUCTION_DATES("发拍日期", true, ""),//发拍日期
        APPLY_DATES("申请日期", true, ""),//申请日期
        CERTIFICATION_DATES("认证日期", true, ""),//认证日期
        CERTIFICATION_TYPE("认证类别", false, ""),//认证类别
        /**
         * The last four constants again carry real parameter codes, so they can be added without a
         * caller code.
         */
        FAPAI_APPROVAL_STATUS("审批状态", false, "approvalStatus"),//发拍审批状态
        SALEAPPLY_APPROVAL_STATUS("审批状态", false, "saleapplyapprovalStatus"),//上拍申请单审批状态
        SALEAPPLY_CLCJZT("车型成交类型", false, "CLCJZT"),//车型成交类型
        SALEAPPLY_SALE_TYPE("销售类型", false, "SalesClass");//销售类型

        /**
         * Label shown for the selector. Several constants share one label, such as the four 跟进状态
         * entries and the three 大区门店 entries, so the label cannot identify the type.
         */
        private String name;
        /**
         * Default request parameter name. add replaces it with the caller's code when that code is
         * valid.
         */
        private String code;
        /**
         * True for from/to range selectors. computeEditedSelector only reads ranges when it is
         * true, and computeNoEditedSelector only maps values when it is false.
         */
        private boolean canEdited;

        /**
         * Arguments arrive as (name, canEdited, code). This is the order every constant above
         * uses, which differs from the field declaration order.
         */
        SelectorType(String name, boolean canEdited, String code) {
            this.name = name;
            this.code = code;
            this.canEdited = canEdited;
        }

        public String getName() {
            return this.name;
        }

        /**
         * For range types the code holds two names separated by '|'. This class never splits it,
         * so callers that build parameters do that themselves.
         */
        public String getCode() {
            return this.code;
        }

        public boolean isCanEdited() {
            return this.canEdited;
        }
    }


    /**
     * Label of the catch-all brand that add puts first in the CAR_BRAND list.
     * computeNoEditedSelector compares the chosen value against it and sends an empty brand on a
     * match.
     */
    private final String NAME_CAR_BRAND_NO_LIMITED = "不限车型";//品牌不限名称

    /**
     * Opened from the activity in the constructor. add queries it for the CAR_BRAND and
     * REGION_STORE option lists.
     */
    private DbUtils dbUtils;
    public Activity activity;
    public View dropDownView;
    /**
     * Null until init or init(View) runs. showOrDismiss checks for null and does nothing before
     * then.
     */
    public SelectorPopupWindow window;
    private View.OnClickListener onClickListener;
    /**
     * Null until the first add(SelectorType, ...) call creates it. setSelectors replaces the whole
     * list, and init passes whatever list is current at that moment to the popup.
     */
    private List<Selector> selectors;

    public List<Selector> getSelectors() {
        return selectors;
    }

    public void setSelectors(List<Selector> selectors) {
        this.selectors = selectors;
    }

    /**
     * Only stores the collaborators and opens the database. No selector or window exists until add
     * and init are called.
     */
    public SelectHelper(Activity activity, View dropDownView, View.OnClickListener onClickListener) {
        this.activity = activity;
        this.dropDownView = dropDownView;
        this.onClickListener = onClickListener;

        dbUtils = Databases.create(activity);
    }

    /**
     * 根据类型初始化
     *
     * @param selectorType 选择器类型
     * @param code         选择器code
     */
    public SelectHelper add(SelectorType selectorType, String code) {
        // Creates the list lazily, so a chain can start straight from the constructor.
        // add(Selector), called at the end of this method, appends to this list.
        if (selectors == null) {
            selectors = new ArrayList<>();
        }

        // A null type adds nothing; the method still returns this so the chain continues.
        if (selectorType != null) {
            // A caller-supplied code wins when Utils.stringIsValid accepts it. Otherwise the
            // type's default code is used, which for many types is an empty string.
            Selector selector = new Selector(selectorType.getName(), selectorType.isCanEdited(), Utils.stringIsValid(code) ? code : selectorType.getCode());
            // The type is stored on the selector because computeNoEditedSelector later switches on
            // getType() to decide how to map the pick.
            selector.setType(selectorType);
            List<String> contents;
            // Each case fills the selector's options. For most list types the display array read
            // here and the matching *_value array read in computeNoEditedSelector must keep the
            // same order and length, because both are indexed by the same checked position.
            switch (selectorType) {
                case CAR_BRAND://品牌
                    try {
                        // Brands come from the local CarBrand table sorted by groupName, so brands
                        // of one group sit next to each other.
                        List<CarBrand> brands = dbUtils.findAll(com.lidroid.xutils.db.sqlite.Selector.from(CarBrand.class).orderBy("groupName"));

                        //在首位加入“不限车型”项，分组名为*
                        if (brands != null && brands.size() > 0) {
                            // The catch-all brand with id 0 and group '*' is inserted only when
                            // the table returned at least one brand. A null or empty result is
                            // passed to setContents unchanged, without the catch-all entry.
                            CarBrand carBrand = new CarBrand(Integer.valueOf(0), NAME_CAR_BRAND_NO_LIMITED);
                            carBrand.setGroupName("*");
                            brands.add(0, carBrand);
                        }

                        // If findAll throws DbException, the stack trace is printed and
                        // setContents is never reached. The selector is still appended at the end
                        // of the method.
                        selector.setContents(brands);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case REGION_STORE://店铺
                    try {
                        // Every stored SubIdList row is loaded, in table order, with no sorting.
                        List<SubIdList> subIdLists = dbUtils.findAll(SubIdList.class);

                        //在首位加入“不限”项
                        if (subIdLists != null && subIdLists.size() > 0) {
                            // Prepends an entry with an empty first argument and the label 不限, but
                            // only when rows exist. If the selector's value later reads 不限,
                            // computeNoEditedSelector returns an empty string before it reaches
                            // the store case.
                            subIdLists.add(0, new SubIdList("", "不限"));
                        }

                        selector.setContents(subIdLists);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case CAR_MODEL://车型
                    // Model names come from R.array.car_model and are paired index by index with
                    // the icon ids below. computeNoEditedSelector later looks the pick up in
                    // R.array.car_model_value by the same index.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.car_model));
                    // Thirteen entries. The first slot holds 0 rather than a mipmap id, and the
                    // rest are mipmap resources in the order of the name array.
                    int[] carModelImg = new int[]{0, R.mipmap.jc, R.mipmap.lxc, R.mipmap.mpv, R.mipmap.suv, R.mipmap.pc, R.mipmap.cpjc, R.mipmap.cppc, R.mipmap.kc2, R.mipmap.pc, R.mipmap.hc, R.mipmap.kc1, R.mipmap.qt};
                    // When the resource does not hold exactly as many names as there are icons, no
                    // model item is added. This avoids pairing names with the wrong icons.
                    if (contents.size() == carModelImg.length) {
                        for (int m = 0; m < carModelImg.length; m++) {
                            selector.add(new CarSelectorModel(carModelImg[m], contents.get(m)));
                        }
                    }
                    break;
                case CAR_STATUS://车辆状态
                    // Plain pick lists like this one store the resource strings directly as
                    // options. The value sent is later taken from R.array.car_status_value at the
                    // checked position, or from a caller's values array.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.car_status));
                    selector.setContents(contents);
                    break;
                case CAR_COLOR://车身颜色
                    // Colour names and hex strings come from two parallel arrays. As with models,
                    // nothing is added unless their lengths match, and each CarHexColor joins the
                    // name and hex at the same index.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.car_color));
                    String[] colorHexs = activity.getResources().getStringArray(R.array.car_color_hex);
                    if (contents.size() == colorHexs.length) {
                        for (int m = 0, colorNum = contents.size(); m < colorNum; m++) {
                            selector.add(new CarHexColor(contents.get(m), colorHexs[m]));
                        }
                    }
                    break;
                case PAIFANG://排放标准
                    // Emission standards map back through R.array.paifang_value in
                    // computeNoEditedSelector, so both arrays must list the standards in the same
                    // order.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.paifang));
                    selector.setContents(contents);
                    break;
                case CAR_YEAR://车龄
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.car_year));
                    selector.setContents(contents);
                    // The unit is attached with setUnit. The same pattern gives LI_CHENG 万公里,
                    // SALE_PRICE and YUSUAN_STATUS 万, and LIBRARY_AGE 天.
                    selector.setUnit("年");
                    break;
                case LI_CHENG://里程
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.li_cheng));
                    selector.setContents(contents);
                    selector.setUnit("万公里");
                    break;
                case SALE_PRICE://销售价格
                    // SALE_PRICE is a range type: these strings are preset ranges, and the chosen
                    // bounds are read back through computeEditedSelector, not
                    // computeNoEditedSelector.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.sale_price));
                    selector.setContents(contents);
                    selector.setUnit("万");
                    break;
                case PRICE_STATUS://销售定价状态
                    // PRICE_STATUS and DINGJIA_STATUS share the label 销售定价状态 but read different
                    // arrays and send different parameter codes.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.price_status));
                    selector.setContents(contents);
                    break;
                case JIANCE_STATUS://检测状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.jiance_status));
                    selector.setContents(contents);
                    break;
                case FABU_STATUS://发布状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.fabu_status));
                    selector.setContents(contents);
                    break;
                case DINGJIA_STATUS://销售定价状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.dingjia_status));
                    selector.setContents(contents);
                    break;
                case YUSUAN_STATUS://预算
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.yusuan_status));
                    // YUSUAN_STATUS is a range type. Only its unit and preset list are set here,
                    // and its bounds are read later through computeEditedSelector.
                    selector.setUnit("万");
                    selector.setContents(contents);
                    break;
                case FOLLOW_STATUS://跟进状态
                    // The four 跟进状态 types each read their own display array and map through their
                    // own *_value array, even though they share one label.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.follow_status));
                    selector.setContents(contents);
                    break;
                case CUSTOMER_FOLLOW_STATUS://客户跟进状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.customer_follow_status));
                    selector.setContents(contents);
                    break;
                case SALEWORK_FOLLOW_STATUS://销售工作量跟进状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.salework_follow_status));
                    selector.setContents(contents);
                    break;
                case SALECLUE_FOLLOW_STATUS://销售线索跟进状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.saleclue_follow_status));
                    selector.setContents(contents);
                    break;
                case PAY_STATUS://付款状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.pay_status));
                    selector.setContents(contents);
                    break;
                case ORDER_STATUS://订单状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.order_status));
                    selector.setContents(contents);
                    break;
                case PURCHASE_FOLLOWUP://采购跟进状态
                    // The purchase follow-up display array is read from purchaseFollowUpMdeol, and
                    // its mapping array is purchaseFollowUpMdeol_value. Renaming either resource
                    // would need both places changed.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.purchaseFollowUpMdeol));
                    selector.setContents(contents);
                    break;
                case PURCHASE_CLASS://采购客户意向
                    // PURCHASE_CLASS has no resource value array. computeNoEditedSelector sends
                    // the selected text itself unless a matching values array is passed.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.pClass));
                    selector.setContents(contents);
                    break;
                case PRING_CENTER://采购估价状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.pringCenterModel));
                    selector.setContents(contents);
                    break;
                case PRING_STATUS://估价状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.pringstatus));
                    selector.setContents(contents);
                    break;
                case ASSESS_TASK_TYPE://工单类型
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.assess_task_type));
                    selector.setContents(contents);
                    break;
                case SHOUGOU_PAY_STATUS://收购付款状态
                    // SHOUGOU_PAY_STATUS through JIEAN read arrays named *Array. Their value
                    // arrays add the _value suffix to the same name, apart from the shared ones
                    // noted in computeNoEditedSelector.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.shouGoupayStatusArray));
                    selector.setContents(contents);
                    break;
                case JIEQING_STATUS://结清状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.jieQingStatusArray));
                    selector.setContents(contents);
                    break;
                case TUICHE_STATUS://退车方式
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.tuiCheStatusArray));
                    selector.setContents(contents);
                    break;
                case SHENHE_STATUS://审核状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.shenHeStatusArray));
                    selector.setContents(contents);
                    break;
                case RETAIL_FOLLOWUP://零售跟进状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.retailfollowUpModel));
                    selector.setContents(contents);
                    break;
                case SHOUKUANG://收款状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.shouKuangArray));
                    selector.setContents(contents);
                    break;
                case SALEORDER_SHOUKUANG://收款状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.saleorder_shouKuang));
                    selector.setContents(contents);
                    break;
                case SALEORDER_AUDIT_STATUS://销售订单审核状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.saleorder_audit_status));
                    selector.setContents(contents);
                    break;
                case KUCUN://库存状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.kuCunArray));
                    selector.setContents(contents);
                    break;
                case KUCUN_STATUS://库存状态
                    // KUCUN and KUCUN_STATUS share the label 库存状态 but read different display
                    // arrays, kuCunArray and kuncun_status.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.kuncun_status));
                    selector.setContents(contents);
                    break;
                case ZHENGBEI://整备状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.zhengBeiArray));
                    selector.setContents(contents);
                    break;
                case YIKU://移库状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.yiKuArray));
                    selector.setContents(contents);
                    break;
                case CAIGOU_GUOHU://采购过户状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.caiGouGuoHuArray));
                    selector.setContents(contents);
                    break;
                case XIAOSHOU_GUOHU://销售过户状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.xiaoShouGuoHuArray));
                    selector.setContents(contents);
                    break;
                case FEIYONG://费用状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.feiYongArray));
                    selector.setContents(contents);
                    break;
                case KUCUN_FEIYONG_STATUS://费用状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.kucun_feiyong_status));
                    selector.setContents(contents);
                    break;
                case FAPAI_APPROVAL_STATUS://发拍审批状态
                    // The approval, deal-type and sale-type arrays for 发拍 and 上拍 each have their
                    // own *_value counterpart used in computeNoEditedSelector.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.fapai_approval_status));
                    selector.setContents(contents);
                    break;
                case SALEAPPLY_APPROVAL_STATUS://上拍申请单审批状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.saleapply_approval_status));
                    selector.setContents(contents);
                    break;
                case SALEAPPLY_CLCJZT://车型成交类型
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.saleapply_clcjzt));
                    selector.setContents(contents);
                    break;
                case SALEAPPLY_SALE_TYPE://销售类型
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.saleapply_saletype));
                    selector.setContents(contents);
                    break;
                case CERTIFICATION_TYPE://认证类别
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.certification_type));
                    selector.setContents(contents);
                    break;
                case JIEAN://结案状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.jieAngArray));
                    selector.setContents(contents);
                    break;
                case BIDDING_STATUS://竞拍状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.bidding_status));
                    selector.setContents(contents);
                    break;
                case DETECTION_ORDER_STATUS://检测状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.detection_order_status));
                    selector.setContents(contents);
                    break;
                case SALE_TYPE://销售方式
                    // SALE_TYPE reads saleModelArray here, while its mapping in
                    // computeNoEditedSelector uses sale_types_value. The two resources must still
                    // line up index by index.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.saleModelArray));
                    selector.setContents(contents);
                    break;
                case KUCUN_SALE_TYPE://库存销售方式
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.kuncun_saletype));
                    selector.setContents(contents);
                    break;
                case CAR_CERTIFICATION://车辆认证状态
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.car_certification));
                    selector.setContents(contents);
                    break;
                case LIBRARY_AGE://库龄
                    // LIBRARY_AGE is built as a range type, so its preset list gets the unit 天
                    // just like the other ranges.
                    contents = Arrays.asList(activity.getResources().getStringArray(R.array.libraryAgeArray));
                    selector.setContents(contents);
                    selector.setUnit("天");
                    break;
                case REGION_SUB:
                case USER_REGION_SUB:
                case USERREGIONSUBINFOS_COMMON://大区门店
                    //选择器有两列，contents内容为选择器第一列内容（大区），childData内容为选择器第二列内容（门店）
                    List<RegionSubInfo> regionSubInfos = selectorType == SelectorType.REGION_SUB
                            ? ValueConst.AllRegionSubInfos : (selectorType == SelectorType.USER_REGION_SUB
                            ? ValueConst.UserRegionSubInfos : ValueConst.UserRegionSubInfos_Common);
                    // REGION_SUB reads ValueConst.AllRegionSubInfos, USER_REGION_SUB reads
                    // UserRegionSubInfos, and USERREGIONSUBINFOS_COMMON reads
                    // UserRegionSubInfos_Common. A null list gives two empty columns rather than
                    // leaving them unset.
                    if (regionSubInfos == null) {
                        selector.setContents(new ArrayList<BaseRegion>());
                        selector.setChildData(new ArrayList<List<BaseRegionSub>>());
                    } else {
                        // contents and childData are kept index-aligned: the region at contents[i]
                        // owns the store list at childData[i]. computeNoEditedSelector depends on
                        // this when it builds the region/store pair.
                        List<BaseRegion> combine = new ArrayList<>();
                        List<List<BaseRegionSub>> childData = new ArrayList<>();

                        // A 不限 region with an empty id goes first and is paired with an empty
                        // store list at index 0. Every real region is therefore shifted by one;
                        // for example, the first RegionSubInfo ends up at index 1.
                        BaseRegion unlimitedRegion = new BaseRegion();
                        unlimitedRegion.setRegionName("不限");
                        unlimitedRegion.setRegionId("");
                        combine.add(unlimitedRegion);
                        childData.add(new ArrayList<BaseRegionSub>());
                        for (RegionSubInfo regionSubInfo : regionSubInfos) {
                            // Only the two user variants drop a region whose name, after
                            // Utils.toString, equals 全部. REGION_SUB keeps every region it is
                            // given.
                            if (selectorType == SelectorType.USER_REGION_SUB || selectorType == SelectorType.USERREGIONSUBINFOS_COMMON) {
                                //跳过名为“全部”的大区
                                if (!"全部".equals(Utils.toString(regionSubInfo.getRegion().getRegionName()))) {
                                    combine.add(regionSubInfo.getRegion());
                                    childData.add(regionSubInfo.getSubsidiaryList());
                                }
                            } else {
                                // REGION_SUB adds each region with its subsidiary list in the
                                // source order, after the 不限 entry.
                                combine.add(regionSubInfo.getRegion());
                                childData.add(regionSubInfo.getSubsidiaryList());
                            }
                        }
                        selector.setContents(combine);
                        selector.setChildData(childData);
                    }
                    break;
                case FOLLOW_DATES:
                case CREATE_DATES:
                case CHANGE_DATES:
                case AUCTION_DATES:
                case APPLY_DATES:
                case CERTIFICATION_DATES://日期选择器
                    //日期选择器，contents内容只含一个不限日期
                    List<String> dates = new ArrayList<>();
                    // Date types get a single 不限 option and an empty unit. The actual dates are
                    // not listed here.
                    dates.add("不限");//不限
                    selector.setUnit("");
                    selector.setContents(dates);
                    break;
            }
            // Every non-null type ends here, so the selector is appended even when its database
            // query failed or its parallel arrays did not match.
            add(selector);
        }

        // Returns this so calls can be chained into init().
        return this;
    }

    /**
     * 根据类型初始化
     *
     * @param selectorType 选择器类型
     */
    public SelectHelper add(SelectHelper.SelectorType selectorType) {
        // Passes no code, so the choice of parameter code is left to the validity check in
        // add(SelectorType, String).
        return add(selectorType, null);
    }

    /**
     * 添加选择器
     */
    public SelectHelper add(Selector selector) {
        // Null selectors are skipped. add(SelectorType, String) creates the list before it calls
        // here.
        if (selector != null)
            selectors.add(selector);
        return this;
    }

    /**
     * 初始化生成筛选器
     */
    public SelectHelper init() {
        // Builds the popup from the current selectors list, the constructor's anchor view and the
        // listener, so call it after all add calls. Calling init again builds a new window and
        // replaces the stored reference.
        window = new SelectorPopupWindow(activity, dropDownView, selectors, onClickListener);
        return this;
    }

    /**
     * 初始化生成筛选器
     */
    public SelectHelper init(View dropDownView) {
        // Uses the given anchor for this window only. The dropDownView field is left unchanged, so
        // a later init() goes back to the constructor's anchor.
        window = new SelectorPopupWindow(activity, dropDownView, selectors, onClickListener);
        return this;
    }

    /**
     * 筛选器显示/隐藏
     */
    public void showOrDismiss(boolean toShow) {
        // Before init the window is null and the call is ignored.
        if (window != null) {
            window.showOrDismiss(toShow);
        }
    }

    /**
     * 计算非编辑状态的筛选值
     */
    public String computeNoEditedSelector(Selector selector) {
        // Passes no values array, so every type falls back to its resource value array or to the
        // selected text.
        return computeNoEditedSelector(selector, null);
    }

    /**
     * 计算非编辑状态的筛选值
     *
     * @param values 对应传送的的筛选值数组
     */
    public String computeNoEditedSelector(Selector selector, String[] values) {
        // Only a real pick on a list selector reaches the switch. Range selectors, an invalid
        // value and the 不限 choice all skip it and get an empty string at the end.
        if (!selector.isCanEdited() && Utils.stringIsValid(selector.getValue()) && !"不限".equals(selector.getValue())) {
            switch (selector.getType()) {
                case CAR_BRAND://品牌
                    // The catch-all brand label maps to an empty brand. Any other brand is sent as
                    // its displayed value, not by id.
                    return NAME_CAR_BRAND_NO_LIMITED.equals(selector.getValue()) ? "" : selector.getValue();
                case REGION_STORE://店铺
                    List<SubIdList> subIdLists = selector.getContents();
                    // Sends the subId of the checked store. With no contents or no checked
                    // position it breaks out to the shared car_model_value lookup after the
                    // switch.
                    if (Utils.listIsValid(subIdLists) && selector.getCheckedPosition() != -1) {
                        return subIdLists.get(selector.getCheckedPosition()).getSubId();
                    }
                    break;
                // Breaks so the car-model value is computed after the switch, from the values
                // array or from R.array.car_model_value.
                case CAR_MODEL://车型，使用switch之后的车型值计算
                    break;
                case CAR_STATUS://车辆状态
                    // Most cases share one pattern. When the caller passes a values array whose
                    // length equals the number of options, the entry at the checked position is
                    // sent; otherwise the matching *_value resource array is indexed at that
                    // position. For example, with four options, values {"a","b","c","d"} and
                    // checked position 2, the result is "c". A three-element values array is
                    // ignored, and the resource array is used instead.
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.car_status_value)[selector.getCheckedPosition()];
                case CAR_COLOR://车身颜色
                    // Colour is sent as the chosen text itself, with no value array.
                    return selector.getValue();
                case PAIFANG://排放标准
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.paifang_value)[selector.getCheckedPosition()];
                case PRICE_STATUS://销售定价状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.price_status_value)[selector.getCheckedPosition()];
                case JIANCE_STATUS://检测状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.jiance_status_value)[selector.getCheckedPosition()];
                case FABU_STATUS://发布状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.fabu_status_value)[selector.getCheckedPosition()];
                case DINGJIA_STATUS://销售定价状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.dingjia_status_value)[selector.getCheckedPosition()];
                case FOLLOW_STATUS://跟进状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.follow_status_value)[selector.getCheckedPosition()];
                case CUSTOMER_FOLLOW_STATUS://客户跟进状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.customer_follow_status_value)[selector.getCheckedPosition()];
                case SALEWORK_FOLLOW_STATUS://销售工作量跟进状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.salework_follow_status_value)[selector.getCheckedPosition()];
                case SALECLUE_FOLLOW_STATUS://销售线索跟进状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.saleclue_follow_status_value)[selector.getCheckedPosition()];
                case PAY_STATUS://付款状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.pay_status_value)[selector.getCheckedPosition()];
                case ORDER_STATUS://订单状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.order_status_values)[selector.getCheckedPosition()];
                case PURCHASE_FOLLOWUP://采购跟进状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.purchaseFollowUpMdeol_value)[selector.getCheckedPosition()];
                case PURCHASE_CLASS://采购客户意向
                    // Without a matching values array the selected text is sent, because this type
                    // has no resource value array.
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : selector.getValue();
                case PRING_CENTER://采购估价状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.pringCenterModel_value)[selector.getCheckedPosition()];
                case PRING_STATUS://估价状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.pringstatus_value)[selector.getCheckedPosition()];
                case ASSESS_TASK_TYPE://工单类型
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.assess_task_type_value)[selector.getCheckedPosition()];
                case SHOUGOU_PAY_STATUS://收购付款状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.shouGoupayStatusArray_value)[selector.getCheckedPosition()];
                // JIEQING_STATUS falls through to TUICHE_STATUS, so both use
                // tuiCheStatusArray_value when no values array is given.
                case JIEQING_STATUS://结清状态
                case TUICHE_STATUS://退车方式
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.tuiCheStatusArray_value)[selector.getCheckedPosition()];
                case SHENHE_STATUS://审核状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.shenHeStatusArray_value)[selector.getCheckedPosition()];
                // RETAIL_FOLLOWUP and KUCUN fall through to KUCUN_STATUS, so all three share
                // kuncun_status_value when no values array is given.
                case RETAIL_FOLLOWUP://零售跟进状态
                case KUCUN://库存状态
                case KUCUN_STATUS://库存状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.kuncun_status_value)[selector.getCheckedPosition()];
                case SHOUKUANG://收款状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.shouKuangArray_value)[selector.getCheckedPosition()];
                // SALEORDER_SHOUKUANG has its own value array, separate from the one SHOUKUANG
                // uses, although both share the label 收款状态.
                case SALEORDER_SHOUKUANG://收款状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.saleorder_shouKuang_value)[selector.getCheckedPosition()];
                case SALEORDER_AUDIT_STATUS://审核状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.saleorder_audit_status_value)[selector.getCheckedPosition()];
                case ZHENGBEI://整备
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.zhengBeiArray_value)[selector.getCheckedPosition()];
                case YIKU://移库
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.yiKuArray_value)[selector.getCheckedPosition()];
                case CAIGOU_GUOHU://采购过户
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.caiGouGuoHuArray_value)[selector.getCheckedPosition()];
                case XIAOSHOU_GUOHU://销售过户
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.xiaoShouGuoHuArray_value)[selector.getCheckedPosition()];
                case FEIYONG://费用
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.feiYongArray_value)[selector.getCheckedPosition()];
                case KUCUN_FEIYONG_STATUS://库存费用
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.kucun_feiyong_status_value)[selector.getCheckedPosition()];
                case FAPAI_APPROVAL_STATUS://发拍审批状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.fapai_approval_status_value)[selector.getCheckedPosition()];
                case SALEAPPLY_APPROVAL_STATUS://上拍申请审批状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.saleapply_approval_status_value)[selector.getCheckedPosition()];
                case SALEAPPLY_CLCJZT://车型成交类型
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.saleapply_clcjzt_value)[selector.getCheckedPosition()];
                case SALEAPPLY_SALE_TYPE://销售类型
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.saleapply_saletype_value)[selector.getCheckedPosition()];
                case CERTIFICATION_TYPE://认证类别
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.certification_type_value)[selector.getCheckedPosition()];
                case JIEAN://结案
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.jieAngArray_value)[selector.getCheckedPosition()];
                case BIDDING_STATUS://竞拍状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.bidding_status_value)[selector.getCheckedPosition()];
                case DETECTION_ORDER_STATUS://检测状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.detection_order_status_value)[selector.getCheckedPosition()];
                // SALE_TYPE maps through sale_types_value, while KUCUN_SALE_TYPE below uses
                // kuncun_saletype_value.
                case SALE_TYPE://销售方式
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.sale_types_value)[selector.getCheckedPosition()];
                case KUCUN_SALE_TYPE://库存销售方式
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.kuncun_saletype_value)[selector.getCheckedPosition()];
                case CAR_CERTIFICATION://车辆认证状态
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.car_certification_value)[selector.getCheckedPosition()];
                case LIBRARY_AGE:
                    return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                            ? values[selector.getCheckedPosition()] : selector.getValue();//未传入对应值数组时返回所选的值
                // Region/store pairs give one of three results. With a region and a store both
                // checked, the result is regionId,subId. With only a region checked, it is the
                // regionId alone. Otherwise it is an empty string. For example, region index 2 and
                // store index 0 give contents[2].getRegionId() + "," +
                // childData[2].get(0).getSubId(). Region index 0 is the 不限 entry, whose id is
                // empty.
                case REGION_SUB:
                case USER_REGION_SUB:
                case USERREGIONSUBINFOS_COMMON:
                    //大区门店联合选择--传参处理
                    List<BaseRegion> contents = selector.getContents();//第一列数据--大区
                    // Both columns come from the selector as add filled them, so index i of
                    // contents matches list i of childData.
                    List<List<BaseRegionSub>> subContents = selector.getChildData();//第二列数据--门店
                    return selector.getChildCheckedPosition() != -1 && subContents != null ?
                            (selector.getCheckedPosition() != -1 && contents != null ?
                                    Utils.toString(contents.get(selector.getCheckedPosition()).getRegionId())
                                            + "," + Utils.toString(subContents.get(selector.getCheckedPosition()).get(selector.getChildCheckedPosition()).getSubId())
                                    : "")
                            : (selector.getCheckedPosition() != -1 ? Utils.toString(contents.get(selector.getCheckedPosition()).getRegionId()) : "");
                // Any type without a case here returns an empty string.
                default:
                    return "";
            }
            //车型，以及店铺未选中时
            return Utils.arrayIsValid(values) && values.length == selector.getContents().size()
                    ? values[selector.getCheckedPosition()] : activity.getResources().getStringArray(R.array.car_model_value)[selector.getCheckedPosition()];
        }

        // Reached for range selectors, for an invalid value and for the 不限 choice.
        return "";
    }

    /**
     * 计算过含有开始值结束值组合选择器的内容
     */
    public Float[] computeEditedSelector(Selector selector) {
        // A fresh two-slot array is returned on every call, so callers may keep it.
        Float[] result = new Float[2];

        // Bounds are read only for an editable selector with a valid value and exactly two range
        // entries. Anything else yields {null, null}.
        if (selector.isCanEdited() && Utils.stringIsValid(selector.getValue()) && selector.getRanges() != null && selector.getRanges().length == 2) {
            // Each entry is converted with Utils.toFloat. Slot 0 takes the first range entry and
            // slot 1 the second, matching the order of the two names in a From|To code.
            result[0] = Utils.toFloat(selector.getRanges()[0]);
            result[1] = Utils.toFloat(selector.getRanges()[1]);
        } else {
            // Nulls mark "no range chosen" for both bounds at once, so callers test either slot
            // for null rather than for zero.
            result[0] = null;
            result[1] = null;
        }

        return result;
    }
}
