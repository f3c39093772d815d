/*
 * Name and value of one property-rating option; value is a boxed Double, so it stays null when the
 * JSON omits it.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hotelFilterOption;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyRating {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("value")
    @Expose
    public Double value;
}
