/*
 * Holds a calendar day as three plain integers, built from numbers or from a Date and turned back
 * into a Date at local midnight. isBefore compares year, then month, then day. equals and hashCode
 * both use all three fields, so a day can serve as a view tag or a map key.
 */
package com.sydenex.www.dingdinghospital.widget.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历中的一天
 * Year, month (from 0, as Calendar.MONTH) and day.
 */
public class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The day that contains date, in the device's time zone.
     */
    CalendarDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    /**
     * January is 0.
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Local midnight at the start of this day.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond that getInstance filled in from
        // the current time; without it getDate would carry the time of day it was called at.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * Strict: the same day is not before itself. For example, (2016, 1, 29) against (2016, 2, 1)
     * has equal years, then month 1 < 2 gives true.
     */
    boolean isBefore(CalendarDay other) {
        if (year != other.year) {
            return year < other.year;
        }
        if (month != other.month) {
            return month < other.month;
        }
        return day < other.day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // For example, (2016, 5, 9) gives (24192 + 5) * 31 + 9 = 750116. For months 0-11 and days
        // 1-31 no two days share a value.
        return (year * 12 + month) * 31 + day;
    }
}
