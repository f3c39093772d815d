/*
 * Traveller record extended with flight service offers: lists for the departure and return legs,
 * plus an overall baggage offer and one baggage offer per leg.
 */
package com.vn.pelrira.lib.ui.booking;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.gtdflight.model.FlightSsrOffer;

import java.util.ArrayList;
import java.util.List;

public class AirPassenger extends GTTraveller {
    public List<FlightSsrOffer> listDepartSsr = new ArrayList<>();
    public FlightSsrOffer baggageSsr;
    public FlightSsrOffer departureBaggageSsr;
    public FlightSsrOffer returnBaggageSsr;
    public List<FlightSsrOffer> listReturnSsr = new ArrayList<>();
}
