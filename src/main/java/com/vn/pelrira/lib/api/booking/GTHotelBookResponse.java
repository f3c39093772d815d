/*
 * Groups the types Gson uses to read a hotel booking reply. Example is the outermost shape: its
 * JSON key holds the reply fields (product, success, bookingCode, markupType, bookingType and
 * status fields), and its Response payload key holds a ResponsePayload that only wraps an
 * EDITORCONFIG of mode and text strings. Product carries the hotel, price and policy data and
 * nests lists of Room, Surcharge and ListDeadline, while BookingCode holds the two identifiers.
 * The outer GTHotelBookResponse declares no fields, so parsing straight into it fills nothing.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTHotelBookResponse {

    public class BookingCode {

        @SerializedName("bookingCode")
        @Expose
        public String bookingCode;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;

    }

    public class Example {

        @SerializedName("Response payload")
        @Expose
        public ResponsePayload responsePayload;
        /**
         * Read from the key JSON in upper case; Gson matches keys case-sensitively, so json or
         * Json would leave this null.
         */
        @SerializedName("JSON")
        @Expose
        public JSON jSON;

    }

    public class EDITORCONFIG {

        @SerializedName("mode")
        @Expose
        public String mode;
        @SerializedName("text")
        @Expose
        public String text;

    }

    public class JSON {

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

    }

    public class Product {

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
         * Here price, equivFare and totalPrice are Integer, so a value such as 1250000.5 fails the
         * parse; the draft booking Product in GTHotelDraffBookingResponse types the same keys as
         * Double.
         */
        @SerializedName("price")
        @Expose
        public Integer price;
        /**
         * Unlike price, priceBeforPromo is Object, so a number here comes back as a Double such as
         * 1500000.0, and null stays null.
         */
        @SerializedName("priceBeforPromo")
        @Expose
        public Object priceBeforPromo;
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
        @SerializedName("promo")
        @Expose
        public Object promo;
        @SerializedName("promoDescription")
        @Expose
        public Object promoDescription;
        @SerializedName("payAtHotel")
        @Expose
        public Object payAtHotel;
        @SerializedName("equivFare")
        @Expose
        public Integer equivFare;
        @SerializedName("totalPrice")
        @Expose
        public Integer totalPrice;
        @SerializedName("images")
        @Expose
        public List<String> images = null;
        @SerializedName("policies")
        @Expose
        public Object policies;
        @SerializedName("additionInfos")
        @Expose
        public List<String> additionInfos = null;
        @SerializedName("rooms")
        @Expose
        public List<Room> rooms = null;
        @SerializedName("quantityAvaliable")
        @Expose
        public Integer quantityAvaliable;
        @SerializedName("hotelFees")
        @Expose
        public Object hotelFees;
        @SerializedName("surcharges")
        @Expose
        public List<Surcharge> surcharges = null;
        @SerializedName("roomRates")
        @Expose
        public Object roomRates;
        /**
         * Each ListDeadline pairs a deadline string with an Integer ratio; the class does not
         * parse the deadline into a date or compute anything from the ratio.
         */
        @SerializedName("listDeadline")
        @Expose
        public List<ListDeadline> listDeadline = null;
        @SerializedName("additionalInfo")
        @Expose
        public Object additionalInfo;
        /**
         * Boxed Boolean: a missing key gives null, so unboxing it straight into a boolean throws
         * NullPointerException.
         */
        @SerializedName("nonRefundable")
        @Expose
        public Boolean nonRefundable;
        @SerializedName("policyString")
        @Expose
        public String policyString;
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

    }

    public class Room {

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
        public Integer amount;

    }

    public class ListDeadline {

        @SerializedName("deadline")
        @Expose
        public String deadline;
        @SerializedName("ratio")
        @Expose
        public Integer ratio;

    }

    public class ResponsePayload {

        /**
         * Field eDITORCONFIG is read from the key EDITOR_CONFIG; the underscore exists only in the
         * JSON key.
         */
        @SerializedName("EDITOR_CONFIG")
        @Expose
        public EDITORCONFIG eDITORCONFIG;

    }

}
