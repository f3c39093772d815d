/*
 * Name and value pair for one amenity option, both kept as strings, so no number parsing happens
 * here.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hotelFilterOption;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyAmenity {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("value")
    @Expose
    public String value;
}
