package com.beldetor.library.view.calendarselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Scrolling list of months in which a range of days is picked: the first tap sets the start, the
 * second the end.
 */
public class DayPickerView extends ListView {

    private SimpleMonthAdapter adapter;

    public DayPickerView(Context context) {
        super(context);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DatePickerController controller) {
        adapter = new SimpleMonthAdapter(getContext(), controller);
        setAdapter(adapter);
        setSelection(adapter.getPositionOfToday());
    }

    /**
     * Shows a range picked before, and scrolls to its first month.
     */
    public void setInitedSelectDays(SimpleMonthAdapter.CalendarDay first, SimpleMonthAdapter.CalendarDay last) {
        adapter.setSelectedDays(first, last);
        if (first != null) {
            setSelection(adapter.getPositionOfMonth(first.year, first.month));
        }
    }
}
