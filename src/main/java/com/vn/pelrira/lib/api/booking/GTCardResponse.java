/*
 * Holds one stored payment card record as Gson reads it from a JSON response. Each public field is
 * filled from the key named in its @SerializedName, and nothing in the class validates, formats or
 * derives values. Keys absent from the JSON leave their field null, since every field is a
 * reference type with no initializer. The @Expose marks only matter when the Gson instance is
 * built with excludeFieldsWithoutExposeAnnotation; otherwise Gson maps all the fields anyway.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTCardResponse {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("ownerType")
    @Expose
    public String ownerType;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    /**
     * Fields typed Object, such as agentId here, take whatever JSON shape arrives. Gson gives a
     * String, a Double for any number (so 12 becomes 12.0), a Boolean, a List or a Map, and
     * callers must check the type before using the value.
     */
    @SerializedName("agentId")
    @Expose
    public Object agentId;
    @SerializedName("agentCode")
    @Expose
    public Object agentCode;
    @SerializedName("customerId")
    @Expose
    public Integer customerId;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("fullName")
    @Expose
    public String fullName;
    /**
     * Card number and CVV are kept as String, so a value sent as a JSON string keeps any leading
     * zeros, and a bare JSON number is read as its text.
     */
    @SerializedName("cardNumber")
    @Expose
    public String cardNumber;
    /**
     * Expiry month and year are Integer, so a fractional number such as 12.5 makes Gson throw a
     * JsonSyntaxException for the whole response instead of rounding.
     */
    @SerializedName("expireMonth")
    @Expose
    public Integer expireMonth;
    @SerializedName("expireYear")
    @Expose
    public Integer expireYear;
    @SerializedName("cvvNumber")
    @Expose
    public String cvvNumber;
    @SerializedName("type")
    @Expose
    public String type;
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
    @SerializedName("billToCountry")
    @Expose
    public String billToCountry;
    @SerializedName("billToPostalCode")
    @Expose
    public String billToPostalCode;
    @SerializedName("billToPhoneNumber")
    @Expose
    public Object billToPhoneNumber;
    @SerializedName("paymentTransReplyId")
    @Expose
    public Integer paymentTransReplyId;
    @SerializedName("paymentRequestId")
    @Expose
    public String paymentRequestId;
    @SerializedName("paymentNetworkTransactionId")
    @Expose
    public Object paymentNetworkTransactionId;
    @SerializedName("paymentSubscriptionId")
    @Expose
    public String paymentSubscriptionId;
    @SerializedName("paymentAuthorizationCode")
    @Expose
    public Object paymentAuthorizationCode;
    @SerializedName("paymentRequestToken")
    @Expose
    public String paymentRequestToken;
    @SerializedName("paymentAuthorizedDateTime")
    @Expose
    public Object paymentAuthorizedDateTime;
    @SerializedName("paymentReceiptNumber")
    @Expose
    public Object paymentReceiptNumber;
    @SerializedName("paymentReconciliationId")
    @Expose
    public String paymentReconciliationId;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("createdBy")
    @Expose
    public String createdBy;
    @SerializedName("updatedDate")
    @Expose
    public Object updatedDate;
    @SerializedName("updatedBy")
    @Expose
    public Object updatedBy;
    @SerializedName("notes")
    @Expose
    public Object notes;
    @SerializedName("paymentReferenceCode")
    @Expose
    public String paymentReferenceCode;
}
