/*
 * Maps a booking-details JSON object onto Gson-bound classes, with booking identity fields at the
 * top level beside travelerInfo, hotelAvailability, bookingInfo, groupPricedItineraries and
 * hotelProduct. Nested classes describe hotel data (availability, metadata, images, products,
 * rooms, per-night rates) and passenger data. Several fields refer to same-named classes in
 * GTBookHistory rather than the ones declared here, so which class parses a JSON fragment depends
 * on the field's declared type. There are no methods or shared state; Gson fills the public fields
 * and callers read them.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdflight.response.GTBookHistory;
import com.vn.pelrira.gtdflight.response.GroupPricedItinerary;

import java.util.List;

/**
 * The top-level fields bind directly on this class. Nested classes are inner (non-static), so
 * creating one in Java code needs an enclosing GTBookingDetails instance.
 */
public class GTBookingDetails {
    @SerializedName("isPerBookingType")
    @Expose
    public Boolean isPerBookingType;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("agentCode")
    @Expose
    public Object agentCode;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("branchCode")
    @Expose
    public Object branchCode;
    @SerializedName("supplierType")
    @Expose
    public String supplierType;
    @SerializedName("markupType")
    @Expose
    public Object markupType;
    @SerializedName("bookingType")
    @Expose
    public String bookingType;
    @SerializedName("channelType")
    @Expose
    public String channelType;
    @SerializedName("cacheType")
    @Expose
    public String cacheType;
    @SerializedName("saleChannel")
    @Expose
    public String saleChannel;
    @SerializedName("offlineBooking")
    @Expose
    public Object offlineBooking;
    @SerializedName("bookingCode")
    @Expose
    public String bookingCode;
    /**
     * These dates are String here but Float in GTBookingContent.Item. Gson reads a JSON number
     * into a String field as its text, so both shapes bind here.
     */
    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    @SerializedName("updatedDate")
    @Expose
    public String updatedDate;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("travelerInfo")
    @Expose
    public TravelerInfo_ travelerInfo;
    /**
     * This field uses the nested HotelAvailability declared below.
     */
    @SerializedName("hotelAvailability")
    @Expose
    public HotelAvailability hotelAvailability;
    @SerializedName("bookingInfo")
    @Expose
    public BookingInfo bookingInfo;

    /**
     * Left null, not empty, when the key is missing.
     */
    @SerializedName("groupPricedItineraries")
    @Expose
    public List<GroupPricedItinerary> groupPricedItineraries = null;

    @SerializedName("hotelProduct")
    @Expose
    public HotelProductJson hotelProduct;


    /**
     * Image entry with a caption, tag and the image in orginal. The JSON key must be spelled
     * "orginal", exactly as annotated, for the field to bind.
     */
    public class HotelImage {

        @SerializedName("caption")
        @Expose
        public String caption;
        @SerializedName("tag")
        @Expose
        public String tag;
        @SerializedName("thumbnailImages")
        @Expose
        public Object thumbnailImages;
        @SerializedName("orginal")
        @Expose
        public String orginal;
        @SerializedName("category")
        @Expose
        public Object category;
    }

    /**
     * The amentities list binds through GTBookHistory.Amentity. HotelAvailability.hotelMeta is
     * typed GTBookHistory.HotelMeta, not this class, so edits here do not change how that field
     * parses.
     */
    public class HotelMeta {

        @SerializedName("amentities")
        @Expose
        public List<GTBookHistory.Amentity> amentities = null;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("shortDescription")
        @Expose
        public String shortDescription;
        @SerializedName("stars")
        @Expose
        public String stars;
        /**
         * latitude and longitude are Double, so a JSON string there fails to bind unless it holds
         * a number.
         */
        @SerializedName("latitude")
        @Expose
        public Double latitude;
        @SerializedName("longitude")
        @Expose
        public Double longitude;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("facilities")
        @Expose
        public Object facilities;
        @SerializedName("hotelCode")
        @Expose
        public String hotelCode;
        @SerializedName("checkIn")
        @Expose
        public String checkIn;
        @SerializedName("checkOut")
        @Expose
        public String checkOut;
        @SerializedName("additionalInfo")
        @Expose
        public String additionalInfo;
    }

    /**
     * Hotel availability for a booking. Its nested types (hotelMeta, hotelImages, products) are
     * the GTBookHistory versions, not the same-named classes in this file.
     */
    public class HotelAvailability {

