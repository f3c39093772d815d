/*
 * Gson model for one hotel property offer. The root holds supplier and search identifiers,
 * location, check-in and check-out times, an address, a rating and several id/name/value lists.
 * Rooms nest rate plans, which in turn nest bed groups, cancel penalties and per-guest nightly
 * prices. Deserialization builds each nested class from the matching JSON object, top-down through
 * this tree. Any key missing from the JSON leaves its field null, including every list, so
 * null-check before iterating.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelProductJson {

    @SerializedName("supplier")
    @Expose
    public String supplier;
    @SerializedName("productId")
    @Expose
    public String productId;
    @SerializedName("searchId")
    @Expose
    public String searchId;
    @SerializedName("tripId")
    @Expose
    public String tripId;
    /**
     * Typed Object, so a numeric id arrives as a Double and a quoted id as a String. For example,
     * 12345 prints as 12345.0, so convert before comparing ids.
     */
    @SerializedName("propertyId")
    @Expose
    public Object propertyId;
    @SerializedName("propertyName")
    @Expose
    public String propertyName;
    /**
     * Latitude and longitude are boxed Doubles, null when absent. Unboxing them without a check
     * throws NullPointerException.
     */
    @SerializedName("latitude")
    @Expose
    public Double latitude;
    @SerializedName("longitude")
    @Expose
    public Double longitude;
    @SerializedName("rank")
    @Expose
    public Integer rank;
    @SerializedName("currency")
    @Expose
    public String currency;
    @SerializedName("language")
    @Expose
    public String language;
    @SerializedName("customerIp")
    @Expose
    public String customerIp;
    @SerializedName("checkin")
    @Expose
    public Checkin checkin;
    @SerializedName("checkout")
    @Expose
    public Checkout checkout;
    @SerializedName("propertyCategory")
    @Expose
    public PropertyCategory propertyCategory;
    @SerializedName("address")
    @Expose
    public Address address;
    @SerializedName("fees")
    @Expose
    public List<Fee> fees = null;
    @SerializedName("inclusions")
    @Expose
    public List<Inclusion> inclusions = null;
    @SerializedName("policies")
    @Expose
    public List<Policy> policies = null;
    @SerializedName("descriptions")
    @Expose
    public List<Description> descriptions = null;
    /**
     * Each element becomes a String, Double, map or list, depending on its JSON form.
     */
    @SerializedName("themes")
    @Expose
    public List<Object> themes = null;
    @SerializedName("statistics")
    @Expose
    public List<Statistic> statistics = null;
    @SerializedName("rating")
    @Expose
    public Rating rating;
    @SerializedName("amenities")
    @Expose
    public List<Amenity> amenities = null;
    @SerializedName("images")
    @Expose
    public List<Image> images = null;
    @SerializedName("rooms")
    @Expose
    public List<Room> rooms = null;

    /**
     * Postal address. The second line is read from the key lineTow, so a JSON key spelled any
     * other way leaves it null.
     */
    public class Address {

        @SerializedName("lineOne")
        @Expose
        public String lineOne;
        @SerializedName("lineTow")
        @Expose
        public String lineTow;
        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("stateProvinceName")
        @Expose
        public String stateProvinceName;
        @SerializedName("stateProvinceCode")
        @Expose
        public String stateProvinceCode;
        @SerializedName("countryCode")
        @Expose
        public String countryCode;
        @SerializedName("countryName")
        @Expose
        public String countryName;
        @SerializedName("postalCode")
        @Expose
        public String postalCode;

    }

    /**
     * Property-level amenity as an id, name and value triple. Description, Fee, Inclusion, Policy
     * and Statistic repeat this shape, but each is a distinct class, so their lists are not
     * interchangeable.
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

    /**
     * configurations is List<Object>, so each entry becomes a map when the JSON sends objects.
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
        public List<Object> configurations = null;

    }

    /**
     * Amount, percent and nights are Strings. Gson's String adapter also accepts JSON numbers, so
     * an amount of 50 is stored as the text "50" and must be parsed before any arithmetic.
     */
    public class CancelPenalty {

        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("percent")
        @Expose
        public String percent;
        @SerializedName("nights")
        @Expose
        public String nights;
        @SerializedName("currency")
        @Expose
        public String currency;
        @SerializedName("startDate")
        @Expose
        public String startDate;
        @SerializedName("endDate")
        @Expose
        public String endDate;
        @SerializedName("description")
        @Expose
        public String description;

    }

    /**
     * Times are kept as raw strings; no parsing or format check happens here.
     */
    public class Checkin {

        @SerializedName("beginTime")
        @Expose
        public String beginTime;
        @SerializedName("endTime")
        @Expose
        public String endTime;

    }

    public class Checkout {

        @SerializedName("endTime")
        @Expose
        public String endTime;

    }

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
     * Has no fields, so Gson reads the JSON object under a rate plan's fees key and discards every
     * key in it. The value must be an object or null, because an array cannot be read into this
     * type.
     */
    public class Fees {


    }

    public class Image {

        @SerializedName("link")
        @Expose
        public String link;
        @SerializedName("caption")
        @Expose
        public String caption;
        /**
         * Boxed position, null when absent. The list keeps the order sent in the JSON; nothing
         * here sorts by position.
         */
        @SerializedName("position")
        @Expose
        public Integer position;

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
     * One night's price breakdown, keyed by nightKey, with its detail lines.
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
     * value is an Integer while valueByHotelCurrency is a String. A fractional value such as 99.5
     * makes parsing throw JsonSyntaxException, whereas the hotel-currency figure accepts any JSON
     * number or text.
     */
    public class NightPriceDetail {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("value")
        @Expose
        public Integer value;
        @SerializedName("valueByHotelCurrency")
        @Expose
        public String valueByHotelCurrency;

    }

    /**
     * Guest counts for one price entry. childAges is List<Object>, so numeric ages arrive as
     * Doubles; for example, 7 becomes 7.0.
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
        public List<Object> childAges = null;

    }

    /**
     * Pairs a guest mix with its nightly prices; rate plans list these under paxPrice.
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
     * Keeps the property's own rating apart from guest review scores. Both rating values are
     * strings, so numeric comparison needs parsing first.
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
     * Every score except count is a String. The count is an Integer and is null when absent.
     */
    public class RatingGuest {

        @SerializedName("count")
        @Expose
        public Integer count;
        @SerializedName("recommendationPercent")
        @Expose
        public String recommendationPercent;
        @SerializedName("amenities")
        @Expose
        public String amenities;
        @SerializedName("cleanliness")
        @Expose
        public String cleanliness;
        @SerializedName("comfort")
        @Expose
        public String comfort;
        @SerializedName("condition")
        @Expose
        public String condition;
        @SerializedName("location")
        @Expose
        public String location;
        @SerializedName("neighborhood")
        @Expose
        public String neighborhood;
        @SerializedName("overall")
        @Expose
        public String overall;
        @SerializedName("quality")
        @Expose
        public String quality;
        @SerializedName("service")
        @Expose
        public String service;
        @SerializedName("value")
        @Expose
        public String value;
        @SerializedName("score")
        @Expose
        public String score;

    }

    public class RatingProperty {

        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("rating")
        @Expose
        public String rating;

    }

    /**
     * One priced option for a room. All price fields are Integers, so a JSON price with decimals
     * such as 1250.5 throws JsonSyntaxException for the whole product. refundable, cancelFree and
     * promo are boxed Booleans that stay null when absent, and cancelFreeBeforeDate is raw text.
     */
    public class RatePlan {

        @SerializedName("ratePlanId")
        @Expose
        public String ratePlanId;
        @SerializedName("ratePlanName")
        @Expose
        public String ratePlanName;
        @SerializedName("totalPrice")
        @Expose
        public Integer totalPrice;
        @SerializedName("basePriceBeforePromo")
        @Expose
        public Integer basePriceBeforePromo;
        @SerializedName("basePrice")
        @Expose
        public Integer basePrice;
        @SerializedName("totalPriceByHotelCurrency")
        @Expose
        public Integer totalPriceByHotelCurrency;
        @SerializedName("taxAndFees")
        @Expose
        public Integer taxAndFees;
        @SerializedName("refundable")
        @Expose
        public Boolean refundable;
        @SerializedName("cancelFree")
        @Expose
        public Boolean cancelFree;
        @SerializedName("cancelFreeBeforeDate")
        @Expose
        public String cancelFreeBeforeDate;
        @SerializedName("promo")
        @Expose
        public Boolean promo;
        @SerializedName("promoDescription")
        @Expose
        public String promoDescription;
        @SerializedName("totalRooms")
        @Expose
        public Integer totalRooms;
        @SerializedName("breakfastIncluded")
        @Expose
        public Boolean breakfastIncluded;
        /**
         * Bound to the empty Fees class, unlike the root list of Fee entries, so fee details under
         * a rate plan are not kept.
         */
        @SerializedName("fees")
        @Expose
        public Fees fees;
        /**
         * Uses Amenity_, which matches Amenity field for field but is a separate type.
         */
        @SerializedName("amenities")
        @Expose
        public List<Amenity_> amenities = null;
        @SerializedName("bedGroups")
        @Expose
        public List<BedGroup> bedGroups = null;
        @SerializedName("cancelPenalties")
        @Expose
        public List<CancelPenalty> cancelPenalties = null;
        @SerializedName("paxPrice")
        @Expose
        public List<PaxPrice> paxPrice = null;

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
     * A room type with its area, images and the priced options in ratePlans. descriptions is
     * List<Object>, so its entries become maps or strings as sent.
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
        public List<Object> descriptions = null;
        @SerializedName("images")
        @Expose
        public List<Image_> images = null;
        @SerializedName("ratePlans")
        @Expose
        public List<RatePlan> ratePlans = null;

    }

    /**
     * Both units are read as separate integers; neither is computed from the other here.
     */
    public class RoomArea {

        @SerializedName("squareMeters")
        @Expose
        public Integer squareMeters;
        @SerializedName("squareFeet")
        @Expose
        public Integer squareFeet;

    }

    /**
     * Same fields as Image. Room.images uses this type, while the root images list uses Image.
     */
    public class Image_ {

        @SerializedName("link")
        @Expose
        public String link;
        @SerializedName("caption")
        @Expose
        public String caption;
        @SerializedName("position")
        @Expose
        public Integer position;

    }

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
}
