/*
 * Converts dates between the text patterns held in its constants, Date and Calendar objects, and
 * epoch-millisecond values, and derives durations, countdowns, day counts and age brackets from
 * them. Most string converters parse with one pattern, format with another and return an empty
 * string when parsing fails. They build new SimpleDateFormat instances on each call, mostly in the
 * default locale, while the Context-taking methods use the locale from the app's resource
 * configuration. The one piece of static state is the FORMATS array, which changeDate tries in
 * order. Minute counts flow into convertMinutesToHour, getFlightHour and getFlightMinutes, and the
 * age checks compare a birth date with fixed day offsets from getDayBefore.
 */
package com.vn.pelrira.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GTDateUtils {
    public static final String DATE_FORMAT = "dd";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String YEAR_FORMAT = "yyyy";
    /**
     * K is the 0–11 hour field and carries no AM/PM marker, so 12:30 and 00:30 both format as
     * "0:30".
     */
    public static final String TIME_FORMAT_A = "K:mm";
    public static final String DATE_TIME_FORMAT_DISPLAY_IN_FLIGHT = "HH:mm - %1$s";
    /**
     * The quoted 'Z' here and in DATE_TIME_FORMATZ is literal text, not a zone field, so
     * formatting writes local wall-clock time followed by a plain Z and applies no UTC conversion.
     */
    public static final String DATE_TIME_FORMAT_Z = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String DATE_TIME_FORMATZ = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String DATE_FORMAT_DISPLAY_IN_FLIGHT = "%1$s, dd/MM/yyyy";
    public static final String DATE_FORMAT_DISPLAY_RESULT_CONTENT = "%1$s, dd/MM";
    public static final String SEARCH_DATE_FORMAT = "yyyy-MM-dd";
    public static final String SEARCH_DATE_FORMAT_VIEW = "dd/MM/yyyy";
    public static final String SEARCH_DATE_VIEW = "dd-MM-yyyy";
    public static final String MONTH_YEAR_FORMAT_IN_CALENDAR = "MMM yyyy";
    public static final String MONTH_YEAR_FORMAT_IN_CALENDAR_MONTH = "MMMM yyyy";
    public static final String MONTH_DAY_FORMAT = "MM/dd";
    public static final String DAY_MONTH_FORMAT = "dd/MM";
    public static final String DATE_OF_WEEK_SHORT_FORMAT_NAME = "EEE";
    public static final String DATE_OF_WEEK_FULL_FORMAT_NAME = "EEEE";
    public static final String SEARCH_DATE_VIEW_PROFILE = "dd/MM/yyyy";
    public static final String DOB_FORMAT_UI = "dd/MM/yyyy";
    public static final String DATE_FORMAT_DISPLAY_EXPIRE = "MM/yyyy";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATE_FORMAT_ONLY = "dd";
    public static final String DATE_TIME_CONFIRM_PAYMENT_BEFORE = "HH:mm dd-MM-yyyy";
    public static final String DATE_TIME_FORMAT_BOOKING = "yyMMddHHmmss";
    public static final String DATE_TIME_MY_BOOKING = "HH:mm dd/MM/yyyy";
    /**
     * hh is the 1–12 hour and a is the AM/PM marker, so 14:05 on 3 March 2018 formats as
     * "03/3/2018 - 02:05 PM - " in an English locale.
     */
    public static final String DATE_TIME_BOOKED_DATE = "dd/M/yyyy - hh:mm a - ";
    public static final String DATE_TIME_FORMAT_PAY_HOTEL = "EEEE, dd/MM/yyyy";
    public static final String DATE_TIME_CONFIRM_PAYMENT_BEFORE_1 = "HH:mm dd/MM/yyyy";
    /**
     * Used as minutes per hour in convertMinutesToHour, getFlightHour and getFlightMinutes, and
     * also as seconds per minute in getHourAnMinCountdownToNow.
     */
    public static final int MINUTES = 60;

    /**
     * MMMM gives the full month name in the configuration locale, so March 2018 shows as "March
     * 2018" in English.
     */
    public static String showMonthYear(Context context, Calendar cal) {
        SimpleDateFormat sdf = new SimpleDateFormat(MONTH_YEAR_FORMAT_IN_CALENDAR_MONTH, getCurrentLocaleDefault(context));
        return sdf.format(cal.getTime());
    }

    /**
     * DateFormat.parse(String) does not need to consume the whole text, so
     * "2018-03-14T09:05:00.000Z" still parses on its first 19 characters and yields "14/03/2018".
     */
    public static String stringDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(date));
        } catch (ParseException ex) {
            return "";
        }
    }

    /**
     * Formats only the two-digit day of the month, e.g. "07".
     */
    public static String showDate(Context context, Calendar cal) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_ONLY, getCurrentLocaleDefault(context));
        return sdf.format(cal.getTime());
    }

    /**
     * @return full name of the day of week in the current locale, e.g. Monday
     */
    public static String getNameOfDayOfWeek(Context context, Calendar cal) {
        // The pattern comes from getFormatDateOfWeek, which yields "EEEE" here, so the result is
        // the full weekday name in the configuration locale.
        Locale locale = getCurrentLocaleDefault(context);
        SimpleDateFormat sdf = new SimpleDateFormat(getFormatDateOfWeek(locale), locale);
        return sdf.format(cal.getTime());
    }

    /**
     * Reads the locale from the resources' Configuration rather than Locale.getDefault(), so the
     * Context-taking formatters follow the app's resource locale even if the JVM default differs.
     */
    public static Locale getCurrentLocaleDefault(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.locale;
    }

    /**
     * Shared by every changeDate call and tried in order, so the first pattern that parses decides
     * how the text is read. Patterns with a zone come before the bare date-time one, and longer
     * compact forms come before shorter ones.
     */
    private static final SimpleDateFormat[] FORMATS = new SimpleDateFormat[]{
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz"),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"),
            new SimpleDateFormat("dd-MM-yyyy"),
            new SimpleDateFormat("yyyyMMddHHmmssZ"),
            new SimpleDateFormat("yyyyMMddHHmm"),
            new SimpleDateFormat("yyyyMMdd"),
            new SimpleDateFormat("yyyyMM"),
            new SimpleDateFormat("yyyy"),
    };

    /**
     * Same conversion as stringDate, but it has no empty-string check; an empty string fails to
     * parse and also returns "".
     */
    public static String stringDateCustome(String longDate) {
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(longDate));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * Turns "2018-03-14T09:05:00" into "09:05 14/03/2018".
     */
    public static String stringDateBookingHotel(String longDate) {
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(DATE_TIME_CONFIRM_PAYMENT_BEFORE_1, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(longDate));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * The parser is lenient by default, so an out-of-range day rolls over: "32-01-2018" becomes
     * "01/02/2018" instead of failing.
     */
    public static String stringDateBooking(String longDate) {
        SimpleDateFormat fullTime = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(longDate));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * Reformats an ISO-like date-time to dd-MM-yyyy and drops the time: "2018-03-14T09:05:00"
     * becomes "14-03-2018".
     */
    public static String stringFullDate(String longDate) {
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(longDate));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * "14-03-2018" becomes "2018-03-14T00:00:00.000Z", which is local midnight written with a
     * literal Z.
     */
    public static String convertDate(String longDate) {
        SimpleDateFormat fullTime = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(DATE_TIME_FORMATZ, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(longDate));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * Same as convertDate, but the input uses slashes: "14/03/2018" becomes
     * "2018-03-14T00:00:00.000Z".
     */
    public static String convertDateProfile(String longDate) {
        SimpleDateFormat fullTime = new SimpleDateFormat(SEARCH_DATE_VIEW_PROFILE, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(DATE_TIME_FORMATZ, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(longDate));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * Reorders the day and month of a dd-MM-yyyy input: "14-03-2018" becomes "03/14".
     */
    public static String showMonthDay(String monthDay) {
        SimpleDateFormat dayMonth = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        SimpleDateFormat dayMoth = new SimpleDateFormat(MONTH_DAY_FORMAT, Locale.getDefault());
        try {
            return dayMoth.format(dayMonth.parse(monthDay));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * Keeps the day before the month: "14-03-2018" becomes "14/03".
     */
    public static String showDayMoth(String monthDay) {
        SimpleDateFormat dayMonth = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        SimpleDateFormat dayMoth = new SimpleDateFormat(DAY_MONTH_FORMAT, Locale.getDefault());
        try {
            return dayMoth.format(dayMonth.parse(monthDay));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * Extracts the year of a dd-MM-yyyy input: "14-03-2018" becomes "2018".
     */
    public static String showYYYY(String monthDay) {
        SimpleDateFormat dayMonth = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        SimpleDateFormat yyyy = new SimpleDateFormat(YEAR_FORMAT, Locale.getDefault());
        try {
            return yyyy.format(dayMonth.parse(monthDay));
        } catch (ParseException ex) {

        }
        return "";
    }

    //datetime
    public static String getTimeFromCalendarTime(Calendar dateTime, String format) {
        if (dateTime == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(dateTime.getTime());
    }

    /**
     * Empty input returns "" before any parsing. "2018-03-14T00:00:00" becomes "14/03/2018".
     */
    public static String stringDDMMYYYY(String longDate) {
        if (TextUtils.isEmpty(longDate)) {
            return "";
        }
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(SEARCH_DATE_VIEW_PROFILE, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(longDate));
        } catch (ParseException ex) {

        }
        return "";
    }

    /*2018-03-14T00:00:00*/
    public static String stringHHMM(String longDate) {
        if (TextUtils.isEmpty(longDate)) {
            return "";
        }
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(longDate));
        } catch (ParseException ex) {

        }
        return "";
    }


    /**
     * The output uses DATE_TIME_MY_BOOKING, a 24-hour time with no AM/PM marker followed by the
     * date: "2018-03-14T21:05:00" becomes "21:05 14/03/2018".
     */
    public static String stringHHMMPMAM(String longDate) {
        if (TextUtils.isEmpty(longDate)) {
            return "";
        }
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(DATE_TIME_MY_BOOKING, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(longDate));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * Formats epoch milliseconds as local yyyy-MM-dd'T'HH:mm:ss. With the default zone set to UTC,
     * 0 gives "1970-01-01T00:00:00".
     */
    public static String stringFullDateTime(long longDate) {
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        Date date = new Date();
        date.setTime(longDate);
        return fullTime.format(longDate);
    }

    /**
     * "2018-03-14T08:00:00" to "2018-03-14T10:35:00" gives 155 minutes, which becomes "2h 35m". If
     * either date fails to parse, the result is "0h 0m".
     */
    public static String stringDuration(String previousDate, String lastDate) {
        return convertMinutesToHour(calculateFlightTime(previousDate, lastDate));
    }


    /**
     * Integer division and remainder split the total: 155 gives hour 2 and m 35. Negative totals
     * keep their sign in both parts, so -5 becomes "0h -5m".
     */
    public static String convertMinutesToHour(int minutes) {
        int hour = minutes / MINUTES;
        int m = minutes % MINUTES;
        return hour + "h " + m + "m";
    }

    /**
     * Returns whole minutes from previousDate to lastDate. The result is negative if lastDate is
     * earlier, and 0 if either string fails to parse.
     */
    public static int calculateFlightTime(String previousDate, String lastDate) {
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        try {
            Date previousDepartureDate = fullTime.parse(previousDate);
            Date lastArrivalDate = fullTime.parse(lastDate);

            long millis = lastArrivalDate.getTime() - previousDepartureDate.getTime();

            // Dividing by 60,000 truncates toward zero, so 90 seconds counts as 1 minute.
            int flightTimes = (int) (millis/(1000 * 60));

            return flightTimes;
        } catch (ParseException ex) {
            return 0;
        }
    }


    /**
     * Both patterns are supplied by the caller. A null sDate or a parse failure returns "".
     */
    public static String converToFormatDateTime(String sDate, String dateSent, String FormattedString) {
        SimpleDateFormat fullTimeSrc = new SimpleDateFormat(dateSent, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(FormattedString, Locale.getDefault());
        String formattedDate = "";
        try {
            if (sDate != null) {
                return outputFullTime.format(fullTimeSrc.parse(sDate));
            }
        } catch (ParseException ex) {
        }
        return formattedDate;
    }

    public static Calendar convertToCalendar(String date) {
        return convertToCalendar(date, DATE_TIME_FORMAT);
    }
    /**
     * If parsing fails for any reason, the error is only logged and the returned Calendar still
     * holds the current time from Calendar.getInstance(), so callers cannot tell a failure from a
     * parsed "now".
     */
    public static Calendar convertToCalendar(String date,String format) {
        SimpleDateFormat fullTimeSrc = new SimpleDateFormat(format, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(fullTimeSrc.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }

    /*Get string format date of week*/
    public static String getFormatDateOfWeek(Locale locale) {
        if (locale != null && "vi".equalsIgnoreCase(locale.getLanguage())) {
            return DATE_OF_WEEK_FULL_FORMAT_NAME; //Vietnamese date of week is full name
        }
        return DATE_OF_WEEK_FULL_FORMAT_NAME;
    }

    /**
     * Only when the configuration language contains "en" is the first character upper-cased, e.g.
     * "monday" becomes "Monday". The string must be non-empty for substring(0, 1).
     */
    public static String convertDateUpToCase(String s, Context mContext) {
        return getCurrentLocaleDefault(mContext).getLanguage().contains("en") ? s.substring(0, 1).toUpperCase() + s.substring(1) : s;
    }

    /**
     * Splits s around the fixed marker literal and feeds the two parts into a string resource
     * placeholder, then upper-cases the first character of the result. The input must contain the
     * marker, otherwise index 1 of the split is out of bounds.
     */
    public static String convertDateUpToCaseNew(String s, Context mContext) {
        GTSettings.getCurrentLanguage();
        String day = s.split("n\u0103m")[0];
        String month = s.split("n\u0103m")[1];
        String result = mContext.getString(R.string.pelrira_common_prefix_date_place_holder, day, month);
        return result.substring(0, 1).toUpperCase() + result.substring(1);
    }



    public static int getFlightHour(int minutes) {
        return minutes / GTDateUtils.MINUTES;
    }

    public static int getFlightMinutes(int minutes) {
        return minutes % GTDateUtils.MINUTES;
    }


    /**
     * android.text.format.DateFormat formats in the default time zone. A null date gives "".
     */
    public static String stringByFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return DateFormat.format(format, date).toString();
    }

    public static String dateString(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(SEARCH_DATE_FORMAT, Locale.getDefault()).format(date);
    }

    public static String dateStringNow() {
        Date now = new Date();
        return new SimpleDateFormat(SEARCH_DATE_FORMAT, Locale.getDefault()).format(now);
    }

    public static String stringYYYMMDD(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(SEARCH_DATE_FORMAT, Locale.getDefault()).format(date);
    }

    public static String stringMMDDYYYY(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormat.format("MM-dd-yyyy", date).toString();
    }

    public static String stringDDMMYYYYs(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormat.format("dd-MM-yyyy", date).toString();
    }

    public static String stringBy(Date date, String type) {
        if (date == null) {
            return "";
        }
        return DateFormat.format(type, date).toString();
    }

    public static String stringDDMMYYYY(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormat.format(SEARCH_DATE_FORMAT_VIEW, date).toString();
    }

    public static String stringMMYYYY(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormat.format(DATE_FORMAT_DISPLAY_EXPIRE, date).toString();
    }

    /**
     * Non-positive millisecond values, including the epoch itself, return "" instead of a date.
     */
    public static String stringDDMMYYYY(long date) {
        if (date <= 0) {
            return "";
        }
        return DateFormat.format(SEARCH_DATE_FORMAT_VIEW, date).toString();
    }

    public static String stringMMDDYYYY(long date) {
        if (date <= 0) {
            return "";
        }
        return DateFormat.format("MM-dd-yyyy", date).toString();
    }

    public static String dateString(long date) {
        if (date <= 0) {
            return "";
        }
        return new SimpleDateFormat(SEARCH_DATE_FORMAT, Locale.getDefault()).format(date);
    }

    public static Date getToday() {
        return new Date();
    }

    /**
     * Parses yyyy-MM-dd'T'HH:mm:ss in the default zone; trailing text after the seconds is
     * ignored.
     */
    public static Date getDayByString(String time) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        try {
            // Returns null on a parse failure, as getDate does.
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses dd/MM/yyyy into local midnight of that day, or returns null on failure.
     */
    public static Date getDayByString1(String time) {
        SimpleDateFormat format = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW, Locale.getDefault());
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * False for empty or unparseable text; otherwise true only when the parsed moment is strictly
     * later than the current time.
     */
    public static boolean isAfterNow(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        Date date = getDayByString(time);
        if (date == null) {
            return false;
        }
        return date.after(new Date());
    }


    /**
     * A negative count moves into the past, so getDayAfter(-1) equals getDayBefore(1).
     */
    public static Date getDayAfter(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * Adds the count in months, not days. Calendar clamps the day of month, so from 31 January one
     * month ahead gives 28 or 29 February.
     */
    public static Date getDayAfterByMonth(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, days);
        return cal.getTime();
    }

    /**
     * Subtracts calendar days from now while keeping the current time of day; the age checks below
     * call it with 730 and 4380.
     */
    public static Date getDayBefore(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1 * days);
        return cal.getTime();
    }

    public static boolean isEmpty(String format) {
        return TextUtils.isEmpty(format);
    }

    /**
     * Tries each FORMATS pattern strictly and formats the first successful parse according to
     * type. For "2018-03-14T09:05:00" the two zoned patterns fail, the third succeeds, and type 1
     * gives "09:05 14/03/2018". A type outside 0–6, or text that no pattern accepts, returns "".
     */
    public static String changeDate(String wtf, int type) {
        String result = "";
        for (SimpleDateFormat format : FORMATS) {
            try {
                // Sets strict mode on the shared instance itself, so the array stays non-lenient
                // for all later calls; an impossible date such as "32-01-2018" is rejected here
                // instead of being rolled over.
                format.setLenient(false);
                Date date = format.parse(wtf);
                if (type == 0) {
                    result = new SimpleDateFormat("dd/MM/yyyy").format(date);
                }
                if (type == 1) {
                    result = new SimpleDateFormat("HH:mm dd/MM/yyyy").format(date);
                }
                if (type == 2) {
                    result = new SimpleDateFormat("HH:mm").format(date);
                }
                if (type == 3) {
                    result = new SimpleDateFormat("dd/MM/yyyy").format(date);
                }
                if (type == 4) {
                    result = new SimpleDateFormat("EEEE").format(date);
                }
                if (type == 5) {
                    result = new SimpleDateFormat("yyyy").format(date);
                }
                if (type == 6) {
                    result = new SimpleDateFormat("dd/MM").format(date);
                }
                // Stops at the first pattern that parsed, even if type matched no branch. Failures
                // fall into the catch and move on to the next pattern.
                break;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Formats epoch milliseconds with a caller-supplied pattern in the default locale and zone.
     */
    public static String convertDateTimeFromMilis(long milis, String timePattern) {
        Date date = new Date(milis);
        SimpleDateFormat sdf = new SimpleDateFormat(timePattern, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Returns the milliseconds from the first date to the second, negative if the second is
     * earlier. If either string fails to parse, the result is 0, which equals the result for two
     * identical dates.
     */
    public static long compareTwoDate(String bookingDateOne, String bookingDateTwo) {
        long diff = 0l;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            Date d1 = sdf.parse(bookingDateOne);
            Date d2 = sdf.parse(bookingDateTwo);

            Calendar c = Calendar.getInstance();
            Calendar d = Calendar.getInstance();
            c.setTime(d1);
            d.setTime(d2);

             diff = d.getTime().getTime() - c.getTime().getTime();
        } catch (ParseException e) {
            e.getStackTrace();
        }

        return diff;
    }


    /**
     * Adds a fixed 86,400,000 ms (24 h) to now and formats the result as yyyy-MM-dd in the default
     * zone.
     */
    public static String getTomorow() {
        Date dt = new Date();
        Date tomorow = new Date(dt.getTime() + (1000 * 60 * 60 * 24));
        SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dt1.format(tomorow);
    }

    /**
     * Adds two fixed 24-hour spans to now.
     */
    public static String getTomorrowPlusOne() {
        Date dt = new Date();
        Date tomorow = new Date(dt.getTime() + (2 * 1000 * 60 * 60 * 24));
        SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dt1.format(tomorow);
    }

    /**
     * Only the date part comes from the Date value; the time "T00:00:00.000Z" is literal text, so
     * 14 March 2018 at any hour becomes "2018-03-14T00:00:00.000Z".
     */
    public static String stringISO8601(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T00:00:00.000Z'", Locale.getDefault()).format(date);
    }

    public static Date getDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Empty or unparseable input yields null.
        Date result = null;
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        try {
            result = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Date getDateByDDMMyyyy(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // An unparseable input returns the current time, and empty input returns null.
        Date result = new Date();
        SimpleDateFormat format = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        try {
            result = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Date getDateBy(String date, String dateFormat) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Same as getDate: empty or unparseable input yields null.
        Date result = null;
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        try {
            result = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 12 * 365 = 4380 days back from now. A birth on or before that instant counts as adult.
     * Because leap days are not counted, the cutoff lies two or three days after the twelfth
     * calendar birthday.
     */
    public static boolean isAdultAge(Date birth) {
        Date dayLessThanYear = getDayBefore(12 * 365);
        return !birth.after(dayLessThanYear);
    }

    public static boolean isAdultAge(String date) {
        Date dayLessThanYear = getDayBefore(12 * 365);
        // Empty or unparseable input makes getDate return null, so this throws.
        return !getDate(date).after(dayLessThanYear);
    }

    /**
     * True only strictly inside the window: born more than 730 days ago and less than 4380 days
     * ago. A birth exactly at either cutoff is neither a child nor, at the 730-day edge, an
     * infant.
     */
    public static boolean isChildAge(Date birth) {
        Date dayLessThanTwoYear = getDayBefore(2 * 365);
        Date dayLessThanYear = getDayBefore(12 * 365);

        return birth.before(dayLessThanTwoYear) && birth.after(dayLessThanYear);
    }

    public static boolean isChildAge(String date) {
        Date dayLessThanTwoYear = getDayBefore(2 * 365);
        Date dayLessThanYear = getDayBefore(12 * 365);
        Date birth = getDate(date);

        // Same exclusive window as isChildAge(Date). Empty or unparseable input throws.
        return birth.before(dayLessThanTwoYear) && birth.after(dayLessThanYear);
    }

    public static boolean isInfantAge(String date) {
        Date dayLessThanTwoYear = getDayBefore(2 * 365);
        Date birth = getDate(date);
        // 2 * 365 = 730 days back from now. Empty or unparseable input throws.
        return birth.after(dayLessThanTwoYear);
    }

    /**
     * Infant means born strictly after the point 730 days back from now.
     */
    public static boolean isInfantAge(Date date) {
        Date dayLessThanTwoYear = getDayBefore(2 * 365);
        return date.after(dayLessThanTwoYear);
    }


    /**
     * Returns {hours, minutes} left until endTime. The text is parsed with the locale from
     * GTSettings.getCurrentLocale(). An end time 90 minutes ahead gives {1, 30}. A past end time
     * gives negative parts, and empty or unparseable input gives {0, 0}.
     */
    public static int[] getHourAnMinCountdownToNow(String endTime) {
        int min = 0;
        if (TextUtils.isEmpty(endTime)) {
            return new int[]{0, 0};
        }

        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, GTSettings.getCurrentLocale());

        try {
            Date dt = format.parse(endTime);

            if (dt == null)
                return new int[]{0, 0};

            long dd = dt.getTime() - (new Date()).getTime();
            // Milliseconds are divided by 60 and then by 1000, which gives whole minutes truncated
            // toward zero.
            min = (int) (dd / MINUTES / 1000);

            int[] values = new int[2];

            values[0] = getFlightHour(min);
            values[1] = getFlightMinutes(min);

            return values;
        } catch (ParseException e) {
            return new int[]{0, 0};
        }
    }


    /**
     * Despite the long return type, the value is whole seconds until endTime, truncated and passed
     * through an int. It is negative for a past time and 0 for empty or unparseable input.
     */
    public static long calculateIntervalTime(String endTime) {
        int min = 0;
        if (TextUtils.isEmpty(endTime)) {
            return 0;
        }

        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, GTSettings.getCurrentLocale());

        try {
            Date dt = format.parse(endTime);

            if (dt == null)
                return 0;

            long dd = dt.getTime() - (new Date()).getTime();
            min = (int) (dd / 1000);

            return min;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Counts calendar-day boundaries from start to end. It returns -1 when either date is null or
     * when start is later than end.
     */
    public static int getDayBetweenDate(Date start, Date end) {
        if (start == null || end == null) {
            return -1;
        }

        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();

        startCal.setTime(start);
        endCal.setTime(end);

        // This check makes the result non-negative for valid input, so -1 is only ever a sentinel
        // here.
        if( startCal.getTimeInMillis() > endCal.getTimeInMillis()) {
            return -1;
        }

        int day1, day2;
        // Within one year the count is the difference of day-of-year numbers, so 10:00 on 3 March
        // to 09:00 on 4 March counts as 1.
        if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)) {
            day1 = endCal.get(Calendar.DAY_OF_YEAR);
            day2 = startCal.get(Calendar.DAY_OF_YEAR);
        } else {     //Calculate only to be a year long day
            int timeDistance = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);
            // Each year crossed counts its actual number of days (366 in a leap year), and only
            // calendar days are compared, so the time of day is ignored. For example, 2023-12-30
            // (day 364) to 2024-01-02 (day 2) gives 2 + 365 - 364 = 3.
            day1 = endCal.get(Calendar.DAY_OF_YEAR);
            day2 = startCal.get(Calendar.DAY_OF_YEAR);
            Calendar yearCal = (Calendar) startCal.clone();
            for (int i = 0; i < timeDistance; i++) {
                day1 += yearCal.getActualMaximum(Calendar.DAY_OF_YEAR);
                yearCal.add(Calendar.YEAR, 1);
            }
        }
        return day1 - day2;
    }

    /**
     * Truncates elapsed milliseconds to whole 24-hour spans, so 36 hours gives 1. If d2 is before
     * d1, the result is negative, so -1 comes both from a null argument and from d2 lying 24 to 48
     * hours before d1.
     */
    public static int daysBetween(Date d1, Date d2){
        if (d1 == null || d2 == null) {
            return -1;
        }

        return (int)((d2.getTime()-d1.getTime())/ (1000 * 60 * 60 * 24));
    }

    /**
     * Parses yyyy-MM-dd'T'HH:mm:ss and re-formats it with the caller's pattern; empty input or a
     * parse failure gives "".
     */
    public static String stringBy(String date, String format){
        if(TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(date));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * Same as stringBy, but the input is dd/MM/yyyy.
     */
    public static String stringByReferral(String date, String format){
        if(TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat fullTime = new SimpleDateFormat(SEARCH_DATE_VIEW_PROFILE, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(date));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * Same as stringBy, but the input is yyyy-MM-dd.
     */
    public static String stringByInviteDate(String date, String format){
        if(TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat fullTime = new SimpleDateFormat(SEARCH_DATE_FORMAT, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(date));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * Same as stringBy, but the input is yyyy-MM-dd'T'HH:mm:ss.SSS'Z', with the Z read as literal
     * text.
     */
    public static String stringByInvoice(String date, String format){
        if(TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMATZ, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return outputFullTime.format(fullTime.parse(date));
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * The input is read as UTC wall-clock time and written in the default zone by outputFullTime.
     * With a default zone of UTC+7 and format "HH:mm", "2018-03-14T00:00:00" gives "07:00".
     */
    public static String stringByUTC(String date, String format){
        if(TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat outputFullTime = new SimpleDateFormat(format, Locale.getDefault());
        try {
            // The zone has to be set before parse; setting it afterwards would not change the
            // instant already computed.
            fullTime.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date dateParsed = fullTime.parse(date);

            fullTime.setTimeZone(TimeZone.getDefault());

            return outputFullTime.format(dateParsed);
        } catch (ParseException ex) {

        }
        return "";
    }

    /**
     * Reads the text as UTC, formats that instant as local wall-clock text, and parses it back in
     * the same zone before taking its milliseconds. Any failure, including null input, is logged
     * and returns 0.
     */
    public static long getTimeFromUTC(String date) {
        long time = 0;
        try {
            SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
            fullTime.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date dt = fullTime.parse(date);

            fullTime.setTimeZone(TimeZone.getDefault());
            time = fullTime.parse(fullTime.format(dt)).getTime();
        } catch (Exception e){
            e.printStackTrace();
        }
        return  time;
    }

    /**
     * Performs the same UTC-to-local round trip as getTimeFromUTC but returns the Date itself, or
     * null if anything fails.
     */
    public static Date getDateFromUTC(String UTCDate) {
        Date time = null;
        try {
            SimpleDateFormat fullTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
            fullTime.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date dt = fullTime.parse(UTCDate);

            fullTime.setTimeZone(TimeZone.getDefault());
            time = fullTime.parse(fullTime.format(dt));
        } catch (Exception e){
            e.printStackTrace();
        }
        return  time;
    }

}
