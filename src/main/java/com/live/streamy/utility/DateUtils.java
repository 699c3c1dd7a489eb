/*
 * Produces relative-day labels, countdown text and calendar-name resource IDs, mixing java.util
 * Date with Joda. Day comparisons go through DateMidnight in the default zone. String inputs are
 * parsed by DateTimeUtil's plain yyyy-MM-dd HH:mm:ss overload, so bad text resolves to the current
 * moment.
 */
package com.live.streamy.utility;

import android.content.Context;

import com.live.streamy.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

public class DateUtils {

    /**
     * Today has no comma while Yesterday and Tomorrow carry one; any other day gives an empty
     * string.
     */
    public static String getDayString(Date datetime) {
        String day = "";

        if (isToday(new DateTime(datetime)))
            day = "Today";
        else if (isYesterday(new DateTime(datetime)))
            day = "Yesterday,";
        else if (isTomorrow(new DateTime(datetime)))
            day = "Tomorrow,";
        return day;
    }

    public static String getHourMinuteString(Date datetime) {
        // The pattern starts with a space and uses an unpadded 12-hour clock, so 21:05 prints as "
        // 9:05 PM".
        SimpleDateFormat sdf = new SimpleDateFormat(" h:mm a");
        return sdf.format(datetime);
    }

    public static String getDateString(Date datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE',' MMM d y',' h:mm a");
        return sdf.format(datetime);
    }

    public static boolean isToday(DateTime date) {
        // new DateTime(Date) uses the default zone, so the three checks compare calendar days as
        // seen on the device.
        return new DateMidnight().equals(date.toDateMidnight());
    }

    public static boolean isYesterday(DateTime date) {
        return new DateMidnight().minusDays(1).equals(date.toDateMidnight());
    }

    public static boolean isTomorrow(DateTime date) {
        return new DateMidnight().plusDays(1).equals(date.toDateMidnight());
    }


    /****
     * time earlier  -> time later
     */
    public static String getStartingTimeFrom(Context context, Date timeEarlier, Date timeLater) {
        // Splits the gap by truncation: 98,400,000 ms is 1 day, then 3 hours, then 20 minutes,
        // giving the full format. A negative gap leaves days and hours at zero or below, so it
        // falls to the minute format with a count of zero or less.
        long milliseconds = timeLater.getTime() - timeEarlier.getTime();

        long days = TimeUnit.DAYS.convert(milliseconds, TimeUnit.MILLISECONDS);
        long hour = TimeUnit.HOURS.convert(milliseconds
                - TimeUnit.DAYS.toMillis(days), TimeUnit.MILLISECONDS);
        long minutes = TimeUnit.MINUTES.convert(milliseconds
                - TimeUnit.DAYS.toMillis(days)
                - TimeUnit.HOURS.toMillis(hour), TimeUnit.MILLISECONDS);
        String startingTime;
        if (days > 0) {
            // Full format
            startingTime = context.getString(R.string.main_venue_item_starting_time_full_format, days, hour, minutes);
        } else if (hour > 0) {
            // hour minute format
            startingTime = context.getString(R.string.main_venue_item_starting_time_hour_minute_format, hour, minutes);
        } else {
            // minute format
            startingTime = context.getString(R.string.main_venue_item_starting_time_minute_format, minutes);
        }
        return startingTime;
    }


    /**
     * Builds a new SimpleDateFormat in the default locale on each call; an invalid pattern makes
     * the constructor throw IllegalArgumentException.
     */
    public static String dateToStringDate(Date date, String stringFormat) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(stringFormat);
        return dateFormat.format(date);
    }

    public static int getDayOfMonth(final String dateStr) {
        return DateTimeUtil.toDateTimeFromString(dateStr).getDayOfMonth();
    }

    public static int getDayOfWeek(final String dateStr) {
        return DateTimeUtil.toDateTimeFromString(dateStr).getDayOfWeek();
    }

    /**
     * Returns a string resource ID; Joda numbers days from 1 for Monday to 7 for Sunday, matching
     * the private switch.
     */
    public static int getDayOfWeekName(final String dateStr) {
        return getDayOfWeekName(DateTimeUtil.toDateTimeFromString(dateStr).getDayOfWeek());
    }

    /**
     * Expects 1 to 12 and returns a string resource ID; any other number falls back to January.
     */
    public static int getNameOfMonth(final int monthNumber) {
        switch (monthNumber) {
            case 1:
                return R.string.january;
            case 2:
                return R.string.february;
            case 3:
                return R.string.march;
            case 4:
                return R.string.april;
            case 5:
                return R.string.may;
            case 6:
                return R.string.june;
            case 7:
                return R.string.july;
            case 8:
                return R.string.august;
            case 9:
                return R.string.september;
            case 10:
                return R.string.october;
            case 11:
                return R.string.november;
            case 12:
                return R.string.december;
            default:
                return R.string.january;
        }
    }

    /**
     * Values outside 1 to 7 fall back to Monday.
     */
    private static int getDayOfWeekName(final int dayOfWeekNumber) {
        switch (dayOfWeekNumber) {
            case 1:
                return R.string.monday;

            case 2:
                return R.string.tueday;

            case 3:
                return R.string.wednesday;

            case 4:
                return R.string.thursday;

            case 5:
                return R.string.friday;

            case 6:
                return R.string.saturday;

            case 7:
                return R.string.sunday;

            default:
                return R.string.monday;
        }
    }

}
