/*
 * Builds the display text for an event's time window and holds three format strings that are set
 * through plain setters. getEventTimeText reformats the time zone id, parses both times with it
 * through DateTimeUtil, and picks the text by whether the start has already passed.
 */
package com.live.streamy.events;

import android.text.TextUtils;

import com.live.streamy.utility.DateTimeUtil;

import org.joda.time.DateTime;

public class EventUtil {
  public String timeFormat;
  public String minutesFormat;
  public String timeAgoFormat;

  public static String getEventTimeText(String startTime, String endTime, String timeZoneId) {
    String formattedTimeZoneId = DateTimeUtil.reformatTimeZoneID(timeZoneId);
    DateTime start = DateTimeUtil.toDateTimeFromString(startTime, formattedTimeZoneId);
    DateTime end = DateTimeUtil.toDateTimeFromString(endTime, formattedTimeZoneId);

    String time;
    // Once the start is past, only the start date-time is shown, followed by the raw zone id in
    // parentheses when one was given. Before the start, DateTimeUtil formats the start-to-end span
    // instead.
    if (DateTime.now().isAfter(start)) {
      time = DateTimeUtil.getDateTimeString(start);

      if (!TextUtils.isEmpty(timeZoneId)) {
        time = String.format("%s (%s)", time, timeZoneId);
      }
    } else {
      time = DateTimeUtil.getDurationString(start, end, timeZoneId);
    }

    return time;
  }

  public void setTimeFormat(String timeFormat) {
    this.timeFormat = timeFormat;
  }

  public void setMinutesFormat(String minutesFormat) {
    this.minutesFormat = minutesFormat;
  }

  public void setTimeAgoFormat(String timeAgoFormat) {
    this.timeAgoFormat = timeAgoFormat;
  }

}
