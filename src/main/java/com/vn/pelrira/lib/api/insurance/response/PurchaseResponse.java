/*
 * One result entry from the purchase endpoint. getInsurancePurchase reads only policyNo,
 * proposalState and policyPurchasedDateTime, and leaves the per-passenger confirmations under
 * confirmedPassengers unread.
 */
package com.vn.pelrira.lib.api.insurance.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseResponse {
    @SerializedName("confirmedPassengers")
    @Expose
    public ConfirmedPassengers confirmedPassengers;
    /**
     * This errorCode is a String, unlike the Integer errorCode in the surrounding response
     * envelope, so the two are separate values.
     */
    @SerializedName("errorCode")
    @Expose
    public String errorCode;
    @SerializedName("errorMessage")
    @Expose
    public String errorMessage;
    @SerializedName("itineraryID")
    @Expose
    public String itineraryID;
    @SerializedName("pnr")
    @Expose
    public String pnr;
    @SerializedName("policyNo")
    @Expose
    public String policyNo;
    @SerializedName("policyPurchasedDateTime")
    @Expose
    public String policyPurchasedDateTime;
    @SerializedName("proposalState")
    @Expose
    public String proposalState;

    public class ConfirmedPassenger {
        @SerializedName("dob")
        @Expose
        public String dob;
        @SerializedName("firstName")
        @Expose
        public String firstName;
        @SerializedName("identityNo")
        @Expose
        public String identityNo;
        @SerializedName("lastName")
        @Expose
        public String lastName;
        @SerializedName("policyNo")
        @Expose
        public String policyNo;
        @SerializedName("policyURLLink")
        @Expose
        public String policyURLLink;
    }

    /**
     * The JSON nests the passenger list under a confirmedPassenger key inside the
     * confirmedPassengers object, which this wrapper mirrors.
     */
    public class ConfirmedPassengers {
        @SerializedName("confirmedPassenger")
        @Expose
        public List<ConfirmedPassenger> confirmedPassenger = null;
    }
}
