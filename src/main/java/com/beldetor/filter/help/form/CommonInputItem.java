/*
 * Base for one form row: binds a row layout to a title, a required marker and a single control,
 * and reads the entered value back as an InputResult. A caller sets the row view with
 * setLayoutView and then calls initCtrlView. initCtrlView looks up the child views, picks the text
 * box or the selector box through isEditable, applies the hint, writes the stored text and tag,
 * and lets the subclass attach its listeners. Text and initTag live on the item, so they can be
 * set before the view exists and pushed again later with initTextAndTag. Subclasses implement
 * getValue and use emptyResult for a blank required row.
 */
package com.beldetor.filter.help.form;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.library.util.Utils;

/**
 * 表单项的基类：一行表单（标题、必填标记、输入控件）
 * <p>
 * 行布局里有 tvName（标题）、tvNecessary（必填标记）、etInput（输入框）、tvInput（选择框）和 ivRightArrow（箭头）。
 * 先 setLayoutView，再 initCtrlView；取值用 getValue。
 */
public abstract class CommonInputItem {

    private String name;
    /**
     * Nullable Boolean: isNecessary treats null as not required, while getNecessary returns it
     * unchanged.
     */
    private Boolean necessary;
    private boolean htmlOfName;

    private String text;// 初始文本
    private Object initTag;// 初始值（如id）

    private View layoutView;// 整行布局
    private TextView ctrlView;// 输入控件

    private CommonInputCallBack inputCallBack;
    private String hint;

    protected boolean isShowErrorInfo = true;// 为空时是否直接提示

    public CommonInputItem(String name, Boolean necessary) {
        this.name = name;
        this.necessary = necessary;
    }

    public CommonInputItem(String name, Boolean necessary, boolean htmlOfName) {
        this.name = name;
        this.necessary = necessary;
        this.htmlOfName = htmlOfName;
    }

    /**
     * 获取表单项的输入结果
     */
    public abstract InputResult getValue(Context context);

    /**
     * 绑定控件的点击/选择事件
     */
    public abstract void initListener(Context context);

    /**
     * 查找控件，显示标题和必填标记，填入初始值并绑定事件
     */
    public void initCtrlView(Context context) {
        // Requires setLayoutView first, because layoutView is dereferenced here without a null
        // check.
        TextView tvName = (TextView) layoutView.findViewById(R.id.tvName);
        // With htmlOfName the title is rendered as HTML markup, and getClearHtmlName gives the
        // tag-free form for messages.
        if (htmlOfName) {
            tvName.setText(Html.fromHtml(name));
        } else {
            tvName.setText(name);
        }
        updateNecessaryView();

        // 行布局同时有输入框 etInput 和选择框 tvInput（带箭头 ivRightArrow），按类型只显示其一
        TextView etInput = (TextView) layoutView.findViewById(R.id.etInput);
        TextView tvInput = (TextView) layoutView.findViewById(R.id.tvInput);
        View ivRightArrow = layoutView.findViewById(R.id.ivRightArrow);
        // ctrlView is chosen once here, and later hint, tag and text reads and writes go through
        // it.
        ctrlView = isEditable() ? etInput : tvInput;
        View other = isEditable() ? tvInput : etInput;
        if (other != null) {// 只有一种控件的行（如备注）没有另一个
            other.setVisibility(View.GONE);
        }
        ctrlView.setVisibility(View.VISIBLE);
        if (ivRightArrow != null) {
            // The arrow marks a selector row, so it is hidden when the row takes typed input.
            ivRightArrow.setVisibility(isEditable() ? View.GONE : View.VISIBLE);
        }
        // 默认提示：输入型“请输入”，选择型“请选择”
        ctrlView.setHint(hint != null ? hint : (isEditable() ? "请输入" : "请选择"));
        // Initial values are written before initListener runs, so the listeners and filters a
        // subclass adds are not in place yet when this text is set.
        initTextAndTag(context);
        initListener(context);
    }

    /**
     * 控件是否可直接输入文字
     */
    protected boolean isEditable() {
        return false;
    }

    /**
     * 将text和initTag写入控件
     */
    public void initTextAndTag(Context context) {
        // Before initCtrlView there is no control, so the values stay in the fields until
        // initCtrlView calls this.
        if (ctrlView == null) {
            return;
        }
        // 先Tag后文本：文本监听（如销售方式）读的是新Tag
        ctrlView.setTag(initTag);
        ctrlView.setText(text == null ? "" : text);
    }

    /**
     * Stores the new text and tag, then pushes them to the control if it already exists.
     */
    public void initTextAndTag(String text, Object tag, Context context) {
        this.text = text;
        this.initTag = tag;
        initTextAndTag(context);
    }

    private void updateNecessaryView() {
        // The setters below may run before setLayoutView; in that case the marker is drawn later
        // by initCtrlView.
        if (layoutView == null) {
            return;
        }
        TextView tvNecessary = (TextView) layoutView.findViewById(R.id.tvNecessary);
        tvNecessary.setText(isNecessary() ? "*" : "");
    }

    /**
     * 更新必填状态并刷新必填标记
     */
    public void updateNecessary(Boolean isNecessary) {
        this.necessary = isNecessary;
        updateNecessaryView();
    }

    /**
     * Changes only titles drawn by a later initCtrlView, but affects getClearHtmlName at once.
     */
    public void setIsHtmlOfName(boolean htmlOfName) {
        this.htmlOfName = htmlOfName;
    }

    public void setIsNecessary(boolean necessary) {
        this.necessary = necessary;
        updateNecessaryView();
    }

    public boolean isNecessary() {
        return necessary != null && necessary;
    }

    public Boolean getNecessary() {
        return necessary;
    }

    public String getName() {
        return name;
    }

    /**
     * 去掉html标签后的名称，用于提示
     */
    public String getClearHtmlName() {
        return htmlOfName ? Utils.delHTMLTag(name) : name;
    }

    public String getText() {
        return text;
    }

    /**
     * Changes the stored text only; the control shows it after initTextAndTag, and getValue
     * overwrites it with what the control holds.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setInitTag(Object initTag) {
        this.initTag = initTag;
    }

    public View getLayoutView() {
        return layoutView;
    }

    public void setLayoutView(View layoutView) {
        this.layoutView = layoutView;
    }

    /**
     * 输入框的提示文字
     */
    public void setHint(String hint) {
        // Stored so that initCtrlView uses it in place of the default; applied at once if the
        // control exists, where null clears the hint instead of restoring the default.
        this.hint = hint;
        if (ctrlView != null) {
            ctrlView.setHint(hint);
        }
    }

    public TextView getCtrlView() {
        return ctrlView;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CommonInputItem setShowErrorInfo(boolean showErrorInfo) {
        this.isShowErrorInfo = showErrorInfo;
        return this;
    }

    public CommonInputCallBack getInputCallBack() {
        return inputCallBack;
    }

    public void setInputCallBack(CommonInputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /**
     * 必填为空时的结果：直接提示并返回ERROR，或返回带名称的EMPTY由调用方汇总提示
     */
    protected InputResult emptyResult(Context context) {
        // Example: a required row titled Phone left blank either shows a toast and yields ERROR,
        // or, after setShowErrorInfo(false), yields EMPTY carrying "Phone" so the caller can name
        // all blank rows in one message.
        if (isShowErrorInfo) {
            Utils.toast(context, "亲，" + getClearHtmlName() + "不能为空哦~ ");
            return new InputResult(EnumConst.ResultType.ERROR);
        }
        return new InputResult(EnumConst.ResultType.EMPTY, getClearHtmlName());
    }
}
