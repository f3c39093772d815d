/*
 * Splits a date into three display strings using the default locale and time zone. The day of the
 * month is zero-padded, so 7 becomes "07". The weekday uses the pattern from GTDateUtils, and
 * monthYear is the full month name followed by the four-digit year.
 */
package com.vn.pelrira.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GTFullDay {
    public String day;
    public String dayOfweek;
    public String monthYear;
    public GTFullDay(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int dayc = cal.get(Calendar.DATE);
        day = String.format("%02d", dayc);
        Locale l = Locale.getDefault();
        String dayOfWeekFormat = GTDateUtils.getFormatDateOfWeek(l);
        SimpleDateFormat sdf = new SimpleDateFormat(dayOfWeekFormat, l);
        dayOfweek = sdf.format(date);

        String monthYearFormat = "MMMM yyyy";
        SimpleDateFormat sdfFmt = new SimpleDateFormat(monthYearFormat, l);
        monthYear = sdfFmt.format(date);
    }
}
