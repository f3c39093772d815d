/*
 * Holds one insurance policy record as returned by the add-policy and policy-by-booking calls,
 * with Gson filling each field from the JSON key named in its SerializedName.
 */
package com.vn.pelrira.lib.api.insurance.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceAddModel {
    /**
     * Boxed, so a missing amount stays null; getInsurance copies it into both price and
     * totalMount.
     */
    @SerializedName("amount")
    @Expose
    public Double amount;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("currencyCode")
    @Expose
    public String currencyCode;
    /**
     * A primitive long, so an absent id reads as 0 rather than null; getInsurance does not read
     * it.
     */
    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("insuranceContent")
    @Expose
    public String insuranceContent;
    @SerializedName("insuranceDescription")
    @Expose
    public String insuranceDescription;
    @SerializedName("insuranceName")
    @Expose
    public String insuranceName;
    @SerializedName("insurancePlanCode")
    @Expose
    public String insurancePlanCode;
    @SerializedName("insurancePlanId")
    @Expose
    public String insurancePlanId;
    @SerializedName("insuranceSupplier")
    @Expose
    public String insuranceSupplier;
    @SerializedName("insuranceType")
    @Expose
    public String insuranceType;
    @SerializedName("issueDate")
    @Expose
    public String issueDate;
    @SerializedName("policyNo")
    @Expose
    public String policyNo;
    @SerializedName("purchaseDate")
    @Expose
    public String purchaseDate;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("createDate")
    @Expose
    public String createDate;
}
