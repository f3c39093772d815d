/*
 * Maps a passport JSON object through Gson. Three of its four fields are typed Object, so their
 * runtime type follows the JSON value received.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Passport {

    @SerializedName("passportNumber")
    @Expose
    public Object passportNumber;
    @SerializedName("passportType")
    @Expose
    public Object passportType;
    @SerializedName("expiryDate")
    @Expose
    public Object expiryDate;
    @SerializedName("country")
    @Expose
    public String country;

}
