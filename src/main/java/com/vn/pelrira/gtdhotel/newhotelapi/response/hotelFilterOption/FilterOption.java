/*
 * Groups the filter option lists from one JSON response, read by Gson through the @SerializedName
 * keys: a language tag plus one list per filter kind. Each list element is a name and value pair,
 * except prices, which are ranges. A list stays null when its key is absent.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hotelFilterOption;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterOption {

    @SerializedName("language")
    @Expose
    public String language;
    @SerializedName("prices")
    @Expose
    public List<Price> prices = null;
    @SerializedName("guestRatings")
    @Expose
    public List<GuestRating> guestRatings = null;
    @SerializedName("propertyRatings")
    @Expose
    public List<PropertyRating> propertyRatings = null;
    @SerializedName("propertyAmenities")
    @Expose
    public List<PropertyAmenity> propertyAmenities = null;
    @SerializedName("propertyCategories")
    @Expose
    public List<PropertyCategory> propertyCategories = null;

}
