/*
 * Groups the Gson model of a booking reply whose product is a hotel offer: DraftBookingResponse
 * carries the success flag, errors, duration, booking code and type and wraps a Product, and
 * Product describes the hotel, room, prices, policies and images and holds lists of Room and
 * Surcharge entries. All four are inner classes of an otherwise empty BookingRes, so building one
 * in code needs an enclosing instance, as in res.new Product().
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdflight.response.BookingCode;

import java.util.List;

public class BookingRes {

    public class DraftBookingResponse {

        @SerializedName("markupType")
        @Expose
        public Object markupType;
        @SerializedName("infos")
        @Expose
        public Object infos;
        @SerializedName("product")
        @Expose
        public Product product;
        @SerializedName("duration")
        @Expose
        public Integer duration;
        /**
         * errors and textMessage are untyped Objects, so the server may send a string, list or
         * map, and each arrives in the matching Gson shape.
         */
        @SerializedName("errors")
        @Expose
        public Object errors;
        /**
         * Uses BookingCode from the gtdflight response package, so changes to that type affect
         * this reply too.
         */
        @SerializedName("bookingCode")
        @Expose
        public BookingCode bookingCode;
        @SerializedName("bookingType")
        @Expose
        public String bookingType;
        /**
         * Boolean wrapper: a reply without the success key yields null, not false.
         */
        @SerializedName("success")
        @Expose
        public Boolean success;
        @SerializedName("textMessage")
        @Expose
        public Object textMessage;

    }

    public class Product {

        @SerializedName("hotelCurrency")
        @Expose
        public String hotelCurrency;
        @SerializedName("hotelName")
        @Expose
        public String hotelName;
        @SerializedName("supplierSessionId")
        @Expose
        public Object supplierSessionId;
        @SerializedName("mealType")
        @Expose
        public Object mealType;
        @SerializedName("additionInfos")
        @Expose
        public List<String> additionInfos = null;
        @SerializedName("rooms")
        @Expose
        public List<Room> rooms = null;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("policies")
        @Expose
        public Object policies;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("roomLongDescription")
        @Expose
        public String roomLongDescription;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * Prices are Integer: a JSON value like 1250000.0 parses, but 1250000.5 makes Gson throw a
         * JsonSyntaxException.
         */
        @SerializedName("totalPrice")
        @Expose
        public Integer totalPrice;
        @SerializedName("roomRates")
        @Expose
        public Object roomRates;
        @SerializedName("quantityAvaliable")
        @Expose
        public Object quantityAvaliable;
        @SerializedName("promoDescription")
        @Expose
        public String promoDescription;
        @SerializedName("hotelFees")
        @Expose
        public Object hotelFees;
        /**
         * priceBeforPromo and promo are independent fields; nothing here checks that price is
         * lower when promo is true.
         */
        @SerializedName("priceBeforPromo")
        @Expose
        public Integer priceBeforPromo;
        @SerializedName("promo")
        @Expose
        public Boolean promo;
        @SerializedName("listDeadline")
        @Expose
        public Object listDeadline;
        @SerializedName("allowHold")
        @Expose
        public Boolean allowHold;
        /**
         * Untyped here, whereas BookingInfo and DisplayPriceInfo read equivFare as a number; a
         * JSON number still arrives as a Double.
         */
        @SerializedName("equivFare")
        @Expose
        public Object equivFare;
        @SerializedName("nonRefundable")
        @Expose
        public Boolean nonRefundable;
        @SerializedName("policyString")
        @Expose
        public String policyString;
        @SerializedName("additionalInfo")
        @Expose
        public Object additionalInfo;
        @SerializedName("payAtHotel")
        @Expose
        public Boolean payAtHotel;
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("images")
        @Expose
        public List<String> images = null;
        @SerializedName("price")
        @Expose
        public Integer price;
        @SerializedName("maxGuest")
        @Expose
        public Integer maxGuest;
        @SerializedName("supplierCode")
        @Expose
        public Object supplierCode;
        /**
         * Lists default to null, and a null JSON value or a missing key keeps them null.
         */
        @SerializedName("surcharges")
        @Expose
        public List<Surcharge> surcharges = null;
        @SerializedName("supplierType")
        @Expose
        public String supplierType;
        @SerializedName("roomDescription")
        @Expose
        public String roomDescription;
        /**
         * star is a String, so a rating sent as a number arrives as its text, for example 4
         * becomes "4".
         */
        @SerializedName("star")
        @Expose
        public String star;

    }

    public class Room {

        @SerializedName("roomType")
        @Expose
        public Object roomType;
        /**
         * Both room fields are untyped, so a count of 2 arrives as the Double 2.0.
         */
        @SerializedName("numberOfRoom")
        @Expose
        public Object numberOfRoom;

    }

    public class Surcharge {

        @SerializedName("description")
        @Expose
        public String description;
        /**
         * Integer amount, so a fractional surcharge fails to parse, as with the prices above.
         */
        @SerializedName("amount")
        @Expose
        public Integer amount;

    }

}
