/*
 * Maps one item with an amount, code and direction through Gson. SpecialServiceRequest keeps these
 * items in its ssrItems field.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SsrItem {

    @SerializedName("amount")
    @Expose
    public Float amount;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("serviceType")
    @Expose
    public String serviceType;
    @SerializedName("code")
    @Expose
    public String code;
    /**
     * This id is a String, while ServiceRequest's id is an Integer, so the two need converting
     * before they can be compared.
     */
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("fareCode")
    @Expose
    public String fareCode;
    @SerializedName("direction")
    @Expose
    public String direction;

}
