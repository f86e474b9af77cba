/*
 * Drives a KeyboardView loaded from the letters_digit_keyboard layout as the typing surface for
 * one EditText. Each key press goes through onKeyPressed, which edits the field's text at the
 * cursor. The delete key removes the character before the cursor. The done key hides the panel and
 * passes the whole text to the OnKeyBoardClick callback. Any other code is inserted as a
 * character. showKeyboard and hideKeyboard change only visibility, and hideSoftInputMethod keeps
 * the system keyboard off a field.
 */
package com.beldetor.library.view.customkeyboardview.tools;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.library.R;

/**
 * On-screen keyboard of digits and capital letters for a VIN field, shown in the screen's own
 * keyboard panel instead of the system keyboard. Its done key hides it and hands on the text.
 */
public class LettersDigitKeyboardUtil {

    public interface OnKeyBoardClick {
        void onClickOk(String val);
    }

    private final Activity activity;
    private final LinearLayout llKeyboard;
    private final KeyboardView keyboardView;
    private final EditText editText;
    private OnKeyBoardClick onKeyBoardClick;

    public LettersDigitKeyboardUtil(Activity activity, LinearLayout llKeyboard, TextView tvCloseKeyboard,
                                    KeyboardView keyboardView, EditText editText) {
        this.activity = activity;
        this.llKeyboard = llKeyboard;
        this.keyboardView = keyboardView;
        this.editText = editText;
        keyboardView.setKeyboard(new Keyboard(activity, R.xml.letters_digit_keyboard));
        // Turns off the pop-up preview that would otherwise show above each pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // Only onKey is handled; the other callbacks are empty, so swipes and text input
                // do nothing.
                onKeyPressed(primaryCode);
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    private void onKeyPressed(int primaryCode) {
        Editable editable = editText.getText();
        // Edits happen at the selection start, which is the cursor when nothing is selected; a
        // selected range is not replaced.
        int start = editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Nothing happens at position 0; with the cursor at 3, delete(2, 3) removes the third
            // character.
            if (editable != null && start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            hideKeyboard();
            if (onKeyBoardClick != null) {
                // The text is passed after the panel is hidden; null text arrives as an empty
                // string.
                onKeyBoardClick.onClickOk(editable == null ? "" : editable.toString());
            }
        } else {
            // The key code is the character itself, e.g. code 65 inserts "A"; Math.max turns a -1
            // selection start into an insert at the front.
            editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
        }
    }

    public void setOnKeyBoardClick(OnKeyBoardClick onKeyBoardClick) {
        this.onKeyBoardClick = onKeyBoardClick;
    }

    public void showKeyboard() {
        llKeyboard.setVisibility(View.VISIBLE);
        // The keyboard view is made visible too, in case it was hidden on its own; hideKeyboard
        // hides only the panel.
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        llKeyboard.setVisibility(View.GONE);
    }

    /**
     * Keeps the system keyboard away from the field, so that only this one types into it.
     */
    public void hideSoftInputMethod(EditText et) {
        // Stops the field from opening the system keyboard on focus, and hides one already shown
        // for this window.
        et.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }
}
