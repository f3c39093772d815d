/*
 * Mirrors one stored credit-card record as Gson reads it from JSON: payment-processor references,
 * owner and agency codes, billing address, card details and audit stamps. GTCardModelMapp copies
 * only id, type, fullName, cardNumber, expireMonth and expireYear into the app's card model. The
 * other fields stay on this object alone.
 */
package com.vn.pelrira.lib.api.ccard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTCardResponse {

    /**
     * This becomes CCard.cardId. As an Integer it is null when the key is absent, and that null is
     * copied as is.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    /**
     * This is declared as Object, so Gson fills it with a String, a Double for numbers, a Boolean,
     * a list or a map, whichever the JSON holds. The other Object fields here behave the same way.
     */
    @SerializedName("paymentAuthorizationCode")
    @Expose
    public Object paymentAuthorizationCode;
    @SerializedName("paymentAuthorizedDateTime")
    @Expose
    public Object paymentAuthorizedDateTime;
    @SerializedName("paymentReceiptNumber")
    @Expose
    public Object paymentReceiptNumber;
    @SerializedName("paymentNetworkTransactionId")
    @Expose
    public Object paymentNetworkTransactionId;
    @SerializedName("paymentTransReplyId")
    @Expose
    public Integer paymentTransReplyId;
    @SerializedName("paymentRequestToken")
    @Expose
    public String paymentRequestToken;
    @SerializedName("paymentReconciliationId")
    @Expose
    public String paymentReconciliationId;
    @SerializedName("customerId")
    @Expose
    public Integer customerId;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("paymentSubscriptionId")
    @Expose
    public String paymentSubscriptionId;
    @SerializedName("ownerType")
    @Expose
    public String ownerType;
    @SerializedName("paymentReferenceCode")
    @Expose
    public String paymentReferenceCode;
    @SerializedName("paymentRequestId")
    @Expose
    public String paymentRequestId;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("agentId")
    @Expose
    public Object agentId;
    @SerializedName("agentCode")
    @Expose
    public Object agentCode;
    @SerializedName("billToFirstName")
    @Expose
    public String billToFirstName;
    @SerializedName("billToLastName")
    @Expose
    public String billToLastName;
    @SerializedName("billToEmail")
    @Expose
    public String billToEmail;
    @SerializedName("billToStreet1")
    @Expose
    public String billToStreet1;
    @SerializedName("billToStreet2")
    @Expose
    public Object billToStreet2;
    @SerializedName("billToCity")
    @Expose
    public String billToCity;
    @SerializedName("billToState")
    @Expose
    public String billToState;
    @SerializedName("billToPostalCode")
    @Expose
    public String billToPostalCode;
    @SerializedName("billToCountry")
    @Expose
    public String billToCountry;
    @SerializedName("billToPhoneNumber")
    @Expose
    public Object billToPhoneNumber;
    /**
     * This is copied to CCard.cardType unchanged, with no mapping of its values on the way.
     */
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("fullName")
    @Expose
    public String fullName;
    @SerializedName("cardNumber")
    @Expose
    public String cardNumber;
    @SerializedName("cvvNumber")
    @Expose
    public String cvvNumber;
    /**
     * Month and year arrive as separate Integers and are copied separately to CCard. They stay
     * null when missing, so building an expiry date from them needs a null check.
     */
    @SerializedName("expireMonth")
    @Expose
    public Integer expireMonth;
    @SerializedName("expireYear")
    @Expose
    public Integer expireYear;
    @SerializedName("notes")
    @Expose
    public Object notes;
    @SerializedName("createdBy")
    @Expose
    public String createdBy;
    /**
     * This audit timestamp is kept as the raw string from the server, and nothing here parses it.
     */
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("updatedBy")
    @Expose
    public Object updatedBy;
    @SerializedName("updatedDate")
    @Expose
    public Object updatedDate;

}
