/*
 * Converts between timestamp strings, Joda DateTime values and display text. Strings arrive in one
 * of two forms: ISO-8601 with a separate offset, which reformatTimeZoneID first normalises to
 * +hh:mm, or plain yyyy-MM-dd HH:mm:ss in the device zone. The formatting methods then build
 * fixed-layout date, time and duration labels. Remaining-time and 24-hour checks measure a Joda
 * Duration against DateTime.now(), so their answers move with the clock; null or empty inputs fall
 * back to the current time, while the ISO parsers throw on malformed text.
 */
package com.live.streamy.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.live.streamy.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.ISODateTimeFormat;

/**
 * This class helps handle time conversion
 */
public class DateTimeUtil {

    public static final String TAG = DateTimeUtil.class.getSimpleName();

    /**
     * Normalises an offset to +hh:mm, a form DateTimeZone.forID accepts. +hh:mm passes through
     * unchanged, and a one-digit hour is zero-padded, so +5:30 becomes +05:30. Null, negative
     * offsets such as -05:00, and any other shape give +00:00; only the shape is checked, so
     * +99:99 is returned as is.
     */
    public static String reformatTimeZoneID(String timeZoneID) {
        // Return GMT timezone if input timezone is null
        if (timeZoneID == null) {
            return "+00:00";
        }

        boolean invalid = false;

        // Return this timeZoneID if following the tz pattern
        if (timeZoneID.matches("\\+[0-9]{2}:[0-9]{2}")) {
            return timeZoneID;
        }
        // Try reformatting it
        else if (timeZoneID.matches("\\+([0-9]{1}):([0-9]{2})")) {
            // Convert timezone format +x:yy to +0x:yy
            Pattern pattern = Pattern.compile("\\+([0-9]{1}):([0-9]{2})");
            Matcher matcher = pattern.matcher(timeZoneID);

            boolean found = matcher.find();
            if (!found ||
                    matcher.groupCount() != 2) {
                invalid = true;
            } else {
                String newTimeZoneID = String.format("+0%s:%s", matcher.group(1), matcher.group(2));
                return newTimeZoneID;
            }
        }
        // Invalid timeZoneID so log warning message and use GMT
        else {
            invalid = true;
        }

        if (invalid){
            Log.e(TAG, "Invalid timezone ID " + timeZoneID);
            return "+00:00";
        } else {
            return timeZoneID;
        }
    }

    /**
     * Parses the ISODateTimeFormat.dateTime() layout and re-expresses the same instant in
     * timeZoneID. Empty input gives the current time; malformed input throws
     * IllegalArgumentException, unlike the single-argument overload.
     */
    public static DateTime toDateTimeFromString(String dateAndTime, String timeZoneID) {
        if(TextUtils.isEmpty(dateAndTime)){
            return new DateTime();
        }

        final DateTimeFormatter inputFormat = ISODateTimeFormat.dateTime();
        // toDateTime keeps the instant and only changes the zone used for field access, so
        // formatting the result shows wall-clock time at that offset.
        DateTime result = inputFormat.parseDateTime(dateAndTime).toDateTime(DateTimeZone.forID(timeZoneID));
        return result;
    }

    /**
     * Parses in the device's default zone; empty or unparseable text yields the current time
     * instead of an exception, so a bad string reads as now.
     */
    public static DateTime toDateTimeFromString(String dateAndTime) {
        if(TextUtils.isEmpty(dateAndTime)){
            return new DateTime();
        }
        try {
            final DateTimeFormatter inputFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

            DateTime result = inputFormat.parseDateTime(dateAndTime).toDateTime();
            return result;
        } catch (Exception ex){
            return new DateTime();
        }
    }

    /**
     * Null means now. The layout is HH:mm, d MMM yyyy, with the short month name in the default
     * locale, so 9:05 on day 3 begins 09:05, 3.
     */
    public static String getDateString(DateTime dateTime) {

        if(dateTime == null){
            dateTime = new DateTime();
        }

        DateTimeFormatterBuilder formatterBuilder = new DateTimeFormatterBuilder();
        formatterBuilder.
                appendHourOfDay(2).
                appendLiteral(':').
                appendMinuteOfHour(2).
                appendLiteral(',').
                appendLiteral(' ').
                appendDayOfMonth(1).
                appendLiteral(' ').
                appendMonthOfYearShortText().
                appendLiteral(' ').
                appendYear(4, 4);

        return dateTime.toString(formatterBuilder.toFormatter());
    }

