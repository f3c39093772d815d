/*
 * Guest party for a PaxPrice: adult and child counts are boxed Integers, so absent counts read
 * null rather than 0, plus a list of child ages.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaxInfo {

    @SerializedName("adultQuantity")
    @Expose
    public Integer adultQuantity;
    @SerializedName("childQuantity")
    @Expose
    public Integer childQuantity;
    @SerializedName("childAges")
    @Expose
    public List<Integer> childAges = null;

}
