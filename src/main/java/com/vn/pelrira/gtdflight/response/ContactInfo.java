/*
 * Holds one contact entry of a booking, as listed in BookingInfo.contactInfos. It covers names,
 * gender, email, two phone numbers each with its own code, address parts, and the owning booking's
 * number and id. Fields are public and the class has no methods. Address, city, country and postal
 * code are typed Object, so their runtime type follows the JSON value.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactInfo {

    @SerializedName("address1")
    @Expose
    public Object address1;
    @SerializedName("address2")
    @Expose
    public Object address2;
    @SerializedName("bookingId")
    @Expose
    public Object bookingId;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("ccEmail")
    @Expose
    public Object ccEmail;
    @SerializedName("city")
    @Expose
    public Object city;
    @SerializedName("contactLevel")
    @Expose
    public Object contactLevel;
    @SerializedName("contactType")
    @Expose
    public Object contactType;
    @SerializedName("country")
    @Expose
    public Object country;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("gender")
    @Expose
    public String gender;
    /**
     * The id is a boxed Integer and is null when the key is absent.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("phoneCode1")
    @Expose
    public String phoneCode1;
    @SerializedName("phoneCode2")
    @Expose
    public String phoneCode2;
    @SerializedName("phoneNumber1")
    @Expose
    public String phoneNumber1;
    @SerializedName("phoneNumber2")
    @Expose
    public String phoneNumber2;
    @SerializedName("postalCode")
    @Expose
    public Object postalCode;
    @SerializedName("surName")
    @Expose
    public String surName;
}
