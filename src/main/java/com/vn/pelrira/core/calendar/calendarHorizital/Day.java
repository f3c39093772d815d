package com.vn.pelrira.core.calendar.calendarHorizital;

import org.joda.time.DateTime;

import java.util.Locale;

/**
 * One day of the horizontal picker.
 */
public class Day {
    private final DateTime date;
    private boolean selected;

    public Day(DateTime date) {
        this.date = date;
    }

    public DateTime getDate() {
        return date;
    }

    /**
     * Day of the month, e.g. "7".
     */
    public String getDay() {
        return String.valueOf(date.getDayOfMonth());
    }

    /**
     * Short week-day name in the locale, e.g. "Th 2" or "Mon".
     */
    public String getWeekDay(Locale locale) {
        return date.dayOfWeek().getAsShortText(locale);
    }

    /**
     * Month and year in the locale, e.g. "tháng 3 2025".
     */
    public String getMonthAndYear(Locale locale) {
        return date.toString("MMMM yyyy", locale);
    }

    public boolean isToday() {
        return date.toLocalDate().equals(new DateTime().toLocalDate());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
