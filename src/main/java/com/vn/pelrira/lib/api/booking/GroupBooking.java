/*
 * Gson model for one booking record. Flat identifiers and channel settings sit beside nested
 * objects: the booking info, the traveler info, a list of GroupPricedItinerary entries and a hotel
 * availability block that reuses the type nested in GTBookingDetails. A key missing from the JSON
 * leaves its field null.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdflight.response.GroupPricedItinerary;

import java.util.List;

public class GroupBooking {

    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("bookingInfo")
    @Expose
    public BookingInfo bookingInfo;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    /**
     * agentCode, branchCode and offlineBooking are typed Object. A JSON string stays a String, a
     * number becomes a Double and an object becomes a map.
     */
    @SerializedName("agentCode")
    @Expose
    public Object agentCode;
    @SerializedName("bookingType")
    @Expose
    public String bookingType;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("supplierType")
    @Expose
    public String supplierType;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    @SerializedName("markupType")
    @Expose
    public String markupType;
    @SerializedName("branchCode")
    @Expose
    public Object branchCode;
    @SerializedName("saleChannel")
    @Expose
    public String saleChannel;
    @SerializedName("updatedDate")
    @Expose
    public String updatedDate;
    @SerializedName("bookingCode")
    @Expose
    public String bookingCode;
    @SerializedName("offlineBooking")
    @Expose
    public Object offlineBooking;
    @SerializedName("channelType")
    @Expose
    public String channelType;
    @SerializedName("cacheType")
    @Expose
    public String cacheType;
    /**
     * Boxed Boolean, null when the key is absent. Test it with Boolean.TRUE.equals rather than
     * unboxing, which would throw NullPointerException.
     */
    @SerializedName("isPerBookingType")
    @Expose
    public Boolean isPerBookingType;
    @SerializedName("travelerInfo")
    @Expose
    public TravelerInfo_ travelerInfo;
    @SerializedName("groupPricedItineraries")
    @Expose
    public List<GroupPricedItinerary> groupPricedItineraries = null;
    @SerializedName("hotelAvailability")
    @Expose
    public GTBookingDetails.HotelAvailability hotelAvailability;

}
