/*
 * Callbacks for the month list: getMaxYear bounds its last month, the other two report picks.
 */
package com.beldetor.library.view.calendarselector;

/**
 * Receives the picks of a DayPickerView.
 */
public interface DatePickerController {
    int getMaxYear();

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
