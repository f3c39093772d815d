/*
 * Booking summary view that shows the departure flight of a FlightTrip and, for round trips, the
 * return flight. initView inflates booking_info_view and finds the two FlightItemView children.
 * setFlighTrip fills them from the trip. setValue only stores the booking info through the base
 * class.
 */
package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.util.AttributeSet;

import app.pelrira.gtdflightui.components.FlightItemView;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.booking.GTBookingInfo;

public class GTBookInfoView extends GTBaseView<GTBookingInfo> {
    FlightItemView departureView;
    FlightItemView returnView;

    /**
     * A null trip leaves both views untouched. A one-way trip updates only the departure view, so
     * the return view keeps its previous content.
     */
    public void setFlighTrip(FlightTrip flightTrip) {
        if (flightTrip == null) {
            return;
        }
        departureView.setValue(flightTrip.departureFlight);
        if (flightTrip.isRoundTrip) {
            returnView.setValue(flightTrip.returnFlight);
        }
    }

    public void setValue(GTBookingInfo bookingInfo) {
        super.setValue(bookingInfo);

    }

    public GTBookInfoView(Context context) {
        super(context);
    }

    public GTBookInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The two flight views are assigned here, so this must run before setFlighTrip is called.
     */
    protected void initView() {
        super.initView();
        setContentView(R.layout.booking_info_view);
        departureView = findViewById(R.id.gtDepartureView);
        returnView = findViewById(R.id.gtReturnView);
    }
}
