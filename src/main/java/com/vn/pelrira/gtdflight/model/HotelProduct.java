/*
 * Gson model of one hotel property. The top-level fields carry identity, location, check-in times,
 * address, ratings and descriptive lists, and the inner classes nest into a tree that runs from
 * rooms to rate plans to per-guest-group prices to per-night price details. There is no logic:
 * every value comes from deserialization, and each JSON key is fixed by @SerializedName rather
 * than by the field name. Keys missing from the JSON leave object and list fields null and
 * primitive double fields at 0.0, so readers must null-check at every level of the tree.
 */
package com.vn.pelrira.gtdflight.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The inner classes are non-static, so code outside Gson can create one only through an enclosing
 * instance, as in product.new Room().
 */
public class HotelProduct {

    @SerializedName("tripId")
    @Expose
    public String tripId;
    /**
     * Declared as Object, so Gson picks the type from the JSON: a string stays a String, a number
     * becomes a Double, and a nested object becomes a map.
     */
    @SerializedName("propertyId")
    @Expose
    public Object propertyId;
    @SerializedName("propertyName")
    @Expose
    public String propertyName;
    /**
     * Boxed Integer, so a missing rank reads as null rather than 0, and unboxing it without a
     * check throws.
     */
    @SerializedName("rank")
    @Expose
    public Integer rank;
    /**
     * Latitude and longitude are boxed too, and either may be null when its key is absent.
     */
    @SerializedName("latitude")
    @Expose
    public Double latitude;
    @SerializedName("longitude")
    @Expose
    public Double longitude;
    @SerializedName("supplier")
    @Expose
    public String supplier;
    @SerializedName("currency")
    @Expose
    public String currency;
    @SerializedName("checkin")
    @Expose
    public Checkin checkin;
    @SerializedName("checkout")
    @Expose
    public Checkout checkout;
    @SerializedName("address")
    @Expose
    public Address address;
    /**
     * The top-level fees field is a list of id-name-value entries, unlike RatePlan.fees further
     * down.
     */
    @SerializedName("fees")
    @Expose
    public List<Fee> fees = null;
    @SerializedName("inclusions")
    @Expose
    public List<Inclusion> inclusions = null;
    @SerializedName("descriptions")
    @Expose
    public List<Description> descriptions = null;
    /**
     * The elements come back as Gson's generic values (strings, Doubles or maps), not as a typed
     * class.
     */
    @SerializedName("themes")
    @Expose
    public List<Object> themes = null;
    @SerializedName("propertyCategory")
    @Expose
    public PropertyCategory propertyCategory;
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
    @SerializedName("policies")
    @Expose
    public List<Policy> policies = null;
    /**
     * Entry point to pricing: each Room lists its RatePlans, each RatePlan lists its PaxPrices,
     * and each of those lists its NightPrices.
     */
    @SerializedName("rooms")
    @Expose
    public List<Room> rooms = null;
    @SerializedName("productId")
    @Expose
    public String productId;
    @SerializedName("language")
    @Expose
    public String language;
    @SerializedName("customerIp")
    @Expose
    public String customerIp;
    @SerializedName("searchId")
    @Expose
    public String searchId;


    public class Address {

