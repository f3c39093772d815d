/*
 * Carries one traveler of a booking as Gson reads it from JSON, matching each field to the key in
 * its @SerializedName. Identity, travel document, contact and member-card data sit side by side
 * with no checks or logic. Many fields are Object, so their runtime type follows the JSON value,
 * such as a String, a Double or a map.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelerInfo {

    /**
     * As an Integer wrapper, this is null rather than 0 when the key is absent, so sorting
     * travelers by it needs a null check.
     */
    @SerializedName("orderIdx")
    @Expose
    public Integer orderIdx;

    @SerializedName("eticket")
    @Expose
    public Object eticket;

    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;

    @SerializedName("bookingTransCode")
    @Expose
    public Object bookingTransCode;

    /**
     * This is a primitive boolean, so it reads false both when the key is missing and when the
     * JSON value is null. The Boolean memberCard below differs and stays null in those cases.
     */
    @SerializedName("personRepresentation")
    @Expose
    public boolean personRepresentation;

    @SerializedName("surName")
    @Expose
    public String surName;

    @SerializedName("firstName")
    @Expose
    public String firstName;

    @SerializedName("dob")
    @Expose
    public Object dob;

    @SerializedName("adultType")
    @Expose
    public String adultType;

    @SerializedName("gender")
    @Expose
    public String gender;

    @SerializedName("documentType")
    @Expose
    public Object documentType;

    @SerializedName("documentNumber")
    @Expose
    public Object documentNumber;

    @SerializedName("documentIssuedDate")
    @Expose
    public Object documentIssuedDate;

    @SerializedName("documentExpiredDate")
    @Expose
    public Object documentExpiredDate;

    @SerializedName("nationality")
    @Expose
    public String nationality;

    @SerializedName("documentIssuingCountry")
    @Expose
    public String documentIssuingCountry;

    /**
     * The list is null, not empty, unless the JSON supplies an array, so iterate it only after a
     * null check.
     */
    @SerializedName("serviceRequests")
    @Expose
    public List<ServiceRequest> serviceRequests = null;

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

    @SerializedName("postalCode")
    @Expose
    public Object postalCode;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("id")
    @Expose
    public Object id;

    @SerializedName("bookingId")
    @Expose
    public Object bookingId;

    @SerializedName("memberCard")
    @Expose
    public Boolean memberCard;

    @SerializedName("memberCardType")
    @Expose
    public Object memberCardType;

    @SerializedName("memberCardNumber")
    @Expose
    public Object memberCardNumber;

    @SerializedName("memberCardExpiredDate")
    @Expose
    public Object memberCardExpiredDate;

}
