/*
 * Converts between the date strings the app exchanges, Date and Calendar objects, and display
 * text. Most converters create one SimpleDateFormat for the input pattern and one for the output
 * pattern on each call, so they share no state, and they return an empty string, 0 or null when
 * parsing fails. changeDate works differently: it walks the shared FORMATS array and stops at the
 * first pattern that accepts the input. The Calendar display helpers take their locale from the
 * Context's resource configuration, while most other methods use the default locale and time zone.
 */
package com.vn.pelrira.gtdflight;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting helpers.
 */
public class GTDateUtils {
    /**
     * Input formats tried in order by {@link #changeDate(String, int)}.
     */
    private static final SimpleDateFormat[] FORMATS = new SimpleDateFormat[]{
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz"),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"),
            new SimpleDateFormat("yyyy-MM-dd"),
            new SimpleDateFormat("dd-MM-yyyy"),
            new SimpleDateFormat("yyyyMMddHHmmssZ"),
            new SimpleDateFormat("yyyyMMddHHmm"),
            new SimpleDateFormat("yyyyMMdd"),
            new SimpleDateFormat("yyyyMM"),
            new SimpleDateFormat("yyyy"),
    };

    /**
     * use for Android format code and display section.
     */
    public static final String DATE_FORMAT = "dd";
    /**
     * Two-digit day of month, so the 9th shows as 09; the same pattern as DATE_FORMAT.
     */
    public static final String DATE_FORMAT_ONLY = "dd";
    /**
     * EEE gives the short day name and EEEE the full one, in whatever locale the SimpleDateFormat
     * that uses them is built with.
     */
    public static final String DATE_OF_WEEK_SHORT_FORMAT_NAME = "EEE";
    public static final String DATE_OF_WEEK_FULL_FORMAT_NAME = "EEEE";
    /**
     * This is format of Caledar which displays month name and year.
     */
    public static final String MONTH_YEAR_FORMAT_IN_CALENDAR = "MMM yyyy";
    /**
     * MMMM spells the month out in full, where MMM above shortens it; showMonthYear builds the
     * same pattern inline.
     */
    public static final String MONTH_YEAR_FORMAT_IN_CALENDAR_MONTH = "MMMM yyyy";
    /**
     * changeDate uses YEAR_FORMAT for type 5 and DAY_MONTH_FORMAT for type 6, so 25 December 2018
     * gives 2018 and 25/12.
     */
    public static final String YEAR_FORMAT = "yyyy";
    public static final String DAY_MONTH_FORMAT = "dd/MM";
    /**
     * Day of week with day and month, without the year.
     * Ex: TUE, 25/12.
     */
    public static final String DATE_FORMAT_DISPLAY_RESULT_CONTENT = "%1$s, dd/MM";
    /**
     * Day of week with the full date.
     * Ex: 'TUE, 25/12/2018'.
     */
    public static final String DATE_FORMAT_DISPLAY_IN_FLIGHT = "%1$s, dd/MM/yyyy";
    /**
     * hour-minute-unit for flight item -> 1h45m.
     */
    public static final int MINUTES = 60;

    /**
     * Time followed by a placeholder.
     */
    public static final String DATE_TIME_FORMAT_DISPLAY_IN_FLIGHT = "HH:mm - %1$s";

    /**
     * Day-first patterns: SEARCH_DATE_VIEW separates with dashes (25-12-2018) and the others with
     * slashes (25/12/2018).
     */
    public static final String SEARCH_DATE_VIEW = "dd-MM-yyyy";
    public static final String SEARCH_DATE_VIEW_PROFILE = "dd/MM/yyyy";
    public static final String SEARCH_DATE_FORMAT_VIEW = "dd/MM/yyyy";
    /**
     * Year-first date with no time; calculateFlightNotFull parses with it.
     */
    public static final String SEARCH_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DOB_FORMAT_UI = "dd/MM/yyyy";
    public static final String TIME_FORMAT = "HH:mm";
    /**
     * K counts hours from 0 to 11, so both 12:30 and 00:30 format as 0:30, and no AM/PM marker is
     * added.
     */
    public static final String TIME_FORMAT_A = "K:mm";

    /**
     * Date-time format used for parsing date-time strings.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Two-digit year and no separators, so 25 Dec 2018 14:05:09 formats as 181225140509.
     */
    public static final String DATE_TIME_FORMAT_BOOKING = "yyMMddHHmmss";
    /**
     * The quoted Z is the letter only, written and matched literally, so no offset is read or
     * applied and the fields stay in the default time zone.
     */
    public static final String DATE_TIME_FORMATZ = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Time before date, used by stringDateBookingHotel and changeDate type 1: 14:05 on 25/12/2018
     * gives 14:05 25/12/2018.
     */
    public static final String DATE_TIME_MY_BOOKING = "HH:mm dd/MM/yyyy";

    /**
     * The two confirm-payment patterns differ only in the date separator: 14:05 25-12-2018 versus
     * 14:05 25/12/2018.
     */
    public static final String DATE_TIME_CONFIRM_PAYMENT_BEFORE = "HH:mm dd-MM-yyyy";
    public static final String DATE_TIME_CONFIRM_PAYMENT_BEFORE_1 = "HH:mm dd/MM/yyyy";

    /**
     * M is not zero-padded and hh is the 12-hour clock with an a marker, and the text ends with "
     * - ", e.g. 25/3/2018 - 02:05 PM - in an English locale.
     */
    public static final String DATE_TIME_BOOKED_DATE = "dd/M/yyyy - hh:mm a - ";


    /**
     * month and year which is used to display at the top of each month in Calendar.
     *
     * @param calendar Calendar to convert.
     * @return month - year format which get from calendar.
     */
    public static String showMonthYear(Context context, Calendar calendar) {
        // The month is named in the Context's configured locale, not the default one, so 25
        // December 2018 shows as December 2018 in English.
        Locale locale = getCurrentLocaleDefault(context);
        return new SimpleDateFormat("MMMM yyyy", locale).format(calendar.getTime());
    }
    /**
     * Parses the DATE_TIME_FORMAT shape and returns dd/MM/yyyy, so 2018-12-25T14:05:00 gives
     * 25/12/2018. parse only needs a leading match, so text after the seconds is ignored, and an
     * unreadable string gives an empty result.
     */
    public static String stringDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }
    /**
     * display a day in Calendar-month block.
     *
     * @param calendar one calendar (each calendar represents for one day) in month.
     * @return day number (eg: 01, 09, 23 ...)
     */
    public static String showDate(Context context,Calendar calendar) {
        // Formats with the Context's locale, so 1 March gives 01.
        Locale locale = getCurrentLocaleDefault(context);
        return new SimpleDateFormat(DATE_FORMAT, locale).format(calendar.getTime());
    }

    /**
     * Name of the day of week for a day in the Calendar block.
     *
     * @param context used for get current locale.
     * @param calendar calendar (in other word, is a day) to format.
     * @return Day of week for each day in month block -> Tuesday, Saturday, Sunday ...
     */
    public static String getNameOfDayOfWeek(Context context, Calendar calendar) {
        // getFormatDateOfWeek gives EEEE, so the result is the full day name in the Context's
        // locale, e.g. Tuesday.
        Locale locale = getCurrentLocaleDefault(context);
        SimpleDateFormat format = new SimpleDateFormat(getFormatDateOfWeek(locale), locale);

        return format.format(calendar.getTime());
    }

    /**
     * Reads the locale from the resource configuration, the same one longStringDate reads
     * directly; it can differ from the Locale.getDefault() that most other methods use.
     */
    public static Locale getCurrentLocaleDefault(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * Same conversion and the same empty result on failure as stringDate.
     */
    public static String stringDateCustome(String date) {

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            return timeFormat.format(dateFormat.parse(date));
        }catch (ParseException e){
            return "";
        }
    }
    /**
     * Output is DATE_TIME_MY_BOOKING, time before date: 2018-12-25T14:05:00 gives 14:05
     * 25/12/2018.
     */
    public static String stringDateBookingHotel(String date) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat(DATE_TIME_MY_BOOKING, Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }
    /**
     * Swaps the separator of a day-first date, so 25-12-2018 gives 25/12/2018. SimpleDateFormat is
     * lenient by default, so 32-12-2018 rolls over to 01/01/2019 rather than failing.
     */
    public static String stringDateBooking(String date) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 2018-12-25T14:05:00 gives 25-12-2018, the dash form that convertDate, showMonthDay,
     * showDayMoth and showYYYY read.
     */
    public static String stringFullDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The input carries no time, so the result is local midnight: 25-12-2018 gives
     * 2018-12-25T00:00:00.000Z, where Z is a literal letter.
     */
    public static String convertDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Needs the milliseconds and the literal Z: 2018-12-25T14:05:00.000Z gives 25/12/2018, while
     * 2018-12-25T14:05:00Z fails at the missing dot and gives an empty string.
     */
    public static String convertDateInvoice(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Same output as convertDate from a slash-separated date: 25/12/2018 gives
     * 2018-12-25T00:00:00.000Z.
     */
    public static String convertDateProfile(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Month before day: 25-12-2018 gives 12/25.
     */
    public static String showMonthDay(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Day before month: 25-12-2018 gives 25/12.
     */
    public static String showDayMoth(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Keeps only the year: 25-12-2018 gives 2018.
     */
    public static String showYYYY(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Get the time string from a calendar object.
     *
     * @param calendar the calendar instance to extract the Time-String.
     * @param timeType the time-format Ex: HH:mm or h:mm.
     * @return <ul>
     * <li>Empty string if the object is NULL</li>
     * <li>Time string represent the time of the calendar object.</li>
     * </ul>
     */
    public static String getTimeFromCalendarTime(Calendar calendar, String timeType) {
        if (calendar == null) {
            return "";
        }

        // timeType may be any SimpleDateFormat pattern, and the constructor throws
        // IllegalArgumentException for an invalid one.
        return new SimpleDateFormat(timeType, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * get String have format like: dd/MM/yyyy from a "yyyy-MM-dd'T'HH:mm:ss" string. (12/11/2015).
     *
     * @param date date-time string to format
     * @return <ul>
     * <li>Empty if date parameter is empty or cannot be parsed</li>
     * <li>"dd/MM/yyyy" from the parsed date otherwise</li>
     * </ul>
     */
    public static String stringDDMMYYYY(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }
    /**
     * Keeps the 24-hour time only: 2018-12-25T14:05:00 gives 14:05.
     */
    public static String stringHHMM(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Output is 24-hour time then date: 2018-12-25T14:05:00 gives 14:05 25/12/2018.
     */
    public static String stringHHMMPMAM(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * date is epoch milliseconds; format accepts it as a Number and renders it in the default time
     * zone as DATE_TIME_FORMAT.
     */
    public static String stringFullDateTime(long date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        Date date1 = new Date(date);
        date1.setTime(date);
        return dateFormat.format(date);
    }
    /**
     * 2018-12-25T08:00:00 to 2018-12-25T09:45:00 is 105 minutes, which shows as 1h 45m; an
     * unreadable input counts as 0 and shows 0h 0m.
     */
    public static String stringDuration(String fromDate, String toDate) {
        int totalMinutes = calculateFlightTime(fromDate, toDate);
        return convertMinutesToHour(totalMinutes);
    }

    /**
     * Java integer division and remainder truncate toward zero, so -90 gives -1h -30m.
     */
    public static String convertMinutesToHour(int flightMinutes) {
        int hours = flightMinutes / 60;
        int minutes = flightMinutes % 60;
        return hours + "h " + minutes + "m";
    }

    /**
     * Whole minutes from fromDate to toDate, negative when toDate is earlier. The millisecond
     * difference is divided by 60000 and truncated, so leftover seconds are dropped. A parse
     * failure returns 0, the same value as two equal times. Only ParseException is caught.
     */
    public static int calculateFlightTime(String fromDate, String toDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        Date date1 = null;
        try {
            date1 = dateFormat.parse(fromDate);
            Date date2 = dateFormat.parse(toDate);
            return (int) ((date2.getTime() - date1.getTime()) / (1000 * 60));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Parses with dateFormat and formats with timeFormat. A null date returns the empty string,
     * and so does a parse failure after its stack trace is printed.
     */
    public static String converToFormatDateTime(String date, String dateFormat, String timeFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        SimpleDateFormat timeSdf = new SimpleDateFormat(timeFormat, Locale.getDefault());
        String time = "";
        if (date != null) {
            try {
                time = timeSdf.format(sdf.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return time;
    }

    /**
     * Expects the DATE_TIME_FORMAT shape, e.g. 2018-12-25T14:05:00.
     */
    public static Calendar convertToCalendar(String date){
        return convertToCalendar(date,DATE_TIME_FORMAT);
    }
    /**
     * The Calendar starts at the current time and is overwritten only when parsing succeeds. Any
     * exception is printed, and the current date and time come back instead, never null.
     */
    public static Calendar convertToCalendar(String date,String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Check the current locale is Vietnamese or not to use the suitable format.
     *
     * @param locale current locale to check.
     * @return EEEE as format.
     */
    private static String getFormatDateOfWeek(Locale locale) {
        // Reads the language, but for any locale, null included, the result is the full day-name
        // pattern EEEE.
        if (locale != null) {
            String lang = locale.getLanguage();
            boolean isVietnamese = "vi".equalsIgnoreCase(lang);
        }

        return DATE_OF_WEEK_FULL_FORMAT_NAME;
    }

    /**
     * Uses the static format of android.text.format.DateFormat with the given pattern; a null date
     * returns an empty string.
     */
    public static String stringByFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        DateFormat theFormat = new DateFormat();
        return DateFormat.format(format, date).toString();
    }

    /**
     * yyyy-MM-dd in the default time zone, e.g. 2018-12-25; the long overload treats 0 and
     * negative values as absent.
     */
    public static String dateString(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Today's date as yyyy-MM-dd, read from the clock at the moment of the call.
     */
    public static String dateStringNow() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Same result as dateString(Date): null gives an empty string, otherwise e.g. 2018-12-25.
     */
    public static String stringYYYMMDD(Date date) {
        if (date == null) {
            return "";
        }

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Month first with dashes: 25 Dec 2018 gives 12-25-2018.
     */
    public static String stringMMDDYYYY(Date date) {
        if (date == null) {
            return "";
        }
        DateFormat theFormat = new DateFormat();
        return DateFormat.format("MM-dd-yyyy", date).toString();
    }

    /**
     * get String have format like: dd-MM-yyyy from a Date object. (12-11-2015).
     *
     * @param date Date object to format
     * @return <ul>
     * <li>Empty if date parameter is null</li>
     * <li>"dd-MM-yyyy" from Date object if date parameter is not null</li>
     * </ul>
     */
    public static String stringDDMMYYYYs(Date date) {
        if (date == null) {
            return "";
        }
        DateFormat theFormat = new DateFormat();
        return DateFormat.format("dd-MM-yyyy", date).toString();
    }

    /**
     * get String have format like: dd/MM/yyyy from a Date object. (12/11/2015).
     *
     * @param date Date object to format
     * @return <ul>
     * <li>Empty if date parameter is null</li>
     * <li>"dd/MM/yyyy" from Date object if date parameter is not null</li>
     * </ul>
     */
    public static String stringDDMMYYYY(Date date) {
        if (date == null) {
            return "";
        }
        DateFormat theFormat = new DateFormat();
        return DateFormat.format("dd/MM/yyyy", date).toString();
    }

    /**
     * date is epoch milliseconds; 0 and any negative value, the epoch itself included, return an
     * empty string.
     */
    public static String stringDDMMYYYY(long date) {
        if (date <= 0) {
            return "";
        }
        DateFormat theFormat = new DateFormat();
        return DateFormat.format("dd/MM/yyyy", date).toString();
    }

    /**
     * Same rule with month first: a time on 25 Dec 2018 gives 12-25-2018.
     */
    public static String stringMMDDYYYY(long date) {
        if (date <= 0) {
            return "";
        }
        DateFormat theFormat = new DateFormat();
        return DateFormat.format("MM-dd-yyyy", date).toString();
    }

    public static String dateString(long date) {
        if (date <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static Date getToday() {
        return new Date();
    }

    /**
     * An empty or unreadable string returns null after its stack trace is printed.
     */
    public static Date getDayByString(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * False for empty or unreadable input. Otherwise the date is compared with the clock at call
     * time, so the same string turns false once that moment passes.
     */
    public static boolean isAfterNow(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return false;
        }
        Date dateCheck = getDayByString(dateString);
        if (dateCheck == null) {
            return false;
        }
        return dateCheck.after(new Date());
    }

    /**
     * Calendar.add carries across month and year ends, so 31 Dec plus 1 day gives 1 Jan, and a
     * negative count moves backwards.
     */
    public static Date getDayAfter(int numberOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, numberOfDay);
        return calendar.getTime();
    }

    /**
     * Same as above but from the given date, whose time of day is kept.
     */
    public static Date getDayAfter(Date date, int numberOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, numberOfDay);
        return calendar.getTime();
    }

    /**
     * Calendar.add clamps the day to the target month, so from 31 January adding 1 month gives 28
     * or 29 February.
     */
    public static Date getDayAfterByMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, month);
        return calendar.getTime();
    }

    /**
     * Negates the count, so getDayBefore(730) is 730 days ago at the current time of day, the
     * bound the infant and child checks use.
     */
    public static Date getDayBefore(int numberOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1 * numberOfDay);
        return calendar.getTime();
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * MINUTES is 60, so 105 total minutes gives 1 here and 45 from getFlightMinutes.
     */
    public static int getFlightHour(int totalMinute) {
        return totalMinute / MINUTES;
    }

    public static int getFlightMinutes(int totalMinute) {
        return totalMinute % MINUTES;
    }

    /**
     * Tries the FORMATS patterns in order and keeps the first that parses, so the more specific
     * patterns have to stay earlier. For 20181225 each longer pattern fails until yyyyMMdd reads
     * it. type selects the output: 0 and 3 give dd/MM/yyyy, 1 the booking time and date, 2 HH:mm,
     * 4 the full day name, 5 the year, 6 dd/MM. Any other type, or input no pattern accepts,
     * returns an empty string. Output uses the default locale.
     */
    public static String changeDate(String date, int type) {
        String formatDate = "";
        for (SimpleDateFormat sdf : FORMATS) {
            try {
                // With lenient parsing off, an out-of-range field such as month 13 fails instead
                // of rolling over, and the next pattern gets a turn; the setting is written to the
                // shared static instance on each pass.
                sdf.setLenient(false);
                Date _date = sdf.parse(date);
                if (type == 0) {
                    formatDate = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW).format(_date);
                }
                if (type == 1) {
                    formatDate = new SimpleDateFormat(DATE_TIME_MY_BOOKING).format(_date);
                }
                if (type == 2) {
                    formatDate = new SimpleDateFormat(TIME_FORMAT).format(_date);
                }
                if (type == 3) {
                    formatDate = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW).format(_date);
                }
                if (type == 4) {
                    formatDate = new SimpleDateFormat(DATE_OF_WEEK_FULL_FORMAT_NAME).format(_date);
                }
                if (type == 5) {
                    formatDate = new SimpleDateFormat(YEAR_FORMAT).format(_date);
                }
                if (type == 6) {
                    formatDate = new SimpleDateFormat(DAY_MONTH_FORMAT).format(_date);
                }
                // Reached only after a successful parse; a failure jumps to the catch and on to
                // the next pattern, leaving formatDate unchanged.
                break;
            } catch (Exception ey) {
                continue;
            }
        }
        return formatDate;
    }

    /**
     * milis is epoch milliseconds, formatted with the caller's pattern in the default locale and
     * time zone.
     */
    public static String convertDateTimeFromMilis(long milis, String pattern) {
        Date date = new Date(milis);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Returns dateCompare minus dateSearch in milliseconds, positive when dateCompare is later. A
     * parse failure returns 0, the same as two equal times, and the Calendar round trip keeps the
     * parsed instants unchanged.
     */
    public static long compareTwoDate(String dateSearch, String dateCompare) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date d1, d2;
        long diff = 0;
        try {
            d1 = dateFormat.parse(dateSearch);
            d2 = dateFormat.parse(dateCompare);
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(d1);
            c2.setTime(d2);
            diff = c2.getTime().getTime() - c1.getTime().getTime();
        } catch (ParseException e) {
            e.getStackTrace();
            return 0;
        }
        return diff;
    }

    /**
     * Adds 86,400,000 ms, a fixed 24 hours; the int product fits in int before the addition widens
     * it to long.
     */
    public static String getTomorow() {
        Date today = new Date();
        Date tomorrow = new Date(today.getTime() + (1000 * 60 * 60 * 24));

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tomorrow);
    }

    /**
     * Two days ahead: 2 × 86,400,000 = 172,800,000 ms, still within int range before it is added
     * to the long.
     */
    public static String getTomorrowPlusOne() {
        Date today = new Date();
        Date tomorrow = new Date(today.getTime() + (1000 * 60 * 60 * 24) * 2);

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tomorrow);
    }

    /**
     * Appends the fixed text .00Z to the formatted date-time, e.g. 2018-12-25T14:05:00.00Z, with
     * the fields in the default time zone.
     */
    public static String stringISO8601(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(date) + ".00Z";

    }

    public static Date getDate(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Returns null when the input is empty or cannot be parsed.
        Date date = new Date();
        // Only the full DATE_TIME_FORMAT shape is accepted, so a date-only 2018-12-25 fails at the
        // missing T and returns null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            date = dateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return date;
    }

    public static Date getDateByDDMMyyyy(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Unlike getDate, an unreadable string yields the current time; only empty input gives
        // null.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            date = dateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Moves back whole calendar years, so 12 gives the same day and time twelve years earlier.
     */
    private static Date getYearsBefore(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        return calendar.getTime();
    }

    public static boolean isAdultAge(Date dateOfBirth) {
        // The bound is 12 calendar years ago, leap days included. dateOfBirth must not be null.
        return dateOfBirth.before(getYearsBefore(12));
    }

    /**
     * The string has to be in the form getDate reads. Empty or unreadable input counts as not
     * adult, and a birth time exactly on the bound is not adult because before is strict.
     */
    public static boolean isAdultAge(String dateOfBirth) {
        Date dob = getDate(dateOfBirth);
        Date boundAge = getYearsBefore(12);
        if (dob == null) {
            return false;
        }
        return dob.before(boundAge);
    }

    /**
     * is child age
     */
    public static boolean isChildAge(Date dateOfBirth) {
        // A child is older than 730 days (two 365-day years) and younger than 12 calendar years,
        // with both bounds taken from the current time. The equals case also counts a birth time
        // exactly on the 730-day bound. A null date throws NullPointerException.
        Date minAgeOfInfant = getDayBefore(730);
        Date minAgeOfAdult = getYearsBefore(12);
        return (dateOfBirth.before(minAgeOfInfant) && dateOfBirth.after(minAgeOfAdult)) || minAgeOfInfant.equals(dateOfBirth);
    }

    /**
     * is child age
     */
    public static boolean isChildAge(String dobString) {
        // Same window as the Date overload but without the equality case, and empty or unreadable
        // strings give false.
        Date minAgeOfInfant = getDayBefore(730);
        Date minAgeOfAdult = getYearsBefore(12);
        Date dob = getDate(dobString);
        if (dob == null) {
            return false;
        }
        return dob.before(minAgeOfInfant) && dob.after(minAgeOfAdult);

    }

    /**
     * An infant is born after the 730-day bound, so a birth time exactly on the bound is not an
     * infant; empty or unreadable input gives false.
     */
    public static boolean isInfantAge(String dobString) {
        Date minAgeOfInfant = getDayBefore(730);
        Date dob = getDate(dobString);
        if (dob == null) {
            return false;
        }
        return dob.after(minAgeOfInfant);
    }

    /**
     * dob is used without a null check, so null throws NullPointerException.
     */
    public static boolean isInfantAge(Date dob) {
        Date minAgeOfInfant = getDayBefore(730);
        return dob.after(minAgeOfInfant);
    }

    /**
     * Keeps only the date part: 2018-12-25T14:05:00 gives 2018-12-25.
     */
    public static String getFullDateFromFlightTime(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return timeFormat.format(dateFormat.parse(time));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Both strings parse as local midnights, so 2018-12-25 to 2018-12-27 gives 2880 minutes; text
     * after the date is ignored by parse, and a failure gives 0.
     */
    public static int calculateFlightNotFull(String fromDate, String toDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(GTDateUtils.SEARCH_DATE_FORMAT, Locale.getDefault());

        Date date1 = null;
        try {
            date1 = dateFormat.parse(fromDate);
            Date date2 = dateFormat.parse(toDate);
            return (int) ((date2.getTime() - date1.getTime()) / (1000 * 60));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Formats a date-time string as day of week and full date, filled into the prefix-date placeholder string.
     *
     * @param context current context.
     * @param date    the date-time string to convert.
     * @return new text generated from date as mentioned above.
     */
    public static String longStringDate(Context context, String date) {
        // Empty input gives empty text, while an unreadable string goes through convertToCalendar
        // and shows the current date.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Calendar calendar = convertToCalendar(date);
        // Check current locale code to know the language.
        Locale locale = context.getResources().getConfiguration().locale;

        // Filling %1$s with EEEE gives EEEE, dd/MM/yyyy, and that pattern always contains ", ", so
        // the split below always runs.
        String dateFormat = String.format(DATE_FORMAT_DISPLAY_IN_FLIGHT, getFormatDateOfWeek(locale));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, locale);

        // Split into day-of-week and date, then fill the placeholder string.
        String dayMonth = simpleDateFormat.format(calendar.getTime());
        if (dateFormat.contains(", ")) {
            // Tuesday, 25/12/2018 splits into the day name and the date, which become the two
            // arguments of the placeholder resource.
            String[] piecesOfDay = dayMonth.split(", ");
            dayMonth = context.getString(R.string.pelrira_common_prefix_date_place_holder, piecesOfDay[0], piecesOfDay[1]);
        }

        return dayMonth;
    }

    /**
     * Formats a calendar as day of week and date, optionally filled into the prefix-date placeholder string.
     *
     * @param context   current context.
     * @param date      the date to convert.
     * @param skipYear  boolean decide to skip the year part.
     * @param onlyNoDay when true, the formatted text is returned without the placeholder string.
     * @return new text generated from date as mentioned above.
     */
    public static String getNameOfDayAndDate(Context context, Calendar date, boolean skipYear, boolean onlyNoDay) {
        // Check current locale code to know the language.
        Locale locale = getCurrentLocaleDefault(context);
        // skipYear picks EEEE, dd/MM (Tuesday, 25/12) over EEEE, dd/MM/yyyy. The check below tests
        // fullFormat, which always contains ", ", so only onlyNoDay decides whether the
        // placeholder resource is used.
        String format = getFormatDateOfWeek(locale);
        String fullFormat = String.format(DATE_FORMAT_DISPLAY_IN_FLIGHT, format);
        String onlyNoDayFormat = String.format(DATE_FORMAT_DISPLAY_RESULT_CONTENT, format);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat((!skipYear) ? fullFormat : onlyNoDayFormat, locale);

        // Split into day-of-week and date, then fill the placeholder string.
        String dayMonth = simpleDateFormat.format(date.getTime());
        if (fullFormat.contains(", ")) {
            // piecesOfDay[1] is the date with or without the year, depending on skipYear.
            String[] piecesOfDay = dayMonth.split(", ");
            if (!onlyNoDay) {
                dayMonth = context.getString(R.string.pelrira_common_prefix_date_place_holder, piecesOfDay[0], piecesOfDay[1]);
            }
        }

        return dayMonth;
    }

}
