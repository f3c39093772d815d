/*
 * Links one guest party (PaxInfo) to its NightPrice list, so a RatePlan can give prices for each
 * group of guests.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaxPrice {

    @SerializedName("paxInfo")
    @Expose
    public PaxInfo paxInfo;
    @SerializedName("nightPrices")
    @Expose
    public List<NightPrice> nightPrices = null;

}