        @SerializedName("checkIn")
        @Expose
        public String checkIn;
        @SerializedName("checkInInstructions")
        @Expose
        public String checkInInstructions;
        @SerializedName("checkOut")
        @Expose
        public String checkOut;
        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("country")
        @Expose
        public String country;
        @SerializedName("hotelAvailableCode")
        @Expose
        public Object hotelAvailableCode;
        @SerializedName("hotelCode")
        @Expose
        public String hotelCode;
        @SerializedName("hotelCurrency")
        @Expose
        public String hotelCurrency;
        @SerializedName("hotelMeta")
        @Expose
        public GTBookHistory.HotelMeta hotelMeta;
        @SerializedName("hotelPrice")
        @Expose
        public Integer hotelPrice;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("payAtHotel")
        @Expose
        public Boolean payAtHotel;
        @SerializedName("roomRates")
        @Expose
        public Object roomRates;
        @SerializedName("specialCheckInInstructions")
        @Expose
        public Object specialCheckInInstructions;
        @SerializedName("supplierCode")
        @Expose
        public String supplierCode;
        @SerializedName("supplierSessionId")
        @Expose
        public String supplierSessionId;
        /**
         * A primitive float: when the key is absent it stays 0.0 instead of null, so a zero rating
         * cannot be told apart from a missing one.
         */
        @SerializedName("tripAdvisorRating")
        @Expose
        public float tripAdvisorRating;
        @SerializedName("tripAdvisorRatingUrl")
        @Expose
        public String tripAdvisorRatingUrl;
        /**
         * Integer, so unlike the rating above it is null when absent.
         */
        @SerializedName("tripAdvisorReviewCount")
        @Expose
        public Integer tripAdvisorReviewCount;
        @SerializedName("hotelImages")
        @Expose
        public List<GTBookHistory.HotelImage> hotelImages = null;
        @SerializedName("products")
        @Expose
        public List<GTBookHistory.Product> products = null;
    }

    /**
     * Guest counts for a room. childrenAges is untyped, so it arrives as a List, map or scalar
     * depending on the JSON.
     */
    public class Pax {

        @SerializedName("adultQuantity")
        @Expose
        public Integer adultQuantity;
        @SerializedName("childQuantity")
        @Expose
        public Integer childQuantity;
        @SerializedName("childrenAges")
        @Expose
        public Object childrenAges;
    }

    /**
     * Every passport field is typed Object, so callers must check the runtime type (for example
     * String versus Double) before use.
     */
    public class Passport {

        @SerializedName("passportType")
        @Expose
        public Object passportType;
        @SerializedName("expiryDate")
        @Expose
        public Object expiryDate;
        @SerializedName("country")
        @Expose
        public Object country;
        @SerializedName("passportNumber")
        @Expose
        public Object passportNumber;
    }

    /**
     * title is untyped, while the first and last names must be JSON strings or numbers.
     */
    public class PassengerName {

        @SerializedName("title")
        @Expose
        public Object title;
        @SerializedName("firstName")
        @Expose
        public String firstName;
        @SerializedName("lastName")
        @Expose
        public String lastName;
    }

    /**
     * One bookable hotel room offer. rooms and surcharges bind through GTBookHistory classes;
     * images and additionInfos are plain string lists that stay null when absent.
     */
    public class Product {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("rooms")
        @Expose
        public List<GTBookHistory.Room> rooms = null;
        @SerializedName("surcharges")
        @Expose
        public List<GTBookHistory.Surcharge> surcharges = null;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("hotelName")
        @Expose
        public String hotelName;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("images")
        @Expose
        public List<String> images = null;
        @SerializedName("star")
        @Expose
        public String star;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("roomDescription")
        @Expose
        public String roomDescription;
        @SerializedName("roomLongDescription")
        @Expose
        public String roomLongDescription;
        @SerializedName("additionInfos")
        @Expose
        public List<String> additionInfos = null;
        @SerializedName("additionalInfo")
        @Expose
        public Object additionalInfo;
        /**
         * price and totalPrice are Integer, so a fractional JSON amount such as 150.5 makes
         * parsing fail.
         */
        @SerializedName("price")
        @Expose
        public Integer price;
        @SerializedName("totalPrice")
        @Expose
        public Integer totalPrice;
        @SerializedName("equivFare")
        @Expose
        public Object equivFare;
        @SerializedName("quantityAvaliable")
        @Expose
        public Object quantityAvaliable;
        @SerializedName("promo")
        @Expose
        public Boolean promo;
        /**
         * The JSON key must be spelled "priceBeforPromo" exactly as annotated; a differently
         * spelled key is ignored and leaves null.
         */
        @SerializedName("priceBeforPromo")
        @Expose
        public Integer priceBeforPromo;
        @SerializedName("promoDescription")
        @Expose
        public Object promoDescription;
        @SerializedName("mealType")
        @Expose
        public Object mealType;
        @SerializedName("policyString")
        @Expose
        public String policyString;
        @SerializedName("policies")
        @Expose
        public Object policies;
        @SerializedName("payAtHotel")
        @Expose
        public Boolean payAtHotel;
        @SerializedName("allowHold")
        @Expose
        public Boolean allowHold;
        @SerializedName("nonRefundable")
        @Expose
        public Boolean nonRefundable;
        /**
         * null when absent, so unboxing into an int without a check throws.
         */
        @SerializedName("maxGuest")
        @Expose
        public Integer maxGuest;
        @SerializedName("supplierType")
        @Expose
        public String supplierType;
        @SerializedName("hotelCurrency")
        @Expose
        public String hotelCurrency;
        @SerializedName("supplierCode")
        @Expose
        public Object supplierCode;
        @SerializedName("hotelFees")
        @Expose
        public Object hotelFees;
        @SerializedName("roomRates")
        @Expose
        public Object roomRates;
        @SerializedName("supplierSessionId")
        @Expose
        public Object supplierSessionId;
        @SerializedName("listDeadline")
        @Expose
        public Object listDeadline;
    }

