/*
 * Shows a horizontal row of numbered booking steps and highlights the current one. Steps are added
 * to the base list's items with addStep. setSelectStep marks a single step as current, then calls
 * refreshList so each item is bound again through onBindItemView. In the layout editor, initView
 * adds two sample steps and selects the first so the row can be previewed.
 */
package com.vn.pelrira.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.custom.GTStepItemView;

public class GTBookingStepView extends GTBaseListView<GTBookingStepView.StepModel> {
    public int stepIndex;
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
        this.setOrientation(LinearLayout.HORIZONTAL);
        setItemLayoutId(R.layout.booking_step_b2c);
        if (isInEditMode()) {
            addStep(getContext().getString(R.string.h_input_info));
            addStep(getContext().getString(R.string.h_confirm_info));
            setSelectStep(0);
        }
        // Runs after the optional sample steps, so the preview draws them.
        refreshList();
    }

    @Override
    public void onBindItemView(View viewItem, int position) {
        super.onBindItemView(viewItem, position);
        // Every item layout must contain a GTStepItemView tagged "step_view".
        GTStepItemView stepItemView = viewItem.findViewWithTag("step_view");
        stepItemView.setTextDisplay(getEntity(position).selectTitle);
        stepItemView.setStepIndex(position + 1);
        // Only the current step gets setSelected(true); the others are not touched here.
        if (getEntity(position).isCurrent) {
            stepItemView.setSelected(true);
        }
    }

    //Adjsut Step
    public void addStep(String selectTitle, String unSelectTitle) {
        // Both titles are stored exactly as given, with no number prefix. onBindItemView only
        // displays selectTitle.
        StepModel stepModel = new StepModel();
        stepModel.selectTitle = selectTitle;
        stepModel.unSelectTitle = unSelectTitle;
        getItems().add(stepModel);
    }

    public void addStep(String title) {
        StepModel stepModel = new StepModel();
        // The prefix is the step's 1-based position, added before the string join. On a list with
        // one step, "Confirm" becomes "2 Confirm".
        stepModel.selectTitle = getItems().size() + 1 + " " + title;
        getItems().add(stepModel);
    }

    public void setSelectStep(int indexSelect) {
        // An index past the last step returns before any flag is cleared. For example, with two
        // steps and index 2, the selection stays as it was.
        if (getItems().size() - 1 < indexSelect) return;
        for (StepModel stepModel : getItems()) {
            stepModel.isCurrent = false;
        }
        // Leaves only this step current.
        getItems().get(indexSelect).isCurrent = true;
        refreshList();
    }

    //region ModelItem
    class StepModel {
        String selectTitle;
        String unSelectTitle;
        boolean isCurrent;
    }
    //endregion
}
