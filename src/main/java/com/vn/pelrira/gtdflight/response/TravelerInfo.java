/*
 * Maps one traveler record from JSON through Gson, holding name, document, contact and member card
 * fields plus a list of ServiceRequest entries. Twenty-two of its fields are typed Object, so each
 * stores whatever JSON value arrives, whether a string, a number as Double, an object as a map, or
 * null, and the reader must check the type. orderIdx is the only Integer and memberCard the only
 * Boolean.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelerInfo {

    @SerializedName("id")
    @Expose
    public Object id;
    /**
     * An Integer wrapper, so it is null when absent and fails on a fractional JSON number.
     */
    @SerializedName("orderIdx")
    @Expose
    public Integer orderIdx;
    @SerializedName("documentType")
    @Expose
    public Object documentType;
    @SerializedName("nationality")
    @Expose
    public String nationality;
    @SerializedName("documentIssuedDate")
    @Expose
    public Object documentIssuedDate;
    @SerializedName("documentExpiredDate")
    @Expose
    public Object documentExpiredDate;
    @SerializedName("documentIssuingCountry")
    @Expose
    public String documentIssuingCountry;
    @SerializedName("memberCardType")
    @Expose
    public Object memberCardType;
    @SerializedName("adultType")
    @Expose
    public String adultType;
    @SerializedName("dob")
    @Expose
    public Object dob;
    /**
     * The five phoneNumber fields are independent Objects, and this class imposes no order or
     * requirement among them.
     */
    @SerializedName("phoneNumber5")
    @Expose
    public Object phoneNumber5;
    /**
     * Stays null when the key is missing, so iterating it needs a null check. An empty JSON array
     * gives an empty list.
     */
    @SerializedName("serviceRequests")
    @Expose
    public List<ServiceRequest> serviceRequests = null;
    @SerializedName("address1")
    @Expose
    public Object address1;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("city")
    @Expose
    public Object city;
    @SerializedName("eticket")
    @Expose
    public Object eticket;
    @SerializedName("address2")
    @Expose
    public Object address2;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    /**
     * This Boolean is null when its key is absent, so unboxing it to test member card status can
     * throw NullPointerException.
     */
    @SerializedName("memberCard")
    @Expose
    public Boolean memberCard;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("memberCardNumber")
    @Expose
    public Object memberCardNumber;
    /**
     * This field is Object here but a String in ServiceRequest, so copying between the two needs a
     * conversion.
     */
    @SerializedName("bookingTransCode")
    @Expose
    public Object bookingTransCode;
    @SerializedName("phoneNumber2")
    @Expose
    public Object phoneNumber2;
    @SerializedName("phoneNumber4")
    @Expose
    public Object phoneNumber4;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("email")
    @Expose
    public Object email;
    @SerializedName("bookingId")
    @Expose
    public Object bookingId;
    @SerializedName("postalCode")
    @Expose
    public Object postalCode;
    @SerializedName("phoneNumber1")
    @Expose
    public Object phoneNumber1;
    @SerializedName("documentNumber")
    @Expose
    public Object documentNumber;
    @SerializedName("phoneNumber3")
    @Expose
    public Object phoneNumber3;
    @SerializedName("surName")
    @Expose
    public String surName;
    @SerializedName("memberCardExpiredDate")
    @Expose
    public Object memberCardExpiredDate;

}
