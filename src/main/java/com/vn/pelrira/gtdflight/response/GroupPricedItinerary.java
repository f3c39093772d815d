/*
 * Holds one group of priced itineraries as Gson reads it from JSON, matching each field to the key
 * named in its SerializedName annotation. Flat String fields sit beside a list of PricedItinerary
 * entries. The class has no logic, so nothing checks that totalPricedItinerary agrees with the
 * size of that list, and callers must handle any field left null.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupPricedItinerary {

    /**
     * A JSON number with a fractional part makes Gson fail on this Integer field, and an absent
     * key leaves it null rather than 0.
     */
    @SerializedName("totalPricedItinerary")
    @Expose
    public Integer totalPricedItinerary;
    /**
     * Gson assigns only keys it finds, so this stays null when the key is missing or JSON null,
     * while an empty JSON array gives an empty list.
     */
    @SerializedName("pricedItineraries")
    @Expose
    public List<PricedItinerary> pricedItineraries = null;
    /**
     * Because this is typed Object, Gson stores whatever JSON shape arrives: a string stays a
     * String, a number becomes a Double, an object becomes a map, and null stays null.
     */
    @SerializedName("returnDateTime")
    @Expose
    public Object returnDateTime;
    @SerializedName("fightNo")
    @Expose
    public String fightNo;
    @SerializedName("destinationLocationCode")
    @Expose
    public String destinationLocationCode;
    @SerializedName("aircraft")
    @Expose
    public String aircraft;
    @SerializedName("roundType")
    @Expose
    public String roundType;
    @SerializedName("flightType")
    @Expose
    public String flightType;
    @SerializedName("airlineName")
    @Expose
    public String airlineName;
    @SerializedName("originLocationCode")
    @Expose
    public String originLocationCode;
    @SerializedName("airSupplier")
    @Expose
    public String airSupplier;
    @SerializedName("airline")
    @Expose
    public String airline;
    @SerializedName("destinationCity")
    @Expose
    public String destinationCity;
    /**
     * The value is kept as the raw JSON text with no date parsing, so any format check belongs to
     * the code that reads it; the same holds for arrivalDateTime.
     */
    @SerializedName("departureDateTime")
    @Expose
    public String departureDateTime;
    @SerializedName("destinationCountry")
    @Expose
    public String destinationCountry;
    @SerializedName("destinationLocationName")
    @Expose
    public String destinationLocationName;
    @SerializedName("destinationCountryCode")
    @Expose
    public String destinationCountryCode;
    @SerializedName("originLocationName")
    @Expose
    public String originLocationName;
    @SerializedName("originCountry")
    @Expose
    public String originCountry;
    @SerializedName("groupId")
    @Expose
    public String groupId;
    @SerializedName("originCity")
    @Expose
    public String originCity;
    @SerializedName("arrivalDateTime")
    @Expose
    public String arrivalDateTime;
    @SerializedName("originCountryCode")
    @Expose
    public String originCountryCode;

}
