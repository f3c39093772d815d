/*
 * Wraps the list of NightPriceDetail items that a NightPrice holds under its key.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Value {

    @SerializedName("nightPriceDetails")
    @Expose
    public List<NightPriceDetail> nightPriceDetails = null;
}
