/*
 * Gson model for the booking checkout reply: a success flag, a duration, a Result payload, and
 * lists of errors and informational messages. The payload nests downward from Result to the booked
 * HotelProduct, then to its Rooms, each Room's RatePlans, and each plan's PaxPrice entries with
 * their per-night price details. Every field carries @Expose, so all fields are kept even by a
 * Gson instance built to exclude unexposed fields. Lists start null and boxed fields have no
 * default, so any key missing from the JSON leaves its field null, and readers must check before
 * use.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingCheckOutResponse {

    /**
     * Boxed, so a reply without this key yields null rather than false, and unboxing it directly
     * would throw.
     */
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("duration")
    @Expose
    public Integer duration;
    @SerializedName("result")
    @Expose
    public Result result;
    /**
     * Here Error resolves to the nested class declared below, not java.lang.Error, because a
     * member type shadows the java.lang name inside this class.
     */
    @SerializedName("errors")
    @Expose
    public List<Error> errors = null;
    @SerializedName("infos")
    @Expose
    public List<Info> infos = null;
    @SerializedName("textMessage")
    @Expose
    public String textMessage;

    /**
     * Inside this class, Address means this nested type, which shadows the package-level response
     * Address; it adds stateProvinceCode and countryName, and HotelProduct.address uses this one.
     */
    public class Address {

        @SerializedName("lineOne")
        @Expose
        public String lineOne;
        /**
         * Bound to the JSON key exactly as spelled; a reply that uses any other key name leaves
         * this field null.
         */
        @SerializedName("lineTow")
        @Expose
        public String lineTow;
        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("stateProvinceCode")
        @Expose
        public String stateProvinceCode;
        @SerializedName("stateProvinceName")
        @Expose
        public String stateProvinceName;
        @SerializedName("postalCode")
        @Expose
        public String postalCode;
        @SerializedName("countryCode")
        @Expose
        public String countryCode;
        @SerializedName("countryName")
        @Expose
        public String countryName;

    }

    /**
     * Same fields as Amenity_, but HotelProduct.amenities holds this type while RatePlan.amenities
     * holds Amenity_, so a change to one class does not reach the other list.
     */
    public class Amenity {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("value")
        @Expose
        public String value;

    }

    public class Amenity_ {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("value")
        @Expose
        public String value;

    }

    /**
     * Bed options for a rate plan, each broken down into configurations of bed type, size and
     * count.
     */
    public class BedGroup {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("configurations")
        @Expose
        public List<Configuration> configurations = null;

    }

    /**
     * Identifiers of the created booking, reached through Result.bookingCode.
     */
    public class BookingDetailCode {

        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        @SerializedName("bookingCode")
        @Expose
        public String bookingCode;

    }

    /**
     * One cancellation charge window; percent, nights and amount all arrive as strings, so callers
     * must parse them before any arithmetic.
     */
    public class CancelPenalty {

        @SerializedName("startDate")
        @Expose
        public String startDate;
        @SerializedName("endDate")
        @Expose
        public String endDate;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("percent")
        @Expose
        public String percent;
        @SerializedName("nights")
        @Expose
        public String nights;
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("currency")
        @Expose
        public String currency;

    }

    public class Checkin {

        @SerializedName("endTime")
        @Expose
        public String endTime;
        @SerializedName("beginTime")
        @Expose
        public String beginTime;

    }

    /**
     * Carries only endTime, while Checkin carries both beginTime and endTime.
     */
    public class Checkout {

        @SerializedName("endTime")
        @Expose
        public String endTime;

    }

    public class Configuration {

        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("size")
        @Expose
        public String size;
        @SerializedName("quantity")
        @Expose
        public Integer quantity;

    }

    /**
     * Hotel-level descriptions; room descriptions use Description_, which has the same fields.
     */
    public class Description {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("value")
        @Expose
        public String value;

    }

    public class Description_ {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("value")
        @Expose
        public String value;

    }

    /**
     * A message with a string code; it is the element type of the errors list above.
     */
    public class Error {

        @SerializedName("message")
        @Expose
        public String message;
        @SerializedName("code")
        @Expose
        public String code;

    }

    /**
     * Generic id, name and value entry, the same shape as Theme, Policy and Statistic.
     */
    public class Fee {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("value")
        @Expose
        public String value;

    }

    /**
     * The booked property. Its lists of fees, themes, amenities, inclusions, descriptions, images,
     * rooms, statistics and policies all start null and stay null when their keys are missing. The
     * rooms list is where the room, rate and price data lives.
     */
    public class HotelProduct {

        @SerializedName("productId")
        @Expose
        public String productId;
        @SerializedName("supplier")
        @Expose
        public String supplier;
        @SerializedName("tripId")
        @Expose
        public String tripId;
        @SerializedName("searchId")
        @Expose
        public String searchId;
        @SerializedName("rank")
        @Expose
        public Integer rank;
        @SerializedName("propertyId")
        @Expose
        public String propertyId;
        @SerializedName("propertyName")
        @Expose
        public String propertyName;
        @SerializedName("checkin")
        @Expose
        public Checkin checkin;
        @SerializedName("checkout")
        @Expose
        public Checkout checkout;
        @SerializedName("language")
        @Expose
        public String language;
        @SerializedName("customerIp")
        @Expose
        public String customerIp;
        @SerializedName("propertyCategory")
        @Expose
        public PropertyCategory propertyCategory;
        @SerializedName("currency")
        @Expose
        public String currency;
        @SerializedName("address")
        @Expose
        public Address address;
        /**
         * Primitive double, unlike the boxed fields around it: a missing key leaves 0.0, not null,
         * so a zero coordinate cannot be told apart from an absent one.
         */
        @SerializedName("latitude")
        @Expose
        public double latitude;
        @SerializedName("longitude")
        @Expose
        public double longitude;
        @SerializedName("rating")
        @Expose
        public Rating rating;
        @SerializedName("fees")
        @Expose
        public List<Fee> fees = null;
        @SerializedName("themes")
        @Expose
        public List<Theme> themes = null;
        @SerializedName("amenities")
        @Expose
        public List<Amenity> amenities = null;
        @SerializedName("inclusions")
        @Expose
        public List<Inclusion> inclusions = null;
        @SerializedName("descriptions")
        @Expose
        public List<Description> descriptions = null;
        @SerializedName("images")
        @Expose
        public List<Image> images = null;
        @SerializedName("rooms")
        @Expose
        public List<Room> rooms = null;
        @SerializedName("statistics")
        @Expose
        public List<Statistic> statistics = null;
        @SerializedName("policies")
        @Expose
        public List<Policy> policies = null;

    }

    /**
     * Hotel-level image with a boxed position; room images use Image_, which has the same fields.
     */
    public class Image {

        @SerializedName("position")
        @Expose
        public Integer position;
        @SerializedName("link")
        @Expose
        public String link;
        @SerializedName("caption")
        @Expose
        public String caption;

    }

    public class Image_ {

        @SerializedName("position")
        @Expose
        public Integer position;
        @SerializedName("link")
        @Expose
        public String link;
        @SerializedName("caption")
        @Expose
        public String caption;

    }

    /**
     * Same fields as Error; having a separate type keeps infos and errors as distinct lists.
     */
    public class Info {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("message")
        @Expose
        public String message;

    }

    public class Inclusion {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("value")
        @Expose
        public String value;

    }

    /**
     * Prices for one night, identified by nightKey and split into named detail lines.
     */
    public class NightPrice {

        @SerializedName("nightKey")
        @Expose
        public String nightKey;
        @SerializedName("nightPriceDetails")
        @Expose
        public List<NightPriceDetail> nightPriceDetails = null;

    }

    /**
     * value is a boxed Integer while valueByHotelCurrency is a String, so comparing the two needs
     * a parse first.
     */
    public class NightPriceDetail {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("valueByHotelCurrency")
        @Expose
        public String valueByHotelCurrency;
        @SerializedName("value")
        @Expose
        public Integer value;

    }

    /**
     * All counts are boxed, so an absent count is null rather than zero.
     */
    public class PaxInfo {

        @SerializedName("adultQuantity")
        @Expose
        public Integer adultQuantity;
        @SerializedName("childQuantity")
        @Expose
        public Integer childQuantity;
        @SerializedName("infantQuantity")
        @Expose
        public Integer infantQuantity;
        @SerializedName("childAges")
        @Expose
        public List<Integer> childAges = null;

    }

    /**
     * Ties one occupancy to its nightly prices; a RatePlan holds a list of these in paxPrice.
     */
    public class PaxPrice {

        @SerializedName("paxInfo")
        @Expose
        public PaxInfo paxInfo;
        @SerializedName("nightPrices")
        @Expose
        public List<NightPrice> nightPrices = null;

    }

    public class Policy {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("value")
        @Expose
        public String value;

    }

    public class PropertyCategory {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;

    }

    /**
     * Groups the property's own rating with the guest review scores.
     */
    public class Rating {

        @SerializedName("ratingProperty")
        @Expose
        public RatingProperty ratingProperty;
        @SerializedName("ratingGuest")
        @Expose
        public RatingGuest ratingGuest;

    }

    /**
     * Review scores arrive as strings, while count is a boxed Integer.
     */
    public class RatingGuest {

        @SerializedName("score")
        @Expose
        public String score;
        @SerializedName("count")
        @Expose
        public Integer count;
        @SerializedName("recommendationPercent")
        @Expose
        public String recommendationPercent;
        @SerializedName("neighborhood")
        @Expose
        public String neighborhood;
        @SerializedName("cleanliness")
        @Expose
        public String cleanliness;
        @SerializedName("amenities")
        @Expose
        public String amenities;
        @SerializedName("overall")
        @Expose
        public String overall;
        @SerializedName("condition")
        @Expose
        public String condition;
        @SerializedName("quality")
        @Expose
        public String quality;
        @SerializedName("location")
        @Expose
        public String location;
        @SerializedName("service")
        @Expose
        public String service;
        @SerializedName("comfort")
        @Expose
        public String comfort;
        @SerializedName("value")
        @Expose
        public String value;

    }

    public class RatingProperty {

        @SerializedName("rating")
        @Expose
        public String rating;
        @SerializedName("type")
        @Expose
        public String type;

    }

    /**
     * One bookable rate for a room. Price fields are boxed Integers, so they hold no fractional
     * part and are null when their keys are absent. cancelFree, refundable, promo and
     * breakfastIncluded are boxed Booleans, so check for null before branching on them.
     */
    public class RatePlan {

        @SerializedName("ratePlanId")
        @Expose
        public String ratePlanId;
        @SerializedName("ratePlanName")
        @Expose
        public String ratePlanName;
        @SerializedName("cancelFree")
        @Expose
        public Boolean cancelFree;
        @SerializedName("cancelFreeBeforeDate")
        @Expose
        public String cancelFreeBeforeDate;
        @SerializedName("refundable")
        @Expose
        public Boolean refundable;
        @SerializedName("cancelPenalties")
        @Expose
        public List<CancelPenalty> cancelPenalties = null;
        @SerializedName("basePriceBeforePromo")
        @Expose
        public Integer basePriceBeforePromo;
        @SerializedName("promo")
        @Expose
        public Boolean promo;
        @SerializedName("promoDescription")
        @Expose
        public String promoDescription;
        @SerializedName("basePrice")
        @Expose
        public Integer basePrice;
        @SerializedName("taxAndFees")
        @Expose
        public Integer taxAndFees;
        @SerializedName("totalPrice")
        @Expose
        public Integer totalPrice;
        @SerializedName("totalPriceByHotelCurrency")
        @Expose
        public Integer totalPriceByHotelCurrency;
        @SerializedName("totalRooms")
        @Expose
        public Integer totalRooms;
        @SerializedName("breakfastIncluded")
        @Expose
        public Boolean breakfastIncluded;
        /**
         * A single Fee object here, unlike the list that HotelProduct.fees holds, so the JSON
         * shape differs between the two places.
         */
        @SerializedName("fees")
        @Expose
        public Fee fees;
        @SerializedName("amenities")
        @Expose
        public List<Amenity_> amenities = null;
        @SerializedName("paxPrice")
        @Expose
        public List<PaxPrice> paxPrice = null;
        @SerializedName("bedGroups")
        @Expose
        public List<BedGroup> bedGroups = null;

    }

    /**
     * Checkout outcome: the booking codes, the booked product, and payment, booking and issuance
     * statuses, all held as strings.
     */
    public class Result {

        @SerializedName("bookingCode")
        @Expose
        public BookingDetailCode bookingCode;
        @SerializedName("hotelProduct")
        @Expose
        public HotelProduct hotelProduct;
        @SerializedName("paymentStatus")
        @Expose
        public String paymentStatus;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("paymentType")
        @Expose
        public String paymentType;
        @SerializedName("issuedStatus")
        @Expose
        public String issuedStatus;

    }

    /**
     * A room of the booked property; its descriptions and images use the underscore-suffixed
     * types, and its ratePlans carry the prices.
     */
    public class Room {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("roomArea")
        @Expose
        public RoomArea roomArea;
        @SerializedName("descriptions")
        @Expose
        public List<Description_> descriptions = null;
        @SerializedName("images")
        @Expose
        public List<Image_> images = null;
        @SerializedName("ratePlans")
        @Expose
        public List<RatePlan> ratePlans = null;

    }

    /**
     * Floor area in both units, each a boxed Integer that may be null.
     */
    public class RoomArea {

        @SerializedName("squareFeet")
        @Expose
        public Integer squareFeet;
        @SerializedName("squareMeters")
        @Expose
        public Integer squareMeters;

    }

    /**
     * Generic id, name and value entry listed in HotelProduct.statistics.
     */
    public class Statistic {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("value")
        @Expose
        public String value;

    }

    /**
     * Generic id, name and value entry listed in HotelProduct.themes.
     */
    public class Theme {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("value")
        @Expose
        public String value;

    }

}
