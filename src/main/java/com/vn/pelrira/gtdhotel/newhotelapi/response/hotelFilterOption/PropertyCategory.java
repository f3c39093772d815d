/*
 * Name and string value for one property-category option; the hoteldetail package has its own
 * class of this name, holding id and name.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hotelFilterOption;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyCategory {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("value")
    @Expose
    public String value;

}
