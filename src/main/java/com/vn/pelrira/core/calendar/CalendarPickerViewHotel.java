package com.vn.pelrira.core.calendar;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.Date;

/**
 * The calendar of the hotel picker. Besides the plain picker it can keep the range's start fixed
 * (setOnlyChosenTo): each tap on or after the start then only moves the end.
 */
public class CalendarPickerViewHotel extends CalendarPickerView {

    private boolean onlyChosenTo = false;

    public CalendarPickerViewHotel(Context context) {
        super(context);
    }

    public CalendarPickerViewHotel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnlyChosenTo(boolean onlyChosenTo) {
        this.onlyChosenTo = onlyChosenTo;
    }

    /**
     * Puts the date into the selection at index (0 is the range's start), replacing what was
     * there.
     */
    public void addDateToSelectedDate(Date date, int index) {
        Calendar day = dayOf(date);
        if (index < selectedCals.size()) {
            selectedCals.set(index, day);
        } else {
            selectedCals.add(day);
        }
    }

    @Override
    protected void onDayTapped(Calendar day) {
        if (!onlyChosenTo || selectedCals.isEmpty()) {
            super.onDayTapped(day);
            return;
        }
        Calendar start = selectedCals.get(0);
        if (day.before(start)) {
            return;
        }
        selectedCals.clear();
        selectedCals.add(start);
        selectedCals.add(day);
        notifySelection(day);
    }
}