    /**
     * One room in a booking. ratesPerNight and pax use GTBookHistory.RatesPerNight and
     * GTBookHistory.Pax, not this file's RatesPerNight and Pax.
     */
    public class Room {

        @SerializedName("roomCategory")
        @Expose
        public String roomCategory;
        @SerializedName("roomDescription")
        @Expose
        public String roomDescription;
        @SerializedName("ratesPerNight")
        @Expose
        public List<GTBookHistory.RatesPerNight> ratesPerNight = null;
        @SerializedName("pax")
        @Expose
        public GTBookHistory.Pax pax;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("roomType")
        @Expose
        public Object roomType;
    }

    /**
     * One booking entry with hotel data. travelerInfo binds through GTBookHistory.TravelerInfo,
     * and hotelAvailability uses this file's HotelAvailability.
     */
    public class Item {

        @SerializedName("isPerBookingType")
        @Expose
        public Boolean isPerBookingType;
        @SerializedName("travelerInfo")
        @Expose
        public GTBookHistory.TravelerInfo travelerInfo;
        @SerializedName("hotelAvailability")
        @Expose
        public HotelAvailability hotelAvailability;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("bookingCode")
        @Expose
        public String bookingCode;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        @SerializedName("agencyCode")
        @Expose
        public String agencyCode;
        @SerializedName("agentCode")
        @Expose
        public Object agentCode;
        @SerializedName("orgCode")
        @Expose
        public String orgCode;
        @SerializedName("branchCode")
        @Expose
        public Object branchCode;
        @SerializedName("customerCode")
        @Expose
        public String customerCode;
        @SerializedName("markupType")
        @Expose
        public Object markupType;
        @SerializedName("offlineBooking")
        @Expose
        public Object offlineBooking;
        @SerializedName("bookingDate")
        @Expose
        public String bookingDate;
        @SerializedName("updatedDate")
        @Expose
        public String updatedDate;
        @SerializedName("supplierType")
        @Expose
        public String supplierType;
        @SerializedName("bookingType")
        @Expose
        public Object bookingType;
        @SerializedName("channelType")
        @Expose
        public String channelType;
        @SerializedName("cacheType")
        @Expose
        public String cacheType;
        @SerializedName("saleChannel")
        @Expose
        public String saleChannel;
        /**
         * Despite the plural key, this is a single object. A JSON array at this key fails with an
         * expected-object error, unlike the top-level groupPricedItineraries list.
         */
        @SerializedName("groupPricedItineraries")
        @Expose
        public GroupPricedItinerary groupPricedItineraries;
        @SerializedName("bookingInfo")
        @Expose
        public Object bookingInfo;
    }

    /**
     * One night's rate, with the date kept as a String and the amount as an Integer.
     */
    public class RatesPerNight {
        @SerializedName("date")
        @Expose
        public String date;
        @SerializedName("amount")
        @Expose
        public Integer amount;
        @SerializedName("id")
        @Expose
        public String id;
    }

    /**
     * Declares no fields, so Gson drops all content of any JSON object bound to it.
     */
    public class Items {
    }

}
