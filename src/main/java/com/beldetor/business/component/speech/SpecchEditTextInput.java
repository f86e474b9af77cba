/*
 * Wraps a layout view as a form input whose text can be typed or dictated. setLinearLayout must be
 * called before initView, because initView reads everything from that view. initView fills the
 * optional title and required mark, caps the text length and wires the voice button. getValue
 * later reads the trimmed text back as the form result.
 */
package com.beldetor.business.component.speech;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.speech.SpeechHelper;

/**
 * 可语音输入的多行文本（日志、备注、审核意见）。setLinearLayout 给出含 tvName、tvNecessary、
 * etLog、imageBtn 的布局（如 common_edit_text），initView 填标题和必填标记，imageBtn 语音识别的
 * 文字插到 etLog 的光标处。
 */
public class SpecchEditTextInput extends CommonInputItem {
    /**
     * Applied to etLog's text through an InputFilter, so text inserted from speech is cut at the
     * same limit as typed text.
     */
    public static final int MAX_TEXT_LENGTH = 1000;

    private View linearLayout;
    private EditText etLog;

    public SpecchEditTextInput(String name, Boolean necessary) {
        super(name, necessary);
    }

    public void setLinearLayout(View linearLayout) {
        this.linearLayout = linearLayout;
    }

    public void initView(Context context) {
        setLayoutView(linearLayout);
        TextView tvName = (TextView) linearLayout.findViewById(R.id.tvName);
        if (tvName != null) {
            tvName.setText(Utils.toString(getName()));
        }
        TextView tvNecessary = (TextView) linearLayout.findViewById(R.id.tvNecessary);
        if (tvNecessary != null) {
            tvNecessary.setText(isNecessary() ? "*" : "");
        }
        // Unlike the title views, etLog is not checked for null, so the layout must contain it.
        etLog = (EditText) linearLayout.findViewById(R.id.etLog);
        etLog.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT_LENGTH)});
        initListener(context);
    }

    @Override
    public void initListener(final Context context) {
        View imageBtn = linearLayout.findViewById(R.id.imageBtn);
        // Without a voice button the input accepts typed text only.
        if (imageBtn == null) {
            return;
        }
        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SpeechHelper(context, new SpeechHelper.SimpleCallback<String>() {
                    @Override
                    public void report(String text) {
                        if (text != null) {
                            // getSelectionStart returns -1 when there is no cursor. Clamping it to
                            // 0 inserts the text at the start instead of passing an invalid index
                            // to insert.
                            int start = Math.max(etLog.getSelectionStart(), 0);
                            etLog.getText().insert(start, text);
                        }
                    }
                }).show();
            }
        });
    }

    @Override
    public InputResult getValue(Context context) {
        // The trimmed text is also stored with setText, so getText reflects the last read.
        setText(etLog.getText().toString().trim());
        // For text that Utils.stringIsValid rejects, a required field returns emptyResult and an
        // optional one a DEFAULT result. Otherwise the trimmed text is returned as NORMAL; for
        // example, " ok " yields "ok".
        if (!Utils.stringIsValid(getText())) {
            return isNecessary() ? emptyResult(context) : new InputResult(EnumConst.ResultType.DEFAULT);
        }
        return new InputResult(EnumConst.ResultType.NORMAL, getText());
    }

    public EditText getEtLog() {
        return etLog;
    }
}
