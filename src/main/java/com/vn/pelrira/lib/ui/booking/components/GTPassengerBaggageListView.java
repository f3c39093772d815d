/*
 * Renders one row per traveller, showing the passenger's name and a horizontal picker of baggage
 * offers for one flight direction, and writes each pick back onto that traveller. Offers come from
 * the cached flight-trip SSR data, sorted by price, with a free "0 Kg" entry added in front. The
 * isDeparture flag is read at bind time. It chooses which direction's offers are loaded, which
 * traveller field holds the choice and which direction tag the offer gets. Infant rows are bound
 * and then hidden.
 */
package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.models.GTBookingServiceOffer;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.repository.GTCacheRepository;
import com.vn.pelrira.lib.ui.custom.GTBaggageListHorizonView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GTPassengerBaggageListView extends GTBaseListView<GTTraveller> {
    public boolean isDeparture = true;
    List<GTBookingServiceOffer> listbaggage = new ArrayList<>();

    public GTPassengerBaggageListView(Context context) {
        super(context);
    }

    public GTPassengerBaggageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        listbaggage = getBaggageList();
        setItemLayoutId(R.layout.item_flight_passenger_baggage);
    }

    @Override
    public void onBindItemView(final View v, final int pos) {
        super.onBindItemView(v, pos);
        final GTTraveller model = getEntity(pos);

        getViewBuilder(v).sText(R.id.tvPassengerName, getEntity(pos).getFullName());

        GTBaggageListHorizonView baggageListHorizonView = v.findViewById(R.id.gtBaggageList);
        baggageListHorizonView.setData(getBaggageList());
        // The listener holds the traveller for this position and stores the picked offer on it. It
        // also sets that offer object's bookingDirection to "DEPARTURE" or "RETURN", depending on
        // isDeparture when the pick happens.
        baggageListHorizonView.setOptionChanged(baggage -> {
            GTLogger.e("select:" + baggage.displayName + " for:" + getEntity(pos).getFullName());
            if (isDeparture) {
                model.departureBaggage = baggage;
                model.departureBaggage.bookingDirection = "DEPARTURE";
            } else {
                model.returnBaggage = baggage;
                model.returnBaggage.bookingDirection = "RETURN";
            }
        });

        // Restores the traveller's earlier choice for the active direction, so a rebound row shows
        // the stored selection.
        if (isDeparture) {
            baggageListHorizonView.setCurrentSelected(model.departureBaggage);
        } else {
            baggageListHorizonView.setCurrentSelected(model.returnBaggage);
        }

        // Infants get no baggage choice: the row is still bound, then hidden.
        if (model.isInfant()) {
            v.setVisibility(GONE);
        }
    }

    private List<GTBookingServiceOffer> getBaggageList() {
        // The sort and the insert below change the list returned here in place.
        List<GTBookingServiceOffer> baggageSsr = GTCacheRepository.Ins().flightTripSsrOffer.getBaggageSsr(isDeparture);

        // Ascending by amount: offers costing 300000 and 150000 come out as 150000, 300000.
        Collections.sort(baggageSsr, (lhs, rhs) -> Double.compare(lhs.amount, rhs.amount));

        // "no extra baggage" option shown first
        GTBookingServiceOffer zeroBaggage = new GTBookingServiceOffer();
        zeroBaggage.displayName = "0 Kg";
        zeroBaggage.amount = 0;
        zeroBaggage.id = "";
        // Inserted after sorting, so the free option stays at index 0 whatever the prices.
        baggageSsr.add(0, zeroBaggage);

        return baggageSsr;
    }
}
