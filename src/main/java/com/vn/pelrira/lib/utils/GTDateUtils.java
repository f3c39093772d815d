/*
 * Converts dates and times between pattern strings, Date, Calendar, epoch milliseconds and
 * java.time values for display and arithmetic. Most helpers build a fresh SimpleDateFormat on each
 * call, parse the input with one pattern constant and format it with another, and return an empty
 * string ("-" for the java.time variants) when parsing fails. Locale-aware output takes its Locale
 * from GTSettings, either through getCurrentLocaleDefault or GTSettings.getCurrentLocale, while
 * plain conversions use the device default locale and time zone. The only shared mutable state is
 * the FORMATS array, which changeDate walks in order. Age checks and day counts build on
 * getDayBefore, getDate and millisecond differences.
 */
package com.vn.pelrira.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GTDateUtils {

    public static final String DATE_FORMAT_ONLY = "dd";
    public static final String MONTH_YEAR_FORMAT_IN_CALENDAR = "MM/yyyy";
    public static final String MONTH_YEAR_FORMAT_IN_CALENDAR_MONTH = "MMMM yyyy";
    public static final String DATE_FORMAT = "dd";
    public static final String MONTH_YEARS_FORMAT = "MM/yyyy";
    public static final String MONTH_DD_YEARS_FORMAT = "MM/dd/yyyy";
    public static final String DATE_TIME_BOOKING = "dd/MM/yyyy HH:mm";
    public static final String YEAR_FORMAT = "yyyy";
    public static final String MONTH_DAY_FORMAT = "MM/dd";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String DAY_MONTH_FORMAT = "dd/MM";
    public static final String TIME_FORMAT_A = "K:mm";
    public static final String DOB_FORMAT_UI = "dd/MM/yyyy";
    public static final String DATE_TIME_BOOKED_DATE = "dd/M/yyyy - hh:mm a - ";
    public static final String MONTH_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DATE_TIME_CONFIRM_PAYMENT_BEFORE = "HH:mm dd-MM-yyyy";
    public static final String DATE_TIME_FORMAT_BOOKING = "yyMMddHHmmss";
    /**
     * The %1$s slot is filled by String.format with a weekday pattern, and the result is then used
     * as a SimpleDateFormat pattern: "EEEE" nested into DATE_FORMAT_DISPLAY_IN_FLIGHT and then
     * into this one gives "HH:mm - EEEE, dd/MM/yyyy".
     */
    public static final String DATE_TIME_FORMAT_DISPLAY_IN_FLIGHT = "HH:mm - %1$s";
    public static final String DATE_FORMAT_DISPLAY_IN_FLIGHT = "%1$s, dd/MM/yyyy";
    public static final String DATE_FORMAT_DISPLAY_RESULT_CONTENT = "%1$s, dd/MM";
    public static final String DATE_OF_WEEK_SHORT_FORMAT_NAME = "EEE";
    public static final String DATE_OF_WEEK_FULL_FORMAT_NAME = "EEEE";
    public static final String DATE_TIME_MY_BOOKING = "HH:mm dd/MM/yyyy";
    public static final String DATE_TIME_CONFIRM_PAYMENT_BEFORE_1 = "HH:mm dd/MM/yyyy";
    public static final String DATE_TIME_FORMAT_PAY_HOTEL = "EEEE, dd/MM/yyyy";
    public static final String SEARCH_DATE_FORMAT_VIEW = "dd/MM/yyyy";
    public static final String SEARCH_DATE_VIEW_PROFILE = "dd/MM/yyyy";
    /**
     * Has no zone field, so parsing with this pattern reads the text as wall time in the device
     * default time zone unless the caller sets another zone on the formatter.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * The 'Z' is quoted, so formatting writes a literal Z whatever the formatter's zone is. The
     * digits are local time, not converted to UTC.
     */
    public static final String DATE_TIME_FORMATZ = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String SEARCH_DATE_VIEW = "dd-MM-yyyy";
    public static final String DATE_TIME_NOTIFICATION = "HH:mm - EEEE, dd/MM/yyyy";
    public static final String DATE_TIME_FORMAT_HISTORY = "HH:mm EE, dd/MM/yyyy";
    /**
     * Inputs tried by changeDate, in this order, until one parses. Zone-bearing ISO patterns come
     * first and bare year last. parse(String) may stop before the end of the text, so an earlier
     * pattern that matches a prefix wins over a later one.
     */
    private static final SimpleDateFormat FORMATS[] = new SimpleDateFormat[]
            {
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"),
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz"),
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"),
                    new SimpleDateFormat("dd-MM-yyyy"),
                    new SimpleDateFormat("yyyyMMddHHmmssZ"),
                    new SimpleDateFormat("yyyyMMddHHmm"),
                    new SimpleDateFormat("yyyyMMdd"),
                    new SimpleDateFormat("yyyyMM"),
                    new SimpleDateFormat("yyyy")
            };

    /**
     * Minutes per hour, used as the divisor and modulus when splitting a minute count into hours
     * and minutes.
     */
    public static final int MINUTES = 60;

    /**
     * Turns an ISO local timestamp into dd/MM/yyyy, e.g. "2024-03-05T14:30:00" gives "05/03/2024".
     * Text after the seconds, such as ".123Z", is ignored by parse. Unparseable input gives "".
     */
    public static String stringDate(String strdate) {
        SimpleDateFormat dateFormatSource = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * Gives the same output as stringDate, because SEARCH_DATE_VIEW_PROFILE is also dd/MM/yyyy.
     */
    public static String stringDateCustome(String strdate) {
        try {
            SimpleDateFormat dateFormatSource = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
            SimpleDateFormat disDateFormat = new SimpleDateFormat(SEARCH_DATE_VIEW_PROFILE, Locale.getDefault());
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * ISO local timestamp to "HH:mm dd/MM/yyyy", e.g. "2024-03-05T14:30:00" gives "14:30
     * 05/03/2024". Returns "" on a parse failure.
     */
    public static String stringDateBookingHotel(String strdate) {
        SimpleDateFormat dateFormatSource = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(DATE_TIME_CONFIRM_PAYMENT_BEFORE_1, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * Reformats a dash-separated date into slashes, e.g. "05-03-2024" gives "05/03/2024".
     */
    public static String stringDateBooking(String strdate) {
        SimpleDateFormat dateFormatSource = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * ISO local timestamp to dd-MM-yyyy. The time part is dropped.
     */
    public static String stringFullDate(String strdate) {
        SimpleDateFormat dateFormatSource = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * Expands a dd-MM-yyyy date into the Z-suffixed timestamp form at local midnight, e.g.
     * "05-03-2024" gives "2024-03-05T00:00:00.000Z" whatever the device zone.
     */
    public static String convertDate(String strdate) {
        SimpleDateFormat dateFormatSource = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(DATE_TIME_FORMATZ, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * Same as convertDate but reads dd/MM/yyyy input.
     */
    public static String convertDateProfile(String strdate) {
        SimpleDateFormat dateFormatSource = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(DATE_TIME_FORMATZ, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * Two-digit day of month of the calendar's instant, formatted with the GTSettings locale.
     */
    public static String showDate(Context context, Calendar mCurrentCalendar) {
        Locale locale = getCurrentLocaleDefault(context);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, locale);
        return simpleDateFormat.format(mCurrentCalendar.getTime());
    }

    /**
     * Full month name plus year in the GTSettings locale, e.g. "March 2024" for an English locale.
     */
    public static String showMonthYear(Context context, Calendar mCurrentCalendar) {
        Locale locale = getCurrentLocaleDefault(context);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MONTH_YEAR_FORMAT_IN_CALENDAR_MONTH, locale);
        return simpleDateFormat.format(mCurrentCalendar.getTime());
    }

    /**
     * "05-03-2024" gives "03/05" (month first).
     */
    public static String showMonthDay(String strdate) {
        SimpleDateFormat dateFormatSource = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(MONTH_DAY_FORMAT, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * "05-03-2024" gives "05/03".
     */
    public static String showDayMoth(String strdate) {
        SimpleDateFormat dateFormatSource = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(DAY_MONTH_FORMAT, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * "05-03-2024" gives "2024".
     */
    public static String showYYYY(String strdate) {
        SimpleDateFormat dateFormatSource = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(YEAR_FORMAT, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * "05-03-2024" gives "03-05-2024".
     */
    public static String showMonthDayYear(String strdate) {
        SimpleDateFormat dateFormatSource = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
        }
        return "";
    }

    /**
     * getFormatDateOfWeek always yields "EEEE", so this returns the full weekday name, e.g.
     * "Tuesday" for 5 March 2024 in English.
     */
    public static String getNameOfDayOfWeek(Context context, Calendar mCurrentCalendar) {
        Locale current = getCurrentLocaleDefault(context);
        String dateofWeek = getFormatDateOfWeek(current);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateofWeek, current);
        return simpleDateFormat.format(mCurrentCalendar.getTime());
    }

    /**
     * A null calendar gives "". The format is any SimpleDateFormat pattern and is applied in the
     * device default locale.
     */
    public static String getTimeFromCalendarTime(Calendar mCurrentCalendar, String format) {
        if (mCurrentCalendar == null) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            return simpleDateFormat.format(mCurrentCalendar.getTime());
        }
    }

    /**
     * Null or empty input returns "" before any parsing. Otherwise this gives the same dd/MM/yyyy
     * result as stringDate.
     */
    public static String stringDDMMYYYY(String strdate) {

        if (TextUtils.isEmpty(strdate))
            return "";

        SimpleDateFormat dateFormatSource = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
            // display nothing
        }
        return "";
    }

    /**
     * Keeps only the 24-hour time, e.g. "2024-03-05T14:30:00" gives "14:30".
     */
    public static String stringHHMM(String strdate) {

        if (TextUtils.isEmpty(strdate))
            return "";

        SimpleDateFormat dateFormatSource = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
            // display nothing
        }
        return "";
    }

    /**
     * Output uses the 24-hour DATE_TIME_MY_BOOKING pattern with no AM/PM marker, e.g. "14:30
     * 05/03/2024".
     */
    public static String stringHHMMPMAM(String strdate) {

        if (TextUtils.isEmpty(strdate))
            return "";

        SimpleDateFormat dateFormatSource = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(DATE_TIME_MY_BOOKING, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
            // display nothing
        }
        return "";
    }

    /**
     * SimpleDateFormat.format accepts the long as a Number and treats it as epoch milliseconds.
     * The result is in the device zone.
     */
    public static String stringFullDateTime(long timeInMillis) {

        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());

        Date date = new Date();
        date.setTime(timeInMillis);
        return format.format(timeInMillis);
    }

    /**
     * ISO local timestamp to yyyy-MM-dd, keeping only the date.
     */
    public static String getFullDateFromFlightTime(String strdate) {

        SimpleDateFormat dateFormatSource = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(MONTH_YYYY_MM_DD, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
            // display nothing
        }
        return "";
    }

    /**
     * Builds the Locale from the GTSettings language and country. The context argument is not
     * read.
     */
    public static Locale getCurrentLocaleDefault(Context context) {
        return new Locale(GTSettings.getCurrentLanguage(), GTSettings.getCurrentCountry());
    }

    /**
     * Parses the ISO text, builds the nested pattern "HH:mm - EEEE, dd/MM/yyyy" and formats in the
     * GTSettings locale, e.g. "2024-03-05T14:30:00" gives "14:30 - Tuesday, 05/03/2024" in
     * English. When parsing fails, convertToCalendar leaves the calendar at the current time, so
     * the current moment is shown.
     */
    public static String strFullTimeDate(Context context, String strDate) {
        Calendar mCurrentCalendar = convertToCalendar(strDate, DATE_TIME_FORMAT);

        Locale locale = getCurrentLocaleDefault(context);
        String dateofWeek = getFormatDateOfWeek(locale);
        String inputFormat = DATE_FORMAT_DISPLAY_IN_FLIGHT;
        String sourceFormat = String.format(inputFormat, dateofWeek);
        String inputFrmat = DATE_TIME_FORMAT_DISPLAY_IN_FLIGHT;
        String formatt = String.format(inputFrmat, sourceFormat);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatt, locale);
        String formatted = simpleDateFormat.format(mCurrentCalendar.getTime());

        if (sourceFormat.contains(", ")) {
            String[] statusDate = formatted.split(", ");
        }
        return formatted;
    }

    /**
     * Instant.parse expects an ISO instant such as "2024-03-05T07:30:00Z". The value is moved to
     * the device zone before formatting, so it gives "14:30 - Tuesday, 05/03/2024" on a UTC+7
     * device. Null or malformed input, or any formatting error, yields "-".
     */
    public static String strFullTimeUTCDate(Context context, String strDate) {
        Locale locale = getCurrentLocaleDefault(context);
        String formatted = "";
        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DATE_TIME_NOTIFICATION, locale);
            ZonedDateTime zdt = Instant.parse(strDate).atZone(ZoneId.systemDefault());
            formatted = zdt.format(formatter);
        } catch (Exception e) {
            formatted = "-";
        }
        return formatted;
    }

    /**
     * ZonedDateTime.parse requires an offset or zone in the text and keeps it as parsed, with no
     * conversion to the device zone. A bad pattern throws IllegalArgumentException, which is
     * caught and also yields "-".
     */
    public static String strTimeUTCDateWithPattern(Context context, String strDate, String pattern) {
        Locale locale = getCurrentLocaleDefault(context);
        String formatted = "";
        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern).withLocale(locale);
            ZonedDateTime zdt = ZonedDateTime.parse(strDate);
            formatted = zdt.format(formatter);
        } catch (Exception e) {
            formatted = "-";
        }
        return formatted;
    }

    /**
     * Subtracts seven hours while keeping the parsed offset, e.g. "2024-03-05T14:30:00+07:00" with
     * pattern "HH:mm" gives "07:30".
     */
    public static String strTimeLocalDateWithPattern(Context context, String strDate, String pattern) {
        Locale locale = getCurrentLocaleDefault(context);
        String formatted = "";
        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern).withLocale(locale);
            ZonedDateTime zdt = ZonedDateTime.parse(strDate);
            zdt = zdt.minusHours(7);
            formatted = zdt.format(formatter);
        } catch (Exception e) {
            formatted = "-";
        }
        return formatted;
    }

    /**
     * Builds the same pattern and locale as strFullTimeDate, so both return identical strings for
     * the same input.
     */
    public static String strFullLocaleTimeDate(Context context, String strDate) {
        Calendar mCurrentCalendar = convertToCalendar(strDate, DATE_TIME_FORMAT);

        Locale locale = getCurrentLocaleDefault(context);
        String dateofWeek = getFormatDateOfWeek(locale);
        String inputFormat = DATE_FORMAT_DISPLAY_IN_FLIGHT;
        String sourceFormat = String.format(inputFormat, dateofWeek);
        String inputFrmat = DATE_TIME_FORMAT_DISPLAY_IN_FLIGHT;
        String formatt = String.format(inputFrmat, sourceFormat);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatt, locale);
        String formatted = simpleDateFormat.format(mCurrentCalendar.getTime());

        if (sourceFormat.contains(", ")) {
            String[] statusDate = formatted.split(", ");
        }
        return formatted;
    }

    /**
     * Like strFullTimeDate without the time prefix, e.g. "Tuesday, 05/03/2024". A parse failure
     * shows the current date.
     */
    public static String strFullDate(Context context, String strDate) {
        Calendar mCurrentCalendar = convertToCalendar(strDate, DATE_TIME_FORMAT);

        Locale locale = getCurrentLocaleDefault(context);
        String dateofWeek = getFormatDateOfWeek(locale);
        String inputFormat = DATE_FORMAT_DISPLAY_IN_FLIGHT;
        String sourceFormat = String.format(inputFormat, dateofWeek);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sourceFormat, locale);
        String formatted = simpleDateFormat.format(mCurrentCalendar.getTime());
        if (sourceFormat.contains(", ")) {
            String[] statusDate = formatted.split(", ");
        }
        return formatted;
    }

    /**
     * E.g. "2024-03-05T08:00:00" to "2024-03-05T10:15:00" is 135 minutes, which gives "2h 15m".
     * Unparseable input gives "0h 0m".
     */
    public static String stringDuration(String startDate, String endDate) {
        int minutes = calculateFlightTime(startDate, endDate);

        return convertMinutesToHour(minutes);
    }

    /**
     * Uses integer division and remainder, so 135 gives "2h 15m". A negative count carries the
     * sign into both parts: -90 gives "-1h -30m".
     */
    public static String convertMinutesToHour(int minutes) {

        String duration = minutes / MINUTES + "h " + minutes % MINUTES + "m";

        return duration;
    }

    /**
     * The result is in minutes: the millisecond difference divided by 60,000 and truncated toward
     * zero. It is negative when endDate precedes startDate, and 0 on a parse failure, which is the
     * same as for equal times.
     */
    public static int calculateFlightTime(String startDate, String endDate) {
        int hours = 0;
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        try {

            Date d1 = format.parse(startDate);
            Date d2 = format.parse(endDate);

            long diff = d2.getTime() - d1.getTime();

            hours = (int) (diff / (60 * 1000));

        } catch (ParseException e) {
            return 0;
        }

        return hours;
    }

    /**
     * Input is dd-MM-yyyy. The formatted "EEEE, dd/MM/yyyy" text always contains ", ", so the
     * split gives the weekday in [0] and the date in [1], e.g. "Tuesday" and "05/03/2024", which
     * fill the string resource's two placeholders.
     */
    public static String getNameOfDayAndDate(Context context, String strDate) {
        Locale locale = getCurrentLocaleDefault(context);
        String dateofWeek = getFormatDateOfWeek(locale);
        String inputFormat = DATE_FORMAT_DISPLAY_IN_FLIGHT;
        String sourceFormat = String.format(inputFormat, dateofWeek);
        String inputFrmat = DATE_TIME_FORMAT_DISPLAY_IN_FLIGHT;
        String formatt = String.format(inputFrmat, sourceFormat);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sourceFormat, locale);
        String formatted = simpleDateFormat.format(getDateByDDMMyyyy(strDate));

        // to UI
        if (sourceFormat.contains(", ")) {
            String[] statusDate = formatted.split(", ");
            formatted = context.getString(R.string.pelrira_common_prefix_date_place_holder, statusDate[0], statusDate[1]);
        }
        return formatted;
    }

    /**
     * isSmall selects the shorter "EEEE, dd/MM" pattern over "EEEE, dd/MM/yyyy", so 5 March 2024
     * gives "Tuesday, 05/03" rather than "Tuesday, 05/03/2024".
     */
    public static String getNameOfDayAndDate(Context context, Calendar value, boolean isSmall, boolean isChild) {
        Locale locale = getCurrentLocaleDefault(context);
        String dateofWeek = getFormatDateOfWeek(locale);
        String input = DATE_FORMAT_DISPLAY_IN_FLIGHT;
        String sourceFormat = String.format(input, dateofWeek);
        String inputShort = DATE_FORMAT_DISPLAY_RESULT_CONTENT;
        String formatS = String.format(inputShort, dateofWeek);
        sourceFormat = isSmall ? formatS : sourceFormat;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sourceFormat, locale);
        String formatted = simpleDateFormat.format(value.getTime());

        if (sourceFormat.contains(", ")) {
            String[] statusDate = formatted.split(", ");
        }
        return formatted;
    }

    /**
     * Parses with the device default locale but formats with GTSettings.getCurrentLocale, so month
     * and weekday names follow the app language. E.g. ("2024-03-05", "yyyy-MM-dd", "dd/MM") gives
     * "05/03".
     */
    public static String converToFormatDateTime(String srcDateTime, String inputFormat, String outputFormat) {

        if (TextUtils.isEmpty(srcDateTime))
            return "";

        SimpleDateFormat dateFormatSource = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(outputFormat, GTSettings.getCurrentLocale());
        try {
            return disDateFormat.format(dateFormatSource.parse(srcDateTime));
        } catch (ParseException e) {
            // display nothing
        }
        return "";
    }

    /**
     * The input is read as GMT wall time and formatted in the device zone, e.g.
     * "2024-03-05T07:30:00" with output "HH:mm" gives "14:30" on a UTC+7 device.
     */
    public static String convertToFormatDateTimeWithTimeZoneZero(String srcDateTime, String inputFormat, String outputFormat) {

        if (TextUtils.isEmpty(srcDateTime))
            return "";

        SimpleDateFormat dateFormatSource = new SimpleDateFormat(inputFormat, Locale.getDefault());
        dateFormatSource.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat disDateFormat = new SimpleDateFormat(outputFormat, GTSettings.getCurrentLocale());
        try {
            return disDateFormat.format(dateFormatSource.parse(srcDateTime));
        } catch (ParseException e) {
            // display nothing
        }
        return "";
    }

    public static Calendar convertToCalendar(String value) {
        return convertToCalendar(value, DATE_TIME_FORMAT);
    }

    /**
     * The calendar starts at the current time. If parsing fails for any reason, null included, the
     * stack trace is printed and the current time is returned, so callers cannot tell a failure
     * from "now".
     */
    public static Calendar convertToCalendar(String value, String inputFormat) {
        SimpleDateFormat dateFormatSource = new SimpleDateFormat(inputFormat, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormatSource.parse(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Returns the full weekday pattern "EEEE" in every case, including a null or Vietnamese
     * locale.
     */
    private static String getFormatDateOfWeek(Locale locale) {
        String dateofWeek = "";
        if (locale != null) {
            boolean vi = "vi".equalsIgnoreCase(locale.getLanguage());
            dateofWeek = vi ? DATE_OF_WEEK_FULL_FORMAT_NAME : DATE_OF_WEEK_FULL_FORMAT_NAME;
        }
        return DATE_OF_WEEK_FULL_FORMAT_NAME;
    }

    /**
     * Formats with Android's android.text.format.DateFormat using the given pattern. A null date
     * gives "".
     */
    public static String stringByFormat(Date date, String format) {

        if (date == null)
            return "";

        DateFormat dateFormat = new DateFormat();
        return dateFormat.format(format, date).toString();
    }

    /**
     * Formats the date as yyyy-MM-dd in the device zone, so it gives the same output as
     * stringYYYMMDD.
     */
    public static String dateString(Date date) {

        if (date == null)
            return "";

        SimpleDateFormat dateFormatSource = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormatSource.format(date);
    }

    /**
     * Today's date as yyyy-MM-dd in the device zone.
     */
    public static String dateStringNow() {
        Date mCurrentDate = new Date();
        SimpleDateFormat dateFormatSource = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormatSource.format(mCurrentDate);
    }

    public static String stringYYYMMDD(Date date) {

        if (date == null)
            return "";

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * A null date gives "". Otherwise the date is formatted as month-day-year with dashes, e.g.
     * "03-05-2024".
     */
    public static String stringMMDDYYYY(Date date) {

        if (date == null)
            return "";

        DateFormat dateFormat = new DateFormat();
        return dateFormat.format("MM-dd-yyyy", date).toString();
    }

    /**
     * A null date gives "". Otherwise the date is formatted as day-month-year with dashes, e.g.
     * "05-03-2024".
     */
    public static String stringDDMMYYYYs(Date date) {

        if (date == null)
            return "";

        DateFormat dateFormat = new DateFormat();
        return dateFormat.format("dd-MM-yyyy", date).toString();
    }

    /**
     * A null date gives "". Otherwise the date is formatted as day/month/year with slashes, e.g.
     * "05/03/2024".
     */
    public static String stringDDMMYYYY(Date date) {

        if (date == null)
            return "";

        DateFormat dateFormat = new DateFormat();
        return dateFormat.format("dd/MM/yyyy", date).toString();
    }

    /**
     * A zero or negative millisecond value, the epoch itself included, gives "" rather than a 1970
     * date.
     */
    public static String stringDDMMYYYY(long timeInMillis) {

        if (timeInMillis <= 0)
            return "";

        DateFormat dateFormat = new DateFormat();
        return dateFormat.format("dd/MM/yyyy", timeInMillis).toString();
    }

    /**
     * Non-positive millisecond values give "". Otherwise the output has the form "03-05-2024".
     */
    public static String stringMMDDYYYY(long timeInMillis) {

        if (timeInMillis <= 0)
            return "";

        DateFormat dateFormat = new DateFormat();
        return dateFormat.format("MM-dd-yyyy", timeInMillis).toString();
    }

    /**
     * Non-positive millisecond values give "". Otherwise the output is yyyy-MM-dd in the device
     * zone.
     */
    public static String dateString(long timeInMillis) {

        if (timeInMillis <= 0)
            return "";

        SimpleDateFormat dateFormatSource = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormatSource.format(timeInMillis);
    }

    /**
     * Unlike the other display helpers, the locale comes from the context's resource configuration
     * rather than GTSettings. Null or empty input returns "" before parsing.
     */
    public static String longStringDate(Context context, String strdate) {
        if (TextUtils.isEmpty(strdate))
            return "";
        Calendar mCurrentCalendar = convertToCalendar(strdate, DATE_TIME_FORMAT);

        Locale locale = context.getResources().getConfiguration().locale;
        String dateofWeek = getFormatDateOfWeek(locale);
        String inputFormat = DATE_FORMAT_DISPLAY_IN_FLIGHT;
        String sourceFormat = String.format(inputFormat, dateofWeek);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sourceFormat, locale);
        String formatted = simpleDateFormat.format(mCurrentCalendar.getTime());
        if (sourceFormat.contains(", ")) {
            String[] statusDate = formatted.split(", ");
        }
        return formatted;
    }


    public static Date getToday() {
        return new Date();
    }

    /**
     * Returns null when parsing fails, unlike getDate, which falls back to the current date.
     */
    public static Date getDayByString(String strDate) {

        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());

        Date date = null;
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * False for empty or unparseable input. Otherwise true only when the parsed time is strictly
     * later than the current instant.
     */
    public static boolean isAfterNow(String strDate) {

        if (TextUtils.isEmpty(strDate))
            return false;

        Date date = getDayByString(strDate);
        if (date == null)
            return false;

        return date.after(new Date());
    }

    /**
     * Calendar.add rolls over months and years, and a negative numDay moves backward. The current
     * time of day is kept.
     */
    public static Date getDayAfter(int numDay) {

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, numDay);

        return cal.getTime();
    }

    /**
     * Calendar.add clamps the day to the target month's length, e.g. 31 January 2024 plus one
     * month gives 29 February 2024.
     */
    public static Date getDayAfterByMonth(int month) {

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, month);

        return cal.getTime();
    }

    /**
     * Negates numDay and adds it, so getDayBefore(730) is 730 calendar days before now, at the
     * same time of day.
     */
    public static Date getDayBefore(int numDay) {

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1 * numDay);

        return cal.getTime();
    }

    public static boolean isEmpty(String date) {
        return TextUtils.isEmpty(date);
    }

    /**
     * Same result as stringHHMM: empty input gives "", and a timestamp gives its "HH:mm" part.
     */
    public static String getTimeFromFlightTime(String strdate) {

        if (TextUtils.isEmpty(strdate))
            return "";

        SimpleDateFormat dateFormatSource = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat disDateFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        try {
            return disDateFormat.format(dateFormatSource.parse(strdate));
        } catch (ParseException e) {
            // display nothing
        }
        return "";
    }

    /**
     * Dates only, yyyy-MM-dd, but the difference is still returned in minutes: "2024-03-05" to
     * "2024-03-06" gives 1440. Returns 0 on a parse failure.
     */
    public static int calculateFlightNotFull(String startDate, String endDate) {
        int hours = 0;
        SimpleDateFormat format = new SimpleDateFormat(MONTH_YYYY_MM_DD, Locale.getDefault());
        try {

            Date d1 = format.parse(startDate);
            Date d2 = format.parse(endDate);

            long diff = d2.getTime() - d1.getTime();

            hours = (int) (diff / (60 * 1000));

        } catch (ParseException e) {
            return 0;
        }

        return hours;
    }

    /**
     * Whole hours in a minute count, truncated toward zero: 135 gives 2.
     */
    public static int getFlightHour(int minutes) {
        return minutes / MINUTES;
    }

    /**
     * Leftover minutes after the whole hours: 135 gives 15.
     */
    public static int getFlightMinutes(int minutes) {
        return minutes % MINUTES;
    }

    /**
     * Tries each FORMATS entry in order and stops at the first that parses. E.g.
     * "2024-03-05T14:30:00" fails the two zone-bearing patterns and matches the third, so action 1
     * gives "14:30 05/03/2024". If nothing parses, the result is "".
     */
    public static String changeDate(String strdate, int action) {
        SimpleDateFormat[] formats = FORMATS;
        int length = formats.length;

        SimpleDateFormat format;
        String formatted = "";
        for (int i = 0; i < length; ++i) {
            format = formats[i];

            try {
                // Strict parsing rejects out-of-range fields such as month 13, so a wrong pattern
                // throws and the loop moves on. This setting stays on the shared FORMATS instances
                // for later calls.
                format.setLenient(false);
                Date date = format.parse(strdate);
                // Actions 0 and 3 both give dd/MM/yyyy, 1 gives "HH:mm dd/MM/yyyy", 2 "HH:mm", 4
                // the full weekday, 5 the year and 6 dd/MM. Any other value parses but leaves ""
                // and still ends the loop. These formatters use the device default locale.
                if (action == 0)
                    formatted = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW)
                            .format(date);
                if (action == 1)
                    formatted = new SimpleDateFormat(DATE_TIME_CONFIRM_PAYMENT_BEFORE_1)
                            .format(date);
                if (action == 2)
                    formatted = new SimpleDateFormat(TIME_FORMAT)
                            .format(date);
                if (action == 3)
                    formatted = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW)
                            .format(date);
                if (action == 4)
                    formatted = new SimpleDateFormat(DATE_OF_WEEK_FULL_FORMAT_NAME)
                            .format(date);
                if (action == 5)
                    formatted = new SimpleDateFormat(YEAR_FORMAT)
                            .format(date);
                if (action == 6)
                    formatted = new SimpleDateFormat(DAY_MONTH_FORMAT)
                            .format(date);
                // Stops after the first successful parse so that a later, shorter pattern cannot
                // overwrite the result.
                break;
            } catch (Exception e) {
                // try the next input format
            }
        }
        return formatted;
    }

    /**
     * Same conversion as stringDateBookingHotel, e.g. "2024-03-05T14:30:00" gives "14:30
     * 05/03/2024", with "" on a parse failure.
     */
    public static String getDateMustConfirmPaymentBefore1(String strDate) {
        String result = "";
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        SimpleDateFormat format1 = new SimpleDateFormat(DATE_TIME_CONFIRM_PAYMENT_BEFORE_1, Locale.getDefault());
        try {
            result = format1.format(format.parse(strDate));
        } catch (ParseException e) {
        }
        return result;
    }

    /**
     * Counts whole days between two dd/MM/yyyy dates by dividing the millisecond gap by 86,400,000
     * and truncating, e.g. "05/03/2024" to "08/03/2024" gives 3. Null or unparseable input gives
     * 0.
     */
    public static int calculateHotelNotFull(String startDate, String endDate) {

        SimpleDateFormat sdf = new SimpleDateFormat(SEARCH_DATE_FORMAT_VIEW, Locale.getDefault());

        if (startDate == null || endDate == null)
            return 0;

        try {

            Date date1 = sdf.parse(startDate);
            Date date2 = sdf.parse(endDate);

            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();

            cal1.setTime(date1);
            cal2.setTime(date2);

            long timeDiff = cal2.getTime().getTime() - cal1.getTime().getTime();
            timeDiff = timeDiff / (1000 * 60 * 60 * 24);

            return (int) timeDiff;
        } catch (ParseException e) {
            e.getStackTrace();
        }

        return 0;
    }

    /**
     * The pattern is applied in the device default locale and zone.
     */
    public static String convertDateTimeFromMilis(long timeInMilis, String format) {
        Date date = new Date(timeInMilis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Millisecond gap endDate minus startDate, negative when the end is earlier. A parse failure
     * gives 0, the same as equal times.
     */
    public static long compareTwoDate(String startDate, String endDate){

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());



        try {

            Date date1 = sdf.parse(startDate);
            Date date2 = sdf.parse(endDate);

            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();

            cal1.setTime(date1);
            cal2.setTime(date2);

            long timeDiff = cal2.getTime().getTime() - cal1.getTime().getTime();

            return timeDiff;
        } catch (ParseException e) {
            e.getStackTrace();
        }

        return 0;
    }

    public static String getTomorow() {
        Date today = new Date();
        // One day is 86,400,000 ms. The product fits in int before being widened and added to the
        // long time.
        Date tomorrow = new Date(today.getTime() + (1000 * 60 * 60 * 24));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MONTH_YYYY_MM_DD, Locale.getDefault());
        return simpleDateFormat.format(tomorrow);
    }

    public static String getTomorrowPlusOne() {
        Date today = new Date();
        // Two days is 172,800,000 ms, which still fits in int, below the 2,147,483,647 limit.
        Date tomorrow = new Date(today.getTime() + (1000 * 60 * 60 * 24 * 2));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MONTH_YYYY_MM_DD, Locale.getDefault());
        return simpleDateFormat.format(tomorrow);
    }

    /**
     * Truncates to local midnight and appends ".00Z", e.g. 5 March 2024 at 15:00 gives
     * "2024-03-05T00:00:00.00Z". A null date returns null.
     */
    public static String stringISO8601(Date dateTime) {
        if (dateTime == null) return null;
        dateTime = GTDateUtils.removeTime(dateTime);
        String formatted = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(dateTime);
        return formatted + ".00Z";
    }

    /**
     * Returns null for null or empty text. If parsing fails, the initial current-time Date is
     * returned instead.
     */
    public static Date getDate(String str) {

        if (TextUtils.isEmpty(str))
            return null;

        Date date = new Date();

        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());

        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Reads dd-MM-yyyy, with the same null-on-empty and current-date-on-failure rules as getDate.
     */
    public static Date getDateByDDMMyyyy(String str) {

        if (TextUtils.isEmpty(str))
            return null;

        Date date = new Date();

        SimpleDateFormat format = new SimpleDateFormat(SEARCH_DATE_VIEW, Locale.getDefault());

        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * The threshold is 12 × 365 = 4380 days before now, with no leap-day adjustment. A birth date
     * on or before that moment counts as adult.
     */
    public static boolean isAdultAge(Date date) {
        return !date.after(GTDateUtils.getDayBefore(12 * 365));
    }

    public static boolean isAdultAge(String strDate) {
        return !GTDateUtils.getDate(strDate).after(GTDateUtils.getDayBefore(12 * 365));
    }

    /**
     * Child means strictly between 4380 and 730 days (2 × 365) before now. Both bounds keep the
     * current time of day.
     */
    public static boolean isChildAge(Date date) {
        Date minBirthDay = GTDateUtils.getDayBefore(2 * 365);
        Date maxBirthDay = GTDateUtils.getDayBefore(12 * 365);

        return date.before(minBirthDay) && date.after(maxBirthDay);
    }

    /**
     * Logs the parsed birth date against the 730-day bound, then applies the same strict window as
     * the Date overload.
     */
    public static boolean isChildAge(String strDate) {
        Date minBirthDay = GTDateUtils.getDayBefore(2 * 365);
        Date maxBirthDay = GTDateUtils.getDayBefore(12 * 365);
        Date date = GTDateUtils.getDate(strDate);
        GTLogger.log("compare:" + date.toString() + " vs " + minBirthDay.toString());
        return date.before(minBirthDay) && date.after(maxBirthDay);
    }

    /**
     * Infant means born strictly after the moment 730 days before now.
     */
    public static boolean isInfantAge(String strDate) {
        Date minBirthDay = GTDateUtils.getDayBefore(2 * 365);
        Date date = GTDateUtils.getDate(strDate);
        GTLogger.log("compare:" + date.toString() + " vs " + minBirthDay.toString());
        return date.after(minBirthDay);
    }

    /**
     * Whole days from d1 to d2, truncated toward zero and negative when d2 is earlier.
     */
    public static int daysBetween(Date d1, Date d2) {
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Sets the day-of-month number, then a "month, year, weekday" line in the GTSettings locale.
     * "tháng" is replaced with "Th" and the first character is upper-cased, e.g. "March, 2024,
     * Tuesday" in English. Either view may be null.
     */
    public static void getDate(Date date, TextView monthDay, TextView dayOfWeek) {
        if (date == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayInt = calendar.get(Calendar.DATE);
        if (monthDay != null) {
            String dayStr = "" + dayInt;
            monthDay.setText(dayStr);
        }

        SimpleDateFormat format = new SimpleDateFormat("MMMM, yyyy", GTSettings.getCurrentLocale());
        String monthYearName = format.format(date).replace("tháng", "Th").trim();
        monthYearName = String.valueOf(monthYearName.charAt(0)).toUpperCase() + monthYearName.subSequence(1, monthYearName.length());
        // applyPattern reuses the formatter and keeps its locale, so the weekday name is in the
        // same language as the month.
        format.applyPattern("EEEE");
        String weekDayName = format.format(date);

        if (dayOfWeek != null)
            dayOfWeek.setText(monthYearName + ", " + weekDayName);
    }

    /**
     * For Vietnamese the full month name is used with "tháng " (including the space) replaced by
     * "Th". Other languages get the abbreviated month, e.g. "Mar, 2024". The weekday is then
     * appended after a comma.
     */
    public static void fullNameDDMMYYYY(Date date, TextView monthDay, TextView dayOfWeek) {
        String lang = GTSettings.getCurrentLanguage();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayInt = calendar.get(Calendar.DATE);
        if (monthDay != null) {
            String dayStr = "" + dayInt;
            monthDay.setText(dayStr);
        }
        String monthYearName = "";
        SimpleDateFormat format;
        if (lang.equalsIgnoreCase("vi")) {
            format = new SimpleDateFormat("MMMM, yyyy", GTSettings.getCurrentLocale());
            monthYearName = format.format(date).replace("tháng ", "Th").trim();

        } else {
            format = new SimpleDateFormat("MMM, yyyy", GTSettings.getCurrentLocale());
            monthYearName = format.format(date);
        }

        format.applyPattern("EEEE");
        String weekDayName = format.format(date);


        if (dayOfWeek != null)
            dayOfWeek.setText(monthYearName + ", " + weekDayName);
    }

    /**
     * Falls back to the current date when either argument is empty or parsing fails, so callers
     * never get null.
     */
    public static Date getDateFromString(String date, String pattern) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pattern)) return new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * Formats in the GTSettings locale. A null date or an empty pattern gives "".
     */
    public static String convertDateToString(Date date, String pattern) {
        if (date == null || TextUtils.isEmpty(pattern)) return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, GTSettings.getCurrentLocale());
        return simpleDateFormat.format(date);
    }

    /**
     * Returns -1 when either date is null or when the start is after the end. Within one year the
     * result is the difference in DAY_OF_YEAR, e.g. 5 March to 8 March gives 3.
     */
    public static int getDayBetweenDate(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) return -1;
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(startDate);
        calendar2.setTime(endDate);
        if (calendar1.getTimeInMillis() > calendar2.getTimeInMillis()) return -1;
        if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
            return calendar2.get(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR);
        } else {
            // Each year crossed adds its own length (366 in a leap year). 30/12/2023 is day 364 and
            // 02/01/2024 is day 2, giving 2 + 365 - 364 = 3. Time of day is ignored, since only
            // DAY_OF_YEAR is read.
            int days = calendar2.get(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR);
            for (int year = calendar1.get(Calendar.YEAR); year < calendar2.get(Calendar.YEAR); year++) {
                // getActualMaximum is read before the add, so it gives the length of the year
                // being left. The add then moves calendar1 into the next year for the following
                // pass.
                days += calendar1.getActualMaximum(Calendar.DAY_OF_YEAR);
                calendar1.add(Calendar.YEAR, 1);
            }
            return days;
        }
    }

    /**
     * Uses the device zone to pick the local calendar date of the instant. A null date gives null.
     */
    public static LocalDate getLocalDate(Date date) {
        if (date == null) return null;

        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Returns local midnight of the same day. The input must be non-null for Calendar.setTime.
     */
    public static Date removeTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Reads the text as UTC wall time, e.g. "2024-03-05T07:30:00" becomes the instant shown as
     * 14:30 on a UTC+7 device. Any failure, including null input, prints the trace and returns
     * null.
     */
    public static Date getDateFromUTC(String strDate) {
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = format.parse(strDate);
            // Switches the formatter to the device zone so that formatting and parsing back both
            // use local wall time.
            format.setTimeZone(TimeZone.getDefault());
            return format.parse(format.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
