/*
 * Holds one traveler of a booking as read from JSON by Gson: name, gender, nationality, contact,
 * member-card and travel-document details, plus any service requests. Many fields are typed
 * Object, so Gson fills them with whatever JSON type arrives, and readers must check the type
 * before use. Nothing is validated or converted here.
 */
package app.pelrira.payment.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelerInfo {


    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("surName")
    @Expose
    public String surName;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("adultType")
    @Expose
    public String adultType;
    @SerializedName("nationality")
    @Expose
    public String nationality;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("eticket")
    @Expose
    public Object eticket;
    @SerializedName("postalCode")
    @Expose
    public Object postalCode;
    /**
     * Object rather than a date type: a JSON string stays a String, a number becomes a Double, and
     * an absent key leaves null.
     */
    @SerializedName("dob")
    @Expose
    public Object dob;
    @SerializedName("email")
    @Expose
    public Object email;
    @SerializedName("address1")
    @Expose
    public Object address1;
    @SerializedName("address2")
    @Expose
    public Object address2;
    @SerializedName("city")
    @Expose
    public Object city;
    /**
     * Object, unlike TransactionInfo's Integer id, so a numeric id is read as Double here.
     */
    @SerializedName("id")
    @Expose
    public Object id;
    @SerializedName("phoneNumber1")
    @Expose
    public Object phoneNumber1;
    @SerializedName("phoneNumber2")
    @Expose
    public Object phoneNumber2;
    @SerializedName("phoneNumber3")
    @Expose
    public Object phoneNumber3;
    @SerializedName("phoneNumber4")
    @Expose
    public Object phoneNumber4;
    @SerializedName("phoneNumber5")
    @Expose
    public Object phoneNumber5;
    @SerializedName("bookingId")
    @Expose
    public Object bookingId;
    @SerializedName("bookingTransCode")
    @Expose
    public Object bookingTransCode;
    /**
     * Explicitly null, so a payload without this key leaves no list at all rather than an empty
     * one; iterate only after a null check.
     */
    @SerializedName("serviceRequests")
    @Expose
    public List<ServiceRequest> serviceRequests = null;
    /**
     * Boxed Boolean, so an absent key is null and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("memberCard")
    @Expose
    public Boolean memberCard;
    @SerializedName("memberCardNumber")
    @Expose
    public Object memberCardNumber;
    @SerializedName("memberCardExpiredDate")
    @Expose
    public Object memberCardExpiredDate;
    @SerializedName("memberCardType")
    @Expose
    public Object memberCardType;
    @SerializedName("documentType")
    @Expose
    public Object documentType;
    @SerializedName("documentNumber")
    @Expose
    public Object documentNumber;
    @SerializedName("documentExpiredDate")
    @Expose
    public Object documentExpiredDate;
    @SerializedName("documentIssuedDate")
    @Expose
    public Object documentIssuedDate;
    @SerializedName("documentIssuingCountry")
    @Expose
    public String documentIssuingCountry;
    /**
     * Boxed Integer; null when the key is missing, which must be handled before sorting or
     * comparing travelers by it.
     */
    @SerializedName("orderIdx")
    @Expose
    public Integer orderIdx;

}
