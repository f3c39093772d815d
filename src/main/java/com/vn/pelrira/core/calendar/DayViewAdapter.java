package com.vn.pelrira.core.calendar;

/**
 * Implementations can provide customized view groups to represent each
 * day in the calendar / date picker views.
 */
public interface DayViewAdapter {
    /**
     * Adds the day view to parent and registers its text view; nothing is returned.
     */
    void makeCellView(CalendarCellView parent);
}
