/*
 * Gson model of a hotel details reply: status fields plus one Hotel, whose products list nests
 * rooms, nightly rates and surcharges. All nested types are inner classes that only hold data.
 * HotelMeta borrows HotelSearchResponse.Amentity and HotelSearchResponse reuses HotelImage, so
 * changes to those shapes affect both replies. Fields typed Object take whatever JSON Gson finds,
 * as maps, lists, strings, doubles or booleans.
 */
package com.vn.pelrira.gtdhotel.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTHotelDetailsResponse {

    /**
     * Boxed Integer and Boolean fields stay null when their key is absent or null, so values such
     * as success need a null test before unboxing.
     */
    @Expose
    @SerializedName("duration")
    public Integer duration;
    @Expose
    @SerializedName("errors")
    public Object errors;
    @Expose
    @SerializedName("hotel")
    public Hotel hotel;
    @Expose
    @SerializedName("infos")
    public Object infos;
    @Expose
    @SerializedName("searchId")
    public String searchId;
    @Expose
    @SerializedName("success")
    public Boolean success;
    @Expose
    @SerializedName("textMessage")
    public Object textMessage;

    public class Hotel {

        @Expose
        @SerializedName("checkIn")
        public String checkIn;
        @Expose
        @SerializedName("checkInInstructions")
        public String checkInInstructions;
        @Expose
        @SerializedName("checkOut")
        public String checkOut;
        @Expose
        @SerializedName("city")
        public String city;
        @Expose
        @SerializedName("country")
        public String country;
        @Expose
        @SerializedName("hotelAvailableCode")
        public Object hotelAvailableCode;
        @Expose
        @SerializedName("hotelCode")
        public String hotelCode;
        @Expose
        @SerializedName("hotelCurrency")
        public String hotelCurrency;
        @Expose
        @SerializedName("hotelMeta")
        public HotelMeta hotelMeta;
        /**
         * hotelPrice is an Integer, so it needs a whole JSON number; Gson rejects a fractional
         * value here, while HotelSearchResponse reads its prices as Double.
         */
        @Expose
        @SerializedName("hotelPrice")
        public Integer hotelPrice;
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("payAtHotel")
        public Boolean payAtHotel;
        @Expose
        @SerializedName("roomRates")
        public Object roomRates;
        @Expose
        @SerializedName("specialCheckInInstructions")
        public String specialCheckInInstructions;
        @Expose
        @SerializedName("supplierCode")
        public String supplierCode;
        @Expose
        @SerializedName("supplierSessionId")
        public String supplierSessionId;
        @Expose
        @SerializedName("tripAdvisorRatingUrl")
        public String tripAdvisorRatingUrl;
        @Expose
        @SerializedName("hotelImages")
        public List<HotelImage> hotelImages = null;
        /**
         * products is null when the reply has no products key, so list access needs a null check.
         */
        @Expose
        @SerializedName("products")
        public List<Product> products = null;
        /**
         * Primitive ints read 0 when the key is missing or null, so a 0 rating cannot be told from
         * no rating.
         */
        @Expose
        @SerializedName("tripAdvisorRating")
        public int tripAdvisorRating = 0;
        @Expose
        @SerializedName("tripAdvisorReviewCount")
        public int tripAdvisorReviewCount = 0;
    }

    /**
     * Shared with HotelSearchResponse.Hotel.hotelImages, so a field change here alters both
     * parses; thumbnailImages is a single string, not a list.
     */
    public class HotelImage {
        @Expose
        @SerializedName("caption")
        public String caption;
        @Expose
        @SerializedName("category")
        public String category;
        @Expose
        @SerializedName("orginal")
        public String orginal;
        @Expose
        @SerializedName("tag")
        public String tag;
        @Expose
        @SerializedName("thumbnailImages")
        public String thumbnailImages;
    }

    /**
     * additionalInfo is a single String here but a list in HotelSearchResponse.HotelMeta, and
     * checkIn and checkOut are Strings here but Object there, so the two replies must send
     * different JSON shapes for these keys; amentities elements are the static
     * HotelSearchResponse.Amentity.
     */
    public class HotelMeta {

        @Expose
        @SerializedName("additionalInfo")
        public String additionalInfo;
        @Expose
        @SerializedName("address")
        public String address;
        @Expose
        @SerializedName("checkIn")
        public String checkIn;
        @Expose
        @SerializedName("checkOut")
        public String checkOut;
        @Expose
        @SerializedName("amentities")
        public List<HotelSearchResponse.Amentity> amentities = null;
        @Expose
        @SerializedName("facilities")
        public Object facilities;
        @Expose
        @SerializedName("hotelCode")
        public String hotelCode;
        @Expose
        @SerializedName("image")
        public String image;
        @Expose
        @SerializedName("latitude")
        public Double latitude;
        @Expose
        @SerializedName("longitude")
        public Double longitude;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("shortDescription")
        public String shortDescription;
        @Expose
        @SerializedName("stars")
        public String stars;

    }


    /**
     * childrenAges is a List<Integer> here while the request-side PayloadHotel.Pax sends an int
     * array; both map to the same JSON array of numbers under the same three keys.
     */
    public class Pax {

        @Expose
        @SerializedName("adultQuantity")
        public int adultQuantity = 0;
        @Expose
        @SerializedName("childQuantity")
        public int childQuantity = 0;
        @Expose
        @SerializedName("childrenAges")
        public List<Integer> childrenAges;

    }

    /**
     * price and totalPrice are Integer, so they need whole JSON numbers; priceBeforPromo and promo
     * are primitives, so an absent key reads as 0 and false.
     */
    public class Product {
        /**
         * additionInfos and additionalInfo are separate keys with different types, a string list
         * and an untyped Object.
         */
        @Expose
        @SerializedName("additionInfos")
        public List<String> additionInfos = null;
        @Expose
        @SerializedName("additionalInfo")
        public Object additionalInfo;
        @Expose
        @SerializedName("address")
        public Object address;
        @Expose
        @SerializedName("allowHold")
        public Boolean allowHold;
        @Expose
        @SerializedName("code")
        public String code;
        @Expose
        @SerializedName("equivFare")
        public Object equivFare;
        @Expose
        @SerializedName("hotelCurrency")
        public String hotelCurrency;
        @Expose
        @SerializedName("hotelFees")
        public Object hotelFees;
        @Expose
        @SerializedName("hotelName")
        public Object hotelName;
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("image")
        public String image;
        @Expose
        @SerializedName("images")
        public List<String> images = null;
        @Expose
        @SerializedName("listDeadline")
        public Object listDeadline;
        @Expose
        @SerializedName("maxGuest")
        public Integer maxGuest;
        @Expose
        @SerializedName("mealType")
        public Object mealType;
        @Expose
        @SerializedName("nonRefundable")
        public Boolean nonRefundable;
        @Expose
        @SerializedName("payAtHotel")
        public Boolean payAtHotel;
        @Expose
        @SerializedName("policies")
        public Object policies;
        @Expose
        @SerializedName("policyString")
        public String policyString;
        @Expose
        @SerializedName("price")
        public Integer price;
        @Expose
        @SerializedName("priceBeforPromo")
        public int priceBeforPromo = 0;
        @Expose
        @SerializedName("promo")
        public boolean promo = false;
        @Expose
        @SerializedName("promoDescription")
        public String promoDescription;
        @Expose
        @SerializedName("quantityAvaliable")
        public Integer quantityAvaliable;
        @Expose
        @SerializedName("roomDescription")
        public String roomDescription;
        @Expose
        @SerializedName("roomLongDescription")
        public String roomLongDescription;
        @Expose
        @SerializedName("roomRates")
        public Object roomRates;
        @Expose
        @SerializedName("rooms")
        public List<Room> rooms = null;
        @Expose
        @SerializedName("star")
        public Object star;
        @Expose
        @SerializedName("supplierCode")
        public Object supplierCode;
        @Expose
        @SerializedName("supplierSessionId")
        public Object supplierSessionId;
        @Expose
        @SerializedName("supplierType")
        public String supplierType;
        @Expose
        @SerializedName("surcharges")
        public List<Surcharge> surcharges = null;
        @Expose
        @SerializedName("totalPrice")
        public Integer totalPrice;

    }

    public class Room {
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("pax")
        public Pax pax;
        @Expose
        @SerializedName("ratesPerNight")
        public List<RatesPerNight> ratesPerNight = null;
        @Expose
        @SerializedName("roomCategory")
        public String roomCategory;
        @Expose
        @SerializedName("roomDescription")
        public String roomDescription;
        @Expose
        @SerializedName("roomType")
        public Object roomType;

    }

    /**
     * amount is a primitive int, so a missing or null amount reads 0 and a fractional one fails
     * the parse; date stays the raw string from the reply.
     */
    public class RatesPerNight {

        @Expose
        @SerializedName("amount")
        public int amount = 0;
        @Expose
        @SerializedName("date")
        public String date;
        @Expose
        @SerializedName("id")
        public String id;

    }

    /**
     * amount is a boxed Integer, so a missing value stays null rather than 0, unlike
     * RatesPerNight.amount.
     */
    public class Surcharge {

        @Expose
        @SerializedName("amount")
        public Integer amount;
        @Expose
        @SerializedName("description")
        public String description;

    }
}
