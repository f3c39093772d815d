/*
 * Holds one agency's markup and fare breakdown as read by Gson; BookingInfo keeps a list of these,
 * and its own fare fields repeat the same keys at booking level.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgencyMarkupInfo {

    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    /**
     * Double wrappers: an absent key stays null, so unboxing any of them into double arithmetic
     * throws NullPointerException.
     */
    @SerializedName("agencyMarkupValue")
    @Expose
    public Double agencyMarkupValue;
    @SerializedName("markupValue")
    @Expose
    public Double markupValue;
    @SerializedName("baseFare")
    @Expose
    public Double baseFare;
    @SerializedName("totalTax")
    @Expose
    public Double totalTax;
    @SerializedName("serviceTax")
    @Expose
    public Double serviceTax;
    @SerializedName("totalFare")
    @Expose
    public Double totalFare;
    @SerializedName("equivFare")
    @Expose
    public Double equivFare;

}
