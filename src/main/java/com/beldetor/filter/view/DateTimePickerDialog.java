/*
 * Turns a TextView into a date field: the constructor hooks its click to show(). show() builds the
 * item list, and quick picks or the calendar both end in setDate. That method stores a Date in the
 * view's tag and shows it formatted with ValueConst.dateFormat; clearing sets both the tag and the
 * text to empty. Callers read the tag to get the value.
 */
package com.beldetor.filter.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.beldetor.filter.constant.ValueConst;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date choice for a form field with quick picks (tomorrow, in three days, in a week) or a date
 * from the calendar; an optional field can also be cleared. Tapping the field opens it.
 */
public class DateTimePickerDialog {

    /**
     * Parallel to QUICK_NAMES: list item i means QUICK_DAYS[i] days ahead. Both arrays must keep
     * the same length, because onClick uses QUICK_DAYS.length to locate the calendar item.
     */
    private static final int[] QUICK_DAYS = {1, 3, 7};
    private static final String[] QUICK_NAMES = {"明天", "三天后", "一周后"};

    private final Context context;
    private final TextView ctrlView;
    /**
     * Read each time show() builds the list, so setNecessary takes effect on the next open.
     */
    private boolean necessary;

    public DateTimePickerDialog(Context context, TextView ctrlView, boolean necessary) {
        this.context = context;
        this.ctrlView = ctrlView;
        this.necessary = necessary;
        ctrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
    }

    private void show() {
        final List<String> items = new ArrayList<String>();
        for (String name : QUICK_NAMES) {
            items.add(name);
        }
        items.add("选择日期");
        if (!necessary) {
            items.add("清空");
        }
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With three quick picks, indexes 0 to 2 are offsets, 3 opens the
                        // calendar, and 4 clears the field. Index 4 exists only when the field is
                        // not necessary.
                        if (which < QUICK_DAYS.length) {
                            Calendar calendar = Calendar.getInstance();
                            // Keeps the current time of day, unlike the calendar path. For
                            // example, "三天后" tapped on Monday at 15:20 gives Thursday at 15:20.
                            calendar.add(Calendar.DAY_OF_MONTH, QUICK_DAYS[which]);
                            setDate(calendar);
                        } else if (which == QUICK_DAYS.length) {
                            pickDate();
                        } else {
                            ctrlView.setTag(null);
                            ctrlView.setText("");
                        }
                    }
                })
                .show();
    }

    private void pickDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // The month is zero-based, as both DatePicker and Calendar use it. The time is set
                // to midnight, but the milliseconds come from getInstance.
                calendar.set(year, month, dayOfMonth, 0, 0, 0);
                setDate(calendar);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked; the minimum sits one second before the current
        // moment.
        picker.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        picker.show();
    }

    private void setDate(Calendar calendar) {
        ctrlView.setTag(calendar.getTime());
        ctrlView.setText(ValueConst.dateFormat.format(calendar.getTime()));
    }
}
