/*
 * The property's own rating and its type, both kept as strings rather than numbers.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingProperty {

    @SerializedName("rating")
    @Expose
    public String rating;
    @SerializedName("type")
    @Expose
    public String type;


}
