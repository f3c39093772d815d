/*
 * Plain data holder for a combined fare: route codes, per-passenger-type totals, savings, baggage,
 * discount and tax amounts, passenger counts and a round-trip flag.
 */
package com.vn.pelrira.lib.models;

public class ComboFare {
    public String departureCode;
    public String arrivalCode;

    public double totalComboSaving;
    public double totalFare;

    public double totalAdultPrice;
    public double totalChildPrice;
    public double totalInfantPrice;
    public double baggageFareReturn = 0;
    public double baggageFareDeparture = 0;
    public double discountFare = 0;
    public double serviceTax = 0;
    public int adult;
    public int child ;
    public int infant ;

    public boolean isRoundTrip;
}
