/*
 * Gathers shared static values for forms: two date formats, a screen metrics object, region and
 * store list caches, request codes, validation patterns and option label arrays. Many label arrays
 * have a same-length ..._VALUES partner. The entry at the same index in that partner is the code
 * for the label, so the two arrays must be edited together. The Pattern fields are compiled once,
 * when the class loads.
 */
package com.beldetor.filter.constant;

import android.util.DisplayMetrics;

import com.beldetor.filter.entity.common.RegionSubInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常量：表单选项、校验正则、日期格式及缓存的大区门店
 */
public class ValueConst {

    /**
     * The yyyy-MM-dd pattern zero-pads month and day, so the fifth of January comes out as 01 and
     * 05. fullDateFormat adds a 24-hour HH:mm:ss time, so 3 pm is written 15:00:00.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    // 屏幕尺寸，登录时填充
    public static final DisplayMetrics metrics = new DisplayMetrics();

    // 大区门店缓存（CommonInfoHelper.checkSelectorRegionSubs 填充）
    public static List<RegionSubInfo> AllRegionSubInfos;// 全部大区门店
    /**
     * Like AllRegionSubInfos, this list has no initializer, so it is null until assigned.
     */
    public static List<RegionSubInfo> UserRegionSubInfos;// 当前用户的大区门店
    public static List<RegionSubInfo> UserRegionSubInfos_Common;// 当前用户的大区门店（含“全部”）

    // 表单选择页的请求码
    public static final int[] ACTIVITY_CODES = {100, 101, 107, 110, 113, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1010, 1011, 1012, 1014};

    // 校验正则
    public static final Pattern mobilePattern = Pattern.compile("^1[3-9]\\d{9}$");// 手机号
    /**
     * Takes an optional area code (0 plus 2–3 digits, optionally followed by a dash), then a 7–8
     * digit number, then an optional dash with a 1–6 digit extension. For example,
     * 010-12345678-123 matches, while a bare 6-digit number does not.
     */
    public static final Pattern phonePattern = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");// 固话
    public static final Pattern fldPlatePattern = Pattern.compile("^([\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9\\u4e00-\\u9fa5])|无|未上牌$");// 车牌
    /**
     * Exactly 17 upper-case letters or digits; the ranges leave out I, O and Q, and lower-case
     * input fails unless it is upper-cased first.
     */
    public static final Pattern vincodePattern = Pattern.compile("^[A-HJ-NPR-Z0-9]{17}$");// VIN码
    /**
     * Digits only, 12 to 19 of them; spaces or dashes inside the number make it fail.
     */
    public static final Pattern bankCodePattern = Pattern.compile("^\\d{12,19}$");// 银行卡号
    /**
     * Either 15 digits, or 17 digits followed by a digit or X in either case. Only length and
     * characters are checked, not any check digit.
     */
    public static final Pattern cardNoPattern = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");// 身份证号
    /**
     * Rejects 0 and leading zeros: 5 and 120 match, while 0 and 05 do not. There is no length
     * limit, so a match can exceed int range.
     */
    public static final Pattern positiveIntegerPattern = Pattern.compile("^[1-9]\\d*$");// 正整数
    /**
     * Non-negative, with an optional fractional part of one or two digits: 12, 12.5 and 12.50
     * match, while 12., .5, 12.345 and -1 do not.
     */
    public static final Pattern decimalNumberTwo = Pattern.compile("^\\d+(\\.\\d{1,2})?$");// 最多两位小数

    // 进场类型
    public static final String[] INCOMING_TYPES = {"客户到店", "上门收车", "电话咨询", "网络线索", "置换"};
    /**
     * Each code is the index plus one, as a string, so 上门收车 at index 1 maps to "2".
     */
    public static final String[] INCOMING_TYPES_VALUES = {"1", "2", "3", "4", "5"};

    // 意向级别及其对应的下次回访间隔（天），按下标一一对应
    public static final String[] PURPOSE_LEVELS = {"H级(3天内)", "A级(7天内)", "B级(15天内)", "C级(30天内)"};
    /**
     * For example, index 2 picks B级(15天内) and 15 days; each label's text and its day count must
     * change together.
     */
    public static final Integer[] PURPOSE_LEVELS_DAYS = {3, 7, 15, 30};

    public static final String[] OWNER_TYPES = {"个人", "公司"};// 客户类型
    public static final String[] FAIL_REASONS = {"价格因素", "车况因素", "客户放弃", "已在别处成交", "其他"};// 失败原因
    public static final String[] PRICE_RANGES = {"5万以下", "5-10万", "10-20万", "20-30万", "30万以上"};// 价格区间

    public static final String[] CUSTOMER_CHOICES = {"客户自选", "推荐车源"};
    /**
     * Each code is the index plus one, so 推荐车源 at index 1 maps to 2.
     */
    public static final Integer[] CUSTOMER_CHOICES_VALUES = {1, 2};

