/*
 * Holds a year and a month taken from a date string through DateTimeUtil and Joda-Time, plus a
 * start and end index that the caller supplies. It shares the IInvoice marker with InvoiceDetail.
 * Year and month are stored as text, not numbers.
 */
package com.live.streamy.models;

import android.support.annotation.NonNull;

import com.live.streamy.utility.DateTimeUtil;

import org.joda.time.DateTime;

public class InvoiceHeader implements IInvoice {
    private String mYear;
    private String mMonth;
    /**
     * Both indexes default to 0, and nothing here checks that start is at most end.
     */
    private int startIndex, endIndex;

    public InvoiceHeader() {
    }

    /**
     * getMonthOfYear runs from 1 to 12 and String.valueOf adds no leading zero, so a March date
     * gives "3".
     */
    public InvoiceHeader(@NonNull String date) {
        DateTime dt = DateTimeUtil.toDateTimeFromString(date);
        mYear = String.valueOf(dt.getYear());
        mMonth = String.valueOf(dt.getMonthOfYear());
    }

    public InvoiceHeader(@NonNull String date, int startIndex, int endIndex) {
        DateTime dt = DateTimeUtil.toDateTimeFromString(date);
        mYear = String.valueOf(dt.getYear());
        mMonth = String.valueOf(dt.getMonthOfYear());
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * Replaces only year and month; the start and end indexes keep their earlier values.
     */
    public void setTime(@NonNull String date) {
        DateTime dt = DateTimeUtil.toDateTimeFromString(date);
        mYear = String.valueOf(dt.getYear());
        mMonth = String.valueOf(dt.getMonthOfYear());
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    /**
     * Changes only the month and leaves the year as it is; getmMonth and getMonth both read this
     * same field.
     */
    public void setmMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getmMonth() {
        return mMonth;
    }

    public String getYear() {
        return mYear;
    }

    public String getMonth() {
        return mMonth;
    }
}
