/*
 * Models an extra-service offer identified by serviceType and bookingDirection. An offer is
 * created from a response item, copied from another offer, or created as an empty baggage
 * placeholder for either direction. Static lookups pull the baggage offer for one direction out of
 * a list. The instance predicates classify an offer by comparing those two strings, ignoring case,
 * against "BAGGAGE" or "MEAL" and "DEPARTURE" or "RETURN".
 */
package com.vn.pelrira.gtdflight.model;

import android.text.TextUtils;

import com.vn.pelrira.gtdflight.response.GTSsrOffer;

import java.util.List;

public class FlightSsrOffer {
    public String displayName;
    public String id;
    public String code;
    public String fareCode;
    public String serviceType;

    public String bookingDirection;
    public double amount;
    /**
     * Neither fromResponse nor copy sets this, so only callers change it; a copy always has false.
     */
    public boolean isRoundTripBaggage = false;

    public static FlightSsrOffer fromResponse(GTSsrOffer.SsrItem item) {
        FlightSsrOffer ssrOffer = new FlightSsrOffer();
        ssrOffer.displayName = item.name;
        ssrOffer.serviceType = item.serviceType;
        ssrOffer.id = item.id;

        // Truncates to a whole number, so 12.9 becomes 12.0; item.amount must be non-null. code
        // and fareCode stay null.
        ssrOffer.amount = item.amount.intValue();
        // A missing direction leaves bookingDirection null, which every direction predicate and
        // lookup treats as a non-match.
        if (item.direction != null) {
            ssrOffer.bookingDirection = item.direction.toString();
        }
        return ssrOffer;
    }

    /**
     * Copies the strings and the amount field by field; since strings are immutable, sharing them
     * is harmless. isRoundTripBaggage is not copied.
     */
    public FlightSsrOffer copy() {
        FlightSsrOffer ssrOffer = new FlightSsrOffer();
        ssrOffer.displayName = this.displayName;
        ssrOffer.id = this.id;
        ssrOffer.code = this.code;
        ssrOffer.fareCode = this.fareCode;

        ssrOffer.serviceType = this.serviceType;
        ssrOffer.bookingDirection = this.bookingDirection;

        ssrOffer.amount = this.amount;
        return ssrOffer;
    }

    /**
     * amount is 0 and displayName is null, so getDisplayName returns "0 Kg" for this placeholder.
     */
    public static FlightSsrOffer newDepartureBaggage() {
        FlightSsrOffer ssrOffer = new FlightSsrOffer();
        ssrOffer.serviceType = "BAGGAGE";
        ssrOffer.bookingDirection = "DEPARTURE";
        return ssrOffer;
    }

    public static FlightSsrOffer newReturnBaggage() {
        FlightSsrOffer ssrOffer = new FlightSsrOffer();
        ssrOffer.serviceType = "BAGGAGE";
        ssrOffer.bookingDirection = "RETURN";
        return ssrOffer;
    }

    /**
     * The last matching entry wins. When none matches, a new empty offer is returned, never null.
     * Every entry needs a non-null serviceType; an entry without a bookingDirection matches neither.
     */
    public static FlightSsrOffer getSsrDepartureBaggage(List<FlightSsrOffer> listSsrOffer) {
        FlightSsrOffer baggageSsr = new FlightSsrOffer();
        for (FlightSsrOffer item : listSsrOffer) {
            if (item.serviceType.equalsIgnoreCase("BAGGAGE") && "DEPARTURE".equalsIgnoreCase(item.bookingDirection)) {
                baggageSsr = item;
            }
        }
        return baggageSsr;
    }

    /**
     * Follows the same rules as getSsrDepartureBaggage but matches "RETURN".
     */
    public static FlightSsrOffer getSsrReturnBaggage(List<FlightSsrOffer> listSsrOffer) {
        FlightSsrOffer baggageSsr = new FlightSsrOffer();
        for (FlightSsrOffer item : listSsrOffer) {
            if (item.serviceType.equalsIgnoreCase("BAGGAGE") && "RETURN".equalsIgnoreCase(item.bookingDirection)) {
                baggageSsr = item;
            }
        }
        return baggageSsr;
    }


    /**
     * An empty serviceType or a missing bookingDirection is a non-match.
     */
    public boolean isBaggageDeparture() {

        if (TextUtils.isEmpty(this.serviceType)) {
            return false;
        }
        return this.serviceType.equalsIgnoreCase("BAGGAGE") && "DEPARTURE".equalsIgnoreCase(this.bookingDirection);
    }

    public boolean isBaggageReturn() {
        if (TextUtils.isEmpty(this.serviceType)) {
            return false;
        }
        return this.serviceType.equalsIgnoreCase("BAGGAGE") && "RETURN".equalsIgnoreCase(this.bookingDirection);
    }

    /**
     * Works like the baggage predicates, with serviceType "MEAL".
     */
    public boolean isMealDeparture() {
        if (TextUtils.isEmpty(this.serviceType)) {
            return false;
        }
        return this.serviceType.equalsIgnoreCase("MEAL") && "DEPARTURE".equalsIgnoreCase(this.bookingDirection);
    }

    public boolean isMealReturn() {
        if (TextUtils.isEmpty(this.serviceType)) {
            return false;
        }
        return this.serviceType.equalsIgnoreCase("MEAL") && "RETURN".equalsIgnoreCase(this.bookingDirection);
    }

    /**
     * Compares exactly with 0, so any nonzero amount, even 0.5, returns displayName, which may be
     * null.
     */
    public String getDisplayName() {
        if (amount == 0) {
            return "0 Kg";
        }
        return this.displayName;
    }
}
