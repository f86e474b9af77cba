/*
 * Form input item for a date or time field: it picks which selector opens when the view is tapped,
 * validates the typed text on submit, and loads any preset date into the view's tag. initListener
 * must run with the host context before use, because it decides the picker mode: a minutes picker
 * if isShowMinutes is set, otherwise one chosen by type. getValue turns the trimmed text into an
 * InputResult of DEFAULT, EMPTY, ERROR or NORMAL. setIsNecessary and updateNecessary update the
 * required state through the parent and also pass it to the picker dialog, but only when one was
 * built in HAVE_CHOICE mode.
 */
package com.beldetor.filter.help.form;

import android.app.Activity;
import android.content.Context;

import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.filter.view.DateTimePickerDialog;
import com.beldetor.library.util.DateTimeUtils;
import com.beldetor.library.util.Utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期表单输入项
 */
public class DateInput extends CommonInputItem {
    /**
     * Picker modes for type: NORMAL opens a plain date dialog, HAVE_CHOICE builds a
     * DateTimePickerDialog, START_NOW_CHOICE passes the current time as the lower bound, and
     * END_NOW_CHOICE passes it as the upper bound.
     */
    public static final int NORMAL = 1, HAVE_CHOICE = 2, START_NOW_CHOICE = 3, END_NOW_CHOICE = 4;

    private boolean isValid;// 是否校验不能小于当前时间
    private int type = NORMAL; // 表单日期的类型
    /**
     * Built only in HAVE_CHOICE mode; it stays null otherwise, which is why the required-state
     * methods check it before forwarding.
     */
    private DateTimePickerDialog dateTimePickerDialog;
    private boolean reviewTimeRequired;

    private boolean isShowMinutes = false;

    public DateInput(String name, Boolean necessary) {
        super(name, necessary);
    }

    public DateInput(String name, boolean htmlOfName, Boolean necessary) {
        super(name, necessary, htmlOfName);
    }

    public DateInput(String name, boolean htmlOfName, Boolean necessary, int type) {
        super(name, necessary, htmlOfName);
        this.type = type;
    }

    /**
     * Overload choice hinges on the second argument: a Boolean object selects this constructor,
     * which sets isValid, while a primitive boolean selects the one that sets isShowMinutes, since
     * Java first resolves overloads without boxing or unboxing.
     */
    public DateInput(String name, Boolean necessary, boolean htmlOfName, boolean isValid) {
        super(name, necessary, htmlOfName);
        this.isValid = isValid;
    }

    public DateInput(String name, Boolean necessary, boolean htmlOfName, boolean isValid, int type) {
        super(name, necessary, htmlOfName);
        this.isValid = isValid;
        this.type = type;
    }


    public DateInput(String name, boolean necessary, boolean htmlOfName, boolean isShowMinutes) {
        // Boxes the primitive so the parent gets the same Boolean type the other constructors
        // pass.
        super(name, Boolean.valueOf(necessary), htmlOfName);
        this.isShowMinutes = isShowMinutes;
    }

    public boolean isReviewTimeRequired() {
        return reviewTimeRequired;
    }

    public void setReviewTimeRequired(boolean reviewTimeRequired) {
        this.reviewTimeRequired = reviewTimeRequired;
    }

    @Override
    public void initListener(Context context) {
        // isShowMinutes overrides type entirely, and the cast requires the context to be an
        // Activity, or it throws ClassCastException.
        if (isShowMinutes == true) {
            SelectorHelper.timeMinutesChoiceDialog((Activity) context, getCtrlView());
        } else {
            // Captures the time at which initListener runs, and START_NOW_CHOICE and
            // END_NOW_CHOICE both use it as their bound.
            Calendar date = Calendar.getInstance();
            switch (type) {
                case NORMAL:
                    SelectorHelper.dateChoiceDialog(context, getCtrlView());
                    break;
                case HAVE_CHOICE:
                    dateTimePickerDialog = new DateTimePickerDialog(context, getCtrlView(),
                            this.isNecessary());
                    break;
                case START_NOW_CHOICE:
                    SelectorHelper.dateChoiceDialogStartOrEnd(context, getCtrlView(), date, null);
                    break;
                case END_NOW_CHOICE:
                    SelectorHelper.dateChoiceDialogStartOrEnd(context, getCtrlView(), null, date);
                    break;
                // Any other type value adds no selector, so tapping the view opens nothing.
                default:
                    break;
            }
        }
    }

    @Override
    public InputResult getValue(Context context) {
        InputResult result;

        // Trimmed text is saved first, so a value of only spaces counts as empty below, and
        // getText returns the trimmed form.
        super.setText(getCtrlView().getText().toString().trim());

        if (!Utils.stringIsValid(getText())) {
            // A null necessary flag counts as optional, so an empty optional field returns DEFAULT
            // without a message.
            if (this.getNecessary() == null || !this.getNecessary()) {
                result = new InputResult(EnumConst.ResultType.DEFAULT);
            } else {
                if (isShowErrorInfo) {
                    Utils.toast(context, "亲，" + super.getClearHtmlName() + "不能为空哦~ ");
                    result = new InputResult(EnumConst.ResultType.ERROR);
                } else {
                    // With error display off, an empty required field returns EMPTY and its name
                    // without HTML, and shows no toast.
                    result = new InputResult(EnumConst.ResultType.EMPTY, super.getClearHtmlName());
                }
            }
        } else {
            // The current-time check runs only on non-empty text, so an empty field never reaches
            // it.
            if (isValid) {
                boolean flag = DateTimeUtils.isValidToCompareCurrDate(getText());
                if (!flag) {
                    Utils.toast(context, "亲，" + super.getClearHtmlName()
                            + "不能小于当前时间");
                    // Returns at once with ERROR after the toast, skipping the NORMAL result
                    // below.
                    return new InputResult(EnumConst.ResultType.ERROR);
                }
            }
            result = new InputResult(EnumConst.ResultType.NORMAL, getText());
        }

        return result;
    }

    @Override
    public void setIsNecessary(boolean necessary) {
        super.setIsNecessary(necessary);
        if (dateTimePickerDialog != null) {
            dateTimePickerDialog.setNecessary(necessary);
        }
    }

    @Override
    public void initTextAndTag(Context context) {
        super.initTextAndTag(context);

        // Reads the text the parent just placed in the view; only text that passes stringIsFormat
        // is parsed into a Date.
        String text = getCtrlView().getText().toString();
        if (Utils.stringIsFormat(text)) {
            // Keeps only the part before the first space, so a date followed by a time is parsed
            // as the date alone.
            text = text.split(" ")[0];
            try {
                Date date = ValueConst.dateFormat.parse(text);
                setInitTag(date);
                getCtrlView().setTag(date);// 将日期添加到TextView的Tag中
            } catch (ParseException e) {
                // On a parse failure the error is only printed, and the init tag and view tag are
                // left as the parent set them.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void updateNecessary(Boolean isNecessary) {
        super.updateNecessary(isNecessary);
        if (dateTimePickerDialog != null) {
            // Mirrors setIsNecessary for callers that pass a Boolean object, keeping the dialog's
            // required state in step with the field.
            dateTimePickerDialog.setNecessary(isNecessary);
        }
    }
}
