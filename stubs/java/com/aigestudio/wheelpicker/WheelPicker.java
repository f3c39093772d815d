// Stand-in for AigeStudio WheelPicker, which no registry serves, with only the members this app
// calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel over a list: each item shows its toString(); the position under the wheel's centre is
 * the current item. Scrolling wraps around unless setCyclic(false).
 */
public class WheelPicker extends NumberPicker {

    public WheelPicker(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** A null or empty list shows one blank row. */
    public void setData(List<?> data) {
        int size = data == null ? 0 : data.size();
        String[] values = new String[Math.max(size, 1)];
        values[0] = "";
        for (int i = 0; i < size; i++) values[i] = String.valueOf(data.get(i));
        // The old labels must go before the range shrinks, or the picker reads past them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public void setCyclic(boolean isCyclic) {
        setWrapSelectorWheel(isCyclic);
    }
}
