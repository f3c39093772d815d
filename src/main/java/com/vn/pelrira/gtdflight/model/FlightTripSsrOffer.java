/*
 * Holds a trip's special-service offers split by leg and picks out the baggage or meal offers of
 * one leg. Callers fill listDeparture and listReturn. The getters match serviceType against the
 * BAGGAGE or MEAL code and stamp each match's bookingDirection with that leg's code, so reading
 * also changes the stored offers. The has-no checks build on these filters.
 */
package com.vn.pelrira.gtdflight.model;

import com.vn.pelrira.core.models.GTBookingServiceOffer;

import java.util.ArrayList;
import java.util.List;

import static com.vn.pelrira.gtdflight.model.NewIBEConstants.FLIGH_DIRECTION_DEPARTURE;
import static com.vn.pelrira.gtdflight.model.NewIBEConstants.FLIGH_DIRECTION_RETURN;
import static com.vn.pelrira.gtdflight.model.NewIBEConstants.FLIGH_SSR_BAGGAGE;
import static com.vn.pelrira.gtdflight.model.NewIBEConstants.FLIGH_SSR_MEAL;

public class FlightTripSsrOffer {

    public List<GTBookingServiceOffer> listDeparture = new ArrayList<>();
    public List<GTBookingServiceOffer> listReturn = new ArrayList<>();
    public boolean isRoundTripBagage = false;

    /**
     * False for an empty departure list; otherwise it returns the flag of the first departure
     * offer alone, without looking at the other entries or at listReturn.
     */
    public boolean isRoundTripBaggage() {
        return listDeparture.size() > 0 && listDeparture.get(0).isRoundTripBaggage;
    }

    public List<GTBookingServiceOffer> getBaggageSsr(boolean isDeparture){
        List<GTBookingServiceOffer> listSsrs = new ArrayList<>();
        if (isDeparture){
            for (GTBookingServiceOffer ssrOffer :listDeparture){
                 // serviceType must be non-null, since equalsIgnoreCase is called on it; the match
                 // ignores case, so "baggage" counts too.
                 if (ssrOffer.serviceType.equalsIgnoreCase(FLIGH_SSR_BAGGAGE)){
                     // Writes into the shared offer object itself, so the direction stays set
                     // after the call returns.
                     ssrOffer.bookingDirection = FLIGH_DIRECTION_DEPARTURE;
                     listSsrs.add(ssrOffer);
                 }
            }
        }else {
            for (GTBookingServiceOffer ssrOffer :listReturn){
                if (ssrOffer.serviceType.equalsIgnoreCase(FLIGH_SSR_BAGGAGE)){
                    ssrOffer.bookingDirection = FLIGH_DIRECTION_RETURN;
                    listSsrs.add(ssrOffer);
                }
            }
        }

        return listSsrs;
    }

    public List<GTBookingServiceOffer> getMealSsr(boolean isDeparture){
        List<GTBookingServiceOffer> listSsrs = new ArrayList<>();
        if (isDeparture){
            for (GTBookingServiceOffer ssrOffer :listDeparture){
                if (ssrOffer.serviceType.equalsIgnoreCase(FLIGH_SSR_MEAL)){
                    ssrOffer.bookingDirection = FLIGH_DIRECTION_DEPARTURE;
                    listSsrs.add(ssrOffer);
                }
            }
        }else {
            for (GTBookingServiceOffer ssrOffer :listReturn){
                if (ssrOffer.serviceType.equalsIgnoreCase(FLIGH_SSR_MEAL)){
                    ssrOffer.bookingDirection = FLIGH_DIRECTION_RETURN;
                    listSsrs.add(ssrOffer);
                }
            }
        }

        // A fresh list holding the same offer objects; adding to it or removing from it leaves the
        // stored lists unchanged.
        return new ArrayList<>(listSsrs);
    }

    public boolean hasNoSsrOffer(){
        return listDeparture.size() == 0 && listReturn.size() == 0;
    }
    public boolean hasNoBaggage(){
        // Both calls run the baggage filter, so this check also stamps directions on every
        // matching offer.
        return getBaggageSsr(true).size() ==0 && getBaggageSsr(false).size() ==0;
    }
    public boolean hasNoMeal(){
        return getMealSsr(true).size() ==0 && getMealSsr(false).size() ==0;
    }
    public boolean hasNoInsurance(){
        return false;
    }
}
