/*
 * Builds a form inside a LinearLayout from a list of FormBean row descriptions, and moves values
 * between that form and any Java object by reflection. initView reads the rows for a named form
 * and creates one input item per row according to its input type. It adds a row view for each item
 * and keeps the bean twice: in display order and under its name with HTML tags removed.
 * setValue(Object) then fills each item from getters named by the bean's text and initTag
 * properties, and getInputResult validates the items and writes their results back through setters
 * named by initTag. The mapping helpers turn string or integer codes from the form description
 * into keyboard types, digit sets, patterns, enum values, option arrays and launch intents.
 * initView must therefore run before either transfer method.
 */
package com.beldetor.activity.help.form;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.common.CarConfigWebFormActivity;
import com.beldetor.activity.help.form.AddressInput.AddressResultType;
import com.beldetor.activity.help.form.MultiChoiceInput.MultiInputType;
import com.beldetor.activity.help.form.SingleChoiceInput.SingleActionType;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.entity.common.FormBean;
import com.beldetor.filter.constant.EnumConst.AddressType;
import com.beldetor.filter.constant.EnumConst.ResultType;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.filter.help.form.NetworkInput.NetworkInputType;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.qrcode.tools.DisplayUtil;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.html.local.impl.CWHtmlModel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static com.beldetor.filter.constant.ValueConst.*;
import static com.beldetor.library.util.Utils.formatHtmlContent;
import static com.beldetor.library.util.Utils.formatSeriousDateString2;
import static com.beldetor.library.util.Utils.stringIsNullOrEmpty;
import static com.beldetor.library.util.Utils.stringIsValid;
import static com.beldetor.library.util.Utils.toNumeric;

/**
 * [表单类型]
 */
@TargetApi(19)
public class InputTypeHelper {
    /**
     * Rows in the order they were read. initView appends to this list and replaces entries in
     * place, and both transfer methods walk it in this order. Each call to initView appends again,
     * so a second call on the same helper leaves the rows of both forms here.
     */
    private List<FormBean> listFormBean = new ArrayList<FormBean>();
    /**
     * Rows keyed by name with HTML tags removed, filled only for rows that get an input item. A
     * later row whose stripped name matches an earlier one replaces it.
     */
    private Map<String, FormBean> formBeanHashMap = new HashMap<>();
    /**
     * Row views that carry no CommonInputItem on their bean but can still be fetched later (remark
     * rows and counted title rows). They are keyed by the raw bean name and read by getMoveView.
     */
    private HashMap<String, View> moveList = new HashMap<>();
    /**
     * Logged-in user, read by getIntent to put the user id into configuration page URLs. It stays
     * null when the no-argument constructor is used.
     */
    private Account account;
    /**
     * Handed to every input item through setShowErrorInfo while initView builds it. Changing it
     * after initView does not reach items that already exist.
     */
    private boolean isShowToastLog = true;
    /**
     * Created on first need in isRequired and reused for all later rows.
     */
    private AllSettingDataUtil allSettingDataUtil;
    private Activity context; // 当前 Activity
    /**
     * Item most recently built by initView. It is reassigned for every input row and set to null
     * for separator rows, so it only ever holds the last one.
     */
    private CommonInputItem commonItem;

    /**
     * Leaves context and account null. initView, isRequired and getIntent all read those fields,
     * so a working form needs the Activity constructor.
     */
    public InputTypeHelper() {
        super();
    }

    public InputTypeHelper(Activity context) {
        super();
        this.context = context;
        this.account = LoginService.getCurrentUser(this.context);
    }

    public boolean isShowToastLog() {
        return isShowToastLog;
    }

    public void setShowToastLog(boolean showToastLog) {
        isShowToastLog = showToastLog;
    }

