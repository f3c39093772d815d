/*
 * Gson model of one booking's details, with every value held in a public field and no methods. It
 * shares GroupPricedItinerary as its list element type with GTBookingContent.Item. Where that
 * class keeps bookingInfo and travelerInfo as Object, this model uses typed BookingInfo and
 * TravelerInfo_ objects.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level Gson model of one booking's details. Unlike GTBookingContent.Item, bookingDate and
 * updatedDate are String here. Gson's string reading also accepts a JSON number and keeps its
 * digits as text, whereas a Double field would reject a non-numeric string.
 */
public  class GTBookingDetails {

    @Expose

    @SerializedName("bookingDate")
    public String bookingDate;
    @Expose

    @SerializedName("id")
    public String id;
    @Expose

    @SerializedName("agencyCode")
    public String agencyCode;
    @Expose

    @SerializedName("bookingInfo")
    public BookingInfo bookingInfo;
    @Expose

    @SerializedName("supplierType")
    public String supplierType;
    @Expose

    @SerializedName("updatedDate")
    public String updatedDate;
    @Expose

    @SerializedName("channelType")
    public String channelType;
    @Expose

    @SerializedName("bookingNumber")
    public String bookingNumber;
    @Expose

    @SerializedName("offlineBooking")
    public Object offlineBooking;
    @Expose

    @SerializedName("travelerInfo")
    public TravelerInfo_ travelerInfo;
    @Expose

    @SerializedName("branchCode")
    public Object branchCode;
    @Expose

    @SerializedName("bookingCode")
    public String bookingCode;
    @Expose

    @SerializedName("agentCode")
    public Object agentCode;
    @Expose

    @SerializedName("saleChannel")
    public String saleChannel;
    /**
     * String here, whereas GTBookingContent.Item keeps bookingType as Object, so a JSON object or
     * array in this key fails to parse into this model.
     */
    @Expose

    @SerializedName("bookingType")
    public String bookingType;
    @Expose

    @SerializedName("cacheType")
    public String cacheType;
    @Expose

    @SerializedName("isPerBookingType")
    public Boolean isPerBookingType;
    @Expose

    @SerializedName("markupType")
    public Object markupType;
    @Expose

    @SerializedName("customerCode")
    public String customerCode;
    /**
     * Null rather than an empty list when the key is missing.
     */
    @Expose

    @SerializedName("groupPricedItineraries")
    public List<GroupPricedItinerary> groupPricedItineraries = null;
    @Expose

    @SerializedName("orgCode")
    public String orgCode;
}
