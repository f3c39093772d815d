/*
 * Formats the calendar header title from the CalendarDay's date. By default it shows the
 * standalone full month name, a comma and the four-digit year in the device locale. The second
 * constructor lets callers supply any DateFormat instead.
 */
package com.vn.pelrira.core.fragments.calendar;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Default formatter for the title
 */
public class PelriraMyFormatterTitleDay implements TitleFormatter {

    private final DateFormat dateFormat;

    public PelriraMyFormatterTitleDay(Context context) {
        dateFormat = new SimpleDateFormat("LLLL, yyyy", Locale.getDefault());
    }

    public PelriraMyFormatterTitleDay(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
