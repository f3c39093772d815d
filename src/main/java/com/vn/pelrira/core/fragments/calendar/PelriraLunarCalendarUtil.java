/*
 * Converts a solar date to a Vietnamese lunar date in stages. jdFromDate turns the date into a day
 * number. newMoon and sunLongitude give astronomical values, which getNewMoonDay and
 * getSunLongitude turn into local days and solar-term indices. getLunarMonth11 finds where lunar
 * month 11 begins near each year end, and convertSolar2Lunar counts months from it.
 * getLeapMonthOffset is consulted only when two consecutive month-11 starts are more than 365 days
 * apart. Every method is static and keeps no state; timeZone is in hours.
 */
package com.vn.pelrira.core.fragments.calendar;

/**
 * Solar to Vietnamese lunar date conversion (astronomical new moons and major solar terms, computed
 * for the given time zone, e.g. 7.0 for Vietnam).
 */
public class PelriraLunarCalendarUtil {

    /**
     * Julian day number of a Gregorian (or, before 15/10/1582, Julian) date.
     */
    public static int jdFromDate(int dd, int mm, int yy) {
        // For mm 1 or 2, a is 1, so January becomes m = 10 and February m = 11 of year y - 1;
        // March gives a = 0 and m = 0. All steps use integer division.
        int a = (14 - mm) / 12;
        int y = yy + 4800 - a;
        int m = mm + 12 * a - 3;
        int jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
        // The Gregorian result decides which calendar applies; below the threshold, the formula
        // without century corrections replaces it.
        if (jd < 2299161) {
            jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - 32083;
        }
        return jd;
    }

    /**
     * Time of the k-th new moon after 1/1/1900 13:52 UCT, as a Julian day with fraction.
     */
    public static double newMoon(int k) {
        double T = k / 1236.85;
        double T2 = T * T;
        double T3 = T2 * T;
        double dr = Math.PI / 180;
        double Jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * T2 - 0.000000155 * T3;
        Jd1 = Jd1 + 0.00033 * Math.sin((166.56 + 132.87 * T - 0.009173 * T2) * dr);
        double M = 359.2242 + 29.10535608 * k - 0.0000333 * T2 - 0.00000347 * T3;
        double Mpr = 306.0253 + 385.81691806 * k + 0.0107306 * T2 + 0.00001236 * T3;
        double F = 21.2964 + 390.67050646 * k - 0.0016528 * T2 - 0.00000239 * T3;
        double C1 = (0.1734 - 0.000393 * T) * Math.sin(M * dr) + 0.0021 * Math.sin(2 * dr * M);
        C1 = C1 - 0.4068 * Math.sin(Mpr * dr) + 0.0161 * Math.sin(dr * 2 * Mpr);
        C1 = C1 - 0.0004 * Math.sin(dr * 3 * Mpr);
        C1 = C1 + 0.0104 * Math.sin(dr * 2 * F) - 0.0051 * Math.sin(dr * (M + Mpr));
        C1 = C1 - 0.0074 * Math.sin(dr * (M - Mpr)) + 0.0004 * Math.sin(dr * (2 * F + M));
        C1 = C1 - 0.0004 * Math.sin(dr * (2 * F - M)) - 0.0006 * Math.sin(dr * (2 * F + Mpr));
        C1 = C1 + 0.0010 * Math.sin(dr * (2 * F - Mpr)) + 0.0005 * Math.sin(dr * (2 * Mpr + M));
        double deltat;
        if (T < -11) {
            deltat = 0.001 + 0.000839 * T + 0.0002261 * T2 - 0.00000845 * T3 - 0.000000081 * T * T3;
        } else {
            deltat = -0.000278 + 0.000265 * T + 0.000262 * T2;
        }
        return Jd1 + C1 - deltat;
    }

    /**
     * Sun longitude in radians at the given Julian day.
     */
    public static double sunLongitude(double jdn) {
        double T = (jdn - 2451545.0) / 36525;
        double T2 = T * T;
        double dr = Math.PI / 180;
        double M = 357.52910 + 35999.05030 * T - 0.0001559 * T2 - 0.00000048 * T * T2;
        double L0 = 280.46645 + 36000.76983 * T + 0.0003032 * T2;
        double DL = (1.914600 - 0.004817 * T - 0.000014 * T2) * Math.sin(dr * M);
        DL = DL + (0.019993 - 0.000101 * T) * Math.sin(dr * 2 * M) + 0.000290 * Math.sin(dr * 3 * M);
        double L = (L0 + DL) * dr;
        // Removes whole turns from the angle in radians.
        L = L - Math.PI * 2 * (int) (L / (Math.PI * 2));
        return L;
    }

