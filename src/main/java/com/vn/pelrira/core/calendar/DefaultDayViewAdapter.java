/*
 * Builds the day-number view for a calendar cell. It creates a TextView styled as a calendar date,
 * adds it to the cell, and registers it as the cell's day-of-month view so decorators can later
 * set its text.
 */
package com.vn.pelrira.core.calendar;

import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vn.pelrira.core.R;

/**
 * Default adapter that returns a {@link android.widget.TextView} as the
 * result of the call of {@link #makeCellView(com.vn.pelrira.core.calendar.CalendarCellView)}.
 */
public class DefaultDayViewAdapter implements DayViewAdapter {
    @Override
    public void makeCellView(CalendarCellView parent) {
        TextView v = new TextView(new ContextThemeWrapper(parent.getContext(), R.style.CalendarCell_CalendarDate));
        // The text view takes its drawable state, such as selected or pressed, from the cell, so
        // state-based styling on the cell reaches the text.
        v.setDuplicateParentStateEnabled(true);
        parent.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        parent.setDayOfMonthTextView(v);
    }
}
