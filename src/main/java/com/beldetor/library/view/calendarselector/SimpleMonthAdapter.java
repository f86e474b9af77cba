/*
 * Builds each month row on request from its position alone: the year is firstYear plus position /
 * 12 and the month is position % 12, so position 0 is January of firstYear. The picked range lives
 * in one SelectedDays object that taps change through onDayClick and that decides which day cells
 * are drawn highlighted. Every change calls notifyDataSetChanged so visible months redraw.
 * firstYear only moves earlier, when setSelectedDays gets a start in an earlier year, and
 * monthCount is recounted then.
 */
package com.beldetor.library.view.calendarselector;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * One row per month, from January two years back (or of an earlier picked year) to the later of
 * this month and the controller's last year. Each month is a title and a grid of its days.
 */
public class SimpleMonthAdapter extends BaseAdapter {

    /**
     * A day; month counts from 0 as in Calendar.
     */
    public static class CalendarDay implements Serializable {
        int year;
        int month;
        int day;

        /**
         * Today, by the device's clock and default time zone.
         */
        public CalendarDay() {
            this(System.currentTimeMillis());
        }

        public CalendarDay(long timeInMillis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public Date getDate() {
            Calendar calendar = Calendar.getInstance();
            // clear drops the current time of day, so the date falls at midnight at the start of
            // that day.
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTime();
        }

        int compareTo(CalendarDay other) {
            // A spacing of 32 per month exceeds any day number, so order follows year, then month,
            // then day: month 3 day 5 against month 2 day 29 gives 32 + 5 - 29 = 8, a positive
            // result.
            return (year * 12 + month) * 32 + day - ((other.year * 12 + other.month) * 32 + other.day);
        }
    }

    /**
     * The two ends of a picked range.
     */
    public static class SelectedDays<K> implements Serializable {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }

    private final Context context;
    private final DatePickerController controller;
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<CalendarDay>();
    private final CalendarDay today = new CalendarDay();
    private int firstYear;
    private int monthCount;

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        this.context = context;
        this.controller = controller;
        firstYear = today.year - 2;
        countMonths();
    }

    private void countMonths() {
        // Index of the last month shown, as year * 12 + month: today's month or December of the
        // controller's last year, whichever is later.
        int lastMonthIndex = Math.max(today.year * 12 + today.month, controller.getMaxYear() * 12 + 11);
        // E.g. with firstYear Y - 2 and a last year of Y: (Y * 12 + 11) - (Y - 2) * 12 + 1 = 36
        // rows.
        monthCount = lastMonthIndex - firstYear * 12 + 1;
    }

    void setSelectedDays(CalendarDay first, CalendarDay last) {
        selectedDays.setFirst(first);
        selectedDays.setLast(last);
        // Only a start earlier than the first row's year widens the list; a later start leaves
        // firstYear where it is.
        if (first != null && first.year < firstYear) {
            firstYear = first.year;
            countMonths();
        }
        notifyDataSetChanged();
    }

    int getPositionOfMonth(int year, int month) {
        // Clamped to the list, so months before the first row go to 0 and months past the end go
        // to the last row.
        return Math.max(0, Math.min(monthCount - 1, (year - firstYear) * 12 + month));
    }

    int getPositionOfToday() {
        return getPositionOfMonth(today.year, today.month);
    }

    /**
     * First tap (or a tap after a finished range) starts a range, a tap before the start moves
     * it, and a later tap ends the range and hands it to the controller.
     */
    void onDayClick(CalendarDay day) {
        CalendarDay first = selectedDays.getFirst();
        // A tap on the start day itself is not earlier than it, so it ends a one-day range.
        if (first == null || selectedDays.getLast() != null || day.compareTo(first) < 0) {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
            controller.onDayOfMonthSelected(day.year, day.month, day.day);
        } else {
            selectedDays.setLast(day);
            // The controller gets the adapter's own SelectedDays object, which the next tap
            // changes.
            controller.onDateRangeSelected(selectedDays);
        }
        notifyDataSetChanged();
    }

    private boolean isSelected(CalendarDay day) {
        CalendarDay first = selectedDays.getFirst();
        CalendarDay last = selectedDays.getLast();
        if (first == null) {
            return false;
        }
        if (last == null) {
            // With only a start, just that day is highlighted.
            return day.compareTo(first) == 0;
        }
        return day.compareTo(first) >= 0 && day.compareTo(last) <= 0;
    }

    @Override
    public int getCount() {
        return monthCount;
    }

    @Override
    public Object getItem(int position) {
        // The first day of the row's month.
        return new CalendarDay(firstYear + position / 12, position % 12, 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int year = firstYear + position / 12;
        int month = position % 12;
        LinearLayout monthView = new LinearLayout(context);
        monthView.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        monthView.setPadding(0, padding, 0, padding);

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(year + "年" + (month + 1) + "月");
        monthView.addView(title);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // Blank cells before day 1 in a week that starts on Sunday: 0 for a Sunday start, 3 for a
        // Wednesday.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        // Runs until every day is placed and the last week is full, e.g. an offset of 3 and 30
        // days need 33 cells, padded to 35, which makes five rows.
        for (int cell = 0; cell < offset + days || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(context);
                week.setOrientation(LinearLayout.HORIZONTAL);
                monthView.addView(week);
            }
            TextView tvDay = new TextView(context);
            tvDay.setGravity(Gravity.CENTER);
            tvDay.setPadding(0, padding, 0, padding);
            int dayOfMonth = cell - offset + 1;
            // Padding cells stay blank and take no taps.
            if (dayOfMonth >= 1 && dayOfMonth <= days) {
                final CalendarDay day = new CalendarDay(year, month, dayOfMonth);
                tvDay.setText(String.valueOf(dayOfMonth));
                if (isSelected(day)) {
                    tvDay.setBackgroundColor(Color.rgb(0xD3, 0x2F, 0x2F));
                    tvDay.setTextColor(Color.WHITE);
                }
                tvDay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick(day);
                    }
                });
            }
            // Weight 1 with width 0 splits each week into seven equal columns.
            week.addView(tvDay, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return monthView;
    }
}
