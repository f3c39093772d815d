/*
 * Gson models for the special-service offer reply: a booking number with separate SSR offer lists
 * for the departing and returning directions. Each offer item names a route by airport codes and
 * times and lists the SsrItem choices for it. Each choice has a name, a service type and a Float
 * amount. Missing keys leave fields null, both lists included.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTSsrOffer {
	
	public class GTSsrOfferResponse {
		@SerializedName("bookingNumber")
		@Expose
		public String bookingNumber;
		@SerializedName("departSsrOfferItems")
		@Expose
		public List<DepartSsrOfferItem> departSsrOfferItems = null;
		@SerializedName("returnSsrOfferItems")
		@Expose
		public List<ReturnSsrOfferItem> returnSsrOfferItems = null;
		@SerializedName("errors")
		@Expose
		public Object errors;
		@SerializedName("infos")
		@Expose
		public Object infos;
		@SerializedName("textMessage")
		@Expose
		public Object textMessage;
		@SerializedName("success")
		@Expose
		public Boolean success;
		@SerializedName("duration")
		@Expose
		public Integer duration;
	}
	
	/**
	 * Offer for one outbound route. The airport and city names are untyped Object, so Gson fills
	 * them with whatever JSON shape arrives, while the codes and times are raw strings.
	 */
	public class DepartSsrOfferItem {
		@SerializedName("departureAirportLocationCode")
		@Expose
		public String departureAirportLocationCode;
		@SerializedName("departureAirportLocationName")
		@Expose
		public Object departureAirportLocationName;
		@SerializedName("arrivalAirportLocationCode")
		@Expose
		public String arrivalAirportLocationCode;
		@SerializedName("arrivalAirportLocationName")
		@Expose
		public Object arrivalAirportLocationName;
		@SerializedName("ssrItems")
		@Expose
		public List<SsrItem> ssrItems = null;
		@SerializedName("departureDateTime")
		@Expose
		public String departureDateTime;
		@SerializedName("arrivalDateTime")
		@Expose
		public String arrivalDateTime;
		@SerializedName("departureCity")
		@Expose
		public Object departureCity;
		@SerializedName("arrivalCity")
		@Expose
		public Object arrivalCity;
	}
	
	/**
	 * Same fields as DepartSsrOfferItem, kept as a separate type for the return direction.
	 */
	public class ReturnSsrOfferItem {
		@SerializedName("departureAirportLocationCode")
		@Expose
		public String departureAirportLocationCode;
		@SerializedName("departureAirportLocationName")
		@Expose
		public Object departureAirportLocationName;
		@SerializedName("arrivalAirportLocationCode")
		@Expose
		public String arrivalAirportLocationCode;
		@SerializedName("arrivalAirportLocationName")
		@Expose
		public Object arrivalAirportLocationName;
		@SerializedName("ssrItems")
		@Expose
		public List<SsrItem> ssrItems = null;
		@SerializedName("departureDateTime")
		@Expose
		public String departureDateTime;
		@SerializedName("arrivalDateTime")
		@Expose
		public String arrivalDateTime;
		@SerializedName("departureCity")
		@Expose
		public Object departureCity;
		@SerializedName("arrivalCity")
		@Expose
		public Object arrivalCity;
	}
	
	/**
	 * One service that can be bought. direction and fareCode are untyped, and amount is a boxed
	 * Float that is null when the key is absent, so unboxing it needs a null check first.
	 */
	public class SsrItem {
		@SerializedName("id")
		@Expose
		public String id;
		@SerializedName("code")
		@Expose
		public String code;
		@SerializedName("name")
		@Expose
		public String name;
		@SerializedName("serviceType")
		@Expose
		public String serviceType;
		@SerializedName("direction")
		@Expose
		public Object direction;
		@SerializedName("fareCode")
		@Expose
		public Object fareCode;
		@SerializedName("amount")
		@Expose
		public Float amount;
	}

}
