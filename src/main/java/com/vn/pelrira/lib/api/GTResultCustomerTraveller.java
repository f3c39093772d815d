/*
 * Holds one customer traveller record as Gson maps it from JSON: names, gender, birth date and
 * adult type, address, up to five phone numbers, travel document and nationality, the profile link
 * and member cards. Most keys match those that GTAccountPayload.getProfilePayload sends, such as
 * surName, documentType and profileId. Fields typed Object take whatever JSON type arrives, so
 * callers must check them before use.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTResultCustomerTraveller {
    @SerializedName("email")
    @Expose
    public String email;
    /**
     * isDefault and the Integer ids are wrappers, so each stays null when its key is missing.
     */
    @SerializedName("isDefault")
    @Expose
    public Boolean isDefault;

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("surName")
    @Expose
    public String surName;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("dob")
    @Expose
    public String dob;
    @SerializedName("adultType")
    @Expose
    public String adultType;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("address1")
    @Expose
    public String address1;
    @SerializedName("address2")
    @Expose
    public String address2;
    /**
     * postalCode, memberCard and the two dates below are Object, so Gson fills them with a string,
     * number, map or null according to the JSON.
     */
    @SerializedName("postalCode")
    @Expose
    public Object postalCode;
    @SerializedName("phoneNumber1")
    @Expose
    public String phoneNumber1;
    @SerializedName("phoneNumber2")
    @Expose
    public String phoneNumber2;
    @SerializedName("phoneNumber3")
    @Expose
    public String phoneNumber3;

    @SerializedName("phoneNumber4")
    @Expose
    public String phoneNumber4;
    @SerializedName("phoneNumber5")
    @Expose
    public String phoneNumber5;
    @SerializedName("memberCard")
    @Expose
    public Object memberCard;

    @SerializedName("documentType")
    @Expose
    public String documentType;

    @SerializedName("nationality")
    @Expose
    public String nationality;
    @SerializedName("nationalityName")
    @Expose
    public String nationalityName;
    @SerializedName("documentNumber")
    @Expose
    public String documentNumber;
    @SerializedName("expiredDate")
    @Expose
    public Object expiredDate;
    @SerializedName("issuedDate")
    @Expose
    public Object issuedDate;
    @SerializedName("issuingCountry")
    @Expose
    public String issuingCountry;

    @SerializedName("profileId")
    @Expose
    public Integer profileId;

    /**
     * Starts as null and stays null when the response has no memberCards key; the list elements
     * are untyped, so Gson gives each card as a generic map.
     */
    @SerializedName("memberCards")
    @Expose
    public List<Object> memberCards = null;

}
