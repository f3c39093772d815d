/*
 * Carries the extra details attached to an available plan; getFlightInsurance copies content onto
 * the app model and takes the plan's price from pricingBreakdown.premiumAmount.
 */
package com.vn.pelrira.lib.api.insurance.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceExtra {
    @SerializedName("chargeType")
    @Expose
    public String chargeType;
    @SerializedName("content")
    @Expose
    public String content;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("pricingBreakdown")
    @Expose
    public PricingBreakdown pricingBreakdown;

    /**
     * Being static, it needs no enclosing InsuranceExtra instance; the boxed age bounds and
     * premium stay null when the server leaves them out.
     */
    public static class PricingBreakdown {
        @SerializedName("currencyCode")
        @Expose
        public String currencyCode;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("maxAge")
        @Expose
        public Integer maxAge;
        @SerializedName("minAge")
        @Expose
        public Integer minAge;
        @SerializedName("premiumAmount")
        @Expose
        public Double premiumAmount;
    }
}
