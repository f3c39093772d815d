/*
 * Gson target for a summary of counts and money figures. The fields are boxed Integer and Double,
 * so any key missing from the JSON leaves its field null rather than zero, and callers must check
 * before unboxing.
 */
package com.vn.pelrira.lib.api.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SumaryResponse {

    @SerializedName("allBooking")
    @Expose
    public Integer allBooking;
    @SerializedName("allCustomer")
    @Expose
    public Integer allCustomer;
    @SerializedName("balance")
    @Expose
    public Double balance;
    @SerializedName("comingDob")
    @Expose
    public Integer comingDob;
    @SerializedName("commission")
    @Expose
    public Double commission;
    @SerializedName("credit")
    @Expose
    public Double credit;
    @SerializedName("pendingBooking")
    @Expose
    public Integer pendingBooking;
    @SerializedName("revenue")
    @Expose
    public Double revenue;
}
