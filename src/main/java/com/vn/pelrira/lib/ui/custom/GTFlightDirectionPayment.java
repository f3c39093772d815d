/*
 * Shows a flight's route on one line in the booking-info layout, built from the model's origin and
 * destination city names and codes.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.lib.R;

public class GTFlightDirectionPayment extends GTBaseView<FlightModel> {
    public GTFlightDirectionPayment(Context context) {
        super(context);
    }

    public GTFlightDirectionPayment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        this.setContentView(R.layout.v_flight_book_info_b2c);
    }

    public void setDirection(FlightModel value) {

        String departure = value.originCity;
        String departureCode = value.originLocationCode;
        String arrive = value.destinationCity;
        String arriveCode = value.destinationLocationCode;


        // The format is city(code) - city(code): for example Hanoi, HAN, Hue and HUI give
        // "Hanoi(HAN) - Hue(HUI)". Null fields appear as the text null through string
        // concatenation.
        new ViewHelper.ViewBuilder(this)
                .sText(R.id.tvBookingLocation, departure + "(" + departureCode + ")" + " - " + arrive + "(" + arriveCode + ")");
    }
}
