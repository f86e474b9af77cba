/*
 * Typed-text form row: it shows the row's edit box, sets a keyboard type, allowed characters and a
 * length cap on it, and in getValue trims the text and checks it against optional patterns. The
 * constructors differ only in which of length, input type, digits, patterns and HTML title they
 * set. Any setting not passed keeps its default: 100 characters, plain text type, no digit set and
 * no patterns. getValue stores the trimmed text back into the item, so getText afterwards returns
 * the value that was checked.
 */
package com.beldetor.filter.help.form;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;

import com.beldetor.filter.constant.EnumConst;
import com.beldetor.library.util.Utils;

import java.util.regex.Pattern;

/**
 * 文本输入表单项：长度、输入类型、可输入字符及正则校验
 */
public class EditInput extends CommonInputItem {

    /**
     * Zero or below means no length filter is installed.
     */
    private int maxTextLength = 100;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private String digits;
    private Pattern[] patterns;// 满足其中任一即通过

    public EditInput(String name, Boolean necessary) {
        super(name, necessary);
    }

    public EditInput(String name, Boolean necessary, int maxTextLength) {
        super(name, necessary);
        this.maxTextLength = maxTextLength;
    }

    public EditInput(String name, Boolean necessary, int maxTextLength, int inputType) {
        super(name, necessary);
        this.maxTextLength = maxTextLength;
        this.inputType = inputType;
    }

    public EditInput(String name, Boolean necessary, int maxTextLength, Pattern pattern) {
        super(name, necessary);
        this.maxTextLength = maxTextLength;
        // A null pattern is kept in the array and skipped during matching.
        this.patterns = new Pattern[]{pattern};
    }

    public EditInput(String name, Boolean necessary, int maxTextLength, Pattern[] patterns) {
        super(name, necessary);
        this.maxTextLength = maxTextLength;
        this.patterns = patterns;
    }

    public EditInput(String name, Boolean necessary, int maxTextLength, int inputType, Pattern[] patterns) {
        super(name, necessary);
        this.maxTextLength = maxTextLength;
        this.inputType = inputType;
        this.patterns = patterns;
    }

    public EditInput(String name, Boolean necessary, int maxTextLength, int inputType, Pattern pattern) {
        this(name, necessary, maxTextLength, inputType, new Pattern[]{pattern});
    }

    public EditInput(String name, boolean htmlOfName, Boolean necessary, int maxTextLength, Pattern[] patterns) {
        super(name, necessary, htmlOfName);
        this.maxTextLength = maxTextLength;
        this.patterns = patterns;
    }

    public EditInput(String name, boolean htmlOfName, Boolean necessary, int maxTextLength, int inputType) {
        super(name, necessary, htmlOfName);
        this.maxTextLength = maxTextLength;
        this.inputType = inputType;
    }

    public EditInput(String name, boolean htmlOfName, Boolean necessary, int maxTextLength, int inputType, String digits) {
        super(name, necessary, htmlOfName);
        this.maxTextLength = maxTextLength;
        this.inputType = inputType;
        this.digits = digits;
    }

    public EditInput(String name, boolean htmlOfName, Boolean necessary, int maxTextLength, int inputType, String digits, Pattern pattern) {
        super(name, necessary, htmlOfName);
        this.maxTextLength = maxTextLength;
        this.inputType = inputType;
        this.digits = digits;
        this.patterns = new Pattern[]{pattern};
    }

    @Override
    protected boolean isEditable() {
        return true;
    }

    @Override
    public void initListener(Context context) {
        // setKeyListener runs after setInputType, so when a digit set is given, its listener is
        // the one left in place.
        getCtrlView().setInputType(inputType);
        if (Utils.stringIsValid(digits)) {
            getCtrlView().setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        if (maxTextLength > 0) {
            // Replaces any filters already on the view; typed or pasted text beyond the cap is cut
            // off.
            getCtrlView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
        }
    }

    @Override
    public InputResult getValue(Context context) {
        // Trimmed text, e.g. "  abc " becomes "abc"; whitespace-only input trims to an empty
        // string.
        setText(getCtrlView().getText().toString().trim());
        if (!Utils.stringIsValid(getText())) {
            // A blank optional row is not an error: it yields DEFAULT with no result.
            if (isNecessary()) {
                return emptyResult(context);
            }
            return new InputResult(EnumConst.ResultType.DEFAULT);
        }
        // Patterns are alternatives: with {digits only, letters only}, "abc" passes on the second;
        // matches() needs the whole trimmed text to match, not a part of it.
        if (patterns != null && patterns.length > 0) {
            boolean matched = false;
            for (Pattern pattern : patterns) {
                if (pattern != null && pattern.matcher(getText()).matches()) {
                    matched = true;
                    break;
                }
            }
            // Also reached when every entry is null, since a null pattern never counts as a match.
            if (!matched) {
                Utils.toast(context, "亲，" + getClearHtmlName() + "格式不正确哦~ ");
                return new InputResult(EnumConst.ResultType.ERROR);
            }
        }
        // NORMAL carries the trimmed string.
        return new InputResult(EnumConst.ResultType.NORMAL, getText());
    }
}
