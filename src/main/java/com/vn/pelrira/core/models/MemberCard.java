/*
 * Membership card mapped by Gson. GTTraveller's payload builders treat an id above 0 as an
 * existing card and send expiredDate, typed Object, as its toString text.
 */
package com.vn.pelrira.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberCard {


    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("cardType")
    @Expose
    public String cardType;
    @SerializedName("cardNumber")
    @Expose
    public String cardNumber;
    @SerializedName("expiredDate")
    @Expose
    public Object expiredDate;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("travellerId")
    @Expose
    public Integer travellerId;

}