    private static int getNewMoonDay(int k, double timeZone) {
        // Adding 0.5 and the zone offset before flooring turns the instant into a local day
        // number.
        return (int) Math.floor(newMoon(k) + 0.5 + timeZone / 24);
    }

    /**
     * Major solar term (0..11) of the local day dayNumber.
     */
    private static int getSunLongitude(int dayNumber, double timeZone) {
        // Takes the instant at the start of that local day and splits the circle into twelve equal
        // sectors, giving 0 to 11.
        return (int) Math.floor(sunLongitude(dayNumber - 0.5 - timeZone / 24) / Math.PI * 6);
    }

    /**
     * Day on which lunar month 11 of the solar year yy begins.
     */
    private static int getLunarMonth11(int yy, double timeZone) {
        double off = jdFromDate(31, 12, yy) - 2415021.076998695;
        // k is estimated from 31 December; if that new moon already falls in term 9 or later, the
        // previous new moon is used instead.
        int k = (int) Math.floor(off / 29.530588853);
        int nm = getNewMoonDay(k, timeZone);
        int sunLong = getSunLongitude(nm, timeZone);
        if (sunLong >= 9) {
            nm = getNewMoonDay(k - 1, timeZone);
        }
        return nm;
    }

    /**
     * Offset of the leap month after the month 11 that starts on a11.
     */
    private static int getLeapMonthOffset(int a11, double timeZone) {
        // Adding 0.5 rounds to the nearest index, because a11 is itself a new-moon day.
        int k = (int) Math.floor((a11 - 2415021.076998695) / 29.530588853 + 0.5);
        int last;
        int i = 1;
        int arc = getSunLongitude(getNewMoonDay(k + i, timeZone), timeZone);
        // Walks the months after a11 until one has the same term as the month before it, stopping
        // at i = 14. It returns the offset of the month before the repeat.
        do {
            last = arc;
            i++;
            arc = getSunLongitude(getNewMoonDay(k + i, timeZone), timeZone);
        } while (arc != last && i < 14);
        return i - 1;
    }

    /**
     * Lunar date of the solar date dd/mm/yy: {day, month, year, 1 if leap month else 0}.
     */
    public static int[] convertSolar2Lunar(int dd, int mm, int yy, double timeZone) {
        int lunarDay, lunarMonth, lunarYear, lunarLeap;
        int dayNumber = jdFromDate(dd, mm, yy);
        // monthStart is new moon k + 1, or new moon k if k + 1 falls after the day; this gives the
        // start of the lunar month containing dayNumber.
        int k = (int) Math.floor((dayNumber - 2415021.076998695) / 29.530588853);
        int monthStart = getNewMoonDay(k + 1, timeZone);
        if (monthStart > dayNumber) {
            monthStart = getNewMoonDay(k, timeZone);
        }
        int a11 = getLunarMonth11(yy, timeZone);
        int b11 = a11;
        // a11 and b11 end up as the month-11 starts before and after monthStart, and the lunar
        // year is fixed from which side it falls on.
        if (a11 >= monthStart) {
            lunarYear = yy;
            a11 = getLunarMonth11(yy - 1, timeZone);
        } else {
            lunarYear = yy + 1;
            b11 = getLunarMonth11(yy + 1, timeZone);
        }
        lunarDay = dayNumber - monthStart + 1;
        // Whole months since a11. For example, diff 0 gives month 11, 1 gives 12 and 2 gives 13,
        // which wraps to 1 below.
        int diff = (int) Math.floor((monthStart - a11) / 29.0);
        lunarLeap = 0;
        lunarMonth = diff + 11;
        // A gap of more than 365 days means a leap month; months from the leap offset on are
        // shifted down by one, and the month at the offset itself is flagged as leap.
        if (b11 - a11 > 365) {
            int leapMonthDiff = getLeapMonthOffset(a11, timeZone);
            if (diff >= leapMonthDiff) {
                lunarMonth = diff + 10;
                if (diff == leapMonthDiff) {
                    lunarLeap = 1;
                }
            }
        }
        if (lunarMonth > 12) {
            lunarMonth = lunarMonth - 12;
        }
        // Months 11 and 12 near a11 belong to the previous lunar year.
        if (lunarMonth >= 11 && diff < 4) {
            lunarYear -= 1;
        }
        return new int[]{lunarDay, lunarMonth, lunarYear, lunarLeap};
    }
}