    /**
     * No time part; the short weekday comes first and the day is two digits, so day 3 prints as
     * 03.
     */
    public static String getDateStringWithDayWeek(DateTime dateTime){
        if(dateTime == null){
            dateTime = new DateTime();
        }

        DateTimeFormatterBuilder formatterBuilder = new DateTimeFormatterBuilder();
        formatterBuilder.
                appendDayOfWeekShortText().
                appendLiteral(", ").
                appendDayOfMonth(2).
                appendLiteral(' ').
                appendMonthOfYearShortText().
                appendLiteral(' ').
                appendYear(4, 4);

        return dateTime.toString(formatterBuilder.toFormatter());
    }

    public static String getDateStringNoHour(DateTime dateTime) {

        if(dateTime == null){
            dateTime = new DateTime();
        }

        DateTimeFormatterBuilder formatterBuilder = new DateTimeFormatterBuilder();
        formatterBuilder.
                appendDayOfMonth(2).
                appendLiteral(' ').
                appendMonthOfYearShortText().
                appendLiteral(' ').
                appendYear(4, 4);

        return dateTime.toString(formatterBuilder.toFormatter());
    }

    /**
     * The hour is 24-hour and the AM/PM text follows the minutes with no space, so 14:30 renders
     * as 14:30PM in an English locale.
     */
    public static String getTimeString(DateTime dateTime) {

        if(dateTime == null){
            dateTime = new DateTime();
        }

        DateTimeFormatterBuilder formatterBuilder = new DateTimeFormatterBuilder();
        formatterBuilder.
                appendHourOfDay(2).
                appendLiteral(':').
                appendMinuteOfHour(2).
                appendHalfdayOfDayText();

        return dateTime.toString(formatterBuilder.toFormatter());
    }

    /**
     * A null argument reaches both helpers, and each one substitutes its own now().
     */
    public static String getDateTimeString(DateTime dateTime) {

        String dateStr = getDateString(dateTime);
        String timeStr = getTimeString(dateTime);

        return String.format("%s %s", dateStr, timeStr);
    }


    /**
     * After normalising, the zone label is never empty on this path; each string is parsed
     * separately and an empty one becomes now.
     */
    public static String getDurationString(String startTime, String endTime,
                                           String timeZoneID) {

        timeZoneID = reformatTimeZoneID(timeZoneID);

        DateTime start = DateTimeUtil.
                toDateTimeFromString(startTime, timeZoneID);

        DateTime end = DateTimeUtil.
                toDateTimeFromString(endTime, timeZoneID);

        return getDurationString(start, end, timeZoneID);
    }

    /**
     * The first layout shows the start date text once, then both times; the second repeats date
     * and time on each side when the two getDateString texts differ. A (%s) zone label is appended
     * only for a non-empty timeZoneID; when it is empty the zone is still passed, but
     * String.format ignores surplus arguments.
     */
    public static String getDurationString(DateTime startDateTime, DateTime endDateTime, String timeZoneID) {

        String start = getDateString(startDateTime);
        String end = getDateString(endDateTime);

        String durationPattern = "%s | %s - %s";
        String crossDateSlotPattern = "%s %s - %s %s";

        if (!TextUtils.isEmpty(timeZoneID)) {
            durationPattern += " (%s)";
            crossDateSlotPattern += " (%s)";
        }

        // Check if start and end dates are the same
        // to determine the slot duration representation
        if (start.equals(end)) {
            return String.format(durationPattern, start, getTimeString(startDateTime), getTimeString(endDateTime), timeZoneID);
        } else {
            return String.format(crossDateSlotPattern, start, getTimeString(startDateTime), end, getTimeString(endDateTime), timeZoneID);
        }
    }

    /**
     * Gets the time from the given date to now in format (DD, HH, MM)
     */
    public static String getRemainingString(String to,
                                            String dayHoursMinutesFormat,
                                            String hoursMinutesFormat,
                                            String minutesFormat){
        // Resolves to the (String currentTime, DateTime to) overload, so the parsed string is the
        // start and now is the end: the result is positive when the string lies in the past.
        return getRemainingString(to,
                DateTime.now(),
                dayHoursMinutesFormat, hoursMinutesFormat, minutesFormat);
    }
    /**
     * Gets the time from the given date to now in format (DD, HH, MM)
     */
    public static String getRemainingString(DateTime to,
                                            String dayHoursMinutesFormat,
                                            String hoursMinutesFormat,
                                            String minutesFormat){
        // Passes to as the start and now as the end, so a future to gives a negative duration.
        return getRemainingString(to,
                DateTime.now(),
                dayHoursMinutesFormat, hoursMinutesFormat, minutesFormat);
    }
    /**
     * Gets the time from currentTime to the given date in format (DD, HH, MM)
     */
    public static String getRemainingString(String currentTime, DateTime to,
                                            String dayHoursMinutesFormat,
                                            String hoursMinutesFormat,
                                            String minutesFormat){
        // currentTime goes through the plain-format parser, so an empty or unparseable string
        // measures from now.
        return getRemainingString(DateTimeUtil.toDateTimeFromString(currentTime), to,
                dayHoursMinutesFormat, hoursMinutesFormat, minutesFormat);
    }


