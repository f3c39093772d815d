/*
 * Root of the hotel detail JSON as Gson reads it. It carries the property's identity, position,
 * currency and language. Nested objects hold rating, address, check-in and check-out times and
 * category. Lists hold rooms, inclusions, policies, descriptions, statistics, amenities and
 * images. Address, Amenity and Image come from the shared response package; the other types sit in
 * this package.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Address;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Image;

import java.util.List;

public class Property {

    @SerializedName("propertyId")
    @Expose
    public String propertyId;
    @SerializedName("propertyName")
    @Expose
    public String propertyName;
    @SerializedName("language")
    @Expose
    public String language;
    @SerializedName("currency")
    @Expose
    public String currency;
    /**
     * Coordinates are primitive doubles, so a missing key gives 0.0, which cannot be told apart
     * from a real zero.
     */
    @SerializedName("latitude")
    @Expose
    public double latitude;
    @SerializedName("longitude")
    @Expose
    public double longitude;
    @SerializedName("supplier")
    @Expose
    public String supplier;
    @SerializedName("rank")
    @Expose
    public int rank;
    @SerializedName("rating")
    @Expose
    public Rating rating;
    @SerializedName("address")
    @Expose
    public Address address;
    @SerializedName("checkin")
    @Expose
    public Checkin checkin;
    @SerializedName("checkout")
    @Expose
    public Checkout checkout;
    /**
     * This is the hoteldetail PropertyCategory with id and name, not the filter option class of
     * the same name.
     */
    @SerializedName("propertyCategory")
    @Expose
    public PropertyCategory propertyCategory;
    @SerializedName("rooms")
    @Expose
    public List<ApiV3Room> rooms = null;
    @SerializedName("inclusions")
    @Expose
    public List<Inclusion> inclusions = null;
    @SerializedName("policies")
    @Expose
    public List<Policy> policies = null;
    @SerializedName("descriptions")
    @Expose
    public List<Description> descriptions = null;
    @SerializedName("statistics")
    @Expose
    public List<Statistic> statistics = null;
    @SerializedName("amenities")
    @Expose
    public List<Amenity> amenities = null;
    @SerializedName("images")
    @Expose
    public List<Image> images = null;
 }
