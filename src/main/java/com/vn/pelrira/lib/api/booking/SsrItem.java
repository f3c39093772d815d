/*
 * Gson model for one priced service item with its code, direction and fare code. amount is a
 * Float, so it is null when absent and holds about seven significant digits.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SsrItem {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("amount")
    @Expose
    public Float amount;
    @SerializedName("direction")
    @Expose
    public String direction;
    @SerializedName("fareCode")
    @Expose
    public String fareCode;
    @SerializedName("serviceType")
    @Expose
    public String serviceType;
}
