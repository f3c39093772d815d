/*
 * Attaches a PelriraLunarSpan, built from the stored activity, colour, year and month, to each
 * calendar day whose year and month match the values given to the constructor.
 */
package com.vn.pelrira.core.calendar;

import android.app.Activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.vn.pelrira.core.fragments.calendar.PelriraLunarSpan;

/**
 * Decorates the days of the given month with their lunar date
 */
public class SampleDecoratorNew implements DayViewDecorator {

    private int color;
    private int year;
    private int month;
    private Activity activity;

    public SampleDecoratorNew(Activity activity, int color, int year, int month) {
        this.activity = activity;
        this.year = year;
        this.color = color;
        this.month = month;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
            // The month is compared exactly as stored, so it must use CalendarDay's month
            // numbering for any day to match.
            return day.getYear() == year && day.getMonth() == month;
    }

    @Override
    public void decorate(DayViewFacade view) {
       view.addSpan(new PelriraLunarSpan(activity,false,color,year,month));
    }
}
