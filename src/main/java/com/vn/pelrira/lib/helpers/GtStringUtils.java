package com.vn.pelrira.lib.helpers;

import android.text.TextUtils;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.utils.GTStringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date and name texts of the B2C screens. Server times come as "yyyy-MM-dd'T'HH:mm:ss" (any
 * fraction or zone after that is ignored); empty input gives null and unparsable input "". Weekday
 * names follow the app locale. The core helpers (stringOfWeekInDay(Date), ...) are inherited.
 */
public class GtStringUtils extends GTStringUtils {
    private static String firstName = "";
    private static String lastName = "";

    private static Date parse(String time, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        if (zone != null) format.setTimeZone(zone);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String shortWeekDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE", GTSettings.getCurrentLocale());
        return sdf.format(date).replace("Th", "T").trim().replace(" ", "").trim();
    }

    /** "MM/yyyy", e.g. "03/2024". */
    public static String stringMMyyyy(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("MM/yyyy", GTSettings.getCurrentLocale()).format(date);
    }

    /** "<short weekday>, dd/MM/yyyy". */
    public static String stringOfWeekInDayShort(String time) {
        if (TextUtils.isEmpty(time)) return null;
        Date date = parse(time, null);
        if (date == null) return "";
        return shortWeekDay(date) + ", " + new SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale()).format(date);
    }

    /** "<weekday>, dd/MM/yyyy". */
    public static String stringOfWeekInDayFull(String time) {
        if (TextUtils.isEmpty(time)) return null;
        Date date = parse(time, null);
        if (date == null) return "";
        return stringOfWeekInDay(date);
    }

    /** As stringOfWeekInDayFull, for a time given in UTC, shown in the device zone. */
    public static String stringOfWeekInDayFullUTC(String time) {
        if (TextUtils.isEmpty(time)) return null;
        Date date = parse(time, TimeZone.getTimeZone("UTC"));
        if (date == null) return "";
        return stringOfWeekInDay(date);
    }

    /** "HH:mm <short weekday>, dd/MM/yyyy". */
    public static String stringTimeOfWeekInDayShort(String time) {
        if (TextUtils.isEmpty(time)) return null;
        Date date = parse(time, null);
        if (date == null) return "";
        return new SimpleDateFormat("HH:mm", Locale.US).format(date) + " " + shortWeekDay(date) + ", "
                + new SimpleDateFormat("dd/MM/yyyy", GTSettings.getCurrentLocale()).format(date);
    }

    /** Percent of a promotion text, e.g. "Giảm 20%" gives "-20%"; other text is returned as is. */
    public static String getSalePercent(String salePercent) {
        if (TextUtils.isEmpty(salePercent)) return "";
        Matcher m = Pattern.compile("(\\d+(?:[.,]\\d+)?)\\s*%").matcher(salePercent);
        if (m.find()) return "-" + m.group(1) + "%";
        return salePercent.trim();
    }

    /**
     * Splits a full name the Vietnamese way: the first word is the last (family) name, the rest the
     * first name. A single word is both. Read back with getFirstName / getLastName.
     */
    public static void setFirstAndLastName(String fullName) {
        String name = fullName == null ? "" : fullName.trim().replaceAll("\\s+", " ");
        int i = name.indexOf(' ');
        if (i < 0) {
            lastName = name;
            firstName = name;
        } else {
            lastName = name.substring(0, i);
            firstName = name.substring(i + 1);
        }
    }

    public static String getFirstName() {
        return firstName;
    }

    public static String getLastName() {
        return lastName;
    }
}
