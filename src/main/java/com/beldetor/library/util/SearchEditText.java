/*
 * A single-line EditText whose keyboard action key is set to search. When the IME search action or
 * an Enter key-down arrives and a listener is registered, it hides the soft keyboard and then
 * calls the listener with the view. Without a listener the event is returned as unhandled, so
 * default handling goes on.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索框：键盘上的搜索（或回车）键触发 OnSearchClickListener
 */
public class SearchEditText extends EditText {

    public interface OnSearchClickListener {
        void onSearchClick(android.view.View view);
    }

    private OnSearchClickListener onSearchClickListener;

    public SearchEditText(Context context) {
        // Chains through the three-argument constructor with the platform editTextStyle, so the
        // setup below runs for every constructor.
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the search action and a hardware or soft Enter; only the Enter
                // key-down counts, so an Enter key-up alone does not trigger a search.
                boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (search && onSearchClickListener != null) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    onSearchClickListener.onSearchClick(v);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }
}
