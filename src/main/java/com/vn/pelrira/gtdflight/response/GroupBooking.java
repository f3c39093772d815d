/*
 * Gson model of a booking's stored group: its priced itineraries, traveller and booking info, and
 * the codes that identify the booking, its channel, organisation and agency. Dates are raw
 * strings, several codes are untyped Object, and missing keys leave fields null, the itinerary
 * list included.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupBooking {

    /**
     * The element type is this package's GroupPricedItinerary, not the inner class of the same
     * name in GTReturnFlighInt.
     */
    @SerializedName("groupPricedItineraries")
    @Expose
    public List<GroupPricedItinerary> groupPricedItineraries = null;

	@SerializedName("updatedDate")
	@Expose
	public String updatedDate;
	@SerializedName("travelerInfo")
	@Expose
	public TravelerInfo_ travelerInfo;
	@SerializedName("bookingType")
	@Expose
	public String bookingType;
	@SerializedName("bookingNumber")
	@Expose
	public String bookingNumber;
	@SerializedName("bookingInfo")
	@Expose
	public BookingInfo bookingInfo;
	@SerializedName("cacheType")
	@Expose
	public String cacheType;
	@SerializedName("bookingCode")
	@Expose
	public String bookingCode;
	/**
	 * A boxed Boolean that stays null when the key is absent, so it needs a null check before
	 * unboxing.
	 */
	@SerializedName("isPerBookingType")
	@Expose
	public Boolean isPerBookingType;
	@SerializedName("offlineBooking")
	@Expose
	public Object offlineBooking;
	@SerializedName("markupType")
	@Expose
	public String markupType;
	@SerializedName("saleChannel")
	@Expose
	public String saleChannel;
	@SerializedName("agentCode")
	@Expose
	public Object agentCode;
	@SerializedName("bookingDate")
	@Expose
	public String bookingDate;
	@SerializedName("supplierType")
	@Expose
	public String supplierType;
	@SerializedName("orgCode")
	@Expose
	public String orgCode;
	@SerializedName("channelType")
	@Expose
	public String channelType;
	@SerializedName("customerCode")
	@Expose
	public String customerCode;
	@SerializedName("agencyCode")
	@Expose
	public String agencyCode;
	@SerializedName("id")
	@Expose
	public String id;
	@SerializedName("branchCode")
	@Expose
	public Object branchCode;
}
