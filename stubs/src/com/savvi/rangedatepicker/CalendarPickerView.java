// Stand-in for savvi's range date picker CalendarPickerView (not served here): a LinearLayout showing
// one month of day cells at a time (with previous/next month buttons) that keeps and reports the
// selected days by the selection mode's rules.
package com.savvi.rangedatepicker;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Unlike the library's picker, which lists every month between the bounds in one vertical scroll,
 * this stub pages a single month grid with the header buttons, so only the shown month's days can
 * be tapped.
 */
public class CalendarPickerView extends LinearLayout {

    /** SINGLE: one day. MULTIPLE: any days, a tap toggles. RANGE: two taps select both and all days between. */
    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE
    }

    private static final int SELECTED_BG = 0xFF2196F3;
    private static final int IN_RANGE_BG = 0xFFBBDEFB;
    private static final int TEXT = 0xDE000000;
    private static final int DISABLED_TEXT = 0xFFBDBDBD;

    private long minDay;           // start of the first selectable day
    private long maxExclusive;     // first instant that is no longer selectable
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    private SelectionMode mode = SelectionMode.SINGLE;
    /** Start-of-day millis of the selected days. */
    private final TreeSet<Long> selected = new TreeSet<Long>();

    private final Calendar shownMonth = Calendar.getInstance();
    private final TextView title;
    private final TextView prev;
    private final TextView next;
    private final TextView[] cells = new TextView[42];

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        prev = headerButton("\u2039", -1);
        next = headerButton("\u203A", 1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(TEXT);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.addView(prev, new LayoutParams(dp(48), dp(48)));
        header.addView(title, new LayoutParams(0, dp(48), 1f));
        header.addView(next, new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekdays = row();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        int first = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            TextView name = cell();
            name.setText(names[(first - 1 + i) % 7 + 1]);
            name.setTextColor(DISABLED_TEXT);
            weekdays.addView(name, new LayoutParams(0, dp(32), 1f));
        }
        addView(weekdays);

        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object day = v.getTag();
                if (day instanceof Long) {
                    Date date = new Date((Long) day);
                    if (mode == SelectionMode.MULTIPLE && selected.contains((Long) day)) {
                        selected.remove((Long) day);
                        refresh();
                    } else {
                        selectDate(date);
                    }
                }
            }
        };
        for (int r = 0; r < 6; r++) {
            LinearLayout week = row();
            for (int c = 0; c < 7; c++) {
                TextView day = cell();
                day.setOnClickListener(dayClick);
                cells[r * 7 + c] = day;
                week.addView(day, new LayoutParams(0, dp(40), 1f));
            }
            addView(week);
        }

        Calendar now = Calendar.getInstance();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.YEAR, 1);
        setBounds(now.getTime(), later.getTime());
        refresh();
    }

    /**
     * Sets the selectable days (minDate's day up to, not including, maxDate), the format of the month
     * title, clears the selection and goes back to SINGLE mode.
     */
    public FluentInitializer init(Date minDate, Date maxDate, SimpleDateFormat monthNameFormat) {
        if (minDate == null || maxDate == null || !minDate.before(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate: " + minDate + ", " + maxDate);
        }
        setBounds(minDate, maxDate);
        if (monthNameFormat != null) {
            monthFormat = monthNameFormat;
        }
        mode = SelectionMode.SINGLE;
        selected.clear();
        refresh();
        return new FluentInitializer();
    }

    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode selectionMode) {
            mode = selectionMode != null ? selectionMode : SelectionMode.SINGLE;
            selected.clear();
            refresh();
            return this;
        }

        public FluentInitializer withSelectedDate(Date selectedDate) {
            if (selectedDate != null) {
                selectDate(selectedDate);
                showMonthOf(startOfDay(selectedDate.getTime()));
            }
            return this;
        }
    }

    /**
     * Selects the day of the given date by the mode's rules, as a tap on it does: SINGLE replaces the
     * selection; MULTIPLE adds the day; RANGE starts a new selection unless exactly one day is
     * selected, in which case both days and every day between them become selected. Returns false
     * (and changes nothing) when the day is outside the selectable days.
     */
    public boolean selectDate(Date date) {
        // A null date, or a day outside the selectable range checked below, makes this stub return
        // false and leave the selection unchanged, whereas the library throws
        // IllegalArgumentException.
        if (date == null) {
            return false;
        }
        long day = startOfDay(date.getTime());
        if (day < minDay || day >= maxExclusive) {
            return false;
        }
        switch (mode) {
            case MULTIPLE:
                selected.add(day);
                break;
            case RANGE:
                // When the second day falls before the first, this stub still selects both days
                // and every day between them, while the library drops the first day and starts a
                // new range at the earlier one.
                if (selected.size() == 1) {
                    long other = selected.first();
                    long from = Math.min(other, day);
                    long to = Math.max(other, day);
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(from);
                    while (c.getTimeInMillis() <= to) {
                        selected.add(c.getTimeInMillis());
                        c.add(Calendar.DAY_OF_MONTH, 1);
                    }
                } else {
                    selected.clear();
                    selected.add(day);
                }
                break;
            default:
                selected.clear();
                selected.add(day);
                break;
        }
        refresh();
        return true;
    }

    /** The selected days (at the start of each day), earliest first. */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<Date>();
        for (Long day : selected) {
            dates.add(new Date(day));
        }
        return dates;
    }

    public void clearSelectedDates() {
        selected.clear();
        refresh();
    }

    public SelectionMode getSelectionMode() {
        return mode;
    }

    // ---- drawing the month ----

    private void setBounds(Date minDate, Date maxDate) {
        minDay = startOfDay(minDate.getTime());
        maxExclusive = maxDate.getTime();
        showMonthOf(minDay);
    }

    private void showMonthOf(long millis) {
        shownMonth.setTimeInMillis(startOfDay(millis));
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        refresh();
    }

    private void moveMonth(int delta) {
        Calendar target = (Calendar) shownMonth.clone();
        target.add(Calendar.MONTH, delta);
        if (monthHasSelectableDay(target)) {
            shownMonth.setTimeInMillis(target.getTimeInMillis());
            refresh();
        }
    }

    private boolean monthHasSelectableDay(Calendar monthStart) {
        Calendar end = (Calendar) monthStart.clone();
        end.add(Calendar.MONTH, 1);
        return monthStart.getTimeInMillis() < maxExclusive && end.getTimeInMillis() > minDay;
    }

    private void refresh() {
        if (title == null) {
            return;
        }
        title.setText(monthFormat.format(shownMonth.getTime()));
        Calendar p = (Calendar) shownMonth.clone();
        p.add(Calendar.MONTH, -1);
        prev.setEnabled(monthHasSelectableDay(p));
        prev.setAlpha(prev.isEnabled() ? 1f : 0.3f);
        Calendar n = (Calendar) shownMonth.clone();
        n.add(Calendar.MONTH, 1);
        next.setEnabled(monthHasSelectableDay(n));
        next.setAlpha(next.isEnabled() ? 1f : 0.3f);

        Calendar day = (Calendar) shownMonth.clone();
        int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int month = day.get(Calendar.MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            if (i < lead || day.get(Calendar.MONTH) != month) {
                cell.setText("");
                cell.setTag(null);
                cell.setEnabled(false);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            long millis = day.getTimeInMillis();
            boolean selectable = millis >= minDay && millis < maxExclusive;
            boolean isSelected = selected.contains(millis);
            boolean isEdge = isSelected && (mode != SelectionMode.RANGE
                    || millis == selected.first() || millis == selected.last());
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            cell.setTag(selectable ? millis : null);
            cell.setEnabled(selectable);
            cell.setTextColor(isEdge ? Color.WHITE : selectable ? TEXT : DISABLED_TEXT);
            cell.setBackgroundColor(isEdge ? SELECTED_BG : isSelected ? IN_RANGE_BG : Color.TRANSPARENT);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private TextView headerButton(String text, final int delta) {
        TextView b = cell();
        b.setText(text);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(delta);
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

    private LinearLayout row() {
        LinearLayout r = new LinearLayout(getContext());
        r.setOrientation(HORIZONTAL);
        r.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return r;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
