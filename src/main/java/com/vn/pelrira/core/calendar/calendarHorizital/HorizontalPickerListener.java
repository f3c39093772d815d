/*
 * Callbacks for a chosen Day and for dragging starting and stopping.
 */
package com.vn.pelrira.core.calendar.calendarHorizital;

public interface HorizontalPickerListener {
    public void onDateSelected(Day day);
    public void onDraggingPicker();
    public void onStopDraggingPicker();
}
