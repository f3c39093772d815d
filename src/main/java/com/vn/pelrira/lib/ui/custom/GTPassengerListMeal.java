/*
 * Lists travellers, with each row showing the traveller's name and a meal list for one flight
 * direction chosen by isDeparture. Rows take the meal offers for that direction from the cached
 * trip service offers. Each row writes the traveller's selection back into that traveller's
 * departure or return meal list, marking each chosen offer with the direction. Rows for infants
 * are bound but hidden.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.models.GTBookingServiceOffer;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.repository.GTCacheRepository;
import com.vn.pelrira.lib.ui.booking.flight.GTMealListView;

public class GTPassengerListMeal extends GTBaseListView<GTTraveller> {
    public GTPassengerListMeal(Context context) {
        super(context);
    }

    public GTPassengerListMeal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setItemLayoutId(R.layout.booking_flight_passenger_meal_item);
    }

    /**
     * This flag is read when each row binds, so changing it affects only rows bound afterwards. It
     * picks the offer set, the traveller's list shown, and the list that edits are written to.
     */
    public boolean isDeparture = true;

    @Override
    public void onBindItemView(View view, int position) {
        super.onBindItemView(view, position);
        GTTraveller pax = getEntity(position);

        new ViewHelper.ViewBuilder(view)

                .sText(R.id.tvFlightMealPax, getEntity(position).getFullNameReverse());


        GTMealListView mealListView = view.findViewById(R.id.gtMealList);
        // The row gets the offers for the current direction plus the traveller's existing picks,
        // so a row that is bound again shows the earlier choices.
        mealListView.setData(GTCacheRepository.Ins().flightTripSsrOffer.getMealSsr(isDeparture));
        mealListView.setMealList(isDeparture ? pax.departureListMeal : pax.returnListMeal);
        mealListView.setSelectMealChange(newMeals -> {
            if (isDeparture) {
                // The traveller's list is emptied and refilled with the whole callback list, so
                // the callback has to pass the full current selection rather than only the change.
                pax.departureListMeal.clear();
                for (GTBookingServiceOffer m : newMeals) {
                    m.bookingDirection = "DEPARTURE";
                }
                pax.departureListMeal.addAll(newMeals);
            } else {
                pax.returnListMeal.clear();
                for (GTBookingServiceOffer m : newMeals) {
                    m.bookingDirection = "RETURN";
                }
                pax.returnListMeal.addAll(newMeals);
            }
        });

        if (pax.isInfant()) {
            // The infant row still binds its meal list before it is hidden.
            view.setVisibility(GONE);
        }
    }
}
