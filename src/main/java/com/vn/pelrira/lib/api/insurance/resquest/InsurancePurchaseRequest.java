/*
 * Top-level Gson body for buying insurance. It holds booking and PNR references, the itinerary and
 * passenger lists built from the two sibling request types, amounts, passenger counts and contact
 * details. Each field is sent under the key in its @SerializedName.
 */
package com.vn.pelrira.lib.api.insurance.resquest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsurancePurchaseRequest {


    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    /**
     * Both lists start null, so Gson's defaults leave them out of the JSON until the caller
     * assigns them.
     */
    @SerializedName("itineraries")
    @Expose
    public List<InsuranceItineraryRequest> itineraries = null;
    @SerializedName("passengers")
    @Expose
    public List<InsurancePassengerRequest> passengers = null;
    /**
     * The primitive amounts and counts default to 0 and, unlike null strings, always appear in the
     * output.
     */
    @SerializedName("premiumAmount")
    @Expose
    public double premiumAmount;
    @SerializedName("totalAmount")
    @Expose
    public double totalAmount;
    /**
     * This field is sent under the upper-case key PNR even though it is named pNR.
     */
    @SerializedName("PNR")
    @Expose
    public String pNR;
    @SerializedName("insuranceCode")
    @Expose
    public String insuranceCode;
    @SerializedName("insuranceId")
    @Expose
    public String insuranceId;
    @SerializedName("adult")
    @Expose
    public int adult;
    @SerializedName("child")
    @Expose
    public int child;
    @SerializedName("infant")
    @Expose
    public int infant;

    @SerializedName("contactCity")
    @Expose
    public String contactCity;
    @SerializedName("contactCountry")
    @Expose
    public String contactCountry;
    @SerializedName("contactEmail")
    @Expose
    public String contactEmail;
    @SerializedName("contactFullName")
    @Expose
    public String contactFullName;
    @SerializedName("contactPhoneNumber")
    @Expose
    public String contactPhoneNumber;

}
