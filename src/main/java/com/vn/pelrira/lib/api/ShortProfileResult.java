/*
 * Top-level Gson mapping with the same twelve keys as GTUserResponse.ShortProfile, plus
 * userRefCode.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShortProfileResult {

    @SerializedName("profileId")
    @Expose
    public Integer profileId;
    @SerializedName("requesterId")
    @Expose
    public String requesterId;
    @SerializedName("requesterName")
    @Expose
    public String requesterName;
    @SerializedName("requesterCode")
    @Expose
    public String requesterCode;
    @SerializedName("requesterType")
    @Expose
    public String requesterType;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    @SerializedName("agencyId")
    @Expose
    public Integer agencyId;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    /**
     * Typed Object, so its runtime type follows the JSON value, for example a String or a Double.
     */
    @SerializedName("branchCode")
    @Expose
    public Object branchCode;
    @SerializedName("lang")
    @Expose
    public String lang;
    @SerializedName("membershipClass")
    @Expose
    public String membershipClass;
    @SerializedName("userRefCode")
    @Expose
    public String userRefCode;
    /**
     * Read as float, whereas ShortProfile reads the same key as long; an absent key leaves 0.
     */
    @SerializedName("expirationInMilis")
    @Expose
    public float expirationInMilis;

}
