/*
 * One bookable offer for a room: its prices, cancellation and breakfast flags, bed groups,
 * amenities, cancel penalties and night prices for each guest party, all filled from JSON by Gson.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity;

import java.util.List;

public class RatePlan {

    @SerializedName("ratePlanId")
    @Expose
    public String ratePlanId;
    @SerializedName("ratePlanName")
    @Expose
    public String ratePlanName;
    /**
     * These prices are boxed Integers and must be whole numbers in the JSON; absent ones read
     * null. totalPriceByHotelCurrency below is a primitive double and reads 0.0 when absent.
     */
    @SerializedName("basePrice")
    @Expose
    public Integer basePrice;
    @SerializedName("basePriceBeforePromo")
    @Expose
    public Integer basePriceBeforePromo;
    @SerializedName("taxAndFees")
    @Expose
    public Integer taxAndFees;
    @SerializedName("fees")
    @Expose
    public Fees fees;
    /**
     * cancelFree, breakfastIncluded, refundable and promo are boxed Booleans and read null, not
     * false, when absent.
     */
    @SerializedName("cancelFree")
    @Expose
    public Boolean cancelFree;
    @SerializedName("cancelFreeBeforeDate")
    @Expose
    public String cancelFreeBeforeDate;
    @SerializedName("breakfastIncluded")
    @Expose
    public Boolean breakfastIncluded;
    @SerializedName("totalPrice")
    @Expose
    public Integer totalPrice;
    @SerializedName("totalRooms")
    @Expose
    public Integer totalRooms;
    @SerializedName("totalPriceByHotelCurrency")
    @Expose
    public double totalPriceByHotelCurrency;
    @SerializedName("bedGroups")
    @Expose
    public List<BedGroup> bedGroups = null;
    @SerializedName("amenities")
    @Expose
    public List<Amenity> amenities = null;
    @SerializedName("refundable")
    @Expose
    public Boolean refundable;
    @SerializedName("promo")
    @Expose
    public Boolean promo;
    @SerializedName("promoDescription")
    @Expose
    public String promoDescription;
    @SerializedName("cancelPenalties")
    @Expose
    public List<CancelPenalty> cancelPenalties = null;
    @SerializedName("paxPrice")
    @Expose
    public List<PaxPrice> paxPrice = null;
    /**
     * Fees declares no fields, so keys inside the fees object are not kept on it.
     */
    public class Fees{}
}
