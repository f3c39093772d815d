package com.vn.pelrira.core.calendar;

import java.util.Date;

/**
 * Implementations of this class can make any modifications to a cell view that
 * represents a date in the calendar.
 */
public interface CalendarCellDecorator {
    /**
     * Called for each cell with the date it shows; may change anything on the view.
     */
    void decorate(CalendarCellView cellView, Date date);
}
