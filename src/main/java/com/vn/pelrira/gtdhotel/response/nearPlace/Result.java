/*
 * Gson target for one place in a nearby-places reply. It links Geometry, Photo, OpeningHours and
 * PlusCode objects with plain name, address, rating and type fields. Every field is a reference
 * type, so any key missing from the JSON leaves that field null.
 */
package com.vn.pelrira.gtdhotel.response.nearPlace;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Result {

    @SerializedName("geometry")
    @Expose
    public Geometry geometry;
    @SerializedName("icon")
    @Expose
    public String icon;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Null, not an empty list, when the place has no photos key.
     */
    @SerializedName("photos")
    @Expose
    public ArrayList<Photo> photos = null;
    @SerializedName("place_id")
    @Expose
    public String placeId;
    @SerializedName("reference")
    @Expose
    public String reference;
    @SerializedName("types")
    @Expose
    public ArrayList<String> types = null;
    @SerializedName("formatted_address")
    @Expose
    public String formattedAddress;
    @SerializedName("opening_hours")
    @Expose
    public OpeningHours openingHours;
    @SerializedName("rating")
    @Expose
    public Double rating;
    @SerializedName("plus_code")
    @Expose
    public PlusCode plusCode;
    /**
     * Boxed Integer, so an absent price level reads as null rather than 0.
     */
    @SerializedName("price_level")
    @Expose
    public Integer priceLevel;
    @SerializedName("user_ratings_total")
    @Expose
    public Integer userRatingsTotal;

}
