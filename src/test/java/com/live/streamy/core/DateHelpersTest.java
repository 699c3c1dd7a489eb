/*
 * Checks the DateTimeUtil helpers: picking a date, writing a remaining duration, writing a filter
 * date and normalising offset strings. One test fixes Joda's clock, and @After restores the system
 * clock so that no later test runs at a frozen time.
 */
package com.live.streamy.core;

import static org.junit.Assert.assertEquals;

import com.live.streamy.utility.DateTimeUtil;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date helpers the event, notification and filter screens format with. */
@RunWith(RobolectricTestRunner.class)
public class DateHelpersTest {

    @After
    public void realClock() {
        // Without this reset, the fixed instant set in one test would stay in force for every
        // later Joda "now" in the JVM.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void dateFromSetTakesTheDateHoursAndMinutesAsPicked() {
        // With the clock fixed at May 1, the result shows that the picked date wins over today's.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 5, 1, 1, 0).getMillis());
        DateTime result = DateTimeUtil.getDateTimeFromSet(2024, 3, 10, 10, 30);
        assertEquals(new DateTime(2024, 3, 10, 10, 30), result);
    }

    @Test
    public void remainingTimeUsesMinutesHoursOrDaysFormat() {
        DateTime now = new DateTime(2024, 3, 3, 9, 0);
        String days = "%1$dd %2$dh %3$dm";
        String hours = "%1$dh %2$dm";
        String minutes = "%1$dm";
        // 45 minutes is under an hour, so only the minutes format is used.
        assertEquals("45m", DateTimeUtil.getRemainingString(now, now.plusMinutes(45), days, hours, minutes));
        // 125 minutes come out as 2 hours and 5 minutes.
        assertEquals("2h 5m", DateTimeUtil.getRemainingString(now, now.plusMinutes(125), days, hours, minutes));
        // 1565 minutes are 26 hours and 5 minutes, so the result is 1 day, 2 hours and 5 minutes.
        assertEquals("1d 2h 5m", DateTimeUtil.getRemainingString(now, now.plusMinutes(1565), days, hours, minutes));
    }

    @Test
    public void aFilterDateIsWrittenAtItsOwnInstantAndDay() {
        // Midnight at +07:00 is still the previous day in UTC, so this case checks that the
        // written string keeps its own offset and day.
        DateTime day = new DateTime(2024, 5, 10, 0, 0, DateTimeZone.forOffsetHours(7));
        String written = DateTimeUtil.getStrFromDateTime(day);
        assertEquals(day.getMillis(), DateTime.parse(written).getMillis());
        assertEquals("2024-05-10", written.substring(0, 10));
    }

    @Test
    public void timeZoneIdsAreNormalised() {
        assertEquals("+07:00", DateTimeUtil.reformatTimeZoneID("+07:00"));
        assertEquals("+07:00", DateTimeUtil.reformatTimeZoneID("+7:00"));
        // A null id falls back to +00:00, and so does the negative offset below.
        assertEquals("+00:00", DateTimeUtil.reformatTimeZoneID(null));
        assertEquals("+00:00", DateTimeUtil.reformatTimeZoneID("-05:00"));
    }
}
