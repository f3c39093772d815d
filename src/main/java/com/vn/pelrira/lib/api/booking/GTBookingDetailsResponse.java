/*
 * Holds a booking-details response as Gson maps it: each public field is filled from the JSON key
 * named in its @SerializedName, and nested traveler, booking and itinerary data go into their own
 * model types.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdflight.response.BookingInfo;
import com.vn.pelrira.gtdflight.response.GroupPricedItinerary;
import com.vn.pelrira.gtdflight.response.TravelerInfo;

import java.util.List;

public class GTBookingDetailsResponse {
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("bookingType")
    @Expose
    public String bookingType;
    @SerializedName("supplierType")
    @Expose
    public String supplierType;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    /**
     * Typed as Object, like branchCode, offlineBooking and markupType, so Gson fills it with
     * whatever JSON shape arrives: a String, a Double for any number, a Boolean, a LinkedTreeMap
     * for an object, a List for an array, or null.
     */
    @SerializedName("agentCode")
    @Expose
    public Object agentCode;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    @SerializedName("branchCode")
    @Expose
    public Object branchCode;
    @SerializedName("offlineBooking")
    @Expose
    public Object offlineBooking;
    @SerializedName("markupType")
    @Expose
    public Object markupType;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    @SerializedName("updatedDate")
    @Expose
    public String updatedDate;
    @SerializedName("cacheType")
    @Expose
    public String cacheType;
    @SerializedName("travelerInfo")
    @Expose
    public TravelerInfo travelerInfo;
    @SerializedName("bookingInfo")
    @Expose
    public BookingInfo bookingInfo;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("bookingCode")
    @Expose
    public String bookingCode;
    /**
     * A boxed Boolean, so a missing or null key leaves it null rather than false.
     */
    @SerializedName("isPerBookingType")
    @Expose
    public Boolean isPerBookingType;
    @SerializedName("channelType")
    @Expose
    public String channelType;
    @SerializedName("saleChannel")
    @Expose
    public String saleChannel;
    /**
     * Stays null when the key is absent rather than becoming an empty list.
     */
    @SerializedName("groupPricedItineraries")
    @Expose
    public List<GroupPricedItinerary> groupPricedItineraries = null;

}
