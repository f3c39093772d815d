/*
 * Represents one entry of GroupPricedItinerary's pricedItineraries list, filled field by field by
 * Gson from the keys in the SerializedName annotations. Its baggage, option and pricing parts use
 * the inner classes BaggageItem, OriginDestinationOption and AirItineraryPricingInfo of
 * GTFlightSearch.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PricedItinerary {

    /**
     * This is a Boolean wrapper, so an absent key leaves it null and unboxing it into a boolean
     * throws NullPointerException. allowHold, passportMandatory and onlyPayLater behave the same
     * way.
     */
    @SerializedName("refundable")
    @Expose
    public Boolean refundable;
    @SerializedName("baggageItems")
    @Expose
    public List<GTFlightSearch.BaggageItem> baggageItems = null;
    @SerializedName("originDestinationOptions")
    @Expose
    public List<GTFlightSearch.OriginDestinationOption> originDestinationOptions = null;
    @SerializedName("fightNo")
    @Expose
    public String fightNo;
    @SerializedName("ticketType")
    @Expose
    public String ticketType;
    /**
     * Being Object, this field takes any JSON shape: an array becomes a list, an object becomes a
     * map, and a missing key stays null.
     */
    @SerializedName("mealItems")
    @Expose
    public Object mealItems;
    @SerializedName("cabinClassName")
    @Expose
    public String cabinClassName;
    @SerializedName("directionInd")
    @Expose
    public String directionInd;
    @SerializedName("airItineraryPricingInfo")
    @Expose
    public GTFlightSearch.AirItineraryPricingInfo airItineraryPricingInfo;
    @SerializedName("allowHold")
    @Expose
    public Boolean allowHold;
    @SerializedName("passportMandatory")
    @Expose
    public Boolean passportMandatory;
    @SerializedName("validatingAirlineName")
    @Expose
    public String validatingAirlineName;
    @SerializedName("validatingAirlineCode")
    @Expose
    public String validatingAirlineCode;
    @SerializedName("onlyPayLater")
    @Expose
    public Boolean onlyPayLater;
    @SerializedName("validReturnCabinClasses")
    @Expose
    public Object validReturnCabinClasses;
    /**
     * The value is a String even when the JSON holds a number, because Gson's String reader
     * accepts a numeric token and stores its text.
     */
    @SerializedName("sequenceNumber")
    @Expose
    public String sequenceNumber;

}
