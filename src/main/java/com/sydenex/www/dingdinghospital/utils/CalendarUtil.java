package com.sydenex.www.dingdinghospital.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers on the device's time zone. Times are epoch milliseconds.
 */
public class CalendarUtil {

    /**
     * 00:00:00.000 of the day holding date, in milliseconds.
     */
    public static long getDayStartTime(Date date) {
        return timeOfDay(date, 0, 0, 0, 0);
    }

    /**
     * 23:59:59.999 of the day holding date, in milliseconds.
     */
    public static long getDayEndTime(Date date) {
        return timeOfDay(date, 23, 59, 59, 999);
    }

    /**
     * 08:00:00.000 of the day holding date, in milliseconds.
     */
    public static long getDay8Time(Date date) {
        return timeOfDay(date, 8, 0, 0, 0);
    }

    private static long timeOfDay(Date date, int hour, int minute, int second, int millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millis);
        return calendar.getTimeInMillis();
    }

    /**
     * Month of the year (1-12) of a time in milliseconds.
     */
    public static int getMonthFromTimestamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Parses a day such as "2015-6-9" or "2015-06-09" to its midnight; null when it does not
     * parse.
     */
    public static Date string2Time(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The day of date as "yyyy-MM-dd".
     */
    public static String convertToYYYYMMDD(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