    /**
     * Adds one view per row of the named form to formLayout, in row order. Every input row follows
     * the same steps: create the item, give it a new item_input row through addView, initialise
     * its control, pass the error flag, store the item on the bean, write the bean back into the
     * list, and index it by stripped name. Rows with an unlisted input type add nothing. If
     * jsonName is not valid or the layout is null, only a toast is shown.
     */
    public void initView(String jsonName, LinearLayout formLayout) {
        if (Utils.stringIsValid(jsonName) && formLayout != null) {
            System.currentTimeMillis();
            FormBean formBean = new FormBean();
            System.currentTimeMillis();
            // Each bean loaded here is also stamped with the form name in the loop below.
            listFormBean.addAll(formBean.getListFormBean(context, jsonName));
            for (int i = 0; i < listFormBean.size(); i++) {
                FormBean bean = listFormBean.get(i);
                bean.setFormName(jsonName);
                switch (bean.getInputType()) {
                    case "ActivityInput":
                        // The item gets its launch Intent from getIntent together with the bean's
                        // callback code. A row without a usable type, or with a code of zero or
                        // less, gets an empty Intent.
                        commonItem = new ActivityInput(context, bean.getName(),
                                isRequired(bean.getIsNecessary()),
                                getIntent(bean),
                                bean.getActivityCallbackCode());
                        commonItem.setLayoutView(addView(formLayout));
                        commonItem.setShowErrorInfo(isShowToastLog);
                        commonItem.initCtrlView(context);
                        bean.setCommonItem(commonItem);
                        listFormBean.set(i, bean);
                        formBeanHashMap.put(Utils.delHTMLTag(bean.getName()), bean);
                        break;
                    case "AddressInput":
                        // Both enum lookups fall back on codes they do not list: getAddressType to
                        // STREET and getAddressResultType to DOLLAR_DIVIDER.
                        commonItem = new AddressInput(bean.getName(),
                                isRequired(bean.getIsNecessary()),
                                getAddressType(bean.getAddressType()),
                                getAddressResultType(bean.getAddressResultType()));
                        commonItem.setLayoutView(addView(formLayout));
                        commonItem.initCtrlView(context);
                        commonItem.setShowErrorInfo(isShowToastLog);
                        bean.setCommonItem(commonItem);
                        listFormBean.set(i, bean);
                        formBeanHashMap.put(Utils.delHTMLTag(bean.getName()), bean);
                        break;
                    case "DateInput":
                        // A type that toNumeric turns into 0 is passed as 1, while any other
                        // number passes through unchanged; a type of 3 stays 3. The name counts as
                        // HTML only when isHtmlOfName is exactly "true".
                        commonItem = new DateInput(bean.getName(), "true".equals(bean.getIsHtmlOfName()),
                                isRequired(bean.getIsNecessary()), toNumeric(bean.getType()) == 0 ? 1 : toNumeric(bean.getType()));
                        commonItem.setLayoutView(addView(formLayout));
                        commonItem.initCtrlView(context);
                        commonItem.setShowErrorInfo(isShowToastLog);
                        bean.setCommonItem(commonItem);
                        listFormBean.set(i, bean);
                        formBeanHashMap.put(Utils.delHTMLTag(bean.getName()), bean);
                        break;
                    case "EditInput":
                        // The two constructors differ only in the trailing Pattern. getPatternType
                        // returns null for an empty or unlisted pattern name, and that null
                        // selects the constructor without a pattern. Example: editTextInputType 1
                        // gives a decimal keyboard with digits "1234567890.", and 3 gives a
                        // whole-number keyboard with "1234567890".
                        if (getPatternType(bean.getPatternType()) == null) {
                            commonItem = new EditInput(bean.getName(),
                                    "true".equals(bean.getIsHtmlOfName()),
                                    isRequired(bean.getIsNecessary()),
                                    bean.getMaxTextLength(),
                                    getInputType(bean.getEditTextInputType()),
                                    getDigits(bean.getEditTextInputType()));

                        } else {
                            commonItem = new EditInput(bean.getName(),
                                    "true".equals(bean.getIsHtmlOfName()),
                                    isRequired(bean.getIsNecessary()),
                                    bean.getMaxTextLength(),
                                    getInputType(bean.getEditTextInputType()),
                                    getDigits(bean.getEditTextInputType()),
                                    getPatternType(bean.getPatternType()));
                        }
                        commonItem.setLayoutView(addView(formLayout));
                        commonItem.initCtrlView(context);
                        commonItem.setShowErrorInfo(isShowToastLog);
                        bean.setCommonItem(commonItem);
                        listFormBean.set(i, bean);
                        formBeanHashMap.put(Utils.delHTMLTag(bean.getName()), bean);
                        break;
                    case "MultiChoiceInput":
                        // An unlisted type code falls back to COLOR_MULTI_PICKER in
                        // getMultiInputType.
                        commonItem = new MultiChoiceInput(bean.getName(), "true".equals(bean.getIsHtmlOfName()),
                                isRequired(bean.getIsNecessary()), getMultiInputType(bean.getType()));
                        commonItem.setLayoutView(addView(formLayout));
                        commonItem.initCtrlView(context);
                        bean.setCommonItem(commonItem);
                        commonItem.setShowErrorInfo(isShowToastLog);
                        listFormBean.set(i, bean);
                        formBeanHashMap.put(Utils.delHTMLTag(bean.getName()), bean);
                        break;
                    case "NetworkInput": // 网络请求
                        // The bean's addressType property is converted with toNumeric and passed
                        // as the third argument. The type code is mapped by getNetworkInputType,
                        // which falls back to XSLY.
                        commonItem = new NetworkInput(bean.getName(),
                                "true".equals(bean.getIsHtmlOfName()),
                                isRequired(bean.getIsNecessary()),
                                toNumeric(bean.getAddressType()),
                                getNetworkInputType(bean.getType()));
                        commonItem.setLayoutView(addView(formLayout));
                        commonItem.initCtrlView(context);
                        bean.setCommonItem(commonItem);
                        commonItem.setShowErrorInfo(isShowToastLog);
                        listFormBean.set(i, bean);
                        formBeanHashMap.put(Utils.delHTMLTag(bean.getName()), bean);
                        break;
                    case "SingleChoiceInput": // 单选框
                        // getValueConst fills the option labels and, for some types, their integer
                        // values, which go straight into the SingleChoiceInput. bean takes the
                        // object that was returned, and the list entry is overwritten with it
                        // below.
                        bean = getValueConst(bean);
                        commonItem = new SingleChoiceInput(bean.getName(), "true".equals(bean.getIsHtmlOfName()),
                                isRequired(bean.getIsNecessary()), bean.getTexts(), bean.getTextIntegerValues());
                        commonItem.setLayoutView(addView(formLayout));
                        commonItem.initCtrlView(context);
                        bean.setCommonItem(commonItem);
                        commonItem.setShowErrorInfo(isShowToastLog);
                        listFormBean.set(i, bean);
                        formBeanHashMap.put(Utils.delHTMLTag(bean.getName()), bean);
                        break;
                    // Adds no view and stores no item on the bean, so both transfer methods skip
                    // this row.
                    case "ToDoInput": // 跳转
                        break;
                    case "RemarkInput": // 备注
                        bean = SingleChoiceInputUtil.getValueConst(bean);
                        // The remark row is inflated from common_edit_text and added directly, not
                        // through addView. Its SpecchEditTextInput is not stored on the bean, so
                        // setValue and getInputResult skip the row. Its view can be reached only
                        // through getMoveView.
                        View remarkLayout = LayoutInflater.from(context).inflate(R.layout.common_edit_text, null);
                        SpecchEditTextInput specchEditTextInput = new SpecchEditTextInput(bean.getName(), isRequired(bean.getIsNecessary()));
                        // For a bean flagged as edited, the text field is disabled and the image
                        // button hidden, which leaves the remark read-only.
                        if (bean.getIsEdited()) {
                            EditText etLog = (EditText) remarkLayout.findViewById(R.id.etLog);
                            ImageButton imageBtn = (ImageButton) remarkLayout.findViewById(R.id.imageBtn);
                            etLog.setEnabled(false);
                            imageBtn.setVisibility(View.GONE);
                        }
                        specchEditTextInput.setLinearLayout(remarkLayout);
                        specchEditTextInput.initView(context);
                        formLayout.addView(remarkLayout);
                        moveList.put(bean.getName(), remarkLayout);
                        break;
                    case "CutOffTitle": // 分隔标题
                        // Separator rows store nothing on the bean and are not indexed by name.
                        // Only the counted title row is also put in moveList.
                        commonItem = null;
                        View itemCutOffRule = LayoutInflater.from(context).inflate(R.layout.item_cut_off_rule, null);
                        TextView textView = (TextView) itemCutOffRule.findViewById(R.id.tvName);
                        textView.setText(bean.getName());
                        formLayout.addView(itemCutOffRule);
                        break;
                    case "CutOffRule": // 分隔线
                        commonItem = null;
                        View view = new View(context);
                        // Full-width gray spacer, 20 dp tall, converted to pixels for the screen
                        // density.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                DisplayUtil.dip2px(context, 20));
                        view.setBackgroundColor(context.getResources().getColor(R.color.little_gray));
                        view.setLayoutParams(layoutParams);
                        formLayout.addView(view);
                        break;
                    case "CutOffScaling": // 带计数的分隔标题
                        commonItem = null;
                        View item1 = LayoutInflater.from(context).inflate(R.layout.item_cut_off_scaling, null);
                        TextView tvName = (TextView) item1.findViewById(R.id.tvName);
                        TextView tvNumber = (TextView) item1.findViewById(R.id.tvNumber);
                        tvName.setText(bean.getName());
                        // The counter shows the bean's text and initTag joined by a slash; text
                        // "3" and initTag "10" show "3/10". The row is stored in moveList, so it
                        // can be looked up by name later.
                        tvNumber.setText(bean.getText() + "/" + bean.getInitTag());
                        formLayout.addView(item1);
                        moveList.put(bean.getName(), item1);
                        break;
                }
            }
        } else {
            // Reached when jsonName is not valid or formLayout is null. Nothing is added to the
            // layout in that case.
            Utils.toast(context, "初始化数据为空！");
        }
    }

