/*
 * Plain data holder for a flight price breakdown: per-leg base fares and names, baggage, meal,
 * service, tax and payment charges, discount, insurance and passenger counts.
 */
package com.vn.pelrira.lib.models;

public class FlightFare {

    public String nameDepatue = "";
    public String nameReturn = "";
    public int adult;
    public int child;
    public int infant;
    public double baseFareDepature;
    public double baseFareReturn;
    public double baggageFare;
    public double mealFare;
    public double serviceFare;
    public double taxFare;
    public double paymentFare;
    public double totalFare;
    public String airLineName;
    public String airLineNameReturn = "";
    /**
     * These extras start at zero, so any that are never set add nothing when the amounts are
     * summed.
     */
    public double baggageFareReturn = 0;
    public double baggageFareDepaturn = 0;
    public double discountFare = 0;
    public double paymentFee = 0;
    public String paxDescription;
    public double insuranceFee=0;
    public int insuranceCount=0;
}
