package com.vn.pelrira.core.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar-day helpers for the combo search dates.
 */
public class DateUtils {

    /** Local midnight of the same day. date must not be null. */
    public static Date removeTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /** The date moved by the given number of days (negative goes back). */
    public static Date addDate(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }
}