    // 判断字段是否必填
    private boolean isRequired(String str) {
        // Exactly "true" gives true. Null, empty or "false" gives false. Any other string is
        // handed to AllSettingDataUtil.requiredDetermine2, and its answer is used as is.
        boolean result = false;
        if (!stringIsNullOrEmpty(str)) {
            switch (str) {
                case "true":
                    result = true;
                    break;
                case "false":
                    break;
                default:
                    if (allSettingDataUtil == null)
                        allSettingDataUtil = new AllSettingDataUtil(context);
                    result = allSettingDataUtil.requiredDetermine2(str);
                    break;
            }
        }

        return result;
    }

    /**
     * Returns a remark or counted title row view by its raw bean name, or null when no such row
     * was built.
     */
    public View getMoveView(String name) {
        return moveList.get(name);
    }

    /**
     * Fills one item from the source object. text and initTag each name a property, and the getter
     * name is built by upper-casing the first letter, so initTag "buyDate" calls getBuyDate().
     * getDeclaredMethod finds only methods declared on the object's own class, not inherited ones.
     * EditInput, DateInput and ActivityInput use only the initTag value, while the choice and
     * network items use both values.
     */
    private void setValue(Object object, CommonInputItem commonItem, FormBean formBean) {
        String text = formBean.getText();
        String init = formBean.getInitTag();
        // When neither property is named, the item keeps whatever initCtrlView gave it.
        if (stringIsNullOrEmpty(text) && stringIsNullOrEmpty(init))
            return;
        // initTag "-" marks a row with no bound property, and the item shows a single space.
        if ("-".equals(init)) {
            commonItem.setText(" ");
            commonItem.initTextAndTag(context);
        } else {

            Object invokeValue = null;
            try {
                Object initValue = null;
                // The check that text is not empty guards the substring(0, 1) call below.
                if (stringIsValid(text) && text.length() > 0) {
                    Method method = null;
                    method = object.getClass().getDeclaredMethod("get" + text.substring(0, 1).toUpperCase() + text.substring(1));
                    invokeValue = method.invoke(object);
                }
                if (stringIsValid(init)) {
                    Method method = null;
                    method = object.getClass().getDeclaredMethod("get" + init.substring(0, 1).toUpperCase() + init.substring(1));
                    initValue = method.invoke(object);
                }

                // A getter that returns null leaves its string null. Any other return value is
                // shown through its toString.
                String str = null;
                if (invokeValue != null) {
                    str = invokeValue.toString();
                }

                String str2 = null;
                if (initValue != null) {
                    str2 = initValue.toString();
                }
                if (commonItem instanceof EditInput) {
                    // EditInput takes the initTag value as is, including null.
                    commonItem.setText(str2);
                } else if (commonItem instanceof DateInput) {
                    // The stored date string is reformatted by formatSeriousDateString2 before it
                    // is shown.
                    commonItem.setText(formatSeriousDateString2(str2));
                } else if (commonItem instanceof ToDoInput) {
                } else if (commonItem instanceof ActivityInput) {
                    // For ActivityInput the initTag value acts as a status. "0" shows the red text
                    // 未完成 (not completed), "1" shows formatHtmlContent(true), and any other value
                    // is shown raw.
                    if ("0".equals(str2)) {
                        commonItem.getCtrlView().setText(Html.fromHtml("<font color='#d32f2f'>未完成</font>"));
                    } else if ("1".equals(str2)) {
                        commonItem.getCtrlView().setText(formatHtmlContent(true));
                    } else {
                        commonItem.setText(str2);
                    }
                } else if (commonItem instanceof MultiChoiceInput) {
                    if (stringIsValid(str)) {
                        // Slash-separated stored values become comma-separated for the item, so
                        // "red/black" becomes "red,black".
                        commonItem.setText(str.replaceAll("/", ","));
                    }
                    if (stringIsValid(str2)) {
                        commonItem.setInitTag(str2.replaceAll("/", ","));
                    }
                } else if (commonItem instanceof NetworkInput) {
                    // NetworkInput always gets the text value, even null, but gets the initTag
                    // value only when it is valid.
                    commonItem.setText(str);
                    if (stringIsValid(str2)) {
                        commonItem.setInitTag(str2);
                    }
                } else if (commonItem instanceof SingleChoiceInput) {
                    // Both values go to the item's initTag. When both are valid, the initTag value
                    // is applied second and wins.
                    if (stringIsValid(str)) {

                        commonItem.setInitTag(str);
                    }
                    if (stringIsValid(str2)) {
                        commonItem.setInitTag(str2);
                    }
                }
                // Refreshes the item after its text and tag are set. This is reached only when no
                // reflective call threw.
                commonItem.initTextAndTag(context);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 将对象中的数据填入表单
     *
     * @param object 数据来源对象
     */
    public void setValue(Object object) {
        // Each row is filled on its own, so a failed lookup on one row leaves the other rows
        // unaffected.
        for (int i = 0; i < listFormBean.size(); i++) {
            FormBean formBean = listFormBean.get(i);
            CommonInputItem val = formBean.getCommonItem();
            // Separator rows and other rows without an input item are skipped.
            if (val == null || "CutOffRule".equals(formBean.getInputType()) || "CutOffScaling".equals(formBean.getInputType()) || "CutOffTitle".equals(formBean.getInputType())) {
            } else {
                setValue(object, val, formBean);
            }
        }
    }

    private View addView(LinearLayout formLayout) {
        // Each input item gets its own item_input row, appended to the end of formLayout at the
        // moment the item is created. This is why rows appear in list order.
        View formItemLayout = LayoutInflater.from(context).inflate(R.layout.item_input, null);
        formLayout.addView(formItemLayout);
        return formItemLayout;
    }

    /**
     * * 功能描述： 获取返回对象数据
     *
     * @param object 需要返回对象的对象
     */

    public Object getInputResult(Object object) {
        // Returns null as soon as a checked item reports ERROR. If any item reported EMPTY, it
        // returns a message string. Otherwise it returns the same object with its fields set, so
        // callers must check the type of what comes back.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < listFormBean.size(); i++) {
            FormBean formBean = listFormBean.get(i);
            CommonInputItem inputItem = formBean.getCommonItem();
            if ("CutOffRule".equals(formBean.getInputType()) || "CutOffScaling".equals(formBean.getInputType()) || "CutOffTitle".equals(formBean.getInputType())) {
                continue;
            }
            if (inputItem == null) continue;
            // getValue runs before the visibility check, so hidden items are still asked for their
            // value.
            InputResult value = inputItem.getValue(context);
            // Items that are invisible or gone are left out unless the bean's force equals 1.
            // Their values are then neither checked nor written.
            if (inputItem.getLayoutView().getVisibility() != View.VISIBLE && formBean.getForce() != 1)
                continue;
            // ActivityInput results skip the ERROR, DEFAULT and EMPTY checks and go straight to
            // writing.
            if (inputItem instanceof ActivityInput) {
            } else if (value.getType() == ResultType.ERROR) {
                // The first ERROR ends the method at once. Fields written for earlier rows stay
                // written in the object.
                return null;
            } else if (value.getType() == ResultType.DEFAULT) {
                // A DEFAULT result leaves the bound field untouched.
                continue;
            } else if (value.getType() == ResultType.EMPTY) {
                // EMPTY results are collected with a comma after each, and no field is written.
                // Two such results "A" and "B" end as "A,B,必填字段不能为空！".
                stringBuffer.append(value.getResult().toString() + ",");
                continue;
            }

            String key = formBean.getInitTag();


            // Rows with no initTag, or with "-", are still validated above but are not written to
            // the object.
            if (!stringIsNullOrEmpty(key) && !"-".equals(formBean.getInitTag())) {
                Field field = null;
                try {
                    // getDeclaredField looks only at fields declared on the object's own class.
                    // The field's generic type string decides the setter: an Integer field gives
                    // "class java.lang.Integer" and an int field gives "int". The setter must be
                    // public, because getMethod is used, and must take exactly that type, e.g.
                    // setPrice(Integer) for key "price".
                    field = object.getClass().getDeclaredField(key);
                    field.setAccessible(true);
                    String type = field.getGenericType().toString();
                    Method method = object.getClass().getMethod("set" + key.substring(0, 1).toUpperCase() + key.substring(1), getClazzType(type));
                    // A null or blank result leaves the field unchanged, so clearing an input
                    // never clears an existing value.
                    if (!(value.getResult() == null || value.getResult().toString().trim().length() <= 0))
                        method.invoke(object, getInvoke(type, value.getResult()));
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }

        }
        // Any EMPTY result turns the return value into a message string instead of the object.
        if (stringIsValid(stringBuffer.toString())) {
            return stringBuffer.toString() + "必填字段不能为空！";
        } else {
            return object;
        }
    }

    private Object getInvoke(String str, Object o) {
        // Converts a result to the setter's parameter type named by str. Only String values are
        // parsed: ("int", "42") gives 42, and ("class java.lang.Boolean", "yes") gives false,
        // because parseBoolean is true only for "true" in any case. Non-string values and unlisted
        // type names pass through unchanged. The parse methods throw NumberFormatException on
        // non-numeric text.
        Object object = o;
        switch (str) {
            case "class java.lang.Integer": // Integer
                if (object instanceof String) {
                    object = Integer.parseInt((String) object);
                }
                break;
            case "class java.lang.Float": // Float
                if (object instanceof String) {
                    object = Float.parseFloat((String) object);
                }
                break;
            case "class java.lang.Double": // Double
                if (object instanceof String) {
                    object = Double.parseDouble((String) object);
                }
                break;
            case "class java.lang.Boolean": // Boolean
                if (object instanceof String) {
                    object = Boolean.parseBoolean((String) object);
                }
                break;
            case "class java.lang.Long": // Long
                if (object instanceof String) {
                    object = Long.parseLong((String) object);
                }
                break;
            case "int": // int
                if (object instanceof String) {
                    object = Integer.parseInt((String) object);
                }
                break;
            case "float": // float
                if (object instanceof String) {
                    object = Float.parseFloat((String) object);
                }
                break;
            case "double": // double
                if (object instanceof String) {
                    object = Double.parseDouble((String) object);
                }
                break;
            case "boolean": // boolean
                if (object instanceof String) {
                    object = Boolean.parseBoolean((String) object);
                }
                break;
            case "long": // long
                if (object instanceof String) {
                    object = Long.parseLong((String) object);
                }
                break;
            case "class java.lang.String": // String
                // For a String target, any value is turned into text with toString.
                object = object.toString();
                break;

        }
        return object;
    }

    private Class getClazzType(String str) {
        // Uses the same type strings as getInvoke to give the parameter class that the setter
        // lookup in getInputResult needs. For a type not listed here, such as a List field, it
        // returns null.
        Class clazz = null;
        switch (str) {
            case "class java.lang.Integer": // Integer
                clazz = Integer.class;
                break;
            case "class java.lang.Float": // Float
                clazz = Float.class;
                break;
            case "class java.lang.Double": // Double
                clazz = Double.class;
                break;
            case "class java.lang.Boolean": // Boolean
                clazz = Boolean.class;
                break;
            case "class java.lang.Long": // Long
                clazz = Long.class;
                break;
            case "int": // int
                clazz = int.class;
                break;
            case "float": // float
                clazz = float.class;
                break;
            case "double": // double
                clazz = double.class;
                break;
            case "boolean": // boolean
                clazz = boolean.class;
                break;
            case "long": // long
                clazz = long.class;
                break;
            case "class java.lang.String": // String
                clazz = String.class;
                break;

        }
        return clazz;
    }

    public CommonInputItem getCommonInputItem(String name) {
        // Looks up by the name with HTML tags removed, as registered in initView. A null or empty
        // name gives null.
        return stringIsNullOrEmpty(name) ? null : formBeanHashMap.get(name).getCommonItem();
    }

    // 返回常量类型
    public FormBean getValueConst(FormBean formBean) {
        // Picks option labels from the ValueConst arrays by the bean's type. Some types also get
        // integer values, and INCOMING_TYPES gets string values instead. An empty type returns the
        // bean unchanged, and an unlisted type returns null instead of the bean.
        if (!stringIsNullOrEmpty(formBean.getType())) {
            switch (formBean.getType()) {
                case "INCOMING_TYPES":
                    formBean.setTexts(INCOMING_TYPES);
                    formBean.setTextStringValues(INCOMING_TYPES_VALUES);
                    break;
                case "PURPOSE_LEVELS":
                    formBean.setTexts(PURPOSE_LEVELS);
                    formBean.setTextIntegerValues(PURPOSE_LEVELS_DAYS);
                    break;
                case "OWNER_TYPES":
                    formBean.setTexts(OWNER_TYPES);
                    break;
                case "FAIL_REASONS":
                    formBean.setTexts(FAIL_REASONS);
                    break;
                case "PRICE_RANGES":
                    formBean.setTexts(PRICE_RANGES);
                    break;
                case "CUSTOMER_CHOICES":
                    formBean.setTexts(CUSTOMER_CHOICES);
                    formBean.setTextIntegerValues(CUSTOMER_CHOICES_VALUES);
                    break;
                case "OIL_TYPES":
                    formBean.setTexts(OIL_TYPES);
                    break;
                case "CAR_KEY_TYPES":
                    formBean.setTexts(CAR_KEY_TYPES);
                    break;
                case "WHETHER":
                    formBean.setTexts(WHETHER);
                    break;
                case "WHETHER2":
                    formBean.setTexts(WHETHER2);
                    break;
                case "WHEEL_TYPE":
                    formBean.setTexts(WHEEL_TYPE);
                    break;
                case "AIRBAG_TYPES":
                    formBean.setTexts(AIRBAG_TYPES);
                    break;
                case "SUNROOF_TYPES":
                    formBean.setTexts(SUNROOF_TYPES);
                    break;
                case "AIR_CONDITIONERS":
                    formBean.setTexts(AIR_CONDITIONERS);
                    break;
                case "WINDOW_TYPES":
                    formBean.setTexts(WINDOW_TYPES);
                    break;
                case "REARVIEW_TYPES":
                    formBean.setTexts(REARVIEW_TYPES);
                    break;
                case "SEAT_TEXTURE_TYPES":
                    formBean.setTexts(SEAT_TEXTURE_TYPES);
                    break;
                case "SEAT_FEATURES":
                    formBean.setTexts(SEAT_FEATURES);
                    break;
                case "STEERING_WHEELS":
                    formBean.setTexts(STEERING_WHEELS);
                    break;
                case "HEADER_LAMPS":
                    formBean.setTexts(HEADER_LAMPS);
                    break;
                case "CD_DVD":
                    formBean.setTexts(CD_DVD);
                    break;
                case "LCD":
                    formBean.setTexts(LCD);
                    break;
                case "OTHER_CONFIG":
                    formBean.setTexts(OTHER_CONFIG);
                    break;
                case "ClueType":
                    formBean.setTexts(ClueType);
                    break;
                case "CAR_OWNER_TYPE":
                    formBean.setTexts(CAR_OWNER_TYPE);
                    formBean.setTextIntegerValues(CAR_OWNER_TYPE_VALUES);
                    break;
                case "CAR_TYPE":
                    formBean.setTexts(CAR_TYPE);
                    break;
                case "CAR_TYPE_NEW":
                    formBean.setTexts(CAR_TYPE_NEW);
                    break;
                case "CAR_USE_TYPE":
                    formBean.setTexts(CAR_USE_TYPE);
                    formBean.setTextIntegerValues(CAR_USE_TYPE_VALUES);
                    break;
                case "CERTIFICATION_STATUS":
                    formBean.setTexts(CERTIFICATION_STATUS);
                    formBean.setTextIntegerValues(CERTIFICATION_STATUS_VALUE);
                    break;
                case "PURCHASE_TAX":
                    formBean.setTexts(PURCHASE_TAX);
                    formBean.setTextIntegerValues(PURCHASE_TAX_VALUES);
                    break;
                case "CHANGE_NAME":
                    formBean.setTexts(CHANGE_NAME);
                    break;
                case "PAY_TYPE":
                    formBean.setTexts(PAY_TYPE);
                    break;
                case "GROUP_TYPE":
                    formBean.setTexts(GROUP_TYPE);
                    formBean.setTextIntegerValues(GROUP_TYPE_VALUES);
                    break;
                case "GROUP_JOIN_MODEL":
                    formBean.setTexts(GROUP_JOIN_MODEL);
                    formBean.setTextIntegerValues(GROUP_JOIN_MODEL_VALUES);
                    break;
                case "CARINFO_PURCHASING_CITY":
                    formBean.setTexts(CARINFO_PURCHASING_CITY);
                    formBean.setTextIntegerValues(CARINFO_PURCHASING_CITY_VALUES);
                    break;
                case "WHETHER_CLOCK_CHANGE":
                    formBean.setTexts(WHETHER_CLOCK_CHANGE);
                    formBean.setTextIntegerValues(WHETHER_CLOCK_CHANGE_VALUES);
                    break;
                case "ACCESSORY_TOOLS":
                    formBean.setTexts(ACCESSORY_TOOLS);
                    formBean.setTextIntegerValues(ACCESSORY_TOOLS_VALUES);
                    break;
                case "TAKE_OUT_MODELS":
                    formBean.setTexts(TAKE_OUT_MODELS);
                    formBean.setTextIntegerValues(TAKE_OUT_MODELS_VALUES);
                    break;
                default:
                    formBean = null;
                    break;
            }
        }
        return formBean;
    }

    public int getInputType(int str) {
        // Code 1 gives a decimal number keyboard (number class with the decimal flag). Codes 2 and
        // 4 give the phone keyboard, and 3 gives whole numbers. Any other code, 0 included, gives
        // plain text. getDigits uses the same codes.
        int result;
        switch (str) {
            case 1:
                result = InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;
                break;
            case 2:
                result = InputType.TYPE_CLASS_PHONE;
                break;
            case 3:
                result = InputType.TYPE_CLASS_NUMBER;
                break;
            case 4:
                result = InputType.TYPE_CLASS_PHONE;
                break;
            default:
                result = InputType.TYPE_CLASS_TEXT;
                break;
        }
        return result;
    }

    private String getDigits(int str) {
        // Gives the allowed characters for codes 1 and 3, matching their number keyboards in
        // getInputType. Every other code, including the phone codes 2 and 4, gives null.
        String result = null;
        switch (str) {
            case 1:
                result = "1234567890.";
                break;
            case 3:
                result = "1234567890";
                break;
        }
        return result;
    }

    public Pattern getPatternType(String str) {
        // Returns one of the precompiled Pattern constants from ValueConst whose name matches str.
        // An empty or unlisted name gives null.
        Pattern pattern = null;
        if (!TextUtils.isEmpty(str)) {
            switch (str) {
                case "bankCodePattern":
                    pattern = bankCodePattern;
                    break;
                case "fldPlatePattern":
                    pattern = fldPlatePattern;
                    break;
                case "cardNoPattern":
                    pattern = cardNoPattern;
                    break;
                case "mobilePattern":
                    pattern = mobilePattern;
                    break;
                case "phonePattern":
                    pattern = phonePattern;
                    break;
                case "positiveIntegerPattern":
                    pattern = positiveIntegerPattern;
                    break;
                case "vincodePattern":
                    pattern = vincodePattern;
                    break;
                case "decimalNumberTwo":
                    pattern = decimalNumberTwo;
                    break;

            }
        }
        return pattern;
    }

    public AddressResultType getAddressResultType(String str) {
        // Unlisted codes fall back to DOLLAR_DIVIDER. A null str throws NullPointerException,
        // because a switch on a null String does, so callers must pass a non-null code.
        AddressResultType addressResultType;
        switch (str) {
            case "DOLLAR_DIVIDER":
                addressResultType = AddressResultType.DOLLAR_DIVIDER;
                break;
            case "ADDRESS_ID":
                addressResultType = AddressResultType.ADDRESS_ID;
                break;
            case "SPACE_TAB":
                addressResultType = AddressResultType.SPACE_TAB;
                break;
            case "TEXT":
                addressResultType = AddressResultType.TEXT;
                break;
            default:
                addressResultType = AddressResultType.DOLLAR_DIVIDER;
                break;
        }
        return addressResultType;
    }

    public AddressType getAddressType(String str) {
        // Maps codes onto AddressType: DOLLAR_DIVIDER gives AREA, CITY gives CITY, SPACE_TAB gives
        // PROVINCE, and TEXT or any unlisted code gives STREET. As in the other lookups, a null
        // str throws NullPointerException.
        AddressType addressType;
        switch (str) {
            case "DOLLAR_DIVIDER":
                addressType = AddressType.AREA;
                break;
            case "CITY":
                addressType = AddressType.CITY;
                break;
            case "SPACE_TAB":
                addressType = AddressType.PROVINCE;
                break;
            case "TEXT":
                addressType = AddressType.STREET;
                break;
            default:
                addressType = AddressType.STREET;
                break;
        }
        return addressType;
    }

    public MultiInputType getMultiInputType(String str) {
        // Unlisted codes fall back to COLOR_MULTI_PICKER. A null str throws NullPointerException.
        MultiInputType multiInputType;
        switch (str) {
            case "COLOR_MULTI_PICKER":  //多选颜色
                multiInputType = MultiInputType.COLOR_MULTI_PICKER;
                break;
            case "COLOR_PICKER":   //单选颜色
                multiInputType = MultiInputType.COLOR_PICKER;
                break;
            case "CZBG":
                multiInputType = MultiInputType.CZBG;
                break;
            default:
                multiInputType = MultiInputType.COLOR_MULTI_PICKER;
                break;
        }
        return multiInputType;
    }

    public SingleActionType getSingleActionType(String str) {
        // Every non-null input, listed or not, gives INCOMING_TYPE_PICKER.
        SingleActionType addressType;
        switch (str) {
            case "INCOMING_TYPE_PICKER": //线索来源
                addressType = SingleActionType.INCOMING_TYPE_PICKER;
                break;
            default:
                addressType = SingleActionType.INCOMING_TYPE_PICKER;
                break;
        }
        return addressType;
    }

    public NetworkInputType getNetworkInputType(String str) {
        // Maps each code onto the NetworkInputType constant of the same name. Unlisted codes fall
        // back to XSLY, and a null str throws NullPointerException.
        NetworkInputType addressType;
        switch (str) {
            case "ONLY_REGION_PICKER":
                addressType = NetworkInputType.ONLY_REGION_PICKER;
                break;
            case "ONLY_STORE_PICKER":
                addressType = NetworkInputType.ONLY_STORE_PICKER;
                break;
            case "REGION_PICKER":
                addressType = NetworkInputType.REGION_PICKER;
                break;
            case "ALL_REGION_PICKER":
                addressType = NetworkInputType.ALL_REGION_PICKER;
                break;
            case "WAREHOUSE_PICKER":
                addressType = NetworkInputType.WAREHOUSE_PICKER;
                break;
            case "BRAND_UNIT_PICKER":
                addressType = NetworkInputType.BRAND_UNIT_PICKER;
                break;
            case "DEPARTMENT_PICKER":
                addressType = NetworkInputType.DEPARTMENT_PICKER;
                break;
            case "COLOR_PICKER":   //颜色（内饰单选）
                addressType = NetworkInputType.COLOR_PICKER;
                break;
            case "COLOR_CHAIR": //颜色（外侧多选）
                addressType = NetworkInputType.COLOR_CHAIR;
                break;
            case "ADDRESS_PICKER": //地址省市返回
                addressType = NetworkInputType.ADDRESS_PICKER;
                break;
            case "PURPOSE_CLASS_PICKER":  //意向级别
                addressType = NetworkInputType.PURPOSE_CLASS_PICKER;
                break;
            case "CAR_TYPE":  //线索车辆类型
                addressType = NetworkInputType.CAR_TYPE;
                break;
            case "ORDER_PAYMENT_TYPE":  //订单收款类型
                addressType = NetworkInputType.ORDER_PAYMENT_TYPE;
                break;
            case "SALE_INCOMINGS_TYPE":  //销售回款 收款方式
                addressType = NetworkInputType.SALE_INCOMINGS_TYPE;
                break;
            case "REGION_PICKER_USERID":
                addressType = NetworkInputType.REGION_PICKER_USERID;
                break;
            case "EMISSION_STD":      //排放标准
                addressType = NetworkInputType.EMISSION_STD;
                break;
            case "CAR_GEAR_BOX":      //档位
                addressType = NetworkInputType.CAR_GEAR_BOX;
                break;
            case "PURCHASE_TYPE":      //采购方式
                addressType = NetworkInputType.PURCHASE_TYPE;
                break;
            case "LOAN_TYPE":      //贷款类型
                addressType = NetworkInputType.LOAN_TYPE;
                break;
            case "XSFS_TYPE":      //销售方式
                addressType = NetworkInputType.XSFS_TYPE;
                break;
            case "WLLY_TYPE":
                addressType = NetworkInputType.WLLY_TYPE;
                break;
            case "FYSR_TYPE":      //费用收入
                addressType = NetworkInputType.FYSR_TYPE;
                break;
            case "DATA_TYPE":      //详细信息数据
                addressType = NetworkInputType.DATA_TYPE;
                break;
            case "DATA_DETAIL_TYPE":      //详细信息数据
                addressType = NetworkInputType.DATA_DETAIL_TYPE;
                break;
            case "POSITION":      //职位
                addressType = NetworkInputType.POSITION;
                break;
            case "CARREORGANIZETYPE":    //入库，转入，移库
                addressType = NetworkInputType.CARREORGANIZETYPE;
                break;
            case "CARINFO_STATE":    //车辆信息状态
                addressType = NetworkInputType.CARINFO_STATE;
                break;
            case "CARINFO_PURCHASING_CITY":    //采购城市列表
                addressType = NetworkInputType.CARINFO_PURCHASING_CITY;
                break;
            case "CARINFO_KCLX":    //库存类型
                addressType = NetworkInputType.CARINFO_KCLX;
                break;
            case "CARINFO_BZZT":
                addressType = NetworkInputType.CARINFO_BZZT;
                break;
            case "CARINFO_GULX":
                addressType = NetworkInputType.CARINFO_GULX;
                break;
            case "XSLY":
                addressType = NetworkInputType.XSLY;
                break;
            case "STAGING_PRODUCT": //金融产品
                addressType = NetworkInputType.STAGING_PRODUCT;
                break;
            case "PLATE_TERRITORIAL":
                addressType = NetworkInputType.PLATE_TERRITORIAL;
                break;
            case "CLUES_SOURCE":
                addressType = NetworkInputType.CLUES_SOURCE;
                break;

            default:
                addressType = NetworkInputType.XSLY;
                break;
        }
        return addressType;
    }

    public Intent getIntent(FormBean bean) {

        // Builds the launch Intent for an ActivityInput row. It returns an empty Intent when the
        // type is not valid, when the callback code is zero or less, and for any type not listed
        // below.
        Intent intent = new Intent();
        if (!stringIsValid(bean.getType()) || bean.getActivityCallbackCode() <= 0) { //校验输入条件
            return intent;
        }

        ComponentName cn;
        String url;
        switch (bean.getType()) {
            case "STANDARD_CONFIGURATION"://标准配置
                // The three configuration cases open CarConfigWebFormActivity with a title in
                // "tag", a kind in "type" and a page URL built by CWHtmlModel from the current
                // user's id. These cases need account to be non-null. The options case and the
                // manual case build the same URL and differ only in their extras.
                url = new CWHtmlModel(context).getCarStandardConfig("", account.getUserId(), "", "0");
                intent = new Intent(context, CarConfigWebFormActivity.class)
                        .putExtra("tag", "车辆标准配置")
                        .putExtra("type", "standarconfig")
                        .putExtra("url", url);
                break;
            case "OPTIONS_CONFIGURATION"://选装及改装配置
                url = new CWHtmlModel(context).getCarOptionsConfig("", account.getUserId(), "", "0");
                intent = new Intent(context, CarConfigWebFormActivity.class)
                        .putExtra("tag", "车辆选装及改装配置")
                        .putExtra("type", "optionsconfig")
                        .putExtra("url", url);
                break;
            case "VEHICLE_MANUAL_CONFIGURATION"://车辆手动配置
                url = new CWHtmlModel(context).getCarOptionsConfig("", account.getUserId(), "", "0");
                intent = new Intent(context, CarConfigWebFormActivity.class)
                        .putExtra("tag", "车辆手动配置")
                        .putExtra("type", "manualconfig")
                        .putExtra("url", url);
                break;
            case "com.beldetor.business.tool.carmodel.BrandChoiceActivity"://BrandChoiceActivity
                // Here the type string is itself the activity's class name, and the component is
                // built in the package of the current context.
                cn = new ComponentName(context, bean.getType());
                intent.setComponent(cn);
                break;
            case "PROCEDURES_INFORMATION": //手续信息
                intent = new Intent(context, CWProceduresInformationActivity.class);
                break;

        }
        return intent;
    }


}
