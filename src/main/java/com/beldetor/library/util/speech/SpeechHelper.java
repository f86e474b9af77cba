package com.beldetor.library.util.speech;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Stand-in for the speech-recognition SDK (a microphone and a cloud service): show() opens a
 * dialog where the recognized text is entered, and reports it on 确定.
 */
public class SpeechHelper {

    public interface SimpleCallback<T> {
        void report(T result);
    }

    private Context context;
    private SimpleCallback<String> callback;

    public SpeechHelper(Context context, SimpleCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        final EditText input = new EditText(context);
        input.setHint("请说话");
        new AlertDialog.Builder(context).setTitle("语音输入").setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        if (callback != null && text.length() > 0)
                            callback.report(text);
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
