/*
 * Gson model for a traveler's passport. Only country is typed; number, type and expiry date are
 * Object and take whatever JSON type is sent.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Passport {
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("passportNumber")
    @Expose
    public Object passportNumber;
    @SerializedName("passportType")
    @Expose
    public Object passportType;
    @SerializedName("expiryDate")
    @Expose
    public Object expiryDate;
}
