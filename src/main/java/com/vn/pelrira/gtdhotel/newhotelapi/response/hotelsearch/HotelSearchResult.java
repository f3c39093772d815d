/*
 * Gson maps one hotel entry of a search result onto these public fields by the names given in each
 * SerializedName, and the class has no behaviour of its own. It nests an Address, a Category, and
 * lists of Amenity and Image objects.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hotelsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Address;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Image;

import java.util.List;

public class HotelSearchResult {

    @Expose
    @SerializedName("address")
    public Address address;
    /**
     * The null initializer runs because Gson builds this top-level class through its no-arg
     * constructor, so an absent amenities or images key leaves null, not an empty list, and
     * readers must check before iterating.
     */
    @Expose
    @SerializedName("amenities")
    public List<Amenity> amenities = null;
    /**
     * Primitive doubles keep 0 when the key is absent or null, so a zero price cannot be told
     * apart from a missing one.
     */
    @Expose
    @SerializedName("basePrice")
    public double basePrice;
    @Expose
    @SerializedName("basePriceBeforePromo")
    public double basePriceBeforePromo;
    @Expose
    @SerializedName("cancelFree")
    public boolean cancelFree;
    @Expose
    @SerializedName("category")
    public Category category;
    @Expose
    @SerializedName("currency")
    public String currency;
    @Expose
    @SerializedName("images")
    public List<Image> images = null;
    @Expose
    @SerializedName("isPromo")
    public boolean isPromo;
    @Expose
    @SerializedName("isRefundable")
    public boolean isRefundable;
    @Expose
    @SerializedName("language")
    public String language;
    @Expose
    @SerializedName("latitude")
    public double latitude;
    @Expose
    @SerializedName("longitude")
    public double longitude;
    @Expose
    @SerializedName("propertyId")
    public String propertyId;
    @Expose
    @SerializedName("propertyName")
    public String propertyName;
    /**
     * Review and star figures are held as strings; a JSON number under these keys is read into its
     * text form, so callers parse before doing arithmetic.
     */
    @Expose
    @SerializedName("reviewCount")
    public String reviewCount;
    @Expose
    @SerializedName("reviewRecommendPercent")
    public String reviewRecommendPercent;
    @Expose
    @SerializedName("reviewScore")
    public String reviewScore;
    @Expose
    @SerializedName("stars")
    public String stars;
    @Expose
    @SerializedName("supplier")
    public String supplier;
    @Expose
    @SerializedName("taxAndServiceFree")
    public double taxAndServiceFree;
    @Expose
    @SerializedName("totalPrice")
    public double totalPrice;
    @Expose
    @SerializedName("totalRooms")
    public int totalRooms;

}
