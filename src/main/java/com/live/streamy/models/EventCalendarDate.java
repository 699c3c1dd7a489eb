/*
 * Date parts and a selection flag for showing one calendar entry.
 */
package com.live.streamy.models;

public class EventCalendarDate {
    public String dayOfWeek;
    public int dayOfMonth;
    public String month;
    public String startHour;
    public boolean isSelected;
}
