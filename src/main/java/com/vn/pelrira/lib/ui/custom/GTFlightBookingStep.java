/*
 * Shows a fixed row of four step labels and marks the current one as selected, clearing the
 * previous mark each time setStep or setValue moves it.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.core.ui.GTBaseView;

public class GTFlightBookingStep extends GTBaseView<Integer> {
    GTStepItemView[] itemViews;
    GTStepItemView currentStepView;
    String[] step = {"1 Điền thông tin", "2 Điền thông tin", "3 Điền thông tin", "4 Điền thông tin"};
    int stepCount = 4;

    public GTFlightBookingStep(Context context) {
        super(context);

    }

    public GTFlightBookingStep(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // Builds one view per label; stepCount must not exceed the length of the step array, or
        // the loop reads past its end.
        itemViews = new GTStepItemView[stepCount];
        for (int i = 0; i < stepCount; i++) {
            GTStepItemView view = new GTStepItemView(getContext());
            view.setText(step[i]);
            itemViews[i] = view;
            this.addView(view);
        }
    }

    public void setStep(int step) {
        setValue(step);
    }

    @Override
    public void setValue(Integer step) {
        super.setValue(step);
        if (itemViews.length <= 0) {
            return;
        }
        if (currentStepView != null) {
            currentStepView.setSelected(false);
        }

        itemViews[step].setSelected(true);
        currentStepView = itemViews[step];
    }
}
