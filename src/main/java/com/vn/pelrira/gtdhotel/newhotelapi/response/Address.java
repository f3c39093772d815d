/*
 * Gson mapping for a postal address in hotel API replies; every field carries @Expose, and a key
 * missing from the JSON leaves its field null.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("lineOne")
    @Expose
    public String lineOne;
    @SerializedName("lineTwo")
    @Expose
    public String lineTwo;
    @SerializedName("city")
    @Expose
    public String city;
    /**
     * The Java name differs from the JSON key: this field is filled from stateProvinceName.
     */
    @SerializedName("stateProvinceName")
    @Expose
    public String stateProvince;
    @SerializedName("postalCode")
    @Expose
    public String postalCode;
    @SerializedName("countryCode")
    @Expose
    public String countryCode;

}
