/*
 * Native helpers that a page in the X5 WebView can call: an image viewer, a date-range picker, and
 * speech input. Both the picker and the speech helper are given the name of a JavaScript function
 * as a callback. The context and web view given at construction are used by every method; the
 * speech helper hands its recognized text back to the page by loading a javascript: URL.
 */
package com.beldetor.util.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.filter.util.PhotoBrowserActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.speech.SpeechHelper;
import com.beldetor.library.view.calendarselector.CalendarSelectorDialog;
import com.beldetor.library.view.calendarselector.SimpleMonthAdapter;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class JSComponent {
    private Context mContext;
    private WebView mWebView;

    public JSComponent(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /**
     * The array is laid out like HtmlUtils' photobrowser pieces: the first element is the image
     * list and the last is "selectedIndex=N". With fewer than two elements, nothing happens.
     */
    protected void photosBrowser(String[] arrImgUrls) {
        if (arrImgUrls != null && arrImgUrls.length > 1) {
            String imgUrls = arrImgUrls[0];
            String selectedIndexBody = arrImgUrls[arrImgUrls.length - 1];
            String selectedIndexStr = selectedIndexBody.substring("selectedIndex=".length());
            int selectedIndex = 0;
            // A non-numeric index falls back to 0 rather than being parsed, so "selectedIndex=x"
            // opens the first image.
            if (Utils.isNumeric(selectedIndexStr)) {
                selectedIndex = Integer.parseInt(selectedIndexStr);
            }

            String tag = "图片浏览";
            if (mContext instanceof Activity) {
                tag =
                        ((TextView) ((Activity) mContext).findViewById(R.id.tvTitle)).getText()
                                .toString();
            }
            Intent intent = new Intent(mContext, PhotoBrowserActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("imgUrls", imgUrls);
            intent.putExtra("selectedIndex", selectedIndex);
            mContext.startActivity(intent);
        }
    }

    protected void calendarSelectorDialog(long startDateTime, long endDateTime, String callBack) {
        CalendarSelectorDialog calendarSelectorDialog = null;
        // A value of 0 for either bound passes null, so the dialog opens without that preset day.
        // Any other value becomes a CalendarDay. The callback name and web view are handed to the
        // dialog.
        calendarSelectorDialog = new CalendarSelectorDialog(mContext, true, callBack, mWebView,
                startDateTime == 0 ? null :
                        new SimpleMonthAdapter.CalendarDay(startDateTime),
                endDateTime == 0 ? null :
                        new SimpleMonthAdapter.CalendarDay(endDateTime));
        calendarSelectorDialog.show();
    }

    protected void voice(String url, final String callBack) {
        // For example, with callBack "onVoice" and recognized text hi, the page receives
        // javascript:onVoice("hi").
        new SpeechHelper(mContext, new SpeechHelper.SimpleCallback<String>() {
            @Override
            public void report(String data) {
                // quote the recognized text so it stays a JS string literal
                mWebView.loadUrl("javascript:" + callBack + "(" + JSONObject.quote(data) + ")");
            }
        }).show();
    }
}
