/*
 * Plain data holder for a hotel stay's price breakdown, together with its room, night and
 * check-in/out description text.
 */
package com.vn.pelrira.lib.models;

public class HotelFare {
    public String roomAndNight;
    public String checkinOutDescription;
    public double baseFare;
    public double taxFare;
    public double serviceFare;
    public double paymentFare;
    public double totalFare;
    public double discountFare = 0;
    public double paymentFee =0;
}