        @SerializedName("lineOne")
        @Expose
        public String lineOne;
        /**
         * The JSON key is "lineTow". The field can be renamed freely, but the annotation value
         * must keep matching what the JSON sends.
         */
        @SerializedName("lineTow")
        @Expose
        public String lineTow;
        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("postalCode")
        @Expose
        public String postalCode;
        @SerializedName("stateProvinceCode")
        @Expose
        public String stateProvinceCode;
        @SerializedName("stateProvinceName")
        @Expose
        public String stateProvinceName;
        @SerializedName("countryCode")
        @Expose
        public String countryCode;
        @SerializedName("countryName")
        @Expose
        public String countryName;

    }
    /**
     * Property-level amenity. RatePlan uses the separate Amenity_ type, which has the same shape,
     * so values of the two types cannot be assigned to each other without copying.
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

    public class BedGroup {

        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * The element type is left open, so each JSON object in this list arrives as a map.
         */
        @SerializedName("configurations")
        @Expose
        public List<Object> configurations = null;

    }

    /**
     * Every penalty figure, including percent, amount, nights and both dates, is kept as a String,
     * so callers must parse it before doing arithmetic or comparing dates.
     */
    public class CancelPenalty {

        @SerializedName("percent")
        @Expose
        public String percent;
        @SerializedName("amount")
        @Expose
        public String amount;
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
        @SerializedName("type")
        @Expose
        public String type;

    }

    /**
     * The times are raw strings in whatever format the JSON uses; nothing here parses them.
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

    /**
     * Description, Fee, Inclusion, Policy, Amenity and Statistic all share one id, name and value
     * shape, but they stay separate types to match their own list fields.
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
     * Declares no fields, so Gson reads a rate plan's fees object but keeps none of its keys; only
     * whether the object was present (non-null) survives.
     */
    public class Fees {
    }

    public class Image {

        @SerializedName("link")
        @Expose
        public String link;
        /**
         * Boxed, so a missing position is null, and sorting images by it needs a null check.
         */
        @SerializedName("position")
        @Expose
        public Integer position;
        @SerializedName("caption")
        @Expose
        public String caption;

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
     * One night's price breakdown inside a PaxPrice; nightKey is kept as the raw string from the
     * JSON.
     */
    public class NightPrice {

        @SerializedName("nightKey")
        @Expose
        public String nightKey;
        @SerializedName("nightPriceDetails")
        @Expose
        public List<NightPriceDetail> nightPriceDetails = null;

    }

    public class NightPriceDetail {

        @SerializedName("name")
        @Expose
        public String name;
        /**
         * Read as an Integer, so the JSON value must be a whole number: a fractional one such as
         * 12.5 makes Gson throw while parsing, whereas valueByHotelCurrency stays a String.
         */
        @SerializedName("value")
        @Expose
        public Integer value;
        @SerializedName("valueByHotelCurrency")
        @Expose
        public String valueByHotelCurrency;

    }

    /**
     * The guest counts are boxed Integers and may be null, so a zero count and a missing count are
     * distinct.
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
        /**
         * The ages arrive as generic values, so a JSON number here becomes a Double, not an
         * Integer.
         */
        @SerializedName("childAges")
        @Expose
        public List<Object> childAges = null;

    }

    /**
     * Links one guest mix to its per-night prices.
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
     * Both parts are optional objects, and either may be null.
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
     * One bookable rate for a Room, holding its totals, base prices, promo, bed, meal and
     * cancellation terms.
     */
    public class RatePlan {

        @SerializedName("ratePlanId")
        @Expose
        public String ratePlanId;
        @SerializedName("ratePlanName")
        @Expose
        public String ratePlanName;
        @SerializedName("totalPriceByHotelCurrency")
        @Expose
        public double totalPriceByHotelCurrency;
        /**
         * totalPrice, totalPriceByHotelCurrency and taxAndFees are primitive doubles, so an absent
         * key reads as 0.0 and cannot be told apart from a real zero.
         */
        @SerializedName("totalPrice")
        @Expose
        public double totalPrice;
        @SerializedName("basePriceBeforePromo")
        @Expose
        public Integer basePriceBeforePromo;
        /**
         * The base prices are boxed Integers: they are null when absent, and parsing fails on a
         * fractional value, unlike the double totals above.
         */
        @SerializedName("basePrice")
        @Expose
        public Integer basePrice;
        /**
         * promo, breakfastIncluded, cancelFree and refundable are boxed Booleans with three
         * states; Boolean.TRUE.equals(...) treats a null as false.
         */
        @SerializedName("promo")
        @Expose
        public Boolean promo;
        @SerializedName("promoDescription")
        @Expose
        public String promoDescription;
        @SerializedName("paxPrice")
        @Expose
        public List<PaxPrice> paxPrice = null;
        @SerializedName("fees")
        @Expose
        public Fees fees;
        @SerializedName("taxAndFees")
        @Expose
        public double taxAndFees;
        @SerializedName("bedGroups")
        @Expose
        public List<BedGroup> bedGroups = null;
        @SerializedName("breakfastIncluded")
        @Expose
        public Boolean breakfastIncluded;
        @SerializedName("amenities")
        @Expose
        public List<Amenity_> amenities = null;
        @SerializedName("cancelFree")
        @Expose
        public Boolean cancelFree;
        @SerializedName("cancelFreeBeforeDate")
        @Expose
        public String cancelFreeBeforeDate;
        @SerializedName("cancelPenalties")
        @Expose
        public List<CancelPenalty> cancelPenalties = null;
        @SerializedName("refundable")
        @Expose
        public Boolean refundable;
        @SerializedName("totalRooms")
        @Expose
        public Integer totalRooms;

    }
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
        /**
         * Unlike the top-level descriptions list, these are untyped, so each JSON object becomes a
         * map instead of a Description.
         */
        @SerializedName("descriptions")
        @Expose
        public List<Object> descriptions = null;
        /**
         * Holds Image_ entries, which mirror Image field for field.
         */
        @SerializedName("images")
        @Expose
        public List<Image_> images = null;
        @SerializedName("ratePlans")
        @Expose
        public List<RatePlan> ratePlans = null;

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
     * Every score is a string except count, so numeric sorting or averaging requires parsing each
     * value first.
     */
    public class RatingGuest {

        @SerializedName("score")
        @Expose
        public String score;
        @SerializedName("overall")
        @Expose
        public String overall;
        @SerializedName("recommendationPercent")
        @Expose
        public String recommendationPercent;
        @SerializedName("count")
        @Expose
        public Integer count;
        @SerializedName("comfort")
        @Expose
        public String comfort;
        @SerializedName("condition")
        @Expose
        public String condition;
        @SerializedName("neighborhood")
        @Expose
        public String neighborhood;
        @SerializedName("quality")
        @Expose
        public String quality;
        @SerializedName("cleanliness")
        @Expose
        public String cleanliness;
        @SerializedName("service")
        @Expose
        public String service;
        @SerializedName("location")
        @Expose
        public String location;
        @SerializedName("value")
        @Expose
        public String value;
        @SerializedName("amenities")
        @Expose
        public String amenities;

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

    /**
     * The area comes in both units as separate boxed Integers; neither is derived from the other
     * here.
     */
    public class RoomArea {

        @SerializedName("squareMeters")
        @Expose
        public Integer squareMeters;
        @SerializedName("squareFeet")
        @Expose
        public Integer squareFeet;

    }
    public class Image_ {
        @SerializedName("link")
        @Expose
        public String link;
        @SerializedName("position")
        @Expose
        public Integer position;
        @SerializedName("caption")
        @Expose
        public String caption;

    }
}
