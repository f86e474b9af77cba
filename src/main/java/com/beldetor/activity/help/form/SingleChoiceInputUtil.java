/*
 * Fills a FormBean's option lists from ValueConst according to its type string, so a form
 * definition can name a preset list instead of carrying the options itself. A known type modifies
 * the bean and returns it. A blank type returns it untouched. An unrecognised type returns null
 * and leaves the passed bean unchanged.
 */
package com.beldetor.activity.help.form;

import com.beldetor.entity.common.FormBean;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.library.util.Utils;

/**
 * Stateless holder of the static lookup; it keeps no fields.
 */
public class SingleChoiceInputUtil {

    /**
     * 根据type获取值，未知type时返回null
     */
    public static FormBean getValueConst(FormBean formBean) {
        // formBean must not be null, since getType() is called on it first. A null or empty type
        // skips the switch, and the bean comes back as it was.
        if (!Utils.stringIsNullOrEmpty(formBean.getType())) {
            // A string switch matches with equals, so keys are case-sensitive: "whether" falls to
            // default, not to WHETHER.
            switch (formBean.getType()) {
                case "INCOMING_TYPES"://进场类型
                    // The only case that sets string values rather than integer values.
                    formBean.setTexts(ValueConst.INCOMING_TYPES);
                    formBean.setTextStringValues(ValueConst.INCOMING_TYPES_VALUES);
                    break;
                case "PURPOSE_LEVELS"://目的级别（购买意向程度）
                    formBean.setTexts(ValueConst.PURPOSE_LEVELS);
                    // Sets both labels and integer values from two separate ValueConst tables;
                    // nothing here checks that their lengths match.
                    formBean.setTextIntegerValues(ValueConst.PURPOSE_LEVELS_DAYS);
                    break;
                case "OWNER_TYPES"://客户类型
                    // Label-only case: no value setter is called here, so this method leaves any
                    // value arrays already on the bean as they were.
                    formBean.setTexts(ValueConst.OWNER_TYPES);
                    break;
                case "FAIL_REASONS"://失败原因
                    formBean.setTexts(ValueConst.FAIL_REASONS);
                    break;
                case "PRICE_RANGES"://购买预算价格区间
                    formBean.setTexts(ValueConst.PRICE_RANGES);
                    break;
                case "CUSTOMER_CHOICES"://客户选择型
                    formBean.setTexts(ValueConst.CUSTOMER_CHOICES);
                    formBean.setTextIntegerValues(ValueConst.CUSTOMER_CHOICES_VALUES);
                    break;
                case "OIL_TYPES"://表显-燃料类型
                    formBean.setTexts(ValueConst.OIL_TYPES);
                    break;
                case "CAR_KEY_TYPES"://表显-车钥匙类型
                    formBean.setTexts(ValueConst.CAR_KEY_TYPES);
                    break;
                case "WHETHER"://是否
                    formBean.setTexts(ValueConst.WHETHER);
                    break;
                case "WHEEL_TYPE"://轮胎-轮胎类型
                    formBean.setTexts(ValueConst.WHEEL_TYPE);
                    break;
                case "AIRBAG_TYPES"://方向盘-主驾驶安全气囊
                    formBean.setTexts(ValueConst.AIRBAG_TYPES);
                    break;
                case "SUNROOF_TYPES"://电动天窗
                    formBean.setTexts(ValueConst.SUNROOF_TYPES);
                    break;
                case "AIR_CONDITIONERS"://冷暖空调
                    formBean.setTexts(ValueConst.AIR_CONDITIONERS);
                    break;
                case "WINDOW_TYPES"://车窗
                    formBean.setTexts(ValueConst.WINDOW_TYPES);
                    break;
                case "REARVIEW_TYPES"://后视镜
                    formBean.setTexts(ValueConst.REARVIEW_TYPES);
                    break;
                case "SEAT_TEXTURE_TYPES"://车座-座椅材质
                    formBean.setTexts(ValueConst.SEAT_TEXTURE_TYPES);
                    break;
                case "SEAT_FEATURES"://车座-座椅特性（配置方式）
                    formBean.setTexts(ValueConst.SEAT_FEATURES);
                    break;
                case "STEERING_WHEELS"://方向盘-多功能方向盘
                    formBean.setTexts(ValueConst.STEERING_WHEELS);
                    break;
                case "HEADER_LAMPS"://灯光-车顶灯
                    formBean.setTexts(ValueConst.HEADER_LAMPS);
                    break;
                case "CD_DVD"://声控-CD/DVD
                    formBean.setTexts(ValueConst.CD_DVD);
                    break;
                case "LCD"://显示屏-LCD
                    formBean.setTexts(ValueConst.LCD);
                    break;
                case "OTHER_CONFIG"://其它-其它配置
                    formBean.setTexts(ValueConst.OTHER_CONFIG);
                    break;

                // The keys from here on follow the same two patterns: labels alone, or labels
                // together with integer values.
                case "CAR_OWNER_TYPE"://车主类型
                    formBean.setTexts(ValueConst.CAR_OWNER_TYPE);
                    formBean.setTextIntegerValues(ValueConst.CAR_OWNER_TYPE_VALUES);
                    break;
                case "CAR_TYPE"://小车类型
                    formBean.setTexts(ValueConst.CAR_TYPE);
                    break;
                case "CAR_TYPE_NEW"://新车类型
                    formBean.setTexts(ValueConst.CAR_TYPE_NEW);
                    break;
                case "CAR_USE_TYPE"://车辆使用类型
                    formBean.setTexts(ValueConst.CAR_USE_TYPE);
                    formBean.setTextIntegerValues(ValueConst.CAR_USE_TYPE_VALUES);
                    break;
                case "CERTIFICATION_STATUS":
                    formBean.setTexts(ValueConst.CERTIFICATION_STATUS);
                    formBean.setTextIntegerValues(ValueConst.CERTIFICATION_STATUS_VALUE);
                    break;
                case "PURCHASE_TAX":
                    formBean.setTexts(ValueConst.PURCHASE_TAX);
                    formBean.setTextIntegerValues(ValueConst.PURCHASE_TAX_VALUES);
                    break;
                case "PAY_TYPE":
                    formBean.setTexts(ValueConst.PAY_TYPE);
                    break;
                case "GROUP_TYPE":
                    formBean.setTexts(ValueConst.GROUP_TYPE);
                    formBean.setTextIntegerValues(ValueConst.GROUP_TYPE_VALUES);
                    break;
                case "GROUP_JOIN_MODEL":
                    formBean.setTexts(ValueConst.GROUP_JOIN_MODEL);
                    formBean.setTextIntegerValues(ValueConst.GROUP_JOIN_MODEL_VALUES);
                    break;
                case "CARINFO_PURCHASING_CITY":
                    formBean.setTexts(ValueConst.CARINFO_PURCHASING_CITY);
                    formBean.setTextIntegerValues(ValueConst.CARINFO_PURCHASING_CITY_VALUES);
                    break;
                case "WHETHER_CLOCK_CHANGE":
                    formBean.setTexts(ValueConst.WHETHER_CLOCK_CHANGE);
                    formBean.setTextIntegerValues(ValueConst.WHETHER_CLOCK_CHANGE_VALUES);
                    break;
                case "ACCESSORY_TOOLS":
                    formBean.setTexts(ValueConst.ACCESSORY_TOOLS);
                    formBean.setTextIntegerValues(ValueConst.ACCESSORY_TOOLS_VALUES);
                    break;
                default:
                    // Only the local reference becomes null; the caller's bean is not touched, and
                    // the null return is the signal that the type is unknown.
                    formBean = null;
                    break;
            }
        }
        // For a known type this is the same object that was passed in, not a copy.
        return formBean;
    }
}
