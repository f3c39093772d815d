/*
 * One plan from the available-plans list; getFlightInsurance turns amount into totalMount and
 * reads the price from extras, so extras must be present.
 */
package com.vn.pelrira.lib.api.insurance.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceModel {
    @SerializedName("amount")
    @Expose
    public Double amount;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("extras")
    @Expose
    public InsuranceExtra extras;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
}
