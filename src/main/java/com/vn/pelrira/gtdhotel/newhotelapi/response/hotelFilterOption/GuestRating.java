/*
 * Name and numeric value of one guest-rating option; an absent "value" key leaves 0.0.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hotelFilterOption;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestRating {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("value")
    @Expose
    public double value;

}
