/*
 * Gson model of a member card linked to a traveller.
 */
package com.vn.pelrira.gtdflight.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberCard {

    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("cardNumber")
    @Expose
    public String cardNumber;
    @SerializedName("cardType")
    @Expose
    public String cardType;
    @SerializedName("expiredDate")
    @Expose
    public Object expiredDate;
    @SerializedName("travellerId")
    @Expose
    public Integer travellerId;

    public String description;
}
