/*
 * Maps the reply to a draft hotel booking, with product, bookingCode and status fields at the top
 * level. Product holds hotel, price and policy data plus lists of Room and Surcharge. Gson fills
 * each field from its @SerializedName key and leaves absent keys null. Prices here are Double, so
 * fractional amounts load, unlike the Integer prices in GTHotelBookResponse.Product.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTHotelDraffBookingResponse {

	/**
	 * The field is public but its type Product is package-private, so code outside
	 * com.vn.pelrira.lib.api.booking can hold the value only through a supertype such as Object,
	 * since it cannot name Product.
	 */
	@SerializedName("product")
	@Expose
	public Product product;
	@SerializedName("success")
	@Expose
	public Boolean success;
	@SerializedName("textMessage")
	@Expose
	public Object textMessage;
	@SerializedName("bookingCode")
	@Expose
	public BookingCode bookingCode;
	@SerializedName("infos")
	@Expose
	public Object infos;
	@SerializedName("errors")
	@Expose
	public Object errors;
	@SerializedName("markupType")
	@Expose
	public String markupType;
	@SerializedName("bookingType")
	@Expose
	public String bookingType;
	@SerializedName("duration")
	@Expose
	public Integer duration;

	class BookingCode {

		@SerializedName("bookingCode")
		@Expose
		public String bookingCode;
		@SerializedName("bookingNumber")
		@Expose
		public String bookingNumber;

	}

	class Product {

		@SerializedName("code")
		@Expose
		public String code;
		@SerializedName("id")
		@Expose
		public String id;
		@SerializedName("hotelName")
		@Expose
		public String hotelName;
		@SerializedName("hotelCurrency")
		@Expose
		public String hotelCurrency;
		@SerializedName("address")
		@Expose
		public String address;
		@SerializedName("image")
		@Expose
		public String image;
		@SerializedName("star")
		@Expose
		public String star;
		/**
		 * Double, so a sent price such as 1250000.5 is kept; a missing key leaves null, and
		 * unboxing that into a double throws NullPointerException.
		 */
		@SerializedName("price")
		@Expose
		public Double price;
		@SerializedName("priceBeforPromo")
		@Expose
		public Double priceBeforPromo;
		@SerializedName("roomDescription")
		@Expose
		public String roomDescription;
		@SerializedName("roomLongDescription")
		@Expose
		public String roomLongDescription;
		@SerializedName("mealType")
		@Expose
		public Object mealType;
		@SerializedName("maxGuest")
		@Expose
		public Object maxGuest;
		/**
		 * Boolean here, where the book response keeps promo as Object. A JSON string is read with
		 * Boolean.parseBoolean, so anything but true (ignoring case) gives false, and a JSON
		 * number fails the parse.
		 */
		@SerializedName("promo")
		@Expose
		public Boolean promo;
		@SerializedName("promoDescription")
		@Expose
		public String promoDescription;
		@SerializedName("payAtHotel")
		@Expose
		public Object payAtHotel;
		@SerializedName("equivFare")
		@Expose
		public Double equivFare;
		@SerializedName("totalPrice")
		@Expose
		public Double totalPrice;
		@SerializedName("quantityAvaliable")
		@Expose
		public Integer quantityAvaliable;
		@SerializedName("hotelFees")
		@Expose
		public Object hotelFees;
		@SerializedName("roomRates")
		@Expose
		public Object roomRates;
		/**
		 * A raw Object here, unlike the typed List<ListDeadline> in the book response, so an array
		 * comes back as a List of Maps with numbers as Double.
		 */
		@SerializedName("listDeadline")
		@Expose
		public Object listDeadline;
		@SerializedName("additionalInfo")
		@Expose
		public Object additionalInfo;
		@SerializedName("nonRefundable")
		@Expose
		public Boolean nonRefundable;
		@SerializedName("policyString")
		@Expose
		public String policyString;
		@SerializedName("policies")
		@Expose
		public Object policies;
		@SerializedName("supplierType")
		@Expose
		public Object supplierType;
		@SerializedName("supplierCode")
		@Expose
		public Object supplierCode;
		@SerializedName("supplierSessionId")
		@Expose
		public Object supplierSessionId;
		@SerializedName("allowHold")
		@Expose
		public Boolean allowHold;
		@SerializedName("additionInfos")
		@Expose
		public List<String> additionInfos = null;
		@SerializedName("images")
		@Expose
		public List<String> images = null;
		@SerializedName("rooms")
		@Expose
		public List<Room> rooms = null;
		@SerializedName("surcharges")
		@Expose
		public List<Surcharge> surcharges = null;

	}

	class Room {

		@SerializedName("roomType")
		@Expose
		public Object roomType;
		@SerializedName("numberOfRoom")
		@Expose
		public Object numberOfRoom;

	}

	public class Surcharge {

		@SerializedName("description")
		@Expose
		public String description;
		@SerializedName("amount")
		@Expose
		public Double amount;

	}

}