    /**
     * Picks one of three caller-supplied formats from whole minutes, truncated toward zero. For
     * example, 1565 minutes gives days 1 and hours 26, so the days format receives 1, 2, 5. 90
     * minutes gives the hours format 1, 30, and 45 minutes gives the minutes format 45. A negative
     * duration always has minutes below 60, so it takes the minutes branch with a negative count.
     */
    public static String getRemainingString(DateTime currentTime, DateTime to,
                                            String dayHoursMinutesFormat,
                                            String hoursMinutesFormat,
                                            String minutesFormat){

        Duration duration = new Duration(currentTime, to);

        long days = duration.getStandardDays();
        long hours = duration.getStandardHours();
        long minutes = duration.getStandardMinutes();

        if(minutes < 60){
            // Format in minutes
            return String.format(minutesFormat, minutes % 60);
        }
        else if (hours < 24) {
            // Format in hours and minutes
            return String.format(hoursMinutesFormat, hours % 24, minutes % 60);
        }
        else{
            // Format in days, hours and minutes
            return String.format(dayHoursMinutesFormat, days, hours % 24, minutes % 60);
        }
    }

    /**
     * Checks if the specified datetime is within 24 hours of the current datetime
     */
    public static boolean isWithin24hToNow(String dateTime){
        // Malformed text makes the ISO parser throw.
        final DateTimeFormatter inputFormat = ISODateTimeFormat.dateTime();
        DateTime dt = inputFormat.parseDateTime(dateTime);
        return isWithin24hToNow(dt);
    }
    /**
     * Checks if the specified datetime is within 24 hours of the current datetime
     */
    public static boolean isWithin24hToNow(DateTime dateTime){
        // Measures from dateTime to now. Hours truncate toward zero, so a time up to just under an
        // hour in the future also gives 0 and counts as true; exactly 24 hours ago gives 24 and is
        // false.
        Duration duration = new Duration(dateTime, DateTime.now());
        long hours = duration.getStandardHours();
        return (hours >= 0 && hours < 24);
    }

    /**
     * Checks if the specified datetime is within 24 hours from now
     */
    public static boolean isWithin24hFromNow(DateTime dateTime){
        // Mirror of the check above: true for a time less than 24 hours ahead, and by the same
        // truncation for one less than an hour past.
        Duration duration = new Duration(DateTime.now(), dateTime);
        long hours = duration.getStandardHours();
        return (hours >= 0 && hours < 24);
    }

    /**
     * Formats a time value given in milliseconds into a duration string
     */
    public static String formatVideoDuration(Context context, long milSecond) {
        // Leftover milliseconds are dropped. Up to and including one hour, the minute/second
        // resource is used, so 3,600,000 ms shows 60 minutes 0 seconds. Above that, 3725 s gives
        // hour 1 and 125 s left over, which splits into 2 minutes and 5 seconds.
        int seconds = (int) (milSecond / 1000);
        if (seconds < 60) {
            return context.getString(R.string.format_time_minute_video, 0, seconds);
        } else if (seconds >= 60 && seconds <= 60 * 60) {
            int minute = seconds / 60;
            int secondLeft = seconds % 60;
            return context.getString(R.string.format_time_minute_video, minute, secondLeft);
        } else {
            int hour = seconds / 3600;
            int minuteLeft = seconds % 3600;
            int secondLeft = minuteLeft % 60;
            minuteLeft /= 60;
            return context.getString(R.string.format_time_hour_video, hour, minuteLeft, secondLeft);
        }
    }

    /**
     * Gets the duration from now until the end date
     */
    public static Duration getRemainingTimeDuration(final DateTime endDate) {
        return new Duration(DateTime.now(), endDate);
    }

    /**
     * Make datetime from year, month, day, hours minutes
     */
    public static DateTime getDateTimeFromSet(int year, int monthOfYear, int dayOfMonth, int hours, int minutes){
        // monthOfYear is 1-based as in Joda, and seconds and milliseconds are kept from the
        // current moment. Out-of-range values throw from the with* setters.
        DateTime dateTime = DateTime.now().withDate(year, monthOfYear, dayOfMonth);
        dateTime = dateTime.withHourOfDay(hours);
        dateTime = dateTime.withMinuteOfHour(minutes);
        return dateTime;
    }

    public static String getStrFromDateTime(DateTime currentDate){
        // Produces ISO-8601 with milliseconds and offset, which the ISO parsers above read back.
        return currentDate.toString();
    }
}
