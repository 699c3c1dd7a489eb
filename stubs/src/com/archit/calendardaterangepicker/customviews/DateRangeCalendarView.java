// Stand-in for DateRangeCalendarView (not served here): a LinearLayout showing one month of day cells
// (with previous/next month buttons); a first tap picks a start day, a second tap completes the range,
// and the listener hears of both.
package com.archit.calendardaterangepicker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Draws one month of day cells in a fixed six-by-seven grid, under a header with month arrows and
 * a weekday row, and keeps the picked range in startDate and endDate as start-of-day calendars. A
 * tap on a day cell reads the millisecond tag that refresh stored on it and goes through
 * selectDate, which updates the range, redraws, and then passes the listener clones of the dates.
 * refresh rebuilds every cell from shownMonth. Cells before the first day and after the last day
 * are left blank and untagged, so taps on them do nothing. It colors the range ends and the days
 * between them.
 */
public class DateRangeCalendarView extends LinearLayout {

    public interface CalendarListener {
        void onFirstDateSelected(Calendar startDate);

        void onDateRangeSelected(Calendar startDate, Calendar endDate);
    }

    private static final int SELECTED_BG = 0xFF2196F3;
    private static final int IN_RANGE_BG = 0xFFBBDEFB;
    private static final int TEXT = 0xDE000000;
    private static final int MUTED_TEXT = 0xFF9E9E9E;

    private CalendarListener listener;
    private Calendar startDate;   // start of day, or null
    private Calendar endDate;     // start of day, or null while only the first day is picked

    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    private final Calendar shownMonth = Calendar.getInstance();
    private final TextView title;
    private final TextView[] cells = new TextView[42];

    public DateRangeCalendarView(Context context) {
        this(context, null);
    }

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        title = cell();
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.addView(monthButton("\u2039", -1), new LayoutParams(dp(48), dp(48)));
        header.addView(title, new LayoutParams(0, dp(48), 1f));
        header.addView(monthButton("\u203A", 1), new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekdays = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        int first = shownMonth.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            TextView name = cell();
            name.setText(names[(first - 1 + i) % 7 + 1]);
            name.setTextColor(MUTED_TEXT);
            weekdays.addView(name, new LayoutParams(0, dp(32), 1f));
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof Long) {
                    Calendar day = Calendar.getInstance();
                    day.setTimeInMillis((Long) v.getTag());
                    selectDate(day);
                }
            }
        };
        for (int r = 0; r < 6; r++) {
            LinearLayout week = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView day = cell();
                day.setOnClickListener(dayClick);
                cells[r * 7 + c] = day;
                week.addView(day, new LayoutParams(0, dp(40), 1f));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        showMonthOf(shownMonth);
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        listener = calendarListener;
    }

    /** Shows the given range as selected (without calling the listener) and turns to its first month. */
    public void setSelectedDateRange(Calendar start, Calendar end) {
        if (start == null || end == null) {
            resetAllSelectedViews();
            return;
        }
        Calendar a = startOfDay(start);
        Calendar b = startOfDay(end);
        startDate = a.after(b) ? b : a;
        endDate = a.after(b) ? a : b;
        showMonthOf(startDate);
    }

    /**
     * Acts as a tap on the given day: with no day or a whole range picked, it becomes the first day
     * (onFirstDateSelected); with only a first day picked, the two days make the range, earlier
     * first (onDateRangeSelected; tapping the first day again makes a one-day range).
     */
    public void selectDate(Calendar date) {
        Calendar day = startOfDay(date);
        if (startDate == null || endDate != null) {
            startDate = day;
            endDate = null;
            refresh();
            if (listener != null) {
                listener.onFirstDateSelected((Calendar) startDate.clone());
            }
        } else {
            if (day.before(startDate)) {
                endDate = startDate;
                startDate = day;
            } else {
                endDate = day;
            }
            refresh();
            if (listener != null) {
                listener.onDateRangeSelected((Calendar) startDate.clone(), (Calendar) endDate.clone());
            }
        }
    }

    /** The first picked day (start of day), or null. */
    public Calendar getStartDate() {
        return startDate == null ? null : (Calendar) startDate.clone();
    }

    /** The last day of the picked range (start of day), or null while no range is complete. */
    public Calendar getEndDate() {
        return endDate == null ? null : (Calendar) endDate.clone();
    }

    public void resetAllSelectedViews() {
        startDate = null;
        endDate = null;
        refresh();
    }

    // ---- drawing the month ----

    private void showMonthOf(Calendar date) {
        shownMonth.setTimeInMillis(startOfDay(date).getTimeInMillis());
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        refresh();
    }

    private void refresh() {
        title.setText(monthFormat.format(shownMonth.getTime()));
        Calendar day = (Calendar) shownMonth.clone();
        int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int month = day.get(Calendar.MONTH);
        long from = startDate == null ? Long.MAX_VALUE : startDate.getTimeInMillis();
        long to = endDate == null ? from : endDate.getTimeInMillis();
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            if (i < lead || day.get(Calendar.MONTH) != month) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            long millis = day.getTimeInMillis();
            boolean edge = millis == from || millis == to;
            boolean inside = millis > from && millis < to;
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            cell.setTag(millis);
            cell.setTextColor(edge ? Color.WHITE : TEXT);
            cell.setBackgroundColor(edge ? SELECTED_BG : inside ? IN_RANGE_BG : Color.TRANSPARENT);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static Calendar startOfDay(Calendar date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date.getTimeInMillis());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private TextView monthButton(String text, final int delta) {
        TextView b = cell();
        b.setText(text);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shownMonth.add(Calendar.MONTH, delta);
                refresh();
            }
        });
        return b;
    }

    private TextView cell() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setTextColor(TEXT);
        return t;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
