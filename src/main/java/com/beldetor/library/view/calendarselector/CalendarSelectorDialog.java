/*
 * Bottom-sheet dialog hosting a DayPickerView that delivers the chosen date range either to a
 * TextView or to a JavaScript function in a WebView. Each constructor stores the initial range and
 * target view, then builds the content through initContainerView, which registers the dialog as
 * the picker's controller. The picker calls back into onDateRangeSelected, which writes the result
 * to the chosen target and dismisses the dialog. isFromJs selects the target, and reload decides
 * whether the WebView reloads after the JavaScript call.
 */
package com.beldetor.library.view.calendarselector;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.library.R;
import com.beldetor.library.util.Utils;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarSelectorDialog extends Dialog implements DatePickerController {

    /**
     * Assigned in initContainerView and only usable after the constructor has called it.
     */
    private DayPickerView dayPickerView;

    /**
     * Initial range given to the picker; firstCalendar is replaced by a new CalendarDay when null,
     * while lastCanlendar may stay null.
     */
    private SimpleMonthAdapter.CalendarDay firstCalendar = null;
    private SimpleMonthAdapter.CalendarDay lastCanlendar = null;

    /**
     * False writes the range to ctrlView; true calls jsCallback on webView and needs both to be
     * set.
     */
    private boolean isFromJs = false;
    /**
     * When non-null, passed as a third argument to the JavaScript callback.
     */
    private String dateType;

    /**
     * Defaults to true and is read only when a range is picked, so setReload must be called before
     * that.
     */
    private boolean reload = true;

    private TextView ctrlView;

    private WebView webView;
    private String jsCallback;

    /**
     * ctrlView is stored as a TextView or a WebView according to its type; a view of any other
     * type fills neither field.
     */
    public CalendarSelectorDialog(Context context, boolean isFromJs, String jsCallback, View ctrlView, SimpleMonthAdapter.CalendarDay firstCanlendar, SimpleMonthAdapter.CalendarDay lastCanlendar) {
        super(context, R.style.bottom_dialog_style);
        this.firstCalendar = firstCanlendar;
        this.lastCanlendar = lastCanlendar;

        if (ctrlView instanceof TextView) {
            this.ctrlView = (TextView) ctrlView;
        } else if (ctrlView instanceof WebView) {
            this.webView = (WebView) ctrlView;
        }
        this.isFromJs = isFromJs;
        this.jsCallback = jsCallback;


        View contentView = initContainerView();
        this.setContentView(contentView);
    }

    /**
     * Same as the constructor above, with the extra dateType forwarded to the JavaScript callback.
     */
    public CalendarSelectorDialog(Context context, boolean isFromJs, String jsCallback, String dateType, View ctrlView, SimpleMonthAdapter.CalendarDay firstCanlendar, SimpleMonthAdapter.CalendarDay lastCanlendar) {
        super(context, R.style.bottom_dialog_style);
        this.firstCalendar = firstCanlendar;
        this.lastCanlendar = lastCanlendar;

        if (ctrlView instanceof TextView) {
            this.ctrlView = (TextView) ctrlView;
        } else if (ctrlView instanceof WebView) {
            this.webView = (WebView) ctrlView;
        }

        this.isFromJs = isFromJs;
        this.jsCallback = jsCallback;
        this.dateType = dateType;

        View contentView = initContainerView();
        this.setContentView(contentView);
    }

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    /**
     * TextView mode with no JavaScript callback.
     */
    public CalendarSelectorDialog(Context context, View ctrlView, SimpleMonthAdapter.CalendarDay firstCanlendar, SimpleMonthAdapter.CalendarDay lastCanlendar) {
        this(context, false, null, ctrlView, firstCanlendar, lastCanlendar);
    }

    /**
     * Called from the constructors, so the range and target fields must already be assigned when
     * it runs.
     */
    public View initContainerView() {
        View contentView = LayoutInflater.from(super.getContext()).inflate(R.layout.dialog_calendar_selector, null);
        ImageView ivTitleBack = (ImageView) contentView.findViewById(R.id.ivTitleBack);
        dayPickerView = (DayPickerView) contentView.findViewById(R.id.dayPickerView);
        dayPickerView.setController(this);

        if (firstCalendar == null) {
            firstCalendar = new SimpleMonthAdapter.CalendarDay();
        }

        // The start day is never null here because of the default just above.
        dayPickerView.setInitedSelectDays(firstCalendar, lastCanlendar);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return contentView;
    }

    @Override
    public int getMaxYear() {
        // Read from the device clock on every call, so the limit moves with the current year.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {

    }

    /**
     * Formats each end of the range as year-month-day with zero-padded month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        if (!isFromJs) {
            // Both ends are shown in red around a separator, and the tag keeps the SelectedDays
            // object so callers can read the range back from the view.
            ctrlView.setText(Html.fromHtml("<font color='#d32f2f'>" + dateFormat.format(selectedDays.getFirst().getDate()) + "</font>" + "至" + "<font color='#d32f2f'>" + dateFormat.format(selectedDays.getLast().getDate()) + "</font>"));
            ctrlView.setTag(selectedDays);
        } else if (isFromJs && Utils.stringIsValid(jsCallback) && webView != null) {


            // pass the range to the page as unix seconds
            if (dateType != null) {
                // Integer division drops the milliseconds, for example 86,400,500 ms gives 86400;
                // dateType is inserted as written, without quotes, so the page receives it as a
                // JavaScript expression.
                webView.loadUrl("javascript:" + jsCallback + "(" + selectedDays.getFirst().getDate().getTime() / 1000 + "," + selectedDays.getLast().getDate().getTime() / 1000 + "," + dateType + ");");
            } else {
                webView.loadUrl("javascript:" + jsCallback + "(" + selectedDays.getFirst().getDate().getTime() / 1000 + "," + selectedDays.getLast().getDate().getTime() / 1000 + ");");
            }

            if (reload) {
                // Runs after loadUrl has queued the callback script.
                webView.reload();
            }
        }
        // Dismissed in every case, including the JavaScript path when its callback or WebView is
        // missing and nothing is delivered.
        dismiss();
    }
}
