/*
 * One frequency card in a customer profile. toGTTraveller copies it into a MemberCard.
 */
package com.vn.pelrira.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class B2BFrequencyCard {
    @SerializedName("cardNumber")
    @Expose
    public String cardNumber;
    @SerializedName("cardType")
    @Expose
    public String cardType;
}
