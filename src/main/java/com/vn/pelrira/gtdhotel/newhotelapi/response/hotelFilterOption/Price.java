/*
 * One price-range option with an operator string and from and to bounds as doubles; a missing
 * bound reads as 0.0, not null.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hotelFilterOption;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price {

    @SerializedName("operator")
    @Expose
    public String operator;
    @SerializedName("from")
    @Expose
    public double from;
    @SerializedName("to")
    @Expose
    public double to;

}
