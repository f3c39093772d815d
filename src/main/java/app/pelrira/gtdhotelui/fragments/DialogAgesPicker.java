/*
 * Wheel-picker dialog of string choices, used here to pick one child age.
 */
package app.pelrira.gtdhotelui.fragments;

import android.content.Context;

import com.aigestudio.wheelpicker.DialogWheelPicker;

public class DialogAgesPicker extends DialogWheelPicker<String> {
    public DialogAgesPicker(Context context) {
        super(context);
    }
}
