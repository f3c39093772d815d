/*
 * Date field whose picker offers only dates between a minimum and a maximum; the chosen date is
 * written back through setValue.
 */
package app.pelrira.b2b.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.lib.dialog.GTDateDialog;

import java.util.Date;

public class GTInputDateWithLimit extends GTViewDate {
    private Date _maxDate, _minDate;

    public GTInputDateWithLimit(Context context) {
        super(context);
    }

    public GTInputDateWithLimit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showDatePicker() {
        // A bound that is unset falls back to the current time and is stored, so later calls keep
        // that value. With neither bound set, both bounds are the same moment.
        if (_maxDate == null) _maxDate = new Date();
        if (_minDate == null) _minDate = new Date();
        // getEntity passes in the date parsed from the shown text, or null when the text is empty.
        GTDateDialog datePickerDialog = new GTDateDialog(getEntity());
        datePickerDialog.setRange(_minDate, _maxDate);
        datePickerDialog.setPickerListener(date -> setValue(date));
        datePickerDialog.showDefault(getContext());
    }

    public void setMaxDate(Date _maxDate) {
        this._maxDate = _maxDate;
    }

    public void setMinDate(Date _minDate) {
        this._minDate = _minDate;
    }

    public void setMinMax(Date min, Date max) {
        this._minDate = min;
        this._maxDate = max;
    }

    /**
     * Changes the pattern that GTViewDate.setValue uses for display, so set it before the first
     * setValue.
     */
    public void setDisplayFormat(String format){
        this.displayFormat = format;
    }
}
