/*
 * Models the JSON reply for one hotel's details. The envelope's result names the trip and search
 * and carries a single property. That property holds address, check-in and check-out, ratings,
 * descriptive lists and rooms, and each room has rate plans, bed groups, views and occupancy
 * limits. Gson walks this tree from Result downward, choosing each type from the declared field
 * type. The envelope's errors, infos and textMessage are typed Object, so whatever JSON shape
 * arrives is kept in Gson's generic form.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Checkin;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Checkout;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Description;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Fee;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Inclusion;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Policy;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.RatePlan;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Statistic;

import java.util.ArrayList;
import java.util.List;

public class GTDHotelDetailsResponse {

    @SerializedName("result")
    @Expose
    public Result result;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("duration")
    @Expose
    public Integer duration;
    /**
     * Typed Object: a JSON object becomes a map, an array becomes a list and numbers arrive as
     * Double, so callers must cast by shape.
     */
    @SerializedName("errors")
    @Expose
    public Object errors;
    @SerializedName("infos")
    @Expose
    public Object infos;
    @SerializedName("textMessage")
    @Expose
    public Object textMessage;

    /**
     * Static, unlike the other nested types here, so it can be created without an enclosing
     * response instance.
     */
    public static class Result {

        @SerializedName("tripId")
        @Expose
        public String tripId;
        @SerializedName("searchId")
        @Expose
        public String searchId;
        /**
         * Read from the JSON key propertyAllRate, not property; a mismatch in that string leaves
         * this field null. Property here is this file's nested class, not the hoteldetail Property
         * used by Result.
         */
        @SerializedName("propertyAllRate")
        @Expose
        public Property property;

    }

    /**
     * Groups the guest and property ratings read from the property's rating key.
     */
    public class Rating {

        @SerializedName("ratingGuest")
        @Expose
        public RatingGuest ratingGuest;
        @SerializedName("ratingProperty")
        @Expose
        public RatingProperty ratingProperty;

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
     * Core hotel record. Its list fields are null when a key is absent, so a missing section and
     * an empty one look different to callers.
     */
    public class Property {

        /**
         * Address here is the package-level type, not HotelSearchPlaceResult.Address, which is in
         * scope by that simple name only inside its own class.
         */
        @SerializedName("address")
        @Expose
        public Address address;
        @SerializedName("checkin")
        @Expose
        public Checkin checkin;
        @SerializedName("checkout")
        @Expose
        public Checkout checkout;
        @SerializedName("currency")
        @Expose
        public String currency;
        @SerializedName("language")
        @Expose
        public String language;
        /**
         * Boxed Double, so a missing coordinate stays null instead of 0.0, which would be a real
         * point.
         */
        @SerializedName("latitude")
        @Expose
        public Double latitude;
        @SerializedName("longitude")
        @Expose
        public Double longitude;
        @SerializedName("propertyCategory")
        @Expose
        public PropertyCategory propertyCategory;
        @SerializedName("propertyId")
        @Expose
        public String propertyId;
        @SerializedName("propertyName")
        @Expose
        public String propertyName;
        @SerializedName("rank")
        @Expose
        public Integer rank;
        @SerializedName("rating")
        @Expose
        public Rating rating;
        @SerializedName("supplier")
        @Expose
        public String supplier;
        @SerializedName("inclusions")
        @Expose
        public List<Inclusion> inclusions = null;
        @SerializedName("descriptions")
        @Expose
        public List<Description> descriptions = null;
        @SerializedName("statistics")
        @Expose
        public List<Statistic> statistics = null;
        /**
         * Amenity and Image are package-level types, also used by Content in the search response.
         */
        @SerializedName("amenities")
        @Expose
        public List<Amenity> amenities = null;
        @SerializedName("policies")
        @Expose
        public List<Policy> policies = null;
        @SerializedName("fees")
        @Expose
        public List<Fee> fees = null;
        @SerializedName("images")
        @Expose
        public List<Image> images = null;
        @SerializedName("rooms")
        @Expose
        public List<Room> rooms = null;

    }

    /**
     * configurations is the only list in this file that starts as an empty ArrayList. A JSON null
     * for that key still replaces it with null.
     */
    public class BedGroup {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("configurations")
        @Expose
        public List<Configurations> configurations = new ArrayList<>();

    }

    public class OccupancyAllowed {

        @SerializedName("roomMaxAllowed")
        @Expose
        public RoomMaxAllowed roomMaxAllowed;

    }

    /**
     * One bed entry: how many beds, with size and type kept as raw strings.
     */
    public class Configurations {

        @SerializedName("quantity")
        @Expose
        public Integer quantity;
        @SerializedName("size")
        @Expose
        public String size;
        @SerializedName("type")
        @Expose
        public String type;

    }

    /**
     * A room within the property. Its rate plans are hoteldetail RatePlan objects, and its
     * descriptions use the same Description type as Property.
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
        public List<Description> descriptions = null;
        @SerializedName("images")
        @Expose
        public List<Image> images = null;
        @SerializedName("ratePlans")
        @Expose
        public List<RatePlan> ratePlans = null;
        @SerializedName("bedGroupStatics")
        @Expose
        public List<BedGroup> bedGroupStatics = null;
        @SerializedName("views")
        @Expose
        public List<View> views = null;
        /**
         * The explicit null default changes nothing, but it keeps absent occupancy data distinct
         * from limits of zero.
         */
        @SerializedName("occupancyAllowed")
        @Expose
        public OccupancyAllowed occupancyAllowed = null;

    }

    /**
     * Maximum guests per room, split into adults and children plus a total. Nothing here checks
     * that total equals adult plus children.
     */
    public class RoomMaxAllowed {

        @SerializedName("adult")
        @Expose
        public Integer adult;
        @SerializedName("children")
        @Expose
        public Integer children;
        @SerializedName("total")
        @Expose
        public Integer total;

    }

    /**
     * recommendPercent is a string, so any numeric use needs parsing by the caller.
     */
    public class RatingGuest {

        @SerializedName("count")
        @Expose
        public Integer count;
        @SerializedName("recommendPercent")
        @Expose
        public String recommendPercent;

    }

    /**
     * rating is a string here, unlike the integer count in RatingGuest.
     */
    public class RatingProperty {

        @SerializedName("rating")
        @Expose
        public String rating;
        @SerializedName("type")
        @Expose
        public String type;

    }

    /**
     * Room size in both units as sent; neither value is derived from the other here.
     */
    public class RoomArea {

        @SerializedName("squareFeet")
        @Expose
        public Integer squareFeet;
        @SerializedName("squareMeters")
        @Expose
        public Integer squareMeters;

    }

    public class View {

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
