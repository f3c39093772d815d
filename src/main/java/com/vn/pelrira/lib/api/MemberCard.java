/*
 * Gson mapping of one card, with a conversion into the core MemberCard model and a toString that
 * returns its description.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberCard {

    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("travellerId")
    @Expose
    public Integer travellerId;
    @SerializedName("cardNumber")
    @Expose
    public String cardNumber;
    @SerializedName("cardType")
    @Expose
    public String cardType;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;

    /**
     * Has no SerializedName or Expose, so Gson fills it from the key description only when
     * unannotated fields are not excluded; lookupValue is the same.
     */
    public String description;
    @SerializedName("expiredDate")
    @Expose
    public Object expiredDate;

    public String lookupValue;

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return description;
    }

    /**
     * Copies field by field. lookupValue is not carried over, and expiredDate is assigned by
     * reference, so any new field needs its own line here.
     */
    public com.vn.pelrira.core.models.MemberCard convertToCoreModel() {
        com.vn.pelrira.core.models.MemberCard card = new com.vn.pelrira.core.models.MemberCard();
        card.id = this.id;
        card.travellerId = this.travellerId;
        card.cardNumber = this.cardNumber;
        card.cardType = this.cardType;
        card.customerCode = this.customerCode;
        card.description = description;
        card.expiredDate = expiredDate;
        return card;
    }
}
