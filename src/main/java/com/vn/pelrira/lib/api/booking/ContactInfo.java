/*
 * Holds one contact attached to a booking, as Gson reads the entries of BookingInfo.contactInfos,
 * with name, email and two code-plus-number phone pairs.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactInfo {

    @SerializedName("id")
    @Expose
    public Integer id;
    /**
     * Untyped even though id is an Integer, so a numeric bookingId comes back as a Double, e.g.
     * 105 becomes 105.0.
     */
    @SerializedName("bookingId")
    @Expose
    public Object bookingId;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("contactLevel")
    @Expose
    public Object contactLevel;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("ccEmail")
    @Expose
    public Object ccEmail;
    /**
     * The family name key is surName here, while ContactInfo_ uses lastName, so the two classes do
     * not read the same JSON.
     */
    @SerializedName("surName")
    @Expose
    public String surName;
    @SerializedName("postalCode")
    @Expose
    public Object postalCode;
    @SerializedName("city")
    @Expose
    public Object city;
    @SerializedName("country")
    @Expose
    public Object country;
    @SerializedName("contactType")
    @Expose
    public Object contactType;
    @SerializedName("address1")
    @Expose
    public Object address1;
    @SerializedName("address2")
    @Expose
    public Object address2;
    /**
     * Code and number are separate strings; joining them into one dialable number is left to the
     * caller.
     */
    @SerializedName("phoneCode1")
    @Expose
    public String phoneCode1;
    @SerializedName("phoneNumber1")
    @Expose
    public String phoneNumber1;
    @SerializedName("phoneCode2")
    @Expose
    public String phoneCode2;
    @SerializedName("phoneNumber2")
    @Expose
    public String phoneNumber2;

}
