/*
 * Lists meal offers with their name and price in VND and lets the user toggle any number of them.
 * The selection is kept as string positions in selected, read back by getListSelected and
 * reapplied on every bind. Each toggle sends the new selection to the OnSelectMeal listener.
 * setMealList preselects items by matching offer ids, so the items must be loaded first.
 */
package com.vn.pelrira.lib.ui.booking.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.models.GTBookingServiceOffer;
import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;
import java.util.List;

public class GTMealListView extends GTBaseListView<GTBookingServiceOffer> {

    /**
     * Positions are kept as strings so remove(Object) removes the value, not the element at that
     * index.
     */
    List<String> selected = new ArrayList<>();
    private OnSelectMeal listener;

    public void setSelectMealChange(OnSelectMeal listener) {
        this.listener = listener;
    }

    public GTMealListView(Context context) {
        super(context);
    }

    public GTMealListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        this.setItemLayoutId(R.layout.booking_flight_meal_item);

        // Adds a sample item only in the layout editor.
        if (isInEditMode()) {
            this.addItem(new GTBookingServiceOffer());
        }
    }


    @Override
    public void onBindItemView(View view, int idx) {
        super.onBindItemView(view, idx);

        new ViewHelper.ViewBuilder(view)
                .sText(R.id.tvFlightMealName, this.getEntity(idx).getDisplayName())
                .sText(R.id.tvFlightMealPrice, GTStringUtils.priceString(this.getEntity(idx).amount) + " " + GlobalConst.VND_CURRENCY);

        // Toggles the tapped item and reports the whole selection to the listener.
        view.setOnClickListener((v) -> {
            boolean selection = !v.isSelected();
            v.setSelected(selection);
            if (selection) {
                selected.add(String.valueOf(idx));
            } else {
                selected.remove(String.valueOf(idx));
            }

            if (listener != null) {
                listener.updateMeal(getListSelected());
            }
        });

        // Views are reused, so each bind resets the selected state from the stored positions.
        if (selected.contains(String.valueOf(idx))) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
    }

    /**
     * Offers come in the order they were selected; tapping position 2 then 0 gives offer 2, then
     * offer 0.
     */
    public List<GTBookingServiceOffer> getListSelected() {
        List<GTBookingServiceOffer> meals = new ArrayList<>();
        for (String pos : this.selected) {
            meals.add(this.getEntity(Integer.parseInt(pos)));
        }
        return meals;
    }

    public void setMealList(List<GTBookingServiceOffer> mealList) {
        // A null list leaves the current selection as it is; an empty list clears it.
        if (mealList == null) {
            return;
        }
        this.selected.clear();
        for (GTBookingServiceOffer meal : mealList) {
            int i = 0;
            for (GTBookingServiceOffer item : this.getItems()) { // mark the matching item as selected
                // Ids are compared ignoring case and only the first match counts; with items M1,
                // M2, M3 and a meal "m3", selected becomes "2", while a meal with no match is
                // skipped.
                if (item.id.equalsIgnoreCase(meal.id)) {
                    selected.add(String.valueOf(i));
                    break;
                }
                i++;
            }
        }
        this.refreshList();
    }


    public interface OnSelectMeal {
        void updateMeal(List<GTBookingServiceOffer> listSelected);
    }
}
