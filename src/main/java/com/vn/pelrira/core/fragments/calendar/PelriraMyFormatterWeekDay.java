/*
 * Produces the short week-day labels for the calendar header. format moves the held Calendar to
 * the requested day of week and reads its short name in the device locale. It then replaces each
 * "T." with "Th ". The constructors store the given Calendar itself, so every call changes the
 * instance the caller passed in.
 */
package com.vn.pelrira.core.fragments.calendar;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.prolificinteractive.materialcalendarview.format.CalendarWeekDayFormatter;

import java.util.Calendar;
import java.util.Locale;

/**
 * A week day formatter based on calendar
 */
public class PelriraMyFormatterWeekDay extends CalendarWeekDayFormatter {

    private final Calendar calendar;
    Context   _context;

    public PelriraMyFormatterWeekDay(Calendar calendar) {
        int firstDate = calendar.get(Calendar.DAY_OF_WEEK);
        this.calendar = calendar;
    }

    public PelriraMyFormatterWeekDay(Context context, Calendar calendar) {
        int firstDate = calendar.get(Calendar.DAY_OF_WEEK);
        this.calendar = calendar;
        _context = context;
    }

    public PelriraMyFormatterWeekDay() {
        // Falls back to the calendar library's own CalendarUtils instance.
        this(CalendarUtils.getInstance());
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        day = day.replace("T.","Th ");
        return day;
    }
}
