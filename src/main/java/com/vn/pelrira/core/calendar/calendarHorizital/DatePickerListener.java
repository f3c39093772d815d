/*
 * Callback interface that receives one Joda-Time DateTime when a date is selected.
 */
package com.vn.pelrira.core.calendar.calendarHorizital;

import org.joda.time.DateTime;

public interface DatePickerListener {
    void onDateSelected(DateTime dateSelected);
}
