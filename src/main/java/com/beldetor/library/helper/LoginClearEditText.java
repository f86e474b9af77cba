/*
 * Builds a login input row in code: an EditText and a clear button are appended to the given
 * layout, and a text watcher shows the button only while the field holds text.
 */
package com.beldetor.library.helper;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 登录页的输入框：放进给定的布局，输入内容后出现清除按钮
 */
public class LoginClearEditText {
    private EditText editText;
    private TextView btnClear;

    public LoginClearEditText(Context ctx, LinearLayout layout, boolean isPassword, String hint) {
        editText = new EditText(ctx);
        editText.setHint(hint);
        editText.setSingleLine(true);
        // Color 0 is fully transparent, so the field draws no background of its own.
        editText.setBackgroundColor(0);
        if (isPassword)
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Width 0 with weight 1 lets the field take whatever space the button leaves in a
        // horizontal layout.
        layout.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        btnClear = new TextView(ctx);
        btnClear.setText("×");
        btnClear.setPadding(20, 0, 20, 0);
        // Hidden at start because the new field is empty.
        btnClear.setVisibility(View.GONE);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which hides the button again.
                editText.setText("");
            }
        });
        // Added after the field, so it sits at the field's end.
        layout.addView(btnClear, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on typing, clearing and setText alike, so the button's visibility always
                // follows the current text length.
                btnClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }
}
