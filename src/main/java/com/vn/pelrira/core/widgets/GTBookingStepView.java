/*
 * Horizontal row of numbered booking steps with one step marked as current. addStep appends steps
 * to the list's items, and setSelectStep flags one step and refreshes. onBindItemView copies each
 * step's title, its 1-based number and its current flag onto the GTStepItemView tagged "step_view"
 * in that row. In edit mode two sample steps are added, so the layout editor preview shows
 * content.
 */
package com.vn.pelrira.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.ui.GTBaseListView;

public class GTBookingStepView extends GTBaseListView<GTBookingStepView.StepModel> {
    public int stepIndex = 0;
    public int currentStept = 0;

    public GTBookingStepView(Context context) {
        super(context);
    }

    public GTBookingStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setOrientation(LinearLayout.HORIZONTAL);
        setItemLayoutId(R.layout.gtd_booking_step);
        if (isInEditMode()) {
            addStep("Input");
            addStep("Confirm");
            setSelectStep(0);
        }
        refreshList();
    }

    @Override
    public void onBindItemView(View itemView, int pos) {
        super.onBindItemView(itemView, pos);
        // Each row layout must contain a child tagged "step_view"; the result is used below
        // without a null check.
        final GTStepItemView itemStepView = itemView.findViewWithTag("step_view");
        itemStepView.setTextDisplay(getEntity(pos).selectTitle);
        // Positions are 0-based, so the first row shows step 1.
        itemStepView.setStepIndex(pos + 1);
        if (getEntity(pos).isCurrent) {
            itemStepView.setSelected(true);
        }
    }

    public void addStep(String selectTitle, String unSelectTitle) {
        StepModel step = new StepModel();
        step.selectTitle = selectTitle;
        step.unSelectTitle = unSelectTitle;
        getItems().add(step);
    }

    public void addStep(String selectTitle) {
        StepModel step = new StepModel();
        // The title gets its 1-based position as a prefix: adding "Pay" as the third step stores
        // "3 Pay".
        step.selectTitle = getItems().size() + 1 + " " + selectTitle;
        getItems().add(step);
    }

    /**
     * Set select current step
     */
    public void setSelectStep(int selectStept) {
        // An index past the last step is ignored: with 2 steps, setSelectStep(2) returns with
        // nothing changed.
        if (getItems().size() - 1 < selectStept) return;
        // Every flag is cleared first, so at most one step ends up current.
        for (StepModel step : getItems()) step.isCurrent = false;
        getItems().get(selectStept).isCurrent = true;
        refreshList();
    }

    class StepModel {
        String selectTitle;
        String unSelectTitle;
        boolean isCurrent;
    }
}
