/*
 * Picker dialog whose item type is a list of Date values.
 */
package com.vn.pelrira.core.dialogs;

import java.util.Date;
import java.util.List;

public class GTCalendarPicker extends GTBasePickerDialog<List<Date>> {


    public GTCalendarPicker() {
    }
}