    public static final String[] OIL_TYPES = {"汽油", "柴油", "油电混合", "纯电动", "天然气"};// 燃料类型
    public static final String[] CAR_KEY_TYPES = {"普通钥匙", "遥控钥匙", "智能钥匙"};// 车钥匙类型
    /**
     * In both WHETHER and WHETHER2, index 0 is the affirmative choice.
     */
    public static final String[] WHETHER = {"是", "否"};
    public static final String[] WHETHER2 = {"有", "无"};
    public static final String[] WHEEL_TYPE = {"普通轮胎", "防爆轮胎", "雪地轮胎"};// 轮胎类型
    public static final String[] AIRBAG_TYPES = {"主驾驶气囊", "副驾驶气囊", "侧气囊", "气帘"};// 安全气囊
    public static final String[] SUNROOF_TYPES = {"无", "电动天窗", "全景天窗"};// 天窗
    public static final String[] AIR_CONDITIONERS = {"手动空调", "自动空调", "后排空调"};// 空调
    public static final String[] WINDOW_TYPES = {"手动车窗", "电动车窗", "防夹车窗"};// 车窗
    public static final String[] REARVIEW_TYPES = {"手动后视镜", "电动调节", "电动折叠", "加热"};// 后视镜
    public static final String[] SEAT_TEXTURE_TYPES = {"织物", "真皮", "仿皮"};// 座椅材质
    public static final String[] SEAT_FEATURES = {"电动调节", "座椅加热", "座椅通风", "座椅记忆"};// 座椅特性
    public static final String[] STEERING_WHEELS = {"多功能方向盘", "真皮方向盘", "方向盘加热"};// 方向盘
    public static final String[] HEADER_LAMPS = {"卤素大灯", "氙气大灯", "LED大灯", "自动大灯"};// 灯光
    public static final String[] CD_DVD = {"CD", "DVD", "无"};// 声控
    public static final String[] LCD = {"中控大屏", "GPS导航", "倒车影像"};// 显示屏
    public static final String[] OTHER_CONFIG = {"定速巡航", "倒车雷达", "无钥匙启动", "胎压监测"};// 其它配置

    public static final String[] ClueType = {"求购", "置换", "咨询"};// 线索类型，下标即类型值

    public static final String[] CAR_OWNER_TYPE = {"个人", "单位"};// 车主类型
    public static final Integer[] CAR_OWNER_TYPE_VALUES = {1, 2};

    // 车辆类型（下标2为客车，需填强制报废日期）
    public static final String[] CAR_TYPE = {"小型车", "货车", "客车"};
    public static final String[] CAR_TYPE_NEW = {"小型汽车", "大型汽车"};

    // 使用性质（下标1为营运，需填强制报废日期）
    public static final String[] CAR_USE_TYPE = {"非营运", "营运", "营转非"};
    /**
     * Each code is the index plus one, so 营运 at index 1 maps to 2 and 营转非 maps to 3.
     */
    public static final Integer[] CAR_USE_TYPE_VALUES = {1, 2, 3};

    public static final String[] CERTIFICATION_STATUS = {"未认证", "已认证"};// 认证状态
    /**
     * Codes equal the index, so 已认证 maps to 1.
     */
    public static final Integer[] CERTIFICATION_STATUS_VALUE = {0, 1};

    public static final String[] PURCHASE_TAX = {"有", "无", "免征"};// 购置税
    /**
     * Each code is the index plus one, so 免征 at index 2 maps to 3.
     */
    public static final Integer[] PURCHASE_TAX_VALUES = {1, 2, 3};

    public static final String[] CHANGE_NAME = {"过户", "不过户"};// 过户方式
    public static final String[] PAY_TYPE = {"现金", "转账", "刷卡"};// 收款/付款方式

    public static final String[] GROUP_TYPE = {"商户群", "客户群"};// 群类型
    public static final Integer[] GROUP_TYPE_VALUES = {1, 2};

    public static final String[] GROUP_JOIN_MODEL = {"自由加入", "需要验证"};// 入群方式
    /**
     * Codes equal the index, unlike GROUP_TYPE_VALUES, which starts at 1; 需要验证 maps to 1.
     */
    public static final Integer[] GROUP_JOIN_MODEL_VALUES = {0, 1};

    // 限购城市：下标与服务端的0/1对应
    public static final String[] CARINFO_PURCHASING_CITY = {"非限购城市", "限购城市"};
    public static final Integer[] CARINFO_PURCHASING_CITY_VALUES = {0, 1};

    public static final String[] WHETHER_CLOCK_CHANGE = {"未调表", "已调表"};// 是否调表
    public static final Integer[] WHETHER_CLOCK_CHANGE_VALUES = {0, 1};

    public static final String[] ACCESSORY_TOOLS = {"齐全", "不齐全", "无"};// 随车工具
    /**
     * Each code is the index plus one, so 无 at index 2 maps to 3.
     */
    public static final Integer[] ACCESSORY_TOOLS_VALUES = {1, 2, 3};

    public static final String[] TAKE_OUT_MODELS = {"自提", "物流"};// 提车方式
    public static final Integer[] TAKE_OUT_MODELS_VALUES = {1, 2};
}
